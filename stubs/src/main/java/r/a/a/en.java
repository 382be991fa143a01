package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class en {
    public static b a() {
        return new b();
    }

    public static class b {
        public String a;
        public String e;

        public en a() {
            return new en();
        }
    }
}
