/*
 * Describes a command message: its command code, timestamp, bodies looked up by name, and a
 * callback that receives another Message.
 */
package com.lge.app2.media.message;

import com.lge.app2.media.message.body.Body;

import java.util.Set;

public interface Message {
    int getCommand();

    long getTimestamp();

    Set<String> getNameSet();

    Body getBody(String name);

    void onMessage(Message message);
}
