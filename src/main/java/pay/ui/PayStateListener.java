/*
 * Callback pair that receives the context when the pay UI is shown or hidden.
 */
package pay.ui;

import android.content.Context;

public interface PayStateListener {
    void onShow(Context context);
    void onHide(Context context);
}
