// Stands in for the TV and Connect SDK: one TV of the data file (see com.connectsdk.StandInTV) and
// the phone's connection to it. connect() asks for the PIN shown on the TV ("pin" of the data file)
// unless the phone holds the TV's client key ("clientKey"; "phoneHasClientKey" says whether it does
// at the start); sendPairingKey(pin) then gives the key and the TV is ready, or refuses the PIN and
// drops the connection (onDeviceDisconnected while the phone is connecting). Listeners are told on
// the main looper.
package com.connectsdk.device;

import com.connectsdk.StandInTV;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.webos.WebOSTVServiceSocketClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private static final String SERVICE_NAME = "webOS TV";

    private final JSONObject tv;
    private final WebOSTVService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private boolean pinShown;

    public ConnectableDevice(JSONObject tv) {
        this.tv = tv;
        this.service = new WebOSTVService(this, tv);
    }

    public String getFriendlyName() {
        return tv.optString("friendlyName", null);
    }

    public String getModelName() {
        return tv.optString("modelName", null);
    }

    public String getIpAddress() {
        return tv.optString("ipAddress", null);
    }

    public Collection<DeviceService> getServices() {
        return Collections.singletonList(service);
    }

    public DeviceService getServiceByName(String name) {
        return SERVICE_NAME.equals(name) ? service : null;
    }

    public boolean hasCapability(String capability) {
        JSONArray capabilities = tv.optJSONArray("capabilities");
        for (int i = 0; capabilities != null && i < capabilities.length(); i++) {
            if (capability.equals(capabilities.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("friendlyName", getFriendlyName()).put("modelName", getModelName())
                    .put("ipAddress", getIpAddress()).put("service", SERVICE_NAME);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return getFriendlyName() != null ? getFriendlyName() : String.valueOf(getModelName());
    }

    /**
     * This and the other capability getters always return the one webOS service, even for a
     * capability the data file does not list, unlike Connect SDK, which gives null when no service
     * of the device has it.
     */
    public Launcher getLauncher() {
        return service;
    }

    public TVControl getTVControl() {
        return service;
    }

    public KeyControl getKeyControl() {
        return service;
    }

    public MouseControl getMouseControl() {
        return service;
    }

    public VolumeControl getVolumeControl() {
        return service;
    }

    public PowerControl getPowerControl() {
        return service;
    }

    public ExternalInputControl getExternalInputControl() {
        return service;
    }

    public MediaPlayer getMediaPlayer() {
        return service;
    }

    public MediaControl getMediaControl() {
        return service;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in TV pairs by PIN only. */
    public void setPairingType(DeviceService.PairingType pairingType) {
    }

    public boolean isPoweredOn() {
        return service.isPoweredOn();
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        if (connected) {
            return;
        }
        if (!service.isPoweredOn()) {
            failed("TV is off");
        } else if (tv.optString("pin").isEmpty()
                || tv.optString("clientKey").equals(service.getServiceConfig().getClientKey())) {
            ready();
        } else {
            pinShown = true;
            StandInTV.print("PIN shown on screen");
            StandInTV.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onPairingRequired(this, service, DeviceService.PairingType.PIN_CODE);
                }
            });
        }
    }

    /**
     * The PIN is checked here against the data file's "pin", unlike Connect SDK, which passes the
     * key on to each of the device's services.
     */
    public synchronized void sendPairingKey(String pin) {
        if (!pinShown) {
            return;
        }
        if (tv.optString("pin").equals(pin)) {
            pinShown = false;
            StandInTV.print("PIN accepted");
            ready();
        } else {
            StandInTV.print("PIN refused");
            disconnect();
        }
    }

    public synchronized void disconnect() {
        if (connected || pinShown) {
            connected = false;
            pinShown = false;
            service.connectionClosed();
            StandInTV.print("disconnected");
            StandInTV.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceDisconnected(this);
                }
            });
        }
    }

    private void ready() {
        connected = true;
        service.getServiceConfig().setClientKey(tv.optString("clientKey"));
        WebOSTVServiceSocketClient.deviceOSReleaseVersion = tv.optString("webOSVersion");
        StandInTV.print("connected to the phone");
        StandInTV.post(() -> {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onDeviceReady(this);
            }
        });
    }

    private void failed(String message) {
        final ServiceCommandError error = new ServiceCommandError(0, message, null);
        StandInTV.post(() -> {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onConnectionFailed(this, error);
            }
        });
    }
}
