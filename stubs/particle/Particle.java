package particle;

import sprite.ParticleSprite;

/**
 * Stand-in for the engine's particle: its sprite, motion, age and lifetime. The fields pushX,
 * pushY, pulseAlpha and pulseRising are free for the effects' own use.
 */
public class Particle<T extends ParticleSprite> {
	public float pushX;
	public float pushY;
	public float pulseAlpha;
	public boolean pulseRising;

	public float velocityX;
	public float velocityY;
	public float accelerationX;
	public float accelerationY;
	public float age;
	public float lifetime = Float.POSITIVE_INFINITY;
	private final T sprite;
	private boolean expired;

	public Particle(T sprite) {
		this.sprite = sprite;
	}

	public T getSprite() {
		return sprite;
	}

	/** Marks it expired; the system drops it on its next frame. */
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public boolean isExpired() {
		return expired || age >= lifetime;
	}
}
