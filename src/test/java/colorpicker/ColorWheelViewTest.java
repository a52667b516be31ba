/*
 * Robolectric tests for the colour wheel. One drives the real settings screen: it opens the
 * particle-colour dialog, taps the wheel and then the value ring, confirms, and reads the stored
 * int. One round-trips a colour through saved instance state on detached views. One reads a
 * private path by reflection to check that a second layout rebuilds the geometry at the new size.
 */
package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanex.countdown201.WallpaperPreference;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorWheelViewTest {

	/**
	 * Depth-first search of the view tree that returns the first ColorWheelView found, or null.
	 * The loop condition repeats the instanceof check, so a leaf view that is not a group ends the
	 * loop at once.
	 */
	private static ColorWheelView findWheel(View view) {
		if (view instanceof ColorWheelView) {
			return (ColorWheelView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ColorWheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
			if (wheel != null) {
				return wheel;
			}
		}
		return null;
	}

	/**
	 * Sends a single down event with down and event times of 0 straight into the wheel's
	 * onTouchEvent, bypassing view dispatch, so no move or up follows.
	 */
	private static void touch(ColorWheelView wheel, float x, float y) {
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void aColourPickedOnTheWheelIsStoredUnderItsKey() {
		WallpaperPreference activity = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		ColorPreference preference = (ColorPreference) activity.findPreference("paricle_color");
		// The particle colour is the third row of the settings list.
		activity.getListView().performItemClick(null, 2, 0);
		AlertDialog dialog = (AlertDialog) preference.getDialog();
		ColorWheelView wheel = findWheel(dialog.getWindow().getDecorView());
		// Forcing a 400 by 400 layout gives the wheel a size, and the touch coordinates below
		// assume the geometry built for that size.
		wheel.layout(0, 0, 400, 400);

		// For 400 px the wheel's radius is 116 and the value ring starts at 136.
		touch(wheel, 200 + 58, 200);
		// 58 px is half the 116 px radius, matching the expected saturation of 0.5, and 150 px
		// from the centre lands past 136, inside the value ring.
		touch(wheel, 200 + 150, 200);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posts to the main looper, so the dialog's close and the
		// persistInt run before the stored value is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The key is spelled "paricle_color" exactly as the settings screen stores it, in the
		// "cityLiveWallpaper" file.
		assertEquals(Color.HSVToColor(new float[] { 180f, 0.5f, 0.5f }),
				activity.getSharedPreferences("cityLiveWallpaper", 0).getInt("paricle_color", 0));
	}

	@Test
	public void theWheelsColourSurvivesSaveAndRestore() {
		ColorWheelView wheel = new ColorWheelView(RuntimeEnvironment.getApplication());
		wheel.setColor(Color.rgb(30, 200, 90));
		// Called directly on a view that has no window, so only the view's own state handling is
		// exercised.
		Parcelable state = wheel.onSaveInstanceState();

		ColorWheelView restored = new ColorWheelView(RuntimeEnvironment.getApplication());
		restored.onRestoreInstanceState(state);
		assertEquals(wheel.getColor(), restored.getColor());
	}

	@Test
	public void aSecondSizeChangeRebuildsTheBandsAtTheNewSize() throws Exception {
		ColorWheelView wheel = new ColorWheelView(RuntimeEnvironment.getApplication());
		wheel.layout(0, 0, 400, 400);
		// The second, smaller layout must replace the geometry built for 400 px rather than keep
		// it.
		wheel.layout(0, 0, 200, 200);
		// Reads the private field "leftArcPath" by name, so renaming that field breaks this test
		// at run time rather than at compile time.
		Field field = ColorWheelView.class.getDeclaredField("leftArcPath");
		field.setAccessible(true);
		RectF bounds = new RectF();
		((Path) field.get(wheel)).computeBounds(bounds, true);
		// For 200 px the value ring's outer radius is 88, so the left band spans 12..100 by 12..188.
		assertEquals(100f, bounds.right, 1);
		assertEquals(188f, bounds.bottom, 1);
	}
}
