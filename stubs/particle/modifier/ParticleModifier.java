package particle.modifier;

import particle.Particle;
import particle.initializer.ParticleInitializer;
import sprite.ParticleSprite;

/** Stand-in for the engine's particle modifier interface. */
public interface ParticleModifier<T extends ParticleSprite> extends ParticleInitializer<T> {
	/** Updates a living particle each frame; onParticleCreated sets up a new one. */
	void onParticleUpdated(Particle<T> particle);
}
