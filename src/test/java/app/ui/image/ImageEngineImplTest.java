/*
 * Calls ImageEngineImpl.loadImage with a file URL that does not exist and counts the callback's
 * show and hide calls. Show must be reported before loadImage returns, hide only after the failed
 * load finishes, and the ImageView must end with no drawable.
 */
package app.ui.image;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The picture selector's large-image load shows its indicator and hides it again when the image cannot load. */
@RunWith(RobolectricTestRunner.class)
public class ImageEngineImplTest {

    @Test
    public void failedLoadHidesTheIndicator() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        final int[] shown = {0};
        final int[] hidden = {0};
        OnImageCompleteCallback callback = new OnImageCompleteCallback() {
            @Override
            public void onShowLoading() {
                shown[0]++;
            }

            @Override
            public void onHideLoading() {
                hidden[0]++;
            }
        };

        new ImageEngineImpl().loadImage(activity, "file:///no/such/picture.png", imageView, null, callback);

        // Show is counted before any looper work, so loadImage reports it inline.
        assertEquals(1, shown[0]);
        // Up to 100 rounds of a 50 ms sleep, so background work can finish, plus a main-looper
        // idle, so anything posted back runs. The loop stops at the first hide.
        for (int i = 0; i < 100 && hidden[0] == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one hide: the failure path must not report it twice.
        assertEquals(1, hidden[0]);
        assertNull(imageView.getDrawable());
    }
}
