package align;

/** Stand-in for the 2D engine's text alignment (the engine is not rebuilt). */
public enum Alignment {
	CENTER
}
