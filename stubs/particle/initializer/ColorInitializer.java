package particle.initializer;

import particle.Particle;
import sprite.ParticleSprite;

/** Stand-in for the engine's colour initializer. */
public class ColorInitializer<T extends ParticleSprite> implements ParticleInitializer<T> {
	private final float red;
	private final float green;
	private final float blue;

	public ColorInitializer(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.getSprite().setColor(red, green, blue);
	}
}
