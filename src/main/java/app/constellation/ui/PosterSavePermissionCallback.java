/*
 * Runs after the storage permission request for a poster. On denial it toasts each refused
 * permission, and on grant it captures the given view to an image through the image saver. Save
 * type 0 stores the capture in the DCIM folder and only reports success. Types 1 to 4 capture
 * under the "xingzuo_shot" name and pass the resulting path to the share helper. Each save shows
 * loading when it starts, hides it when it finishes and toasts any error.
 */
package app.constellation.ui;

import android.view.View;
import android.widget.Toast;

import app.constellation.ShareHelper;
import app.constellation.util.ImageSaver;
import app.constellation.util.MediaStorage;
import app.constellation2.ConstellationApp;

import common.lib.permission.PermissionCallback;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

/**
 * 获取读写文件权限回调监听器
 */
public final class PosterSavePermissionCallback implements PermissionCallback {
    public final NiceCreatePosterActivity activity;
    /**
     * Chooses between saving (0) and sharing (1 to 4), and is read twice: once to pick the save
     * call and again in the success callback.
     */
    public final int saveType;
    public final View view;

    public PosterSavePermissionCallback(NiceCreatePosterActivity niceCreatePosterActivity, int type, View targetView) {
        this.activity = niceCreatePosterActivity;
        this.saveType = type;
        this.view = targetView;
    }

    @Override // common.lib.permission.PermissionCallback
    public void onDenied(String[] permissions) {
        // A null array shows nothing. Otherwise there is one toast per refused permission, with
        // the permission name put in front of the shared denial text.
        if (permissions != null) {
            for (String permission : permissions) {
                String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_denied_permission);
                String text = permission + message;
                if (!(text == null || text.length() == 0)) {
                    Toast.makeText(ConstellationApp.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override // common.lib.permission.PermissionCallback
    public void onGranted() {
        // Only 0 saves to the DCIM path; every other value, including ones outside 1 to 4, takes
        // the share branch.
        if (this.saveType == 0) {
            ImageSaver.instance.captureAndSave(this.activity, this.view, MediaStorage.getDcimPath(this.activity), new ImageSaver.SaveImageListener() {

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onError(String error) {
                    PosterSavePermissionCallback.this.activity.showToast(error);
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onFinish() {
                    PosterSavePermissionCallback.this.activity.dismissLoading();
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onStart() {
                    PosterSavePermissionCallback.this.activity.showLoading(null);
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onSuccess(String path) {
                    PosterSavePermissionCallback callback = PosterSavePermissionCallback.this;
                    // The success text comes from the core module's resources, while the denial
                    // text comes from the base module's.
                    callback.activity.showToast(callback.activity.getString(omg.xingzuo.liba_core.R.string.constellation_save_photo_success));
                }
            }, null);
        } else {
            // Unlike the save branch, no folder is passed here, and the last argument names the
            // capture.
            ImageSaver.instance.captureAndSave(this.activity, this.view, null, new ImageSaver.SaveImageListener() {

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onError(String error) {
                    PosterSavePermissionCallback.this.activity.showToast(error);
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onFinish() {
                    PosterSavePermissionCallback.this.activity.dismissLoading();
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onStart() {
                    PosterSavePermissionCallback.this.activity.showLoading(null);
                }

                @Override // app.constellation.util.ImageSaver.SaveImageListener
                public void onSuccess(String path) {
                    PosterSavePermissionCallback callback = PosterSavePermissionCallback.this;
                    int type = callback.saveType;
                    // The platform code passed on is not the save type itself for 3 and 4: 1 gives
                    // 1, 2 gives 2, 3 gives 4 and 4 gives 3. Any other type saves the image and
                    // shares nothing.
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type == 4) {
                                    ShareHelper.shareToPlatform$default(ShareHelper.instance, callback.activity, 3, path, null, 8);
                                    return;
                                }
                                return;
                            }
                            ShareHelper.shareToPlatform$default(ShareHelper.instance, callback.activity, 4, path, null, 8);
                            return;
                        }
                        ShareHelper.shareToPlatform$default(ShareHelper.instance, callback.activity, 2, path, null, 8);
                        return;
                    }
                    ShareHelper.shareToPlatform$default(ShareHelper.instance, callback.activity, 1, path, null, 8);
                }
            }, "xingzuo_shot");
        }
    }
}
