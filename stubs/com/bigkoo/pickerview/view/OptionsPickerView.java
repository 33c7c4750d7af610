// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): a small
// working linked three-level option picker: three WheelViews under the app's custom layout (see
// BasePickerView); returnData() hands the chosen positions to the options' OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // The stub always adds its own three wheels; with a custom layout the library instead
        // finds the wheels inside that layout, by the ids options1 to options3.
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond(index, 0);
                fillThird(index, 0, 0);
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(wheel1.getCurrentItem(), index, 0);
            }
        });
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheel1.setAdapter(new ListAdapter<>(options1));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fillSecond(0, 0);
        fillThird(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        int first = wheel1.getCurrentItem();
        fillSecond(first, 0);
        fillThird(first, 0, 0);
    }

    /** Hands the positions the wheels show to the select listener. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
                    wheel3.getCurrentItem(), root);
        }
    }

    private void fillSecond(int first, int selected) {
        List<T> list = items2 != null && first < items2.size() ? items2.get(first) : null;
        wheel2.setAdapter(new ListAdapter<>(list));
        wheel2.setCurrentItem(selected);
    }

    private void fillThird(int first, int second, int selected) {
        List<T> list = null;
        if (items3 != null && first < items3.size()) {
            List<List<T>> byFirst = items3.get(first);
            if (byFirst != null && second < byFirst.size()) {
                list = byFirst.get(second);
            }
        }
        wheel3.setAdapter(new ListAdapter<>(list));
        wheel3.setCurrentItem(selected);
    }

    private static final class ListAdapter<E> implements WheelAdapter<E> {
        private final List<E> items;

        ListAdapter(List<E> items) {
            this.items = items == null ? Collections.<E>emptyList() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public E getItem(int index) {
            return items.get(index);
        }
    }
}
