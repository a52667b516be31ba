package atlas;

import texture.TextureFormat;

/**
 * Stand-in for the 2D engine's texture atlas (the renderer is not rebuilt): it would upload its
 * regions to the GPU on prepare() and free them on unbind() and dispose(); nothing is drawn here,
 * so each may be called again in any order, as the settings code reloads into disposed atlases.
 */
public class TextureAtlas {
	private final int width;
	private final int height;
	private final TextureFormat format;

	public TextureAtlas(options.Engine context, int width, int height, TextureFormat format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void prepare() {
	}

	public void unbind() {
	}

	public void dispose() {
	}
}
