// Stands in for the TV and Connect SDK: how the TV describes itself on the network (its UUID).
package com.connectsdk.service.config;

public class ServiceDescription {
    private final String uuid;

    public ServiceDescription(String uuid) {
        this.uuid = uuid;
    }

    public String getUUID() {
        return uuid;
    }
}
