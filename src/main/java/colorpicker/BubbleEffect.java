package colorpicker;

import android.graphics.Color;

import o5.f_2;
import o5.h_2;
import o5.i_2;

import w6.e_2;

public class BubbleEffect extends m5.a_2 {

	final float friction = 0.02f;
	final float bounce = 0.6f;

	float areaWidth;
	float areaHeight;

	public BubbleEffect(int count, float x1, float x2, float h, u6.b_2 target, e_2 listener, int color) {
		// Unlike rain, the span is centered at h / 2 with height h.
		super(new n5.e_2(x1 + (x2 - x1) / 2, h / 2, x2 - x1, h), 7f, 10f, count, target, listener);
		
		areaWidth = x2 - x1;
		areaHeight = h;

		K0(770, 771);


		D0(new f_2<t5.b_2>((float) (Color.red(color) + 0) / (float) 256, (float) (Color.green(color) + 0) / (float) 256,
				(float) (Color.blue(color) + 0) / (float) 256));

		D0(new h_2<t5.b_2>(45f));
		D0(new o5.b_2<t5.b_2>(0.7f));
		D0(new o5.j_2<t5.b_2>(50f, -50f));
		// Heights up to 1000 get the smaller i_2 range.
		if (areaHeight <= 1000)
			D0(new i_2<t5.b_2>(0.3f, 0.9f));
		else
			D0(new i_2<t5.b_2>(0.9f, 1.5f));

		E0(new p5.c_2<t5.b_2>() { // onParticleUpdated
			@Override
			public void a(m5.c_2<t5.b_2> particle) {
				t5.b_2 obj = (t5.b_2) particle.a();

				float x = obj.L();
				float y = obj.W();
				
				// particle.i moves between 0.25 and 0.7 by 0.01 per update, 45 updates each way.
				// The field h gives the direction and is separate from the method h(...).
				if (particle.h) {
					particle.i = particle.i + 0.01f;
					if (particle.i >= 0.7f) {
						particle.i = 0.7f;
						particle.h = false;
					}
				} else {
					particle.i = particle.i - 0.01f;
					if (particle.i <= 0.25f) {
						particle.i = 0.25f;
						particle.h = true;
					}
				}

				obj.g(particle.i);

				// Velocity decays by friction * 2 = 0.04 per update, four times the rain rate, so
				// a push of 3 stops after about 75 updates.
				if (particle.f != 0) {

					x += particle.f;

					if (particle.f > 0)
						particle.f = particle.f - friction * 2;
					if (particle.f < 0)
						particle.f = particle.f + friction * 2;
					if (particle.f < friction * 2 && particle.f > -friction * 2)
						particle.f = 0;

				}

				if (particle.g != 0) {

					y += particle.g;

					if (particle.g > 0)
						particle.g = particle.g - friction * 2;
					if (particle.g < 0)
						particle.g = particle.g + friction * 2;
					if (particle.g < friction * 2 && particle.g > -friction * 2)
						particle.g = 0;
				}

				obj.A(x, y);

				// The bounds are 0..areaWidth and 0..areaHeight, widened on each side by N0()'s
				// width and height.
				if (x > areaWidth + obj.N0().getWidth())
					particle.h(true);
				else if (x <= 0 - obj.N0().getWidth())
					particle.h(true);
				else if (y > areaHeight + obj.N0().getHeight())
					particle.h(true);
				else if (y <= 0 - obj.N0().getHeight())
					particle.h(true);				
			}

			@Override
			public void b(m5.c_2<t5.b_2> particle) {
				// New particles start rising from their current M() value.
				particle.h = true;
				particle.i = ((t5.b_2) particle.a()).M();
				particle.a().B(20);
			}
		});
	}

}
