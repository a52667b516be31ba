package colorpicker;

import w6.e_2;

public abstract class TouchParticle extends m5.a_2 {

	public TouchParticle(n5.c_2 emitter, float minRate, float maxRate, int maxParticles, u6.b_2 target, e_2 listener) {
		// Passes 0, 0 for the leading arguments. Subclasses receive touches through onTouch.
		super(0, 0, emitter, minRate, maxRate, maxParticles, target, listener);
	}

	public abstract void onTouch(float x, float y);
		
}
