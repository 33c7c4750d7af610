/*
 * Starts a TopBarCompatActivity subclass through Robolectric's full lifecycle and checks the
 * result. The checks cover the view tree it ends with, the title shown in the bar, the
 * right-button hook and the back button.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.widget.MMCTopBarView;

/**
 * Robolectric gives the test real views and activity state without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class TopBarCompatActivityTest {

    /** A page as the app writes them: its own view, its title, a hook for the right button. */
    public static class Page extends TopBarCompatActivity {
        TextView body;
        Button rightButton;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            body = new TextView(this);
            body.setText("page body");
            setContentView(body);
            setTitle("Fortune");
        }

        @Override
        public void onRightButtonReady(Button button) {
            rightButton = button;
        }
    }

    @Test
    public void pageGetsTheTopBarWithItsTitleAndBackFinishes() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();

        // The window content is the bar above the page's own view.
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(wrapper.getChildAt(0) instanceof MMCTopBarView);
        // assertSame checks that the page's own TextView instance sits directly under the bar, not
        // a copy.
        assertSame(page.body, wrapper.getChildAt(1));
        MMCTopBarView bar = (MMCTopBarView) wrapper.getChildAt(0);
        assertEquals("Fortune", bar.getTopTextView().getText().toString());
        assertSame(bar.getRightButton(), page.rightButton);

        assertFalse(page.isFinishing());
        // A click on the bar's left button is expected to finish the page.
        bar.getLeftButton().performClick();
        assertTrue(page.isFinishing());
    }
}
