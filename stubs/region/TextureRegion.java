package region;

import atlas.TextureAtlas;

/** Stand-in for the 2D engine's texture region (the engine is not rebuilt): a part of an atlas. */
public class TextureRegion extends BaseTextureRegion {
	private final TextureAtlas atlas;
	private final int x;
	private final int y;
	private final String source;

	public TextureRegion(TextureAtlas atlas, int x, int y, int width, int height, String source) {
		super(width, height);
		this.atlas = atlas;
		this.x = x;
		this.y = y;
		this.source = source;
	}

	/** The asset it was loaded from, or null for a generated one. */
	public String getSource() {
		return source;
	}
}
