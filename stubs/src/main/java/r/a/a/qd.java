package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public interface qd {
    /** A completion nobody waits for. */
    qd a_4 = new qd() {
        @Override
        public void a(lq error) {
        }

        @Override
        public void complete() {
        }
    };

    void a(lq error);

    void complete();
}
