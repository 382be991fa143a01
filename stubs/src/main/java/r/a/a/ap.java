package r.a.a;

import g.c.d.a.c;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class ap {
    private final String name;

    public ap(String name, c factory, c credentials) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
