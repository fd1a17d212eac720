/*
 * A watch touchpad view that turns finger gestures into short text messages (move, scroll, click,
 * home, back) and passes each one to a registered listener. Its controls live inside a
 * WatchViewStub, so they are looked up and wired only after the stub reports that its layout is
 * inflated. A toggle switches touchpad mode, which also stops or restarts paging on the host
 * activity's view pager so that swipes reach the pad. Gesture state is kept in fields shared
 * between the touch listener and sendScroll, and ACTION_UP resets most of it.
 */
package com.lge.app2.view;

import android.content.Context;
import android.graphics.Point;
import android.support.wearable.view.WatchViewStub;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.lge.app2.MainActivity;
import com.lge.app2.R;
import com.lge.app2.interfaces.ITVRemoteEventListener;

public class TVTouchPadView extends LinearLayout {
	
	private final String TAG = TVTouchPadView.class.getSimpleName();	
	
    private ITVRemoteEventListener	mListener;
    private Context mContext;
	
	private WatchViewStub mStub;
	
	private ToggleButton mTouchOnOff;
	private boolean isOn;
    private LinearLayout mTouchLayout;
    private ImageButton mHome;
    private ImageButton mBack;
    
    boolean _touchPadmode = false;
    
    public TVTouchPadView(Context context) {
        super(context);
        mContext = context;
        initialize(context);
    }

