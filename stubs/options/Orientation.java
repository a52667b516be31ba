package options;

/** Stand-in for the 2D engine's screen orientations (the engine is not rebuilt). */
public enum Orientation {
	PORTRAIT_FIXED
}
