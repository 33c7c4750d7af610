/*
 * Reports a click event whenever the fortune pager selects a page, picking the event name from the
 * page index. Indices 0 to 3 follow the order of the four pages TouristFortuneFragment adds.
 */
package app.fortune.guide;

import androidx.viewpager2.widget.ViewPager2;

import app.constellation.util.EventReporter;

public final class FortunePageCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public void onPageSelected(int position) {
        String str;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        // Any index outside 0 to 3 reports nothing.
                        return;
                    }
                    str = "v113_maintab_ysly_yk：游客工具_运势流月";
                } else {
                    str = "v113_maintab_yszr_yk：游客工具_运势昨日";
                }
            } else {
                str = "v113_maintab_ysmr_yk：游客工具_运势明日";
            }
        } else {
            str = "v113_maintab_ysjr_yk：游客工具_运势今日";
        }
        EventReporter.INSTANCE.reportClick(str, null);
    }
}
