// Stands in for the TV and Connect SDK: an app of the TV (id, title and the TV's raw JSON for it).
// Two AppInfo with the same id are equal, so a list finds the TV's running app among its apps.
package com.connectsdk.core;

import org.json.JSONObject;

public class AppInfo {
    private String id;
    private String name;
    private JSONObject rawData = new JSONObject();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && id != null && id.equals(((AppInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
