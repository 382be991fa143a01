/*
 * Orders File objects by their bare name with String.compareTo, so sorting is case-sensitive and
 * ignores parent directories.
 */
package wallpaper.render;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(Object o, Object o2) {
        File file = (File) o;
        File file2 = (File) o2;
        return file.getName().compareTo(file2.getName());
    }
}
