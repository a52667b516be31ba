package m5;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import layer.Layer;

/**
 * Stand-in for the engine's particle system, under its obfuscated name (the renderer is not
 * rebuilt). Each frame it drops expired particles, keeping the living ones at the front of Q with
 * X their count, spawns new ones at a rate between its minimum and maximum per second (up to its
 * maximum count) at points of its emitter, runs the initializers and then the modifiers' b() on
 * each, and moves every living particle by its velocity and acceleration before the modifiers' a().
 */
public class a_2 extends Layer {
	public c_2<t5.b_2>[] Q;
	public int X;

	private final n5.c_2 emitter;
	private final float minRate;
	private final float maxRate;
	private final u6.b_2 region;
	private final List<o5.g_2<t5.b_2>> initializers = new ArrayList<>();
	private final List<p5.c_2<t5.b_2>> modifiers = new ArrayList<>();
	private final Random random = new Random();
	private float pending;
	private int blendSource;
	private int blendDestination;

	public a_2(n5.c_2 emitter, float minRate, float maxRate, int maxParticles, u6.b_2 region, w6.e_2 renderer) {
		this(0, 0, emitter, minRate, maxRate, maxParticles, region, renderer);
	}

	@SuppressWarnings("unchecked")
	public a_2(float x, float y, n5.c_2 emitter, float minRate, float maxRate, int maxParticles, u6.b_2 region,
			w6.e_2 renderer) {
		setPosition(x, y);
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.region = region;
		Q = new c_2[maxParticles];
	}

	/** Sets the blend function. */
	public void K0(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	public void setBlendFunction(int source, int destination) {
		K0(source, destination);
	}

	/** Adds an initializer, run on each new particle. */
	public void D0(o5.g_2<t5.b_2> initializer) {
		initializers.add(initializer);
	}

	/** Adds a modifier, run on each new particle and each frame. */
	public void E0(p5.c_2<t5.b_2> modifier) {
		modifiers.add(modifier);
	}

	@Override
	protected void act(float delta) {
		int alive = 0;
		for (int k = 0; k < X; k++) {
			if (!Q[k].isExpired()) {
				Q[alive++] = Q[k];
			}
		}
		for (int k = alive; k < X; k++) {
			Q[k] = null;
		}
		X = alive;

		pending += (minRate + random.nextFloat() * (maxRate - minRate)) * delta;
		for (; pending >= 1; pending--) {
			if (X < Q.length) {
				spawn();
			}
		}

		for (int k = 0; k < X; k++) {
			c_2<t5.b_2> particle = Q[k];
			t5.b_2 sprite = particle.a();
			particle.age += delta;
			sprite.A(sprite.L() + particle.velocityX * delta, sprite.W() + particle.velocityY * delta);
			particle.velocityX += particle.accelerationX * delta;
			particle.velocityY += particle.accelerationY * delta;
			for (p5.c_2<t5.b_2> modifier : modifiers) {
				modifier.a(particle);
			}
		}
	}

	private void spawn() {
		c_2<t5.b_2> particle = new c_2<>(new t5.b_2(region));
		float[] point = emitter.point(random);
		particle.a().A(point[0], point[1]);
		for (o5.g_2<t5.b_2> initializer : initializers) {
			initializer.b(particle);
		}
		for (p5.c_2<t5.b_2> modifier : modifiers) {
			modifier.b(particle);
		}
		Q[X++] = particle;
	}
}
