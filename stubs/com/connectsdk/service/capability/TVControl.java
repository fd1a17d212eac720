// Stands in for the TV and Connect SDK: the TV's tuner (channel up/down, current channel).
package com.connectsdk.service.capability;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.ProgramInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;

/**
 * Declares the TV's tuner commands; unlike Connect SDK's TVControl, it has no setChannel or
 * getChannelList.
 */
public interface TVControl {
    String Channel_Subscribe = "TVControl.Channel.Subscribe";

    TVControl getTVControl();

    void channelUp(ResponseListener<Object> listener);

    void channelDown(ResponseListener<Object> listener);

    ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener);

    interface ChannelListener extends ResponseListener<ChannelInfo> {
    }

    interface ChannelListListener extends ResponseListener<List<ChannelInfo>> {
    }

    interface ProgramInfoListener extends ResponseListener<ProgramInfo> {
    }
}
