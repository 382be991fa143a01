package g.c.d.a;

/** Stand-in for the VPN SDK's class reference (the SDK is a device-level service, not rebuilt). */
public class c {
    public static c b(Class<?> type) {
        return new c();
    }
}
