/*
 * Callback for a Message; messages from MessageBuilder forward onMessage here.
 */
package com.lge.app2.media.message;

public interface MessageListener {
    void onMessage(Message message);
}
