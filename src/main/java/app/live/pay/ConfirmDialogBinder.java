/*
 * Custom-layout hook for a time picker that wires the layout's confirm and cancel text views to
 * the picker held in a shared PickerState. Confirm makes the picker return its selected date and
 * then dismisses it; cancel only dismisses. The click handlers read the picker from the state when
 * clicked, not when bound, so they act on whichever picker the state holds at that moment.
 */
package app.live.pay;

import android.view.View;
import android.widget.TextView;

import lib.core.util.ViewClickListener;
import omg.xingzuo.liba_live.R;

public final class ConfirmDialogBinder implements com.bigkoo.pickerview.listener.CustomListener {
    public final PickerState state;

    @Override
    public final void customLayout(View view) {
        com.bigkoo.pickerview.view.TimePickerView pickerController = this.state.pickerListener;
        if (pickerController != null) {
            // Solar mode is forced each time the layout is bound; this step is skipped if the
            // state holds no picker yet.
            pickerController.setLunarCalendar(false);
        }
        // A null root view or a missing confirm view leaves confirm unbound without failing; the
        // cancel binding below is checked on its own.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.vTvConfirm);
            if (textView != null) {
                textView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        com.bigkoo.pickerview.view.TimePickerView pickerListener = ConfirmDialogBinder.this.state.pickerListener;
                        if (pickerListener != null) {
                            // The date is returned before dismissing, which is what separates
                            // confirm from cancel: cancel dismisses with no date returned.
                            pickerListener.returnData();
                        }
                        com.bigkoo.pickerview.view.BasePickerView pickerListener2 = ConfirmDialogBinder.this.state.pickerListener;
                        if (pickerListener2 != null) {
                            pickerListener2.dismiss();
                        }
                    }
                });
            }
        }
        if (view != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.vTvCancel);
            if (textView2 != null) {
                textView2.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        com.bigkoo.pickerview.view.BasePickerView pickerListener = ConfirmDialogBinder.this.state.pickerListener;
                        if (pickerListener != null) {
                            pickerListener.dismiss();
                        }
                    }
                });
            }
        }
    }

    public ConfirmDialogBinder(PickerState state) {
        this.state = state;
    }
}
