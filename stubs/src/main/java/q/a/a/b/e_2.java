package q.a.a.b;

/** Replacement for the pagination library: the default span lookup for the loading row (none is shown). */
public class e_2 {
    public static final e_2 a = new e_2();
}
