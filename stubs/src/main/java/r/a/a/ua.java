package r.a.a;

import g.c.a.k_2;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class ua implements k_2.Continuation {
    /** A continuation that ignores the result. */
    public static final ua a = new ua();

    @Override
    public Object then(k_2 task) {
        return null;
    }
}
