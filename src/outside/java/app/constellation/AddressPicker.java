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

/**
 * Holds the area picker data and a separate date picker. The lists are filled by
 * AddressDataLoader, and optionsPicker stays null until that finishes.
 */
public final class AddressPicker {
    public x.d.a.e.f datePicker;
    public x.d.a.e.d<String> optionsPicker;
    public x.d.a.c.g timeSelectListener;
    public AddressSelectListener addressListener;
    public final Context context;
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
        this.initialSelection = 18;
    }

    public final void setAddressListener(AddressSelectListener listener) {
        this.addressListener = listener;
    }

    /**
     * Does nothing until AddressDataLoader has built optionsPicker.
     */
    public final void show() {
        x.d.a.e.a basePicker = this.optionsPicker;
        if (basePicker != null) {
            basePicker.h();
        }
    }

    /**
     * Builds the date picker but does not show it.
     */
    public final void initDatePicker() {
        // The end date is the current moment. Calendar.set replaces only year, month and day, so
        // the other two dates keep the current time of day. Months in Calendar are zero-based.
        Calendar defaultDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        defaultDate.set(1996, 0, 1);
        startDate.set(1910, 0, 1);
        Context pickerContext = this.context;
        // Reads timeSelectListener when a date is picked, so it can be set after this call.
        x.d.a.c.g timeListener = new x.d.a.c.g() {
            @Override
            public final void a(Date date, View view) {
                x.d.a.c.g listener = AddressPicker.this.timeSelectListener;
                if (listener != null) {
                    listener.a(date, view);
                }
            }
        };
        x.d.a.b.a options = new x.d.a.b.a(2);
        options.Q = pickerContext;
        options.b = timeListener;
        options.t = new boolean[]{true, true, true, true, true, false};
        options.b0 = 20;
        options.d0 = -16777216;
        options.X = -1;
        options.u = defaultDate;
        options.v = startDate;
        options.w = endDate;
        options.j0 = false;
        options.h0 = true;
        options.N = R.layout.constellation_dialog_date_picker;
        options.f = new x.d.a.c.a() {
            @Override
            public final void a(View view) {
                RadioGroup radioGroup;
                // The left radio button passes false and the right one passes true to
                // datePicker.j. Other ids, or a datePicker that is still null, are ignored.
                if (view != null && (radioGroup = (RadioGroup) view.findViewById(R.id.vRg)) != null) {
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(RadioGroup group, int checkedId) {
                            x.d.a.e.f picker;
                            boolean rightChecked;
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
                            picker.j(rightChecked);
                        }
                    });
                }
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.vTvConfirm);
                    if (textView != null) {
                        textView.setOnClickListener(new ViewClickListener() {
                            @Override
                            public void onViewClick(View clicked) {
                                // datePicker is read at click time. It is assigned only at the end
                                // of initDatePicker, after these listeners are created.
                                x.d.a.e.f picker = AddressPicker.this.datePicker;
                                if (picker != null) {
                                    picker.i();
                                }
                                x.d.a.e.a basePicker = AddressPicker.this.datePicker;
                                if (basePicker != null) {
                                    basePicker.a();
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
                                x.d.a.e.a basePicker = AddressPicker.this.datePicker;
                                if (basePicker != null) {
                                    basePicker.a();
                                }
                            }
                        });
                    }
                }
            }
        };
        // The layout listener above reads this field lazily, so it must be the same picker it acts
        // on.
        this.datePicker = new x.d.a.e.f(options);
    }
}
