// Stands in for the TV and Connect SDK: the TV's volume.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    VolumeControl getVolumeControl();

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    interface MuteListener extends ResponseListener<Boolean> {
    }
}
