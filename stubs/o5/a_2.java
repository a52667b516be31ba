package o5;

/** Stand-in for the engine's acceleration initializer, under its obfuscated name: random in ranges. */
public class a_2<T extends t5.b_2> implements g_2<T> {
	private final float minX;
	private final float maxX;
	private final float minY;
	private final float maxY;

	public a_2(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.accelerationX = minX + (float) Math.random() * (maxX - minX);
		particle.accelerationY = minY + (float) Math.random() * (maxY - minY);
	}
}
