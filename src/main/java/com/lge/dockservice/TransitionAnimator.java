/*
 * Moves a point from a start position to an end position by running one ValueAnimator from 0 to 1
 * and mapping each frame's fraction onto the x and y ranges. Callers set the ranges, listener,
 * duration and interpolator, then call start. The start, end and cancel callbacks, and each
 * computed (x, y) frame, are passed to the single UpdateListener. The ranges are read again on
 * every frame, so setting them during a run changes the path mid-animation.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

public class TransitionAnimator{
    private static final String TAG = DockWindowService.class.getSimpleName();

    private ValueAnimator mProxyAnimator = null;
    private UpdateListener mUpdateListener = null;
    private int mStartX = 0;
    private int mEndX = 0;
    private int mStartY = 0;
    private int mEndY = 0;
    /**
     * Set by setRangeX and setRangeY; an axis whose flag is false stays at its start value on
     * every frame.
     */
    private boolean mIsMovingX = false;
    private boolean mIsMovingY = false;

    public TransitionAnimator(){
        Log.d(TAG, "create TransitionAnimator");

        // Proxy animation running from 0 to 1, mapped onto the x/y ranges
        mProxyAnimator = ValueAnimator.ofFloat(0f, 1f);

        Log.d(TAG, "mProxyAnimator = " + mProxyAnimator);

        // Each callback does nothing while no UpdateListener is set, so the listener should be set
        // before start.
        mProxyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationCancel();
                }
            }
        });

        mProxyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }

                if (mUpdateListener != null) {
                    Object value = animation.getAnimatedValue();
                    if (value == null) {
                        Log.e(TAG, "Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
                        return;
                    }

                    // The cast relies on the animator being built with ofFloat; the ratio follows
                    // the interpolator, so it is not linear in time.
                    float ratio = (Float) value;
                    int x = 0;
                    int y = 0;

                    x = mStartX;
                    y = mStartY;

                    if(mIsMovingX) {
                        // Worked example: start 100, end 400, ratio 0.5 gives 100 + (int)(0.5 *
                        // 300) = 250. The cast truncates toward zero, so a frame can land up to
                        // one pixel short of the exact value.
                        x += (int) (ratio * (mEndX - mStartX));
                    }
                    if(mIsMovingY) {
                        y += (int) (ratio * (mEndY - mStartY));
                    }

                    mUpdateListener.onAnimationUpdate(x, y);

                }
            }
        });
    }

    public void setRangeX(int startX, int endX) {
        mStartX = startX;
        mEndX= endX;
        // When start equals end, the flag is cleared and that axis is left at its start value
        // instead of being computed.
        if(endX - startX != 0) {
            Log.d(TAG, "transition animation x from " + startX + " to " + endX);
            mIsMovingX = true;
        }
        else {
            mIsMovingX = false;
        }
    }

    public void setRangeY(int startY, int endY) {
        mStartY = startY;
        mEndY = endY;
        if(endY - startY != 0) {
            Log.d(TAG, "transition animation y from " + startY + " to " + endY);
            mIsMovingY = true;
        }
        else {
            mIsMovingY = false;
        }
    }

    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Only a DecelerateInterpolator is accepted here, although the underlying animator takes any
     * interpolator.
     */
    public void setInterpolator(DecelerateInterpolator interpolator) {
        mProxyAnimator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        mProxyAnimator.setDuration(duration);
    }

    public boolean isStarted() {
        return mProxyAnimator.isStarted();
    }

    public boolean isRunning() {
        return mProxyAnimator.isRunning();
    }

    public void cancel() {
        mProxyAnimator.cancel();
    }

    public void start() {
        mProxyAnimator.start();
    }

    /**
     * Per ValueAnimator, this jumps to ratio 1, so the last update reports exactly the end
     * positions.
     */
    public void end() {
        mProxyAnimator.end();
    }

    public interface UpdateListener {

        void onAnimationStart();

        void onAnimationUpdate(int x, int y);

        void onAnimationEnd();

        void onAnimationCancel();

    }
}
