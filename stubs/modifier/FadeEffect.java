package modifier;

/** Stand-in for the 2D engine's fade modifier (the engine is not rebuilt). */
public class FadeEffect {
	private final float seconds;

	public FadeEffect(float seconds) {
		this.seconds = seconds;
	}
}
