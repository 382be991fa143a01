package g.i.a;

/**
 * The expandable list's group-click listener: a click on a group row toggles that group in
 * expandableList.
 */
public class GroupClickListener implements g.i.a.d.OnGroupClickListener {

    /**
     * This listener only holds the list. GroupViewHolder reads expandableList and performs the
     * toggle itself.
     */
    public final app.expand.model.ExpandableList expandableList;

    public GroupClickListener(app.expand.model.ExpandableList list) {
        this.expandableList = list;
    }
}
