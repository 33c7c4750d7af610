/*
 * Passes a ready Bitmap straight to onSuccess of HandScanLoadCallback and FaceScanLoadCallback,
 * each built with a report that Gson parses from the JSON constants, then checks what the scanning
 * views show. The hand test expects the photo on imageFive, then lays out the palmistry overlay
 * and draws it repeatedly into a Canvas subclass that records every drawText label. The face test
 * idles the main looper until the overlay's steps have filled the description rows and made the
 * fourth item visible.
 */
package app.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.sysavio_lib.R;
import com.google.gson.Gson;
import com.velviria.sysavio.bean.FacePathBean;
import com.velviria.sysavio.bean.ReportResultNewBean;
import com.velviria.sysavio.widget.FaceScaningView;
import com.velviria.sysavio.widget.HandAiPalmistryView;
import com.velviria.sysavio.widget.HandScaningView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScanLoadCallbackTest {

    /**
     * Every coordinate lies within 0 to 200, the size of the photo used below. The report holds
     * the hand box, the palm, four fingers with scores, and three lines, each as parallel x and y
     * arrays.
     */
    private static final String HAND_REPORT = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"imgUrl\":\"\",\"isLeft\":true,"
            + "\"hand\":{\"x\":[0,200],\"y\":[0,200]},\"palm\":{\"score\":80,\"x\":[60,140],\"y\":[100,180]},"
            + "\"fingers\":{\"index\":{\"score\":70,\"x\":[40,60],\"y\":[20,60]},"
            + "\"middle\":{\"score\":70,\"x\":[80,100],\"y\":[0,50]},"
            + "\"ring\":{\"score\":70,\"x\":[120,140],\"y\":[10,60]},"
            + "\"little\":{\"score\":70,\"x\":[160,180],\"y\":[40,80]}},"
            + "\"lines\":{\"WL\":{\"x\":[60,100,140],\"y\":[120,125,130]},"
            + "\"AL\":{\"x\":[150,110,70],\"y\":[100,105,110]},"
            + "\"LL\":{\"x\":[70,80,90],\"y\":[110,150,190]}}}}";

    /** A face answer with its three-court box; the feature dots and lines are left out. */
    private static final String FACE = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"showImgUrl\":\"\","
            + "\"whiteBox\":{\"x\":[20,180],\"y\":[30,90,160]},\"dots\":{\"x\":[],\"y\":[]},"
            + "\"lines\":{}}}";

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap drawableBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadedHandPhotoShowsAndTheReportIsDrawnOverIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HandScaningView scanning = new HandScaningView(page, null);
        // As the upload screen does once the report is ready: the first step, then the photo load.
        scanning.updateProgress(0, 0);
        // 200x200 matches the coordinate range of both reports.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new HandScanLoadCallback(scanning, new Gson().fromJson(HAND_REPORT, ReportResultNewBean.class))
                .onSuccess(photo);

        assertSame(photo, drawableBitmap(scanning.getBinding().imageFive));
        HandAiPalmistryView overlay = scanning.getBinding().palmistryView;
        // The overlay is never attached to a window, so measuring and laying it out by hand gives
        // it a 350x200 area to draw in.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 350, 200);
        Set<String> labels = new HashSet<>();
        // Draws again every 50 ms, up to 60 times, until at least one label has been captured.
        for (int i = 0; i < 60 && labels.isEmpty(); i++) {
            Thread.sleep(50);
            // The anonymous Canvas overrides drawText to collect the text rather than render it.
            overlay.draw(new Canvas(Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    labels.add(text);
                }
            });
        }
        // The middle finger's label must be among the drawn texts.
        assertTrue(labels.contains(page.getString(R.string.handMiddleFingerName)));
    }

    @Test
    public void loadedFacePhotoStartsTheOverlayWhichMovesTheScanToTheFeatureStep() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FaceScaningView scanning = new FaceScaningView(page, null);
        // The fourth item starts GONE, the baseline for the VISIBLE check at the end.
        assertEquals(View.GONE, scanning.viewBinding.vLLItemFour.getVisibility());
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new FaceScanLoadCallback(scanning, new Gson().fromJson(FACE, FacePathBean.class)).onSuccess(photo);

        assertSame(photo, drawableBitmap(scanning.viewBinding.vImgHand));
        // The overlay draws the three courts on its own thread and reports each step to the view.
        String eyebrow = page.getString(R.string.faceAnalysisEyebrow);
        // Up to 200 rounds of sleeping 50 ms and idling the main looper, until line one shows the
        // eyebrow text.
        for (int i = 0; i < 200 && !eyebrow.contentEquals(scanning.viewBinding.vTvLineOneDesc.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(eyebrow, scanning.viewBinding.vTvLineOneDesc.getText().toString());
        // Line five must show the chin text once the steps have run.
        assertEquals(page.getString(R.string.faceAnalysisChin), scanning.viewBinding.vTvLineFiveDesc.getText().toString());
        assertEquals(View.VISIBLE, scanning.viewBinding.vLLItemFour.getVisibility());
    }
}
