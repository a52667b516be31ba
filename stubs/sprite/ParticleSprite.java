package sprite;

import region.BaseTextureRegion;

/**
 * Stand-in for the engine's particle sprite (the renderer is not rebuilt): position, alpha,
 * colour, rotation and scale of one particle over its region.
 */
public class ParticleSprite {
	private final BaseTextureRegion region;
	private float x;
	private float y;
	private float alpha = 1f;
	private final float[] color = { 1f, 1f, 1f };
	private float rotation;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int zIndex;

	public ParticleSprite(BaseTextureRegion region) {
		this.region = region;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}

	public BaseTextureRegion getTextureRegion() {
		return region;
	}

	public float getWidth() {
		return region.getWidth();
	}

	public float getHeight() {
		return region.getHeight();
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** Sets its draw order, which the effects choose; nothing is drawn. */
	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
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
