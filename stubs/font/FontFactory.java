package font;

import android.content.res.AssetManager;

import settings.FontSettings;
import texture.TextureFormat;

/** Stand-in for the 2D engine's font factory (the engine is not rebuilt). */
public class FontFactory {
	private static String basePath = "";

	public static void setBasePath(String path) {
		basePath = path;
	}

	/** A font of the asset under the base path, not yet loaded. */
	public static BitmapFont create(options.Engine fontContext, options.Engine textureContext, int width, int height,
			TextureFormat format, AssetManager assets, String file, int size, boolean antialias, FontSettings settings) {
		return new BitmapFont(assets, basePath + file, size);
	}
}
