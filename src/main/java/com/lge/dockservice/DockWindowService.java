/*
 * Keeps one floating dock icon per client package, each added as its own TYPE_PHONE overlay window
 * and stored in mDockViewList under the package name. Clients reach the service through the
 * IDockWindowService stub; most stub calls post their work to the main-looper handler, which
 * creates, shows, hides, moves or removes a DockView. Each DockView handles its own taps, drags,
 * slides and fades, and reports its dock state back to its IBaseDockWindow client. A broadcast
 * receiver turns lock screen, call, cover and low-profile intents into
 * enterLowProfile/exitLowProfile, which fade all docks out or in according to the set of packages
 * still asking for low profile. A watcher thread started on bind removes docks whose package no
 * longer appears among running processes or tasks, and configuration changes rescale or restore
 * dock positions for the new orientation.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This class is core of DockWindow view.
 * Monitors telephony, lock screen and cover events to enter or exit low profile.
 * Dock views are kept in a map keyed by package name.
 * Creates DockViews and handles undock requests.
 */
public class DockWindowService extends Service {
    private final static String TAG = "DockWindowService";

    /**
     * Broadcast action for cover events; setActionAccessoryEvent reads the cover state from the
     * extra named on the next line.
     */
    final static String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    final static String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
    /**
     * Cover states read from EXTRA_ACCESSORY_COVER_STATE; because getIntExtra defaults to 0, an
     * intent without the extra is handled as FRONT_OPENED and exits low profile.
     */
    public final static int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0;
    /**
     * Both FRONT_CLOSED and FRONT_HALFOPEN enter low profile and mark the cover as closed.
     */
    public final static int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 1;
    public final static int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 2;

    /**
     * Low-profile request actions; the requesting package comes from the "package" extra or the
     * alternative package extra, and requests without one are ignored.
     */
    final static String ACTION_DOCK_WINDOW_ENTER_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    final static String ACTION_DOCK_WINDOW_EXIT_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    final static String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN";
    /**
     * When this action carries EXTRA_REMOVED_WINDOW, the dock for that package is killed; without
     * it, every dock is raised to the top instead.
     */
    final static String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";
    final static String EXTRA_REMOVED_WINDOW = "window-remove";

    /**
     * Start-intent extra: a positive value makes onStartCommand vibrate for that many milliseconds
     * and return without going to the foreground.
     */
    public final static String EXTRA_SERVICE_VIBRATE = "com.lge.app.floating.ExtraService.VIBRATE";
    /**
     * Filled by reflection in the static initializer, in order; if any step throws, that field and
     * every field after it stay null, and callers fall back (moveToTop) or keep a default
     * (isKeyguardSecure treated as true).
     */
    private static Method sIsKeyguardSecure, sGetServiceMethod,
            sIWindowManagerStubAsInterfaceMethod, sMoveWindowTokenToTopMethodEx;
    /**
     * Window manager interface object that sMoveWindowTokenToTopMethodEx is invoked on.
     */
    private static Object sIWindowManager;

    private Resources mResources;
    /**
     * Pixel inset from dock_area_berth; getUndockArea shrinks the screen by this amount on the
     * left and right edges.
     */
    public int mDockAreaBerth;

    private WindowManager mWindowManager;

    /**
     * Main-looper handler; binder calls post here so window creation, layout changes and removals
     * run on the main thread in the order they were posted.
     */
    private Handler mHandler;

    private BroadcastReceiver mReceiver;

    /**
     * Concurrent map because the watcher thread and binder threads read it while the main thread
     * adds and removes docks; killdock removes entries during iteration, which ConcurrentHashMap
     * iterators tolerate.
     */
    private final ConcurrentMap<String, DockView> mDockViewList = new ConcurrentHashMap<String, DockView>();
    /**
     * The dock most recently raised by moveToTop or created by initDockWindow; cleared when that
     * dock is killed or undocked.
     */
    private DockView mTopDockView;

    /**
     * Last configuration handled; onConfigurationChanged compares orientation against it and uses
     * its screenHeightDp as the base of the height ratio.
     */
    private final Configuration mCurrentConfig = new Configuration();

    /**
     * Null when no watcher is running; guarded by the synchronized start/stop methods.
     */
    private ClientWatcherThread mClientWatcherThread = null;

    // packages that currently request low profile
    private Set<String> mLowProfileRequests = new HashSet<String>();

    /**
     * When true, the next orientation change rescales dock positions; after a rescale it is set
     * false so a later change restores the saved per-orientation coordinates, until a touch down,
     * window attach or slide end sets it true again.
     */
    boolean refreshDockAxis = true;

    /**
     * Set from cover events; while true, exitLowProfile leaves docks faded out even when no
     * requester remains, and START_STANDARD_HOME does not exit the lock-screen request.
     */
    boolean mIsQuickCoverClosed = false;

    /**
     * One icon window for a client package; it owns its window layout, touch handling, slide and
     * fade animators, and a binder reference to the client that decides dock areas and receives
     * state changes.
     */
    private class DockView extends ImageView {

        private String mPackageName = null;
        private int mDockDirection = DIRECTION_NONE;
        public int mCurrentDockPosX = -1;
        public int mCurrentDockPosY = -1;
        /**
         * Positions saved by updateDockAxis for each orientation after a slide ends;
         * onConfigurationChanged moves docks back to them when refreshDockAxis is false. They stay
         * -1 until first saved.
         */
        int mX_Portrate = -1;
        int mY_Portrate = -1;
        int mX_Landscape = -1;
        int mY_Landscape = -1;

        /**
         * Either DOCK_VIEW_STATE_NONE (hidden, untouchable) or DOCK_VIEW_STATE_DOCK (shown); each
         * change is sent to the client through updateDockState.
         */
        private int mState = DOCK_VIEW_STATE_NONE;
        private TransitionAnimator mSlidingAnimator = null;
        private ValueAnimator mAlphaAnimator = null;
        /**
         * Set when a fade starts rather than when it ends, so a repeated request during a fade
         * hits the early-return checks in applyLowProfile.
         */
        private boolean mIsInLowProfile = false;

        private int mFingerOffsetX = 0;
        private int mFingerOffsetY = 0;

        /**
         * True between an accepted ACTION_DOWN and the following UP or CANCEL; MOVE and UP events
         * arriving without it are ignored. handleDockTouchEvent also sets it directly before
         * replaying an event.
         */
        private boolean mHasTouchDownConfirmed = false;
        /**
         * Chooses the drag mode: a gesture that began on an icon already on a wall keeps the
         * finger's offset inside the icon; otherwise the icon is centred horizontally above the
         * finger.
         */
        private boolean mStartedAsDock = false;
        /**
         * Touch point inside the view at ACTION_DOWN, subtracted from raw coordinates while
         * dragging so the icon does not jump under the finger.
         */
        private int mDockViewTouchOffsetX = 0;
        private int mDockViewTouchOffsetY = 0;

        /**
         * Raw screen position of ACTION_DOWN, used to measure how far later events have moved
         * against the tap slop.
         */
        private int mDownX = -1, mDownY = -1;

        private final GestureDetector mGestureDetector;
        private IBaseDockWindow mClient;
        /**
         * Window size in pixels (width, height) from dock_icon_width/height; the bitmap itself is
         * scaled to dock_view_width/height and centred in this window.
         */
        private final int mIconSize[];

        /**
         * Bitmap as supplied by the client; updateDockIconImage shows a new bitmap without
         * replacing this field.
         */
        private Bitmap mRawDockIcon;

        public final static int DOCK_VIEW_STATE_NONE = 0;
        public final static int DOCK_VIEW_STATE_DOCK = 2;

        public final static int DIRECTION_NONE = -1;
        public final static int DIRECTION_LEFT = 2;
        public final static int DIRECTION_RIGHT = 3;

        /**
         * Only single tap has an effect; onTouchEvent feeds this detector only events that stay
         * within the tap slop, so a drag never reaches onSingleTapUp.
         */
        private class MyGestureListener extends
                GestureDetector.SimpleOnGestureListener {

            /**
             * Returning true makes onTouchEvent return before its switch, so the tap's ACTION_UP
             * is not also handled as a drop.
             */
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                Log.i(TAG, "onSingleTapUp - undockBySingleTabUp");
                undockBySingleTabUp();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }

        }

