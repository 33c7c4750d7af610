/*
 * Turns ViewPager2 page selections into analytics click reports, with one fixed event for each of
 * positions 0, 1 and 2.
 */
package omg.xingzuo.liba_core.ui.activity;

import androidx.viewpager2.widget.ViewPager2;

import app.constellation.util.EventReporter;

public final class PageTrackListener extends ViewPager2.OnPageChangeCallback {
    // Reports which order tab was switched to.
    @Override
    public void onPageSelected(int position) {
        EventReporter eventReporter;
        String str;
        // Positions above 2, such as the web tabs at 3 and 4 when they are shown, return without
        // reporting.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    return;
                }
                eventReporter = EventReporter.INSTANCE;
                str = "v112_order_xc：订单流程-星测订单";
            } else {
                eventReporter = EventReporter.INSTANCE;
                str = "v112_order_zx：订单流程-咨询订单";
            }
        } else {
            eventReporter = EventReporter.INSTANCE;
            str = "v112_order_yx：订单流程-运势订单";
        }
        eventReporter.reportClick(str, null);
    }
}
