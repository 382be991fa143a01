package r.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class sn {
    public final String reason;
    public final String transport;
    public final String country;
    public final List<yo.c> transports;

    sn(b builder) {
        this.reason = builder.d;
        this.transport = builder.i;
        this.country = builder.e;
        this.transports = builder.b;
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
