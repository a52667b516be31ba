package particle.emitter;

import java.util.Random;

/** Stand-in for the engine's rectangle emitter: w by h around its centre. */
public class RectangleEmitter extends ParticleEmitter {
	private final float centerX;
	private final float centerY;
	private final float width;
	private final float height;

	public RectangleEmitter(float centerX, float centerY, float width, float height) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
	}

	@Override
	public float[] point(Random random) {
		return new float[] { centerX + (random.nextFloat() - 0.5f) * width, centerY + (random.nextFloat() - 0.5f) * height };
	}
}
