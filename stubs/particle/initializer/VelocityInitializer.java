package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's velocity initializer: fixed or random. */
public class VelocityInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float minX;
	private final float maxX;
	private final float minY;
	private final float maxY;

	public VelocityInitializer(float x, float y) {
		this(x, x, y, y);
	}

	public VelocityInitializer(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.velocityX = minX + (float) Math.random() * (maxX - minX);
		particle.velocityY = minY + (float) Math.random() * (maxY - minY);
	}
}
