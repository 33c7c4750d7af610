/*
 * Eye-icon handler for ForgetEmailFragment: flips the fragment's passwordVisible flag and hands
 * the new value to togglePasswordVisible together with the password field and icon. The flag
 * starts false, so the first click shows the password.
 */
package login.ui;

import android.view.View;

import app.account.common.lib.util.CollectionUtils;

public class PasswordVisibilityClick implements View.OnClickListener {
    public final ForgetEmailFragment forgetEmailFragment;

    public PasswordVisibilityClick(ForgetEmailFragment forgetEmailFragment) {
        this.forgetEmailFragment = forgetEmailFragment;
    }

    @Override
    public void onClick(View v) {
        ForgetEmailFragment fragment = forgetEmailFragment;
        boolean visible = !fragment.passwordVisible;
        fragment.passwordVisible = visible;
        CollectionUtils.togglePasswordVisible(fragment.passwordEditText, fragment.passwordToggleImage, visible);
    }
}
