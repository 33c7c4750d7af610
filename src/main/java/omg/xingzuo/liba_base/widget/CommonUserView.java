/*
 * Builds a row of three tappable sections (vip, example and share) by inflating a layout into this
 * FrameLayout, and decides which of them show. The constructor inflates the layout, looks up the
 * sections and text views, and gives each section a NavClickListener that carries an index and
 * this view. Callers set the flags with setShareContent, setExampleVisibility or the setMIs
 * setters, then call updateVisibility, which combines those flags with an AppHelpers check and a
 * stored MMKV boolean. The flags change nothing on screen until updateVisibility runs.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import omg.xingzuo.liba_base.R;

import unnamed.NavClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.support2.AppHelpers;

/**
 * @describe Vip view
 */
public final class CommonUserView extends FrameLayout {


    //当前的view
    public View inflatedView;
    public Context mContext;

    //vip
    public LinearLayout vipLayout;
    //示例
    public LinearLayout exampleLayout;
    //分享
    public LinearLayout shareLayout;
    //分享文字
    public TextView shareContentView;
    //示例文字
    public TextView exampleContentView;

    /**
     * Read by updateVisibility only when the AppHelpers check fails. It defaults to true, so the
     * example section is shown on that branch.
     */
    public boolean exampleVisible = true;
    /**
     * Read only when the check passes and MMKV stores true for the vip key. It defaults to false,
     * so the share section stays hidden on that branch.
     */
    public boolean shareVisible = false;

    public Function0<Unit> shareClickCallback;

    public CommonUserView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent ignores the layout root's own layout params. The addView
        // call below then gives the root the FrameLayout's default params.
        inflatedView = inflater != null ? inflater.inflate(R.layout.base_layout_common_user_view, null) : null;

        // If nothing was inflated, every section and text field stays null. Each later use of
        // these fields checks for null first.
        if (inflatedView != null) {
            vipLayout = inflatedView.findViewById(R.id.vLlVip);
            exampleLayout = inflatedView.findViewById(R.id.vLlExample);
            shareLayout = inflatedView.findViewById(R.id.vLlShare);
            shareContentView = inflatedView.findViewById(R.id.vTvShareContent);
            exampleContentView = inflatedView.findViewById(R.id.vTvExample);
        }

        addView(inflatedView);


        if (vipLayout != null) {
            // Each section gets its own NavClickListener with a distinct index and a reference to
            // this view: 0 for vip, 1 for example and 2 for share.
            vipLayout.setOnClickListener(new NavClickListener(0, this));
        }
        if (exampleLayout != null) {
            exampleLayout.setOnClickListener(new NavClickListener(1, this));
        }

        if (shareLayout != null) {
            shareLayout.setOnClickListener(new NavClickListener(2, this));
        }

    }


    /**
     * When the check passes, the example section is hidden. The vip section is then shown unless
     * MMKV stores true, in which case vip is hidden and share follows shareVisible. When the check
     * fails, only the example section changes, following exampleVisible, and vip and share keep
     * whatever visibility they already had.
     */
    public final void updateVisibility() {

        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            if (exampleLayout != null) {
                exampleLayout.setVisibility(View.GONE);
            }

            MMKV mmkv = MMKV.defaultMMKV();
            // b is true, which shows the vip section, when MMKV has no default instance or the key
            // is missing or false; decodeBool falls back to false.
            boolean b = mmkv == null || !mmkv.decodeBool("kv_base_is_vip", false);

            if (b) {
                if (vipLayout == null) return;
                vipLayout.setVisibility(View.VISIBLE);
            } else {

                if (vipLayout != null) {
                    vipLayout.setVisibility(View.GONE);
                }

                if (shareVisible) {
                    if (shareLayout == null) return;
                    shareLayout.setVisibility(View.VISIBLE);
                } else {
                    if (shareLayout == null) return;
                    shareLayout.setVisibility(View.GONE);
                }

            }

        } else {
            if (exampleVisible) {
                if (exampleLayout == null) return;
                exampleLayout.setVisibility(View.VISIBLE);
            } else {
                if (exampleLayout == null) return;
                exampleLayout.setVisibility(View.GONE);
            }


        }
    }

    /**
     * This only records the flag and sets the text. The share section's visibility changes on the
     * next updateVisibility call.
     */
    public final void setShareContent(boolean s, @NonNull String content) {
        shareVisible = s;

        if (shareContentView != null) {
            shareContentView.setText(content);
        }
    }

    public final Context getMContext() {
        return this.mContext;
    }


    public final View getMInflate() {
        return inflatedView;
    }

    public final boolean getMIsExampleVisibility() {
        return exampleVisible;
    }

    public final boolean getMIsShareVisibility() {
        return shareVisible;
    }

    public final LinearLayout getVLlExample() {
        return exampleLayout;
    }

    public final LinearLayout getVLlShare() {
        return shareLayout;
    }

    public final LinearLayout getVLlVip() {
        return vipLayout;
    }

    public final TextView getVTvExample() {
        return exampleContentView;
    }

    public final TextView getVTvShareContent() {
        return shareContentView;
    }

    public final void setExampleContent(@NonNull String content) {

        if (exampleContentView != null) {
            exampleContentView.setText(content);
        }
    }

    /**
     * Has the same effect as setMIsExampleVisibility, and takes effect on the next
     * updateVisibility call.
     */
    public final void setExampleVisibility(boolean visible) {
        exampleVisible = visible;
    }

    public final void setMContext(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Replaces only the reference. The view added in the constructor stays a child, and the
     * section fields still point into it.
     */
    public final void setMInflate(@Nullable View view) {
        this.inflatedView = view;
    }

    public final void setMIsExampleVisibility(boolean visible) {
        this.exampleVisible = visible;
    }


    public final void setMIsShareVisibility(boolean visible) {
        this.shareVisible = visible;
    }


    public final void setShareClickListener(@NonNull Function0<Unit> callback) {
        shareClickCallback = callback;
    }

    /**
     * A section swapped in here gets no click listener, because only the constructor attaches
     * listeners.
     */
    public final void setVLlExample(@Nullable LinearLayout layout) {
        this.exampleLayout = layout;
    }

    public final void setVLlShare(@Nullable LinearLayout layout) {
        this.shareLayout = layout;
    }

    public final void setVLlVip(@Nullable LinearLayout layout) {
        this.vipLayout = layout;
    }

    public final void setVTvExample(@Nullable TextView textView) {
        this.exampleContentView = textView;
    }

    public final void setVTvShareContent(@Nullable TextView textView) {
        this.shareContentView = textView;
    }
}
