/*
 * Builds HandUploadView directly, with and without the uploadIsHand attribute, and checks which
 * request text and button label each mode shows and that an upload tap reaches a Kotlin callback.
 * With a null attribute set the view takes the hand texts.
 */
package com.velviria.sysavio.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.sysavio_lib.R;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class HandUploadViewTest {

    /**
     * Reads the text of the child with this id. It throws a ClassCastException if that child is
     * not a TextView.
     */
    private static String text(HandUploadView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void handOrFaceModeShowsItsRequestsAndUploadReportsTheTap() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // A null AttributeSet leaves uploadIsHand unset, and the view shows the hand texts.
        HandUploadView hand = new HandUploadView(page, null);
        assertEquals(page.getString(R.string.handRequestOne), text(hand, R.id.vTvRequestOne));
        assertEquals(page.getString(R.string.handUploadPhoto), text(hand, R.id.vTvUpload));

        AttributeSet faceAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uploadIsHand, "false").build();
        HandUploadView face = new HandUploadView(page, faceAttrs);
        assertEquals(page.getString(R.string.faceRequestSix), text(face, R.id.vTvRequestSix));
        assertEquals(page.getString(R.string.faceTakePhotoImaeg), text(face, R.id.vTvUpload));

        final List<Integer> taps = new ArrayList<>();
        // The callback is a Kotlin function type that returns Unit, so the Java lambda has to
        // return Unit.INSTANCE.
        face.setMClickCallback(i -> { taps.add(i); return Unit.INSTANCE; });
        face.findViewById(R.id.vTvUpload).performClick();
        // In face mode the upload tap reports the value 0 to the callback.
        assertEquals(java.util.Collections.singletonList(0), taps);
    }
}
