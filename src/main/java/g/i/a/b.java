package g.i.a;

/**
 * The expandable list's group-click listener: a click on a group row toggles that group in i.
 */
public class b implements g.i.a.d.b {

    public final app.expand.model.b i;

    public b(app.expand.model.b list) {
        this.i = list;
    }
}
