/*
 * Holds the face main screen's root with its animation view and check-now text. inflate builds the
 * layout with no parent, so the caller attaches getRoot itself, and the shared find helper in
 * FaceActivityUploadBinding looks the views up.
 */
package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;
import com.opensource.svgaplayer.SVGAImageView;

/** View binding of face_activity_face_main (the face animation and the check-now button). */
public final class FaceActivityFaceMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SVGAImageView vSvgaFace;
    @NonNull
    public final TextView vTvCheckNow;

    private FaceActivityFaceMainBinding(@NonNull View rootView, @NonNull SVGAImageView vSvgaFace,
            @NonNull TextView vTvCheckNow) {
        this.rootView = rootView;
        this.vSvgaFace = vSvgaFace;
        this.vTvCheckNow = vTvCheckNow;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceActivityFaceMainBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.face_activity_face_main, null, false);
        // views come back in the order of the ids, so index 0 is the animation and 1 the button; a
        // missing id throws NullPointerException before any cast.
        View[] views = FaceActivityUploadBinding.find(root, R.id.vSvgaFace, R.id.vTvCheckNow);
        return new FaceActivityFaceMainBinding(root, (SVGAImageView) views[0], (TextView) views[1]);
    }
}
