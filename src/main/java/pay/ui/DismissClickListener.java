/*
 * Click listener that closes the pay fragment's current dialog; fragment.dialog must exist when it
 * is tapped.
 */
package pay.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PayFragment fragment;

    public DismissClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
