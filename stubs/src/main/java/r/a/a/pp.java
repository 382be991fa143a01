package r.a.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class pp {
    /** Access providers by key. */
    public static final Map<String, pp> a = new HashMap<>();
}
