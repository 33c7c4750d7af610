/*
 * A FrameLayout that inflates a fixed layout into itself and swaps between a loading panel, an
 * empty panel and an error panel shown over an overlay frame, or hides all of them to reveal
 * content. Each show method makes the overlay visible, shows one panel, hides the other two,
 * brings the overlay to the front and fills in its texts from string resources. Child views are
 * found through getCachedView, which remembers each lookup by id. The overlay's no-op click
 * listener is attached in hideAll, which the constructor calls, so it is in place before any panel
 * is shown. Retry buttons forward clicks to the Kotlin functions given to setRetryListeners.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import omg.xingzuo.liba_base.R;

/**
 * 用于展示加载中、空布局、异常布局的控件。
 * <p>
 * 使用方法：
 * <p>
 * 1、xml添加view（匹配xml的时候会一同把根布局也加载，所以无需在</BaseLoadView>控件标签中添加大量布局，只需要把</BaseLoadView>添加到合适位置即可）
 * <omg.xingzuo.liba_base.widget.BaseLoadView
 * android:id="@+id/video_base_view"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:layout_gravity="center" />
 * <p>
 * 2、加载过程显示
 * videoBaseView.showLoading(“xxxxx”)
 *
 */
public final class BaseLoadView extends FrameLayout {

    /**
     * Created on first use; keys are the boxed resource ids.
     */
    public HashMap viewCache;

