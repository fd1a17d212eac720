/*
 * Contract for media managers: bind to a context and listener, answer request messages, then
 * unbind.
 */
package com.lge.app2.media.manager;

import android.content.Context;

import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageListener;

public interface Manager {

    void bind(Context context, MessageListener listener);

    void unbind(MessageListener listener);

    Message request(Message message);

}
