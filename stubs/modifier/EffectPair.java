package modifier;

/** Stand-in for the 2D engine's pair of modifiers run together (the engine is not rebuilt). */
public class EffectPair {
	private final FadeEffect fade;
	private final PulseEffect pulse;

	public EffectPair(FadeEffect fade, PulseEffect pulse) {
		this.fade = fade;
		this.pulse = pulse;
	}
}
