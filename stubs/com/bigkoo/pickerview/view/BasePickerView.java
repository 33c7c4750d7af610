// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served): the view a
// picker shows, the app's custom layout (if any) above the picker's wheels; show() puts it in a
// dialog or at the bottom of the activity, dismiss() takes it away.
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

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    protected final LinearLayout root;
    /** The row the subclass puts its wheels in. */
    protected final LinearLayout wheelRow;
    private Dialog shownDialog;

    public BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setBackgroundColor(options.bgColorWheel);
        root.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(options.textSizeContent);
        wheel.setTextColorCenter(options.textColorCenter);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void show() {
        if (root.getParent() != null) {
            return;
        }
        if (options.isDialog || !(context instanceof Activity)) {
            shownDialog = new Dialog(context);
            shownDialog.setContentView(root);
            shownDialog.show();
        } else {
            // Unlike the library, which adds its picker to the window's decor view with a dimmed
            // backdrop and a slide-in animation, the stub pins it to the bottom of the content
            // view with no animation or backdrop.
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
}
