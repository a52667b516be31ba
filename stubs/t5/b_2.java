package t5;

/**
 * Stand-in for the engine's particle sprite, under its obfuscated name (the renderer is not
 * rebuilt): position, alpha, colour, rotation and scale of one particle over its region.
 */
public class b_2 {
	private final u6.b_2 region;
	private float x;
	private float y;
	private float alpha = 1f;
	private final float[] color = { 1f, 1f, 1f };
	private float rotation;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int layer;

	public b_2(u6.b_2 region) {
		this.region = region;
	}

	/** x */
	public float L() {
		return x;
	}

	/** y */
	public float W() {
		return y;
	}

	/** Moves it to x, y. */
	public void A(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Sets the alpha. */
	public void g(float alpha) {
		this.alpha = alpha;
	}

	/** The alpha. */
	public float M() {
		return alpha;
	}

	/** The region it shows. */
	public u6.b_2 N0() {
		return region;
	}

	/** Width of its region. */
	public float J0() {
		return region.getWidth();
	}

	/** Height of its region. */
	public float I0() {
		return region.getHeight();
	}

	/** Horizontal scale. */
	public float q0() {
		return scaleX;
	}

	/** Vertical scale. */
	public float r0() {
		return scaleY;
	}

	/** Sets its draw layer, which the effects choose; nothing is drawn. */
	public void B(int layer) {
		this.layer = layer;
	}

	public void setColor(float red, float green, float blue) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
	}

	public float[] getColor() {
		return color.clone();
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}
}
