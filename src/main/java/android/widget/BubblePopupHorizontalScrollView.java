/*
 * A horizontal scroll view that fades left and right arrow images in and out to show whether more
 * content lies past either edge, and that can run a scripted fling. An ArrowHandler drives
 * everything with three messages: MSG_SHOW recomputes the arrows and schedules MSG_HIDE, MSG_HIDE
 * fades out any shown arrow and stops per-draw checks, and MSG_UPDATE steps the OverScroller and
 * reposts itself. While mSkipCheckArrow is false, each draw calls drawArrow, which runs an
 * animation only when an arrow's computed visibility differs from the last applied one.
 * registerImageView must be called before any arrow is shown or hidden, since every show and hide
 * path uses the two image views directly.
 */
package android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lge.internal.R;

/**
 @hide
*/
public class BubblePopupHorizontalScrollView extends HorizontalScrollView {
    private final static String TAG = "BubblePopupHorizontalScrollView";
    /**
     * Start x position, in pixels, for the fling in moveScroll.
     */
    private static final int SCROLL_POS = 400;

    private Context mContext;
    /**
     * The current flags come from drawArrow; the old flags record what was last animated, so
     * repeated draws at the same position start no new animation.
     */
    private boolean mLeftVisible = false;
    private boolean mRightVisible = false;
    private boolean mOldLeftVisible = false;
    private boolean mOldRightVisible = false;
    /**
     * Makes the first onDraw schedule MSG_SHOW exactly once.
     */
    private boolean mFirstDrowArrow = false;
    /**
     * While true, draw skips arrow recomputation; it starts true, is cleared by MSG_SHOW or a
     * touch, and is set again by MSG_HIDE or hideArrow.
     */
    private boolean mSkipCheckArrow = true;

    private ArrowHandler mHandler;
    private OverScroller mFlingScroller;
    private ImageView mRightVisibleArrowView;
    private ImageView mLeftVisibleArrowView;

    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_UPDATE = 3;

