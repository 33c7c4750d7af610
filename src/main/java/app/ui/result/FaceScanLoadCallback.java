/*
 * Receives the loaded face photo for a FaceScaningView. On success it shows the bitmap in the
 * binding's vImgHand image and hands the bitmap width and the face path data to the palmistry
 * overlay; failure is ignored.
 */
package app.ui.result;

import android.graphics.Bitmap;

import com.velviria.sysavio.bean.FacePathBean;
import com.velviria.sysavio.widget.FaceAiPalmistryView;
import com.velviria.sysavio.widget.FaceScaningView;

import x.sysavio.ui.FaceScanBinding;

import media.image.SaveImageListener;
import kotlin.jvm.internal.Intrinsics;

public final class FaceScanLoadCallback implements SaveImageListener {
    public final FaceScaningView $this_run;
    public final FacePathBean $facePath;

    public FaceScanLoadCallback(FaceScaningView faceScaningView, FacePathBean facePathBean) {
        this.$this_run = faceScaningView;
        this.$facePath = facePathBean;
    }

    @Override // media.image.SaveImageListener
    public void onFail() {
    }

    @Override // media.image.SaveImageListener
    public void onSuccess(Bitmap bitmap) {
        FaceScaningView faceScaningView = this.$this_run;
        // viewBinding must be set before the image arrives. If it is null, an
        // uninitialized-property exception is thrown instead of showing the image.
        FaceScanBinding faceScanBinding = faceScaningView.viewBinding;
        if (faceScanBinding != null) {
            faceScanBinding.vImgHand.setImageBitmap(bitmap);
            FaceScanBinding faceScanBinding2 = faceScaningView.viewBinding;
            if (faceScanBinding2 != null) {
                FaceAiPalmistryView palmistryView = faceScanBinding2.vHandAiHand;
                // A null bitmap passes width 0 to setFaceData.
                int width = bitmap != null ? bitmap.getWidth() : 0;
                // the height is read but not passed on
                if (bitmap != null) {
                    bitmap.getHeight();
                }
                palmistryView.setFaceData(width, this.$facePath);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
    }
}
