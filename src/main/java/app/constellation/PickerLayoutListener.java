/*
 * Binds the confirm and cancel buttons in the address dialog's custom layout. Confirm asks the
 * options picker to deliver its current selection, which reaches AddressOptionsListener, and then
 * closes the dialog; cancel only closes it. Both handlers read picker.optionsPicker when clicked,
 * not when the layout is bound. This way they work whenever the loader assigns that field, and
 * they do nothing while it is null.
 */
package app.constellation;

import android.view.View;
import android.widget.TextView;

import lib.core.util.ViewClickListener;

import omg.xingzuo.liba_core.R;

public final class PickerLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {
    public final AddressPicker picker;

    public PickerLayoutListener(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }

    @Override
    public final void customLayout(View view) {
        // A layout without one of the buttons just leaves that button unbound.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.vTvConfirm);
            if (textView != null) {
                textView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View clicked) {
                        com.bigkoo.pickerview.view.OptionsPickerView<String> optionsPicker = PickerLayoutListener.this.picker.optionsPicker;
                        if (optionsPicker != null) {
                            optionsPicker.returnData();
                        }
                        com.bigkoo.pickerview.view.BasePickerView basePicker = PickerLayoutListener.this.picker.optionsPicker;
                        if (basePicker != null) {
                            basePicker.dismiss();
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
                    public void onViewClick(View clicked) {
                        com.bigkoo.pickerview.view.BasePickerView basePicker = PickerLayoutListener.this.picker.optionsPicker;
                        if (basePicker != null) {
                            basePicker.dismiss();
                        }
                    }
                });
            }
        }
    }
}
