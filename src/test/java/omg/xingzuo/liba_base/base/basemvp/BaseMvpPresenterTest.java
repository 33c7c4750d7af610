/*
 * Checks that detachView on a presenter that has only its activity set cancels the presenter's job
 * and clears both its view and its activity.
 */
package omg.xingzuo.liba_base.base.basemvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import omg.xingzuo.liba_core.mvp.contract.ChartContract;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpPresenterTest {

    @Test
    public void detachViewCancelsThePresentersWorkAndDropsItsScreen() {
        // An anonymous subclass with no overrides, so detachView runs as ChartContract.Presenter
        // itself has it.
        ChartContract.Presenter presenter = new ChartContract.Presenter() {};
        presenter.activity = Robolectric.buildActivity(Activity.class).get();
        presenter.detachView();
        assertTrue(presenter.getJob().isCancelled());
        assertNull(presenter.view);
        assertNull(presenter.activity);
    }
}
