/*
 * Shows the fragment's password toggle while its field holds text and hides it when the field is
 * emptied; toggle() picks the view, and PasswordWatcher2 overrides it to drive the second toggle.
 */
package login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * The first new password of ResetPasswordFragment: its show/hide toggle shows only while it holds text.
 */
public class PasswordWatcher1 implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public PasswordWatcher1(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, not GONE, keeps the toggle's layout space when the field empties.
        toggle().setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView toggle() {
        return fragment.passwordToggle1;
    }
}
