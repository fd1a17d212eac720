/*
 * Adapts the binder callback interface to an abstract class: one stub per instance forwards
 * onSuccess and onFailure to the subclass, and getWfdServiceListener hands that stub to
 * WfdManager.
 */
package com.lge.systemservice.core;

public abstract class WfdServiceListener {

    private IWfdServiceListener internal = new IWfdServiceListener.Stub() {

        @Override
        public void onSuccess() {
            WfdServiceListener.this.onSuccess();
        }

        @Override
        public void onFailure(int reason) {
            WfdServiceListener.this.onFailure(reason);
        }
    };

    public IWfdServiceListener getWfdServiceListener() {
        return internal;
    }

    abstract public void onSuccess();

    abstract public void onFailure(int reason);
}
