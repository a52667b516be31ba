package m5;

/**
 * Stand-in for the engine's particle, under its obfuscated name: its sprite, motion, age and
 * lifetime. The fields f, g, i and h are free for the effects' own use.
 */
public class c_2<T extends t5.b_2> {
	public float f;
	public float g;
	public float i;
	public boolean h;

	public float velocityX;
	public float velocityY;
	public float accelerationX;
	public float accelerationY;
	public float age;
	public float lifetime = Float.POSITIVE_INFINITY;
	private final T sprite;
	private boolean expired;

	public c_2(T sprite) {
		this.sprite = sprite;
	}

	/** Its sprite. */
	public T a() {
		return sprite;
	}

	/** Marks it expired; the system drops it on its next frame. */
	public void h(boolean expired) {
		this.expired = expired;
	}

	public boolean isExpired() {
		return expired || age >= lifetime;
	}
}
