/*
 * Holds a titled list of Parcelable items and copies it to and from a Parcel. writeToParcel writes
 * the title, a presence byte and the item count, and, when the list exists, the class of the first
 * item and then the list. The Parcel constructor must read those fields in that same order. A null
 * list is written as byte 0 with count 0 and is read back as null, so a null list and an empty
 * list stay distinct.
 */
package app.expand.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> implements Parcelable {
    public String title;
    public List<T> items;

    public ExpandableGroup(Parcel in) {
        title = in.readString();
        byte b = in.readByte();
        // The count is read before the flag is tested because writeToParcel always writes one,
        // even 0 for a null list.
        int size = in.readInt();
        if (b == 1) {
            items = new ArrayList<>(size);
            // The class read back supplies the class loader that readList uses to rebuild the
            // items.
            Class<?> itemClass = (Class<?>) in.readSerializable();
            in.readList(this.items, itemClass.getClassLoader());
        } else {
            items = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);

        if (items == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(items.size());
            // An empty list has no item to take the class from; any class reads it back.
            Class<?> itemClass = items.isEmpty() ? Object.class : items.get(0).getClass();
            dest.writeSerializable(itemClass);
            dest.writeList(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpandableGroup> CREATOR = new Creator<ExpandableGroup>() {
        @Override
        public ExpandableGroup createFromParcel(Parcel in) {
            return new ExpandableGroup(in);
        }

        @Override
        public ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Number of items in the group.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public String toString() {
        return "ExpandableGroup{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }
}
