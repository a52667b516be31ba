package colorpicker;

import android.content.Context;

import i1.d_2;

public class ContextListener extends d_2 {

	private Context context;
	
	/**
	 * Keeps the given context. The three overrides do nothing.
	 */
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
