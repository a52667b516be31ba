package settings;

/** Stand-in for the 2D engine's font rendering settings (the engine is not rebuilt). */
public enum FontSettings {
	DEFAULT_SMOOTHING
}
