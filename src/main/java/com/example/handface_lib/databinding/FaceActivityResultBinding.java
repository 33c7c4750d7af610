/*
 * Holds the face result screen's root with its report list and pay text. inflate builds the layout
 * with no parent, and the shared find helper in FaceActivityUploadBinding looks both views up by
 * id.
 */
package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;

/** View binding of face_activity_result: the report list and the pay button. */
public final class FaceActivityResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView vRvFaceResult;
    @NonNull
    public final TextView vTvPay;

    private FaceActivityResultBinding(@NonNull View rootView, @NonNull RecyclerView vRvFaceResult,
            @NonNull TextView vTvPay) {
        this.rootView = rootView;
        this.vRvFaceResult = vRvFaceResult;
        this.vTvPay = vTvPay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.face_activity_result, null, false);
        // Index 0 is the RecyclerView and 1 the pay TextView, in the order of the ids passed; if
        // the layout lacks either, find throws and no binding is made.
        View[] views = FaceActivityUploadBinding.find(root, R.id.vRvFaceResult, R.id.vTvPay);
        return new FaceActivityResultBinding(root, (RecyclerView) views[0], (TextView) views[1]);
    }
}
