package timer;

/**
 * Stand-in for the 2D engine's timer (the engine is not rebuilt): fires once per period of summed
 * frame time, again only when repeating, and never once disposed.
 */
public class CountdownTimer {
	private final float seconds;
	private final boolean repeat;
	private final TimerListener listener;
	private float elapsed;
	private boolean done;

	public CountdownTimer(float seconds, boolean repeat, TimerListener listener) {
		this.seconds = seconds;
		this.repeat = repeat;
		this.listener = listener;
	}

	/** Called by the scene each frame. */
	public void update(float delta) {
		elapsed += delta;
		while (!done && elapsed >= seconds) {
			elapsed -= seconds;
			done = !repeat;
			listener.onTick(this);
		}
	}

	public void dispose() {
		done = true;
	}
}
