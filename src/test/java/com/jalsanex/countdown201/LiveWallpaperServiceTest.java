/*
 * Runs the live wallpaper service under Robolectric on a 1080x1920 surface and checks the scene it
 * builds and how it reacts to touches, resizing and setting changes. Before each test, start binds
 * an engine through WallpaperLauncher.start and idles two seconds of main-looper time so frames
 * have already run. preferences is the same "cityLiveWallpaper" file that the settings screen
 * writes, so each commit here is a change the service sees. The tests read and set the service's
 * fields and particles directly.
 */
package com.jalsanex.countdown201;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import colorpicker.RainEffect;
import colorpicker.TouchParticle;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import layer.Layer;
import particle.ParticleSystem;
import sprite.ParticleSprite;
import sprite.SpriteActor;
import text.ScrollingText;
import view.Camera2D;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	private LiveWallpaperService service;
	private WallpaperService.Engine wallpaper;
	private SharedPreferences preferences;

	@Before
	public void start() {
		service = Robolectric.setupService(LiveWallpaperService.class);
		wallpaper = WallpaperLauncher.start(service, 1080, 1920);
		// Two seconds of frames before every test, which the first test relies on when it asserts
		// that every emitter already has living particles.
		frames(2000);
		preferences = service.getSharedPreferences("cityLiveWallpaper", 0);
	}

	private static void frames(long millis) {
		// Advances the main looper's clock by millis and runs everything due in that time; the
		// service's frames and timers advance only through this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private List<Layer> actors() {
		return service.getEngine().getScene().getActors();
	}

	private void touch(int action, float x, float y) {
		// Uses the current uptime as both down time and event time, so each call is a separate
		// event at the present moment.
		long time = SystemClock.uptimeMillis();
		wallpaper.onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	@Test
	public void startsWithTheWholeSceneInZOrder() {
		// The expected scene order runs from the backdrop to the touch sparkle; reordering the
		// actors when they are added breaks this test.
		assertEquals(Arrays.asList(service.backdropSprite, service.bokehEmitter1, service.bokehEmitter2,
				service.bokehEmitter3, service.lineEmitter, service.treeSprite, service.treeGlowSprite,
				service.cityLayerSprite, service.touchEffect), actors());
		for (ParticleSystem emitter : new ParticleSystem[] { service.bokehEmitter1, service.bokehEmitter2, service.bokehEmitter3,
				service.lineEmitter, service.touchEffect }) {
			assertTrue(emitter.particleCount > 0);
		}
		// The two texts live on the camera's input target, not in the scene's actor list.
		assertEquals(Arrays.asList(service.titleText, service.subtitleText),
				service.getEngine().getCamera().getInputTarget().getActors());
	}

	@Test
	public void countdownShowsTheDaysToChristmasAndTheTimerKeepsIt() {
		// Days to the next 25 December by the local date, using next year's once this year's has
		// passed; on the day itself the texts read "Merry" and "Christmas".
		LocalDate today = LocalDate.now();
		LocalDate christmas = LocalDate.of(today.getYear(), 12, 25);
		if (today.isAfter(christmas)) {
			christmas = christmas.plusYears(1);
		}
		long days = ChronoUnit.DAYS.between(today, christmas);
		String title = days == 0 ? "Merry" : String.valueOf(days);
		String caption = days == 0 ? "Christmas" : "days to go";
		assertEquals(title, service.titleText.getText());
		assertEquals(caption, service.subtitleText.getText());

		// Blanking the texts and idling 1100 ms shows that a timer rewrites them within about a
		// second.
		service.titleText.setText("");
		service.subtitleText.setText("");
		frames(1100);
		assertEquals(title, service.titleText.getText());
		assertEquals(caption, service.subtitleText.getText());

		// Clocks go forward an hour in a few seconds, so the span to Christmas is an hour short.
		TimeZone zone = TimeZone.getDefault();
		long now = System.currentTimeMillis();
		long switchAt = now + 10000;
		int offset = zone.getOffset(now);
		// A fake zone with a fixed offset that enters daylight time at switchAt, ten seconds from
		// now.
		TimeZone.setDefault(new TimeZone() {
			@Override
			public int getOffset(int era, int year, int month, int day, int dayOfWeek, int millis) {
				return offset;
			}

			@Override
			public void setRawOffset(int offsetMillis) {
			}

			@Override
			public int getRawOffset() {
				return offset;
			}

			@Override
			public boolean useDaylightTime() {
				return true;
			}

			@Override
			public boolean inDaylightTime(Date date) {
				return date.getTime() >= switchAt;
			}
		});
		// The default zone is restored in finally, so a failing updateCountdown cannot leave the
		// fake zone in place for later tests.
		try {
			service.updateCountdown();
		} finally {
			TimeZone.setDefault(zone);
		}
		// Even with the span an hour short, daysText must give the same day count as the date
		// arithmetic above.
		assertEquals(title, service.daysText);
	}

	@Test
	public void sizeChangeRebuildsTheSceneAndRecentresTheCamera() {
		// Dragging first moves the camera off centre, so the recentring done by the resize is
		// visible.
		touch(MotionEvent.ACTION_DOWN, 600, 1000);
		touch(MotionEvent.ACTION_MOVE, 400, 1000);
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBA_8888, 720, 1280);

		// Sprites are resized to 720x1280, and there are still nine actors, so the resize replaces
		// actors rather than adding to them.
		assertEquals(720f, service.cityLayerSprite.getWidth(), 0);
		assertEquals(1280f, service.backdropSprite.getHeight(), 0);
		assertEquals(9, actors().size());
		// 360 and 640 are half of 720 and 1280.
		assertEquals(360f, service.getEngine().getCamera().getX(), 0);
		assertEquals(640f, service.getEngine().getCamera().getY(), 0);
	}

	@Test
	public void dragScrollsAQuarterScreenWithinTheBoundsAndTheSparkleFollowsTouches() {
		Camera2D camera = service.getEngine().getCamera();
		// A 10 px move leaves the centre at 540.
		touch(MotionEvent.ACTION_DOWN, 600, 1000);
		touch(MotionEvent.ACTION_MOVE, 590, 1000);
		assertEquals(540f, camera.getX(), 0);
		// 100 px moves the centre by 270, a quarter of the 1080 width.
		touch(MotionEvent.ACTION_MOVE, 500, 1000);
		assertEquals(810f, camera.getX(), 0);
		touch(MotionEvent.ACTION_MOVE, 400, 1000);
		// Further moves stop at 1080, and one move back takes off 270 again; y stays at 960
		// throughout.
		touch(MotionEvent.ACTION_MOVE, 300, 1000);
		assertEquals(1080f, camera.getX(), 0);
		touch(MotionEvent.ACTION_MOVE, 400, 1000);
		assertEquals(810f, camera.getX(), 0);
		assertEquals(960f, camera.getY(), 0);

		// With the camera at x 810, a touch at screen x 100 maps to 100 + (810 - 540) = 370. y
		// stays 400 because the camera's y of 960 is half the height.
		touch(MotionEvent.ACTION_DOWN, 100, 400);
		frames(100);
		ParticleSprite newest = service.touchEffect.particles[service.touchEffect.particleCount - 1].getSprite();
		assertEquals(370f, newest.getX(), 10);
		assertEquals(400f, newest.getY(), 10);
	}

	@Test
	public void touchPushesOnlyTheFirstTwoBokehMeasuredFromTheBottomWhileScrollIsOn() {
		// Every emitter's first particle is placed at y 300 counted from the top.
		RainEffect[] emitters = { service.bokehEmitter1, service.bokehEmitter2, service.bokehEmitter3 };
		for (RainEffect emitter : emitters) {
			emitter.particles[0].getSprite().setPosition(500, 300);
		}
		// A touch at the same top-based y pushes nothing.
		touch(MotionEvent.ACTION_DOWN, 505, 300);
		for (RainEffect emitter : emitters) {
			assertEquals(0f, emitter.particles[0].pushX, 0);
		}
		// A touch at 1920 - 300 pushes the first two emitters, so touch y is measured from the
		// bottom for them; the third emitter is never pushed.
		touch(MotionEvent.ACTION_DOWN, 505, 1920 - 300);
		assertEquals(3f, emitters[0].particles[0].pushX, 0);
		assertEquals(3f, emitters[1].particles[0].pushX, 0);
		assertEquals(0f, emitters[2].particles[0].pushX, 0);

		// Once scroll is off, a touch 5 px left of the particle, which would otherwise push it by
		// -3, leaves pushX at 0.
		preferences.edit().putBoolean("scroll", false).commit();
		emitters[0].particles[0].pushX = 0;
		touch(MotionEvent.ACTION_DOWN, 495, 1920 - 300);
		assertEquals(0f, emitters[0].particles[0].pushX, 0);
	}

	@Test
	public void backgroundSettingReplacesTheCityLayer() {
		SpriteActor old = service.cityLayerSprite;
		// "20" replaces the city layer with a gradient: row 511, the bottom, is the primary colour
		// and row 0, the top, is the secondary.
		preferences.edit().putString("backPref", "20").commit();
		assertFalse(actors().contains(old));
		assertTrue(actors().contains(service.cityLayerSprite));
		assertEquals(service.palette20Primary, service.cityRegion.getBuffer().getPixel(0, 511));
		assertEquals(service.palette20Secondary, service.cityRegion.getBuffer().getPixel(0, 0));

		// "3" loads the image asset gfx/4.jpg, and the actor count stays at nine.
		preferences.edit().putString("backPref", "3").commit();
		assertEquals("gfx/4.jpg", service.cityRegion.getSource());
		assertEquals(9, actors().size());

		// "40" gives a gradient whose bottom row holds palette17Primary.
		preferences.edit().putString("backPref", "40").commit();
		assertEquals(service.palette17Primary, service.cityRegion.getBuffer().getPixel(0, 511));
	}

	@Test
	public void particleColourAndIntensityRebuildTheBokehOnTheNextFrame() {
		RainEffect old = service.bokehEmitter1;
		preferences.edit().putInt("paricle_color", Color.RED).putInt("intensity", 10).commit();
		// Committing does not rebuild the emitter; the change takes effect only on a later frame.
		assertSame(old, service.bokehEmitter1);
		frames(2000);
		assertFalse(actors().contains(old));
		assertTrue(actors().contains(service.bokehEmitter1));
		// An intensity of 10 gives the third bokeh emitter 10 particle slots.
		assertEquals(10, service.bokehEmitter3.particles.length);
		// Full red reads back as 255/256, not 1, on the particle colour.
		assertArrayEquals(new float[] { 255 / 256f, 0, 0 }, service.bokehEmitter2.particles[0].getSprite().getColor(), 0);
	}

	@Test
	public void touchOffRemovesTheSparkle() {
		TouchParticle old = service.touchEffect;
		preferences.edit().putBoolean("TouchOnOffPref", false).commit();
		// The sparkle is dropped on a later frame, which leaves the touchEffect field null.
		frames(100);
		assertNull(service.touchEffect);
		assertFalse(actors().contains(old));
	}

	@Test
	public void textStyleAndColourReloadTheFontsAndRebuildTheTexts() {
		ScrollingText old = service.titleText;
		preferences.edit().putString("StylePref", "1").putInt("text_color", Color.RED).commit();
		// The font for style "1" is switched and loaded as soon as the change is committed.
		assertEquals("fonts/christmas_2.ttf", service.secondaryFont.getPath());
		assertTrue(service.secondaryFont.isLoaded());
		// The texts are rebuilt only on a frame; they use the new font and the red text colour,
		// which reads as 255/256.
		frames(100);
		assertNotSame(old, service.titleText);
		assertSame(service.secondaryFont, service.titleText.getFont());
		assertArrayEquals(new float[] { 255 / 256f, 0, 0 }, service.subtitleText.getColor(), 0);
		// The input target still holds just two texts, so the rebuilt texts replace the old ones.
		assertEquals(2, service.getEngine().getCamera().getInputTarget().getActors().size());
	}

	@Test
	public void treeStyleReplacesTreeAndGlowAndStylesPastFourLoadTheSixth() {
		SpriteActor oldTree = service.treeSprite;
		SpriteActor oldGlow = service.treeGlowSprite;
		// Tree style "0" loads gfx/01.png and gfx/01_glow.png, and both the old tree and the old
		// glow leave the scene.
		preferences.edit().putString("treePref", "0").commit();
		assertEquals("gfx/01.png", service.treeTexture.getSource());
		assertEquals("gfx/01_glow.png", service.treeGlowTexture.getSource());
		assertFalse(actors().contains(oldTree) || actors().contains(oldGlow));
		assertTrue(actors().contains(service.treeSprite) && actors().contains(service.treeGlowSprite));

		// Style "5" loads the 06 pair of images.
		preferences.edit().putString("treePref", "5").commit();
		assertEquals("gfx/06.png", service.treeTexture.getSource());
		assertEquals("gfx/06_glow.png", service.treeGlowTexture.getSource());
	}
}
