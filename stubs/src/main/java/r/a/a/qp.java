package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class qp extends pp {
    public final gd endpoints;
    public final rp callback;

    public qp(gd endpoints, rp callback) {
        this.endpoints = endpoints;
        this.callback = callback;
    }
}
