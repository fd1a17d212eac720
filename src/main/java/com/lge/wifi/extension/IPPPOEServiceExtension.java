package com.lge.wifi.extension;

import android.content.Context;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;

/**
 * Interface for PPPoE over Wi-Fi, handed out by LgWifiManager.getPPPOEServiceExtIface().
 */
public interface IPPPOEServiceExtension {

    public void initPPPOESerivceExt(Context context, String interf);

    public void startPPPOE(PPPOEConfig pppoeconfig);

    public void stopPPPOE();

    public PPPOEInfo getPPPOEInfo();
}
