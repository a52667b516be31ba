package p5;

/**
 * Stand-in for the engine's rotation modifier, under its obfuscated name: turns the sprite from
 * one angle to another between two ages of the particle.
 */
public class d_2<T extends t5.b_2> implements c_2<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromDegrees;
	private final float toDegrees;

	public d_2(float fromTime, float toTime, float fromDegrees, float toDegrees) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void a(m5.c_2<T> particle) {
		float t = Math.max(0f, Math.min(1f, (particle.age - fromTime) / (toTime - fromTime)));
		particle.a().setRotation(fromDegrees + (toDegrees - fromDegrees) * t);
	}

	@Override
	public void b(m5.c_2<T> particle) {
		particle.a().setRotation(fromDegrees);
	}
}
