// Stands in for the TV and Connect SDK: typing into the TV's focused text field.
package com.connectsdk.service.capability;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface TextInputControl {
    void sendText(String text);

    void sendEnter();

    void sendDelete();

    ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener);

    interface TextInputStatusListener extends ResponseListener<TextInputStatusInfo> {
    }
}
