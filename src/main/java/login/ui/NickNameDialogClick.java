/*
 * Dialog button handler for the nickname editor: hides the editor's soft keyboard first, then
 * dismisses the dialog that was clicked.
 */
package login.ui;

import android.content.DialogInterface;

import com.velviria.talvavan.login.view.EditNickNameView;

public class NickNameDialogClick implements DialogInterface.OnClickListener {
    public final EditNickNameView nickNameView;

    public NickNameDialogClick(UserProfileFragment fragment, EditNickNameView nickNameView) {
        this.nickNameView = nickNameView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.nickNameView.hideKeyboard();
        dialog.dismiss();
    }
}
