package r.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class gd {
    public static b d() {
        return new b();
    }

    public static class b {
        public final List<String> b = new ArrayList<>();
        public String a;

        public gd a() {
            return new gd();
        }
    }
}
