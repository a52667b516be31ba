/*
 * Starts the wallpaper the way the system would, runs five seconds of frames and prints what the
 * wallpaper shows. It prints the countdown text, the background, each scene actor in draw order
 * with its z index and living particle count, and the camera centre before and after a drag. It
 * then opens the settings screen and prints every preference with its stored value.
 * LiveWallpaperServiceTest uses start for its own setup, so it depends on the same calls in the
 * same order.
 */
package com.jalsanex.countdown201;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bitmap.ImageBuffer;
import layer.Layer;
import particle.ParticleSystem;
import view.Camera2D;

/**
 * The start: plays the system's part for the wallpaper under Robolectric, Android's host here, and
 * prints what a person would see. Run it with: mvn -q test -Dtest=WallpaperLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLauncher {

	/** Binds the wallpaper's engine as Android does: created, given a surface of this size, visible. */
	static WallpaperService.Engine start(LiveWallpaperService service, int width, int height) {
		// Calls run in the order Android uses: create the engine, then onCreate, then surface
		// created, then the surface size, then visible.
		WallpaperService.Engine wallpaper = service.onCreateEngine();
		wallpaper.onCreate(wallpaper.getSurfaceHolder());
		wallpaper.onSurfaceCreated(wallpaper.getSurfaceHolder());
		// The size given here is the one the scene is laid out for; LiveWallpaperServiceTest's
		// camera centre of 540, 960 comes from 1080x1920.
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		wallpaper.onVisibilityChanged(true);
		return wallpaper;
	}

	@Test
	public void run() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine wallpaper = start(service, 1080, 1920);
		// Five seconds of main-looper time, during which the frames run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		System.out.println("== Wallpaper, 1080x1920, after 5 s of frames");
		System.out.println("Text: " + service.titleText.getText() + " / " + service.subtitleText.getText());
		// A non-null buffer means the background is a gradient, printed as ARGB hex for the bottom
		// and top rows; otherwise the image asset path is printed.
		ImageBuffer gradient = service.cityRegion.getBuffer();
		System.out.println("Background: " + (gradient == null ? service.cityRegion.getSource()
				: String.format("gradient #%08X (bottom) to #%08X (top)",
						gradient.getPixel(0, gradient.getHeight() - 1), gradient.getPixel(0, 0))));
		// Keyed by identity, so each actor object gets its own label whatever its equals does; an
		// actor not in the map prints as null.
		Map<Object, String> names = new IdentityHashMap<>();
		names.put(service.backdropSprite, "backdrop");
		names.put(service.cityLayerSprite, "city layer");
		names.put(service.bokehEmitter1, "bokeh 1");
		names.put(service.bokehEmitter2, "bokeh 2");
		names.put(service.bokehEmitter3, "bokeh 3");
		names.put(service.lineEmitter, "line emitter");
		names.put(service.treeSprite, "tree " + service.treeTexture.getSource());
		names.put(service.treeGlowSprite, "tree glow " + service.treeGlowTexture.getSource());
		names.put(service.touchEffect, "touch sparkle");
		System.out.println("Actors in draw order:");
		for (Layer actor : service.getEngine().getScene().getActors()) {
			// Only particle systems report a living count.
			String particles = actor instanceof ParticleSystem ? ", " + ((ParticleSystem) actor).particleCount + " living particles" : "";
			System.out.println("  z " + actor.getZIndex() + "  " + names.get(actor) + particles);
		}
		Camera2D camera = service.getEngine().getCamera();
		System.out.println("Camera centre: " + camera.getX() + ", " + camera.getY());

		// A single gesture sharing one down time: down at x 540, a move 200 px left 16 ms later,
		// then up.
		long time = SystemClock.uptimeMillis();
		wallpaper.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 540, 1500, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(time, time + 16, MotionEvent.ACTION_MOVE, 340, 1500, 0));
		wallpaper.onTouchEvent(MotionEvent.obtain(time, time + 32, MotionEvent.ACTION_UP, 340, 1500, 0));
		System.out.println("After a touch and a 200 px drag to the left, camera centre: " + camera.getX() + ", "
				+ camera.getY());

		// The settings activity is built on its own, separately from the service above.
		WallpaperPreference settings = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		System.out.println("== Settings (" + settings.prefsName + ")");
		PreferenceScreen screen = settings.getPreferenceScreen();
		// Values come from the screen's own shared preferences, and a key with nothing stored
		// prints null.
		Map<String, ?> stored = screen.getSharedPreferences().getAll();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			System.out.println("  " + preference.getTitle() + " [" + preference.getKey() + "] = "
					+ stored.get(preference.getKey()));
		}
	}
}
