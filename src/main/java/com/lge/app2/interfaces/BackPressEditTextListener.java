/*
 * Declares a single no-argument onBackPress callback for implementers to handle.
 */
package com.lge.app2.interfaces;

public interface BackPressEditTextListener {
    abstract void onBackPress();
}
