package com.lge.app.floating;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lge.app.floating.res.R;
import com.lge.dockservice.DockWindowService;
import com.lge.dockservice.DockableWindow;
import com.lge.dockservice.Res;

/**
 * The QSlide window of a FloatableActivity: the activity's content in a frame window with a title
 * window directly above it, both laid over other apps. The layout params give the content area
 * on screen; the frame window adds the frame background's padding around it.
 */
public class FloatingWindow {
    private static final String TAG = FloatingWindow.class.getSimpleName();

    /** The package holding the QSlide resources and DockWindowService. */
    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    /** Length of the haptic feedback asked of the dock service, in ms. */
    private static final int VIBRATE_DURATION = 30;

    /**
     * Where and how a floating window is shown. x, y, width and height give the content area in
     * screen pixels.
     */
    public static class LayoutParams {
        public int x;
        public int y;
        public int width;
        public int height;
        /** Bits: 1 resizes horizontally, 2 vertically, 4 keeps the proportion. */
        public int resizeOption;
        public boolean hideTitle;
        public boolean hideFullScreenButton;
        /** Offers the opacity slider that puts the window in overlay mode. */
        public boolean useOverlay;
        public boolean useOverlappingTitle;
        public boolean dontUseIme;
        public boolean fullScreen;
        public boolean useDoubleTapMinimize;
    }

    /** Told about the window's resizing, closing and title touches. */
    public interface OnUpdateListener {
        void onResizeStarted(FloatingWindow window);

        void onResizing(FloatingWindow window, int x, int y);

        void onResizeFinished(FloatingWindow window, int width, int height);

        void onResizeCanceled(FloatingWindow window);

        /** False keeps the window open. */
        boolean onCloseRequested(FloatingWindow window);

        /** False keeps the window floating. */
        boolean onSwitchFullRequested(FloatingWindow window);

        void onTitleViewTouch(FloatingWindow window, MotionEvent event);
    }

    /** A listener that switches to full screen by itself. */
    public interface OnUpdateListener3 extends OnUpdateListener {
        void onSwitchingFullByApp();
    }

    /**
     * Moves the window with a drag. The drag origin (mDownX, mDownY) is the touch point relative
     * to the content origin. A move listener gets every touch after it has been handled, a
     * gesture's first one preceded by a down of its own.
     */
    public static class DefaultTouchListener implements View.OnTouchListener {
        private final FloatableActivity mActivity;
        private final FloatingWindow mWindow;
        private View.OnTouchListener mMoveTouchListener;
        float mDownX;
        float mDownY;
        boolean mHasTouchDownConfirmed = false;

        /** For a view built before the activity holds its window. */
        public DefaultTouchListener(FloatableActivity activity) {
            mActivity = activity;
            mWindow = null;
        }

        public DefaultTouchListener(FloatingWindow window) {
            mActivity = window.mActivity;
            mWindow = window;
        }

        private FloatingWindow getWindow() {
            return mWindow != null ? mWindow : mActivity.mFloatingWindow;
        }

        public void setMoveTouchListener(View.OnTouchListener listener) {
            mMoveTouchListener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FloatingWindow window = getWindow();
            if (window == null) {
                return false;
            }
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int[] position = window.convertViewPositionToWindowPosition(v,
                        (int) event.getX(), (int) event.getY());
                mDownX = position[0];
                mDownY = position[1];
                mHasTouchDownConfirmed = true;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!mHasTouchDownConfirmed && mMoveTouchListener != null) {
                    MotionEvent down = MotionEvent.obtain(event);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    mMoveTouchListener.onTouch(v, down);
                    down.recycle();
                    mHasTouchDownConfirmed = true;
                }
                window.moveInner((int) (event.getRawX() - mDownX), (int) (event.getRawY() - mDownY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A docked window stays where the dock put it.
                if (!window.isWindowDocked()) {
                    window.bounceFloatingWindow();
                }
                mHasTouchDownConfirmed = false;
                break;
            default:
                break;
            }
            if (mMoveTouchListener != null) {
                mMoveTouchListener.onTouch(v, event);
            }
            return true;
        }
    }

    /** Whether positions saved per orientation are restored on rotation. */
    static boolean sSavedLocation = false;

    final FloatableActivity mActivity;
    final String mWindowName;
    final String mAppName;
    final Handler mHandler;
    final InputMethodManager mInputMethodManager;
    FloatingDockWindow mDockWindow;
    OnUpdateListener mUpdateListener;

