package p5;

/** Stand-in for the engine's particle modifier interface, under its obfuscated name. */
public interface c_2<T extends t5.b_2> extends o5.g_2<T> {
	/** Updates a living particle each frame; b() sets up a new one. */
	void a(m5.c_2<T> particle);
}
