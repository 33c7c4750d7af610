package login.result;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import app.account.common.lib.util.CollectionUtils;
import app.util2.CommonUtils;
import common.lib.permission.PermissionCallback;

/**
 * The profile's avatar dialog: item 0 picks a photo from the gallery (answered to the page as 101),
 * item 1 takes one with the camera into ProfilePresenter.cameraFile (102), once the camera is allowed.
 * Both start from the host activity, which hands its results to the page with their own codes.
 */
public class ChangeAvatarClickListener implements DialogInterface.OnClickListener {
    public final ProfilePresenter presenter;

    public ChangeAvatarClickListener(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            presenter.fragment.requireActivity().startActivityForResult(intent, 101);
            return;
        }
        presenter.permissionHelper.requestCode = 102;
        presenter.permissionHelper.permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                presenter.cameraFile = CollectionUtils.createImageFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getUriForFile(presenter.context, presenter.cameraFile));
                presenter.fragment.requireActivity().startActivityForResult(intent, 102);
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
            }
        };
        // asked through the page, whose onRequestPermissionsResult hands the answer to the helper
        if (ContextCompat.checkSelfPermission(presenter.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            presenter.permissionHelper.permissionCallback.onGranted();
        } else {
            presenter.fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
        }
    }
}
