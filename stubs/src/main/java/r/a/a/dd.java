package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class dd implements eq {
    /** Connects to the country the config asks for. */
    public void a(sn config, qd callback) {
        np.country = config.country;
        np.set(rq.CONNECTING_VPN);
        np.set(rq.CONNECTED);
        callback.complete();
    }

    /** Stops the VPN. */
    public void b(qd callback) {
        if (np.state != rq.IDLE) {
            np.set(rq.DISCONNECTING);
            np.country = null;
            np.set(rq.IDLE);
        }
        callback.complete();
    }
}
