package live.app.core.util;

import android.view.View;

import java.util.Date;

import app.live.pay.PickerState;

/**
 * Hands the picked time on to the picker state's date listener, read at selection time; nothing
 * happens while it is null.
 */
public final class PickerTimeSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    public final PickerState picker;

    public PickerTimeSelectListener(PickerState picker) {
        this.picker = picker;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        com.bigkoo.pickerview.listener.OnTimeSelectListener listener = picker.dateListener;
        if (listener != null) {
            listener.onTimeSelect(date, view);
        }
    }
}
