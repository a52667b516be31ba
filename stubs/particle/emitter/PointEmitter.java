package particle.emitter;

import java.util.Random;

/** Stand-in for the engine's point emitter. */
public class PointEmitter extends ParticleEmitter {
	private final float x;
	private final float y;

	public PointEmitter(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public float[] point(Random random) {
		return new float[] { x, y };
	}
}
