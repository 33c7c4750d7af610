package login.ui;

import android.widget.ImageView;

/**
 * The repeated new password of ResetPasswordFragment: its show/hide toggle shows only while it holds text.
 */
public class PasswordWatcher2 extends PasswordWatcher1 {

    public PasswordWatcher2(ResetPasswordFragment fragment) {
        super(fragment);
    }

    @Override
    public ImageView toggle() {
        return fragment.passwordToggle2;
    }
}
