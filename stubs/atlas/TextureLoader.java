package atlas;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import region.TileSet;

/** Stand-in for the 2D engine's image loader (the engine is not rebuilt): reads image assets. */
public class TextureLoader {
	private static String basePath = "";

	public static void setBasePath(String path) {
		basePath = path;
	}

	/** A region at x, y of the atlas, sized from the asset's image; a missing asset throws. */
	public static TileSet load(TextureAtlas atlas, Context context, String name, int x, int y) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(basePath + name)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load " + basePath + name, e);
		}
		return new TileSet(atlas, x, y, bounds.outWidth, bounds.outHeight, basePath + name, null);
	}
}
