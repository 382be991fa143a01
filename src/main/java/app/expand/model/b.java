package app.expand.model;

import java.util.List;

/**
 * Maps flat row positions to groups, where a is the group list and b holds one expanded flag per
 * group.
 */
public class b {

    public List<? extends ExpandableGroup> a;
    public boolean[] b;

    /**
     * Every group starts collapsed.
     */
    public b(List<? extends ExpandableGroup> groups) {
        this.b = new boolean[groups.size()];
        this.a = groups;

        for (int i = 0; i < groups.size(); i++) {
            this.b[i] = false;
        }
    }

    /**
     * Walks the groups and subtracts each group's row count until the position falls inside one.
     * For example, if group 0 is expanded with 3 items, flat 2 is child 1 of group 0 and flat 4 is
     * the row of group 1.
     */
    public ExpandableListPosition a(int flatListPosition) {
        int remaining = flatListPosition;
        int ngroups = a.size();
        int i = 0;

        while (i < ngroups) {
            int ngitems = b(i);

            if (remaining == 0) {
                // type 2: group row
                return ExpandableListPosition.a(
                        2,
                        i,
                        -1,
                        flatListPosition);
            }

            if (remaining < ngitems) {
                // type 1: child row
                return ExpandableListPosition.a(
                        1,
                        i,
                        remaining - 1,
                        flatListPosition);
            }

            remaining -= ngitems;
            i++;
        }

        // Reached when the position is past the last row.
        throw new RuntimeException("Unknown state");
    }

    /**
     * A collapsed group takes 1 row, and an expanded group takes its header row plus one row per
     * item.
     */
    public final int b(int groupPosition) {
        if (b[groupPosition]) {
            return a.get(groupPosition).a() + 1;
        }

        return 1;
    }

    /**
     * Toggles the group of the row at the flat position and returns whether it is now expanded.
     */
    public boolean c(int flatListPosition) {
        ExpandableListPosition position = a(flatListPosition);
        b[position.groupPos] = !b[position.groupPos];
        return b[position.groupPos];
    }
}
