// Stand-in for Android-PickerView's custom layout listener (com.bigkoo.pickerview, not served):
// receives the inflated custom layout so the app can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
