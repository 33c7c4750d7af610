/*
 * Runs AddressDataLoader on the test thread and then flushes the main looper. It then checks that
 * the province, city and district lists line up, that the default selection points at the expected
 * province and that the options picker was built.
 */
package app.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The address tree from assets/address.json fills the picker's three aligned levels and opens on the default province. */
@RunWith(RobolectricTestRunner.class)
public class AddressDataLoaderTest {

    @Test
    public void loadsTheTreeAndBuildsThePicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPicker picker = new AddressPicker(activity);
        new AddressDataLoader(picker).run();
        // run is called directly, so the test does not wait on a background thread. Idling makes
        // anything the loader posted to the main looper run before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(34, picker.provinces.size());
        assertEquals(picker.provinces.size(), picker.cities.size());
        assertEquals("广东省", picker.provinces.get(picker.initialSelection));
        // cities and districts are indexed by province position first, then city, then district.
        // The same indices 18 and 1 therefore follow one branch of the tree.
        assertEquals("深圳市", picker.cities.get(18).get(1));
        assertEquals("南山区", picker.districts.get(18).get(1).get(1));
        assertNotNull(picker.optionsPicker);
    }
}
