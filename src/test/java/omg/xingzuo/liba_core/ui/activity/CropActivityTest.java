/*
 * Builds CropActivity, loads a 900×1600 bitmap into its CropImageView and presses the ratio
 * button, then checks the cropped size. It then presses done and checks that the result Intent
 * points to a file on disk.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velviria.talvavan.login.view.crop.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import omg.xingzuo.liba_core.R;

/** The poster crop: a 9:16 frame on the (turned) picture; done hands back the saved crop. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void turnsAndCropsToNineBySixteen() {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        CropImageView crop = activity.findViewById(R.id.vCropImageView);
        // A portrait picture that is itself 9:16.
        crop.setImageBitmap(Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888));

        activity.findViewById(R.id.vBtnRatio).performClick();
        Bitmap cropped = crop.getCroppedBitmap();
        // Worked: a 9:16 frame with a height of 900 is 900 × 9 / 16 = 506.25 wide, kept as 506, so
        // the frame spans the picture's 900-pixel side once turned.
        assertEquals(506, cropped.getWidth());
        assertEquals(900, cropped.getHeight());

        activity.findViewById(R.id.vBtnDone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries a path under crop_path; the file must exist, so the crop was written
        // before the result was set.
        assertTrue(new File(shadow.getResultIntent().getStringExtra("crop_path")).isFile());
    }
}
