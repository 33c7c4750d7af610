package support.dialog.state.callback;

import androidx.fragment.app.FragmentManager;

/**
 * Told by BaseDialogFragment how its show, dismiss and cancel went: success, or the exception
 * that stopped them.
 */
public interface DialogStateCallback {

    void onShow(FragmentManager manager, String tag, boolean success, Exception e);

    void onDismiss(boolean success, Exception e);

    void onCancel(boolean success, Exception e);
}
