// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served): a small
// working linked three-level option picker. Its view is the app's custom layout (if any) above a
// row of three WheelViews; show() puts it in a dialog or at the bottom of the activity,
// returnData() hands the chosen positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean dialog;
    private final LinearLayout root;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private Dialog shownDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean dialog, int textSizeSp) {
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(row, textSizeSp);
        wheel2 = addWheel(row, textSizeSp);
        wheel3 = addWheel(row, textSizeSp);
        root.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

    private WheelView addWheel(LinearLayout row, int textSizeSp) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(textSizeSp);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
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

    public void show() {
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            return;
        }
        if (dialog || !(context instanceof Activity)) {
            shownDialog = new Dialog(context);
            shownDialog.setContentView(root);
            shownDialog.show();
        } else {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
    }

    /** Hands the positions the wheels show to the select listener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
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
