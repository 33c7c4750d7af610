/*
 * Click listener that closes the pay fragment's current dialog; fragment.dialog must be non-null
 * when it is tapped.
 */
package pay.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PayFragment fragment;

    public CancelClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
