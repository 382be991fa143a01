/*
 * Keeps the Context passed at construction in a public field, implementing m3.v.
 */
package app.wallpaper;

import android.content.Context;

import g.g.m3;

public class ContextHolder implements m3.v {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
