package particle.emitter;

import java.util.Random;

/** Stand-in for the engine's particle emitter base. */
public abstract class ParticleEmitter {
	/** A point of the emitter, x then y. */
	public abstract float[] point(Random random);
}
