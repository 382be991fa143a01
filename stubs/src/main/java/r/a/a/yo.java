package r.a.a;

import java.util.List;
import java.util.Map;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class yo {
    public static class c {
        public c(String name, Map<String, Object> config, List<String> packages) {
        }
    }
}
