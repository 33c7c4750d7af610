/*
 * Builds CreateAstrolabeActivity with is_first false against StandInBackend and polls until its
 * AstrolabeView has chart data. It then checks the first SVG entry's planet glyph and house line
 * counts and that the error layout is hidden.
 */
package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInBackend;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AstrolabeSvgPoint;
import omg.xingzuo.liba_core.ui.widget.AstrolabeView;

@RunWith(RobolectricTestRunner.class)
public class CreateAstrolabeActivityTest {

    /** A guest's "my chart" draws the example record's natal chart from the backend. */
    @Test
    public void myChartDrawsTheNatalChart() throws Exception {
        // Started before the activity is built, so the chart request finds the backend.
        StandInBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAstrolabeActivity.class).putExtra("is_first", false);
        CreateAstrolabeActivity activity = Robolectric.buildActivity(CreateAstrolabeActivity.class, intent).setup().get();
        AstrolabeView chart = activity.findViewById(R.id.vAstrolabeView);
        // Up to 500 rounds of main-looper idling and 10 ms sleeps; astrolabe stays null until the
        // answer is set on the view.
        for (int i = 0; i < 500 && chart.astrolabe == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(chart.astrolabe);
        AstrolabeSvgPoint svg = chart.astrolabe.getSvg().get(0);
        assertEquals(10, svg.getPan_planets_glyph().size());
        // Twelve house lines, one per house of the chart, alongside ten planet glyphs.
        assertEquals(12, svg.getLine_house().size());
        // GONE shows the load did not take the error path.
        assertEquals(View.GONE, activity.findViewById(R.id.vFlNoError).getVisibility());
    }
}
