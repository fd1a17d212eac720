package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext builds for the "lg_bluetoothapi_service" service. Its clients use
 * com.lge.bluetooth.LGBluetoothAPIAdapter, which talks to the service through
 * ILGBluetoothAPIManager; nothing calls a member of this class beyond the constructor.
 */
public class LGBluetoothAPIManager {
    LGBluetoothAPIManager(Context context) {
    }
}
