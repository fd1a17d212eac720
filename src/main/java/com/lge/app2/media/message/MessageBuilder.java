/*
 * Assembles a Message from a command code and named bodies. create() fixes the command and records
 * the current time, each add method stores one body under a name that must be unique, and build()
 * returns a Message that reads the builder's own fields and map rather than copies of them.
 * Because of that, bodies added after build() still show up in the message, and its onMessage
 * forwards to whichever listener was set last.
 */
package com.lge.app2.media.message;

import com.eclipsesource.json.JsonValue;
import com.lge.app2.media.message.body.Body;
import com.lge.app2.media.message.body.InputStreamBody;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.media.message.body.LongBody;
import com.lge.app2.media.message.body.StringBody;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MessageBuilder {
    private int command;
    private long timestamp;
    /**
     * A HashMap, so getNameSet and toString list names in hash order, which need not match the
     * order in which they were added.
     */
    Map<String, Body> bodyMap;
    private MessageListener mListener;

    /**
     * Private, so create is the only way in; the time is taken here and not in build, so a builder
     * kept for a while yields an older timestamp.
     */
    private MessageBuilder(int command) {
        this.command = command;
        this.timestamp = System.currentTimeMillis();
        this.bodyMap = new HashMap<String, Body>();
    }

    public static MessageBuilder create(int command) {
        return new MessageBuilder(command);
    }

    public MessageBuilder addStringBody(String name, String value, String contentType) {
        // The name is checked before put. On a duplicate name the old body is kept when the
        // exception is thrown, and every add method below behaves the same
        // way.
        if (!bodyMap.containsKey(name) && bodyMap.put(name, new StringBody(value, contentType)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    public MessageBuilder addLongBody(String name, long value) {
        if (!bodyMap.containsKey(name) && bodyMap.put(name, new LongBody(value)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    public MessageBuilder addJsonBody(String name, JsonValue value) {
        if (!bodyMap.containsKey(name) && bodyMap.put(name, new JsonBody(value)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    /**
     * Wrapping the array in a ByteArrayInputStream lets InputStreamBody report a real length: a
     * 5-byte array gives getContentLength 5 until writeTo drains the stream, and 0 after that.
     */
    public MessageBuilder addBinaryBody(String name, byte[] bytes, String contentType,
            String filename) {
        if (!bodyMap.containsKey(name) && bodyMap.put(name, new InputStreamBody(new ByteArrayInputStream(bytes), contentType,
                filename)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    public MessageBuilder addBinaryBody(String name, File file, String contentType, String filename)
            throws FileNotFoundException {
        // The file is opened after the name check, and a missing file throws FileNotFoundException
        // and leaves the map unchanged.
        if (!bodyMap.containsKey(name) && bodyMap.put(name,
                new InputStreamBody(new FileInputStream(file), contentType, filename)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    /**
     * A stream that is neither a byte array stream nor a file stream gives getContentLength -1,
     * because its length cannot be known before it is read.
     */
    public MessageBuilder addBinaryBody(String name, InputStream inputStream, String contentType,
            String filename) {
        if (!bodyMap.containsKey(name) && bodyMap.put(name, new InputStreamBody(inputStream, contentType, filename)) == null) {
            return this;
        }
        throw new IllegalArgumentException("name " + name + " duplicated");
    }

    /**
     * Replaces any earlier listener; with none set, or with null, the built message's onMessage
     * does nothing.
     */
    public MessageBuilder addResponseListener(MessageListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Each call returns a new Message, but all of them share this builder's map and listener, so a
     * later add or listener change reaches every one of them.
     */
    public Message build() {
        return new Message() {
            @Override
            public int getCommand() {
                return command;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public Set<String> getNameSet() {
                return bodyMap.keySet();
            }

            @Override
            public Body getBody(String name) {
                return bodyMap.get(name);
            }

            @Override
            public void onMessage(Message message) {
                if (mListener != null) {
                    mListener.onMessage(message);
                }
            }

            @Override
            public String toString() {
                StringBuilder s = new StringBuilder();
                s.append("Message{");
                s.append("command=" + command + ",bodies={");
                // append bodies
                boolean firstEntry = true;
                // A comma is put only between entries: bodies a and b give
                // "bodies={a->...,b->...}", and no bodies give just "bodies={}".
                for (String name : getNameSet()) {
                    if (!firstEntry) {
                        s.append(",");
                    } else {
                        firstEntry = false;
                    }
                    // Relies on each body's toString; StringBody and InputStreamBody define one,
                    // while LongBody and JsonBody print Object's default form.
                    s.append(name + "->" + getBody(name));
                }
                s.append("}}");
                return s.toString();
            }
        };
    }
}
