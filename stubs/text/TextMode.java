package text;

/** Stand-in for the 2D engine's text modes (the engine is not rebuilt). */
public enum TextMode {
	LETTERS
}
