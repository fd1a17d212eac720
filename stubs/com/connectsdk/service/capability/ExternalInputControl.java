// Stands in for the TV and Connect SDK: the TV's inputs (HDMI...).
package com.connectsdk.service.capability;

import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.List;

public interface ExternalInputControl {
    void getExternalInputList(ExternalInputListListener listener);

    void setExternalInput(ExternalInputInfo input, ResponseListener<Object> listener);

    interface ExternalInputListListener extends ResponseListener<List<ExternalInputInfo>> {
    }
}
