/*
 * Reference-counted base for managers: the first bind runs onBind, the last unbind clears
 * listeners and runs onUnbind, and request delegates to onRequest only while bound; send fans a
 * message out to every registered listener.
 */
package com.lge.app2.media.manager;

import android.content.Context;

import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageListener;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractManager implements Manager {
	
	protected Context context = null;

	/**
	 * The copy-on-write set ignores duplicate listeners and lets send iterate while others bind or
	 * unbind.
	 */
	private CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<MessageListener>();
	
	private Object bindLock = new Object();
	private int bindCount = 0;
	
	@Override
	public void bind(Context context, MessageListener messageListener) {
		synchronized (bindLock) {
			// Each bind replaces the stored context with the latest one.
			this.context = context;
			messageListeners.add(messageListener);
			if (bindCount++ == 0) {
				onBind();
			}
		}
	}

	@Override
	public void unbind(MessageListener messageListener) {
		synchronized (bindLock) {
			messageListeners.remove(messageListener);
			if (--bindCount == 0) {
				messageListeners.clear();
				onUnbind();
			}
		}
	}
	
	protected boolean isBound() {
		synchronized (bindLock) {
			return bindCount > 0 ? true : false;
		}
	}

	protected void send(Message message) {
		for (MessageListener messageListener: messageListeners) {
			messageListener.onMessage(message);
		}
	}

	@Override
	public Message request(Message requestMessage) {
		if (isBound() == false) {
			throw new IllegalStateException("bind first");
		}
		
		return onRequest(requestMessage);
	}
	
	public String createTmsUrl(String ip, String path) {
		return "http://"+ ip + path;
	}
	
	abstract void onBind();
	abstract void onUnbind();
	abstract Message onRequest(Message requestMessage);
	
}
