package bitmap;

/** Stand-in for the 2D engine's pixel buffer (the engine is not rebuilt): ARGB pixels, row 0 on top. */
public class ImageBuffer {
	private final int width;
	private final int height;
	private final int[] pixels;

	public ImageBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getPixel(int x, int y) {
		return pixels[y * width + x];
	}

	public void setPixel(int x, int y, int color) {
		pixels[y * width + x] = color;
	}
}
