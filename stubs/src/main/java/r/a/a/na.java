package r.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class na implements Callable<Object> {
    public na(up sdk, en notification) {
    }

    @Override
    public Object call() {
        return null;
    }
}
