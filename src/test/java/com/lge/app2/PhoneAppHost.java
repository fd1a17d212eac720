/*
 * Runs the phone app interactively inside a Robolectric test. run prepares the phone's network,
 * storage, media and calendar, starts the app, then loops while any activity remains. Each pass
 * waits up to 50 ms for a command line from a background reader, advances the main looper by the
 * real time that passed, and runs the command. Then follow acts on whatever the app started or
 * finished, and every shown window is drawn. The activities list is the back stack, bottom to top,
 * and services holds one instance per class. Only launch, follow, deliverToRunning and restart
 * change the stack.
 */
package com.lge.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lge.app2.activity.SplashActivity;
import com.lge.app2.service.TVConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for the phone app (not named *Test, so the test run leaves it alone; Start runs
 * it). It starts SplashActivity as the launcher would, follows each started activity and service,
 * lets time pass as on a phone, and reads commands from stdin:
 * tap ID-OR-TEXT, type [@ID] TEXT, back, show, png FILE, allow, deny,
 * add FILE, tvapp APP-ID JSON, wifi off|on, WatchHost's page/hold/drag/say, enter (the keyboard's
 * action key), notification [ID] (the shown notifications, or a tap on one's button), restart (the
 * app opened again in a new process on the same phone), quit.
 * The phone's media are PhoneMedia's sample set plus the files added.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneAppHost {

    /**
     * The back stack of controllers, bottom to top. The last one is the screen on top, and the
     * main loop ends once the list is empty.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Started services keyed by class name, so a second start of the same class reuses the
     * instance.
     */
    private final Map<String, Service> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Network state is set before the app starts, so its first connectivity checks already see
        // Wi-Fi.
        joinWifi(app);
        // the phone's storage is mounted, with free space (the TV firmware update downloads to it)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Every block of the storage directory counts as both free and available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        media = PhoneMedia.install();
        media.seed(app);
        PhoneCalendar.install().seedToday();
        // The watch start opens MainActivity with WatchHost's intent instead of going through
        // SplashActivity and startApp.
        if (WatchHost.starts()) {
            // "Start watch": the watch remote, the phone's HostService and TVConnectionService behind it
            launch(MainActivity.class, WatchHost.start(app));
        } else {
            startApp(app);
        }
        System.out.println("Commands: tap ID-OR-TEXT | type [@ID] TEXT | back | show | png FILE | allow | deny"
                + " | add FILE | tvapp APP-ID JSON | wifi off|on | restart | quit"
                + " | page N | hold ID [MS] | drag ID DX DY [X Y] | say TEXT | enter | notification [ID]");

        // Lines from stdin arrive on a queue filled by a background thread, so the loop keeps
        // ticking while no one types. When stdin ends or reading fails, a quit is queued so the
        // loop stops.
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception ignored) {
            }
            input.add("quit");
        });
        // A daemon thread does not keep the JVM alive after run returns.
        reader.setDaemon(true);
        reader.start();

        long last = System.nanoTime();
        while (!activities.isEmpty()) {
            // The wait is at most 50 ms, so the app's time moves on about twenty times a second
            // even without input.
            String line = input.poll(50, TimeUnit.MILLISECONDS);
            long now = System.nanoTime();
            // The main looper advances by the wall time since the last pass, so delayed messages
            // fire as on a phone. A 50 ms wait plus 10 ms of work moves the app's clock on by 60
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            // Only quit makes command return false. The loop also ends when follow has removed the
            // last activity, and the message below tells which of the two happened.
            if (line != null && !command(line.trim())) {
                break;
            }
            // follow runs after the command, so anything that command started is launched in this
            // same pass.
            follow();
            drawFrame();
        }
        System.out.println(activities.isEmpty() ? "The app has closed." : "Bye.");
    }

    /** The phone is on Wi-Fi, with this machine's loopback address. */
    private void joinWifi(Application app) throws Exception {
        // Both the Wi-Fi entry and the active network are a connected Wi-Fi network, so lookups by
        // type and of the active network agree.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The phone's own Wi-Fi address is this machine's loopback address.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The app opened from the launcher: SplashActivity, with TVConnectionService there to be bound. */
    private void startApp(Application app) throws Exception {
        // bindService(BIND_AUTO_CREATE) makes the service: it must be there to hand out its binder.
        Service tvService = startService(new Intent(app, TVConnectionService.class), false);
        // bindService to this component hands out that one instance's binder, so the service the
        // app binds to is the same object kept in services.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), tvService.onBind(null));

        launch(SplashActivity.class, new Intent(app, SplashActivity.class));
    }

    /**
     * The user opens the app again after Android ended its process: the screens and the app's
     * services end and its link to the TV goes; the app (MainApplication) starts anew on the same
     * phone, with its saved data, the phone's media and the stand-in TV as they were.
     */
    private void restart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        activities.get(activities.size() - 1).pause().stop(); // those below are stopped
        // Every screen is destroyed, the top one included, and the stack is emptied, as when
        // Android ends the process.
        for (ActivityController<? extends Activity> closed : activities) {
            closed.destroy();
        }
        activities.clear();
        // mTV is a static field, so it outlives the destroyed screens and has to be let go here.
        if (TVConnectionService.mTV != null) {
            TVConnectionService.mTV.disconnect(); // the service lets the TV go as on any drop
        }
        // Idling runs what the disconnect posted while the old service is still there to receive
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        toasts = org.robolectric.shadows.ShadowToast.shownToastCount(); // an ended app shows none
        // The old TVConnectionService must be in services: startApp always creates it, and restart
        // is refused for the watch start.
        TVConnectionService ended = (TVConnectionService) services.get(TVConnectionService.class.getName());
        for (com.connectsdk.device.ConnectableDevice device : com.connectsdk.StandInTV.devices()) {
            device.removeListener(ended.deviceListener); // left on the TV by a drop while connecting
        }
        // Each service ends with onDestroy only; no unbind is sent.
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
        // The discovery manager is destroyed before the Application's onCreate runs again.
        com.connectsdk.discovery.DiscoveryManager.destroy();
        // onCreate runs again on the same Application object, as the new process. Fields set on
        // that object earlier stay unless onCreate sets them anew.
        app.onCreate();
        startApp(app);
    }

    private <T extends Activity> void launch(Class<T> cls, Intent intent) {
        // The screen below is paused and stopped before the new one starts. If it called finish
        // while starting the next screen, it is destroyed and leaves the stack here.
        if (!activities.isEmpty()) {
            ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
            below.pause().stop();
            if (below.get().isFinishing()) {
                activities.remove(activities.size() - 1).destroy();
            }
        }
        // setup takes the new activity through create, start and resume until it is visible.
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("== " + cls.getSimpleName());
    }

    private Service startService(Intent intent, boolean command) throws Exception {
        // The intent must name a component: its class name is both the map key and the class that
        // is loaded.
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
            // Only create runs when the service is made; a start command is sent separately when
            // command is true.
            service = Robolectric.buildService(cls, intent).create().get();
            services.put(name, service);
        }
        if (command) {
            // Every start command uses flags 0 and start id 1, however many times the service is
            // started.
            service.onStartCommand(intent, 0, 1);
        }
        return service;
    }

    /** What Android does after the app acted: start what it started, drop what it finished. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the latest toast's text is printed, so when two toasts appear within one pass the
        // earlier one is skipped. The counter still moves past both.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // Started services are drained. Only those in this app's package are created or sent a
        // command; the others are dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                startService(intent, true);
            }
        }
        // Activities are checked from the top down, and at most one started or finished activity
        // is handled per call; the rest wait for the next pass.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // A request is announced once: the same request object is not printed again, and a new
            // request replaces it.
            if (request != null && pendingPermissions != request) {
                pendingPermissions = request;
                System.out.println("Android asks to allow " + String.join(", ", request.requestedPermissions)
                        + " (allow / deny)");
            }
            Intent started = shadow.getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                // A started activity of this app is either given to an instance already running or
                // pushed as a new screen.
                if (!deliverToRunning(cls, started)) {
                    launch(cls, started);
                }
                return;
            }
            // An intent without a component opens another app's screen and is only printed. The
            // system permission dialog intent is skipped here because allow and deny answer it.
            if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                // another app's screen (system settings, chooser, gallery): the host has none, it tells it
                Intent shown = started.getParcelableExtra(Intent.EXTRA_INTENT) != null
                        ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
                // shown is the chooser's inner EXTRA_INTENT when present, otherwise the started
                // intent itself. Its action, its data and any email recipients are printed.
                String[] to = shown.getStringArrayExtra(Intent.EXTRA_EMAIL);
                System.out.println("Android opens " + shown.getAction() + (shown.getData() != null ? " " + shown.getData() : "")
                        + (to != null ? " to " + String.join(", ", to) : ""));
            }
            // A finishing activity leaves the stack. Only the top one is still running, so only it
            // is paused and stopped before destroy, and the screen below it is then restarted and
            // resumed.
            if (activity.isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                ActivityController<? extends Activity> finished = activities.remove(i);
                if (wasTop) {
                    finished.pause().stop();
                }
                finished.destroy();
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).restart().resume();
                }
                return;
            }
        }
    }

    /** A singleTop/singleTask activity already running gets the intent (onNewIntent), as on Android. */
    private boolean deliverToRunning(Class<? extends Activity> cls, Intent intent) throws Exception {
        // launchMode comes from the target's manifest entry. The standard mode never reuses a
        // running instance, so the loop is skipped and false is returned.
        int mode = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode;
        // The search runs from the top down for a non-finishing instance of the class, and every
        // activity above it is destroyed before it gets the intent. With the stack [Main, Detail,
        // Settings] and Main started again, Settings and Detail are destroyed and Main receives
        // onNewIntent.
        for (int i = activities.size() - 1; i >= 0 && mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE; i--) {
            if (activities.get(i).get().getClass() == cls && !activities.get(i).get().isFinishing()) {
                while (activities.size() - 1 > i) {
                    activities.remove(activities.size() - 1).pause().stop().destroy();
                }
                activities.get(i).newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * The last permission request announced, which allow and deny answer; follow compares it by
     * identity.
     */
    private ShadowActivity.PermissionsRequest pendingPermissions;
    /**
     * How many toasts have been printed or skipped so far; follow prints when the shown count goes
     * above it.
     */
    private int toasts;
    private PhoneMedia media;

    private boolean command(String line) throws Exception {
        // The verb is the first word, and arg is the rest of the line with its spaces kept, or
        // empty when there is nothing more.
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        // The stack cannot be empty here, since the loop runs only while it holds a screen.
        Activity top = activities.get(activities.size() - 1).get();
        switch (parts[0]) {
            case "":
                return true;
            case "quit":
                return false;
            case "show":
                List<View> roots = windows();
                for (View root : roots) {
                    System.out.println("-- window " + root.getClass().getSimpleName());
                    print(root, "  ");
                }
                return true;
            case "tap":
                View view = find(arg, false);
                if (view == null) {
                    System.out.println("No visible view \"" + arg + "\".");
                } else {
                    tap(view);
                }
                return true;
            case "type":
                // "@id text" types into the field with that id; without @, the whole argument goes
                // to the focused or first field of the top window. For "@search tv news", id is
                // "search" and text is "tv news".
                String id = arg.startsWith("@") ? arg.substring(1).split("\\s+", 2)[0] : null;
                String text = id == null ? arg : arg.substring(id.length() + 1).trim();
                View field = id != null ? find(id, true) : findField();
                if (field instanceof EditText) {
                    ((EditText) field).setText(text);
                } else {
                    System.out.println("No text field to type into.");
                }
                return true;
            case "back":
                View topWindow = windows().get(windows().size() - 1);
                // When the top shown window is the activity's own, the activity handles back. A
                // dialog or popup on top instead gets the key down and key up itself.
                if (topWindow.getRootView() == top.getWindow().getDecorView()) {
                    top.onBackPressed();
                } else {
                    topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return true;
            case "allow":
            case "deny":
                if (pendingPermissions == null) {
                    System.out.println("Nothing was asked.");
                    return true;
                }
                // Every requested permission gets the same answer, and allow also grants them in
                // the application so later permission checks pass.
                int[] results = new int[pendingPermissions.requestedPermissions.length];
                java.util.Arrays.fill(results, parts[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (parts[0].equals("allow")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pendingPermissions.requestedPermissions);
                }
                // The result goes to each activity whose last request is this very object.
                for (ActivityController<? extends Activity> c : activities) {
                    if (shadowOf(c.get()).getLastRequestedPermission() == pendingPermissions) {
                        c.get().onRequestPermissionsResult(pendingPermissions.requestCode,
                                pendingPermissions.requestedPermissions, results);
                    }
                }
                return true;
            case "add":
                System.out.println(media.add(new java.io.File(arg)) ? "Added " + arg + " to the phone's media."
                        : "Not a photo (.jpg, .png), video (.mp4) or song (.mp3) file: " + arg);
                return true;
            case "tvapp":
                String[] app = arg.split("\\s+", 2);
                com.connectsdk.StandInTV.webAppMessage(app[0], app.length > 1 ? app[1] : "{}");
                return true;
            case "page":
            case "hold":
            case "drag":
            case "say":
                // WatchHost gets the shown view whose id matches the first word of arg, or null
                // when there is none.
                WatchHost.command(parts[0], arg, top, find(arg.split("\\s+")[0], true));
                return true;
            case "enter":
                // the keyboard's action key (search, done...) on the field of the top window
                View entered = findField();
                // The action bits of the field's imeOptions pick the action sent, so a field set
                // to search with extra flags sends just the search action.
                if (entered instanceof EditText) {
                    ((EditText) entered).onEditorAction(((EditText) entered).getImeOptions()
                            & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                } else {
                    System.out.println("No text field.");
                }
                return true;
            case "notification":
                notification(arg);
                return true;
            case "wifi":
                // the phone leaves ("off") or joins ("on") the Wi-Fi network
                if (arg.equals("off")) {
                    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Wi-Fi is marked disconnected and no network is active, as when the phone
                    // leaves the network.
                    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                            NetworkInfo.State.DISCONNECTED));
                    shadowOf(cm).setActiveNetworkInfo(null);
                } else {
                    // Joining sets the same connected state as at startup.
                    joinWifi(RuntimeEnvironment.getApplication());
                }
                return true;
            case "png":
                savePng(arg.isEmpty() ? "screen.png" : arg);
                return true;
            case "restart":
                if (WatchHost.starts()) {
                    System.out.println("restart is for the phone start.");
                } else {
                    restart();
                }
                return true;
            default:
                System.out.println("Unknown command. Commands: tap, type, back, show, png, allow, deny, add, tvapp, wifi, restart,"
                        + " page, hold, drag, say, enter, notification, quit");
                return true;
        }
    }

    /**
     * The notification shade: without an id, the shown notifications and the ids of their buttons;
     * with one, a tap on that button of a shown notification, which sends its PendingIntent as the
     * system does.
     */
    private void notification(String id) {
        Application app = RuntimeEnvironment.getApplication();
        for (android.service.notification.StatusBarNotification shown : ((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            android.app.Notification n = shown.getNotification();
            // The expanded layout is used when there is one, otherwise the normal one. apply
            // builds its views with the application context, so its buttons can be found and
            // clicked.
            android.widget.RemoteViews views = n.bigContentView != null ? n.bigContentView : n.contentView;
            List<View> buttons = new ArrayList<>();
            if (views != null) {
                buttons(views.apply(app, null), buttons);
            }
            // With no id, each notification is listed with its text; a missing EXTRA_TEXT prints
            // as null.
            if (id.isEmpty()) {
                System.out.println("-- notification " + shown.getId() + " \"" + n.extras.getCharSequence(
                        android.app.Notification.EXTRA_TEXT) + "\"");
            }
            for (View button : buttons) {
                String name = button.getResources().getResourceEntryName(button.getId());
                if (id.isEmpty()) {
                    System.out.println("  @" + name + " [tap]");
                } else if (name.equals(id)) {
                    button.performClick();
                    return;
                }
            }
        }
        if (!id.isEmpty()) {
            System.out.println("No notification button \"" + id + "\".");
        }
    }

    private static void buttons(View v, List<View> found) {
        // A view counts when it is clickable, has an id and is visible. It is collected before its
        // children, which are searched either way.
        if (v.isClickable() && v.getId() != View.NO_ID && v.getVisibility() == View.VISIBLE) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            buttons(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The shown windows (activities, dialogs, popups), bottom to top. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal keeps every added root view in its private mViews list, read here by
        // reflection and iterated as a copy.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        int activityWindows = 0;
        for (View v : new ArrayList<>((List<View>) views.get(instance))) {
            if (v.isShown()) {
                boolean activityWindow = v.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                // Activity windows are inserted at the front, in their own order, and every other
                // shown window is appended, so activities sit below dialogs and popups. The list
                // [dialog, activity, popup] becomes [activity, dialog, popup].
                shown.add(activityWindow ? activityWindows++ : shown.size(), v);
            }
        }
        return shown;
    }

    private void print(View v, String indent) {
        // A view that is hidden or wholly clipped off screen is skipped together with its subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids made at run time have no entry name and throw, so such views are printed without
            // an id.
            try {
                line.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText().toString().replace("\n", " / ")).append('"');
        } else if (v.getContentDescription() != null) {
            line.append(" \"").append(v.getContentDescription()).append('"');
        }
        // Children of an AdapterView are marked tappable even when they are not clickable, since
        // tap clicks them as list items.
        if (v.isClickable() || v.getParent() instanceof AdapterView) {
            line.append(" [tap]");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * A shown view whose id name (or, unless byIdOnly, text) is name; top window first. "name#N" is
     * the Nth of them (in the order show prints them), for rows and tiles alike.
     */
    private View find(String name, boolean byIdOnly) throws Exception {
        List<View> roots = windows();
        // "name#N" picks the Nth match, counting from 1, collected from the top window down; an N
        // of 0 or past the last match gives null. For "row#2" with three rows shown, the second
        // row is returned.
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(name);
        if (nth.matches()) {
            List<View> all = new ArrayList<>();
            for (int i = roots.size() - 1; i >= 0; i--) {
                findAll(roots.get(i), nth.group(1), byIdOnly, all);
            }
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        // Without #N, the first match in the topmost window wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), name, byIdOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void findAll(View v, String name, boolean byIdOnly, List<View> all) {
        // find on v tells whether anything in its subtree matches. If v itself matches, it is
        // collected and its children are not searched; a match further down means the children are
        // visited one by one.
        View found = find(v, name, byIdOnly);
        if (found == v) {
            all.add(v);
        } else if (found != null) {
            // found differs from v only when a descendant matched, so v is a ViewGroup here.
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                findAll(group.getChildAt(i), name, byIdOnly, all);
            }
        }
    }

    private View find(View v, String name, boolean byIdOnly) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (v.getId() != View.NO_ID) {
            try {
                // Id names must match exactly, case included.
                if (v.getResources().getResourceEntryName(v.getId()).equals(name)) {
                    return v;
                }
            } catch (Exception ignored) {
            }
        }
        // Unless byIdOnly is set, the trimmed text or the content description also matches,
        // ignoring case.
        if (!byIdOnly && (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(name)
                || v.getContentDescription() != null && v.getContentDescription().toString().equalsIgnoreCase(name))) {
            return v;
        }
        // The search is depth-first in child order, the same order show prints in, so the first
        // printed match wins.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, byIdOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findField() throws Exception {
        List<View> roots = windows();
        // Only the top window is searched: its focused EditText, otherwise its first shown
        // EditText depth-first.
        View focused = roots.get(roots.size() - 1).findFocus();
        return focused instanceof EditText ? focused : firstField(roots.get(roots.size() - 1));
    }

    private View firstField(View v) {
        if (v instanceof EditText && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstField(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A click on the view, or on the list row or clickable view holding it. */
    private void tap(View view) {
        // Walks from the view up to the root and clicks the first level that takes a tap.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() && v.isEnabled()) { // a list's header or row with a listener of its own
                v.performClick();
                return;
            }
            // A list row is clicked as an item, with its position and item id, so the list's item
            // listener gets the tap.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // Failing both, a clickable and enabled view is clicked even without a listener of its
            // own.
            if (v.isClickable() && v.isEnabled()) {
                v.performClick();
                return;
            }
        }
        System.out.println("That view takes no tap.");
    }

    /**
     * One bitmap is reused for every window and is replaced only when a window is wider or taller
     * than it.
     */
    private Bitmap frame;

    /** Draws the shown windows as the screen would each frame (scrolls and animations run on it). */
    private void drawFrame() throws Exception {
        for (View root : windows()) {
            // Windows not yet laid out have zero size and are skipped.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** The screen as drawn: the activity, then each window shown over it (centred). */
    private void savePng(String file) throws Exception {
        List<View> roots = windows();
        View base = activities.get(activities.size() - 1).get().getWindow().getDecorView();
        // Each side is at least 1 pixel, since a bitmap cannot have a zero side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        for (View root : roots) {
            if (root != base) {
                canvas.save();
                // Each other window is centred on the activity, so a 300 by 200 dialog over a 480
                // by 800 screen is drawn at (90, 300).
                canvas.translate((base.getWidth() - root.getWidth()) / 2f, (base.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