    final Configuration mSavedConfig;
    boolean mIsPortrait;
    int mSavedPortraitX;
    int mSavedPortraitY;
    int mSavedLandscapeX;
    int mSavedLandscapeY;

    float mAlpha = 1f;
    boolean mIsInOverlayMode = false;
    boolean mIsInLowProfile = false;
    boolean mIsImeVisible = false;
    boolean mImeShouldBeReShown = false;
    boolean mRedirectMoveToDown = false;
    boolean mIsResizing = false;
    boolean mSwitchingFull = false;
    /** The title has a window of its own above the frame window. */
    final boolean mUseSeparateWindow = true;
    final boolean mIsTitleInSeparateWindow = true;

    private final LayoutParams mLayoutParams;
    private final FrameView mFrameView;
    private final TitleView mTitleView;
    private final WindowManager.LayoutParams mFrameParams;
    private final WindowManager.LayoutParams mTitleParams;
    private final ValueAnimator mBounceAnimator;
    private boolean mIsAttached = false;
    private boolean mIsLayoutLimited = false;
    private int mTitleHeight;
    private int mFrameX, mFrameY, mFrameW, mFrameH;
    private int mTitleY, mTitleW, mTitleH;

    FloatingWindow(FloatableActivity activity, LayoutParams params) {
        mActivity = activity;
        mLayoutParams = params;
        mWindowName = activity.getPackageName();
        mAppName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        mHandler = new Handler(Looper.getMainLooper());
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSavedConfig = new Configuration(activity.getResources().getConfiguration());
        mIsPortrait = mSavedConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        mBounceAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBounceAnimator.setDuration(
                activity.getResources().getInteger(android.R.integer.config_shortAnimTime));

        mFrameView = new FrameView(activity, this);
        mTitleView = new TitleView(activity, this);
        mFrameParams = windowParams("FloatingWindow: " + mWindowName);
        mTitleParams = windowParams("FloatingWindow title: " + mWindowName);
    }

