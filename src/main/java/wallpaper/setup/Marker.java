/*
 * Declares an empty interface that only tags implementing types.
 */
package wallpaper.setup;

public interface Marker {
}
