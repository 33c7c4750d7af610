/*
 * View-binding holder that wraps an already built ConstraintLayout tree. The constructor takes
 * twenty-four views but keeps only the root, the palmistry view, the progress view and five
 * images, and getRoot hands back the root.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.sysavio.widget.HandAiPalmistryView;
import com.velviria.sysavio.widget.HandAnalysisProgressView;

public final class HandAnalysisBinding implements androidx.viewbinding.ViewBinding {

    public final @NonNull
    ConstraintLayout root;

    public final @NonNull
    HandAiPalmistryView palmistryView;

    public final @NonNull
    HandAnalysisProgressView analysisProgressView;
    public final @NonNull
    ImageView imageOne;

    public final @NonNull
    ImageView imageTwo;

    public final @NonNull
    ImageView imageThree;

    public final @NonNull
    ImageView imageFour;

    public final @NonNull
    ImageView imageFive;

    /**
     * leftImage, the five LinearLayouts, the six TextViews and the four plain Views are accepted
     * but not stored, so callers cannot reach them through this binding.
     */
    public HandAnalysisBinding(@NonNull ConstraintLayout rootView, @NonNull HandAiPalmistryView palmistryView,
                                @NonNull HandAnalysisProgressView analysisProgressView, @NonNull ImageView leftImage,
                                @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
                                @NonNull ImageView imageThree, @NonNull ImageView imageFour,
                                @NonNull ImageView imageFive, @NonNull LinearLayout layoutOne,
                                @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
                                @NonNull LinearLayout layoutFour, @NonNull LinearLayout layoutFive,
                                @NonNull TextView textOne, @NonNull TextView textTwo,
                                @NonNull TextView textThree, @NonNull TextView textFour,
                                @NonNull TextView textFive, @NonNull TextView textSix,
                                @NonNull View viewOne, @NonNull View viewTwo,
                                @NonNull View viewThree, @NonNull View viewFour
    ) {
        // No null checks run here; the @NonNull marks only tell callers and lint what to pass.
        this.root = rootView;
        this.palmistryView = palmistryView;
        this.analysisProgressView = analysisProgressView;

        // Each image parameter goes to the field of the same name; leftImage is not one of them.
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
    }

    /**
     * Returns the stored root itself, the same object passed in as rootView.
     */
    @Override
    public @NonNull View getRoot() {
        return root;
    }

}
