package r.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class np {
    static rq state = rq.IDLE;
    static String country;
    /** Megabytes that passed through the tunnel: none passes here. */
    static long usedMb;
    static final List<tq> listeners = new ArrayList<>();

    static void set(rq newState) {
        state = newState;
        for (tq listener : new ArrayList<>(listeners)) {
            listener.P(newState);
        }
    }

    /** Answers the current state. */
    public static void c(xc callback) {
        callback.b(state);
    }

    /** Adds a state listener. */
    public static void a(tq listener) {
        listeners.add(listener);
    }

    public static Sdk b() {
        return new Sdk();
    }

    public static class Sdk {
        public Backend a() {
            return new Backend();
        }

        public eq b() {
            return new dd();
        }
    }

    public static class Backend {
        /** Logs in; every login succeeds. */
        public void d(jc request, xc callback) {
            callback.b(new dq());
        }

        /** Answers the session's traffic. */
        public void g(xc callback) {
            callback.b(new ll(usedMb));
        }
    }
}
