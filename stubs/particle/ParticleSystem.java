package particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import layer.Layer;
import particle.emitter.ParticleEmitter;
import particle.initializer.ParticleInitializer;
import particle.modifier.ParticleModifier;
import region.BaseTextureRegion;
import render.BufferManager;
import sprite.ParticleSprite;

/**
 * Stand-in for the engine's particle system (the renderer is not rebuilt). Each frame it drops
 * expired particles, keeping the living ones at the front of particles with particleCount their
 * count, spawns new ones at a rate between its minimum and maximum per second (up to its maximum
 * count) at points of its emitter, runs the initializers and then the modifiers' creation step on
 * each, and moves every living particle by its velocity and acceleration before the modifiers'
 * update.
 */
public class ParticleSystem extends Layer {
	public Particle<ParticleSprite>[] particles;
	public int particleCount;

	private final ParticleEmitter emitter;
	private final float minRate;
	private final float maxRate;
	private final BaseTextureRegion region;
	private final List<ParticleInitializer<ParticleSprite>> initializers = new ArrayList<>();
	private final List<ParticleModifier<ParticleSprite>> modifiers = new ArrayList<>();
	private final Random random = new Random();
	private float pending;
	private int blendSource;
	private int blendDestination;

	public ParticleSystem(ParticleEmitter emitter, float minRate, float maxRate, int maxParticles, BaseTextureRegion region,
			BufferManager bufferManager) {
		this(0, 0, emitter, minRate, maxRate, maxParticles, region, bufferManager);
	}

	@SuppressWarnings("unchecked")
	public ParticleSystem(float x, float y, ParticleEmitter emitter, float minRate, float maxRate, int maxParticles,
			BaseTextureRegion region, BufferManager bufferManager) {
		setPosition(x, y);
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.region = region;
		particles = new Particle[maxParticles];
	}

	public void setBlendFunction(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	/** Adds an initializer, run on each new particle. */
	public void addParticleInitializer(ParticleInitializer<ParticleSprite> initializer) {
		initializers.add(initializer);
	}

	/** Adds a modifier, run on each new particle and each frame. */
	public void addParticleModifier(ParticleModifier<ParticleSprite> modifier) {
		modifiers.add(modifier);
	}

	@Override
	protected void act(float delta) {
		int alive = 0;
		for (int k = 0; k < particleCount; k++) {
			if (!particles[k].isExpired()) {
				particles[alive++] = particles[k];
			}
		}
		for (int k = alive; k < particleCount; k++) {
			particles[k] = null;
		}
		particleCount = alive;

		pending += (minRate + random.nextFloat() * (maxRate - minRate)) * delta;
		for (; pending >= 1; pending--) {
			if (particleCount < particles.length) {
				spawn();
			}
		}

		for (int k = 0; k < particleCount; k++) {
			Particle<ParticleSprite> particle = particles[k];
			ParticleSprite sprite = particle.getSprite();
			particle.age += delta;
			sprite.setPosition(sprite.getX() + particle.velocityX * delta, sprite.getY() + particle.velocityY * delta);
			particle.velocityX += particle.accelerationX * delta;
			particle.velocityY += particle.accelerationY * delta;
			for (ParticleModifier<ParticleSprite> modifier : modifiers) {
				modifier.onParticleUpdated(particle);
			}
		}
	}

	private void spawn() {
		Particle<ParticleSprite> particle = new Particle<>(new ParticleSprite(region));
		float[] point = emitter.point(random);
		particle.getSprite().setPosition(point[0], point[1]);
		for (ParticleInitializer<ParticleSprite> initializer : initializers) {
			initializer.onParticleCreated(particle);
		}
		for (ParticleModifier<ParticleSprite> modifier : modifiers) {
			modifier.onParticleCreated(particle);
		}
		particles[particleCount++] = particle;
	}
}
