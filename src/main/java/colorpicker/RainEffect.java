package colorpicker;

import android.graphics.Color;

import o5.f_2;
import o5.g_2;
import o5.h_2;
import o5.i_2;

import p5.d_2;

import w6.e_2;

public class RainEffect extends m5.a_2 {

	final float friction = 0.02f;
	final float bounce = 0.6f;

	float areaWidth;
	float areaHeight;

	public RainEffect(int count, float x1, float x2, float h, u6.b_2 target, e_2 listener, int color) {
		// x1 + (x2 - x1) / 2 is the midpoint of the span: x1 = 100 and x2 = 300 give 200, with a
		// width of 200.
		super(new n5.e_2(x1 + (x2 - x1) / 2, 0 - target.getHeight(), x2 - x1, 1), 3f, 5f, count, target, listener);

		areaWidth = x2 - x1;
		areaHeight = h;

		K0(770, 771);

		// Channels are divided by 256, so 255 becomes about 0.996.
		D0(new f_2<t5.b_2>((float) (Color.red(color) + 0) / (float) 256, (float) (Color.green(color) + 0) / (float) 256,
				(float) (Color.blue(color) + 0) / (float) 256));

		K0(1, 771);

		// Scaled by height: h = 800 gives 10.
		D0(new p5.b_2<t5.b_2>(h * (float) (1.0f / 80)));
		D0(new o5.j_2<t5.b_2>(-20f, 25f, 30f, 70f));
		D0(new h_2<t5.b_2>(0f, 360f));
		D0(new i_2<t5.b_2>(h * (1f / 4000f), h * (1f / 2000f)));
		D0(new o5.a_2<t5.b_2>(-15f, 20f, 20f, 20f + h * 0.03333f));
		D0(new g_2<t5.b_2>() { // onParticleCreated
			@Override
			public void b(m5.c_2<t5.b_2> particle) {
			}
		});

		E0(new d_2<t5.b_2>(0f, h * (1f / 80f), 0f, 720f));
		E0(new p5.c_2<t5.b_2>() { // onParticleUpdated
			@Override
			public void a(m5.c_2<t5.b_2> particle) {
				t5.b_2 obj = (t5.b_2) particle.a();

				float x = obj.L();
				float y = obj.W();

				if (particle.f != 0) {

					x += particle.f;

					// f moves toward zero by friction / 2 = 0.01 per update and snaps to 0 inside
					// ±0.01, so a push of 3 lasts about 300 updates.
					if (particle.f > 0)
						particle.f = particle.f - friction / 2;
					if (particle.f < 0)
						particle.f = particle.f + friction / 2;
					if (particle.f < friction / 2 && particle.f > -friction / 2)
						particle.f = 0;

				}

				if (particle.g != 0) {

					// g decays the same way as f.
					y += particle.g;

					if (particle.g > 0)
						particle.g = particle.g - friction / 2;
					if (particle.g < 0)
						particle.g = particle.g + friction / 2;
					if (particle.g < friction / 2 && particle.g > -friction / 2)
						particle.g = 0;
				}

				obj.A(x, y);

				// This is tested after moving, so h(true) is called on the first update where y
				// exceeds areaHeight.
				if (y > areaHeight)
					particle.h(true);
			}

			@Override
			public void b(m5.c_2<t5.b_2> particle) {
			}
		});
	}

    public void applyTouchForce(float x, float y) {
        m5.c_2<t5.b_2>[] ParticleList = super.Q;
        int particleCount = super.X;

        // Visits indices particleCount - 1 down to 0.
        while (--particleCount >= 0) {
            // The hit box is centred on the L()/W() position the update reads, scaled by J0()*q0()
            // horizontally and I0()*r0() vertically.
            if (Math.abs(x - ParticleList[particleCount].a().L()) < ParticleList[particleCount].a().J0() * ParticleList[particleCount].a().q0()
                    && Math.abs(y - ParticleList[particleCount].a().W()) < ParticleList[particleCount].a().I0() * ParticleList[particleCount].a().r0()) {
                // A touch at or to the right of the particle sets f to +3, otherwise to -3.
                if (x >= ParticleList[particleCount].a().L())
                    ParticleList[particleCount].f = 3f;
                else
                    ParticleList[particleCount].f = -3f;
            }
        }
    }
}
