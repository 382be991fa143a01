package g.j.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for an animated drawable: subclasses draw with the shared paint and build their animators
 * once.
 */
public abstract class a extends Drawable implements Animatable {

    /**
     * Each animator's update listener is kept here, because stop removes all listeners and start
     * adds them again.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> f = new HashMap<>();

    /**
     * Paint
     */
    public Paint k;
    /**
     * Animators
     */
    public ArrayList<ValueAnimator> g;

    /**
     * Transparency
     */
    public int h = 255;

    /**
     * Bounds
     */
    public Rect i = l;
    /**
     * Empty bounds used until the first bounds change.
     */
    public static final Rect l = new Rect();

    /**
     * Whether the animators were created
     */
    public boolean j;

    public a() {
        k = new Paint();
        k.setColor(Color.WHITE);
        k.setStyle(Paint.Style.FILL);
        k.setAntiAlias(true);
    }

    /**
     * Draw indicator
     */
    public abstract void a(Canvas canvas, Paint paint);

    /**
     * Create animators
     */
    public abstract ArrayList<ValueAnimator> b();

    @Override
    public void draw(Canvas canvas) {
        a(canvas, k);
    }

    @Override
    public int getAlpha() {
        return h;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        // Takes a copy, so later changes to the passed Rect do not move the drawing. Until the
        // first call, i is the shared empty Rect l.
        this.i = new Rect(left, top, right, bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.h = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public void start() {
        // Animators are built only on the first start; j keeps b() from running again.
        if (!j) {
            g = b();
            j = true;
        }
        if (g == null) {
            return;
        }
        // Only the first animator is checked, on the assumption that all of them start and stop
        // together.
        boolean running = false;
        for (ValueAnimator animator : g) {
            running = animator.isStarted();
            break;
        }
        if (running) {
            return;
        }
        for (int i = 0; i < g.size(); i++) {
            ValueAnimator animator = g.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = f.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (g == null) {
            return;
        }
        for (ValueAnimator animator : g) {
            if (animator != null && animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (g == null) {
            return false;
        }
        // Reports only the first animator's state.
        for (ValueAnimator animator : g) {
            return animator.isRunning();
        }
        return false;
    }
}
