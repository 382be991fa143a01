package r.a.a;

import android.os.Handler;
import android.os.Looper;

import g.c.a.k_2;

import java.util.concurrent.Executor;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class vp {
    private static final vp instance = new vp();
    /** Runs on the main thread. */
    public static final Executor m = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    public final up i = new up();

    public static vp c() {
        return instance;
    }

    /** The connection's status: its country, or an error when not connected. */
    public k_2 d() {
        return k_2.a(() -> {
            if (np.state != rq.CONNECTED) {
                throw new lq("Not connected");
            }
            return new un(np.country);
        }, i.b);
    }
}
