package view;

import layer.Layer;

/**
 * Stand-in for the 2D engine's camera (the engine is not rebuilt): the view centre, kept inside
 * its bounds once clamped, and the layer that takes input.
 */
public class Camera2D {
	private float centerX;
	private float centerY;
	private float minX;
	private float minY;
	private float maxX;
	private float maxY;
	private boolean clamped;
	private boolean inputEnabled;
	private Layer inputTarget;
	private final int[] viewport = new int[4];

	/**
	 * This stub ignores maxVelocityX, maxVelocityY and maxZoom: the centre moves at once, without
	 * zoom.
	 */
	public Camera2D(float x, float y, float width, float height, float maxVelocityX, float maxVelocityY, float maxZoom) {
		setViewport((int) x, (int) y, (int) width, (int) height);
		setCenter(x + width / 2, y + height / 2);
	}

	public float getX() {
		return centerX;
	}

	public float getY() {
		return centerY;
	}

	public void setCenter(float x, float y) {
		if (clamped) {
			x = Math.max(minX, Math.min(maxX, x));
			y = Math.max(minY, Math.min(maxY, y));
		}
		centerX = x;
		centerY = y;
	}

	public void setPosition(float x, float y) {
		setCenter(x, y);
	}

	public void setViewport(int x, int y, int width, int height) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	public void setBounds(float minX, float minY, float maxX, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void setClamped(boolean clamped) {
		this.clamped = clamped;
	}

	/**
	 * Only stored; the stub engine updates the input target regardless.
	 */
	public void setInputEnabled(boolean inputEnabled) {
		this.inputEnabled = inputEnabled;
	}

	public void setInputTarget(Layer inputTarget) {
		this.inputTarget = inputTarget;
	}

	public Layer getInputTarget() {
		return inputTarget;
	}
}
