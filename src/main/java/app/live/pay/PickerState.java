/*
 * Mutable holder shared by ConfirmDialogBinder and DateListenerWrapper. The picker and date
 * listener stay null until assigned, and both readers check for null.
 */
package app.live.pay;

import android.content.Context;

public final class PickerState {
    public com.bigkoo.pickerview.listener.OnTimeSelectListener dateListener;
    public final Context context;
    public com.bigkoo.pickerview.view.TimePickerView pickerListener;

    public PickerState(Context context) {
        this.context = context;
    }
}
