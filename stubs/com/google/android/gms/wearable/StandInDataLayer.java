// Stands in for Google Play services' Wearable data layer between paired devices (a phone and a
// watch), here in one process; this class is the host's side of it. The host says which device
// each component of the app runs on (install). The data layer joins each GoogleApiClient to the
// device of the component that built it, and delivers every message, path and payload as sent, on
// the main thread, to the MessageListeners added on the device it is sent to and to that device's
// WearableListenerServices, which it binds as Google Play services does (bindService with
// BIND_AUTO_CREATE, kept bound). It prints one "Wear: ..." line for each message.
// setConnected(node, false) takes a device out of reach: the listener services on both sides hear
// onPeerDisconnected, and messages to or from it are lost. reset() forgets everything (tests call it).
package com.google.android.gms.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class StandInDataLayer {

    private static final class Device implements Node {
        final String id;
        final List<Class<?>> components;
        boolean connected = true;
        final List<MessageApi.MessageListener> listeners = new CopyOnWriteArrayList<>();
        final Map<Class<?>, Binding> services = new LinkedHashMap<>();

        Device(String id, List<Class<?>> components) {
            this.id = id;
            this.components = components;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** The data layer's binding to one listener service; events wait until it is connected. */
    private static final class Binding implements ServiceConnection {
        final String name;
        WearableListenerService service;
        final List<Consumer<WearableListenerService>> waiting = new ArrayList<>();

        Binding(String name) {
            this.name = name;
        }

        void deliver(Consumer<WearableListenerService> event) {
            if (service != null) {
                event.accept(service);
            } else {
                waiting.add(event);
            }
        }

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            if (!(binder instanceof WearableListenerService.Listener)) {
                print("cannot reach " + name + " (bound to " + component + ")");
                return;
            }
            service = ((WearableListenerService.Listener) binder).getService();
            for (Consumer<WearableListenerService> event : waiting) {
                event.accept(service);
            }
            waiting.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            service = null;
        }
    }

    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<GoogleApiClient, Device> clients = new WeakHashMap<>();
    private static Context context;

    private StandInDataLayer() {
    }

    /** Device node is connected and runs these components of the app (activities, services). */
    public static synchronized void install(Context app, String node, Class<?>... components) {
        context = app.getApplicationContext();
        devices.put(node, new Device(node, Arrays.asList(components)));
    }

    public static synchronized void reset() {
        devices.clear();
        clients.clear();
        context = null;
    }

    /** Device node comes into reach of the others or goes out of it. */
    public static void setConnected(String node, final boolean connected) {
        final Device device;
        final List<Device> others = new ArrayList<>();
        synchronized (StandInDataLayer.class) {
            device = devices.get(node);
            if (device == null || device.connected == connected) {
                return;
            }
            device.connected = connected;
            for (Device other : devices.values()) {
                if (other != device && other.connected) {
                    others.add(other);
                }
            }
        }
        print(node + (connected ? " connected" : " disconnected"));
        post(() -> {
            for (Device other : others) {
                toServices(other, service -> peer(service, device, connected));
                toServices(device, service -> peer(service, other, connected));
            }
        });
    }

    /** Device from sends a message to device to (also what MessageApi.sendMessage does). */
    public static void send(String from, String to, final String path, final byte[] data) {
        final Device target;
        boolean reaches;
        synchronized (StandInDataLayer.class) {
            Device source = from != null ? devices.get(from) : null;
            target = to != null ? devices.get(to) : null;
            reaches = source != null && target != null && source != target && source.connected && target.connected;
        }
        String line = from + " -> " + to + " \"" + shorten(path.replace("\n", "\\n")) + "\""
                + (data != null ? " + " + data.length + " bytes" : "");
        if (!reaches) {
            print(line + ": not delivered");
            return;
        }
        print(line);
        post(() -> {
            MessageEvent event = new MessageEvent(path, data);
            for (MessageApi.MessageListener listener : target.listeners) {
                listener.onMessageReceived(event);
            }
            toServices(target, service -> service.onMessageReceived(event));
        });
    }

    /** Joins the client to the device of the component that built it; false if there is none. */
    public static synchronized boolean connect(GoogleApiClient client) {
        for (Device device : devices.values()) {
            for (Class<?> component : device.components) {
                for (Object builder : client.getBuilders()) {
                    if (component.isInstance(builder)) {
                        clients.put(client, device);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The client leaves its device: it no longer sends from it. */
    public static synchronized void disconnect(GoogleApiClient client) {
        clients.remove(client);
    }

    static synchronized String nodeOf(GoogleApiClient client) {
        Device device = clients.get(client);
        return device != null ? device.id : null;
    }

    static synchronized List<Node> peersOf(String node) {
        List<Node> peers = new ArrayList<>();
        Device device = node != null ? devices.get(node) : null;
        if (device != null && device.connected) {
            for (Device other : devices.values()) {
                if (other != device && other.connected) {
                    peers.add(other);
                }
            }
        }
        return peers;
    }

    static synchronized void addListener(GoogleApiClient client, MessageApi.MessageListener listener) {
        Device device = clients.get(client);
        if (device != null) {
            device.listeners.add(listener);
        }
    }

    static synchronized void removeListener(MessageApi.MessageListener listener) {
        for (Device device : devices.values()) {
            device.listeners.remove(listener);
        }
    }

    private static void peer(WearableListenerService service, Node peer, boolean connected) {
        if (connected) {
            service.onPeerConnected(peer);
        } else {
            service.onPeerDisconnected(peer);
        }
    }

    /** Hands the event to each listener service of the device, binding it on first use. */
    private static void toServices(Device device, Consumer<WearableListenerService> event) {
        for (Class<?> component : device.components) {
            if (!WearableListenerService.class.isAssignableFrom(component)) {
                continue;
            }
            Binding binding;
            synchronized (StandInDataLayer.class) {
                binding = device.services.get(component);
                if (binding == null) {
                    binding = new Binding(component.getName());
                    device.services.put(component, binding);
                    Intent intent = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION)
                            .setClassName(context, component.getName());
                    if (!context.bindService(intent, binding, Context.BIND_AUTO_CREATE)) {
                        print("cannot bind " + component.getName());
                    }
                }
            }
            binding.deliver(event);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String shorten(String text) {
        return text.length() <= 200 ? text : text.substring(0, 200) + "... (" + text.length() + " chars)";
    }

    private static void print(String line) {
        System.out.println("Wear: " + line);
    }
}
