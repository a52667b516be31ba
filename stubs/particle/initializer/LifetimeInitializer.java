package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's lifetime initializer. */
public class LifetimeInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float seconds;

	public LifetimeInitializer(float seconds) {
		this.seconds = seconds;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.lifetime = seconds;
	}
}
