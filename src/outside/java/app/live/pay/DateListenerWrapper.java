package app.live.pay;

import android.view.View;

import java.util.Date;

import common.util.log.LogUtil;

/**
 * Forwards picked dates to whatever listener the state holds at call time.
 */
public final class DateListenerWrapper implements x.d.a.c.g {
    public final PickerState target;

    @Override
    public final void a(Date date, View view) {
        // The listener is read on each call, so one set later still receives dates; while it is
        // null the date is only logged.
        x.d.a.c.g dateListener = this.target.dateListener;
        if (dateListener == null) {
            LogUtil.log("日志", "监听器为空");
        } else {
            dateListener.a(date, view);
        }
    }

    public DateListenerWrapper(PickerState state) {
        this.target = state;
    }
}
