// Stand-in for Shanyan one-key login's authorisation screen (com.chuanglan.shanyan_sdk, not
// served): one-key login is unavailable here, so this screen is never opened and M stays null.
// If it is started anyway it closes at once.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    /** The open authorisation screen, if any (callers name it M); never set by the stand-in. */
    public static WeakReference<ShanYanOneKeyActivity> M;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
