/*
 * Measures and lays out an AstrolabeView at exactly 400 by 400, then binds a single chart parsed
 * from CHART with Gson. It checks secondAlpha after 500 ms of looper time and the remaining state
 * after 600 ms more: the scale, all three rotations back at zero, and the other two alphas at 255.
 * It ends by drawing the view into a bitmap.
 */
package omg.xingzuo.liba_core.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import omg.xingzuo.liba_core.bean.AstrolabeBean;

@RunWith(RobolectricTestRunner.class)
public class AstrolabeViewTest {

    /**
     * One svg entry with a 600 by 600 view box. It holds one item in each drawing list except
     * pan_sign_ruler_glyph, which is empty. Some lists hold numbers and others numeric strings.
     */
    private static final String CHART = "{\"svg\":[{\"h_sys\":\"P\",\"setViewBox\":\"0,0,600,600\",\"title\":\"chart\","
            + "\"line_ASC\":[0,300,100,300],\"line_DES\":[500,300,600,300],\"line_IC\":[300,500,300,600],\"line_MC\":[300,0,300,100],"
            + "\"line_circle_1\":[300,300,300],\"line_circle_2\":[300,300,250],\"line_circle_3\":[300,300,150],"
            + "\"line_house\":[[300,150,300,50]],\"line_house_num\":[[1,320,200]],\"line_sign_12\":[[300,0,300,50]],"
            + "\"line_spoke\":[[300,50,300,60]],\"pan_planets_aspect_lines\":[[\"250\",\"300\",\"350\",\"300\",\"red\"]],"
            + "\"pan_planets_glyph\":[[\"280\",\"200\",\"Q\"]],\"pan_planets_points\":[[\"300\",\"160\",\"blue\"]],"
            + "\"pan_planets_lines\":[[300,160,300,200,1]],\"pan_sign_glyph\":[[\"300\",\"25\",\"a\"]],\"pan_sign_ruler_glyph\":[]}]}";

    /** A bound chart is scaled into the view, and its opening animation settles the three rings unrotated and opaque. */
    @Test
    public void boundChartSettlesAfterItsAnimation() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AstrolabeView view = new AstrolabeView(page, null);
        // Measured and laid out before the bind, so the view already has its 400 width when the
        // chart is bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        // Bound with 1000 as the second argument; the checks below fall 500 ms and 1100 ms after
        // the bind.
        view.bindAstrolabe(new Gson().fromJson(CHART, AstrolabeBean.class), 1000);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Half way through, the second ring is already fully opaque.
        assertEquals(255, view.secondAlpha);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // The 600-wide view box is fitted into the view minus padding on both sides. For example,
        // a padding of 20 gives (400 − 40) / 600 = 0.6.
        assertEquals((400 - 2 * view.padding) / 600.0, view.scale, 1e-6);
        assertEquals(0f, view.firstRotation, 1e-3f);
        assertEquals(0f, view.secondRotation, 1e-3f);
        assertEquals(0f, view.thirdRotation, 1e-3f);
        assertEquals(255, view.firstAlpha);
        assertEquals(255, view.thirdAlpha);
        // Draws into a 400 by 400 bitmap, so the draw pass runs over every list of the bound
        // chart.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }
}
