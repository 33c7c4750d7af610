/*
 * Takes the dialog manager's loading dialog on one activity through a show, a repeated show and a
 * dismiss. After each step it checks the manager's dialog map, keyed by the page's hash code, and
 * the page's fragment manager. The main looper is idled after each step because the fragment
 * transactions that add and remove the dialog run there.
 */
package app.constellation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.databinding.LoadingBinding;
import ui.dialog.BaseDialogFragment;
import ui.dialog.LoadingDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /** One loading dialog per page: shown on the page, and its slot freed when it is dismissed. */
    @Test
    public void loadingDialogShowsOncePerPageAndIsReleasedOnDismiss() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The manager's map is keyed by this hash, so this is how the test finds the page's entry.
        int key = page.hashCode();

        DialogManager.show$default(DialogManager.INSTANCE, page, null, 2);
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialogFragment<LoadingBinding> shown = DialogManager.dialogMap.get(key);
        assertTrue(shown instanceof LoadingDialogFragment);
        assertNotNull(shown.getDialog());
        assertTrue(shown.getDialog().isShowing());
        // The dialog's view binding must be set by the time it shows.
        assertNotNull(shown.binding);

        // A second request while it shows reuses the same dialog.
        DialogManager.show$default(DialogManager.INSTANCE, page, null, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, DialogManager.dialogMap.get(key));
        // A single fragment shows that the second show added no new dialog fragment.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());

        DialogManager.INSTANCE.dismiss(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Dismiss removes the map entry as well as the fragment, so the page's slot is free again.
        assertFalse(DialogManager.dialogMap.containsKey(key));
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());
    }
}
