package o5;

/** Stand-in for the engine's particle initializer interface, under its obfuscated name. */
public interface g_2<T extends t5.b_2> {
	/** Sets up a new particle. */
	void b(m5.c_2<T> particle);
}
