package options;

import java.util.ArrayList;
import java.util.List;

import resolution.EngineOptions;
import stage.Scene;
import update.UpdateListener;
import view.Camera2D;

/**
 * Stand-in for the 2D engine (the engine and its renderer are not rebuilt): each frame runs the
 * update listeners, then the scene, then the camera's input target. Nothing is drawn, so the
 * engine itself stands for its font and texture contexts.
 */
public class Engine {
	private final EngineOptions options;
	private final Camera2D camera;
	private final List<UpdateListener> listeners = new ArrayList<>();
	private Scene scene;

	public Engine(boolean fullScreen, Orientation orientation, EngineOptions options, Camera2D camera) {
		this.options = options;
		this.camera = camera;
	}

	public EngineOptions getOptions() {
		return options;
	}

	public Engine getFontContext() {
		return this;
	}

	public Engine getTextureContext() {
		return this;
	}

	public Camera2D getCamera() {
		return camera;
	}

	public void onUpdate(UpdateListener listener) {
		listeners.add(listener);
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}

	/** One frame of the given seconds. */
	public void update(float delta) {
		for (UpdateListener listener : new ArrayList<>(listeners)) {
			listener.onUpdate(delta);
		}
		if (scene != null) {
			scene.update(delta);
		}
		if (camera.getInputTarget() != null) {
			camera.getInputTarget().update(delta);
		}
	}
}
