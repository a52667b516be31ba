package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's rotation initializer: fixed or random. */
public class RotationInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float min;
	private final float max;

	public RotationInitializer(float degrees) {
		this(degrees, degrees);
	}

	public RotationInitializer(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.getSprite().setRotation(min + (float) Math.random() * (max - min));
	}
}
