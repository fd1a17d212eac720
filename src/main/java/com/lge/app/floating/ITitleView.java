package com.lge.app.floating;

import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * The title bar of a floating window as the window, its dock client and the service use it.
 */
interface ITitleView {

    /** Closes the window unless the update listener refuses. */
    void performClose();

    /** The title's own window layout (the title sits in a window of its own). */
    WindowManager.LayoutParams getLayoutParams();

    int getPaddingTop();

    int getPaddingBottom();

    /** Sum of the widths of the visible title parts. */
    int getMinimumWidth();

    SeekBar getOpacitySlider();

    /** The listener also gets the title's move touches. */
    void addListenerToDefaultTouchListener(View.OnTouchListener listener);

    View getRealView();
}
