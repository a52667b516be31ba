package colorpicker;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import particle.Particle;
import particle.ParticleSystem;
import particle.emitter.RectangleEmitter;
import particle.initializer.AccelerationInitializer;
import particle.initializer.ColorInitializer;
import particle.initializer.LifetimeInitializer;
import particle.initializer.ParticleInitializer;
import particle.initializer.RotationInitializer;
import particle.initializer.ScaleInitializer;
import particle.initializer.VelocityInitializer;
import particle.modifier.ParticleModifier;
import particle.modifier.RotationModifier;

import region.BaseTextureRegion;

import render.BufferManager;

import sprite.ParticleSprite;

public class RainEffect extends ParticleSystem {

	final float friction = 0.02f;
	final float bounce = 0.6f;

	float areaWidth;
	float areaHeight;

	public RainEffect(int count, float x1, float x2, float h, BaseTextureRegion textureRegion, BufferManager bufferManager,
			int color) {
		// x1 + (x2 - x1) / 2 is the midpoint of the span: x1 = 100 and x2 = 300 give 200, with a
		// width of 200.
		super(new RectangleEmitter(x1 + (x2 - x1) / 2, -textureRegion.getHeight(), x2 - x1, 1), 3f, 5f, count, textureRegion,
				bufferManager);

		areaWidth = x2 - x1;
		areaHeight = h;

		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Channels are divided by 256, so 255 becomes about 0.996.
		addParticleInitializer(new ColorInitializer<>(Color.red(color) / 256f, Color.green(color) / 256f,
				Color.blue(color) / 256f));

		setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Scaled by height: h = 800 gives 10.
		addParticleInitializer(new LifetimeInitializer<>(h * (1f / 80)));
		addParticleInitializer(new VelocityInitializer<>(-20f, 25f, 30f, 70f));
		addParticleInitializer(new RotationInitializer<>(0f, 360f));
		addParticleInitializer(new ScaleInitializer<>(h * (1f / 4000f), h * (1f / 2000f)));
		addParticleInitializer(new AccelerationInitializer<>(-15f, 20f, 20f, 20f + h * 0.03333f));
		addParticleInitializer(new ParticleInitializer<ParticleSprite>() {
			@Override
			public void onParticleCreated(Particle<ParticleSprite> particle) {
			}
		});

		addParticleModifier(new RotationModifier<>(0f, h * (1f / 80f), 0f, 720f));
		addParticleModifier(new ParticleModifier<ParticleSprite>() {
			@Override
			public void onParticleUpdated(Particle<ParticleSprite> particle) {
				ParticleSprite sprite = particle.getSprite();

				float x = sprite.getX();
				float y = sprite.getY();

				if (particle.pushX != 0) {

					x += particle.pushX;

					// pushX moves toward zero by friction / 2 = 0.01 per update and snaps to 0 inside
					// ±0.01, so a push of 3 lasts about 300 updates.
					if (particle.pushX > 0)
						particle.pushX = particle.pushX - friction / 2;
					if (particle.pushX < 0)
						particle.pushX = particle.pushX + friction / 2;
					if (particle.pushX < friction / 2 && particle.pushX > -friction / 2)
						particle.pushX = 0;

				}

				if (particle.pushY != 0) {

					// pushY decays the same way as pushX.
					y += particle.pushY;

					if (particle.pushY > 0)
						particle.pushY = particle.pushY - friction / 2;
					if (particle.pushY < 0)
						particle.pushY = particle.pushY + friction / 2;
					if (particle.pushY < friction / 2 && particle.pushY > -friction / 2)
						particle.pushY = 0;
				}

				sprite.setPosition(x, y);

				// This is tested after moving, so setExpired(true) is called on the first update
				// where y exceeds areaHeight.
				if (y > areaHeight)
					particle.setExpired(true);
			}

			@Override
			public void onParticleCreated(Particle<ParticleSprite> particle) {
			}
		});
	}

    public void applyTouchForce(float x, float y) {
        int index = particleCount;

        // Visits indices particleCount - 1 down to 0.
        while (--index >= 0) {
            // The hit box is centred on the getX()/getY() position the update reads, scaled by
            // getWidth()*getScaleX() horizontally and getHeight()*getScaleY() vertically.
            if (Math.abs(x - particles[index].getSprite().getX()) < particles[index].getSprite().getWidth() * particles[index].getSprite().getScaleX()
                    && Math.abs(y - particles[index].getSprite().getY()) < particles[index].getSprite().getHeight() * particles[index].getSprite().getScaleY()) {
                // A touch at or to the right of the particle sets pushX to +3, otherwise to -3.
                if (x >= particles[index].getSprite().getX())
                    particles[index].pushX = 3f;
                else
                    particles[index].pushX = -3f;
            }
        }
    }
}
