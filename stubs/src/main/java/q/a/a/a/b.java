package q.a.a.a;

/** Replacement for the pagination library: the callback asked for the next page. */
public interface b {
    void a();
}
