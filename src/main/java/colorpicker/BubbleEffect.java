/*
 * Runs a bubble particle effect over an area of width x2 - x1 and height h. The constructor sets
 * the emitter, the blending and each particle's start values. It then adds one modifier that, on
 * each update, pulses a particle's alpha, moves the particle by its decaying pushX and pushY, and
 * expires it once it leaves the area widened by one texture size. The pulse state and push values
 * live on each Particle, so the modifier keeps no state of its own beyond the area size.
 */
package colorpicker;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import particle.Particle;
import particle.ParticleSystem;
import particle.emitter.RectangleEmitter;
import particle.initializer.AlphaInitializer;
import particle.initializer.ColorInitializer;
import particle.initializer.RotationInitializer;
import particle.initializer.ScaleInitializer;
import particle.initializer.VelocityInitializer;
import particle.modifier.ParticleModifier;

import region.BaseTextureRegion;

import render.BufferManager;

import sprite.ParticleSprite;

public class BubbleEffect extends ParticleSystem {

	/**
	 * On each update, a nonzero push moves toward zero by friction * 2 = 0.04.
	 */
	final float friction = 0.02f;
	final float bounce = 0.6f;

	/**
	 * Set from the constructor arguments and read only by the modifier's expiry test.
	 */
	float areaWidth;
	float areaHeight;

	public BubbleEffect(int count, float x1, float x2, float h, BaseTextureRegion textureRegion, BufferManager bufferManager,
			int color) {
		// The emitter rectangle is centred on the area: x1 = 100, x2 = 300 and h = 800 give centre
		// (200, 400) and size 200 by 800.
		super(new RectangleEmitter(x1 + (x2 - x1) / 2, h / 2, x2 - x1, h), 7f, 10f, count, textureRegion, bufferManager);
		
		areaWidth = x2 - x1;
		areaHeight = h;

		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


		// Dividing by 256 maps a channel of 255 to about 0.996, not 1.
		addParticleInitializer(new ColorInitializer<>(Color.red(color) / 256f, Color.green(color) / 256f,
				Color.blue(color) / 256f));

		addParticleInitializer(new RotationInitializer<>(45f));
		addParticleInitializer(new AlphaInitializer<>(0.7f));
		addParticleInitializer(new VelocityInitializer<>(50f, -50f));
		// Heights up to 1000 get the smaller scale range.
		if (areaHeight <= 1000)
			addParticleInitializer(new ScaleInitializer<>(0.3f, 0.9f));
		else
			addParticleInitializer(new ScaleInitializer<>(0.9f, 1.5f));

		addParticleModifier(new ParticleModifier<ParticleSprite>() {
			@Override
			public void onParticleUpdated(Particle<ParticleSprite> particle) {
				ParticleSprite sprite = particle.getSprite();

				float x = sprite.getX();
				float y = sprite.getY();
				
				// particle.pulseAlpha moves between 0.25 and 0.7 by 0.01 per update, 45 updates each
				// way. The field pulseRising gives the direction.
				if (particle.pulseRising) {
					particle.pulseAlpha = particle.pulseAlpha + 0.01f;
					if (particle.pulseAlpha >= 0.7f) {
						particle.pulseAlpha = 0.7f;
						particle.pulseRising = false;
					}
				} else {
					particle.pulseAlpha = particle.pulseAlpha - 0.01f;
					if (particle.pulseAlpha <= 0.25f) {
						particle.pulseAlpha = 0.25f;
						particle.pulseRising = true;
					}
				}

				sprite.setAlpha(particle.pulseAlpha);

				// A push of 3 moves the sprite by 3, then 2.96, 2.92 and so on, and is set to 0
				// once it falls below 0.04, after about 75 updates.
				if (particle.pushX != 0) {

					x += particle.pushX;

					if (particle.pushX > 0)
						particle.pushX = particle.pushX - friction * 2;
					if (particle.pushX < 0)
						particle.pushX = particle.pushX + friction * 2;
					if (particle.pushX < friction * 2 && particle.pushX > -friction * 2)
						particle.pushX = 0;

				}

				if (particle.pushY != 0) {

					y += particle.pushY;

					if (particle.pushY > 0)
						particle.pushY = particle.pushY - friction * 2;
					if (particle.pushY < 0)
						particle.pushY = particle.pushY + friction * 2;
					if (particle.pushY < friction * 2 && particle.pushY > -friction * 2)
						particle.pushY = 0;
				}

				// The position is stored before the bounds test, so an expired particle keeps its
				// last moved position.
				sprite.setPosition(x, y);

				// The bounds are 0..areaWidth and 0..areaHeight, widened on each side by the
				// texture region's width and height.
				if (x > areaWidth + sprite.getTextureRegion().getWidth())
					particle.setExpired(true);
				else if (x <= -sprite.getTextureRegion().getWidth())
					particle.setExpired(true);
				else if (y > areaHeight + sprite.getTextureRegion().getHeight())
					particle.setExpired(true);
				else if (y <= -sprite.getTextureRegion().getHeight())
					particle.setExpired(true);				
			}

			@Override
			public void onParticleCreated(Particle<ParticleSprite> particle) {
				// New particles start rising from their current alpha.
				particle.pulseRising = true;
				// If the alpha initializer has already set 0.7, the first update clamps at 0.7 and
				// turns the pulse downward.
				particle.pulseAlpha = particle.getSprite().getAlpha();
				particle.getSprite().setZIndex(20);
			}
		});
	}

}
