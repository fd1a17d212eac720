// Stands in for the TV and Connect SDK: the TV's power.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PowerControl {
    PowerControl getPowerControl();

    void powerOff(ResponseListener<Object> listener);

    void turnOnScreen(ResponseListener<Object> listener);
}
