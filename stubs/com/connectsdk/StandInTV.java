// Stands in for the TV and Connect SDK: the host's side of the stand-in TVs. The TVs, their state
// and their answers come from one data file, the system property "connectsdk.standin.data" or else
// stubs/tv-standin.json (a person may edit it); each TV prints one "TV: ..." line on System.out for
// each command that reaches it. reset() forgets all state (tests call it between tests);
// webAppMessage() is the web app on the TV sending a message to the phone.
package com.connectsdk;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.webos.WebOSTVServiceSocketClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class StandInTV {
    public static final String DATA_FILE_PROPERTY = "connectsdk.standin.data";
    public static final String DEFAULT_DATA_FILE = "stubs/tv-standin.json";

    private static List<ConnectableDevice> devices;

    private StandInTV() {
    }

    /** The TVs of the data file, read once (again after reset()). */
    public static synchronized List<ConnectableDevice> devices() {
        if (devices == null) {
            devices = new ArrayList<>();
            String path = System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE);
            try {
                String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                JSONArray tvs = new JSONObject(text).getJSONArray("tvs");
                for (int i = 0; i < tvs.length(); i++) {
                    devices.add(new ConnectableDevice(tvs.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                System.err.println("TV stand-in: no TV, cannot read " + path + ": " + e);
            }
        }
        return devices;
    }

    /** Forgets the TVs' state, the paired keys and the scan; the data file is read again on use. */
    public static synchronized void reset() {
        devices = null;
        StandInTVWebServer.stop();
        DiscoveryManager.destroy();
        WebOSTVServiceSocketClient.deviceOSReleaseVersion = "";
    }

    /**
     * The web app appId on a connected TV sends message (JSON text) to the phone: each joined
     * session of that app that has a listener gets it on the main looper. Returns how many did.
     */
    public static int webAppMessage(String appId, String message) {
        Object body;
        try {
            body = new JSONObject(message);
        } catch (JSONException e) {
            body = message;
        }
        int count = 0;
        for (ConnectableDevice device : devices()) {
            if (device.isConnected()) {
                count += ((WebOSTVService) device.getServiceByName("webOS TV")).webAppSends(appId, body);
            }
        }
        print("web app " + appId + " sent " + shorten(message) + " to " + count + " session(s)");
        return count;
    }

    public static void print(String line) {
        System.out.println("TV: " + line);
    }

    /** Long messages (lists of photos...) are cut in the printed line. */
    public static String shorten(String text) {
        return text.length() <= 300 ? text : text.substring(0, 300) + "... (" + text.length() + " chars)";
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The TV's plain answer to a command it carried out. */
    public static JSONObject returnValue() {
        JSONObject ok = new JSONObject();
        try {
            ok.put("returnValue", true);
        } catch (JSONException ignored) {
        }
        return ok;
    }
}
