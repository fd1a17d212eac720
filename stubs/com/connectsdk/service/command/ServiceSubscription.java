// Stands in for the TV and Connect SDK: one listener subscribed to a state of the TV; the TV sends
// it the state when it changes until unsubscribe().
package com.connectsdk.service.command;

import java.util.List;

public class ServiceSubscription<T> {
    private final List<ServiceSubscription<?>> subscribers;
    private final T listener;

    public ServiceSubscription(List<ServiceSubscription<?>> subscribers, T listener) {
        this.subscribers = subscribers;
        this.listener = listener;
        subscribers.add(this);
    }

    public T getListener() {
        return listener;
    }

    public void unsubscribe() {
        subscribers.remove(this);
    }
}
