package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's alpha initializer. */
public class AlphaInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float alpha;

	public AlphaInitializer(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.getSprite().setAlpha(alpha);
	}
}
