package r.a.a;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class w9 implements Callable<Object> {
    private final up sdk;
    private final List<ap> transports;

    public w9(up sdk, List<ap> transports) {
        this.sdk = sdk;
        this.transports = transports;
    }

    @Override
    public Object call() {
        sdk.transports.clear();
        sdk.transports.addAll(transports);
        return null;
    }
}
