/*
 * View-binding holder over a ConstraintLayout that exposes the root, an SVGAImageView and a title
 * TextView, with getRoot returning the root.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.textview.SuperTextView;

public final class SvgaTextBinding implements androidx.viewbinding.ViewBinding{
    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    SVGAImageView svgaImage;

    public final @NonNull
    TextView titleText;

    /**
     * Of nine arguments only the root and the last two are stored; the three ImageViews and three
     * SuperTextViews are accepted and dropped.
     */
    public SvgaTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull SuperTextView textOne,
            @NonNull SuperTextView textTwo, @NonNull SuperTextView textThree,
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
