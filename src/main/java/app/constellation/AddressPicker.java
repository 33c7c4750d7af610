/*
 * Holds the state shared by the address dialog pieces and builds a separate date picker.
 * AddressDataLoader fills the three parallel name lists and assigns optionsPicker.
 * AddressOptionsListener and PickerLayoutListener read these back through the public fields, and
 * address picks reach addressListener. initDatePicker creates a time picker dialog with a custom
 * layout: its radio buttons switch between solar and lunar display, and its confirm and cancel
 * buttons deliver or discard the pick, which is forwarded to timeSelectListener. show displays
 * only the address dialog.
 */
package app.constellation;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import lib.core.util.ViewClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import omg.xingzuo.liba_core.R;

public final class AddressPicker {
    /**
     * Null until initDatePicker runs; every handler below checks for that.
     */
    public com.bigkoo.pickerview.view.TimePickerView datePicker;
    /**
     * Null until AddressDataLoader's UI task assigns it, so calling show before then does nothing.
     */
    public com.bigkoo.pickerview.view.OptionsPickerView<String> optionsPicker;
    /**
     * Looked up on each pick, so it may be set after initDatePicker; while it is null, date picks
     * are dropped.
     */
    public com.bigkoo.pickerview.listener.OnTimeSelectListener timeSelectListener;
    public AddressSelectListener addressListener;
    public final Context context;
    /**
     * Parallel to provinces: cities[i] and districts[i] belong to provinces[i], and
     * districts[i][j] belongs to cities[i][j].
     */
    public List<List<List<String>>> districts;
    public List<List<String>> cities;
    public List<String> provinces;
    // 默认选中的省份下标
    public int initialSelection;

    public AddressPicker(Context context) {
        this.context = context;
        this.districts = new ArrayList<>();
        this.cities = new ArrayList<>();
        this.provinces = new ArrayList<>();
        // Zero-based province index; the loader applies it only when there are more provinces than
        // this value.
        this.initialSelection = 18;
    }

    public final void setAddressListener(AddressSelectListener listener) {
        this.addressListener = listener;
    }

    /**
     * Does nothing until the loader has built the address dialog; the date picker is never shown
     * from here.
     */
    public final void show() {
        com.bigkoo.pickerview.view.BasePickerView basePicker = this.optionsPicker;
        if (basePicker != null) {
            basePicker.show();
        }
    }

    public final void initDatePicker() {
        Calendar defaultDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set(year, month, day) takes a zero-based month and leaves the hour, minute and
        // second at their current values, so the default and start dates keep the current time of
        // day.
        defaultDate.set(1996, 0, 1);
        startDate.set(1910, 0, 1);
        Context pickerContext = this.context;
        // Forwards through the field at call time instead of capturing the listener now.
        com.bigkoo.pickerview.listener.OnTimeSelectListener timeListener = new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public final void onTimeSelect(Date date, View view) {
                com.bigkoo.pickerview.listener.OnTimeSelectListener listener = AddressPicker.this.timeSelectListener;
                if (listener != null) {
                    listener.onTimeSelect(date, view);
                }
            }
        };
        com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(2);
        options.context = pickerContext;
        options.timeSelectListener = timeListener;
        // Shows the first five wheels and hides the sixth.
        options.type = new boolean[]{true, true, true, true, true, false};
        options.textSizeContent = 20;
        options.textColorCenter = -16777216;
        options.bgColorWheel = -1;
        options.date = defaultDate;
        options.startDate = startDate;
        // endDate is left at the current moment, so nothing later than now can be chosen.
        options.endDate = endDate;
        options.isCenterLabel = false;
        options.isDialog = true;
        options.layoutRes = R.layout.constellation_dialog_date_picker;
        options.customListener = new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public final void customLayout(View view) {
                RadioGroup radioGroup;
                // Each lookup in the custom layout is null-checked; a layout lacking one of these
                // views simply gets no handler for it.
                if (view != null && (radioGroup = (RadioGroup) view.findViewById(R.id.vRg)) != null) {
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(RadioGroup group, int checkedId) {
                            com.bigkoo.pickerview.view.TimePickerView picker;
                            boolean rightChecked;
                            // The left button selects solar dates and the right button lunar
                            // dates; any other id, or a date picker that doesn't exist yet,
                            // changes nothing.
                            if (checkedId == R.id.vRbLeft) {
                                picker = AddressPicker.this.datePicker;
                                if (picker == null) {
                                    return;
                                }
                                rightChecked = false;
                            } else if (checkedId == R.id.vRbRight) {
                                picker = AddressPicker.this.datePicker;
                                if (picker == null) {
                                    return;
                                }
                                rightChecked = true;
                            } else {
                                return;
                            }
                            picker.setLunarCalendar(rightChecked);
                        }
                    });
                }
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.vTvConfirm);
                    if (textView != null) {
                        textView.setOnClickListener(new ViewClickListener() {
                            @Override
                            public void onViewClick(View clicked) {
                                com.bigkoo.pickerview.view.TimePickerView picker = AddressPicker.this.datePicker;
                                if (picker != null) {
                                    // returnData hands the wheels' current date to timeListener
                                    // before the dialog is dismissed.
                                    picker.returnData();
                                }
                                com.bigkoo.pickerview.view.BasePickerView basePicker = AddressPicker.this.datePicker;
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
                                // Cancel only dismisses, so no pick is forwarded.
                                com.bigkoo.pickerview.view.BasePickerView basePicker = AddressPicker.this.datePicker;
                                if (basePicker != null) {
                                    basePicker.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        };
        this.datePicker = new com.bigkoo.pickerview.view.TimePickerView(options);
    }
}
