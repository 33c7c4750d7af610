/*
 * Receives the loaded hand photo for a HandScaningView. It puts the bitmap into the binding's
 * imageFive view. When a report is present, it then has the palmistry view lay out that report
 * using imageFive's current size. Failure does nothing.
 */
package app.ui.result;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velviria.sysavio.bean.ReportResultNewBean;
import com.velviria.sysavio.widget.HandAiPalmistryView;
import com.velviria.sysavio.widget.HandScaningView;

import x.sysavio.ui.HandAnalysisBinding;

import media.image.SaveImageListener;
import kotlin.jvm.internal.Intrinsics;

public final class HandScanLoadCallback implements SaveImageListener {
    public final HandScaningView $this_run;
    public final ReportResultNewBean $reportBean;

    public HandScanLoadCallback(HandScaningView handScaningView, ReportResultNewBean reportResultNewBean) {
        this.$this_run = handScaningView;
        this.$reportBean = reportResultNewBean;
    }

    @Override // media.image.SaveImageListener
    public void onFail() {
    }

    @Override // media.image.SaveImageListener
    public void onSuccess(Bitmap bitmap) {
        HandAiPalmistryView handAiPalmistryView;
        ImageView imageView;
        // The binding is fetched again through getBinding() before each use rather than kept in
        // one local.
        HandAnalysisBinding access$getBinding = this.$this_run.getBinding();
        ImageView imageView2 = null;
        if (access$getBinding != null) {
            imageView = access$getBinding.imageFive;
        } else {
            imageView = null;
        }
        imageView.setImageBitmap(bitmap);
        // With no report bean, only the image is shown.
        ReportResultNewBean reportResultNewBean = this.$reportBean;
        if (reportResultNewBean != null) {
            HandAnalysisBinding access$getBinding2 = this.$this_run.getBinding();
            if (access$getBinding2 != null) {
                handAiPalmistryView = access$getBinding2.palmistryView;
            } else {
                handAiPalmistryView = null;
            }
            HandAnalysisBinding access$getBinding3 = this.$this_run.getBinding();
            ImageView imageView3;
            if (access$getBinding3 != null) {
                imageView3 = access$getBinding3.imageFive;
            } else {
                imageView3 = null;
            }
            Intrinsics.checkExpressionValueIsNotNull(imageView3, "viewBinding?.vImgHand");
            // Width and height are the ImageView's current size in pixels, not the bitmap's.
            // checkExpressionValueIsNotNull throws if the view is null.
            int width = imageView3.getWidth();
            HandAnalysisBinding access$getBinding4 = this.$this_run.getBinding();
            if (access$getBinding4 != null) {
                imageView2 = access$getBinding4.imageFive;
            }
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "viewBinding?.vImgHand");
            handAiPalmistryView.loadReport(width, imageView2.getHeight(), reportResultNewBean);
        }
    }
}
