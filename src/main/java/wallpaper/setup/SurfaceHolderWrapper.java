/*
 * Passes each SurfaceHolder call through to a wrapped holder, with three exceptions: setFixedSize
 * also calls setSizeFromLayout, setType always asks for push buffers, and setKeepScreenOn is
 * ignored. Callers get this object in place of the real holder.
 */
package wallpaper.setup;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceHolderWrapper implements SurfaceHolder {
    public final SurfaceHolder holder;

    public SurfaceHolderWrapper(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
    }

    @Override
    public void addCallback(Callback callback) {
        holder.addCallback(callback);
    }

    @Override
    public Surface getSurface() {
        return holder.getSurface();
    }

    @Override
    public Rect getSurfaceFrame() {
        return holder.getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return holder.isCreating();
    }

    @Override
    public Canvas lockCanvas() {
        return holder.lockCanvas();
    }

    @Override
    public void removeCallback(Callback callback) {
        holder.removeCallback(callback);
    }

    @Override
    public void setFixedSize(int width, int height) {
        // The fixed size is set and then handed straight back to the layout, so the surface ends
        // up sized by its layout, not by width and height.
        holder.setFixedSize(width, height);
        holder.setSizeFromLayout();
    }

    @Override
    public void setFormat(int format) {
        holder.setFormat(format);
    }

    @Override
    public void setSizeFromLayout() {
        holder.setSizeFromLayout();

    }
    // Always requests push buffers, whatever type is passed
    @Override
    public void setType(int type) {
        holder.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return holder.lockCanvas(dirty);
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
