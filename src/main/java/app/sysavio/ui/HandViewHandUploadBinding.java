/*
 * Looks up the eight views of the hand-upload layout by id, in one pass, and stops with an
 * exception at the first id the inflated view lacks. Only when all are found does it build the
 * binding through the private constructor, so each public field holds a found view; getRoot hands
 * back the view that bind was given.
 */
package app.sysavio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.sysavio_lib.R;

/**
 * View binding of hand_view_hand_upload (the example picture, six photo requests and the upload
 * button), as the view-binding compiler writes it: bind looks the views up in a view inflated from
 * that layout.
 */
public final class HandViewHandUploadBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView vImgHand;
    @NonNull
    public final TextView vTvRequestOne;
    @NonNull
    public final TextView vTvRequestTwo;
    @NonNull
    public final TextView vTvRequestThree;
    @NonNull
    public final TextView vTvRequestFour;
    @NonNull
    public final TextView vTvRequestFive;
    @NonNull
    public final TextView vTvRequestSix;
    @NonNull
    public final TextView vTvUpload;

    private HandViewHandUploadBinding(@NonNull View rootView, @NonNull ImageView vImgHand,
            @NonNull TextView vTvRequestOne, @NonNull TextView vTvRequestTwo,
            @NonNull TextView vTvRequestThree, @NonNull TextView vTvRequestFour,
            @NonNull TextView vTvRequestFive, @NonNull TextView vTvRequestSix,
            @NonNull TextView vTvUpload) {
        this.rootView = rootView;
        this.vImgHand = vImgHand;
        this.vTvRequestOne = vTvRequestOne;
        this.vTvRequestTwo = vTvRequestTwo;
        this.vTvRequestThree = vTvRequestThree;
        this.vTvRequestFour = vTvRequestFour;
        this.vTvRequestFive = vTvRequestFive;
        this.vTvRequestSix = vTvRequestSix;
        this.vTvUpload = vTvUpload;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static HandViewHandUploadBinding bind(@NonNull View rootView) {
        // The order of ids fixes the index each view lands at: the casts in the return read
        // views[0] as the ImageView and views[1] to views[7] as the TextViews, so adding or moving
        // an id means moving its cast too.
        int[] ids = {R.id.vImgHand, R.id.vTvRequestOne, R.id.vTvRequestTwo, R.id.vTvRequestThree,
                R.id.vTvRequestFour, R.id.vTvRequestFive, R.id.vTvRequestSix, R.id.vTvUpload};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // findViewById returns null for an id absent from the layout, and the loop stops at
            // the first such id: a layout lacking both vTvRequestTwo and vTvUpload reports only
            // vTvRequestTwo.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view found under an id but of another class fails here with a ClassCastException
        // instead of the missing-view message.
        return new HandViewHandUploadBinding(rootView, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
                (TextView) views[6], (TextView) views[7]);
    }
}
