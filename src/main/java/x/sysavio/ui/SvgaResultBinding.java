/*
 * View-binding holder over a ConstraintLayout that exposes only the root, an SVGAImageView and a
 * title TextView; getRoot returns the root.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.textview.SuperTextView;

public final class SvgaResultBinding implements androidx.viewbinding.ViewBinding {
    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    SVGAImageView svgaImage;

    public final @NonNull
    TextView titleText;

    /**
     * Takes eight views but stores three. The four ImageViews and the SuperTextView are dropped,
     * so nothing here reaches them after construction.
     */
    public SvgaResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull ImageView imageFour, @NonNull SuperTextView textOne,
            @NonNull SVGAImageView svgaImage, @NonNull TextView titleText
    ) {
        this.root = rootView;
        this.svgaImage = svgaImage;
        this.titleText = titleText;
    }

    @Override
    public @NonNull View getRoot() {
        return root;
    }

}
