package resolution;

/** Stand-in for the 2D engine's options (the engine is not rebuilt). */
public class EngineOptions {
	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
