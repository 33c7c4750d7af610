package app.fortune.cesuan.ui;

import android.widget.RelativeLayout;

import guide.callback.a;

import omg.xingzuo.liba_core.R;

/**
 * Advances the guide by anchoring its next step on the add-friend card with the third guide
 * layout.
 */
public final class GuideStepListener implements a.b {
    public final NiceFriendWeatherFragment fragment;
    public final f0.a.a.a guide;

    public GuideStepListener(NiceFriendWeatherFragment nice, f0.a.a.a guide) {
        this.fragment = nice;
        this.guide = guide;
    }

    @Override
    public final void a() {
        this.guide.c((RelativeLayout) this.fragment.getCachedView(R.id.vRlAddFriend), R.layout.constellation_layout_guide_3,
                GuideHighlightCallback.INSTANCE, new f0.a.a.d.c(0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        this.guide.h();
    }
}
