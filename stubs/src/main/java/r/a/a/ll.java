package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class ll {
    private final long usedMb;

    public ll(long usedMb) {
        this.usedMb = usedMb;
    }

    /** Megabytes that passed through the session. */
    public long a() {
        return usedMb;
    }
}
