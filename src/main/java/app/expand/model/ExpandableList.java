package app.expand.model;

import java.util.List;

/**
 * Maps flat row positions to groups, where groups is the group list and expanded holds one
 * expanded flag per group.
 */
public class ExpandableList {

    public List<? extends ExpandableGroup> groups;
    /**
     * The array is sized once, in the constructor. The group list must keep that size, or indexing
     * past it throws.
     */
    public boolean[] expanded;

    /**
     * Every group starts collapsed.
     */
    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.expanded = new boolean[groups.size()];
        this.groups = groups;

        for (int i = 0; i < groups.size(); i++) {
            this.expanded[i] = false;
        }
    }

    /**
     * Walks the groups and subtracts each group's row count until the position falls inside one.
     * For example, if group 0 is expanded with 3 items, flat 2 is child 1 of group 0 and flat 4 is
     * the row of group 1.
     */
    public ExpandableListPosition getUnflattenedPosition(int flatListPosition) {
        // The header takes remaining 0 of its group, so child k sits at remaining k + 1. This is
        // why the child index is remaining - 1.
        int remaining = flatListPosition;
        int ngroups = groups.size();
        int i = 0;

        // With no groups the loop never runs, so every position throws.
        while (i < ngroups) {
            int ngitems = groupRowCount(i);

            if (remaining == 0) {
                // type 2: group row
                return ExpandableListPosition.obtain(
                        2,
                        i,
                        -1,
                        flatListPosition);
            }

            if (remaining < ngitems) {
                // type 1: child row
                return ExpandableListPosition.obtain(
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
    public final int groupRowCount(int groupPosition) {
        // The index must be below groups.size(). Out-of-range values throw from the array.
        if (expanded[groupPosition]) {
            return groups.get(groupPosition).getItemCount() + 1;
        }

        return 1;
    }

    /**
     * Toggles the group of the row at the flat position and returns whether it is now expanded.
     */
    public boolean toggleGroup(int flatListPosition) {
        // A child row's flat position also resolves to its group, so clicking a child toggles its
        // parent.
        ExpandableListPosition position = getUnflattenedPosition(flatListPosition);
        expanded[position.groupPos] = !expanded[position.groupPos];
        return expanded[position.groupPos];
    }
}
