package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's particle initializer interface. */
public interface ParticleInitializer<T extends ParticleSprite> {
	/** Sets up a new particle. */
	void onParticleCreated(Particle<T> particle);
}
