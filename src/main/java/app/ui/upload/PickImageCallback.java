/*
 * Handles the image picker's result for a FacePathViewModel. A cancel or an empty selection
 * reports failure through the five-argument callback. Otherwise a dialog is shown and the first
 * picked image is uploaded by UploadImageKt.uploadImage, in a coroutine launched on the view
 * model, which receives the same callback.
 */
package app.ui.upload;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.velviria.sysavio.viewModel.UploadImageKt;

import app.constellation.util.DialogManager;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

public final class PickImageCallback implements OnResultCallbackListener {
    public final FacePathViewModel $this_run;
    public final Activity activity;
    public final Function5 callback;

    public PickImageCallback(FacePathViewModel facePathViewModel, Activity activity, Function5 callback) {
        this.$this_run = facePathViewModel;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // Failure is reported with FALSE as the first argument and a message as the fourth, with
        // the other three null.
        this.callback.invoke(Boolean.FALSE, null, null, "上传图片失败", null);
    }

    @Override
    public void onResult(List list) {
        Intrinsics.checkParameterIsNotNull(list, "result");
        if (!list.isEmpty()) {
            // The dialog appears before the upload starts and stays up while the coroutine runs.
            DialogManager.show$default(DialogManager.INSTANCE, this.activity, null, 2);
            FacePathViewModel facePathViewModel = this.$this_run;
            // Only the first selected item is uploaded. Its compressed path is preferred, then its
            // original path, then an empty string, so the upload always receives a non-null path.
            LocalMedia localMedia = (LocalMedia) list.get(0);
            String compressPath = localMedia != null ? localMedia.getCompressPath() : null;
            if (compressPath == null) {
                LocalMedia localMedia2 = (LocalMedia) list.get(0);
                compressPath = localMedia2 != null ? localMedia2.getPath() : null;
            }
            if (compressPath == null) {
                compressPath = "";
            }
            Function5 uploadCallback = this.callback;
            // A null view model throws a NullPointerException after the dialog is already showing.
            if (facePathViewModel != null) {
                String path = compressPath;
                facePathViewModel.launch(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> UploadImageKt.uploadImage(facePathViewModel, path, uploadCallback, continuation));
                return;
            }
            throw null;
        }
        this.callback.invoke(Boolean.FALSE, null, null, "上传图片失败", null);
    }
}
