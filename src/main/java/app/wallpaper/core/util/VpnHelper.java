package app.wallpaper.core.util;

import r.a.a.dd;
import r.a.a.np;
import r.a.a.qd;

/**
 * Stops the VPN the splash screen started.
 */
public class VpnHelper {

    /**
     * The method is static and void, so callers get no result back from the stop request.
     */
    public static void disconnect() {
        ((dd) np.b().b()).b(qd.a_4);
    }
}
