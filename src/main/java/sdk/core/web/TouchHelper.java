/*
 * Ties a WebView's touches to focus and picture saving. onLongClick checks the hit test and opens
 * a dialog whose choice calls requestSave. requestSave either saves at once, or stores the URL in
 * pendingImageUrl and asks for the storage permission. permissionHelper finishes a stored save
 * only if the host passes the activity's permission answer to it. saveImage loads the picture
 * through ImageLoader, inserts it into MediaStore and reports the outcome with a toast.
 */
package sdk.core.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import media.image.ImageLoader;
import media.image.SaveImageListener;
import oms.mmc.R;
import sdk.core.permission.PermissionResultListener;

/**
 * Touch and long press on a web page: a touch gives the WebView the focus (so the page's inputs
 * get the keyboard); a long press on a picture offers to save it to the gallery, asking for the
 * storage permission first where the system needs it.
 */
public class TouchHelper {
    /**
     * Must differ from the activity's other permission request codes, because permissionHelper
     * ignores answers with any other code.
     */
    public static final int REQUEST_STORAGE = 2001;

    public final Activity activity;
    public final WebView webView;
    /** The picture whose saving waits on the storage permission. */
    public String pendingImageUrl;
    public final PermissionResultListener permissionHelper = new PermissionResultListener() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An answer with no stored URL, such as a repeat after the save was already handled,
            // is ignored.
            if (requestCode != REQUEST_STORAGE || pendingImageUrl == null) {
                return;
            }
            String url = pendingImageUrl;
            // The URL is cleared before saving, so a second answer cannot save the same picture
            // twice.
            pendingImageUrl = null;
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage(url);
            } else {
                Toast.makeText(activity, R.string.oms_mmc_web_save_image_fail, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public TouchHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        // Only press and release count, and focus is asked for only when the WebView lacks it.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !webView.hasFocus()) {
            webView.requestFocus();
        }
    }

    /** True when the press was on a picture and the save dialog opened. */
    public boolean onLongClick() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        final String url = result.getExtra();
        // Only picture hits whose URL starts with http, which also covers https, pass; returning
        // false leaves the long press unconsumed.
        if ((type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                || url == null || !url.startsWith("http")) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.oms_mmc_web_save_image)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog has a single item, so any choice means save.
                                requestSave(url);
                            }
                        })
                .show();
        return true;
    }

    public void requestSave(String url) {
        // Below Android Q the write permission must already be granted; from Q on, the picture is
        // saved without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only one save can wait: a later request made before the answer replaces this URL.
            pendingImageUrl = url;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            return;
        }
        saveImage(url);
    }

    public void saveImage(String url) {
        ImageLoader.Holder.INSTANCE.loadBitmap(activity, url, new SaveImageListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // insertImage returns null when the insert fails, which picks the failure toast
                // below.
                String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        "web_" + System.currentTimeMillis(), null);
                Toast.makeText(activity, saved != null ? R.string.oms_mmc_web_save_image_success
                        : R.string.oms_mmc_web_save_image_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
                // A failed load shows the same toast as a denied permission.
                Toast.makeText(activity, R.string.oms_mmc_web_save_image_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
