package region;

import atlas.TextureAtlas;
import bitmap.ImageBuffer;

/** Stand-in for the 2D engine's tiled region (the engine is not rebuilt): loaded or generated. */
public class TileSet extends TextureRegion {
	private final ImageBuffer buffer;

	public TileSet(TextureAtlas atlas, int x, int y, int width, int height, String source, ImageBuffer buffer) {
		super(atlas, x, y, width, height, source);
		this.buffer = buffer;
	}

	/** The generated pixels, or null for a loaded region. */
	public ImageBuffer getBuffer() {
		return buffer;
	}
}
