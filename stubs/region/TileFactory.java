package region;

import atlas.TextureAtlas;
import bitmap.ImageBuffer;
import decorator.TileMapper;

/** Stand-in for the 2D engine's generated-region factory (the engine is not rebuilt). */
public class TileFactory {
	/** A region of the mapper's buffer size at x, y of the atlas. */
	public static TileSet create(TextureAtlas atlas, TileMapper mapper, int x, int y) {
		ImageBuffer buffer = mapper.getBuffer();
		return new TileSet(atlas, x, y, buffer.getWidth(), buffer.getHeight(), null, buffer);
	}
}
