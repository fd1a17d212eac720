package com.lge.app.floating;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * The outline shown over a floating window while its resize handle is dragged. It follows the
 * requested size within the window's resize options and the screen; the window takes the refined
 * size when the drag ends.
 */
class ResizeFrame {
    private static final String TAG = ResizeFrame.class.getSimpleName();

    private final FloatingWindow mWindow;
    private final View mOutline;
    private final WindowManager.LayoutParams mParams;
    private Point mRefinedSize = null;

    ResizeFrame(FloatableActivity activity, LayoutInflater inflater, FloatingWindow window) {
        mWindow = window;
        mOutline = new View(inflater.getContext());
        // the frame's own background marks the outline
        Drawable frameBackground = window.getFrameView().findViewById(
                com.lge.app.floating.res.R.id.content_parent).getBackground();
        mOutline.setBackground(frameBackground.getConstantState() == null
                ? frameBackground : frameBackground.getConstantState().newDrawable());
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.x = window.getFrameWindowX();
        mParams.y = window.getFrameWindowY();
        mParams.width = window.getFrameWindowW();
        mParams.height = window.getFrameWindowH();
        mParams.setTitle("ResizeFrame: for " + window.getWindowName());
        window.getRealWindowManager().addView(mOutline, mParams);
    }

    /**
     * Sizes the outline for a requested content size. A size the resize options do not allow
     * keeps the window's value; with the proportional option the height follows the width. The
     * result stays between a quarter of the screen's shorter side and the screen.
     */
    void setSize(int width, int height) {
        FloatingWindow.LayoutParams lp = mWindow.getLayoutParam();
        Rect padding = mWindow.getFrameViewInterface().getPadding();
        DisplayMetrics dm = mWindow.getActivity().getResources().getDisplayMetrics();

        if ((lp.resizeOption & 1) == 0) {
            width = lp.width;
        }
        if ((lp.resizeOption & 2) == 0) {
            height = lp.height;
        }
        int min = Math.min(dm.widthPixels, dm.heightPixels) / 4;
        int maxWidth = dm.widthPixels - padding.left - padding.right;
        int maxHeight = dm.heightPixels - padding.top - padding.bottom;
        width = Math.max(min, Math.min(width, maxWidth));
        if ((lp.resizeOption & 4) != 0 && lp.width > 0) {
            height = width * lp.height / lp.width;
        }
        height = Math.max(min, Math.min(height, maxHeight));

        mRefinedSize = new Point(width, height);
        mParams.width = width + padding.left + padding.right;
        mParams.height = height + padding.top + padding.bottom;
        mWindow.updateViewLayoutInSafety(mOutline, mParams);
        Log.i(TAG, "resize frame " + mRefinedSize);
    }

    /** The last refined content size, or null when the outline was never sized. */
    Point getRefinedSize() {
        return mRefinedSize;
    }

    void dismiss() {
        try {
            mWindow.getRealWindowManager().removeViewImmediate(mOutline);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "resize frame was not attached");
        }
    }
}
