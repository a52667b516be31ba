/*
 * Keeps a setting from 0 to 100 as an int. The dialog builds a fresh seek bar at the current
 * value, and only a positive close copies its progress into the field and persists it. Initial
 * setup takes the stored value or the XML integer default and always writes it back.
 */
package colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A number setting from 0 to 100 picked on a seek bar and stored as an int.
 */
@SuppressWarnings("deprecation")
public class IntensityPreference extends DialogPreference {
	private int value;
	private SeekBar seekBar;

	public IntensityPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		// setMax(100), together with the bar's minimum of 0, is what bounds the stored value to
		// 0..100.
		seekBar.setMax(100);
		seekBar.setProgress(value);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			value = seekBar.getProgress();
			persistInt(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A missing XML default reads as 0.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		persistInt(value);
	}
}
