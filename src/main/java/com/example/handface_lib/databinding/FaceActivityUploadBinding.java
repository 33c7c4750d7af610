/*
 * Binds the face upload layout to typed fields and hosts find, the id lookup the other face
 * bindings share. inflate builds the layout with no parent, find resolves each id in turn against
 * that root, and the constructor takes the results by position. A lookup failure throws, so no
 * binding is ever returned with a null view.
 */
package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;
import com.velviria.sysavio.widget.FaceScaningView;
import com.velviria.sysavio.widget.HandUploadView;
import com.velviria.sysavio.widget.SysaVioProgress;

/** View binding of face_activity_upload: the step indicator, the upload view and the scanning view. */
public final class FaceActivityUploadBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SysaVioProgress vHandProgress;
    @NonNull
    public final HandUploadView vHandUpload;
    @NonNull
    public final FaceScaningView vFaceScanning;

    private FaceActivityUploadBinding(@NonNull View rootView, @NonNull SysaVioProgress vHandProgress,
            @NonNull HandUploadView vHandUpload, @NonNull FaceScaningView vFaceScanning) {
        this.rootView = rootView;
        this.vHandProgress = vHandProgress;
        this.vHandUpload = vHandUpload;
        this.vFaceScanning = vFaceScanning;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.face_activity_upload, null, false);
        // The order of the ids fixes the indexes cast below: progress 0, upload 1, scanning 2.
        View[] views = find(root, R.id.vHandProgress, R.id.vHandUpload, R.id.vFaceScanning);
        return new FaceActivityUploadBinding(root, (SysaVioProgress) views[0], (HandUploadView) views[1],
                (FaceScaningView) views[2]);
    }

    /** The views of the face screens' layouts; throws NullPointerException naming the first one missing. */
    static View[] find(View rootView, int... ids) {
        // One slot per id, so with no ids the result is an empty array and nothing is checked.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // Stops at the first view not found and puts its resource name in the message, so a
            // wrong layout shows which view it lacks.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return views;
    }
}
