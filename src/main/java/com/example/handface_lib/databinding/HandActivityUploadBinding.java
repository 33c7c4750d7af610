/*
 * Binds the hand upload layout to its upload and scanning views. inflate builds the layout with no
 * parent and hands the root to bind, which can also wrap a root inflated elsewhere.
 */
package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;
import com.velviria.sysavio.widget.HandScaningView;
import com.velviria.sysavio.widget.HandUploadView;

/**
 * Fields are set once in the constructor and never change; getRoot returns the same view that bind
 * was given.
 */
public final class HandActivityUploadBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final HandUploadView vHandUpload;
    @NonNull
    public final HandScaningView vHandScanning;

    private HandActivityUploadBinding(@NonNull View rootView, @NonNull HandUploadView vHandUpload,
            @NonNull HandScaningView vHandScanning) {
        this.rootView = rootView;
        this.vHandUpload = vHandUpload;
        this.vHandScanning = vHandScanning;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HandActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.hand_activity_upload, null, false));
    }

    @NonNull
    public static HandActivityUploadBinding bind(@NonNull View rootView) {
        // The order of the ids sets the indexes cast at the end: 0 upload, 1 scanning. The first
        // id not found throws NullPointerException naming its resource.
        int[] ids = {R.id.vHandUpload, R.id.vHandScanning};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new HandActivityUploadBinding(rootView, (HandUploadView) views[0], (HandScaningView) views[1]);
    }
}
