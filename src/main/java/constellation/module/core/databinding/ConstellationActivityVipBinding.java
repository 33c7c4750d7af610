package constellation.module.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of constellation_activity_vip (the close button, the debug VIP buttons and the
 * content box the web page goes into), as the view-binding compiler writes it; VipActivity looks
 * the views up itself and builds it.
 */
public final class ConstellationActivityVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSure;
    @NonNull
    public final Button btnVip;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llVip;
    @NonNull
    public final FrameLayout vFlClose;

    public ConstellationActivityVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnSure, @NonNull Button btnVip, @NonNull LinearLayout llContent,
            @NonNull LinearLayout llVip, @NonNull FrameLayout vFlClose) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.btnVip = btnVip;
        this.llContent = llContent;
        this.llVip = llVip;
        this.vFlClose = vFlClose;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
