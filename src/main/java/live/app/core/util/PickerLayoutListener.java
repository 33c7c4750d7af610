package live.app.core.util;

import android.view.View;
import android.widget.TextView;

import app.live.pay.PickerState;
import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_live.R;

/**
 * Wires the confirm and cancel buttons of the date picker's own layout. Confirm hands the picked
 * time to the listener and closes the picker, cancel only closes it. The picker is read at click
 * time; either view may be missing, and then it is skipped.
 */
public final class PickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {
    public final PickerState picker;

    public PickerLayoutListener(PickerState picker) {
        this.picker = picker;
    }

    @Override
    public void customLayout(View view) {
        if (view == null) {
            return;
        }
        TextView confirm = view.findViewById(R.id.vTvConfirm);
        if (confirm != null) {
            confirm.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View clicked) {
                    com.bigkoo.pickerview.view.TimePickerView timePicker = picker.pickerListener;
                    if (timePicker != null) {
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                }
            });
        }
        TextView cancel = view.findViewById(R.id.vTvCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View clicked) {
                    com.bigkoo.pickerview.view.TimePickerView timePicker = picker.pickerListener;
                    if (timePicker != null) {
                        timePicker.dismiss();
                    }
                }
            });
        }
    }
}
