package g.g;

import android.app.ActivityThread;

import r.a.a.ap;

/** Stand-in for the VPN SDK's entry points (the SDK is a device-level service, not rebuilt). */
public class t4 {
    /** The SDK's settings, kept in the app's SharedPreferences. */
    public static g.h.b D() {
        return new g.h.b(ActivityThread.currentApplication().getSharedPreferences("vpn_sdk", 0));
    }

    /** The second transport's config. */
    public static ap e0() {
        return new ap("openvpn_tcp", null, null);
    }

    /** The third transport's config. */
    public static ap i0() {
        return new ap("openvpn_udp", null, null);
    }
}
