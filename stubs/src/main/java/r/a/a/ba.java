package r.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class ba implements Callable<Object> {
    public ba(up sdk, String key, gd endpoints, rp callback) {
    }

    @Override
    public Object call() {
        return null;
    }
}
