/*
 * Keeps focus-dependent TextView behaviour such as marquee scrolling running. It always reports
 * itself as focused and passes only focus gains to TextView, dropping losses of view and window
 * focus.
 */
package com.lge.app2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		
		if(focused)//if focused=false, not work, focused = true;
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
		if(hasWindowFocus)
			super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
		
}
