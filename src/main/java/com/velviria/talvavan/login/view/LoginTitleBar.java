/*
 * A title bar built from talvavan_login_title_bar_content, with a back button and a title text. By
 * default the back button closes the hosting Activity, and a page can replace that action through
 * setBackClick.
 */
package com.velviria.talvavan.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/**
 * The title bar of the login screens' pages: a back button (it closes the screen unless the page
 * gives its own action) and the page's title.
 */
public class LoginTitleBar extends FrameLayout {

    public final ImageButton backButton;
    public final TextView titleView;

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this adds the layout's views as children of this FrameLayout, so this must
        // run before the findViewById calls below, which would otherwise return null.
        inflate(context, R.layout.talvavan_login_title_bar_content, this);
        backButton = findViewById(R.id.talvavan_login_title_back_btn);
        titleView = findViewById(R.id.talvavan_login_title_tv);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity gets closed; a wrapper around one
                // closes nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Replaces the default finish action instead of adding to it.
     */
    public void setBackClick(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public ImageButton getLeftBackBtn() {
        return backButton;
    }
}
