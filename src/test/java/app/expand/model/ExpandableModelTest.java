/*
 * Tests for the expandable list model. They check how flat row numbers map back to group and child
 * positions as groups open, and that a group's title and items survive an Android Parcel round
 * trip. They also check that clicking a group row in a RecyclerView flips that group's expanded
 * flag. Each test builds a fresh two-group model from list(), so expanded flags set in one test
 * never reach another. Robolectric supplies Bundle, Parcel and the view classes.
 */
package app.expand.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpandableModelTest {

    /**
     * Items are Bundles because Bundle is Parcelable, so the parcel test can write them out and
     * read them back; the name key is what the assertions read.
     */
    private static Bundle item(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }

    /**
     * Group a holds three children and group b holds one, so with both groups closed there are
     * exactly two flat rows, 0 and 1.
     */
    private static ExpandableList list() {
        List<ExpandableGroup<Bundle>> groups = Arrays.asList(
                new ExpandableGroup<>("a", Arrays.asList(item("a1"), item("a2"), item("a3"))),
                new ExpandableGroup<>("b", Arrays.asList(item("b1"))));
        return new ExpandableList(groups);
    }

    @Test
    public void flatPositionsMapToGroupsAndChildren() {
        ExpandableList model = list();
        // While both groups are closed, flat row 1 is group b's header, expected with no child
        // index (-1).
        assertEquals(ExpandableListPosition.obtain(2, 1, -1, 1), model.getUnflattenedPosition(1));

        model.expanded[0] = true;
        // An open group a counts its header plus its three children: 1 + 3 = 4 rows.
        assertEquals(4, model.groupRowCount(0));
        // Row 0 is a's header, row 1 is a1 and row 2 is a2, so flat 2 maps to group 0, child 1.
        assertEquals(ExpandableListPosition.obtain(1, 0, 1, 2), model.getUnflattenedPosition(2));
        // Rows 0 to 3 now belong to group a, so b's header moves from flat 1 to flat 4.
        assertEquals(ExpandableListPosition.obtain(2, 1, -1, 4), model.getUnflattenedPosition(4));
    }

    @Test(expected = RuntimeException.class)
    public void aPositionPastTheLastRowThrows() {
        // Only rows 0 and 1 exist while both groups are closed, so 2 is one past the end.
        list().getUnflattenedPosition(2);
    }

    @Test
    public void aGroupSurvivesAParcel() {
        ExpandableGroup<Bundle> group = new ExpandableGroup<>("a", Arrays.asList(item("a1"), item("a2")));
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // Rewinding is required because after writing, the parcel's position sits at the end and
        // createFromParcel would read from there.
        parcel.setDataPosition(0);

        ExpandableGroup<?> back = ExpandableGroup.CREATOR.createFromParcel(parcel);

        assertEquals("a", back.title);
        assertEquals(2, back.getItemCount());
        assertEquals("a2", ((Bundle) back.items.get(1)).getString("name"));

        Parcel empty = Parcel.obtain();
        // A null item list and an empty one must come back differently: null stays null, and empty
        // comes back as a list of size zero.
        new ExpandableGroup<Bundle>("none", null).writeToParcel(empty, 0);
        empty.setDataPosition(0);
        assertNull(ExpandableGroup.CREATOR.createFromParcel(empty).items);

        Parcel noItems = Parcel.obtain();
        new ExpandableGroup<Bundle>("no items", new ArrayList<>()).writeToParcel(noItems, 0);
        noItems.setDataPosition(0);
        assertEquals(0, ExpandableGroup.CREATOR.createFromParcel(noItems).items.size());
    }

    /**
     * Counts collapse() calls so the click test can tell whether the listener asked the row to
     * collapse.
     */
    static class GroupRow extends g.i.a.f.GroupViewHolder {
        int collapsed;

        GroupRow(View view) {
            super(view);
        }

        @Override
        public void collapse() {
            collapsed++;
        }
    }

    @Test
    public void clickingAGroupRowTogglesItsGroup() {
        ExpandableList model = list();
        g.i.a.GroupClickListener listener = new g.i.a.GroupClickListener(model);
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(new RecyclerView.Adapter<GroupRow>() {
            @Override
            public GroupRow onCreateViewHolder(ViewGroup parent, int viewType) {
                GroupRow row = new GroupRow(new FrameLayout(parent.getContext()));
                // A fixed 10-pixel height lets both rows fit inside the 100-pixel view, so layout
                // creates holders for both positions.
                row.itemView.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                // Every holder shares the one listener bound to the model; that listener is what
                // performClick reaches.
                row.listener = listener;
                return row;
            }

            @Override
            public void onBindViewHolder(GroupRow holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Measure and layout must run first, because findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 100);
        GroupRow second = (GroupRow) recyclerView.findViewHolderForAdapterPosition(1);

        // The first click opens group 1 alone, leaves group 0 closed and calls no collapse.
        second.itemView.performClick();
        assertTrue(model.expanded[1]);
        assertFalse(model.expanded[0]);
        assertEquals(0, second.collapsed);

        // The second click closes group 1 again and calls collapse on the row exactly once.
        second.itemView.performClick();
        assertFalse(model.expanded[1]);
        assertEquals(1, second.collapsed);
    }
}
