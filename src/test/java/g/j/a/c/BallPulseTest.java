/*
 * Robolectric tests for the three-dot pulse indicator, drawn with native graphics so pixel colours
 * are real. One test checks where the dots land inside 100x100 bounds; the other checks how the
 * indicator's animators are created, stopped and restarted.
 */
package g.j.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallPulseTest {

    @Test
    public void drawsThreeDotsInsideItsBounds() {
        BallPulseIndicator indicator = new BallPulseIndicator();
        indicator.setBounds(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        indicator.draw(new Canvas(bitmap));

        // radius (100 - 8) / 6 = 15.33; centres at 15.33, 50 and 84.67 on the middle line
        assertEquals(Color.WHITE, bitmap.getPixel(15, 50));
        assertEquals(Color.WHITE, bitmap.getPixel(50, 50));
        assertEquals(Color.WHITE, bitmap.getPixel(84, 50));
        // Pixel 32 falls in the gap between dots: the first dot ends at 15.33 + 15.33 = 30.67 and
        // the middle one starts at 50 - 15.33 = 34.67.
        assertEquals(0, bitmap.getPixel(32, 50));
        // Row 20 lies above the middle dot, which spans 34.67 to 65.33 vertically.
        assertEquals(0, bitmap.getPixel(50, 20));
        assertEquals(0, bitmap.getPixel(0, 0));
    }

    @Test
    public void itsAnimatorsAreBuiltOnceAndStartAndStop() {
        BallPulseIndicator indicator = new BallPulseIndicator();
        assertFalse(indicator.isRunning());

        // The animators list is filled by the first start, one animator per dot.
        indicator.start();
        ArrayList<ValueAnimator> animators = indicator.animators;
        assertEquals(3, animators.size());
        assertTrue(animators.get(0).isStarted());

        indicator.stop();
        assertFalse(indicator.isRunning());
        // Stopping halts the animators; the last one is the one checked here.
        assertFalse(animators.get(2).isStarted());

        indicator.start();
        // A second start reuses the same list instance rather than building new animators, and
        // starts them again.
        assertSame(animators, indicator.animators);
        assertTrue(animators.get(1).isStarted());
        indicator.stop();
    }
}
