/*
 * Renders views off-screen and reads fields that their drawing sets. One is the progressText of a
 * HistogramView inside an ElementAdapter grid. The other is the offset of a WaveView inside a live
 * card layout. The draw helper idles the main looper, then measures and lays out the view at an
 * exact size and draws it onto a bitmap canvas, so each call runs one full layout and draw pass.
 */
package omg.xingzuo.liba_base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.constellation.adapter.ElementAdapter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.ElementBean;
import omg.xingzuo.liba_live.ui.widget.WaveView;

/** Views that draw their own content: the chart's element bars and the live cards' rings. */
@RunWith(RobolectricTestRunner.class)
public class DrawnWidgetsTest {

    /**
     * Idling first runs any work posted to the main looper before the pass.
     */
    private static void draw(View view, int width, int height) {
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    /**
     * One fire element with the given score and an empty list. It is copied into an ArrayList
     * because singletonList alone would be immutable.
     */
    private static List<Object> elements(int fireScore) {
        return new ArrayList<>(Collections.singletonList(new ElementBean("fire", fireScore, new ArrayList<>())));
    }

    /** A chart shown again for another record labels each bar with its new share. */
    @Test
    public void anElementBarsLabelFollowsItsNewScore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView chart = new RecyclerView(activity);
        // Four columns, so an 800-pixel-wide chart gives cells about 200 pixels wide.
        chart.setLayoutManager(new GridLayoutManager(activity, 4));
        ElementAdapter adapter = new ElementAdapter(activity, elements(40));
        chart.setAdapter(adapter);
        draw(chart, 800, 600);
        HistogramView bar = chart.getChildAt(0).findViewById(R.id.histogram_view);
        assertEquals("40%", bar.progressText);

        // setData replaces the list, and the next pass rebinds the first child, so its label has
        // to move from "40%" to "70%".
        adapter.setData(elements(70));
        draw(chart, 800, 600);
        bar = chart.getChildAt(0).findViewById(R.id.histogram_view);
        assertEquals("70%", bar.progressText);
    }

    /** A teacher's card draws its rings: each draw moves them one step out. */
    @Test
    public void aLiveCardDrawsItsRings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(activity).inflate(omg.xingzuo.liba_live.R.layout.xz_live_adapter_live_care, null);
        WaveView rings = card.findViewById(omg.xingzuo.liba_live.R.id.vWaveBox);
        draw(card, 300, 400);
        // Reads the offset after one full pass, so the next draw can be expected to move it by
        // exactly one.
        int drawnOnce = rings.offset;
        // Draws again without measuring or laying out, so the change comes from the draw alone.
        card.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(drawnOnce + 1, rings.offset);
    }
}
