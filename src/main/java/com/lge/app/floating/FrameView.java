/*
 * Hosts a floating window's frame: it inflates the frame layout, holds the title area, the content
 * view and a resize handle, and routes touch, key, focus, soft-keyboard and configuration events
 * to the owning FloatingWindow. Touches on the resize handle drive a ResizeFrame preview, and the
 * final size is applied on release. Other touches decide whether the window moves to the top,
 * gains focus or hides the keyboard. Orientation changes resize the window, re-place it and push
 * new layout params to both the frame and title windows. Most state lives in FloatingWindow and
 * its layout params, which these methods read and write in place.
 */
package com.lge.app.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.lge.app.floating.res.R;
import com.lge.dockservice.Res;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.OsManager;

/**
 * Also implements OnTouchListener only for the resize handle; the frame's own touch listener is
 * the inner FrameMoveTouchListener.
 */
class FrameView extends QslideView implements IFrameView , View.OnTouchListener {

    /**
     * The main_area container that receives the content view; it is looked up once after
     * inflation.
     */
    private final ViewGroup mContentParent;

    boolean mIsFocusable = false;
    /**
     * Display size as of the last orientation handling. onConfigurationChanged uses it as the old
     * screen size when mapping a position to the new one, then refreshes it.
     */
    private final android.util.DisplayMetrics mDisplay = new android.util.DisplayMetrics();

    /**
     * Set when MENU down or BACK up made the window give up focus. onWindowFocusChanged then
     * re-injects the key and clears the flag.
     */
    private boolean mReceiveMenuKeyEvent = false;
    private boolean mReceiveBackKeyEvent = false;

    /**
     * The fade animator for the resize handle. It is replaced on every visibility change, and a
     * running one is cancelled first.
     */
    private ObjectAnimator mResizeAnimator;

    private Rect mSavedContentPadding;

    private final Resources mResources;
    private View mContent;
    /**
     * The padding of the content_parent background, read once in the constructor. It is added to
     * screen locations to get window x and y.
     */
    private final Rect mPadding;

    private final View mResizeHandle;

    /**
     * Non-null only between a resize-handle ACTION_DOWN and the matching UP or CANCEL, or until
     * resetResizeFrame dismisses it.
     */
    private ResizeFrame mResizeFrame;

    private final GestureDetector mGestureDetector;

    /**
     * Raw screen coordinates of the touch that started a resize, despite the names. Move deltas
     * are measured from here.
     */
    private int mWidthDown;
    private int mHeightDown;
    /**
     * Counts resize move events so the preview is resized only on the first of every three moves.
     */
    private int mActionMoveCount;

    /**
     * True while a gesture that began in the top drag strip may still be intercepted as a window
     * move.
     */
    private boolean moveEnabled = false;
    private float mDownX;
    private float mDownY;

    private FloatingWindow.DefaultTouchListener mDefaultTouchListener;
    private FrameMoveTouchListener mFrameMoveTouchListener;

    boolean mDispathchFrameViewActionDown = false;
    /**
     * Decided on ACTION_DOWN and kept for the rest of that gesture, so later events follow the
     * same title-area path.
     */
    boolean mIsTouchInTitleView = false;

    /**
     * Time of the last attach in milliseconds, or -1 before the first attach. It gates
     * accessibility events for one second.
     */
    long mAttachedWhen = -1;

    private final LayoutInflater mInflater;

    FrameView(FloatableActivity context, FloatingWindow mw) {
        super(context, mw);
        mActivity = context;
        mResources = Res.getResources(mActivity);
        Context pkgContext = Res.getResPackageContext(mActivity);
        mInflater = LayoutInflater.from(pkgContext);

        // Inflation must come before the findViewById calls below, which look up views from the
        // frame layout.
        mInflater.inflate(R.layout.frame, this);

        mContentParent = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.main_area);

        mDisplay.widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        mDisplay.heightPixels = mActivity.getResources().getDisplayMetrics().heightPixels;
        mResizeHandle = findViewById(com.lge.app.floating.res.R.id.resize_handle);
        // The handle always lays out left to right, so its corner stays put under right-to-left
        // locales.
        mResizeHandle.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        mResizeHandle.setOnTouchListener(this);
        mResizeHandle.setFocusable(false);

        mPadding = new Rect();
        mGestureDetector = new GestureDetector(context, new MyGestureListener());

        mDefaultTouchListener = new FloatingWindow.DefaultTouchListener(mActivity);
        mFrameMoveTouchListener = new FrameMoveTouchListener();
        this.setOnTouchListener(mFrameMoveTouchListener);

