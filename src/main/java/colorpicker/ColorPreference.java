/*
 * Keeps a colour setting as an int. Opening the dialog builds a fresh wheel seeded with the
 * current colour, and only a positive close reads the wheel back into the field and persists it.
 * The XML default is a colour string parsed to an int, and initial setup writes whichever value it
 * picked straight back to storage.
 */
package colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour setting picked on a {@link ColorWheelView} and stored as an int.
 */
@SuppressWarnings("deprecation")
public class ColorPreference extends DialogPreference {
	private int color = Color.WHITE;
	private ColorWheelView wheel;

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		wheel = new ColorWheelView(getContext());
		wheel.setColor(color);
		return wheel;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			color = wheel.getColor();
			persistInt(color);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Color.parseColor throws IllegalArgumentException for an unknown colour string, so a bad
		// default fails when the preference is inflated.
		return Color.parseColor(a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, the field's current value is the fallback for a missing stored value;
		// that is white unless something has already changed it.
		color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
		persistInt(color);
	}
}
