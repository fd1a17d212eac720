// Stands in for the TV and Connect SDK: what the TV is showing now, on which channel.
package com.connectsdk.core;

public class ProgramInfo {
    private final ChannelInfo channelInfo;

    public ProgramInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
