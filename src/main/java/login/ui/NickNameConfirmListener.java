/*
 * Checks the nickname typed into an edit view when the dialog's confirm button is pressed. If it
 * passes, the name is stored on the owning profile screen's user record, submitted and logged. A
 * rejected name only shows a hint message.
 */
package login.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.support.AnalyticsHelper;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.view.EditNickNameView;
import app.user.login.core.message.MessageHelper;

public class NickNameConfirmListener implements DialogInterface.OnClickListener{
    public final UserProfileFragment profileFragment;
    public final EditNickNameView nameView;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameView.getName();
        // A name passes only if it is non-empty, not all whitespace and at most 8 UTF-16 chars
        // long. For example "   " fails the trim check and a 9-character name fails the length
        // check. Length is measured on the untrimmed text.
        boolean flag = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && name.length() <= 8;
        if (flag) {
            profileFragment.userInfo.setNickName(name);
            profileFragment.saveUserInfo();
            dialog.dismiss();
            nameView.hideKeyboard();
            AnalyticsHelper.logEventWithValue(profileFragment.getActivity(), "plug_change_userInfo", "修改昵称");
        } else
            MessageHelper.getInstance().showMessage(profileFragment.getActivity(), R.string.talvavan_profile_nick_name_hint3);
    }

    public NickNameConfirmListener(UserProfileFragment profileFragment, EditNickNameView nameView) {
        this.profileFragment = profileFragment;
        this.nameView = nameView;
    }
}
