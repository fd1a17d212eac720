/*
 * Connects a FloatingWindow to the dock window base class: it reports the window's screen
 * rectangle, produces a dimmed preview bitmap for the dock icon, and moves the window when docking
 * or undocking completes. The constructor attaches one touch listener to both the frame and title
 * views so their events reach handleTouch. Dock callbacks post work to a main-looper handler,
 * which enters or exits low-profile mode through the shared FloatingWindowManager using the
 * resource package name. When undocking finishes, the move is posted at once and the raise,
 * low-profile exit and bounce follow 100 ms later.
 */
package com.lge.app.floating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lge.app.floating.res.R;
import com.lge.dockservice.BaseDockWindow;
import com.lge.dockservice.Res;

class FloatingDockWindow extends BaseDockWindow {
    private static final String TAG = "FloatingDockWindow";
    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    private final Context mContext;
    private final FloatingWindow mFloatingWindow;
    /**
     * Shared manager obtained with a null context; the posted runnables use it to enter or leave
     * low-profile mode.
     */
    private FloatingWindowManager mFwm = FloatingWindowManager.getDefault(null);
    private boolean mIsTitleHidden = false;

    /**
     * Bound to the main looper so window moves and low-profile changes run on the UI thread
     * whichever thread calls the dock callbacks.
     */
    private Handler mHandler = null;

