package sprite;

import layer.Layer;
import region.TextureRegion;
import render.BufferManager;

/** Stand-in for the 2D engine's sprite (the engine is not rebuilt): a sized, textured actor. */
public class SpriteActor extends Layer {
	private final float width;
	private final float height;
	private final TextureRegion region;
	private int blendSource;
	private int blendDestination;
	private boolean repeating;
	private float alpha = 1f;

	/**
	 * Renderer ignored; blend, repeat and alpha are only stored, as this stub draws nothing.
	 */
	public SpriteActor(float x, float y, float width, float height, TextureRegion region, BufferManager renderer) {
		setPosition(x, y);
		this.width = width;
		this.height = height;
		this.region = region;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setBlendFunction(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	public void setRepeating(boolean repeating) {
		this.repeating = repeating;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
