package n5;

import java.util.Random;

/** Stand-in for the engine's particle emitter base, under its obfuscated name. */
public abstract class c_2 {
	/** A point of the emitter, x then y. */
	public abstract float[] point(Random random);
}
