/*
 * Drives single particle effects with no wallpaper around them, stepping each one by calling
 * update with chosen seconds. The tests cover rain that falls and expires below its area, touch
 * pushes on rain that decay, bubble alpha that pulses and bubbles that expire once outside the
 * area, and a touch sparkle that follows a touch only briefly. A particle counts as alive only
 * while it sits in the first particleCount slots of the particles array.
 */
package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import particle.Particle;
import particle.ParticleSystem;
import region.BaseTextureRegion;
import render.BufferManager;
import sprite.ParticleSprite;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectsTest {
	private static final BufferManager RENDERER = new BufferManager();

	private static boolean living(ParticleSystem system, Particle<ParticleSprite> particle) {
		// Slots from particleCount onward are treated as dead, so an expired particle that still
		// occupies a later slot reads as not living.
		return Arrays.asList(system.particles).subList(0, system.particleCount).contains(particle);
	}

	private static void frames(ParticleSystem system, int count, float seconds) {
		for (int i = 0; i < count; i++) {
			system.update(seconds);
		}
	}

	@Test
	public void rainFallsAndIsDroppedBelowTheArea() {
		RainEffect rain = new RainEffect(50, 0, 1080, 800, new BaseTextureRegion(115, 115), RENDERER, Color.WHITE);
		// Ten 0.1 s frames run before particles[0] is read, so that slot holds a particle to
		// follow.
		frames(rain, 10, 0.1f);
		Particle<ParticleSprite> particle = rain.particles[0];
		float lastY = particle.getSprite().getY();
		// y must rise strictly on every 0.1 s frame until the particle reports itself expired.
		while (!particle.isExpired()) {
			rain.update(0.1f);
			assertTrue(particle.getSprite().getY() > lastY);
			lastY = particle.getSprite().getY();
		}
		// Expiry comes only after the particle has passed y 800, the area's height.
		assertTrue(lastY > 800);
		// One more update is needed before the expired particle leaves the living range.
		rain.update(0.1f);
		assertFalse(living(rain, particle));
	}

	@Test
	public void touchBesideARainParticlePushesItAndThePushDecays() {
		RainEffect rain = new RainEffect(50, 0, 1080, 800, new BaseTextureRegion(115, 115), RENDERER, Color.WHITE);
		frames(rain, 10, 0.1f);
		Particle<ParticleSprite> first = rain.particles[0];
		Particle<ParticleSprite> second = rain.particles[1];
		// Both particles are placed at y 300, and each touch lands 5 px off one of them, to its
		// right for the first and to its left for the second.
		first.getSprite().setPosition(200, 300);
		second.getSprite().setPosition(600, 300);
		rain.applyTouchForce(205, 305);
		rain.applyTouchForce(595, 295);
		// The push takes the sign of the side the touch is on, with a size of 3 in both cases.
		assertEquals(3f, first.pushX, 0);
		assertEquals(-3f, second.pushX, 0);

		// A step of 0.0001 s makes falling negligible, and x still moves from 200 to 203, so the
		// push applies in full on a single frame.
		frames(rain, 1, 0.0001f);
		assertEquals(203f, first.getSprite().getX(), 0.1f);
		// 310 more tiny frames must bring both pushes back to exactly 0.
		frames(rain, 310, 0.0001f);
		assertEquals(0f, first.pushX, 0);
		assertEquals(0f, second.pushX, 0);
	}

	@Test
	public void bubbleAlphaPulsesBetweenItsEndsAndBubblesLeavingTheAreaExpire() {
		BubbleEffect bubbles = new BubbleEffect(30, 0, 1080, 1920, new BaseTextureRegion(37, 144), RENDERER, Color.WHITE);
		// One 0.2 s frame runs first so that particles[0] exists.
		frames(bubbles, 1, 0.2f);
		Particle<ParticleSprite> particle = bubbles.particles[0];
		float min = 1;
		float max = 0;
		boolean turnedUp = false;
		// Samples the alpha over 100 tiny frames; it must reach both 0.25 and 0.7 and rise at
		// least once, which shows it pulses rather than only fading.
		for (int i = 0; i < 100; i++) {
			float before = particle.getSprite().getAlpha();
			bubbles.update(0.0001f);
			float alpha = particle.getSprite().getAlpha();
			min = Math.min(min, alpha);
			max = Math.max(max, alpha);
			turnedUp |= alpha > before;
		}
		assertEquals(0.25f, min, 0.001f);
		assertEquals(0.7f, max, 0.001f);
		assertTrue(turnedUp);

		// Moving the bubble to x -200, outside the 0..1080 area, must expire it within two frames.
		particle.getSprite().setPosition(-200, 500);
		frames(bubbles, 2, 0.0001f);
		assertFalse(living(bubbles, particle));
	}

	@Test
	public void sparklesMoveToATouchOnlyWithin300Milliseconds() {
		TouchSparkle sparkle = new TouchSparkle(1080, new BaseTextureRegion(32, 32), RENDERER, Color.WHITE);
		// With no touch yet, the sparkle's particles are placed near x -1000, off screen.
		frames(sparkle, 1, 0.1f);
		assertEquals(-1000f, sparkle.particles[0].getSprite().getX(), 10);

		// After a touch, the newest particle, in the last living slot, must appear within 10 px of
		// the touch point.
		sparkle.onTouch(500, 600);
		frames(sparkle, 1, 0.1f);
		ParticleSprite newest = sparkle.particles[sparkle.particleCount - 1].getSprite();
		assertEquals(500f, newest.getX(), 10);
		assertEquals(600f, newest.getY(), 10);

		// Moving lastTouchTime back by 300 makes the touch 300 ms old, and new particles then
		// return to x -1000, so the follow window is shorter than that.
		sparkle.lastTouchTime -= 300;
		frames(sparkle, 1, 0.1f);
		assertEquals(-1000f, sparkle.particles[sparkle.particleCount - 1].getSprite().getX(), 10);
	}
}
