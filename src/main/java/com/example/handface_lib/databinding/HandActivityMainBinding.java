package com.example.handface_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.handface_lib.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding of hand_activity_main (the palm animation and the check-now button), as the
 * view-binding compiler writes it: bind looks the views up in a view inflated from that layout.
 */
public final class HandActivityMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SVGAImageView vSvgaHand;
    @NonNull
    public final TextView vTvCheckNow;

    private HandActivityMainBinding(@NonNull View rootView, @NonNull SVGAImageView vSvgaHand,
            @NonNull TextView vTvCheckNow) {
        this.rootView = rootView;
        this.vSvgaHand = vSvgaHand;
        this.vTvCheckNow = vTvCheckNow;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HandActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.hand_activity_main, null, false));
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static HandActivityMainBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.vSvgaHand, R.id.vTvCheckNow};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new HandActivityMainBinding(rootView, (SVGAImageView) views[0], (TextView) views[1]);
    }
}
