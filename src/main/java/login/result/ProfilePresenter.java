package login.result;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.File;

import common.lib.permission.PermissionHelper;

/**
 * The profile page's avatar change: the page (fragment, whose results come back to it), the
 * context its dialogs show in, the photo the camera writes, and the camera permission's request.
 */
public class ProfilePresenter {

    /** The page that gets the avatar's crop and upload (UserProfileFragment). */
    public interface ProfileCallback {
    }

    public final Context context;
    public Fragment fragment;
    public ProfileCallback callback;
    public File cameraFile;
    public final PermissionHelper permissionHelper = new PermissionHelper();

    public ProfilePresenter(Context context) {
        this.context = context;
    }
}
