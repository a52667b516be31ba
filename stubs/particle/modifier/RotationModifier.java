package particle.modifier;

import particle.Particle;
import sprite.ParticleSprite;

/**
 * Stand-in for the engine's rotation modifier: turns the sprite from one angle to another between
 * two ages of the particle.
 */
public class RotationModifier<T extends ParticleSprite> implements ParticleModifier<T> {
	private final float fromTime;
	private final float toTime;
	private final float fromDegrees;
	private final float toDegrees;

	public RotationModifier(float fromTime, float toTime, float fromDegrees, float toDegrees) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void onParticleUpdated(Particle<T> particle) {
		float t = Math.max(0f, Math.min(1f, (particle.age - fromTime) / (toTime - fromTime)));
		particle.getSprite().setRotation(fromDegrees + (toDegrees - fromDegrees) * t);
	}

	@Override
	public void onParticleCreated(Particle<T> particle) {
		particle.getSprite().setRotation(fromDegrees);
	}
}
