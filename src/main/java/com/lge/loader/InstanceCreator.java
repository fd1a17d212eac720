package com.lge.loader;

public abstract class InstanceCreator {
    private Object mDefault;

    public Object getDefaultInstance() {
        return getDefaultInstance(null);
    }

    /**
     * Created on the first call only; args is ignored once a default exists. This is not
     * synchronized.
     */
    public Object getDefaultInstance(Object args) {
        if (mDefault == null) {
            mDefault = newInstance(args);
        }
        return mDefault;
    }

    /**
     * Setting null makes the next getDefaultInstance call create a new instance.
     */
    public void setDefaultInstance(Object object) {
        mDefault = object;
    }

    public abstract Object newInstance(Object args);
}
