package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system server's part in tests: ServiceManager.addService keeps a binder under its name and
 * getService hands it out; other names go to Robolectric's own services.
 */
@Implements(ServiceManager.class)
public class ShadowLGServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> SERVICES = new HashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        SERVICES.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = SERVICES.get(name);
        return binder != null ? binder : ShadowServiceManager.getService(name);
    }

    public static void clear() {
        SERVICES.clear();
        // the process keeps one WfdManager, which keeps its binder: other tests get theirs
        ReflectionHelpers.setField(new LGContext(RuntimeEnvironment.getApplication())
                .getLGSystemService(LGContext.WFD_SERVICE), "mService", null);
    }

    /**
     * A binder of another process as the client sees it: it holds no local interface, so the
     * client's asInterface builds a Proxy and every call goes through Parcel to the service.
     */
    public static IBinder remote(final Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
