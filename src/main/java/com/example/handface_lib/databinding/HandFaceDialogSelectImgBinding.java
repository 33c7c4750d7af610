/*
 * Binds the image-source dialog's layout to its two choices, open camera and open photo album.
 * inflate passes a parentless root to bind, which finds each choice by id and fails on the first
 * one absent.
 */
package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;

/**
 * Each view field is final and non-null once bind returns; getRoot gives back the root passed to
 * bind.
 */
public final class HandFaceDialogSelectImgBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView vTvOpenCamera;
    @NonNull
    public final TextView vTvOpenPhotoAlbum;

    private HandFaceDialogSelectImgBinding(@NonNull View rootView, @NonNull TextView vTvOpenCamera,
            @NonNull TextView vTvOpenPhotoAlbum) {
        this.rootView = rootView;
        this.vTvOpenCamera = vTvOpenCamera;
        this.vTvOpenPhotoAlbum = vTvOpenPhotoAlbum;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HandFaceDialogSelectImgBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.hand_face_dialog_select_img, null, false));
    }

    @NonNull
    public static HandFaceDialogSelectImgBinding bind(@NonNull View rootView) {
        // Index 0 is the camera choice and 1 the album, matching the casts below. A null lookup
        // throws before the constructor runs, so no half-filled binding exists.
        int[] ids = {R.id.vTvOpenCamera, R.id.vTvOpenPhotoAlbum};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new HandFaceDialogSelectImgBinding(rootView, (TextView) views[0], (TextView) views[1]);
    }
}
