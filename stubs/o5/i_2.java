package o5;

/** Stand-in for the engine's scale initializer, under its obfuscated name: random between two. */
public class i_2<T extends t5.b_2> implements g_2<T> {
	private final float min;
	private final float max;

	public i_2(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.a().setScale(min + (float) Math.random() * (max - min));
	}
}
