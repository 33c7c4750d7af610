/*
 * Reports four clicks through the event reporter and reads back what it logged under the analytics
 * tag, one message for each click that is reported.
 */
package app.constellation.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A "module：title" label is split at the full-width colon only; empty parts are left out. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * Reads the messages Robolectric's log shadow captured for the analytics tag, in the order
     * they were logged.
     */
    private List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void labelSplitsAtFullWidthColon() {
        EventReporter.INSTANCE.reportClick("home：share", null);
        EventReporter.INSTANCE.reportClick("home:share", "");
        EventReporter.INSTANCE.reportClick("home：", "vip");
        EventReporter.INSTANCE.reportClick(null, null);

        List<String> messages = reported();
        // The call with a null label and null data logs nothing, so four calls give three
        // messages.
        assertEquals(3, messages.size());
        assertEquals("a {$module=home, $title=share}", messages.get(0));
        // An ASCII colon is not a split point, and an empty second argument adds no field.
        assertEquals("a {$module=home:share}", messages.get(1));
        // The empty title after the colon is dropped, and the second argument appears as platform
        // data.
        assertEquals("a {$module=home, $platform_data=vip}", messages.get(2));
    }
}
