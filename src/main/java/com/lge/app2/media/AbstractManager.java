/*
 * Base for media managers that counts how many times it has been bound and fans messages out to
 * the registered listeners. The first bind calls onBind and the last unbind calls onUnbind.
 * request only passes work to onRequest while at least one binding is active. bindLock guards the
 * count and the context, and the listener set is a copy-on-write set so send can iterate without
 * holding the lock.
 */
package com.lge.app2.media;

import android.content.Context;

import com.lge.app2.media.manager.Manager;
import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractManager implements Manager {
  protected Context context = null;
  /**
   * Because this is a set, binding the same listener twice stores it once, but bindCount still
   * goes up twice; the first unbind of that listener then removes it while the manager stays
   * bound.
   */
  private CopyOnWriteArraySet<MessageListener> messageListeners;
  private Object bindLock;
  private int bindCount;

  public AbstractManager() {
    this.messageListeners = new CopyOnWriteArraySet();
    this.bindLock = new Object();
    this.bindCount = 0;
  }

  public void bind(Context context, MessageListener messageListener) {
    synchronized(this.bindLock) {
      // Each bind replaces the stored context, so the context from the most recent bind is kept.
      this.context = context;
      this.messageListeners.add(messageListener);
      // The count is incremented after the comparison, so only the call that takes it from 0 to 1
      // triggers onBind.
      if(this.bindCount++ == 0) {
        this.onBind();
      }

    }
  }

  public void unbind(MessageListener messageListener) {
    synchronized(this.bindLock) {
      this.messageListeners.remove(messageListener);
      // Every call decrements the count, even for a listener that was never added. Only the step
      // that reaches exactly 0 clears the listeners and calls onUnbind.
      if(--this.bindCount == 0) {
        this.messageListeners.clear();
        this.onUnbind();
      }

    }
  }

  protected boolean isBound() {
    synchronized(this.bindLock) {
      return this.bindCount > 0;
    }
  }

  /**
   * Not locked: the copy-on-write iterator works over a snapshot, so listeners bound or unbound
   * during a send do not affect this delivery.
   */
  protected void send(Message message) {
    Iterator iterator = this.messageListeners.iterator();

    while(iterator.hasNext()) {
      MessageListener listener = (MessageListener)iterator.next();
      listener.onMessage(message);
    }

  }

  /**
   * Throws IllegalStateException("bind first") unless bind has been called more often than unbind.
   */
  public Message request(Message request) {
    if(!this.isBound()) {
      throw new IllegalStateException("bind first");
    } else {
      return this.onRequest(request);
    }
  }

  /**
   * These three are package-private, so only subclasses in this package can implement them.
   */
  abstract void onBind();

  abstract void onUnbind();

  abstract Message onRequest(Message request);
}
