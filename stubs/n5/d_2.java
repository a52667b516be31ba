package n5;

import java.util.Random;

/** Stand-in for the engine's point emitter, under its obfuscated name. */
public class d_2 extends c_2 {
	private final float x;
	private final float y;

	public d_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public float[] point(Random random) {
		return new float[] { x, y };
	}
}
