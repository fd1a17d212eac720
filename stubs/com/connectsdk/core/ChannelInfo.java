// Stands in for the TV and Connect SDK: a channel of the TV, made from its entry in the data file
// (channelId, channelNumber, channelName and the rest as raw data).
package com.connectsdk.core;

import org.json.JSONObject;

public class ChannelInfo {
    private final JSONObject rawData;

    public ChannelInfo(JSONObject rawData) {
        this.rawData = rawData;
    }

    public String getId() {
        return rawData.optString("channelId");
    }

    public String getNumber() {
        return rawData.optString("channelNumber");
    }

    public String getName() {
        return rawData.optString("channelName");
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
