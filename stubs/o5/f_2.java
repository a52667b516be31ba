package o5;

/** Stand-in for the engine's colour initializer, under its obfuscated name. */
public class f_2<T extends t5.b_2> implements g_2<T> {
	private final float red;
	private final float green;
	private final float blue;

	public f_2(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.a().setColor(red, green, blue);
	}
}
