// Stands in for the TV and Connect SDK: a service of a TV on the network, with what the phone keeps
// about it (config) and how the TV describes itself.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.config.WebOSTVServiceConfig;

public class DeviceService {
    /** The stand-in TV pairs by a PIN shown on its screen. */
    public enum PairingType { PIN_CODE }

    private final WebOSTVServiceConfig serviceConfig;
    private final ServiceDescription serviceDescription;

    protected DeviceService(WebOSTVServiceConfig serviceConfig, ServiceDescription serviceDescription) {
        this.serviceConfig = serviceConfig;
        this.serviceDescription = serviceDescription;
    }

    public WebOSTVServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }
}
