// Stands in for the TV and Connect SDK: the TV picker of the pairing screen, a dialog holding a
// DevicePickerListView, whose items are the ConnectableDevices found.
package com.connectsdk.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListView;

public class DevicePicker {
    private final Activity activity;
    private DevicePickerListView listView;

    public DevicePicker(Activity activity) {
        this.activity = activity;
    }

    public ListView getListView() {
        if (listView == null) {
            listView = new DevicePickerListView(activity);
        }
        return listView;
    }

    public AlertDialog getPickerDialog(String title, AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
        return new AlertDialog.Builder(activity).setTitle(title).setView(getListView()).create();
    }
}
