package r.a.a;

import g.c.a.k_2;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class va implements k_2.Continuation {
    private final qd callback;

    public va(qd callback) {
        this.callback = callback;
    }

    @Override
    public Object then(k_2 task) {
        if (task.error != null) {
            callback.a(new lq(task.error.toString()));
        } else {
            callback.complete();
        }
        return null;
    }
}
