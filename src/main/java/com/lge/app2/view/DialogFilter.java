/*
 * Builds an untitled dialog with the full-screen window flag, sized to 95% of the screen width and
 * as tall as its content. It offers three profile choices. Any tap forwards the tapped view's id
 * to the listener registered through onSetItemClickListener, which must be set before the first
 * tap. setDim greys out or restores the default and camera choices.
 */
package com.lge.app2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lge.app2.R;

public class DialogFilter extends Dialog {

	private ListViewDialogSelectListener mListener;
	private TextView profileDefault;
	private TextView profileCamera;
	private TextView profileGallery;

	private Context mContext;

	public DialogFilter(Context context) {
		super(context);
		// Window flags and requestWindowFeature go before setContentView; requesting a feature
		// after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_filer);

		mContext = context;

		//화면의 가로,세로 길이를 구한다.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int deviceWidth = displayMetrics.widthPixels;

		//Dialog의 가로길이를 설정한다. (기기의 가로길이의 95%)
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

		// For example, a 1080-pixel-wide screen gives a dialog 1026 pixels wide.
		layoutParams.width = (int)(deviceWidth * 0.95f);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		getWindow().setAttributes(layoutParams);

		profileDefault = (TextView) findViewById(R.id.profile_default);
		profileCamera = (TextView) findViewById(R.id.profile_camera);
		profileGallery = (TextView) findViewById(R.id.profile_gallery);
		
		profileDefault.setOnClickListener(clickListener);
		profileCamera.setOnClickListener(clickListener);
		profileGallery.setOnClickListener(clickListener);

	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The caller tells the choices apart by comparing this id with R.id.profile_default,
			// profile_camera or profile_gallery.
			mListener.onSetOnItemClickListener(v.getId());
		}
	};

	//리스너 등록
	public void onSetItemClickListener(ListViewDialogSelectListener listener) {

		mListener = listener;
	}

	//내부버튼에 리스너가 클릭되었을 때 Activity에 함수를 호출시킨다.
	public interface ListViewDialogSelectListener {
		void onSetOnItemClickListener(int id);
	}
	
	/**
	 * When dim is true, the choice becomes unclickable and its text turns translucent black. When
	 * dim is false, both are restored. Only the default and camera ids are handled; any other id
	 * is ignored.
	 */
	public void setDim(int id, boolean dim){
		switch (id) {
		case R.id.profile_default:
			if(dim){
				profileDefault.setClickable(false);
				profileDefault.setTextColor(Color.parseColor("#99000000"));
			}else{
				profileDefault.setClickable(true);
				profileDefault.setTextColor(Color.parseColor("#000000"));
			}
			break;
			
		case R.id.profile_camera:
			if(dim){
				profileCamera.setClickable(false);
				profileCamera.setTextColor(Color.parseColor("#99000000"));
			}else{
				profileCamera.setClickable(true);
				profileCamera.setTextColor(Color.parseColor("#000000"));
			}
			break;
		default:
			break;
		}
		
	}

}