        /**
         * The window is added first, at alpha 0, because awake and sleep read and update its
         * layout params. If awake or sleep throws RemoteException, the window is removed and the
         * exception is rethrown, so initDockWindow does not put the view in the map.
         */
        DockView(IBaseDockWindow client, String packageName, Bitmap dockIcon,
                int posX, int posY, boolean addAndShow)
                throws RemoteException {
            super(DockWindowService.this);
            Log.i(TAG, "init DockView");
            // The gesture detector's handler binds to the constructing thread's looper, which is
            // the main looper when built from initDockWindow's posted runnable.
            mGestureDetector = new GestureDetector(DockWindowService.this,
                    new MyGestureListener(), new Handler());
            mPackageName = packageName;
            mClient = client;
            mIconSize = new int[2];
            mIconSize[0] = mResources
                    .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_icon_width);
            mIconSize[1] = mResources
                    .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_icon_height);
            // finger offset
            mFingerOffsetX = mIconSize[0] * 0;
            mFingerOffsetY = mIconSize[1] * 0;
            // get icon image
            mRawDockIcon = dockIcon;
            setDockImageToWindow(posX, posY);

            mSlidingAnimator = new TransitionAnimator();
            mSlidingAnimator.setInterpolator(new DecelerateInterpolator());
            mSlidingAnimator
                    .setDuration(mResources
                            .getInteger(com.lge.app.floating.res.R.integer.dock_slide_duration));
            String dockViewContentDescription = mResources
                    .getString(com.lge.app.floating.res.R.string.dock_content_description);
            // If the client cannot be reached for its name, the failure is printed and
            // construction continues with the name left null.
            String appName = null;
            try {
                appName = mClient.getAppName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            dockViewContentDescription += " " + appName;
            setContentDescription(dockViewContentDescription);

            try {
                if (addAndShow) {
                    awake();
                } else {
                    sleep();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured : " + e.getMessage());
                e.printStackTrace();
                removeDockViewWindow();
                throw e;
            }
        }

        /**
         * Drops the map entry and removes the window synchronously; failures such as a view that
         * was never attached are only logged.
         */
        private void removeDockViewWindow() {
            Log.i(TAG, "removeDockViewWindow");
            try {
                mDockViewList.remove(mPackageName);
                mWindowManager.removeViewImmediate(this);
            } catch (Exception e) {
                Log.e(TAG, "Exception occured in removeDockViewWindow : "
                        + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Scales the icon, sets the wall background and adds the window. The y value is clamped
         * using the icon top at posY minus half its height: with a 75-pixel status bar and
         * 150-pixel icon, posY 100 gives top 25, case 1, so y becomes 75; on a 1920-pixel screen,
         * posY 1900 gives top 1825, whose bottom 1975 passes 1920, case 2, so y becomes 1770.
         */
        private void setDockImageToWindow(int posX, int posY) {
            Log.i(TAG, "set Dock Image To Window");
            setImageBitmap(Bitmap
                    .createScaledBitmap(
                            mRawDockIcon,
                            mResources
                                    .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_view_width),
                            mResources
                                    .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_view_height),
                            true));
            setScaleType(ScaleType.CENTER);
            mCurrentDockPosX = posX;
            mCurrentDockPosY = posY;
            // Chooses the background from isInDockArea, which asks the client over binder using
            // the position just stored.
            handleDockBackGround();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.setTitle("DockView: for " + mPackageName);
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
            params.width = mIconSize[0];
            params.height = mIconSize[1];
            params.x = mCurrentDockPosX;
            // initialize dockview as invisible
            params.alpha = 0.0f;

            int inSystemArea = isInSystemArea(mCurrentDockPosY
                    - (params.height / 2));
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            if (inSystemArea == 1) {
                params.y = mResources
                        .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.status_bar_height);
            } else if (inSystemArea == 2) {
                params.y = metrics.heightPixels - params.height;
            } else {
                params.y = mCurrentDockPosY;
            }

            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.START | Gravity.TOP;
            // NOT_FOCUSABLE keeps key input with the window below; LAYOUT_IN_SCREEN with
            // INSET_DECOR lets x and y be given in full-screen coordinates.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.flags &= (~WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Each dock window gets its own token; moveToTop passes this token to
            // moveWindowTokenToTop.
            params.token = new Binder();

            // The stored position takes the clamped y, not the requested one.
            mCurrentDockPosX = params.x;
            mCurrentDockPosY = params.y;
            mWindowManager.addView(this, params);

        }

        /**
         * Rescales to the same view size as the constructor did; the window size is unchanged.
         */
        void updateDockIconImage(Bitmap icon) {
            setImageBitmap(Bitmap.createScaledBitmap(icon,
                    mResources
                            .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_view_width),
                    mResources
                            .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_view_height),
                    true));
        }

        /**
         * Fades this dock out (entering) or in (exiting). Requests that match the current state
         * return at once; a touch in progress is finished by snapping to the wall; only docked
         * views fade. The fade always starts from full 1 or 0, not from the current alpha, so
         * cancelling a running fade and starting the opposite one restarts it from its start
         * value.
         */
        public void applyLowProfile(final boolean isEntering) {
            Log.i(TAG, "applyLowProfile... isEntering : " + isEntering);
            if (mIsInLowProfile && isEntering) {
                Log.i(TAG, "dock views are already in low profile");
                return;
            }
            if (!mIsInLowProfile && !isEntering) {
                Log.i(TAG, "dock views are already not in low profile");
                return;
            }
            // Snaps the icon to the wall of mDockDirection with a move, and clears the touch flag
            // so the later ACTION_UP is ignored instead of being handled as a drop or undock.
            if (isEntering && mHasTouchDownConfirmed) {
                Log.d(TAG,
                        "entering low profile while dockview is being touched... do like touch cancel");
                this.attachToWall(true);
                mHasTouchDownConfirmed = false;
            }
            if (mState != DOCK_VIEW_STATE_DOCK) {
                Log.i(TAG, "ignore applyLowProfile(" + isEntering
                        + ") when dock view is not in dock state ");
                return;
            }
            // Stops a running fade so two animators do not write alpha to the same window.
            if (mAlphaAnimator != null) {
                if (mAlphaAnimator.isStarted() || mAlphaAnimator.isRunning()) {
                    try {
                        mAlphaAnimator.cancel();
                    } catch (Exception e) {
                        Log.e(TAG, "" + e.getStackTrace());
                    }
                    Log.i(TAG, "on anim cancel by "
                            + (isEntering ? "enter" : "exit"));
                }
            }

            Log.i(TAG, (isEntering ? "enter" : "exit")
                    + " low profile for dockview " + mPackageName);
            final float endAlpha = (isEntering ? 0.0f : 1.0f);
            final float startAlpha = (isEntering ? 1.0f : 0.0f);
            mAlphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            mAlphaAnimator.setDuration(mResources
                    .getInteger(com.lge.app.floating.res.R.integer.dock_alpha_duration));
            mAlphaAnimator.setInterpolator(new LinearInterpolator());

            final View targetView = this;
            // Writes each animated alpha into the window params; if the window can no longer be
            // updated, the animator cancels itself.
            mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null) {
                        return;
                    }
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) targetView
                            .getLayoutParams();
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue == null) {
                        Log.e(TAG,
                                "Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
                        return;
                    }
                    lp.alpha = (Float) animatedValue;
                    try {
                        mWindowManager.updateViewLayout(targetView, lp);
                    } catch (Exception e) {
                        try {
                            mAlphaAnimator.cancel();
                        } catch (Exception e2) {
                            Log.e(TAG, "" + e2.getStackTrace());
                        }
                    }
                }
            });
            // The view is made visible as the fade starts so a fade-in can be seen, and made
            // invisible only when a fade-out reaches 0.
            mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    targetView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (endAlpha <= 0.0f) {
                        targetView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            mAlphaAnimator.start();
            mIsInLowProfile = isEntering;
            Log.d(TAG, "onAnimationStart / mIsInLowProfile : "
                    + mIsInLowProfile);
        }

        /**
         * Background matches the wall side; DIRECTION_NONE removes it, and any other value only
         * logs.
         */
        private void handleDockBackGround(int direction) {
            if (direction == DIRECTION_LEFT) {
                setBackgroundResource(com.lge.app.floating.res.R.drawable.dock_bg_left);
            } else if (direction == DIRECTION_RIGHT) {
                setBackgroundResource(com.lge.app.floating.res.R.drawable.dock_bg_right);
            } else if (direction == DIRECTION_NONE) {
                setBackground(null);
            } else {
                Log.e(TAG,
                        "Exceptional case occured in handleDockBackGround.");
            }
        }

        private void handleDockBackGround() {
            handleDockBackGround(isInDockArea());
        }

        /**
         * When a position is known (either coordinate not -1), the window x is shifted right by
         * half the icon width from the stored x, e.g. stored 0 with a 150-pixel icon gives 75;
         * then neighbours on the same wall are respaced and slid. moveToTop's remove-and-add
         * fallback reattaches the view, so this runs again there.
         */
        @Override
        protected void onAttachedToWindow() {
            Log.i(TAG, "onAttachedToWindow DockView : " + mPackageName);

            if (mCurrentDockPosX != -1 || mCurrentDockPosY != -1) {
                LayoutParams lp = (LayoutParams) getLayoutParams();

                lp.x = mCurrentDockPosX + (mIconSize[0] / 2);
                updateViewLayoutInSafety(this, lp);
            }
            updateDockByLocation(this, true);
            refreshDockAxis = true;
            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            Log.i(TAG, "onDetachedFromWindow DockView : " + mPackageName);
        }

        /**
         * Window removal is posted to the main thread, while the map entry, top-dock reference and
         * NONE state change at once; a client that cannot be reached is only logged. Can be called
         * from the watcher thread.
         */
        public void killdock() {

            Log.d(TAG, "execute killdock for " + mPackageName);

            removeViewInUiThread(this);

            if (mTopDockView != null && mTopDockView == this) {
                mTopDockView = null;
            }
            mDockViewList.remove(mPackageName);

            mState = DOCK_VIEW_STATE_NONE;
            try {
                mClient.updateDockState(mState);
            } catch (RemoteException e) {
                Log.d(TAG, "killdock : " + e.toString());
            }
        }

        /**
         * Hides the dock (the window and map entry remain, so initDockWindow can later wake it)
         * and tells the client where undocking finished. If the client cannot be reached, a
         * FORCE_UNDOCK broadcast carries the window name and position and the whole service stops
         * itself.
         */
        public void undock(int currentX, int currentY) {
            Log.d(TAG, "execute undock at " + currentX + ", " + currentY);

            try {
                sleep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (mTopDockView != null && mTopDockView == this) {
                mTopDockView = null;
            }
            mState = DOCK_VIEW_STATE_NONE;
            try {
                mClient.updateDockState(mState);
                mClient.onFinishingUndockAt(currentX, currentY);
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in undock : " + e.getMessage());
                Log.e(TAG,
                        "SendBroadCast to force unDock and stop DockWindowService.");
                Intent intent = new Intent("com.lge.intent.action.FORCE_UNDOCK");
                intent.putExtra("windowname", mPackageName);
                intent.putExtra("posX", currentX);
                intent.putExtra("posY", currentY);
                getApplicationContext().sendBroadcast(intent);
                DockWindowService.this.stopSelf();
            }
        }

        /**
         * The state is reported before the layout changes, so a RemoteException leaves the window
         * as it was and propagates to the caller. The hidden window stays attached but no longer
         * receives touches.
         */
        private void sleep() throws RemoteException {
            Log.i(TAG, "sleep dock");
            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();

            Log.i(TAG, "Dock ( " + mPackageName + " ) go to sleep");
            mState = DOCK_VIEW_STATE_NONE;
            mClient.updateDockState(mState);
            lp.alpha = 0.0f;
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            updateViewLayoutInSafety(this, lp);
        }

        private void awake() throws RemoteException {
            Log.i(TAG, "awake dock");
            awake(mCurrentDockPosX, mCurrentDockPosY, false);
        }

        /**
         * Marks the dock as docked (a report failure is only logged), takes the side from the
         * unadjusted point, then shows the window at the point. From a touch, the point is the
         * finger: finger (500, 800) with a 150x150 icon gives window (425, 650), centred
         * horizontally above the finger.
         */
        private void awake(int posX, int posY, boolean isFromHandleTouch)
                throws RemoteException {
            Log.i(TAG, "awake dock to ( " + posX + " , " + posY + " ) ");
            mState = DOCK_VIEW_STATE_DOCK;
            try {
                mClient.updateDockState(mState);
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException in awake: " + e.getMessage());
            }
            mDockDirection = isInDockArea(posX, posY, posX + mIconSize[0] + 0,
                    posY + mIconSize[1] + 0);

            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();

            Log.i(TAG, "Dock ( " + mPackageName + " ) awaken");
            lp.alpha = 1.0f;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            if (isFromHandleTouch) {
                posX = posX - (mIconSize[0] / 2) - mFingerOffsetX;
                posY = posY - mIconSize[1] - mFingerOffsetY;
            }
            lp.x = posX;
            lp.y = posY;
            mCurrentDockPosX = posX;
            mCurrentDockPosY = posY;
            updateViewLayoutInSafety(this, lp);
        }

        /**
         * Slides the icon horizontally to the x that would centre the client window, then undocks
         * there: screen width 1080 and client width 720 give x = 180. Touches are disabled while
         * sliding; if the client rectangle cannot be read, nothing happens.
         */
        public void undockBySingleTabUp() {
            Log.i(TAG, "undockBySingleTabUp");
            Rect clientRect = null;
            try {
                clientRect = mClient.getClientRect();
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in undockBySingTapUp : "
                        + e.getMessage());
                e.printStackTrace();
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            final int newPosX = (metrics.widthPixels - clientRect.width()) / 2;
            Log.d(TAG, "Start slideTo animation (" + mCurrentDockPosX + " , "
                    + mCurrentDockPosY + ") to (" + newPosX + " , "
                    + mCurrentDockPosY + ")");
            slideTo(newPosX, mCurrentDockPosY,
                    new TransitionAnimator.UpdateListener() {

                        @Override
                        public void onAnimationStart() {
                            LayoutParams lp = (LayoutParams) getLayoutParams();
                            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                            setLayoutParams(lp);
                        }

                        @Override
                        public void onAnimationUpdate(int currentX, int currentY) {
                        }

                        @Override
                        public void onAnimationEnd() {
                            // Also reached when the slide is cancelled, because slideTo routes a
                            // cancel to its end handler.
                            Log.i(TAG, "slideTo animation End. Requesty unDock");
                            undock(newPosX, mCurrentDockPosY);
                        }

                        @Override
                        public void onAnimationCancel() {
                        }
                    });
        }

        /**
         * Rectangle of the icon at its stored position.
         */
        private int isInDockArea() {
            return isInDockArea(mCurrentDockPosX, mCurrentDockPosY,
                    mCurrentDockPosX + mIconSize[0], mCurrentDockPosY
                            + mIconSize[1]);
        }

        /**
         * The client decides which wall side, if any, the rectangle is on; an unreachable client
         * yields DIRECTION_NONE, which on ACTION_UP leads to undock.
         */
        private int isInDockArea(int left, int top, int right, int bottom) {
            int ret = DIRECTION_NONE;
            try {
                ret = mClient.isInDockArea(new Rect(left, top, right, bottom));
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in isInDockArea : "
                        + e.getMessage());
                ret = DIRECTION_NONE;
            }
            return ret;
        }

        /**
         * Low profile swallows all touches; gestures with two or more pointers are not handled.
         * Events within the tap slop of the down point go to the gesture detector first, and a
         * consumed tap returns before the switch; the switch then handles down, drop and drag.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.i(TAG, "onTouchEvent : " + event);

            if (mIsInLowProfile) {
                Log.d(TAG, "ignore touch event " + event.getAction()
                        + " while in low profile");
                return true;
            }

            if (event.getPointerCount() >= 2) {
                return false;
            }

            // A single remaining pointer whose id is not 0 is rewritten as ACTION_UP so the
            // gesture ends as a drop.
            if (event.getPointerId(0) != 0) {
                event.setAction(MotionEvent.ACTION_UP);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                // The detector's result for DOWN is not used, so DOWN always reaches the switch
                // below.
                mGestureDetector.onTouchEvent(event);
            } else {
                int distanceX = Math.abs((int) event.getRawX() - mDownX);
                int distanceY = Math.abs((int) event.getRawY() - mDownY);
                int tapSlop = mResources
                        .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_tap_slop);

                if (distanceX <= tapSlop
                        && distanceY <= tapSlop) {
                    if (mGestureDetector.onTouchEvent(event)) {
                        Log.i(TAG, "mGestureDetector consumed touch event");
                        return true;
                    }
                } else {
                    Log.i(TAG, "prevent send touch event to guestureDetector");
                }
            }

            switch (event.getAction()) {
            // Raises this dock above the others and marks dock positions for rescaling on the next
            // orientation change.
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN - " + mPackageName
                        + " mDockDirection : " + mDockDirection);
                mHasTouchDownConfirmed = true;
                if (mDockDirection != DIRECTION_NONE) {
                    mStartedAsDock = true;
                }
                mDockViewTouchOffsetX = (int) event.getX();
                mDockViewTouchOffsetY = (int) event.getY();

                moveToTop();

                refreshDockAxis = true;

                break;

            // A drop on no dock area undocks at the current position; a drop on a wall sets x to
            // that wall without moving, then updateDockByLocation slides the icon there and pushes
            // neighbours apart.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mHasTouchDownConfirmed) {
                    Log.d(TAG, "ignore touch up without preceding touch down");
                    break;
                }

                Log.i(TAG, "DockView ACTION_UP");
                mDockDirection = isInDockArea((int) event.getRawX(),
                        (int) event.getRawX(), (int) event.getRawX(),
                        (int) event.getRawY());
                handleDockBackGround(mDockDirection);
                if (mDockDirection == DIRECTION_NONE) // need to undocking
                {
                    Log.i(TAG, "Request Undock");
                    undock(mCurrentDockPosX, mCurrentDockPosY);
                } else {
                    Log.i(TAG, "Keep dock state");
                    attachToWall(false);
                    updateDockByLocation(this, true);
                }

                mHasTouchDownConfirmed = false;
                mStartedAsDock = false;
                break;
            // Moves that would put the icon top into the status bar or the icon bottom past the
            // screen are skipped, so the icon stays at its last accepted position.
            case MotionEvent.ACTION_MOVE:
                if (!mHasTouchDownConfirmed) {
                    Log.d(TAG,
                            "ignore touch move without preceding touch down");
                    break;
                }

                if (isInSystemArea((int) event.getRawY() - mDockViewTouchOffsetY) > 0) {
                    Log.i(TAG, "In system Area. Do not handle move.");
                    break;
                }

                mDockDirection = isInDockArea((int) event.getRawX(),
                        (int) event.getRawX(), (int) event.getRawX(),
                        (int) event.getRawY());
                handleDockBackGround(mDockDirection);

                if (mStartedAsDock) {
                    moveTo((int) event.getRawX() - mDockViewTouchOffsetX,
                            (int) event.getRawY() - mDockViewTouchOffsetY);
                } else {
                    moveTo((int) event.getRawX() - (mIconSize[0] / 2)
                            - mFingerOffsetX, (int) event.getRawY()
                            - mIconSize[1] + 0 - mFingerOffsetY);
                }

                break;

            default:
                break;
            }
            return true;
        }

        // returns 1 above the status bar area, 2 below the screen bottom, -1 otherwise
        private int isInSystemArea(int topPosition) {
            // Reads the status bar height and display metrics on every call, so results follow the
            // current orientation.
            int statusBarSize = mResources
                    .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.status_bar_height);

            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);

            if (topPosition < statusBarSize) {
                return 1;
            } else if ((topPosition + mIconSize[1]) > metrics.heightPixels) {
                return 2;
            }
            return -1;
        }

        /**
         * A running slide is cancelled first, otherwise its next frame would overwrite this
         * position; if the animator reports the cancel, slideTo's listener runs its end handling,
         * including any caller listener. The stored position follows the window params.
         */
        private void moveTo(int x, int y) {
            Log.d(TAG, "move to " + x + ", " + y);
            if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
                Log.d(TAG, "Ensure slideTo animation ends before moveTo");
                mSlidingAnimator.cancel();
            }
            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.x = x;
            lp.y = y;
            updateViewLayoutInSafety(this, lp);
            mCurrentDockPosX = x;
            mCurrentDockPosY = y;
        }

        /**
         * Slide with no caller callbacks, used by updateDockPosition.
         */
        private void slideTo(int x, int y) {
            slideTo(x, y, null);
        }

        /**
         * A slide already in progress is ended, so the window sits at that slide's target, and the
         * new slide starts from the current window params, not from the stored fields; the stored
         * fields can therefore hold a target computed elsewhere.
         */
        private void slideTo(final int targetX, final int targetY,
                final TransitionAnimator.UpdateListener listener) {
            Log.d(TAG, "slideTo ( "
                    + mCurrentDockPosX + " , " + mCurrentDockPosY + " ) to ("
                    + targetX + ", " + targetY + ")");
            if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
                Log.d(TAG, "preceding slideTo animation ends");
                mSlidingAnimator.end();
            }
            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();
            mCurrentDockPosX = lp.x;
            mCurrentDockPosY = lp.y;
            mSlidingAnimator.setRangeX(mCurrentDockPosX, targetX);
            mSlidingAnimator.setRangeY(mCurrentDockPosY, targetY);
            mSlidingAnimator
                    .setUpdateListener(new TransitionAnimator.UpdateListener() {

                        @Override
                        public void onAnimationStart() {
                            Log.d(TAG, "slideTo animation started");
                            if (listener != null) {
                                listener.onAnimationStart();
                            }
                        }

                        // Each frame writes the window position; if the window can no longer be
                        // updated, the slide cancels itself. The caller listener is still called
                        // for that frame.
                        @Override
                        public void onAnimationUpdate(final int currentX,
                                final int currentY) {
                            LayoutParams lp = (LayoutParams) getLayoutParams();
                            lp.x = currentX;
                            lp.y = currentY;
                            try {
                                mWindowManager.updateViewLayout(DockView.this,
                                        lp);
                            } catch (Exception e) {
                                try {
                                    mSlidingAnimator.cancel();
                                } catch (Exception e2) {
                                    Log.e(TAG, "" + e2.getStackTrace());
                                }
                            }

                            if (listener != null) {
                                listener.onAnimationUpdate(currentX, currentY);
                            }

                        }

                        // Syncs the stored position to where the window actually is, saves it for
                        // the current orientation, and marks positions for rescaling before the
                        // caller's end callback runs.
                        @Override
                        public void onAnimationEnd() {
                            Log.d(TAG, "slideTo animation ended");
                            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();
                            mCurrentDockPosX = lp.x;
                            mCurrentDockPosY = lp.y;

                            updateDockAxis(DockView.this);
                            refreshDockAxis = true;
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }

                        // A cancelled slide runs the same end handling, so the position is still
                        // saved and the caller's onAnimationEnd still fires.
                        @Override
                        public void onAnimationCancel() {
                            Log.d(TAG, "slideTo animation cancelled");
                            onAnimationEnd();
                        }
                    });

            mSlidingAnimator.start();
        }

        /**
         * Right wall x is screen width minus window width, e.g. 1080 - 150 = 930; left wall x is
         * 0. With needToMove false only the stored x changes and a later moveTo or slide applies
         * it; y is never changed here.
         */
        private void attachToWall(boolean needToMove) {
            Log.i(TAG, "attachToWall for " + this);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = (LayoutParams) getLayoutParams();
            Log.i(TAG, "dock view x = " + lp.x + ", y = " + lp.y
                    + " for " + this);
            if (mDockDirection == DIRECTION_RIGHT) {
                if (needToMove) {
                    moveTo((metrics.widthPixels - lp.width), lp.y);
                } else {
                    mCurrentDockPosX = metrics.widthPixels - lp.width;
                }
            } else if (mDockDirection == DIRECTION_LEFT) {
                if (needToMove) {
                    moveTo(0, lp.y);
                } else {
                    mCurrentDockPosX = 0;
                }
            } else {
                Log.i(TAG, "dock to invalid direction: " + mDockDirection
                        + "(this means undock)");
            }
        }

        /**
         * With the reflected method, raises the window by its token, then adds and at once removes
         * a 0x0 view built from a copy of this dock's params, token included; a failure there is
         * only logged. Without it, the dock is removed and re-added, which reruns
         * onAttachedToWindow. Either way this dock becomes mTopDockView.
         */
        public void moveToTop() {
            Log.i(TAG, "move " + mPackageName + " DockView to top");
            LayoutParams lp = (LayoutParams) getLayoutParams();
            if (sMoveWindowTokenToTopMethodEx != null) {
                try {
                    sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager,
                            lp.token);
                    Log.i(TAG, "sMoveWindowTokenToTopMethodEx called!");

                    final View v = new View(getContext());

                    WindowManager.LayoutParams lphack = new WindowManager.LayoutParams();

                    lphack.copyFrom(lp);
                    lphack.width = 0;
                    lphack.height = 0;

                    mWindowManager.addView(v, lphack);
                    mWindowManager.removeView(v);

                } catch (Exception e) {
                    Log.i(TAG,
                            "cannot move to top using moveWindowTokenToTopMethod.");
                }
            } else {
                mWindowManager.removeViewImmediate(this);
                mWindowManager.addView(this, getLayoutParams());
            }
            mTopDockView = DockView.this;
        }

        /**
         * Layout failures, such as updating a window that is not attached, are logged and
         * otherwise ignored.
         */
        private void updateViewLayoutInSafety(View view,
                WindowManager.LayoutParams params) {
            if (mWindowManager == null) {
                Log.e(TAG,
                        "Exception in updateViewLayoutInSafety - mWindowManager : "
                                + mWindowManager);
                return;
            }

            try {
                mWindowManager.updateViewLayout(view, params);
            } catch (Exception e) {
                Log.e(TAG, "Exception in updateViewLayout - view : " + view);
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Every 1.5 seconds collects process names plus the class and package names of the top
     * activities of up to 100 tasks. A dock is lost when its key contains none of these names as a
     * substring, so a key "a.b.c" is kept by a running name "a.b". Lost docks are killed after the
     * task list is logged.
     */
    private class ClientWatcherThread extends Thread {
        /**
         * Volatile so the loop sees requestStop without taking the lock.
         */
        private volatile boolean stopWatching = false;

        @Override
        public void run() {
            while (!stopWatching) {
                // Sleeping first also paces the rounds that give up early below.
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // An interrupt only cuts this pause short; the loop ends only through
                    // requestStop.
                    e.printStackTrace();
                }
                List<String> processNames = new ArrayList<String>();
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    continue;
                }
                List<RunningAppProcessInfo> apps = activityManager
                        .getRunningAppProcesses();
                List<RunningTaskInfo> tasks = activityManager
                        .getRunningTasks(100);
                if (apps == null || tasks == null) {
                    Log.w(TAG, "Cannot get  RunningAppProcessInfo or RunningTaskInfo.");
                    continue;
                }
                for (RunningAppProcessInfo app : apps) {
                    processNames.add(app.processName);
                }
                for (RunningTaskInfo taskInfo : tasks) {
                    if (taskInfo.topActivity != null) {
                        processNames
                                .add(taskInfo.topActivity.getClassName());
                        processNames
                                .add(taskInfo.topActivity.getPackageName());
                    } else {
                        Log.e(TAG, "Exception : taskInfo.topActivity == null");
                    }
                }

                // Collected first and killed afterwards, so the key set is not changed while it is
                // being scanned.
                ArrayList<String> packageNameToKill = new ArrayList<String>();

                // a dock whose key contains no running process or task name is lost
                for (String packageName : mDockViewList.keySet()) {
                    boolean isLost = true;
                    for (String runningName : processNames) {
                        if (packageName.contains(runningName)) {
                            isLost = false;
                            break;
                        }
                    }
                    if (isLost) {
                        packageNameToKill.add(packageName);
                    }
                }
                if (packageNameToKill.size() != 0) {
                    for (String packageName : packageNameToKill) {
                        final DockView dockView = mDockViewList
                                .get(packageName);
                        if (dockView != null) {
                            Log.d(TAG,
                                    "ClientWatcher found that "
                                            + packageName
                                            + " is lost in running process list.. remove it from dock view list accordingly.");
                            // The second task query is only logged, to record what was running
                            // when the dock was judged lost.
                            List<RunningTaskInfo> tasks2 = activityManager
                                    .getRunningTasks(100);
                            if (tasks2 != null) {

                                int i = 0;
                                for (RunningTaskInfo taskInfo : tasks2) {
                                    Log.d(TAG,
                                            "#" + i
                                                    + ": taskInfo.baseActivity = "
                                                    + (taskInfo.baseActivity == null ? "null"
                                                    : taskInfo.baseActivity
                                                            .getPackageName()
                                                    + "/"
                                                    + taskInfo.baseActivity
                                                            .getClassName()));
                                    Log.d(TAG,
                                            "#"
                                                    + i
                                                    + ": taskInfo.topActivity = "
                                                    + (taskInfo.topActivity == null ? "null"
                                                    : taskInfo.topActivity
                                                            .getPackageName()
                                                    + "/"
                                                    + taskInfo.topActivity
                                                            .getClassName()));
                                    i++;
                                }
                            }

                            // Runs on this watcher thread: the map entry goes at once, the window
                            // removal is posted to the main thread, and the state report is a
                            // binder call.
                            dockView.killdock();
                        }
                    }
                }
            }
        }

        /**
         * The loop exits after its current round; the thread is not joined.
         */
        public synchronized void requestStop() {
            stopWatching = true;
        }
    }

    /**
     * Synchronized with stopClientWatcherThread so at most one watcher runs; stopping clears the
     * reference, so a later bind starts a new one.
     */
    synchronized void startClientWatcherThread() {
        if (mClientWatcherThread == null) {
            Log.i(TAG, "ClientProcessWatcherThread start");
            mClientWatcherThread = new ClientWatcherThread();
            mClientWatcherThread.start();
        }
    }

    synchronized void stopClientWatcherThread() {
        if (mClientWatcherThread != null) {
            Log.i(TAG, "ClientWatcherThread stop");
            mClientWatcherThread.requestStop();
            mClientWatcherThread = null;
        }
    }

    /**
     * Every bind returns the same stub and makes sure the watcher is running.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "on bind");
        startClientWatcherThread();
        return mDockWindowService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // if all the dockviews lost its callback (client process is dead)
        // because of who knows what reason, try to kill the dock.
        // otherwise, dockview might be hang..
        Log.i(TAG, "on unbind");
        // Each dock whose client binder is dead is killed; docks of live clients are kept even
        // after unbind.
        for (Map.Entry entry : mDockViewList.entrySet()) {
            if (((DockView) entry.getValue()).mClient != null) {
                if (!((DockView) entry.getValue()).mClient.asBinder()
                        .isBinderAlive()) {
                    Log.d(TAG, "Client " + ((DockView) entry.getValue()).mPackageName + " seems to died. Let's killdock");
                    ((DockView) entry.getValue()).killdock();
                }
            }
        }

        return super.onUnbind(intent);
    }

    /**
     * Only logs; the watcher is not restarted here.
     */
    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "on rebind");
    }

    /**
     * Registered in onCreate for the actions listed there; dispatches on the action string and,
     * for low-profile actions, on the sender package.
     */
    class DockWindowEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (this) {
                // The sender is read from "package" first and from the alternative package extra
                // only when the first is missing.
                String sender = intent.getStringExtra("package");
                if (sender == null) {
                    // fall back to the alternative package extra
                    sender = intent
                            .getStringExtra("com.lge.intent.extra.package");
                }

                Log.d(TAG, "Intent Action : " + intent.getAction()
                        + " from " + sender);
                // With no docks every intent is dropped, including cover and phone events, so
                // mIsQuickCoverClosed is not updated while no dock exists.
                if (mDockViewList.size() == 0) {
                    Log.i(TAG, "no dock view to handle received intent");
                    return;
                }
                if (intent.getAction().equals(ACTION_FLOATING_WINDOW_CHANGED)) {
                    final String packageName = intent
                            .getStringExtra(EXTRA_REMOVED_WINDOW);
                    Log.d(TAG, "Removed Window  : " + packageName);
                    // No removed-window name means the floating windows changed in some other way,
                    // so all docks are raised above them.
                    if (packageName == null) {
                        for (DockView dockView : mDockViewList.values()) {
                            dockView.moveToTop();
                        }
                    } else {
                                Log.d(TAG,
                                        "terminate Dock"
                                                + " - cause of floating window removed");

                                DockView dockView2kill = mDockViewList.get(packageName);
                                if (dockView2kill != null) {
                                    Log.v(TAG, "kill dockview for " + dockView2kill.mPackageName);
                                    dockView2kill.killdock();
                                    removeViewInUiThread(dockView2kill);
                                } else {
                                    Log.v(TAG, "can't find dockview for " + packageName);
                                }
                    }
                } else if (intent.getAction().equals(
                        ACTION_DOCK_WINDOW_ENTER_LOWPROFILE)) {
                    if (sender == null || sender.length() == 0) {
                        Log.w(TAG,
                                "low profile intent with NULL package name is ignored");
                        return;
                    }
                    Log.v(TAG, "on enterLowProfile by " + sender);
                    enterLowProfile(sender);
                } else if (intent.getAction().equals(
                        ACTION_DOCK_WINDOW_EXIT_LOWPROFILE)) {
                    if (sender == null || sender.length() == 0) {
                        Log.w(TAG,
                                "low profile intent with NULL package name is ignored");
                        return;
                    }
                    Log.v(TAG, "on exitLowProfile by " + sender);
                    exitLowProfile(sender);
                } else if (intent.getAction()
                        .equals("com.lge.lockscreen.intent.action.START_KIDSHOME")) {
                    // Guest-mode start and end are only logged.
                    Log.i(TAG, "dock ENTER_GUEST_MODE");
                } else if (intent.getAction().equals("com.lge.lockscreen.intent.action.END_KIDSHOME")) {
                    Log.i(TAG, "dock EXIT_GUEST_MODE");
                } else if (intent.getAction().equals(
                        "com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE")) {
                    Log.i(TAG, "dock LockScreen");
                    // Lock screen creation is recorded under the requester key "LOCKSCREEN";
                    // START_STANDARD_HOME exits that key only while the cover is open.
                    enterLowProfile("LOCKSCREEN");
                } else if (intent.getAction().equals(
                        "com.lge.lockscreen.intent.action.START_STANDARD_HOME")) {
                    Log.i(TAG, "dock StandardHome");
                    if (!mIsQuickCoverClosed) {
                        exitLowProfile("LOCKSCREEN");
                    }
                } else if (intent.getAction().equals(ACTION_ACCESSORY_EVENT)) {
                    setActionAccessoryEvent(intent);
                } else if (intent.getAction().equals(
                        DockWindowService.ACTION_FULLSCREEN_CALL_INCOMING)
                        || intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    setActionPhoneStateChanged(intent, sender);
                }
            }
        }

        /**
         * A fullscreen incoming call enters low profile under the sender's key only while the
         * keyguard restricts input. For PHONE_STATE, OFFHOOK enters low profile under "phone" only
         * with a secure keyguard shown and otherwise exits it; IDLE exits it; any other state,
         * such as ringing, is ignored.
         */
        private void setActionPhoneStateChanged(Intent intent,
                String sender) {
            if (intent.getAction().equals(
                    DockWindowService.ACTION_FULLSCREEN_CALL_INCOMING)) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                final boolean isKeyguardOn = keyguardManager
                        .inKeyguardRestrictedInputMode();
                Log.d(TAG, "check low profile condition: isKeyguardOn = "
                        + isKeyguardOn);
                if (isKeyguardOn) {
                    Log.v(TAG, "on enterLowProfile with INCOMING_FULLSCREEN by " + sender);
                    enterLowProfile(sender);
                }
            } else {
                String state = intent.getStringExtra(
                        TelephonyManager.EXTRA_STATE);
                if (state != null) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        final boolean isKeyguardOn = keyguardManager
                                .inKeyguardRestrictedInputMode();
                        // stays true where isKeyguardSecure cannot be invoked
                        boolean isKeyguardSecure = true;
                        // The reflective check runs only above API 15; if it cannot be invoked
                        // (including a null method), isKeyguardSecure stays true and an off-hook
                        // call with the keyguard on enters low profile.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            try {
                                isKeyguardSecure = (Boolean) sIsKeyguardSecure
                                        .invoke(getSystemService(Context.KEYGUARD_SERVICE));
                                Log.i(TAG, "success to invoke isKeyguardSecure");
                            } catch (Exception e) {
                                Log.i(TAG, "fail to invoke isKeyguardSecure");
                                Log.e(TAG, e.toString());
                            }
                        }
                        Log.d(TAG, "check low profile condition: isKeyguardOn = "
                                + isKeyguardOn + ", isKeyguardSecure = "
                                + isKeyguardSecure);
                        if (isKeyguardOn) {
                            if (isKeyguardSecure) {
                                Log.v(TAG, "on enterLowProfile with phone state OFFHOOK by "
                                        + "phone");
                                enterLowProfile("phone");
                            } else {
                                Log.v(TAG, "exit low profile on STATE_OFFHOOK with non-secure keyquard");
                                exitLowProfile("phone");
                            }
                        } else {
                            Log.v(TAG, "exit low profile on STATE_OFFHOOK with no keyquard");
                            exitLowProfile("phone");
                        }
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        Log.v(TAG,
                                "on exitLowProfile with phone state IDLE by " + "phone");
                        exitLowProfile("phone");
                    }
                }
            }
        }

        /**
         * On opening, exitLowProfile only posts its work; since this receiver runs on the main
         * thread, the flag is already false when that posted work checks it. On closing, the
         * request is recorded at once and the flag blocks later exits.
         */
        private void setActionAccessoryEvent(Intent intent) {
            int state = intent.getIntExtra(DockWindowService.EXTRA_ACCESSORY_COVER_STATE, 0);

            Log.i(TAG, "state : " + state);

            if (state == DockWindowService.EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
                Log.i(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
                exitLowProfile("com.lge.coverapp");
                mIsQuickCoverClosed = false;
            } else if (state == DockWindowService.EXTRA_ACCESSORY_STATE_FRONT_CLOSED
                    || state == DockWindowService.EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN) {
                Log.i(TAG,
                        "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN ");
                enterLowProfile("com.lge.coverapp");
                mIsQuickCoverClosed = true;
            }
        }
    }

    /**
     * The requester is recorded at once under the lock, while the fade is posted to the main
     * thread. With no docks nothing is recorded. Docks already faded out ignore the repeated
     * request.
     */
    private void enterLowProfile(final String requester) {
        if (mDockViewList.size() == 0) {
            return;
        }
        synchronized (mLowProfileRequests) {
            mLowProfileRequests.add(requester);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "enter low profile for "
                        + mDockViewList.keySet());

                for (DockView dockView : mDockViewList.values()) {
                    Log.d(TAG, "entering low profile for "
                            + dockView.mPackageName + " by " + requester);
                    dockView.applyLowProfile(true);
                }
            }
        });
    }

    /**
     * Runs on the main thread: drops the requester, then, if others remain, keeps only keys that
     * match a running package name, with "phone" counted as running while a call is not idle.
     * Example: {"phone", X} with exit("phone") leaves {X}; if X is not running, the set empties
     * and every dock fades in unless the cover is closed.
     */
    private void exitLowProfile(final String requester) {
        if (mDockViewList.size() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "exit low profile for "
                        + mDockViewList.keySet());
                synchronized (mLowProfileRequests) {
                    mLowProfileRequests.remove(requester);
                    Context context = DockWindowService.this;
                    if (!mLowProfileRequests.isEmpty()) {
                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        // If the activity manager or process list is unavailable, the requester is
                        // still removed but no dock is faded either way.
                        if (am == null) {
                            return;
                        }
                        List<RunningAppProcessInfo> apps = am.getRunningAppProcesses();
                        if (apps == null) {
                            return;
                        }
                        Set<String> allRunningPkgs = new HashSet<String>();
                        for (RunningAppProcessInfo app : apps) {
                            String pkgList[] = app.pkgList;
                            for (String pkg : pkgList) {
                                allRunningPkgs.add(pkg);
                            }
                        }
                        TelephonyManager telephonyManager = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                            allRunningPkgs.add("phone");
                        }
                        Set<String> newLowProfileRequests = new HashSet<String>();
                        newLowProfileRequests.addAll(mLowProfileRequests);
                        for (String requesterPkg : mLowProfileRequests) {
                            if (!allRunningPkgs.contains(requesterPkg)) {
                                Log.i(TAG, "package " + requesterPkg
                                        + " seems to died. removing it from mLowProfileRequests");
                                newLowProfileRequests.remove(requesterPkg);
                            }
                        }
                        mLowProfileRequests = newLowProfileRequests;
                    }
                    if (mLowProfileRequests.isEmpty()) {
                        if (mIsQuickCoverClosed) {
                            Log.i(TAG, "no low profile requester left.. But Quick cover closed. Do not apply Low Profile.");
                        } else {
                            Log.i(TAG, "no low profile requester left.. exit low profile");
                            for (DockView dockView : mDockViewList.values()) {
                                dockView.applyLowProfile(false);
                            }
                        }
                    } else {
                        // Docks already in low profile return early from applyLowProfile, so this
                        // only fades out docks that are shown.
                        Log.i(TAG,
                                "we have low profile requester yet.. re-enter low profile");
                        for (DockView dockView : mDockViewList.values()) {
                            dockView.applyLowProfile(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads dock resources through Res, registers the event receiver, and resets the dock map and
     * request set before any client can bind.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "on create");
        super.onCreate();

        mResources = Res.getResources(this);

        mReceiver = new DockWindowEventReceiver();
        IntentFilter dockWindowEvent = new IntentFilter();
        dockWindowEvent.addAction(ACTION_FLOATING_WINDOW_CHANGED);
        dockWindowEvent.addAction(ACTION_DOCK_WINDOW_ENTER_LOWPROFILE);
        dockWindowEvent.addAction(ACTION_DOCK_WINDOW_EXIT_LOWPROFILE);
        dockWindowEvent.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
        dockWindowEvent.addAction(ACTION_ACCESSORY_EVENT);
        dockWindowEvent.addAction("com.lge.lockscreen.intent.action.START_KIDSHOME");
        dockWindowEvent.addAction("com.lge.lockscreen.intent.action.END_KIDSHOME");
        dockWindowEvent.addAction("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE");
        dockWindowEvent.addAction("com.lge.lockscreen.intent.action.START_STANDARD_HOME");
        dockWindowEvent.addAction("android.intent.action.PHONE_STATE");
        dockWindowEvent.addAction("android.intent.action.USER_SWITCHED");
        registerReceiver(mReceiver, dockWindowEvent);

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mDockViewList.clear();
        mLowProfileRequests.clear();
        mCurrentConfig.updateFrom(getResources().getConfiguration());
        mHandler = new Handler(Looper.getMainLooper());

        mDockAreaBerth = mResources
                .getDimensionPixelOffset(com.lge.app.floating.res.R.dimen.dock_area_berth);
    }

    /**
     * killdock on each dock removes it from the map during iteration and posts its window removal;
     * the watcher is stopped only after the two-second pause returns without interruption.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "on destroy");
        super.onDestroy();
        Log.d(TAG, "Execute killDock to ensure all dock views are removed.");
        for (Map.Entry<String, DockView> entry : mDockViewList.entrySet()) {
            entry.getValue().killdock();
        }
        try {
            Thread.sleep(2000);
            stopClientWatcherThread();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        unregisterReceiver(mReceiver);
        mDockViewList.clear();
        mLowProfileRequests.clear();
        // Removes the foreground notification set up in onStartCommand.
        stopForeground(true);
    }

    /**
     * Respaces docked views on the same wall as basedockView. The base goes in both lists; others
     * go above or below by y, and an exact tie is nudged down by one pixel into the upper list.
     * Example with a 150-pixel icon: base 500, others 450 and 560 give upper [500, 450] and lower
     * [500, 560]; avoidDock moves 450 to 350 and 560 to 650. Docks are then clamped to the screen,
     * and slid when move is true.
     */
    private void updateDockByLocation(DockView basedockView, boolean move)
    {
        Log.i(TAG, "update Dock position by Location..." + "BaseDock : "
                + basedockView.mPackageName);

        ArrayList<DockView> upperDockViewList = new ArrayList<DockView>();
        ArrayList<DockView> lowerDockViewList = new ArrayList<DockView>();

        Log.i(TAG, "1. divide Dock with upper and lower group.");
        for (DockView dockview : mDockViewList.values()) {

            if (dockview.mState != DockView.DOCK_VIEW_STATE_DOCK
                    || basedockView.mDockDirection != dockview.mDockDirection
                    ) {
                continue;
            }
            if (dockview.mPackageName.equals(basedockView.mPackageName)) {
                upperDockViewList.add(dockview);
                lowerDockViewList.add(dockview);
            } else {
                if (basedockView.mCurrentDockPosY < dockview.mCurrentDockPosY) {
                    lowerDockViewList.add(dockview);
                } else {
                    if (basedockView.mCurrentDockPosY > dockview.mCurrentDockPosY) {
                        upperDockViewList.add(dockview);
                    } else if (basedockView.mCurrentDockPosY == dockview.mCurrentDockPosY) {
                        dockview.mCurrentDockPosY++;
                        upperDockViewList.add(dockview);
                    }
                }
            }
        }

        for (int i = 0; i < upperDockViewList.size(); i++) {
            Log.i(TAG,
                    "upperDockList : " + upperDockViewList.get(i).mPackageName);
        }

        for (int i = 0; i < lowerDockViewList.size(); i++) {
            Log.i(TAG,
                    "lowerDockList : "
                            + lowerDockViewList.get(i).mPackageName);
        }
        Log.i(TAG, "2. sort each group");
        sortDockList(upperDockViewList, false);
        sortDockList(lowerDockViewList, true);
        Log.i(TAG, "3. relocate all DockViews (push)");
        avoidDock(upperDockViewList, true);
        avoidDock(lowerDockViewList, false);
        Log.i(TAG, "4. check stick out DockView & relocate");
        reloateIfStickOut();
        Log.i(TAG, "5. update all position of DockView.");
        if (move)
        {
            updateDockPosition();
        }
    }

    /**
     * In-place exchange sort by stored y, ascending or descending; quadratic in the number of
     * docks.
     */
    private void sortDockList(ArrayList<DockView> dockviews,
            boolean isAscending) {
        for (int endIndex = 0; endIndex < dockviews.size(); endIndex++) {
            for (int i = endIndex + 1; i < dockviews.size(); i++) {
                if (isAscending) {
                    if (dockviews.get(endIndex).mCurrentDockPosY > dockviews
                            .get(i).mCurrentDockPosY) {
                        DockView tempView = dockviews.get(endIndex);
                        dockviews.set(endIndex, dockviews.get(i));
                        dockviews.set(i, tempView);
                    }
                } else {
                    if (dockviews.get(endIndex).mCurrentDockPosY < dockviews
                            .get(i).mCurrentDockPosY) {
                        DockView tempView = dockviews.get(endIndex);
                        dockviews.set(endIndex, dockviews.get(i));
                        dockviews.set(i, tempView);
                    }
                }
            }
        }
    }

    /**
     * Walks the list from its first entry, comparing each dock with the previous one as already
     * adjusted, so pushes cascade: upward [500, 480, 470] becomes [500, 350, 200] with a 150-pixel
     * icon. A list of one is left as is; an empty list skips the loop.
     */
    private void avoidDock(ArrayList<DockView> dockviews, boolean isAbove) {

        int aDockIconoffset = Res.getResources(this)
                .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_icon_height);
        if (dockviews.size() == 1) {
            return;
        }

        for (int indexOfBaseDock = 1; indexOfBaseDock < dockviews.size(); indexOfBaseDock++) {
            if (Math.abs(dockviews.get(indexOfBaseDock - 1).mCurrentDockPosY
                    - dockviews.get(indexOfBaseDock).mCurrentDockPosY) < aDockIconoffset) {
                if (isAbove) {
                    dockviews.get(indexOfBaseDock).mCurrentDockPosY = dockviews
                            .get(indexOfBaseDock - 1).mCurrentDockPosY
                            - aDockIconoffset;
                } else {
                    dockviews.get(indexOfBaseDock).mCurrentDockPosY = dockviews
                            .get(indexOfBaseDock - 1).mCurrentDockPosY
                            + aDockIconoffset;
                }

            }
        }
    }

    /**
     * Slides each docked view from its current window position to its stored position, which
     * updateDockByLocation has just computed; a copy of the map is iterated.
     */
    private void updateDockPosition() {
        Log.d(TAG, "updateDockPosition ");
        Map<String, DockView> tempDockViewList = new HashMap<String, DockView>();
        tempDockViewList.putAll(mDockViewList);
        for (DockView dockview : tempDockViewList.values()) {
            if (dockview.mState != DockView.DOCK_VIEW_STATE_DOCK) {
                continue;
            }
                Log.i(TAG, "Update x,y axis in Landscape and Protrate mode");
                mDockViewList.get(dockview.mPackageName).slideTo(dockview.mCurrentDockPosX, dockview.mCurrentDockPosY);
        }
    }

    /**
     * Saves the current position under the current orientation for onConfigurationChanged to
     * restore later.
     */
    private void updateDockAxis(DockView changedDockview) {
        if (changedDockview.mState != DockView.DOCK_VIEW_STATE_DOCK) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
            changedDockview.mX_Landscape = changedDockview.mCurrentDockPosX;
            changedDockview.mY_Landscape = changedDockview.mCurrentDockPosY;
        } else {
            // Protrait
            changedDockview.mX_Portrate = changedDockview.mCurrentDockPosX;
            changedDockview.mY_Portrate = changedDockview.mCurrentDockPosY;
        }
    }

    /**
     * Copies the stored x and y of each listed dock onto the map entry with the same package name.
     */
    private void updateDock(ArrayList<DockView> dockviews) {
        for (int selectedDock = 0; selectedDock < dockviews.size(); selectedDock++) {
            for (DockView dockview : mDockViewList.values()) {
                if (dockview.mPackageName.compareTo(
                        dockviews.get(selectedDock).mPackageName) == 0) {
                    dockview.mCurrentDockPosX = dockviews.get(selectedDock).mCurrentDockPosX;
                    dockview.mCurrentDockPosY = dockviews.get(selectedDock).mCurrentDockPosY;
                }
            }
        }
    }

    /**
     * Pulls docked views back on screen: a y above the status bar becomes status bar height + 1; a
     * bottom past the screen is moved up, e.g. 1850 on a 1920 screen with a 150-pixel icon becomes
     * 1770. Each moved dock then has its neighbours respaced without sliding.
     */
    private void reloateIfStickOut()
    {
        Log.d(TAG, "reloateIfStickOut ");

        int aDockIconoffset = Res.getResources(this)
                .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.dock_icon_height);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);

        int statusBarSize = mResources
                .getDimensionPixelSize(com.lge.app.floating.res.R.dimen.status_bar_height);
        int totalScreenLength = metrics.heightPixels;
        for (DockView dockview : mDockViewList.values()) {
            if (dockview.mState != DockView.DOCK_VIEW_STATE_DOCK) {
                continue;
            }
            if (dockview.mCurrentDockPosY < (statusBarSize)) {
                dockview.mCurrentDockPosY = statusBarSize + 1;
                Log.i(TAG, "reloateIfStickOut 1: " + dockview.mCurrentDockPosY);
                updateDockByLocation(dockview, false);

            } else if ((dockview.mCurrentDockPosY + aDockIconoffset) > totalScreenLength) {
                dockview.mCurrentDockPosY = totalScreenLength - aDockIconoffset;
                Log.i(TAG, "reloateIfStickOut 2: " + dockview.mCurrentDockPosY);
                updateDockByLocation(dockview, false);

            } else {
                Log.i(TAG, "reloateIfStickOut 3: Do nothing");
                continue;
            }
        }

    }
    /**
     * With no docked view only the stored config is updated. On an orientation change, either
     * saved per-orientation positions are restored, or y values are scaled by the screen-height
     * ratio, docks are snapped to their walls, and each wall is respaced around the dock nearest
     * the vertical middle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "on ConfigurationChanged : mCurrentConfig = " + mCurrentConfig);
        Log.i(TAG, "on ConfigurationChanged : newConfig = " + newConfig);
        boolean isDockViewDocked = false;

        for (DockView dockview : mDockViewList.values()) {
            if (dockview.mState == DockView.DOCK_VIEW_STATE_DOCK) {
                isDockViewDocked = true;
            }
        }

        if (!isDockViewDocked) {
            Log.i(TAG,
                    "No dock view to handle configuration changes");
            mCurrentConfig.updateFrom(newConfig);
            return;
        }

        if (mDockViewList.size() == 0) {
            Log.v(TAG, "no dock view to handle configuration changes");
            mCurrentConfig.updateFrom(newConfig);
            return;
        }

        // Returns without storing newConfig, so mCurrentConfig keeps the configuration of the last
        // orientation change.
        if (newConfig.orientation == mCurrentConfig.orientation) {
            Log.i(TAG, "Screen orientation has not changed. Return.");
            return;
        }
        Log.v(TAG, "number of dockviews = " + mDockViewList.size());

        ArrayList<DockView> dockviews = new ArrayList<DockView>();
        for (DockView dockView : mDockViewList.values()) {
            if (dockView.mState == DockView.DOCK_VIEW_STATE_DOCK) {
                dockviews.add(dockView);
            }
        }

        sortDockList(dockviews,true);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int middleYaxis = ((metrics.heightPixels) / 2);
        DockView right_baseDock = null;
        DockView left_baseDock = null;
        int dockSize = dockviews.size();
        // After a rescale, refreshDockAxis is false, so the next change moves docks straight to
        // the coordinates saved for the new orientation, without animation.
        if (!refreshDockAxis) {
            Log.i(TAG, "Use saved Dock x,y axis ");
            Map<String, DockView> tempDockViewList = new HashMap<String, DockView>();
            tempDockViewList.putAll(mDockViewList);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Landscape
                for (DockView dockview : tempDockViewList.values()) {
                    if (dockview.mState == DockView.DOCK_VIEW_STATE_DOCK) {
                        mDockViewList.get(dockview.mPackageName).moveTo(
                                dockview.mX_Landscape, dockview.mY_Landscape);
                    }
                }

            } else {
                // Protrait
                for (DockView dockview : tempDockViewList.values()) {
                    if (dockview.mState == DockView.DOCK_VIEW_STATE_DOCK) {
                        mDockViewList.get(dockview.mPackageName).moveTo(
                                dockview.mX_Portrate, dockview.mY_Portrate);
                    }
                }

            }
        } else {
            Log.i(TAG, "Update Dock x,y axis ");
            // Scale factor for y: 640dp tall to 360dp tall gives 0.5625, so y 800 becomes 450.
            float ratio = (float) newConfig.screenHeightDp
                    / (float) mCurrentConfig.screenHeightDp;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                middleYaxis = (metrics.heightPixels / 2);
            } else {
                middleYaxis = (metrics.heightPixels / 2);
            }
            int deltaRight = 0, deltaLeft = 0;
            for (int i = 0; i < dockSize; i++) {
                if (dockviews.get(i).mDockDirection == DockView.DIRECTION_RIGHT) {
                    Log.i(TAG,
                            "DIRECTION_RIGHT - before : "
                                    + dockviews.get(i).mCurrentDockPosY);
                    dockviews.get(i).mCurrentDockPosY = (int) ((float) dockviews
                            .get(i).mCurrentDockPosY * ratio);
                    Log.i(TAG,
                            "DIRECTION_RIGHT - after : "
                                    + dockviews.get(i).mCurrentDockPosY);
                    if (right_baseDock == null) {
                        right_baseDock = dockviews.get(i);
                        deltaRight = Math
                                .abs(right_baseDock.mCurrentDockPosY - middleYaxis);
                    } else {
                        if (Math.abs(dockviews.get(i).mCurrentDockPosY
                                - middleYaxis) < deltaRight) {
                            right_baseDock = dockviews.get(i);
                            deltaRight = Math
                                    .abs(right_baseDock.mCurrentDockPosY
                                            - middleYaxis);
                        }
                    }
                    // Sets x to the wall side first so the following moveTo applies the new x and
                    // the scaled y together.
                    dockviews.get(i).attachToWall(false);
                    dockviews.get(i).moveTo(
                            dockviews.get(i).mCurrentDockPosX,
                            dockviews.get(i).mCurrentDockPosY);

                }
            }
            for (int i = 0; i < dockSize; i++) {
                if (dockviews.get(i).mDockDirection == DockView.DIRECTION_LEFT) {
                    Log.i(TAG,
                            "DIRECTION_LEFT - before : "
                                    + dockviews.get(i).mCurrentDockPosY);
                    dockviews.get(i).mCurrentDockPosY = (int) ((float) dockviews
                            .get(i).mCurrentDockPosY * ratio);
                    Log.i(TAG,
                            "DIRECTION_LEFT - after : "
                                    + dockviews.get(i).mCurrentDockPosY);

                    if (left_baseDock == null) {
                        left_baseDock = dockviews.get(i);
                        deltaLeft = Math
                                .abs(left_baseDock.mCurrentDockPosY - middleYaxis);
                    } else {
                        if (Math.abs(dockviews.get(i).mCurrentDockPosY
                                - middleYaxis) < deltaLeft) {
                            left_baseDock = dockviews.get(i);
                            deltaLeft = Math.abs(left_baseDock.mCurrentDockPosY
                                    - middleYaxis);
                        }
                    }
                    dockviews.get(i).attachToWall(false);
                    dockviews.get(i).moveTo(
                            dockviews.get(i).mCurrentDockPosX,
                            dockviews.get(i).mCurrentDockPosY);

                }
            }
            // The base per wall is the dock whose scaled y is closest to half the screen height;
            // neighbours on each wall are pushed away from it.
            updateDock(dockviews);

            if (null != left_baseDock) {
                Log.i(TAG, "left_baseDock  : " + left_baseDock.mPackageName);
                updateDockByLocation(left_baseDock, true);
            }
            if (null != right_baseDock) {
                Log.i(TAG, "right_baseDock  : " + right_baseDock.mPackageName);
                updateDockByLocation(right_baseDock, true);
            }
            // Makes the next orientation change restore saved positions, until a touch, attach or
            // slide end sets the flag back to true.
            refreshDockAxis = false;
        }
        mCurrentConfig.updateFrom(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binder methods run on binder threads; apart from killdockIfExists and getDockPosition, their
     * work is posted to mHandler and runs later on the main thread.
     */
    private final IDockWindowService.Stub mDockWindowService = new IDockWindowService.Stub() {

        // Runs directly on the binder thread: logs all current keys, then kills the named dock if
        // present.
        @Override
        public void killdockIfExists(final String packageName) throws RemoteException {
            Log.i(TAG, "killdock If Exists about " + packageName);
            final DockView dockviewToKill = mDockViewList.get(packageName);
            Iterator it = mDockViewList.entrySet().iterator();
            Log.i(TAG, "----- Current DockViewList -----");
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                Log.i(TAG, (String) pairs.getKey());
            }
            Log.i(TAG, "----- End Current DockViewList -----");
            if (dockviewToKill != null) {
                Log.v(TAG, "kill dockview for " + dockviewToKill.mPackageName);
                dockviewToKill.killdock();
                removeViewInUiThread(dockviewToKill);
            } else {
                Log.v(TAG, "can't find dockview for " + packageName);
            }
        }

        // Returns [x, y] of the stored position, or null when the package has no dock.
        @Override
        public int[] getDockPosition(String packageName) throws RemoteException {
            DockView findDockview = mDockViewList.get(packageName);
            int[] position = new int[2];
            if (findDockview != null) {
                position[0] = findDockview.mCurrentDockPosX;
                position[1] = findDockview.mCurrentDockPosY;
                Log.i(TAG,
                        "getDockPosition : ( " + position[0] + " , " + position[1]
                                + " ) about packageName : " + packageName);
            } else {
                position = null;
            }
            return position;
        }

        // A running fade is ended at its final alpha before undocking. A negative y selects the
        // single-tap path, which slides the icon to centre the client window before undocking.
        @Override
        public void undock(final String packageName, final int currentX, final int currentY)
                throws RemoteException {
            Log.d(TAG, "handle request for undock : ( " + currentX
                    + " , " + currentY + " ) ");

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    final DockView dockView = mDockViewList.get(packageName);
                    if (dockView != null) {
                        if (dockView.mAlphaAnimator != null) {
                            if (dockView.mAlphaAnimator.isRunning()
                                    || dockView.mAlphaAnimator.isStarted()) {
                                try {
                                    dockView.mAlphaAnimator.end();
                                } catch (Exception e) {
                                    Log.e(TAG, "" + e.getStackTrace());
                                }
                            }
                        }
                        if (currentY < 0) {
                            dockView.undockBySingleTabUp();
                        } else {
                            dockView.undock(currentX, currentY);
                        }
                    } else {
                        Log.d(TAG, "DockView for " + packageName + " doesn't exist");
                    }
                }
            });
        }

        // Posts a call to undock with (-1, -1), which posts again, so the centred undock runs two
        // handler hops later.
        @Override
        public void undockAtCenter(final String packageName) throws RemoteException {
            Log.d(TAG, "handle request for undockAtCenter");
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        undock(packageName, -1, -1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // A missing dock is ignored.
        @Override
        public void updateIconImage(final String packageName, final Bitmap icon)
                throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    DockView dockView = mDockViewList.get(packageName);
                    if (dockView != null) {
                        dockView.updateDockIconImage(icon);
                        dockView.postInvalidate();
                    }
                }
            });
        }

        // initDockWindow posts the create or wake first; this second post runs after it on the
        // same handler, so by then the dock exists unless creation failed. The event is then
        // replayed into the dock's own touch handling.
        @Override
        public void handleDockTouchEvent(final String packageName, final IBinder token,
                final Bitmap icon, final MotionEvent event)
                throws RemoteException {
            Log.i(TAG, "handleDockTouchEvent :" + packageName + " ( "
                    + event.getRawX() + " , " + event.getRawY() + " )");
            initDockWindow(packageName, token, icon, (int) event.getRawX(), (int) event.getRawY(),
                    true, true);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    final DockView targetDockView = mDockViewList.get(packageName);
                    if (targetDockView == null) {
                        Log.d(TAG, "TargetView for packageName : " + packageName
                                + " does not exists. Do not handle toucheEvent.");
                        return;
                    }
                    targetDockView.mHasTouchDownConfirmed = true;
                    if (targetDockView.mState != DockView.DOCK_VIEW_STATE_DOCK) {
                        Log.i(TAG, "state changed to DOCK");
                        targetDockView.mState = DockView.DOCK_VIEW_STATE_DOCK;
                        try {
                            IBaseDockWindow window = IBaseDockWindow.Stub
                                    .asInterface(token);
                            window.updateDockState(targetDockView.mState);
                            targetDockView.awake((int) event.getRawX(), (int) event.getRawY(), true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    targetDockView.onTouchEvent(event);
                }
            });
        }

        // Binder entry point; never treats the point as a finger position.
        @Override
        public void initDockWindow(final String packageName, final IBinder token, final Bitmap icon,
                final int initPointX, final int initPointY, final boolean initToShow)
                throws RemoteException {
            initDockWindow(packageName, token, icon, initPointX, initPointY, initToShow, false); // fromHandleTouch
        }

        // On the main thread, a new package gets a DockView that is stored, raised and made the
        // top dock; a failed construction leaves no entry. An existing dock is woken at the point,
        // adjusted as a finger position when fromHandleTouch is true, or put to sleep.
        private void initDockWindow(final String packageName, final IBinder token,
                final Bitmap icon, final int initPointX, final int initPointY, final boolean initToShow,
                final boolean fromHandleTouch) {
            Log.i(TAG, "initDockWindow. ( " + initPointX + " , " + initPointY
                    + " ) initToShow : " + initToShow + " fromHandleTouch : " + fromHandleTouch);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mDockViewList) {
                        IBaseDockWindow client = IBaseDockWindow.Stub
                                .asInterface(token);
                        if (!mDockViewList.containsKey(packageName)) {
                            Log.i(TAG, packageName + " added to DockViewList");
                            DockView dockview;
                            try {
                                dockview = new DockView(client, packageName,
                                        icon, initPointX, initPointY, initToShow);
                            } catch (RemoteException e) {
                                Log.e(TAG, "Exception occured : " + e.getMessage());
                                e.printStackTrace();
                                return;
                            }

                            mDockViewList.put(packageName, dockview);
                            dockview.moveToTop();
                            mTopDockView = dockview;
                        } else {
                            Log.i(TAG, packageName
                                    + " has already added to DockViewList");
                            try {
                                if (initToShow) {
                                    mDockViewList.get(packageName).awake(initPointX, initPointY, fromHandleTouch);
                                } else {
                                    mDockViewList.get(packageName).sleep();
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                }
            });
        }
    };

    /**
     * Screen area minus the berth on each side: width 1080 and berth 60 give (60, 0, 1020,
     * height).
     */
    Rect getUndockArea() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new Rect(mDockAreaBerth, 0,
                metrics.widthPixels - mDockAreaBerth, metrics.heightPixels);
    }

    /**
     * Removal is posted to the main thread; a view that was already removed or never added ends in
     * an exception that is only logged.
     */
    private void removeViewInUiThread(final View view) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    mWindowManager.removeViewImmediate(view);
                } catch (WindowManager.BadTokenException e) {
                    Log.d(TAG, "BadTokenException");
                } catch (Exception e) {
                    Log.d(TAG,
                            "Exception in removing view : " + e.getMessage());
                }
            }
        });
    }

    /**
     * A vibration request is served and returns without a foreground notification; any other start
     * puts the service in the foreground with notification id 1. START_NOT_STICKY keeps the system
     * from restarting the service with no pending start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int vibration = intent.getIntExtra(EXTRA_SERVICE_VIBRATE, 0);
        if (vibration > 0) {
            Log.i(TAG, "received extra service request for "
                    + EXTRA_SERVICE_VIBRATE + " " + vibration);
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(vibration);
            return Service.START_NOT_STICKY;
        }

        startForeground(1, new Notification());
        Log.i(TAG, "service started by " + intent.getPackage());
        return Service.START_NOT_STICKY;
    }

    static {
        try {
            sGetServiceMethod = Class.forName(
                    "android.os.ServiceManager").getDeclaredMethod(
                    "getService", String.class);
            sIWindowManagerStubAsInterfaceMethod = Class.forName(
                    "com.lge.view.IWindowManagerEx$Stub").getDeclaredMethod(
                    "asInterface", android.os.IBinder.class);
            sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(null,
                    sGetServiceMethod.invoke(null, Context.WINDOW_SERVICE));
            sMoveWindowTokenToTopMethodEx = Class.forName(
                    "com.lge.view.IWindowManagerEx")
                    .getDeclaredMethod("moveWindowTokenToTop",
                            android.os.IBinder.class);
            sIsKeyguardSecure = KeyguardManager.class
                    .getDeclaredMethod("isKeyguardSecure");
            if (sIsKeyguardSecure != null) {
                sIsKeyguardSecure.setAccessible(true);
            }
            Log.i(TAG, "reflection success");
        } catch (Exception e) {
            Log.i(TAG, "reflection fail");
            Log.e(TAG, e.toString());
        }

    }
}
