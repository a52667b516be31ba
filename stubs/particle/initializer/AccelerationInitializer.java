package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's acceleration initializer: random in ranges. */
public class AccelerationInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float minX;
	private final float maxX;
	private final float minY;
	private final float maxY;

	public AccelerationInitializer(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.accelerationX = minX + (float) Math.random() * (maxX - minX);
		particle.accelerationY = minY + (float) Math.random() * (maxY - minY);
	}
}
