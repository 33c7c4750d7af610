/*
 * Builds a full-width popup holding a LunarDateTimeView above an OK button. Pressing OK closes the
 * popup and reports the wheels' current date type, year, month, day and hour to the listener given
 * at construction.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup with the date wheels and a confirm button, which hands the date to the listener and closes.
 */
public class LunarDataTimePopupWindow extends PopupWindow {
    public final LunarDateTimeView dateView;

    public LunarDataTimePopupWindow(Activity activity, final LunarDateTimeView.OnDateSetListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        dateView = new LunarDateTimeView(activity);
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() only removes the window, so dateView still holds the chosen values
                // when they are read after it; the zodiac argument is always empty.
                dismiss();
                listener.onDateSet(dateView, dateView.getDateType(), dateView.getYear(), dateView.getMonthOfYear(),
                        dateView.getDayOfMonth(), dateView.getHourOfDay(), "");
            }
        });
        layout.addView(dateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(confirm);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Being focusable lets the popup take key input such as the back key, which closes it.
        setFocusable(true);
    }
}
