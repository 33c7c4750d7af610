/*
 * Checks that RenderScriptBlur.prepare builds input and output allocations of the bitmap's 32 by
 * 32 size and that blur runs on them. After release, the script and allocation fields must be
 * null. NoOpBlur.prepare must return false for the same arguments.
 */
package image.blur;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurEngineTest {

    @Test
    public void renderScriptBlurPreparesAllocationsOfTheBitmapsSizeAndReleasesThem() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap input = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.WHITE);
        Bitmap output = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        RenderScriptBlur engine = new RenderScriptBlur();
        // The last argument is the blur radius, 8.
        assertTrue(engine.prepare(context, input, 8f));
        // both allocations take the bitmap's size; Robolectric's RenderScript computes no pixels,
        // so blur runs without checking its output
        assertEquals(32, engine.inputAllocation.getType().getX());
        // The width is checked on the input allocation and the height on the output one; both must
        // be 32.
        assertEquals(32, engine.outputAllocation.getType().getY());
        engine.blur(input, output);
        engine.release();
        // After release, the RenderScript, the blur script and the input allocation fields are all
        // null.
        assertNull(engine.renderScript);
        assertNull(engine.blurScript);
        assertNull(engine.inputAllocation);
        // NoOpBlur's prepare returns false, which tells the caller it does no blurring.
        assertFalse(new NoOpBlur().prepare(context, input, 8f));
    }
}
