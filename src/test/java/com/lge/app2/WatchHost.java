package com.lge.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.connectsdk.StandInTV;
import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.wearable.StandInDataLayer;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.wear.HostService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Host code for the watch remote (not a test): the watch and the phone paired through the
 * stand-in Wearable data layer. The watch runs MainActivity and DataLayerListenerService; with
 * phoneSide the phone runs HostService, and its TVConnectionService is connected to the first
 * stand-in TV (the phone was paired with it before, with the TV's PIN), unless that TV is off or
 * there is none. Used by the watch start
 * (PhoneAppHost, "Start watch") and the tests.
 */
public final class WatchHost {
    public static final String WATCH = "watch";
    public static final String PHONE = "phone";

    private WatchHost() {
    }

    public static void pair(Application app, boolean phoneSide) throws Exception {
        StandInTV.reset();
        DiscoveryManager.init(app); // as MainApplication does, again after the reset
        DiscoveryManager.getInstance().start();
        StandInDataLayer.reset();
        TVConnectionService.mTV = null;
        TVConnectionService.webOSTVService = null;
        TVConnectionService.isConnect = false;
        MainActivity.mCountry = "";
        MainActivity.mType = "";
        // bindService makes the service, as Android does: the data layer binds HostService, which
        // binds TVConnectionService.
        System.setProperty("robolectric.bindRealServices", "true");
        StandInDataLayer.install(app, WATCH, MainActivity.class, DataLayerListenerService.class);
        if (!phoneSide) {
            StandInDataLayer.install(app, PHONE);
            return;
        }
        StandInDataLayer.install(app, PHONE, HostService.class);
        final Messenger[] tvService = new Messenger[1];
        app.bindService(new Intent(app, TVConnectionService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                tvService[0] = new Messenger(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        TVConnectionService.mTV = StandInTV.devices().isEmpty() ? null : StandInTV.devices().get(0);
        tvService[0].send(Message.obtain(null, TVConnectionService.MSG_SELECT_TV));
        shadowOf(Looper.getMainLooper()).idle();
        if (TVConnectionService.mTV == null) {
            return; // no TV answered (off, or none in the data file): the phone has none, HostService tells the watch
        }
        String data = System.getProperty(StandInTV.DATA_FILE_PROPERTY, StandInTV.DEFAULT_DATA_FILE);
        String pin = new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8))
                .getJSONArray("tvs").getJSONObject(0).optString("pin");
        TVConnectionService.mTV.sendPairingKey(pin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void unpair() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Whether the start asked for the watch ("Start watch"). */
    public static boolean starts() {
        return WATCH.equals(System.getProperty("app2.start"));
    }

    /** The watch start: a small round screen, the devices paired, the watch remote launched. */
    public static Intent start(Application app) throws Exception {
        RuntimeEnvironment.setQualifiers("+w240dp-h240dp-round");
        pair(app, true);
        return new Intent(app, MainActivity.class);
    }

    /**
     * The watch start's commands beside PhoneAppHost's: page N (swipe the shown pager to page N),
     * hold ID [MS] (a finger on the view for MS ms, else a tap), drag ID DX DY [X Y] (a finger from
     * X,Y, else the middle of the view, moved by DX,DY), say TEXT (the speech recognizer hears TEXT).
     */
    public static void command(String name, String arg, Activity top, View view) throws Exception {
        String[] args = arg.trim().split("\\s+");
        if (name.equals("say")) {
            ArrayList<String> heard = new ArrayList<>(Collections.singletonList(arg.trim()));
            shadowOf(top).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
            return;
        }
        if (name.equals("page")) {
            ViewPager pager = pager(top.getWindow().getDecorView());
            if (pager == null) {
                System.out.println("No pages shown.");
            } else {
                pager.setCurrentItem(Integer.parseInt(args[0]));
            }
            return;
        }
        if (view == null) {
            System.out.println("No visible view \"" + args[0] + "\".");
            return;
        }
        float x = args.length > 4 ? Float.parseFloat(args[3]) : view.getWidth() / 2f;
        float y = args.length > 4 ? Float.parseFloat(args[4]) : view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (name.equals("hold")) {
            // the phone runs while the finger is down (a long press, keys repeating)
            for (long held = 0, ms = args.length > 1 ? Long.parseLong(args[1]) : 100; held < ms; held += 10) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            }
        } else {
            float dx = Float.parseFloat(args[1]);
            float dy = Float.parseFloat(args[2]);
            for (int step = 1; step <= 10; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                        x + dx * step / 10, y + dy * step / 10, 0));
            }
            x += dx;
            y += dy;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ViewPager pager(View v) {
        if (v instanceof ViewPager && v.isShown()) {
            return (ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
