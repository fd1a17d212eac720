/*
 * Intercepts the Back key before the soft keyboard handles it. The first press calls the
 * registered listener and lets the event continue. Every later press calls the hosting
 * MainActivity's onBackPressed and consumes the event. The press count is never reset, so only the
 * first press in this view's lifetime reaches the listener.
 */
package com.lge.app2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lge.app2.activity.MainActivity;
import com.lge.app2.interfaces.BackPressEditTextListener;

public class BackPressEditText extends EditText { 

	BackPressEditTextListener mListener;

	Context mContext;
	int pressCnt = 0;

	public BackPressEditText(Context context) {
		super(context);
	}

	public BackPressEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept only here; the Back handling below casts it to MainActivity, so the context must be
		// that activity.
		mContext = context;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) { 
		
		Log.e("Tms","onKeyPreIme()");

		if(event.getAction() == KeyEvent.ACTION_DOWN)
			
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Counted only on key-down, so one physical press adds exactly one.
				pressCnt++;
				if(pressCnt ==1){
					if(mListener != null){
						mListener.onBackPress();
					}
				}else if (pressCnt > 1){
					((MainActivity)mContext).onBackPressed();
					return true;
				}
			}

		return super.onKeyPreIme(keyCode, event);
	}


	//인터페이스 생성
	public void addCustomListener(BackPressEditTextListener listener)
	{
		this.mListener = listener;
	}
}