    public TVTouchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize(context);
    }

    public TVTouchPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize(context);
    }

	/**
	 * Listeners cannot be attached here, because the stub's children do not exist until
	 * onLayoutInflated runs.
	 */
	private void initialize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_touchpad, this);

        mStub = (WatchViewStub) findViewById(R.id.stub_touchpad);

        mStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
    		@Override
    		public void onLayoutInflated(WatchViewStub stub) {
    			
                mTouchOnOff = (ToggleButton) findViewById(R.id.touch_on_off);
                mTouchOnOff.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// isOn is flipped on every click and passed on, and changeTouchMode
						// ignores a request for the mode that is already active.
						isOn = !isOn;
						if (isOn)
							changeTouchMode(true);
						else
							changeTouchMode(false);
					}
                });
                
                mTouchLayout = (LinearLayout) findViewById(R.id.layout_touch);
                mTouchLayout.setOnTouchListener(onTouchPadTouchListener);
                
                mHome = (ImageButton) findViewById(R.id.btn_home);
                mBack = (ImageButton) findViewById(R.id.btn_back);

                mHome.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						send("home");
					}
                });
                
                mBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						send("back");
					}
                });
    		}
        });
	}
	
	/**
	 * The view pager is touched only when the mode really changes. mContext must be a
	 * MainActivity, or the cast throws ClassCastException.
	 */
	private void changeTouchMode(boolean touchMode) {
		if (touchMode && !_touchPadmode) {
			((MainActivity) mContext).viewPager.setPagingDisabled();
			_touchPadmode = true;
		}
		else if (!touchMode && _touchPadmode) {
			((MainActivity) mContext).viewPager.setPagingEnabled();
			_touchPadmode = false;
		}
	}
	
    public void setOnEventListener(ITVRemoteEventListener listener){
    	mListener = listener;
    }
    
    /**
     * Returns the size in pixels of the default display. The touch listener reads this once, on
     * its first event.
     */
    public int getScreenWidth() {
    	Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	return size.x;
    }
    
    public int getScreenHeight() {
    	Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	return size.y;
    }
    
    /**
     * Converts the real display width in pixels to dp by dividing by densityDpi/160. For example,
     * 320 px at 240 dpi gives 320 / 1.5 = 213.
     */
    public int getScreenWidthInDP() {
    	WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    	DisplayMetrics metrics = new DisplayMetrics();
    	Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);
        
    	Point size = new Point();
    	display.getRealSize(size);
    	
    	int width = size.x;
    	return (int) (width / (metrics.densityDpi / 160f));
    }
    
    // Sends one scroll step for every sixth call, direction taken from the change of dy
    public void sendScroll(int scroll_dx, int scroll_dy) {
		// Only every sixth call sends a message such as "type:scroll\ndx:0\ndy:1\n\n", and dx is
		// always 0. ACTION_UP does not reset scrollCount, so the count carries over between
		// gestures.
		StringBuilder msg = new StringBuilder();
		int delta_dx = 0, dy = 0;
		
		scrollCount++; 
		if (scrollCount == 6) {
			if (scroll_dy < lastdy)
				dy = 1;
			else
				dy = -1;
			scrollCount = 0;
			
			msg.append("type:" + "scroll" + "\n");
			msg.append("dx:" + delta_dx + "\n");
			msg.append("dy:" + dy + "\n");
			msg.append("\n");
			
			send(msg.toString());

			// lastdy moves only when a step is sent, so direction is judged against the last sent
			// position rather than the previous call.
			lastdy = scroll_dy;
		}
    }
    
    /**
     * A move message has type, dx, dy and down lines, followed by a blank line that ends it. The
     * touch listener always passes down as false.
     */
    public void sendMotion(int dx, int dy, boolean isDown ) {
		String dxStr = "dx:" + dx + "\n";
		String dyStr = "dy:" + dy + "\n";
		int isdownInt = isDown ? 1 : 0;
		String isdownStr = "down:" + isdownInt + "\n";
		
		String data = "type:move" + "\n" + dxStr + dyStr + isdownStr + "\n";
		send(data);
    }
    
    public void sendClick() {
		String data = "type:click" + "\n" + "\n";
    	send(data);
    }

    /**
     * Messages are dropped when the data or the listener is null. Locking on the listener
     * serializes this call with any other code that locks the same object.
     */
    private void send(String data) {
		if (data == null || mListener == null)
			return;
		synchronized (mListener) {
			mListener.onClick(data); 
		}
	}
    
    //TOUCHPAD
    float lastX = Float.NaN;
    /**
     * NaN marks that there is no previous point, so the first event of a touch produces a zero
     * delta.
     */
    float lastY = Float.NaN;
    long eventStart = 0;
    
    float startX, startY;
    boolean isDown = false;
    boolean isMoving = false;
    boolean isScroll = false;
    boolean isScrollArea = false;
    int scrollCount = 0;
    int screenWidth=0, screenHeight=0;
    int scrollDx;
    int scrollDy;

	protected View.OnTouchListener onTouchPadTouchListener = new View.OnTouchListener() { 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false while touchpad mode is off lets the event go to other handlers.
			if (!_touchPadmode) return false;
			
			float dx = 0.0f, dy = 0.0f;
			
			if (screenWidth == 0) {
				screenWidth = getScreenWidth();
				screenHeight = getScreenHeight();
			}
			
			// These are snapshots taken before ACTION_UP clears the flags, so the release branches
			// can still tell whether the gesture was a drag or a scroll.
			boolean _isMoving = isMoving;
			boolean _isScroll = isScroll;
			
			// The rightmost 17% of the screen acts as a scroll strip
			isScrollArea = (event.getX() > screenWidth - screenWidth * 0.17 ); 
			// Once any event of a gesture falls in the strip, isScroll stays true until ACTION_UP.
			isScroll = isScroll || isScrollArea;
			
			switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				isDown = true;
				startX = event.getX();
				startY = event.getY();
				break;
				
			case MotionEvent.ACTION_UP:
				isDown = false;
				isMoving = false;
				isScroll = false;
				lastX = Float.NaN;
				lastY = Float.NaN;
				lastdy = 0;
				break;

			default:
				break;
			}
			
			// Right after ACTION_UP clears the last point, both are NaN, so that event produces no
			// delta.
			if (!Float.isNaN(lastX) || !Float.isNaN(lastY)) {
				dx = Math.round(event.getX() - lastX);
				dy = Math.round(event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			
						
			Log.d("hj", "[TOUCHPAD MOVE] X=" + lastX +" Y=" + lastY + " isScroll=" + isScroll + " len=" + (screenWidth * 0.17));
			
			float len_startX = Math.abs(event.getX() - startX);
			float len_startY = Math.abs(event.getY() - startY);
			
			// A slop of 10 pixels from the start point must be passed before a drag counts as
			// moving. For example, a 6 px shift stays a possible click, while a 12 px shift starts
			// a drag.
			if (isDown && !isMoving && (len_startX > 10 || len_startY > 10))
				isMoving = true;
				
			if(isDown && isMoving) {
				// A move with a zero delta on both axes is consumed without sending anything.
				if (dx == 0 && dy == 0) return true;

				// Each axis delta is raised to the power 1.5 to give acceleration, with its sign
				// kept. For example, dx = 4 becomes 8 and dy = -9 becomes -27.
				int y = (dy >= 0) ? 1 : -1;
				float moveX = (dx >= 0) ? 1 : -1;
				moveX *= Math.round(Math.pow(Math.abs(dx), 1.5));
				float moveY = y * Math.round(Math.pow(Math.abs(dy), 1.5));
				
				if (!isScroll) {
					if (event.getY() > 0 && !isScrollArea)
						sendMotion((int) moveX, (int) moveY, false);
				} else {
					scrollDx = (int) (event.getX() - startX);
					scrollDy = (int) (event.getY() - startY);
					
					if (isScrollArea)
						sendScroll(scrollDx, scrollDy);
					else 
						sendMotion((int) moveX, (int) moveY, false);
				}
			}
			else if (!isDown && !_isMoving) {
				if (!isScrollArea)
					sendClick();
			} 
			else if (!isDown && _isMoving && _isScroll) {
				float scroll_dx = event.getX() - startX;
				float scroll_dy = event.getY() - startY;

				if (isScrollArea)
					sendScroll((int) scroll_dx, (int) scroll_dy);
			}
			
			if (!isDown)
				isMoving = false; 

			return true;
		}
	};
	
	/**
	 * This is the reference point that sendScroll uses to pick the direction. ACTION_UP resets it
	 * to 0.
	 */
	float lastdy = 0;
}
