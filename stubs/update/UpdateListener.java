package update;

/** Stand-in for the 2D engine's per-frame listener (the engine is not rebuilt). */
public interface UpdateListener {
	void onUpdate(float delta);
}
