package stage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import layer.Layer;
import timer.CountdownTimer;

/**
 * Stand-in for the 2D engine's scene (the engine is not rebuilt): the root actor, which also ticks
 * its timers each frame.
 */
public class Scene extends Layer {
	private final List<CountdownTimer> timers = new ArrayList<>();

	/** Orders the actors by z index; equal ones keep their order. */
	public void sortActors() {
		children.sort(Comparator.comparingInt(Layer::getZIndex));
	}

	public void addTimer(CountdownTimer timer) {
		timers.add(timer);
	}

	public void removeTimer(CountdownTimer timer) {
		timers.remove(timer);
	}

	@Override
	protected void act(float delta) {
		for (CountdownTimer timer : new ArrayList<>(timers)) {
			timer.update(delta);
		}
		super.act(delta);
	}
}
