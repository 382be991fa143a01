package r.a.a;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class un {
    public final Location b;

    public un(String country) {
        this.b = new Location(country);
    }

    public static class Location {
        private final String country;

        Location(String country) {
            this.country = country;
        }

        public String p() {
            return country;
        }
    }
}
