/*
 * Makes touch sparkles. onTouch stores the time and position of the latest touch. A creation
 * initializer reads them and places each new particle at that point when the particle is created
 * within 300 ms of the touch. Particles created outside that window stay at the point emitter's
 * position of (-1000, -1000). The color, lifetime, velocity and scale initializers set the rest of
 * each particle's start state.
 */
package colorpicker;

import android.graphics.Color;

import java.util.Random;

import particle.Particle;
import particle.emitter.PointEmitter;
import particle.initializer.ColorInitializer;
import particle.initializer.LifetimeInitializer;
import particle.initializer.ParticleInitializer;
import particle.initializer.ScaleInitializer;
import particle.initializer.VelocityInitializer;

import region.BaseTextureRegion;

import render.BufferManager;

import sprite.ParticleSprite;

public class TouchSparkle extends TouchParticle {

	/**
	 * Starts at 0, so before any touch the time difference far exceeds the 300 ms window.
	 */
	long lastTouchTime;
	final long touchWindowMs = 300;
	float touchX;
	float touchY;
	final float maxRadius = 50f;
	Random random = new Random();
	
	public TouchSparkle(float area, BaseTextureRegion textureRegion, BufferManager bufferManager, int color) {
		super(new PointEmitter(-1000, -1000), 90f, 120f, 800, textureRegion, bufferManager);
				
		// area / area is 1 for any finite nonzero area, so friction is 0.5 and the scale is 0.25..2.5.
		// An area of 0 gives NaN.
		float friction = (area / area) / 2f;
		
		addParticleInitializer(new ColorInitializer<>(Color.red(color) / 256f,
				Color.green(color) / 256f,
				Color.blue(color) / 256f));
		
		addParticleInitializer(new LifetimeInitializer<>(3f));
		addParticleInitializer(new VelocityInitializer<>(-60f, 60f, -60f, 60f));
		addParticleInitializer(new ScaleInitializer<>(0.5f * friction, 5f * friction));

		addParticleInitializer(new ParticleInitializer<ParticleSprite>() {
            @Override
            public void onParticleCreated(Particle<ParticleSprite> particle) {
                long currentTime = System.currentTimeMillis();
                // A touch at time t moves a particle created at t + 250, but not one created at t
                // + 300.
                if (currentTime - lastTouchTime < touchWindowMs)
                    particle.getSprite().setPosition(touchX, touchY);
            }
        });
	}

	@Override
	public void onTouch(float x, float y) {
		lastTouchTime = System.currentTimeMillis();
		touchX = x;
		touchY = y;
	}
	
}
