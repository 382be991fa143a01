package r.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class ba implements Callable<Object> {
    private final up sdk;
    private final String key;
    private final gd endpoints;

    public ba(up sdk, String key, gd endpoints, rp callback) {
        this.sdk = sdk;
        this.key = key;
        this.endpoints = endpoints;
    }

    @Override
    public Object call() {
        sdk.accessProviders.put(key, endpoints);
        return null;
    }
}
