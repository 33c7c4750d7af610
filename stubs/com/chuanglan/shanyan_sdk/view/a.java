// Stand-in for Shanyan one-key login's background video view (com.chuanglan.shanyan_sdk, not
// served; the SDK's class is named "a"): a plain VideoView.
package com.chuanglan.shanyan_sdk.view;

import android.content.Context;
import android.widget.VideoView;

public class a extends VideoView {
    public a(Context context) {
        super(context);
    }
}
