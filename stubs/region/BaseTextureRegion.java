package region;

/** Stand-in for the engine's texture region base (not rebuilt). */
public class BaseTextureRegion {
	private final float width;
	private final float height;

	public BaseTextureRegion(float width, float height) {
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
