package colorpicker;

import android.graphics.Color;

import java.util.Random;

import n5.d_2;

import o5.f_2;
import o5.g_2;
import o5.i_2;

import w6.e_2;

public class TouchSparkle extends TouchParticle {

	long lastTouchTime;
	final long touchWindowMs = 300;
	float touchX;
	float touchY;
	final float maxRadius = 50f;
	Random random = new Random();
	
	public TouchSparkle(float area, u6.b_2 target, e_2 listener, int color) {
		super(new d_2(-1000, -1000), 90f, 120f, 800, target, listener);
				
		// area / area is 1 for any finite nonzero area, so friction is 0.5 and i_2 gets 0.25..2.5.
		// An area of 0 gives NaN.
		float friction = (area / area) / 2f;
		
		D0(new f_2<t5.b_2>((float) (Color.red(color) + 0) / (float) 256,
				(float) (Color.green(color) + 0) / (float) 256,
				(float) (Color.blue(color) + 0) / (float) 256));
		
		D0(new p5.b_2<t5.b_2>(3f));
		D0(new o5.j_2<t5.b_2>(-60f, 60f, -60f, 60f));
		D0(new i_2<t5.b_2>(0.5f * friction, 5f * friction));

		D0(new g_2<t5.b_2>() {
            @Override
            public void b(m5.c_2<t5.b_2> particle) {
                // Particles created within 300 ms of the last touch move to it. lastTouchTime
                // starts at 0, so none do before the first touch.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTouchTime < touchWindowMs)
                    ((t5.b_2) particle.a()).A(touchX, touchY);
            }
        });
	}

	@Override
	public void onTouch(float x, float y) {
		// Only records the touch. Particles read it as they are created.
		lastTouchTime = System.currentTimeMillis();
		touchX = x;
		touchY = y;
	}
	
}
