package sdk.core.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import app.util2.CommonUtils;

/**
 * A WebChromeClient that answers a page's file input: it opens the picker (request code 132), or
 * the camera (1323, the photo lands in cameraUri) when the input asks for a capture. The host
 * answers the pending callback from onActivityResult and clears it.
 */
public class FileChooserChromeClient extends WebChromeClient {

    /** Starts the picker or the camera for a result on the host's behalf. */
    public interface ActivityStarter {
        void startActivityForResult2(Intent intent, int requestCode);
    }

    public static final int REQUEST_PICK = 132;
    public static final int REQUEST_CAMERA = 1323;

    public final Activity activity;
    public final ActivityStarter activityStarter;
    /** The pending upload of a WebView older than Lollipop (one Uri). */
    public ValueCallback<Uri> uploadMessageBelow;
    /** The pending upload since Lollipop (an array of Uris). */
    public ValueCallback<Uri[]> uploadMessageAboveLolliPop;
    /** Where the camera writes the photo of a capture. */
    public Uri cameraUri;

    public FileChooserChromeClient(Activity activity, ActivityStarter activityStarter) {
        this.activity = activity;
        this.activityStarter = activityStarter;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still open is answered empty, so the page does not wait on it for ever.
        if (uploadMessageAboveLolliPop != null) {
            uploadMessageAboveLolliPop.onReceiveValue(null);
        }
        uploadMessageAboveLolliPop = filePathCallback;
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            openCamera();
        } else {
            openPicker(fileChooserParams == null || fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
        }
        return true;
    }

    public void openPicker(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activityStarter.startActivityForResult2(Intent.createChooser(intent, null), REQUEST_PICK);
    }

    public void openCamera() {
        File external = activity.getExternalFilesDir(null);
        // Without external storage the photo has nowhere to go: the picker opens instead.
        if (external == null) {
            openPicker(false);
            return;
        }
        File dir = new File(external, "web_camera");
        dir.mkdirs();
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraUri = CommonUtils.getUriForFile(activity, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activityStarter.startActivityForResult2(intent, REQUEST_CAMERA);
    }
}
