// Stands in for the TV and Connect SDK: an input of the TV (HDMI...), with the TV's raw JSON for it
// ("label", "appId").
package com.connectsdk.core;

import org.json.JSONObject;

public class ExternalInputInfo {
    private String id;
    private JSONObject rawData = new JSONObject();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }
}
