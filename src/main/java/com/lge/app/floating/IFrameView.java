package com.lge.app.floating;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame of a floating window: the window around the activity's content with its resize
 * handle.
 */
interface IFrameView {

    /** The listener also gets the frame's move touches. */
    void addListenerToDefaultTouchListener(View.OnTouchListener listener);

    void setTitleView(View titleView);

    View removeTitleView();

    /** Puts view in the content area; null only removes the current content. */
    void setContentView(View view);

    View getContentView();

    /** Applies the window's layout params to the frame. */
    void update();

    void updateResizeHandle();

    /** Padding of the frame background around the content. */
    Rect getPadding();

    void doOnConfigurationChanged(Configuration newConfig);

    void setAsFocusable(boolean focusable);

    /** When the frame was last attached, in ms since the epoch; -1 before that. */
    long getAttachedTime();

    /** Dismisses an open resize frame; returns whether one was open. */
    boolean resetResizeFrame();

    View getRealView();
}
