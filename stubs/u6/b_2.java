package u6;

/** Stand-in for the engine's texture region base, under its obfuscated name (not rebuilt). */
public class b_2 {
	private final float width;
	private final float height;

	public b_2(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
