/*
 * Declares one callback, refresh, for implementers to supply.
 */
package wallpaper.setup;

public interface Refreshable {
    void refresh();
}
