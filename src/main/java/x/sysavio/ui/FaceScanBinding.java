/*
 * Holds the inflated root and a fixed set of its child views as typed final fields. The
 * constructor is private, so bind is the only way to build one. bind finds every required view or
 * throws before any object exists, so a caller never sees a binding with an absent field.
 */
package x.sysavio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.widget.FaceAiPalmistryView;
import com.velviria.sysavio.widget.HandAnalysisProgressView;

/**
 * The views of the face scanning layout (face_view_hand_scaning) that FaceScaningView and the
 * face image load reach.
 */
public final class FaceScanBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * findViewById infers this custom view type. A view under this id of another class fails with
     * a ClassCastException in bind, not with the missing-view message.
     */
    @NonNull
    public final FaceAiPalmistryView vHandAiHand;

    @NonNull
    public final HandAnalysisProgressView vHandAnalysisProgress;

    @NonNull
    public final ImageView vImgHand;

    @NonNull
    public final LinearLayout vLLItemThree;

    @NonNull
    public final LinearLayout vLLItemFour;

    @NonNull
    public final LinearLayout vLLItemFive;

    @NonNull
    public final TextView vTvLineOneDesc;

    @NonNull
    public final TextView vTvLineTwoDesc;

    @NonNull
    public final TextView vTvLineThreeDesc;

    @NonNull
    public final TextView vTvLineFourDesc;

    @NonNull
    public final TextView vTvLineFiveDesc;

    /**
     * This field and vVItemFour are typed as plain View, so any view class under these ids is
     * accepted.
     */
    @NonNull
    public final View vVItemThree;

    @NonNull
    public final View vVItemFour;

    private FaceScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull FaceAiPalmistryView vHandAiHand,
            @NonNull HandAnalysisProgressView vHandAnalysisProgress,
            @NonNull ImageView vImgHand,
            @NonNull LinearLayout vLLItemThree,
            @NonNull LinearLayout vLLItemFour,
            @NonNull LinearLayout vLLItemFive,
            @NonNull TextView vTvLineOneDesc,
            @NonNull TextView vTvLineTwoDesc,
            @NonNull TextView vTvLineThreeDesc,
            @NonNull TextView vTvLineFourDesc,
            @NonNull TextView vTvLineFiveDesc,
            @NonNull View vVItemThree,
            @NonNull View vVItemFour) {
        this.rootView = rootView;
        this.vHandAiHand = vHandAiHand;
        this.vHandAnalysisProgress = vHandAnalysisProgress;
        this.vImgHand = vImgHand;
        this.vLLItemThree = vLLItemThree;
        this.vLLItemFour = vLLItemFour;
        this.vLLItemFive = vLLItemFive;
        this.vTvLineOneDesc = vTvLineOneDesc;
        this.vTvLineTwoDesc = vTvLineTwoDesc;
        this.vTvLineThreeDesc = vTvLineThreeDesc;
        this.vTvLineFourDesc = vTvLineFourDesc;
        this.vTvLineFiveDesc = vTvLineFiveDesc;
        this.vVItemThree = vVItemThree;
        this.vVItemFour = vVItemFour;
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind, which is the view callers place
     * on screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated face_view_hand_scaning root; throws naming the first view it lacks.
     */
    @NonNull
    public static FaceScanBinding bind(@NonNull View rootView) {
        // A single id variable is reassigned before each lookup, so missing always receives the id
        // of the lookup that just failed.
        int id;
        id = R.id.vHandAiHand;
        FaceAiPalmistryView vHandAiHand = rootView.findViewById(id);
        if (vHandAiHand == null) {
            // missing always throws; its return type only lets each check be written as a return.
            // No lookup after the first absent view runs, so the message names the first absent
            // view in this order.
            return missing(rootView, id);
        }
        id = R.id.vHandAnalysisProgress;
        HandAnalysisProgressView vHandAnalysisProgress = rootView.findViewById(id);
        if (vHandAnalysisProgress == null) {
            return missing(rootView, id);
        }
        id = R.id.vImgHand;
        ImageView vImgHand = rootView.findViewById(id);
        if (vImgHand == null) {
            return missing(rootView, id);
        }
        id = R.id.vLLItemThree;
        LinearLayout vLLItemThree = rootView.findViewById(id);
        if (vLLItemThree == null) {
            return missing(rootView, id);
        }
        id = R.id.vLLItemFour;
        LinearLayout vLLItemFour = rootView.findViewById(id);
        if (vLLItemFour == null) {
            return missing(rootView, id);
        }
        id = R.id.vLLItemFive;
        LinearLayout vLLItemFive = rootView.findViewById(id);
        if (vLLItemFive == null) {
            return missing(rootView, id);
        }
        id = R.id.vTvLineOneDesc;
        TextView vTvLineOneDesc = rootView.findViewById(id);
        if (vTvLineOneDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.vTvLineTwoDesc;
        TextView vTvLineTwoDesc = rootView.findViewById(id);
        if (vTvLineTwoDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.vTvLineThreeDesc;
        TextView vTvLineThreeDesc = rootView.findViewById(id);
        if (vTvLineThreeDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.vTvLineFourDesc;
        TextView vTvLineFourDesc = rootView.findViewById(id);
        if (vTvLineFourDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.vTvLineFiveDesc;
        TextView vTvLineFiveDesc = rootView.findViewById(id);
        if (vTvLineFiveDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.vVItemThree;
        View vVItemThree = rootView.findViewById(id);
        if (vVItemThree == null) {
            return missing(rootView, id);
        }
        id = R.id.vVItemFour;
        View vVItemFour = rootView.findViewById(id);
        if (vVItemFour == null) {
            return missing(rootView, id);
        }
        // The root itself is cast only here, after all children have been found. A root that is
        // not a ConstraintLayout throws ClassCastException at this point.
        return new FaceScanBinding((ConstraintLayout) rootView, vHandAiHand, vHandAnalysisProgress, vImgHand, vLLItemThree, vLLItemFour, vLLItemFive, vTvLineOneDesc, vTvLineTwoDesc, vTvLineThreeDesc, vTvLineFourDesc, vTvLineFiveDesc, vVItemThree, vVItemFour);
    }

    private static FaceScanBinding missing(View rootView, int id) {
        // getResourceName gives the package, type and entry name of the id, so the message names
        // the view rather than printing a bare number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
