package com.lge.wifi.extension;

import android.content.Context;

/**
 * Interface for the LG Wi-Fi aggregation extension, handed out by
 * LgWifiManager.getWiFiAggregationIface().
 */
public interface IWifiAggregation {

    public void startService(Context context);

    public void processingAggregation();
}
