package timer;

/** Stand-in for the 2D engine's timer listener (the engine is not rebuilt). */
public interface TimerListener {
	void onTick(CountdownTimer timer);
}
