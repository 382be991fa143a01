/*
 * Describes one row of a flattened expandable list by its type, group, child and flat position.
 * Instances are handed out through obtain, which takes the first pooled instance under a lock on
 * the pool, or allocates a new one. It then overwrites all four fields with the caller's values.
 * Equality and hash both use all four fields.
 */
package app.expand.model;

import java.util.ArrayList;

public class ExpandableListPosition {
    /**
     * Pool of recycled positions.
     */
    public static ArrayList<ExpandableListPosition> pool = new ArrayList<>(5);
    public int groupPos;
    public int childPos;
    public int flatListPos;
    public int type;

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos,
                                                int flatListPos) {
        ExpandableListPosition elp = null;
        // Only the removal is locked; the instance is filled in after the lock is released, when
        // it is no longer reachable through the pool.
        synchronized (pool) {
            if (pool.size() > 0) {
                elp = pool.remove(0);
            }
        }
        if (elp == null) {
            elp = new ExpandableListPosition();
        } else {
            elp.groupPos = 0;
            elp.childPos = 0;
            elp.flatListPos = 0;
            elp.type = 0;
        }
        elp.type = type;
        elp.groupPos = groupPos;
        elp.childPos = childPos;
        elp.flatListPos = flatListPos;
        return elp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExpandableListPosition.class != o.getClass()) return false;

        ExpandableListPosition that = (ExpandableListPosition) o;

        return groupPos == that.groupPos
                && childPos == that.childPos
                && flatListPos == that.flatListPos
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // This is a 31-based hash: groupPos 1, childPos 0, flatListPos 2 and type 2 give
        // ((1*31+0)*31+2)*31+2 = 29855.
        int result = groupPos;
        result = 31 * result + childPos;
        result = 31 * result + flatListPos;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatListPos +
                ", type=" + type +
                '}';
    }

}
