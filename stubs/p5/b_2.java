package p5;

/** Stand-in for the engine's lifetime initializer, under its obfuscated name. */
public class b_2<T extends t5.b_2> implements o5.g_2<T> {
	private final float seconds;

	public b_2(float seconds) {
		this.seconds = seconds;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.lifetime = seconds;
	}
}
