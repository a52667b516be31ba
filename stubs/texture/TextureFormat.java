package texture;

/** Stand-in for the 2D engine's texture pixel formats (the engine is not rebuilt). */
public enum TextureFormat {
	ARGB, RGB, ALPHA
}
