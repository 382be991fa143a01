package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class en {
    public final String title;
    public final String channelId;

    en(String title, String channelId) {
        this.title = title;
        this.channelId = channelId;
    }

    public static b a() {
        return new b();
    }

    public static class b {
        public String a;
        public String e;

        public en a() {
            return new en(a, e);
        }
    }
}