        // Reads the background padding once. Later changes to that background do not update
        // mPadding.
        findViewById(com.lge.app.floating.res.R.id.content_parent).getBackground().getPadding(mPadding);
        setFitsSystemWindows(true);
        getViewTreeObserver().addOnGlobalFocusChangeListener(new ImeMonitor());
        // Returns early when the window is not yet attached, so it matters mostly for later calls.
        update();
    }

    @Override
    public void addListenerToDefaultTouchListener(OnTouchListener listener) {
        Log.i(TAG, "addListenerToDefaultTouchListener for FrameView");
        mDefaultTouchListener.setMoveTouchListener(listener);
    }

    /**
     * Fed every touch that dispatchTouchEvent does not route to the title area. Its callbacks only
     * log or fall back to the default, so it consumes nothing.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View v = getFloatingWindow().getFrameView().findFocus();

            Log.i(TAG, "onLongPress. V=" + v);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "onDoubleTap : " + getWindowLayoutParams().useDoubleTapMinimize);
            return super.onDoubleTap(e);
        }
    }

    @Override
    public void setTitleView(View titleView) {
        // The title view is stretched to the title area's width with its own height, and it is
        // added after any existing children.
        ViewGroup tvg = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.title_area);
        titleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvg.addView(titleView);
    }

    @Override
    public View removeTitleView() {
        ViewGroup tvg = (ViewGroup) findViewById(com.lge.app.floating.res.R.id.title_area);
        TitleView removedTitle = (TitleView) tvg.getChildAt(0);
        if(removedTitle != null) {
            tvg.removeViewAt(0);
        }
        return removedTitle;
    }

    @Override
    public void setContentView(View view) {
        if (mContent != null) {
            mContentParent.removeView(mContent);
            if (mSavedContentPadding != null) {
                mContent.setPaddingRelative(mSavedContentPadding.left, mSavedContentPadding.top,
                        mSavedContentPadding.right, mSavedContentPadding.bottom);
                mSavedContentPadding = null;
            }
            mContent = null;
        }
        if (view != null) {
            mContentParent.addView(view);
            // Keeps the resize handle drawn above the newly added content.
            mResizeHandle.bringToFront();
            mContent = view;
        }
    }

    @Override
    public View getContentView() {
        return mContent;
    }

    @Override
    public void update() {
        if(!isWindowAttached()) {
            return;
        }
        setOverlappingTitle(getWindowLayoutParams().useOverlappingTitle);
        updateResizeHandle();

        final View titleView = findViewById(com.lge.app.floating.res.R.id.title_area);
        titleView.setVisibility(getFloatingWindow().titleShouldBeHidden() ? GONE : VISIBLE);

        // A separate title window always hides the in-frame title area.
        if (getFloatingWindow().mUseSeparateWindow) {
            titleView.setVisibility(View.GONE);
        }

        if (getWindowLayoutParams().fullScreen) {
            View v = getChildAt(0);
            if (v != null) {
                // Full screen removes the background and padding of the frame's root child, so the
                // content fills the whole window.
                v.setBackgroundDrawable(null);
                v.setPaddingRelative(0, 0, 0, 0);
            } else {
              Log.e(TAG, "this.getChildAt(0) == null");
            }
        }
    }

    private void setOverlappingTitle(boolean on) {

        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) findViewById(com.lge.app.floating.res.R.id.main_area).getLayoutParams();
        if(lp == null) {
            Log.e(TAG, "Cannot setOverlappingTitle - Fail to findViewById");
            return;
        }
        if (on) {
            lp.addRule(RelativeLayout.BELOW, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            lp.addRule(RelativeLayout.BELOW, com.lge.app.floating.res.R.id.title_area);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        findViewById(com.lge.app.floating.res.R.id.main_area).setLayoutParams(lp);
        (findViewById(com.lge.app.floating.res.R.id.title_area)).bringToFront();
    }

    @Override
    public void updateResizeHandle() {
        int vis = mResizeHandle.getVisibility();
        boolean running = mResizeAnimator != null &&
                (mResizeAnimator.isStarted() || mResizeAnimator.isRunning());

        int target;
        // lower two bits: horizontal and vertical resize options
        int reizeOption = getWindowLayoutParams().resizeOption & 3;
        boolean show = ((reizeOption != 0) && !getFloatingWindow().mIsInOverlayMode);
        target = show ? View.VISIBLE : View.GONE;

        if (vis != target || running) {
            if (running) {
                mResizeAnimator.cancel();
            }

            // Captured as an effectively final copy for the listener, which applies it once the
            // fade ends.
            int newVis = target;
            if (target == View.VISIBLE) {
                // Made visible before a fade-in, so the alpha change can be seen from its first
                // frame.
                mResizeHandle.setVisibility(target);
                mResizeAnimator = ObjectAnimator.ofFloat(mResizeHandle, "alpha", 0.f, 1.f);
                mResizeAnimator.setInterpolator(new DecelerateInterpolator());
            } else {
                mResizeAnimator = ObjectAnimator.ofFloat(mResizeHandle, "alpha", 1.f, 0.f);
                mResizeAnimator.setInterpolator(new AccelerateInterpolator());
            }
            mResizeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Keeps the handle visible during a fade-out; onAnimationEnd then sets the
                    // final GONE.
                    mResizeHandle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mResizeHandle.setVisibility(newVis);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mResizeAnimator.setDuration(
                    mResources.getInteger(android.R.integer.config_longAnimTime));
            mResizeAnimator.start();
        }
    }

    @Override
    public Rect getPadding() {
        return mPadding;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consume = true;
        if (getFloatingWindow().getTitleView().getVisibility() != View.VISIBLE) {
            resetResizeFrame();
            return false;
        }
        if (view == mResizeHandle) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // With all three low resize bits set while the keyboard is shown and allowed, the
                // gesture is refused. The layout limit is cleared and the touch consumed, and no
                // ResizeFrame is created.
                if(((getWindowLayoutParams().resizeOption & 7) == 7) && getFloatingWindow().mIsImeVisible
                        && !getWindowLayoutParams().dontUseIme) {
                    Log.i(TAG, "Resize Option is PROPORTIONAL. Do not show & resize.");
                    getFloatingWindow().setLayoutLimit(false, false);
                    return true;
                }
                mWidthDown = (int) event.getRawX();
                mHeightDown = (int) event.getRawY();

                // A new preview frame is created for each gesture; it shows the proposed size
                // until UP applies it.
                mResizeFrame = new ResizeFrame(mActivity, mInflater, getFloatingWindow());
                mResizeHandle.setVisibility(View.INVISIBLE);
                if(getFloatingWindow().mUpdateListener != null) {
                    getFloatingWindow().mUpdateListener.onResizeStarted(getFloatingWindow());
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mResizeFrame != null) {
                    if(mResizeHandle.getVisibility() == View.VISIBLE) {
                        mResizeHandle.setVisibility(View.INVISIBLE);
                    }
                    // The preview follows the finger on every third move. Count 0 resizes and
                    // becomes 1, 1 becomes 2, 2 becomes 3, and 3 resets to 0. Example: width 600,
                    // down x 900, move x 960 gives a preview width of 660.
                    if(mActionMoveCount++ == 0) {
                        mResizeFrame.setSize(getWindowLayoutParams().width
                                + (int) event.getRawX() - mWidthDown,
                                getWindowLayoutParams().height + (int) event.getRawY() - mHeightDown);
                        if(getFloatingWindow().mUpdateListener != null) {
                            getFloatingWindow().mUpdateListener.onResizing(getFloatingWindow(), getWindowLayoutParams().x,
                                        getWindowLayoutParams().y);
                        }
                    }
                    if(mActionMoveCount == 3) {
                        mActionMoveCount = 0;
                    }
                }
                // Set on every move, even without a preview frame. UP and CANCEL clear it.
                getFloatingWindow().mIsResizing = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mResizeFrame != null) {
                    // The preview decides the final size. A null result leaves the window size
                    // unchanged and sends no onResizeFinished.
                    Point refined = mResizeFrame.getRefinedSize();
                    if (refined != null) {
                        getFloatingWindow().setSize(refined.x, refined.y);
                        if(getFloatingWindow().mUpdateListener != null) {
                            getFloatingWindow().mUpdateListener.onResizeFinished(getFloatingWindow(), getWindowLayoutParams().width, getWindowLayoutParams().height);
                        }
                    }
                    resetResizeFrame();
                }
                getFloatingWindow().mIsResizing = false;
                // Pushes the possibly new size to the window and brings the handle back, since it
                // was hidden on DOWN.
                getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
                updateResizeHandle();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                updateResizeHandle();
                resetResizeFrame();
                if(getFloatingWindow().mUpdateListener != null) {
                    getFloatingWindow().mUpdateListener.onResizeCanceled(getFloatingWindow());
                }
                getFloatingWindow().mIsResizing = false;
                getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
            }
        } else {
            // Non-handle views pass the event to the title view.
            getFloatingWindow().getTitleView().dispatchTouchEvent(event);
        }
        return consume;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // MENU and BACK keys are re-injected from onWindowFocusChanged(boolean)
        // after the window has given up focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // The system handles KEYCODE_HOME itself; the floating window just gives up focus.
            getFloatingWindow().looseFocus();
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Log.d(TAG, "Get event ACTION_DOWN - KEYCODE_MENU");
            getFloatingWindow().setLayoutLimit(false);
            getFloatingWindow().looseFocus();
            mReceiveMenuKeyEvent = true;
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "dispatchKeyEventPreIme");
            Log.d(TAG, "Get event ACTION_UP - KEYCODE_BACK");
            if (getFloatingWindow().mIsImeVisible == false) {
                getFloatingWindow().setLayoutLimit(false);
                getFloatingWindow().looseFocus();
                mReceiveBackKeyEvent = true;
            } else {
                getFloatingWindow().setLayoutLimit(false);
                mReceiveBackKeyEvent = false;
            }
            getFloatingWindow().mIsImeVisible = false;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Treats the title window as sitting directly above the frame view, with its left edge
     * aligned. Example: frame at screen (100, 300) with a title window 400 by 60 gives the box x
     * 100..500, y 240..300, edges included.
     */
    boolean checkPointInsideTitleView(FrameView v, float referenceX, float referenceY) {

        int[] viewLocation   = new int[2];
        int[] windowLocation = new int[2];

        v.getLocationOnScreen(viewLocation);
        windowLocation[0] = viewLocation[0];
        windowLocation[1] = viewLocation[1] - getFloatingWindow().getTitleWindowH();

        return (   referenceX >= windowLocation[0]
                && referenceX <= windowLocation[0] + getFloatingWindow().getTitleWindowW()
                && referenceY >= windowLocation[1]
                && referenceY <= windowLocation[1] + getFloatingWindow().getTitleWindowH());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            int[] location = new int[2];
            Rect rect = new Rect();
            int abHeight = Math.round(mResources.getDimensionPixelSize(R.dimen.frame_drag_strip_height));
            getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right = location[0] + getWidth();
            rect.bottom = location[1] + abHeight;
            if(rect.contains((int)ev.getRawX(), (int)ev.getRawY()) == true) {
                moveEnabled = true;
                result = true;
            } else {
                moveEnabled = false;
            }
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = (int)Math.abs(ev.getRawX() - mDownX);
            int dy = (int)Math.abs(ev.getRawY() - mDownY);

            int diff =  mResources.getDimensionPixelSize(R.dimen.drag_slop);
            if((dx > diff || dy > diff) && moveEnabled) {
                result = true;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends the move state, so the next gesture starts fresh from its own DOWN.
            if(moveEnabled) {
                moveEnabled = false;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        boolean consumed = false;

        Log.i(TAG, "dispatch at frame. " + mActivity.getPackageName() + " " + event.toString());

        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.e(TAG, "dispatchTouchEvent ACTION_OUTSIDE");
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams)this.getLayoutParams();
            if( (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                return false;
            }
        } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e(TAG, "dispatchTouchEvent ACTION_DOWN - moveToTop");
            getFloatingWindow().moveToTop();
            // Uses raw screen coordinates, since the title window is a separate window above this
            // one.
            mIsTouchInTitleView = this.checkPointInsideTitleView(this, event.getRawX(), event.getRawY());
        }

        if(mIsTouchInTitleView == true) {
            // Gestures that start in the title area are passed on without being consumed.
            consumed = super.dispatchTouchEvent(event);
            return false;
        }

        mGestureDetector.onTouchEvent(event);

        if (getFloatingWindow().mIsImeVisible) {
            // Only an outside touch counts here, so touches inside the frame keep the keyboard
            // open.
            if (checkImeWillBeClosed(event)) {
                Log.i(TAG, "user has touched outside of the window and keyboard will be dismissed.");
                getFloatingWindow().clearLayoutLimit();
                getFloatingWindow().hideIme();
            } else {
                Log.i(TAG, "user has touched inside of the window and keyboard will remain.");
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] handleLocation = new int[2];
            boolean touchOnResizeHandle = false;
            if(mResizeHandle != null) {
                mResizeHandle.getLocationOnScreen(handleLocation);

                Rect rect = new Rect(   handleLocation[0], handleLocation[1],
                        handleLocation[0] + mResizeHandle.getWidth(),
                        handleLocation[1] + mResizeHandle.getHeight());
                touchOnResizeHandle =
                        rect.contains((int) event.getRawX(), (int) event.getRawY());
            }
            // A press on the resize handle neither raises nor focuses the window, so resizing does
            // not take focus.
            if(touchOnResizeHandle == false) {
                getFloatingWindow().moveToTop();
                getFloatingWindow().gainFocus();
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            getFloatingWindow().looseFocus();
        }

        consumed = super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public View findFocus() {
        View focused = super.findFocus();
        if (android.os.Build.VERSION.RELEASE.compareTo("4.1.2") <= 0) {
            if (focused != null
                    && !(focused instanceof TextView)
                    && !(focused instanceof WebView)) {
                focused = null;
            }
        }
        return focused;
    }

    /**
     * Reacts to focus moving within this view tree. An enabled, non-button TextView marks the
     * keyboard visible and limits the layout the first time. If the window is already focusable,
     * the keyboard is also requested at once. Nothing happens when the layout params disable the
     * keyboard, or in low-profile or overlay mode.
     */
    private class ImeMonitor implements ViewTreeObserver.OnGlobalFocusChangeListener {
        @Override
        public void onGlobalFocusChanged(View vOld, View vNew) {
            Log.i(TAG, "focus changed from " + vOld + " to " + vNew);
            if (vNew != null && vNew instanceof TextView && !(vNew instanceof Button)) {
                TextView tv = (TextView) vNew;
                InputMethodManager im = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                Log.i(TAG, "tv.isEnabled=" + tv.isEnabled() + " tv.isIputMethodTarget=" + tv.isInputMethodTarget()
                        + " im.isActive=" + im.isActive()
                        + " mIsImeVisible=" + getFloatingWindow().mIsImeVisible);
                if (tv.isEnabled()
                        && !getWindowLayoutParams().dontUseIme
                        && !getFloatingWindow().isInLowProfile()
                        && !getFloatingWindow().isInOverlay()
                        ) {

                    Log.i(TAG, "focus is given to text view");
                    if (getFloatingWindow().mIsImeVisible == false) {
                        getFloatingWindow().setLayoutLimit(true, true);
                        getFloatingWindow().mIsImeVisible = true;
                    }
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        Log.d(TAG, "window already has FOCUSABLE state. Force show IME");
                        getFloatingWindow().requestFocusAndShowKeyboard(vNew);
                    }
                }
            }
            // Reads getShowSoftInputOnFocus by reflection only to log it; any failure is caught
            // and logged.
            if (vNew instanceof EditText) {
                try {
                    Method m = vNew.getClass().getMethod("getShowSoftInputOnFocus");
                    boolean showIme = (Boolean) m.invoke(vNew);
                    Log.i(TAG, "isShowSoftInputOnFocus : " + showIme);
                } catch(Exception e) {
                    Log.e(TAG, "getShowSoftInputOnFocus() - reflection fail, " + e);
                }
            }
        }
    }

    private boolean checkImeWillBeClosed(MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_OUTSIDE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(getFloatingWindow().getBounceAnimator().isRunning()) {
            Log.d(TAG, "configuration changed : cancel bounceAnimator");
            // A running bounce would keep moving the window toward a target from the old
            // configuration.
            getFloatingWindow().getBounceAnimator().cancel();
        }

        if ( isWindowAttached() ) {
            View focused = findFocus();
            if(focused != null) {
                if (getWindowLayoutParams().dontUseIme && focused instanceof EditText) {
                    WindowManager.LayoutParams wp = (WindowManager.LayoutParams)getLayoutParams();
                    getFloatingWindow().updateViewLayoutInSafety(this, wp);

                }
                if (focused instanceof EditText) {
                    adjustSoftInputOnConfigurationChange(newConfig);
                    // Compares against the saved configuration, the same check
                    // adjustSoftInputOnConfigurationChange makes. A failed broadcast is only
                    // logged.
                    if(getFloatingWindow().mSavedConfig.orientation != newConfig.orientation) {
                        Intent intent = new Intent("com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY");
                        intent.putExtra("Inputtype", 10);
                        try {
                            Context pkgContext = Res.getResPackageContext(mActivity);
                            pkgContext.sendBroadcast(intent);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception occured in send Broadcast CLIPTRAY_INPUTTYPE : " + e.getMessage());
                        }

                    }
                }
            }
        }

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        if (isPortrait != getFloatingWindow().isPortrait()) {
            Log.i(TAG, "onConfigurationChanged");

            Log.i(TAG, "getWindowLayoutParams=" + getWindowLayoutParams().toString());

            // Size for the new orientation. The listener hears about it before the layout params
            // change, and only when the size actually changes.
            int size[] = getFloatingWindow().calculateFloatingWindowSize(getWindowLayoutParams());

            if ((size[0] != getWindowLayoutParams().width || size[1] != getWindowLayoutParams().height)
                    && getFloatingWindow().mUpdateListener != null) {
                getFloatingWindow().mUpdateListener.onResizeFinished(getFloatingWindow(), size[0], size[1]);
            }

            if(getFloatingWindow().mIsImeVisible == true) {
                int location[] = new int[2];
                Rect padding = getPadding();
                getFloatingWindow().getFrameView().getLocationOnScreen(location);
                // With the keyboard up, the stored x and y may have been shifted by
                // fitSystemWindows. The real screen location plus background padding is used as
                // the starting point instead.
                getWindowLayoutParams().x = location[0] + padding.left;
                getWindowLayoutParams().y = location[1] + padding.top;
            }

            // Calculate location ratio
            int fixedX = getFloatingWindow()
                    .calculateLocationRatio(mDisplay.widthPixels, mDisplay.heightPixels,
                            getWindowLayoutParams().x + getWindowLayoutParams().width / 2)
                    - size[0] / 2;
            int fixedY = getFloatingWindow()
                    .calculateLocationRatio(mDisplay.heightPixels, mDisplay.widthPixels,
                            getWindowLayoutParams().y + getWindowLayoutParams().height / 2)
                    - size[1] / 2;
            fixedY = getFloatingWindow().calculateFloatingWindowLocationY(fixedY);
            Rect calRect = getFloatingWindow().calculateCorrectPosition(fixedX, fixedY);
            fixedX = calRect.left;
            fixedY = calRect.top;

            // Stores the current centre under the orientation being left. Rotating into landscape
            // saves the portrait centre, and rotating into portrait saves the landscape centre.
            if (!isPortrait) {
                getFloatingWindow().mSavedPortraitX =
                        getWindowLayoutParams().x + getWindowLayoutParams().width / 2;
                getFloatingWindow().mSavedPortraitY =
                        getWindowLayoutParams().y + getWindowLayoutParams().height / 2;
            } else {
                getFloatingWindow().mSavedLandscapeX =
                        getWindowLayoutParams().x + getWindowLayoutParams().width / 2;
                getFloatingWindow().mSavedLandscapeY =
                        getWindowLayoutParams().y + getWindowLayoutParams().height / 2;
            }

            // Once sSavedLocation is set, which happens at the end of every flip, and the keyboard
            // is hidden, the saved centre for the new orientation is reused instead of the mapped
            // position.
            if (getFloatingWindow().sSavedLocation && getFloatingWindow().mIsImeVisible == false) {
                if (isPortrait) {
                    getWindowLayoutParams().x =
                            getFloatingWindow().mSavedPortraitX - size[0] / 2;
                    getWindowLayoutParams().y =
                            getFloatingWindow().mSavedPortraitY - size[1] / 2;
                } else {
                    getWindowLayoutParams().x =
                            getFloatingWindow().mSavedLandscapeX - size[0] / 2;
                    getWindowLayoutParams().y =
                            getFloatingWindow().mSavedLandscapeY - size[1] / 2;
                }

                getWindowLayoutParams().y =
                        getFloatingWindow().calculateFloatingWindowLocationY(getWindowLayoutParams().y);
                Rect calRect2 = getFloatingWindow().calculateCorrectPosition(getWindowLayoutParams().x, getWindowLayoutParams().y);
                getWindowLayoutParams().x = calRect2.left;
                getWindowLayoutParams().y = calRect2.top;
            } else {
                getWindowLayoutParams().x = fixedX;

                // In portrait with the keyboard up, the window goes to the fixed ime_window_y
                // height instead.
                if (getFloatingWindow().mIsImeVisible && isPortrait) {
                    getWindowLayoutParams().y =
                            mResources.getDimensionPixelSize(
                                    R.dimen.ime_window_y);
                } else {
                    getWindowLayoutParams().y = fixedY;
                }
            }
            getWindowLayoutParams().width = size[0];
            getWindowLayoutParams().height = size[1];

            // Shrink the opacity slider when the title is wider than the window.
            if(getFloatingWindow().getTitleViewInterface().getMinimumWidth() > getWindowLayoutParams().width) {
                // The opacity slider gives up the width the title lacks. Example: title minimum
                // width 500 in a 420 wide window shrinks the slider by 80.
                int diff = getFloatingWindow().getTitleViewInterface().getMinimumWidth()  - getWindowLayoutParams().width;
                ViewGroup.LayoutParams llp = getFloatingWindow().getTitleViewInterface().getOpacitySlider().getLayoutParams();
                llp.width -= diff;

                getFloatingWindow().getTitleViewInterface().getOpacitySlider().setLayoutParams(llp);
            }

            getFloatingWindow().clearLayoutLimit();
            Log.i(TAG, "getWindowLayoutParams=" + getWindowLayoutParams().toString());

            getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());

            getFloatingWindow().sSavedLocation = true;
            // A resize preview from the old orientation is dismissed, and the handle refreshed
            // only if one existed.
            if (resetResizeFrame()) {
                updateResizeHandle();
            }

            // Updated last, so the ratio mapping above used the pre-rotation size.
            mDisplay.widthPixels = dm.widthPixels;
            mDisplay.heightPixels = dm.heightPixels;

        }
        getFloatingWindow().mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Move the window back into a valid location.
        getFloatingWindow().bounceFloatingWindow();

        getFloatingWindow().updateViewLayoutInSafety(this, (WindowManager.LayoutParams)getLayoutParams());
        getFloatingWindow().updateViewLayoutInSafety(getFloatingWindow().getTitleView(),
                (WindowManager.LayoutParams)getFloatingWindow().getTitleView().getLayoutParams());

        postInvalidate();
    }

    private void adjustSoftInputOnConfigurationChange(Configuration newConfig) {
        // Acts only on an actual orientation change: the keyboard is hidden and flagged to be
        // shown again later.
        if (getFloatingWindow().mSavedConfig.orientation == newConfig.orientation) {
            return;
        }
        getFloatingWindow().hideIme();
        getFloatingWindow().mImeShouldBeReShown = true;
        return;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        Log.i(TAG, "[" + mActivity.getPackageName() + "]onWindowFocusChanged : " + hasWindowFocus);

        if(mReceiveMenuKeyEvent) {
            Log.d(TAG, "injectKeyEvent : KEYCODE_MENU");
            OsManager osManager = (OsManager)new LGContext(mActivity).getLGSystemService("osservice");
            if (osManager != null) {
                osManager.injectKeyEvent(KeyEvent.KEYCODE_MENU);
                mReceiveMenuKeyEvent = false;
            } else
                Log.e(TAG, "Fail to get osManager");
        }
        else if(mReceiveBackKeyEvent) {
            if(getFloatingWindow().mIsInLowProfile == false) {
                Log.d(TAG, "injectKeyEvent : KEYCODE_BACK");
                OsManager osManager = (OsManager)new LGContext(mActivity).getLGSystemService("osservice");
                if (osManager != null) {
                    osManager.injectKeyEvent(KeyEvent.KEYCODE_BACK);
                    mReceiveBackKeyEvent = false;
                } else
                    Log.e(TAG, "Fail to get osManager");
            }
        }

        if (!hasWindowFocus) {

            Log.w(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
            findViewById(com.lge.app.floating.res.R.id.title_area).postInvalidate();
            findViewById(com.lge.app.floating.res.R.id.main_area).postInvalidate();
        } else {
            findViewById(com.lge.app.floating.res.R.id.title_area).postInvalidate();
            findViewById(com.lge.app.floating.res.R.id.main_area).postInvalidate();

            getFloatingWindow().requestFocusAndShowKeyboard(findFocus());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        getFloatingWindow().onAttachedToWindowFrameView();
        mActivity.getWindow().getDecorView().setContentDescription("Qwindow");
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        mAttachedWhen = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mActivity.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mActivity.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mActivity.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mActivity.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {

        Log.i(TAG, "fitSystemWindows insets=" + insets);

        Rect temp = new Rect(insets.left, insets.top, insets.right, insets.bottom);
        boolean res = super.fitSystemWindows(insets);

        if (temp.bottom != insets.bottom) {
            Log.i(TAG, "fitSystemWindows bottom changed : " + insets.bottom);
            insets.bottom = temp.bottom;
        }

        if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return res;
        }

        if (!getFloatingWindow().mIsImeVisible) {
            Log.i(TAG, "fitSystemWindows mIsImeVisible : " + getFloatingWindow().mIsImeVisible);
            return res;
        }

        if (getWindowLayoutParams().dontUseIme) {
            Log.i(TAG, "getWindowLayoutParams().dontUseIme");
            return res;
        }

        if(getWindowLayoutParams().fullScreen) {
            Log.e(TAG, "cannot happen.");
            return res;
        }

        InputMethodSubtype ims = getFloatingWindow().mInputMethodManager.getCurrentInputMethodSubtype();

        if(ims != null) {
            String mode = ims.getMode();
            if(mode.equals("voice")) {
                Log.i(TAG, mode);
                return res;
            }
        }

        if(!isWindowAttached()) {
            return res;
        }

        DisplayMetrics m = mResources.getDisplayMetrics();

        int statusBarHeight = mResources.getDimensionPixelOffset(R.dimen.status_bar_height);

        // subtract bottom inset: inset + (-offset) = windowBottom - realBottom
        int windowBottom = getFloatingWindow().getFrameWindowY() +
                getFloatingWindow().getFrameWindowH();
        // Example: window bottom 1900 on a 1920 screen with an 800 bottom inset gives offsetY 800
        // + 0 = 800.
        int overlapIME = Math.max(insets.bottom, 0);
        int overlapScreenBottom = Math.max(windowBottom - m.heightPixels, 0);
        int offsetY =  overlapIME + overlapScreenBottom;
        Log.i(TAG, "fitSystemWindows windowBottom=" + windowBottom + " overlapIME=" + overlapIME
                + " overlapScreenBottom=" + overlapScreenBottom);

        // subtract top inset: -inset + (+offset) = windowTop - realTop
        int windowTop = getFloatingWindow().getTitleWindowY() - offsetY;
        // If the title would then sit above the status bar, the window is pushed back down and
        // made shorter by that much. E.g. title y 600 becomes -100, and height 80 gives 180.
        int overlapStatusBar = Math.max(statusBarHeight - windowTop, 0);
        int offsetH = overlapStatusBar;

        Log.i(TAG, "fitSystemWindows windowTop=" + windowTop
                + " overlapStatusBar=" + overlapStatusBar);

        // The y shift is applied even when the title check below returns early. The height cut is
        // applied only when the title stays below the screen top.
        getWindowLayoutParams().y -= offsetY;
        getWindowLayoutParams().y += offsetH;
        int frameHeight = getWindowLayoutParams().height - offsetH;

        Log.i(TAG, "fitSystemWindows offsetY=" + offsetY + " offsetH=" + offsetH);

        if(getFloatingWindow().getTitleWindowY() <= 0) {
            Log.i(TAG, "fitSystemWindows getWindow().getTitleWindowY() <= 0");
            return res;
        } else {
            getWindowLayoutParams().height = frameHeight;

            Rect padding = getPadding();
            int[] location = new int[2];
            getLocationOnScreen(location);
            // x is re-read from the real screen location plus padding, so the position matches
            // what is on screen.
            getWindowLayoutParams().x = location[0] + padding.left;

            getFloatingWindow().updateRealPositionAndSize();

            WindowManager.LayoutParams lp2 = (WindowManager.LayoutParams) getLayoutParams();
            // Padding from the fitting is dropped, because the window itself now moves instead.
            this.setPaddingRelative(0, 0, 0, 0);
            if (lp2.y != getFloatingWindow().getFrameWindowY() ||
                    lp2.height != getFloatingWindow().getFrameWindowH()) {
                lp2.y = getFloatingWindow().getFrameWindowY();
                lp2.height = getFloatingWindow().getFrameWindowH();
                getFloatingWindow().updateViewLayoutInSafety(this, lp2);
                Log.i(TAG, "fitSystemWindows update frame view");
            }
        }

        if (getFloatingWindow().mIsTitleInSeparateWindow) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getFloatingWindow().getTitleView().getLayoutParams();
            if (lp.y != getFloatingWindow().getTitleWindowY()) {
                // On positioning separate title window
                lp.y = getFloatingWindow().getTitleWindowY();
                getFloatingWindow().updateViewLayoutInSafety(getFloatingWindow().getTitleView(), lp);
                Log.i(TAG, "fitSystemWindows update title view");
            }
        }

        invalidate();
        getFloatingWindow().getTitleView().invalidate();
        return res;
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        if(isWindowAttached()) {
            final ViewGroup decormanaged = (ViewGroup) mActivity.getWindow().getDecorView();
            if(decormanaged != null) {
                final View abcv = this.findViewById(
                        mActivity.getResources()
                            .getIdentifier("action_mode_bar_stub", "id", "android"));
                if (abcv != null && abcv.getParent() != null) {
                    mActionModeBarParent = (ViewGroup) abcv.getParent(); // save action mode bar parent and reset it when detached from window
                    mActionModeBarParent.removeView(abcv);
                    decormanaged.addView(abcv);
                }
                return decormanaged.startActionModeForChild(originalView, callback);
            }
        }
        return super.startActionModeForChild(originalView, callback);
    }


    private ViewGroup mActionModeBarParent = null;
    /**
     * Puts the action-mode bar back after detaching. The first decor child whose simple class name
     * is ActionBarContextView is removed and re-added to the parent saved in
     * startActionModeForChild, if any. A null simple name aborts the search.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewGroup managedDecor = (ViewGroup) mActivity.getWindow().getDecorView();
        for (int i = 0; i < managedDecor.getChildCount(); i++) {
            View child = managedDecor.getChildAt(i);
            if (child != null) {
                String className = child.getClass().getSimpleName();
                if(className == null) {
                    Log.e(TAG, "Cannot onDetachedFromWindow - Fail to getSimpleName");
                    return;
                }
                if (className.equals("ActionBarContextView")) {
                    managedDecor.removeView(child);
                    if (mActionModeBarParent != null) {
                        mActionModeBarParent.addView(child);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        Log.i(TAG, "on populate accessibility event. event=" + event.toString());
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        Log.i(TAG, "on request send accessibility. child=" + child.toString() + " event=" + event.toString());

        if(mAttachedWhen + 1000 > System.currentTimeMillis()) {
            return false;
        }
        return super.onRequestSendAccessibilityEvent(child, event);
    }

    int getResizeHandleVisibility() {
        return mResizeHandle.getVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed) {
            Log.i(TAG, "FrameView onLayout changed : " + changed);
        }
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    /**
     * The frame's own touch listener. It forwards events to the default listener only when
     * double-tap minimize is on, and always returns false so the touch continues to normal
     * handling.
     */
    private class FrameMoveTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i(TAG, "FrameMoveTouchListener onTouch");
            if(getFloatingWindow().getLayoutParam().useDoubleTapMinimize) {
                mDefaultTouchListener.onTouch(v, event);
            }

            return false;
        }
    }

    @Override
    public void setAsFocusable(boolean focusable) {
        mIsFocusable = focusable;
    }

    @Override
    public long getAttachedTime() {
        return mAttachedWhen;
    }

    @Override
    public boolean resetResizeFrame() {
        if (mResizeFrame != null) {
            mResizeFrame.dismiss();
            mResizeFrame = null;
            return true;
        }
        return false;
    }

    @Override
    public View getRealView() {
        return this;
    }
}
