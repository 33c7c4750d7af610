/*
 * Robolectric test that checks which side of the palmistry view each hand label is drawn on. It
 * inflates the result binding, lays the view out at 350x200, loads a Gson-parsed report and
 * redraws the view onto a canvas that records each text's x until seven labels appear. Then, for a
 * left and a right hand, it checks each label's x against the midline 175.
 */
package x.sysavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sysavio_lib.R;
import com.google.gson.Gson;
import com.velviria.sysavio.bean.ReportResultNewBean;
import com.velviria.sysavio.widget.HandAiPalmistryView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandActivityResultBindingTest {

    /** A hand report as the server sends it: a 200x200 hand box, four fingers, three lines. */
    private static String report(boolean isLeft) {
        // Only isLeft varies between the two runs; the boxes and line points stay fixed.
        return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"imgUrl\":\"\",\"isLeft\":" + isLeft + ","
                + "\"hand\":{\"x\":[0,200],\"y\":[0,200]},"
                + "\"palm\":{\"score\":80,\"x\":[60,140],\"y\":[100,180]},"
                + "\"fingers\":{\"index\":{\"score\":70,\"x\":[40,60],\"y\":[20,60]},"
                + "\"middle\":{\"score\":70,\"x\":[80,100],\"y\":[0,50]},"
                + "\"ring\":{\"score\":70,\"x\":[120,140],\"y\":[10,60]},"
                + "\"little\":{\"score\":70,\"x\":[160,180],\"y\":[40,80]}},"
                + "\"lines\":{\"WL\":{\"x\":[60,100,140],\"y\":[120,125,130]},"
                + "\"AL\":{\"x\":[150,110,70],\"y\":[100,105,110]},"
                + "\"LL\":{\"x\":[70,80,90],\"y\":[110,150,190]}}}}";
    }

    /** Records where each label's text is drawn. */
    private static class LabelCanvas extends Canvas {
        /**
         * Keyed by the drawn text, so a text drawn twice keeps its last x, and the count is of
         * distinct texts.
         */
        final Map<String, Float> textX = new HashMap<>();

        LabelCanvas() {
            super(Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Records the x and draws nothing.
            textX.put(text, x);
        }
    }

    private static Map<String, Float> drawnLabels(Activity page, boolean isLeft) throws Exception {
        HandActivityResultBinding binding = HandActivityResultBinding.inflate(LayoutInflater.from(page));
        HandAiPalmistryView view = binding.palmistryView;
        // An exact 350x200 layout makes 175 the view's horizontal middle, which the assertions
        // compare against.
        view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 350, 200);
        // Passes 200, 200, the same extent as the report's hand box.
        view.loadReport(200, 200, new Gson().fromJson(report(isLeft), ReportResultNewBean.class));

        // The labels appear one by one on a background thread.
        LabelCanvas canvas = new LabelCanvas();
        // Polls up to 100 times at 50 ms, about 5 s at most. A fresh canvas each pass means the
        // count reflects a single draw.
        for (int i = 0; i < 100 && canvas.textX.size() < 7; i++) {
            Thread.sleep(50);
            canvas = new LabelCanvas();
            view.draw(canvas);
        }
        assertEquals(7, canvas.textX.size());
        return canvas.textX;
    }

    @Test
    public void palmLabelsSitOnTheSideTheHandImplies() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        int[] handSide = {R.string.handMiddleFingerName, R.string.handFirstFingerName,
                R.string.handEmotionLine, R.string.handLifeLine};
        int[] otherSide = {R.string.handRingFingerName, R.string.handSmallFingerName,
                R.string.handWitLine};
        for (boolean isLeft : new boolean[]{true, false}) {
            Map<String, Float> x = drawnLabels(page, isLeft);
            for (int name : handSide) {
                // With isLeft true the label needs x < 175, so x = 120 passes. With isLeft false
                // the comparison must be false, so it needs x >= 175.
                assertTrue(page.getString(name), isLeft == x.get(page.getString(name)) < 175f);
            }
            for (int name : otherSide) {
                // Mirrors the check above: a left hand needs x > 175, and a right hand needs x <=
                // 175.
                assertTrue(page.getString(name), isLeft == x.get(page.getString(name)) > 175f);
            }
        }
    }
}
