package o5;

/** Stand-in for the engine's rotation initializer, under its obfuscated name: fixed or random. */
public class h_2<T extends t5.b_2> implements g_2<T> {
	private final float min;
	private final float max;

	public h_2(float degrees) {
		this(degrees, degrees);
	}

	public h_2(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.a().setRotation(min + (float) Math.random() * (max - min));
	}
}
