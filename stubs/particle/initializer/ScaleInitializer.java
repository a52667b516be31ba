package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's scale initializer: random between two. */
public class ScaleInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float min;
	private final float max;

	public ScaleInitializer(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.getSprite().setScale(min + (float) Math.random() * (max - min));
	}
}
