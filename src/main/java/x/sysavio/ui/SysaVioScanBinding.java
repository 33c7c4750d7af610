/*
 * View-binding holder over a ConstraintLayout that keeps a FaceScaningView, a SysaVioProgress and
 * a HandUploadView as public fields and returns the root from getRoot.
 */
package x.sysavio.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.sysavio.widget.FaceScaningView;
import com.velviria.sysavio.widget.SysaVioProgress;
import com.velviria.sysavio.widget.HandUploadView;

import omg.xingzuo.liba_base.widget.BaseTopView;

public final class SysaVioScanBinding implements androidx.viewbinding.ViewBinding{
    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    FaceScaningView scanningView;
    public final @NonNull
    SysaVioProgress progressView;
    public final @NonNull
    HandUploadView uploadView;

    /**
     * topView, the last parameter, is not stored; the other four map one-to-one onto the fields
     * without any checks.
     */
    public SysaVioScanBinding(@NonNull ConstraintLayout rootView, @NonNull FaceScaningView scanningView, @NonNull SysaVioProgress progressView, @NonNull HandUploadView uploadView, @NonNull BaseTopView topView) {
        this.root = rootView;
        this.scanningView = scanningView;
        this.progressView = progressView;
        this.uploadView = uploadView;
    }

    @Override
    public @NonNull
    View getRoot() {
        return root;
    }
}
