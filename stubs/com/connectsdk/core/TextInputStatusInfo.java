// Stands in for the TV and Connect SDK: the state of the TV's text field (focus, kind of input and
// keyboard options), read from the "textInput" object of the data file.
package com.connectsdk.core;

import org.json.JSONObject;

public class TextInputStatusInfo {
    public enum TextInputType { DEFAULT, URL, NUMBER, PHONE_NUMBER, EMAIL }

    private final JSONObject status;

    public TextInputStatusInfo(JSONObject status) {
        this.status = status;
    }

    public boolean isFocused() {
        return status.optBoolean("focused");
    }

    public boolean isFocusChanged() {
        return status.optBoolean("focusChanged");
    }

    public TextInputType getTextInputType() {
        return TextInputType.valueOf(status.optString("type", "DEFAULT"));
    }

    public boolean isPredictionEnabled() {
        return status.optBoolean("predictionEnabled");
    }

    public boolean isCorrectionEnabled() {
        return status.optBoolean("correctionEnabled");
    }

    public boolean isAutoCapitalization() {
        return status.optBoolean("autoCapitalization");
    }

    public boolean isHiddenText() {
        return status.optBoolean("hiddenText");
    }
}
