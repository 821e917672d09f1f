package fenvelin.flashcard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The flashcard kit needs no application of the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FixHandlePluginTest {

    /** The pixel at (20, 10), on the first dash of the range's top edge, after drawing. */
    static int topEdgePixel(boolean showRange) {
        FixHandlePlugin plugin = new FixHandlePlugin(new ImagePlugin());
        plugin.setRange(10.5f, 10.5f, 90.5f, 90.5f);
        plugin.setShowRange(showRange);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        plugin.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 10);
    }

    @Test
    public void drawPaintsTheDashedRangeOnlyWhileShown() {
        assertEquals(0xFFFF3DA5, topEdgePixel(true));
        assertEquals(0, topEdgePixel(false));
    }
}
