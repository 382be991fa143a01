package r.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class sn {
    public final String country;

    sn(b builder) {
        this.country = builder.e;
    }

    public static class b {
        public String d;
        public String i;
        public String e;
        public final List<yo.c> b = new ArrayList<>();

        public sn a() {
            return new sn(this);
        }
    }
}
