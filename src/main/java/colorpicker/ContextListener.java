/*
 * AdListener subclass that stores the given context and overrides d, o and h with empty bodies.
 */
package colorpicker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ContextListener extends AdListener {

	private Context context;
	
	public ContextListener(Context c) {
		context = c;
	} 
		
	@Override
	public void d() {}

	@Override
	public void o() {}

	@Override
	public void h() {}
	
}
