package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import m5.c_2;
import t5.b_2;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectsTest {
	private static final w6.e_2 RENDERER = new w6.e_2();

	private static boolean living(m5.a_2 system, c_2<b_2> particle) {
		return Arrays.asList(system.Q).subList(0, system.X).contains(particle);
	}

	private static void frames(m5.a_2 system, int count, float seconds) {
		for (int i = 0; i < count; i++) {
			system.update(seconds);
		}
	}

	@Test
	public void rainFallsAndIsDroppedBelowTheArea() {
		RainEffect rain = new RainEffect(50, 0, 1080, 800, new u6.b_2(115, 115), RENDERER, Color.WHITE);
		frames(rain, 10, 0.1f);
		c_2<b_2> particle = rain.Q[0];
		float lastY = particle.a().W();
		while (!particle.isExpired()) {
			rain.update(0.1f);
			assertTrue(particle.a().W() > lastY);
			lastY = particle.a().W();
		}
		assertTrue(lastY > 800);
		rain.update(0.1f);
		assertFalse(living(rain, particle));
	}

	@Test
	public void touchBesideARainParticlePushesItAndThePushDecays() {
		RainEffect rain = new RainEffect(50, 0, 1080, 800, new u6.b_2(115, 115), RENDERER, Color.WHITE);
		frames(rain, 10, 0.1f);
		c_2<b_2> first = rain.Q[0];
		c_2<b_2> second = rain.Q[1];
		first.a().A(200, 300);
		second.a().A(600, 300);
		rain.applyTouchForce(205, 305);
		rain.applyTouchForce(595, 295);
		assertEquals(3f, first.f, 0);
		assertEquals(-3f, second.f, 0);

		frames(rain, 1, 0.0001f);
		assertEquals(203f, first.a().L(), 0.1f);
		frames(rain, 310, 0.0001f);
		assertEquals(0f, first.f, 0);
		assertEquals(0f, second.f, 0);
	}

	@Test
	public void bubbleAlphaPulsesBetweenItsEndsAndBubblesLeavingTheAreaExpire() {
		BubbleEffect bubbles = new BubbleEffect(30, 0, 1080, 1920, new u6.b_2(37, 144), RENDERER, Color.WHITE);
		frames(bubbles, 1, 0.2f);
		c_2<b_2> particle = bubbles.Q[0];
		float min = 1;
		float max = 0;
		boolean turnedUp = false;
		for (int i = 0; i < 100; i++) {
			float before = particle.a().M();
			bubbles.update(0.0001f);
			float alpha = particle.a().M();
			min = Math.min(min, alpha);
			max = Math.max(max, alpha);
			turnedUp |= alpha > before;
		}
		assertEquals(0.25f, min, 0.001f);
		assertEquals(0.7f, max, 0.001f);
		assertTrue(turnedUp);

		particle.a().A(-200, 500);
		frames(bubbles, 2, 0.0001f);
		assertFalse(living(bubbles, particle));
	}

	@Test
	public void sparklesMoveToATouchOnlyWithin300Milliseconds() {
		TouchSparkle sparkle = new TouchSparkle(1080, new u6.b_2(32, 32), RENDERER, Color.WHITE);
		frames(sparkle, 1, 0.1f);
		assertEquals(-1000f, sparkle.Q[0].a().L(), 10);

		sparkle.onTouch(500, 600);
		frames(sparkle, 1, 0.1f);
		b_2 newest = sparkle.Q[sparkle.X - 1].a();
		assertEquals(500f, newest.L(), 10);
		assertEquals(600f, newest.W(), 10);

		sparkle.lastTouchTime -= 300;
		frames(sparkle, 1, 0.1f);
		assertEquals(-1000f, sparkle.Q[sparkle.X - 1].a().L(), 10);
	}
}