    public View getCachedView(int id) {
        View result;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        result = (View) viewCache.get(id);

        // A missing view is stored as null, but get returns null again next time, so a missing id
        // is looked up afresh on every call.
        if (result == null) {
            result = findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }

    public final void hideAll() {
        LinearLayout vLlBaseEmpty = (LinearLayout) getCachedView(R.id.vLlBaseEmpty);
        if (vLlBaseEmpty != null) {
            vLlBaseEmpty.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseError = (LinearLayout) getCachedView(R.id.vLlBaseError);
        if (vLlBaseError != null) {
            vLlBaseError.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseLoad = (LinearLayout) getCachedView(R.id.vLlBaseLoad);
        if (vLlBaseLoad != null) {
            vLlBaseLoad.setVisibility(View.GONE);
        }

        FrameLayout vFlBaseParent = (FrameLayout) getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent != null) {
            vFlBaseParent.setVisibility(View.GONE);
        }

        // Attaching a click listener makes the overlay clickable, so while visible it absorbs taps
        // instead of letting them reach the views beneath it.
        FrameLayout vFlBaseParent2 = (FrameLayout) getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent2 != null) {
            vFlBaseParent2.setOnClickListener(NoOpClickListener.instance);
        }
    }

    public final void showLoading(String msg) {

        FrameLayout vFlBaseParent = (FrameLayout) getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent != null) {
            vFlBaseParent.setVisibility(View.VISIBLE);
        }

        LinearLayout vLlBaseEmpty = (LinearLayout) getCachedView(R.id.vLlBaseEmpty);
        if (vLlBaseEmpty != null) {
            vLlBaseEmpty.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseError = (LinearLayout) getCachedView(R.id.vLlBaseError);
        if (vLlBaseError != null) {
            vLlBaseError.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseLoad = (LinearLayout) getCachedView(R.id.vLlBaseLoad);
        if (vLlBaseLoad != null) {
            vLlBaseLoad.setVisibility(View.VISIBLE);
        }

        FrameLayout vFlBaseParent2 = (FrameLayout) getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent2 != null) {
            // Raises the overlay above the other children of this FrameLayout, such as content
            // declared inside the tag, so the panel is drawn on top.
            vFlBaseParent2.bringToFront();
        }

        TextView vTvBaseLoadMsg = (TextView) getCachedView(R.id.vTvBaseLoadMsg);
        if (vTvBaseLoadMsg != null) {
            // A null msg falls back to the default loading string; a non-null msg, even an empty
            // one, is shown as given.
            vTvBaseLoadMsg.setText(msg == null ? (getContext() != null ? getContext().getString(R.string.xz_normal_load) : null) : msg);
        }
    }

    /**
     * Each retry button forwards the clicked view to its function, and the returned Unit is
     * discarded.
     */
    public final void setRetryListeners(final Function1<? super View, Unit> onClickEmptyRefresh, final Function1<? super View, Unit> onClickErrorRetry) {
        TextView vTvBaseEmptyRetry = (TextView) getCachedView(R.id.vTvBaseEmptyRetry);
        if (vTvBaseEmptyRetry != null) {
            vTvBaseEmptyRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onClickEmptyRefresh.invoke(it);
                }
            });
        }

        TextView vTvBaseErrorRetry = (TextView) getCachedView(R.id.vTvBaseErrorRetry);
        if (vTvBaseErrorRetry != null) {
            vTvBaseErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onClickErrorRetry.invoke(it);
                }
            });
        }

    }

    public BaseLoadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflating with this as the root attaches the layout's views as children, which
        // getCachedView then finds by id.
        LayoutInflater.from(getContext()).inflate(R.layout.xz_base_layout_load, this);

        // Starts with every panel and the overlay gone, so the plain content shows until a show
        // method is called.
        hideAll();
    }

    /**
     * 显示空布局，提示语、按钮文字和图片均使用默认值
     */
    public final void showEmpty() {
        // Mask 7 sets the low three bits, but showEmpty$default never reads the mask or the other
        // arguments.
        showEmpty$default(this, null, null, null, 7);
    }

    /**
     * 显示错误布局；msg 为空时使用默认提示语
     */
    public final void showError(String msg) {
        // Mask 6 leaves bit 1 clear, so msg reaches the error text unless it is null.
        showError$default(this, msg, null, null, 6);
    }

    /**
     * 显示内容：收起加载、空和错误布局
     */
    public final void showContent() {
        hideAll();
    }

    /**
     * 显示加载中布局，始终使用默认提示语
     */
    public static void showLoading$default(BaseLoadView view, String msg, int mask) {
        // Both msg and mask are ignored, so this always passes null and gets the default loading
        // string.
        view.showLoading(null);
    }

    /**
     * 显示空布局，提示语、按钮文字和图片均使用默认值
     */
    public static void showEmpty$default(BaseLoadView view, String msg, String retryText, Integer imageRes, int mask) {
        FrameLayout vFlBaseParent = (FrameLayout) view.getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent != null) {
            vFlBaseParent.setVisibility(View.VISIBLE);
        }

        LinearLayout vLlBaseEmpty = (LinearLayout) view.getCachedView(R.id.vLlBaseEmpty);
        if (vLlBaseEmpty != null) {
            vLlBaseEmpty.setVisibility(View.VISIBLE);
        }

        LinearLayout vLlBaseError = (LinearLayout) view.getCachedView(R.id.vLlBaseError);
        if (vLlBaseError != null) {
            vLlBaseError.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseLoad = (LinearLayout) view.getCachedView(R.id.vLlBaseLoad);
        if (vLlBaseLoad != null) {
            vLlBaseLoad.setVisibility(View.GONE);
        }

        FrameLayout vFlBaseParent2 = (FrameLayout) view.getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent2 != null) {
            vFlBaseParent2.bringToFront();
        }

        TextView vTvBaseEmptyMsg = (TextView) view.getCachedView(R.id.vTvBaseEmptyMsg);
        if (vTvBaseEmptyMsg != null) {
            Context context = view.getContext();
            // Each text is resolved from a resource on every call, so the shown strings follow the
            // context's current locale.
            vTvBaseEmptyMsg.setText(context != null ? context.getString(R.string.xz_normal_empty_data) : null);
        }

        TextView vTvBaseEmptyRetry = (TextView) view.getCachedView(R.id.vTvBaseEmptyRetry);
        if (vTvBaseEmptyRetry != null) {
            Context context = view.getContext();
            vTvBaseEmptyRetry.setText(context != null ? context.getString(R.string.xz_refresh) : null);
        }

        ImageView vIvBaseEmpty = (ImageView) view.getCachedView(R.id.vIvBaseEmpty);
        if (vIvBaseEmpty != null) {
            vIvBaseEmpty.setImageResource(R.drawable.xz_icon_empty);
        }
    }

    /**
     * 显示错误布局，只有提示语可自定义，按钮文字和图片使用默认值
     */
    public static void showError$default(BaseLoadView view, String msg, String retryText, Integer imageRes, int mask) {
        // Bit 1 stands for a missing msg. Example: mask 7 clears msg and the default error string
        // is used, while mask 6 keeps the caller's msg.
        if ((mask & 1) != 0) {
            msg = null;
        }

        FrameLayout vFlBaseParent = (FrameLayout) view.getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent != null) {
            vFlBaseParent.setVisibility(View.VISIBLE);
        }

        LinearLayout vLlBaseEmpty = (LinearLayout) view.getCachedView(R.id.vLlBaseEmpty);
        if (vLlBaseEmpty != null) {
            vLlBaseEmpty.setVisibility(View.GONE);
        }

        LinearLayout vLlBaseError = (LinearLayout) view.getCachedView(R.id.vLlBaseError);
        if (vLlBaseError != null) {
            vLlBaseError.setVisibility(View.VISIBLE);
        }

        LinearLayout vLlBaseLoad = (LinearLayout) view.getCachedView(R.id.vLlBaseLoad);
        if (vLlBaseLoad != null) {
            vLlBaseLoad.setVisibility(View.GONE);
        }

        FrameLayout vFlBaseParent2 = (FrameLayout) view.getCachedView(R.id.vFlBaseParent);
        if (vFlBaseParent2 != null) {
            vFlBaseParent2.bringToFront();
        }

        TextView vTvBaseErrorMsg = (TextView) view.getCachedView(R.id.vTvBaseErrorMsg);
        if (vTvBaseErrorMsg != null) {
            if (msg == null) {
                Context context = view.getContext();
                // Only a null msg is replaced; an empty string is shown as is.
                msg = context != null ? context.getString(R.string.xz_normal_error) : null;
            }
            vTvBaseErrorMsg.setText(msg);
        }

        TextView vTvBaseErrorRetry = (TextView) view.getCachedView(R.id.vTvBaseErrorRetry);
        if (vTvBaseErrorRetry != null) {
            Context context = view.getContext();
            vTvBaseErrorRetry.setText(context != null ? context.getString(R.string.xz_retry) : null);
        }

        ImageView vIvBaseError = (ImageView) view.getCachedView(R.id.vIvBaseError);
        if (vIvBaseError != null) {
            vIvBaseError.setImageResource(R.drawable.xz_chart_error_net);
        }
    }
}
