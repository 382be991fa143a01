package r.a.a;

import java.util.List;
import java.util.Map;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class yo {
    public static class c {
        public final String name;
        public final Map<String, Object> config;
        public final List<String> packages;

        public c(String name, Map<String, Object> config, List<String> packages) {
            this.name = name;
            this.config = config;
            this.packages = packages;
        }
    }
}
