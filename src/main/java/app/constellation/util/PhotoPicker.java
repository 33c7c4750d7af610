/*
 * Lets an activity obtain a local image path, either by capturing a photo with the camera or by
 * picking one from the gallery. pickImage and takePhoto each install a callback on the shared
 * PermissionHelper and request the same permissions; when they are granted, the callback starts
 * another activity for a result. Because that result arrives at the activity, the activity has to
 * forward it to this object's onActivityResult. That method turns the result into a file path,
 * stores it in imagePath and passes it to the listener set through setPhotoPathListener. The
 * callback field is overwritten on each call, so only the most recent request reacts to the
 * permission outcome.
 */
package app.constellation.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.constellation2.ConstellationApp;
import app.account.common.lib.util.CollectionUtils;
import omg.xingzuo.liba_base.R;
import common.lib.permission.PermissionCallback;
import common.lib.permission.PermissionHelper;

public final class PhotoPicker {
    public final Activity activity;
    /**
     * Target file for the camera capture. takePhoto replaces it with a new timestamped .jpg on
     * each grant, and onActivityResult reads its path on Android 7 and later.
     */
    public File cameraFile;
    /**
     * Last resolved path, kept between calls; an empty value means no image has been resolved yet.
     */
    public String imagePath;
    public PhotoPathListener listener;
    public final PermissionHelper permissionRequester;
    /**
     * Uri handed to the camera app as its output target. Below Android 7 its path becomes the
     * image path.
     */
    public Uri photoUri;

    public interface PhotoPathListener {
        void onPhotoPathReady(String path);
    }

    public PhotoPicker(Activity activity) {
        this.activity = activity;
        this.permissionRequester = new PermissionHelper();
        this.cameraFile = new File("");
        this.imagePath = "";
    }

    public final void pickImage() {
        final Activity activity = this.activity;
        this.permissionRequester.permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    // The picker returns a content Uri in the result intent, and onActivityResult
                    // copies its data to a cache file.
                    activity.startActivityForResult(intent, 6667);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                if(deniedPermissions == null) {
                    return;
                }
                for(String permission: deniedPermissions) {
                    // One toast per denied permission, made of the raw permission string followed
                    // by the localized denial text.
                    String message = permission + ConstellationApp.getInstance().getResources().getString(R.string.constellation_denied_permission);
                    CharSequence charSequence = message;
                    if(charSequence != null && charSequence.length() != 0) {
                        Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        this.permissionRequester.activity = activity;
        this.permissionRequester.request(activity, 8, null, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public final void takePhoto() {
        final Activity activity = this.activity;
        this.permissionRequester.permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    File file = activity.getExternalCacheDir();
                    // The name is the current time in milliseconds, so each capture gets its own
                    // file in the external cache.
                    PhotoPicker.this.cameraFile = new File((file != null ? file.getPath(): null) + File.separator + System.currentTimeMillis() + ".jpg");
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    PhotoPicker.this.photoUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, "omg.xingzuo.liba_base.provider.ConstellationPhotoProvider", PhotoPicker.this.cameraFile): Uri.fromFile(PhotoPicker.this.cameraFile);
                    // "output" is MediaStore.EXTRA_OUTPUT: the camera writes the full-size image
                    // to photoUri instead of returning a thumbnail.
                    cameraIntent.putExtra("output", PhotoPicker.this.photoUri);
                    activity.startActivityForResult(cameraIntent, 6666);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                if(deniedPermissions == null) {
                    return;
                }
                for(String permission: deniedPermissions) {
                    String message = permission + ConstellationApp.getInstance().getResources().getString(R.string.constellation_denied_permission);
                    CharSequence charSequence = message;
                    if(charSequence != null && charSequence.length() != 0) {
                        Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        this.permissionRequester.activity = activity;
        this.permissionRequester.request(activity, 8, null, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    // 6666: camera capture, 6667: gallery pick
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        PhotoPathListener listener;
        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 6666) {
                int i = 1;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On Android 7 and later, photoUri is a content Uri whose path is not a file
                    // path. The camera wrote through that Uri into cameraFile, so cameraFile's
                    // path is used.
                    String uri2 = this.cameraFile.toString();
                    this.imagePath = uri2;
                } else {
                    Uri uri3 = this.photoUri;
                    String it;
                    if(uri3 != null && (it = uri3.getEncodedPath()) != null) {
                        this.imagePath = it;
                    }
                }
                // i works as a flag: an empty path sets it to 0, and then the listener is not
                // called.
                if(this.imagePath.length() <= 0) {
                    i = 0;
                }
                if(i == 0 || (listener = this.listener) == null) {
                    return;
                }
                listener.onPhotoPathReady(this.imagePath);
            } else if(requestCode == 6667) {
                InputStream inputStream = null;
                InputStream inputStream2 = null;
                try {
                    // A missing intent or data Uri leaves inputStream null, and it is still passed
                    // on to the copy.
                    if(intent != null && (uri = intent.getData()) != null) {
                        inputStream = this.activity.getContentResolver().openInputStream(uri);
                    }
                    inputStream2 = inputStream;
                    // The picked content is copied into the external cache under a millisecond
                    // timestamp name, so the listener gets a real file path rather than a content
                    // Uri.
                    File file = new File(this.activity.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
                    CollectionUtils.copyStreamToFile(inputStream2, file);
                    String absolutePath = file.getAbsolutePath();
                    this.imagePath = absolutePath;
                    if(this.imagePath.length() > 0) {
                        listener = this.listener;
                        if(listener != null) {
                            listener.onPhotoPathReady(this.imagePath);
                        }
                    }
                } catch(IOException e) {
                    // An I/O failure while opening or copying shows a failure toast, and the
                    // listener is not called.
                    e.printStackTrace();
                    ToastHelper.showToast(R.string.constellation_choose_photo_fail);
                } finally {
                    // inputStream2 mirrors inputStream so the finally block can close the source
                    // stream.
                    if(inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch(IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Should be set before a result arrives. With no listener, the path is still stored in
     * imagePath.
     */
    public final void setPhotoPathListener(PhotoPathListener listener) {
        this.listener = listener;
    }
}
