package sampler;

import android.graphics.Color;

/** Stand-in for the 2D engine's colour sampler (the engine is not rebuilt): blends two colours. */
public class ColorSampler {
	/** The colour at t (0..1) of the way from one colour to the other, channel by channel. */
	public int sample(int from, int to, float t) {
		return Color.argb(
				Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
				Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
				Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
				Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
	}
}
