package font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the 2D engine's glyph font (the renderer is not rebuilt): load() reads the font
 * asset, dispose() lets it go. No glyphs are drawn.
 */
public class BitmapFont {
	private final AssetManager assets;
	private final String path;
	private final int size;
	private byte[] data;

	BitmapFont(AssetManager assets, String path, int size) {
		this.assets = assets;
		this.path = path;
		this.size = size;
	}

	/** Reads the font file; a missing one throws. */
	public void load() {
		try (InputStream in = assets.open(path)) {
			data = in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load font " + path, e);
		}
	}

	public void dispose() {
		data = null;
	}

	public boolean isLoaded() {
		return data != null;
	}

	public String getPath() {
		return path;
	}

	public int getSize() {
		return size;
	}
}
