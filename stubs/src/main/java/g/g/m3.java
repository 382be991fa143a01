package g.g;

import android.content.Context;

/** Stand-in for the push SDK (its served build needs Firebase artifacts the registry lacks): keeps what it is given. */
public class m3 {
    public static s g_4;
    public static s f;
    public static v n;
    /** Whether the user's consent is still to be given; nothing here asks for it. */
    public static boolean o;
    public static Context context;
    public static String appId;

    public static void C(Context context) {
        m3.context = context;
    }

    public static void S(String appId) {
        m3.appId = appId;
    }

    public static void i() {
    }

    public enum s {
        NONE, VERBOSE
    }

    /** A handler of opened notifications. */
    public interface v {
    }
}
