/*
 * Holds one public static array of six int constants and no methods.
 */
package g.j.a;

public final class b {
    public static final int[] a = new int[]{
            2130903559,
            2130903563,
            2130903771,
            2130903775,
            2130903780,
            2130903784
    };
}
