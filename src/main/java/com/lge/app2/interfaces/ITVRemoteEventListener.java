package com.lge.app2.interfaces;

/**
 * Application callback interface class
 * This define callback method of moving the view and the class that is the view by clicked.
 *
 */
public interface ITVRemoteEventListener {
    /**
     * This define callback method of moving the view and the class that is the view by clicked.
     *
     * @param command this is the event that view clicked.
     */
    void onClick(String command);
}
