package modifier;

/** Stand-in for the 2D engine's chain of modifiers (the engine is not rebuilt). */
public class EffectChain {
	private final EffectPair pair;

	public EffectChain(EffectPair pair) {
		this.pair = pair;
	}
}
