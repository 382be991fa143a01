package r.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Stand-in for the VPN SDK (a device-level service, not rebuilt): state IDLE, CONNECTED after login and connect. */
public class up {
    /** Runs the SDK's set-up tasks in the calling thread. */
    public final Executor b = Runnable::run;
    public final List<ap> transports = new ArrayList<>();
}