    private static WindowManager.LayoutParams windowParams(String title) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.setTitle(title);
        return lp;
    }

    public String getWindowName() {
        return mWindowName;
    }

    public FloatableActivity getActivity() {
        return mActivity;
    }

    public LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    LayoutParams getLayoutParam() {
        return mLayoutParams;
    }

    View getFrameView() {
        return mFrameView;
    }

    View getTitleView() {
        return mTitleView;
    }

    IFrameView getFrameViewInterface() {
        return mFrameView;
    }

    ITitleView getTitleViewInterface() {
        return mTitleView;
    }

    WindowManager getRealWindowManager() {
        return FloatingWindowManager.getDefault(mActivity).getRealWindowManager();
    }

    boolean isAttached() {
        return mIsAttached;
    }

    /**
     * Moves the activity's content into the frame and shows the frame and title windows. The
     * activity's own task goes to the back. Throws IllegalStateException when the window manager
     * refuses the windows.
     */
    void attach() {
        if (mIsAttached) {
            return;
        }
        ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
        }
        mFrameView.setContentView(content);

        mTitleHeight = mTitleView.measureAndGetHeight();
        updateRealPositionAndSize();
        applyWindowPositions();
        WindowManager wm = getRealWindowManager();
        try {
            wm.addView(mFrameView, mFrameParams);
            wm.addView(mTitleView, mTitleParams);
        } catch (RuntimeException e) {
            throw new IllegalStateException("floating window is refused: " + e.getMessage(), e);
        }
        mIsAttached = true;
        mFrameView.update();
        mTitleView.update();
        initFloatingDockWindow();
        mActivity.moveTaskToBack(true);
        moveToTop();
    }

    void closeInner() {
        closeInner(false);
    }

    /**
     * Removes the windows. Switching to full screen gives the content back to the activity and
     * brings it to the front; otherwise the activity finishes.
     */
    void closeInner(boolean switchToFull) {
        if (!mIsAttached) {
            return;
        }
        hideIme();
        mFrameView.resetResizeFrame();
        View content = mFrameView.getContentView();
        mFrameView.setContentView(null);
        removeViewInSafety(mTitleView);
        removeViewInSafety(mFrameView);
        mIsAttached = false;

        boolean toFull = switchToFull || mSwitchingFull;
        mSwitchingFull = false;
        FloatingWindowManager.getDefault(mActivity).removeFloatingWindow(this,
                toFull ? FloatingWindowManager.REASON_SWITCH_TO_FULLMODE
                        : FloatingWindowManager.REASON_FORCE_CLOSE);
        if (toFull) {
            if (content != null) {
                mActivity.setContentView(content);
            }
            Intent intent = new Intent(mActivity, mActivity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } else {
            mActivity.finish();
        }
    }

    private void removeViewInSafety(View view) {
        try {
            getRealWindowManager().removeViewImmediate(view);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "view was not attached: " + view);
        }
    }

    void updateViewLayoutInSafety(View view, WindowManager.LayoutParams params) {
        if (view == null || view.getParent() == null) {
            return;
        }
        try {
            getRealWindowManager().updateViewLayout(view, params);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "cannot update layout of " + view + ": " + e.getMessage());
        }
    }

    /** Recomputes the frame and title windows from the layout params. */
    void updateRealPositionAndSize() {
        Rect padding = mFrameView.getPadding();
        mFrameX = mLayoutParams.x - padding.left;
        mFrameY = mLayoutParams.y - padding.top;
        mFrameW = mLayoutParams.width + padding.left + padding.right;
        mFrameH = mLayoutParams.height + padding.top + padding.bottom;
        mTitleW = mFrameW;
        mTitleH = titleShouldBeHidden() ? 0 : mTitleHeight;
        mTitleY = mFrameY - mTitleH;
    }

    private void applyWindowPositions() {
        mFrameParams.x = mFrameX;
        mFrameParams.y = mFrameY;
        mFrameParams.width = mFrameW;
        mFrameParams.height = mFrameH;
        mFrameParams.alpha = mAlpha;
        mTitleParams.x = mFrameX;
        mTitleParams.y = mTitleY;
        mTitleParams.width = mTitleW;
        mTitleParams.height = mTitleHeight;
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        updateViewLayoutInSafety(mTitleView, mTitleParams);
    }

    int getFrameWindowX() {
        return mFrameX;
    }

    int getFrameWindowY() {
        return mFrameY;
    }

    int getFrameWindowW() {
        return mFrameW;
    }

    int getFrameWindowH() {
        return mFrameH;
    }

    int getTitleWindowY() {
        return mTitleY;
    }

    int getTitleWindowW() {
        return mTitleW;
    }

    int getTitleWindowH() {
        return mTitleH;
    }

    /** Moves the content origin to (x, y), off screen too (the dock moves windows past an edge). */
    void moveInner(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        updateRealPositionAndSize();
        applyWindowPositions();
    }

    void setSize(int width, int height) {
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        updateLayoutParamsInner(mLayoutParams);
    }

    /** Applies changed layout params to both windows and their views. */
    void updateLayoutParamsInner(LayoutParams params) {
        if (params != mLayoutParams) {
            mLayoutParams.x = params.x;
            mLayoutParams.y = params.y;
            mLayoutParams.width = params.width;
            mLayoutParams.height = params.height;
        }
        updateRealPositionAndSize();
        applyWindowPositions();
        mFrameView.update();
        mTitleView.update();
    }

    /**
     * The position and size the content may take: inside the screen, below the status bar and
     * the title.
     */
    Rect calculateCorrectPosition(int x, int y) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int width = mLayoutParams.width;
        int height = mLayoutParams.height;
        int top = getStatusBarHeight() + (titleShouldBeHidden() ? 0 : mTitleHeight);
        x = Math.max(0, Math.min(x, dm.widthPixels - width));
        y = Math.max(top, Math.min(y, dm.heightPixels - height));
        return new Rect(x, y, x + width, y + height);
    }

    boolean isInCorrectPositionAndSize(Rect rect) {
        return rect.left == mLayoutParams.x && rect.top == mLayoutParams.y
                && rect.width() == mLayoutParams.width && rect.height() == mLayoutParams.height;
    }

    /** Maps a position along a screen side of oldLength onto a side of newLength. */
    int calculateLocationRatio(int oldLength, int newLength, int position) {
        if (oldLength == 0) {
            return position;
        }
        return (int) ((long) position * newLength / oldLength);
    }

    /** The content size that fits the current screen, frame and title included. */
    int[] calculateFloatingWindowSize(LayoutParams params) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        Rect padding = mFrameView.getPadding();
        int maxWidth = dm.widthPixels - padding.left - padding.right;
        int maxHeight = dm.heightPixels - getStatusBarHeight() - mTitleHeight - padding.top
                - padding.bottom;
        return new int[] {Math.min(params.width, maxWidth), Math.min(params.height, maxHeight)};
    }

    /** Keeps the title below the status bar. */
    int calculateFloatingWindowLocationY(int y) {
        return Math.max(y, getStatusBarHeight() + (titleShouldBeHidden() ? 0 : mTitleHeight));
    }

    private int getStatusBarHeight() {
        return Res.getResources(mActivity).getDimensionPixelSize(R.dimen.status_bar_height);
    }

    /**
     * Where a touch at (x, y) in view lies relative to the content origin. The title and frame
     * views are placed from the window positions known here.
     */
    int[] convertViewPositionToWindowPosition(View view, int x, int y) {
        int[] origin = new int[2];
        if (view == mTitleView) {
            origin[0] = mFrameX;
            origin[1] = mTitleY;
        } else if (view == mFrameView) {
            origin[0] = mFrameX;
            origin[1] = mFrameY;
        } else {
            view.getLocationOnScreen(origin);
        }
        return new int[] {origin[0] + x - mLayoutParams.x, origin[1] + y - mLayoutParams.y};
    }

    ValueAnimator getBounceAnimator() {
        return mBounceAnimator;
    }

    /** Slides the window back into a correct position when it stands partly off screen. */
    void bounceFloatingWindow() {
        final Rect target = calculateCorrectPosition(mLayoutParams.x, mLayoutParams.y);
        if (!mIsAttached || isInCorrectPositionAndSize(target)) {
            return;
        }
        final int fromX = mLayoutParams.x;
        final int fromY = mLayoutParams.y;
        mBounceAnimator.cancel();
        mBounceAnimator.removeAllUpdateListeners();
        mBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float r = (Float) animation.getAnimatedValue();
                moveInner(fromX + (int) ((target.left - fromX) * r),
                        fromY + (int) ((target.top - fromY) * r));
            }
        });
        mBounceAnimator.start();
    }

    /** Raises both windows above the other floating windows and tells the other processes. */
    void moveToTop() {
        FloatingWindowManager manager = FloatingWindowManager.getDefault(mActivity);
        if (!mIsAttached || manager.isTopWindow(this)) {
            return;
        }
        WindowManager wm = getRealWindowManager();
        try {
            wm.removeViewImmediate(mTitleView);
            wm.removeViewImmediate(mFrameView);
            wm.addView(mFrameView, mFrameParams);
            wm.addView(mTitleView, mTitleParams);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot raise " + mWindowName + ": " + e.getMessage());
        }
        manager.onTopWindowChanged(mWindowName);
        manager.notifyNewTopWindow(this);
    }

    void gainFocus() {
        if (!mIsAttached || mIsInLowProfile) {
            return;
        }
        mFrameParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        mFrameView.setAsFocusable(true);
    }

    void looseFocus() {
        if (mIsImeVisible) {
            hideIme();
        }
        mFrameParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        mFrameView.setAsFocusable(false);
    }

    void setLayoutLimit(boolean limit) {
        setLayoutLimit(limit, false);
    }

    /**
     * A limited layout keeps the windows on screen; for the IME the frame is also resized above
     * it. Without the limit the windows may go past the screen edges.
     */
    void setLayoutLimit(boolean limit, boolean forIme) {
        mIsLayoutLimited = limit;
        if (limit) {
            mFrameParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            if (forIme) {
                mFrameParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            }
        } else {
            mFrameParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mFrameParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        }
        updateViewLayoutInSafety(mFrameView, mFrameParams);
    }

    void clearLayoutLimit() {
        if (mIsLayoutLimited) {
            setLayoutLimit(false, false);
        }
    }

    void handleImeVisibilityChanged(boolean visible) {
        mIsImeVisible = visible;
        if (visible) {
            setLayoutLimit(true, true);
        } else {
            clearLayoutLimit();
        }
    }

    void requestFocusAndShowKeyboard(View view) {
        if (view == null || mLayoutParams.dontUseIme) {
            return;
        }
        view.requestFocus();
        mInputMethodManager.showSoftInput(view, 0);
    }

    void hideIme() {
        if (mIsAttached) {
            mInputMethodManager.hideSoftInputFromWindow(mFrameView.getWindowToken(), 0);
        }
        mIsImeVisible = false;
    }

    boolean titleShouldBeHidden() {
        return mLayoutParams.hideTitle && !mIsInOverlayMode;
    }

    float getOpacity() {
        return mAlpha;
    }

    void setOpacity(float alpha) {
        mAlpha = alpha;
        mFrameParams.alpha = alpha;
        updateViewLayoutInSafety(mFrameView, mFrameParams);
    }

    boolean isInOverlay() {
        return mIsInOverlayMode;
    }

    /** In overlay mode touches pass through the content to the app below; the title still works. */
    void setOverlay(boolean overlay) {
        mIsInOverlayMode = overlay;
        setTouchable(mFrameParams, !overlay);
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        if (!overlay) {
            setOpacity(1f);
        }
        mFrameView.update();
        mTitleView.update();
    }

    private static void setTouchable(WindowManager.LayoutParams lp, boolean touchable) {
        if (touchable) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
    }

    boolean isInLowProfile() {
        return mIsInLowProfile;
    }

    /** Steps aside for another screen: untouchable, and hidden when asked. */
    void enterLowProfile(boolean hide) {
        mIsInLowProfile = true;
        looseFocus();
        setTouchable(mFrameParams, false);
        setTouchable(mTitleParams, false);
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        updateViewLayoutInSafety(mTitleView, mTitleParams);
        int visibility = hide ? View.INVISIBLE : View.VISIBLE;
        mFrameView.setVisibility(visibility);
        mTitleView.setVisibility(visibility);
        mTitleView.update(true);
    }

    void exitLowProfile() {
        mIsInLowProfile = false;
        callBackOnExitingLowProfileMode();
    }

    /** Shows the windows again and makes them touchable (the content not in overlay mode). */
    void callBackOnExitingLowProfileMode() {
        setTouchable(mFrameParams, !mIsInOverlayMode);
        setTouchable(mTitleParams, true);
        updateViewLayoutInSafety(mFrameView, mFrameParams);
        updateViewLayoutInSafety(mTitleView, mTitleParams);
        mFrameView.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.update(false);
    }

    /** Haptic feedback, played by the dock service that holds the permission. */
    void runVibrate() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(RES_PACKAGE_NAME, DockWindowService.class.getName()));
        intent.putExtra(DockWindowService.EXTRA_SERVICE_VIBRATE, VIBRATE_DURATION);
        try {
            mActivity.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot vibrate: " + e.getMessage());
        }
    }

    boolean isPortrait() {
        return mIsPortrait;
    }

    /** Connects the window to the dock service; a previous connection is ended first. */
    void initFloatingDockWindow() {
        if (mDockWindow != null) {
            mDockWindow.terminate();
        }
        mDockWindow = new FloatingDockWindow(mActivity, this);
    }

    boolean isWindowDocked() {
        return getDockState() == DockableWindow.STATE_DOCK;
    }

    int getDockState() {
        return mDockWindow != null ? mDockWindow.getDockState() : DockableWindow.STATE_UNDOCK;
    }

    /** Asks the dock service to give the window back, at the screen centre or where the dock is. */
    void releaseDockInner(String windowName, boolean atCenter) {
        Log.i(TAG, "release dock of " + windowName);
        if (mDockWindow != null) {
            mDockWindow.requestUndock(atCenter);
        }
    }

    /** The window went into the dock: it gives up focus, the keyboard and any resizing. */
    void onDocked() {
        mFrameView.resetResizeFrame();
        clearLayoutLimit();
        looseFocus();
    }

    /** A picture of the frame for the dock icon, or null before the window is shown. */
    Bitmap getDockViewBitmap() {
        if (!mIsAttached || mFrameW <= 0 || mFrameH <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mFrameW, mFrameH, Bitmap.Config.ARGB_8888);
        mFrameView.draw(new Canvas(bitmap));
        return bitmap;
    }

    void onAttachedToWindowFrameView() {
        if (mImeShouldBeReShown) {
            mImeShouldBeReShown = false;
            requestFocusAndShowKeyboard(mFrameView.findFocus());
        }
    }

    void configurationChangeforWindow(Configuration newConfig) {
        mFrameView.doOnConfigurationChanged(newConfig);
        mSavedConfig.setTo(newConfig);
    }

    void configurationChangeForActivity(Configuration newConfig) {
        mActivity.onConfigurationChanged(newConfig);
    }
}