    private class ArrowHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    mSkipCheckArrow = false;
                    drawArrow();
                    // Removing the pending hide before posting a new one restarts the 2000 ms
                    // countdown, so an older hide cannot fire early.
                    mHandler.removeMessages(MSG_HIDE);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE, 2000);
                    break;

                case MSG_HIDE:
                    mSkipCheckArrow = true;
                    // Resetting the old flags means the next drawArrow sees a change and fades the
                    // arrows back in.
                    if (mOldLeftVisible == true) {
                        hideLeftArrow();
                        mOldLeftVisible = false;
                    }
                    if (mOldRightVisible == true) {
                        hideRightArrow();
                        mOldRightVisible = false;
                    }
                    break;
                case MSG_UPDATE:
                    // Each message advances the scroller one step and posts the next with no
                    // delay, so the loop runs once per handler turn until the scroller finishes;
                    // abortAnimation in onTouchEvent ends it.
                    if (!mFlingScroller.isFinished()) {
                        mFlingScroller.computeScrollOffset();
                        scrollTo(mFlingScroller.getCurrX(), 0);
                        invalidate();
                        Message child = mHandler.obtainMessage(MSG_UPDATE);
                        mHandler.sendMessage(child);
                    }
                    break;
            }
        }
    }

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mHandler = new ArrowHandler();
        mFlingScroller = new OverScroller(getContext());

        initScrollPos();
    }

    public void initScrollPos() {
        scrollTo(0, 0);
    }

    public void moveScroll() {
        int velocityX = -2100;
        // The fling always starts at x 400, whatever the current scroll, moves left at 2100 px/s,
        // and is clamped to the range 0 to getScrollRange().
        mFlingScroller.fling(SCROLL_POS, 0, velocityX, 0, 0, getScrollRange(), 0, 0);
        Message msg = mHandler.obtainMessage(MSG_UPDATE);
        mHandler.sendMessage(msg);
        Log.d(TAG, "moveScroll() : velocityX = " + velocityX);
    }

    public void registerImageView(ImageView visibleArrowLeft, ImageView visibleArrowRight) {
        mLeftVisibleArrowView = visibleArrowLeft;
        mRightVisibleArrowView = visibleArrowRight;
    }

    @Override
    public void draw(Canvas canvas) {
        // Arrows are updated before super.draw so the arrow state follows the scroll position
        // drawn in this frame.
        if (mSkipCheckArrow == false) {
            drawArrow();
        }

        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mSkipCheckArrow = false;
        mHandler.removeMessages(MSG_HIDE);
        // Each touch event pushes the hide back, so the arrows stay while the finger moves and
        // fade 1800 ms after the last event.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, 1800);

        // If touched when scrolling, scrolling will be change to idle.
        mFlingScroller.abortAnimation();

        return super.onTouchEvent(ev);
    }

    /**
     * Hides both arrows at once without animation and cancels a pending show; a pending MSG_HIDE
     * then finds both old flags false and does nothing.
     */
    public void hideArrow() {
        mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
        mRightVisibleArrowView.setVisibility(View.INVISIBLE);
        mRightVisible = false;
        mOldRightVisible = false;
        mLeftVisible = false;
        mOldLeftVisible = false;
        mSkipCheckArrow = true;
        mHandler.removeMessages(MSG_SHOW);
    }

    public void enableDrawArrow() {
        mHandler.removeMessages(MSG_SHOW);
        // Repeated calls within 100 ms collapse into one MSG_SHOW, because each call removes the
        // one already pending.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mFirstDrowArrow == false) {
            enableDrawArrow();
            mFirstDrowArrow = true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Redraw the arrows after a configuration change.
        enableDrawArrow();
    }

    public void drawArrow() {
        int scrollRange = getScrollRange();
        // Example: a 1000 px child in a 400 px view with 20 px padding on each side gives a range
        // of 640; at mScrollX 0 only the right arrow shows, at 640 only the left, and in between
        // both. A range of 0 or 1 shows neither.
        if ((scrollRange == 0) || (scrollRange == 1)) {
            mLeftVisible = false;
            mRightVisible = false;
        } else if (mScrollX == 0) {
            mLeftVisible = false;
            mRightVisible = true;
        } else if (mScrollX == scrollRange) {
            mLeftVisible = true;
            mRightVisible = false;
        } else {
            mLeftVisible = true;
            mRightVisible = true;
        }

        // The old flag is updated as soon as an animation starts, not when it ends.
        if (mOldLeftVisible != mLeftVisible) {
            if (mLeftVisible == true) {
                showLeftArrow();
            } else {
                hideLeftArrow();
            }
            mOldLeftVisible = mLeftVisible;
        }

        if (mOldRightVisible != mRightVisible) {
            if (mRightVisible == true) {
                showRightArrow();
            } else {
                hideRightArrow();
            }
            mOldRightVisible = mRightVisible;
        }
    }

    /**
     * The view becomes INVISIBLE only when the fade-out ends; if loading or starting the animation
     * throws, the error is logged and the visibility stays as it was.
     */
    private void hideLeftArrow() {
        Animation.AnimationListener animListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
            }
        };

        try {
            Animation anim = loadAnim(R.anim.bubble_popup_arrow_fade_out, animListener);
            mLeftVisibleArrowView.startAnimation(anim);
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    /**
     * Mirror of hideLeftArrow: the view becomes VISIBLE when the fade-in ends.
     */
    private void showLeftArrow() {
        Animation.AnimationListener animListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                mLeftVisibleArrowView.setVisibility(View.VISIBLE);
            }
        };

        try {
            Animation anim = loadAnim(R.anim.bubble_popup_arrow_fade_in, animListener);
            mLeftVisibleArrowView.startAnimation(anim);
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private void hideRightArrow() {
        Animation.AnimationListener animListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                mRightVisibleArrowView.setVisibility(View.INVISIBLE);
            }
        };

        try {
            Animation anim = loadAnim(R.anim.bubble_popup_arrow_fade_out, animListener);
            mRightVisibleArrowView.startAnimation(anim);
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private void showRightArrow() {
        Animation.AnimationListener animListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {
                mRightVisibleArrowView.setVisibility(View.VISIBLE);
            }
        };

        try {
            Animation anim = loadAnim(R.anim.bubble_popup_arrow_fade_in, animListener);
            mRightVisibleArrowView.startAnimation(anim);
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                // Only the first child is measured, and Math.max keeps the range at zero or above
                // when the child is narrower than the padded viewport; with no child the range is
                // 0.
                scrollRange = Math.max(0,
                    child.getWidth() - (getWidth() - mPaddingLeft - mPaddingRight));
            }
        }
        return scrollRange;
    }

    private Animation loadAnim(int resId, Animation.AnimationListener al) {
        Animation anim = AnimationUtils.loadAnimation(mContext, resId);

        // The listener is attached only when both the listener and the loaded animation are
        // non-null.
        if (al != null && anim != null) {
            anim.setAnimationListener(al);
        }

        return anim;
    }
}
