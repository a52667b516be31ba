package o5;

/** Stand-in for the engine's velocity initializer, under its obfuscated name: fixed or random. */
public class j_2<T extends t5.b_2> implements g_2<T> {
	private final float minX;
	private final float maxX;
	private final float minY;
	private final float maxY;

	public j_2(float x, float y) {
		this(x, x, y, y);
	}

	public j_2(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.velocityX = minX + (float) Math.random() * (maxX - minX);
		particle.velocityY = minY + (float) Math.random() * (maxY - minY);
	}
}
