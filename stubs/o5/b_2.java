package o5;

/** Stand-in for the engine's alpha initializer, under its obfuscated name. */
public class b_2<T extends t5.b_2> implements g_2<T> {
	private final float alpha;

	public b_2(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.a().g(alpha);
	}
}
