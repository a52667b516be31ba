/*
 * Creates the game engine only once, on the first surface, and gives each tick the seconds elapsed
 * since the previous one; every visibility change and destroy first removes the pending tick, so
 * at most one frame loop is queued.
 */
package wallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.callback.AsyncTaskCallbacks;
import render.Viewport;
import render.BufferManager;

/**
 * Stand-in for the 2D engine's wallpaper host (the engine and its renderer are not rebuilt): its
 * wallpaper engine runs the game's lifecycle when the surface first exists, resizes on surface
 * changes, hands on touches and runs about 30 frames a second on the main looper while visible.
 * Nothing is drawn.
 */
public abstract class BaseWallpaper extends WallpaperService implements AsyncTaskCallbacks {
	private static final long FRAME_MILLIS = 33;

	protected options.Engine engine;
	private final BufferManager renderer = new BufferManager();

	public BufferManager getRenderer() {
		return renderer;
	}

	public options.Engine getGraphicsContext() {
		return engine;
	}

	public options.Engine getEngine() {
		return engine;
	}

	/** The renderer would take the new viewport here; nothing is drawn. */
	public void resize(Viewport viewport, int width, int height) {
	}

	/** The engine's own touch handling; the camera's input needs none here. */
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new HostEngine();
	}

	class HostEngine extends WallpaperService.Engine implements Runnable {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private long lastFrame;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (engine != null) {
				return;
			}
			engine = createEngine();
			addReadyListener(() -> setResultCallback(scene -> {
				engine.setScene(scene);
				execute(scene, () -> { });
			}));
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			resize(new Viewport(width, height), width, height);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			BaseWallpaper.this.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			handler.removeCallbacks(this);
			if (visible) {
				lastFrame = SystemClock.uptimeMillis();
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			super.onDestroy();
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			engine.update((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	}
}