    public FloatingDockWindow(Context context, FloatingWindow floatingWindow) {
        super(context, floatingWindow.getWindowName());
        mContext = context;
        mFloatingWindow = floatingWindow;

        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "onTouch!! : " + event);
                handleTouch(event);
                // Returns false, marking the event as not consumed.
                return false;
            }
        };
        mFloatingWindow.getFrameViewInterface().addListenerToDefaultTouchListener(listener);
        mFloatingWindow.getTitleViewInterface().addListenerToDefaultTouchListener(listener);
        mHandler = new Handler(Looper.getMainLooper());

        // Copied once; later changes to mAppName do not reach appName.
        appName = mFloatingWindow.mAppName;
    }

    @Override
    public Rect getClientRect() {
        final View frameView = mFloatingWindow.getFrameView();
        final View titleView = mFloatingWindow.getTitleView();

        WindowManager.LayoutParams frameParams = (WindowManager.LayoutParams) frameView.getLayoutParams();
        int frameHeight = frameParams.height;

        WindowManager.LayoutParams titleParams = (WindowManager.LayoutParams) titleView.getLayoutParams();
        int titleWidth = titleParams.width;

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int width = titleWidth;
        int height = frameHeight + titleParams.height;

        int titleLocation[] = new int[2];
        titleView.getLocationOnScreen(titleLocation);
        top = titleLocation[1];

        int frameLocation[] = new int[2];
        frameView.getLocationOnScreen(frameLocation);
        left = frameLocation[0];

        right = left + width;
        bottom = top + height;

        Rect rect = new Rect(left, top, right, bottom);
        Log.i(TAG, "getClientRect : ( " + rect.left + " , " + rect.top + " , " +
                rect.right + " , " + rect.bottom + " )");
        return rect;
    }

    @Override
    public void onEnterDockArea() {
        Log.d(TAG, "onEnterDockArea..  enterLowProfile");
        // The window is told it is docked right away, while low-profile mode is entered later on
        // the main thread.
        mFloatingWindow.onDocked();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFwm.handleEnterLowProfile(true, RES_PACKAGE_NAME);
            }
        });
    }

    @Override
    public void onLeaveDockArea() {
        Log.d(TAG, "onLeaveDockArea.. exitLowProfile");
    }

    @Override
    public void onUndockCompleted() {
        Log.d(TAG, "onUndockCompleted");
        // The base class handles completion first; exiting low profile is then queued on the main
        // thread.
        super.onUndockCompleted();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFwm.handleExitLowProfile(RES_PACKAGE_NAME);
            }
        });
    }

    /**
     * Computes where the window lands after undocking: x is shifted by the client's left padding
     * and y by the title view height, less the title content height when isCleanView reports a
     * hidden title. Example: x 50, y 300, padding 10, title height 60, hidden content 40 gives
     * (60, 320).
     */
    public void onFinishingUndockAt(int x, int y) {
        Log.d(TAG, "onFinishingUndockAt.. " + x + ", " + y);

        final Rect clientRect = getClientRect();
        if (clientRect == null) {
            Log.e(TAG, "Cannot onFinishingUndockAt - Fail to getClientRect == null");
            return;
        }
        Log.d(TAG, "client rect is " + clientRect);

        if (mFloatingWindow.getLayoutParams() == null) {
            Log.e(TAG, "Cannot onFinishingUndockAt - Fail to getLayoutParams() == null");
            return;
        }

        int padding = getClientPadding().left;
        final int destinationX = x + padding;

        final int titleHeight = mFloatingWindow.getTitleView().getHeight();
        int newPositionY = y + titleHeight;
        Log.e(TAG, "isCleanView() : " + (isCleanView() > 0));
        // A positive value from isCleanView means the title is hidden.
        mIsTitleHidden = isCleanView() > 0;
        if (mIsTitleHidden) {
            ITitleView titleView = mFloatingWindow.getTitleViewInterface();
            int hiddenHeight = titleView.getLayoutParams().height -
                titleView.getPaddingBottom() - titleView.getPaddingTop();
            newPositionY = newPositionY - hiddenHeight;
        }

        final int destinationY = newPositionY;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "FloatingWindow moves to " + destinationX + ", " + destinationY);
                mFloatingWindow.moveInner(destinationX, destinationY);
            }
        });
        // Posted 100 ms later on the same handler, so it runs after the move above; the window is
        // raised, low profile ends and the bounce starts in that order.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "FloatingWindow move to top and exit low profile");
                mFloatingWindow.moveToTop();
                mFwm.handleExitLowProfile(RES_PACKAGE_NAME);
                mFloatingWindow.bounceFloatingWindow();
            }
        }, 100);
        // Cleared synchronously, before either posted runnable runs.
        FloatingWindow.sSavedLocation = false;
    }

    /**
     * Left, top and bottom come from the frame's left, right and bottom padding, and right from
     * the title view's top padding. Only left is read in this file.
     */
    public Rect getClientPadding() {
        Rect undockViewPadding = mFloatingWindow.getFrameViewInterface().getPadding();
        int left = undockViewPadding.left;
        int top = undockViewPadding.right;
        int right = mFloatingWindow.getTitleView().getPaddingTop();
        int bottom = undockViewPadding.bottom;
        return new Rect(left, top, right, bottom);
    }

    public String appName;

    public String getAppName() {
        Log.i(TAG, "getAppName : " + appName);
        return appName;
    }

    public void updateDockIcon() {
        // Regenerates the preview bitmap and passes it to the base class.
        updateDockIcon(getDockIconBitmap());
    }

    @Override
    public void onDockCompleted(int dockToDirection) {
        Log.i(TAG, "onDockCompleted. Direction : " + dockToDirection);

        Rect clientRect = getClientRect();
        if (clientRect == null) {
            Log.e(TAG, "Exception in onDockCompleted : getClientRect == null");
            return;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int windowWidth = clientRect.width();

        if (dockToDirection == DIRECTION_RIGHT) {
            mFloatingWindow.moveInner(screenWidth, clientRect.top);
        } else if (dockToDirection == DIRECTION_LEFT) {
            mFloatingWindow.moveInner(-windowWidth, clientRect.top);
        }
    }

    @Override
    public int isCleanView() {
        ITitleView titleView = mFloatingWindow.getTitleViewInterface();
        int titleViewHeight = titleView.getLayoutParams().height -
                titleView.getPaddingBottom() - titleView.getPaddingTop();
        Log.i(TAG, "titleViewHeight : " + titleViewHeight);
        return (mFloatingWindow.getLayoutParams().hideTitle && !mFloatingWindow.isInOverlay()) ?
                titleViewHeight : 0;
    }

    @Override
    public Bitmap getDockIconBitmap() {
        Resources r = Res.getResources(mContext);
        Bitmap dockViewBitmap = null;

        Bitmap viewShot = mFloatingWindow.getDockViewBitmap();
        if (viewShot == null) {
            ApplicationInfo ai = mContext.getApplicationInfo();
            PackageManager pm = mContext.getPackageManager();
            Drawable d = pm.getApplicationIcon(ai);
            if (d == null) {
                Log.v(TAG, "generate dummy dock preview");
                dockViewBitmap = Bitmap.createBitmap(r.getDimensionPixelSize(R.dimen.dock_view_width),
                        r.getDimensionPixelSize(R.dimen.dock_view_height), Bitmap.Config.ARGB_8888);
                // Fills with a fixed opaque color when the package manager gives no icon.
                dockViewBitmap.eraseColor(0xFFCCCCFF);
            } else {
                dockViewBitmap = Bitmap.createBitmap(r.getDimensionPixelSize(R.dimen.dock_view_width),
                        r.getDimensionPixelSize(R.dimen.dock_view_height), Bitmap.Config.ARGB_8888);
                Canvas iconCanvas = new Canvas(dockViewBitmap);
                d.setBounds(0, 0, dockViewBitmap.getWidth(), dockViewBitmap.getHeight());
                d.draw(iconCanvas);
            }
        } else {
            dockViewBitmap = Bitmap.createScaledBitmap(viewShot,
                    r.getDimensionPixelSize(R.dimen.dock_view_width),
                    r.getDimensionPixelSize(R.dimen.dock_view_height),
                    true);
        }

        Paint dimPaint = new Paint();
        // With base and pbase both 1 the fraction comes back as is; for example 0.6 gives a paint
        // alpha of 153.
        float dockPreviewAlpha = r.getFraction(R.fraction.dock_preview_alpha, 1, 1);
        Log.v(TAG, "dockPreviewAlpha: " + dockPreviewAlpha);
        dimPaint.setAlpha((int)(dockPreviewAlpha * 255f));
        // Drawing onto a new transparent bitmap makes the lowered alpha part of the returned
        // pixels.
        Bitmap dimmed = Bitmap.createBitmap(dockViewBitmap.getWidth(), dockViewBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas dimCanvas = new Canvas(dimmed);
        dimCanvas.drawBitmap(dockViewBitmap, 0, 0, dimPaint);
        dockViewBitmap = dimmed;

        Log.v(TAG, "dock preview: " + dockViewBitmap);
        return dockViewBitmap;
    }

    @Override
    public String getClientPackageName() {
        // Identifies the dock client by this context's package.
        return mContext.getPackageName();
    }

    @Override
    public void handleTouch(MotionEvent ev) {
        super.handleTouch(ev);
    }
}
