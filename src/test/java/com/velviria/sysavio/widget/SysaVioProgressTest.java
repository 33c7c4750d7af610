/*
 * Creates the step indicator in face mode through the isHand attribute and checks its second
 * label. It then calls setStepPosition(1) and checks that step two's label turns white and step
 * one's line switches to the hand_shape_line_se drawable.
 */
package com.velviria.sysavio.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.example.sysavio_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysaVioProgressTest {

    @Test
    public void faceStepsShowFaceLabelsAndAFinishedUploadMarksStepTwo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SysaVioProgress progress = new SysaVioProgress(page,
                Robolectric.buildAttributeSet().addAttribute(R.attr.isHand, "false").build());
        assertEquals(page.getString(R.string.faceScanning),
                ((TextView) progress.findViewById(R.id.vTvStepTwo)).getText().toString());

        // As the face upload screen does once the photo is uploaded.
        progress.setStepPosition(1);
        TextView stepTwo = progress.findViewById(R.id.vTvProgressStepTwo);
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals(0xFFFFFFFF, stepTwo.getCurrentTextColor());
        Drawable line = progress.findViewById(R.id.vVProgressStepOne).getBackground();
        // Robolectric records the resource id a drawable was created from, so the line's
        // background is compared by id rather than by its pixels.
        assertEquals(R.drawable.hand_shape_line_se, shadowOf(line).getCreatedFromResId());
    }
}
