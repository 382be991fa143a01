package r.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class na implements Callable<Object> {
    private final up sdk;
    private final en notification;

    public na(up sdk, en notification) {
        this.sdk = sdk;
        this.notification = notification;
    }

    @Override
    public Object call() {
        sdk.notification = notification;
        return null;
    }
}
