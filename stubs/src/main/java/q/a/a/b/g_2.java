package q.a.a.b;

/** Replacement for the pagination library: the default loading row (none is shown). */
public class g_2 {
    public static final g_2 a = new g_2();
}
