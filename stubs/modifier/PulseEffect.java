package modifier;

/** Stand-in for the 2D engine's pulse modifier (the engine is not rebuilt). */
public class PulseEffect {
	private final float seconds;

	public PulseEffect(float seconds) {
		this.seconds = seconds;
	}
}
