package decorator;

import bitmap.ImageBuffer;
import sampler.ColorSampler;

/**
 * Stand-in for the 2D engine's gradient painter (the engine is not rebuilt): fills the buffer from
 * the first colour at the bottom row to the second at the top row.
 */
public class TileMapper {
	public enum Direction {
		BOTTOM_TO_TOP
	}

	private final ImageBuffer buffer;

	public TileMapper(ImageBuffer buffer, ColorSampler sampler, int from, int to, Direction direction) {
		this.buffer = buffer;
		int last = Math.max(1, buffer.getHeight() - 1);
		for (int y = 0; y < buffer.getHeight(); y++) {
			int color = sampler.sample(from, to, (float) (buffer.getHeight() - 1 - y) / last);
			for (int x = 0; x < buffer.getWidth(); x++) {
				buffer.setPixel(x, y, color);
			}
		}
	}

	public ImageBuffer getBuffer() {
		return buffer;
	}
}
