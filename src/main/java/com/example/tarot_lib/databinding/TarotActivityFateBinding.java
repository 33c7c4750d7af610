package com.example.tarot_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.tarot_lib.R;

import omg.xingzuo.liba_base.widget.CommonUserView;
import omg.xingzuo.liba_base.widget.SelfTabView;

/**
 * View binding of tarot_activity_fate (the tab bar, the pager of the five pages and the bottom bar
 * with the user row), as the view-binding compiler writes it: bind looks the views up in a view
 * inflated from that layout.
 */
public final class TarotActivityFateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SelfTabView vSelfTab;
    @NonNull
    public final ViewPager2 vVp2Content;
    @NonNull
    public final LinearLayout vLlBottom;
    @NonNull
    public final CommonUserView vCommonUserView;

    private TarotActivityFateBinding(@NonNull View rootView, @NonNull SelfTabView vSelfTab,
            @NonNull ViewPager2 vVp2Content, @NonNull LinearLayout vLlBottom,
            @NonNull CommonUserView vCommonUserView) {
        this.rootView = rootView;
        this.vSelfTab = vSelfTab;
        this.vVp2Content = vVp2Content;
        this.vLlBottom = vLlBottom;
        this.vCommonUserView = vCommonUserView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TarotActivityFateBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.tarot_activity_fate, null, false));
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static TarotActivityFateBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.vSelfTab, R.id.vVp2Content, R.id.vLlBottom, R.id.vCommonUserView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new TarotActivityFateBinding(rootView, (SelfTabView) views[0], (ViewPager2) views[1],
                (LinearLayout) views[2], (CommonUserView) views[3]);
    }
}
