/*
 * Builds a configurable title bar from a layout inflated into this FrameLayout: a background
 * image, a status-bar spacer, a start button, a title, an end slot that shows an icon or text, and
 * a second end icon. The constructor reads styled attributes into public fields, falling back to
 * defaults from LiveSdk.application resources, and then calls bindViews. bindViews copies every
 * field onto the child views and installs fresh click listeners. Setters either change one view
 * directly or store a field and rebind. Clicks go to the EnterCallback in listener through
 * StartClickListener and EndClickListener, and that field is read only when a click happens.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import live.sdk.LiveConfig;
import live.sdk.LiveSdk;
import app.live.enter.EnterCallback;

import omg.xingzuo.liba_live.R;

public final class BaseLiveTopView extends FrameLayout {
    public View rootView;
    public int titleHeight;
    public int statusHeight;
    public Drawable background;
    public Drawable startIcon;
    public boolean startShow;
    public String title;
    public int titleSize;
    public int titleColor;
    public boolean titleBold;
    public Drawable endOneIcon;
    public String endOneText;
    public int endOneTextSize;
    public int endOneTextColor;
    public Drawable endTwoIcon;
    public EnterCallback listener;

    public BaseLiveTopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        title = "";
        endOneText = "";
        // Because this view is passed as the root, the layout is attached here and inflate returns
        // the root itself, so rootView is this view and never null after construction.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.xz_live_layout_top_view, this);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.BaseLiveTopView);
        // Dimensions are stored in pixels; the 55dp default is rounded to the nearest pixel, for
        // example density 3 gives 165.5, truncated to 165.
        titleHeight = (int) array.getDimension(R.styleable.BaseLiveTopView_TopTitleHeight, (int) (55.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F));
        // A default of 0 collapses the status spacer; bindViews treats the value -1 as a request
        // for the system status bar height.
        statusHeight = (int) array.getDimension(R.styleable.BaseLiveTopView_TopStatusHeight, 0);
        Drawable startIcon0 = array.getDrawable(R.styleable.BaseLiveTopView_StartIconImg);
        if (startIcon0 == null) {
            startIcon0 = LiveSdk.application.getResources().getDrawable(R.drawable.xz_live_icon_back_white, LiveSdk.application.getTheme());
        }
        startIcon = startIcon0;

        Drawable background0 = array.getDrawable(R.styleable.BaseLiveTopView_TopViewBg);
        if (background0 == null) {
            // A colour resource is loaded as a Drawable so that the background can be either an
            // image or a plain colour.
            background0 = LiveSdk.application.getResources().getDrawable(R.color.xz_live_color_window_bg, LiveSdk.application.getTheme());
        }
        background = background0;

        String title0 = array.getString(R.styleable.BaseLiveTopView_TopTitle);
        if (title0 == null) {
            // Falls back to the title of the configured SDK, or of a default configuration
            LiveConfig config = LiveSdk.config;
            title0 = (config == null ? new LiveConfig() : config).appName;
        }
        title = title0;
        // The title is bold and the start button is shown unless the attributes say otherwise.
        titleBold = array.getBoolean(R.styleable.BaseLiveTopView_TopTitleBold, true);
        startShow = array.getBoolean(R.styleable.BaseLiveTopView_TopStartShow, true);
        // Stored in pixels; bindViews divides by density before calling setTextSize, so a 17dp
        // default at density 3 becomes 51 px here and 17 on the view.
        titleSize = (int) array.getDimension(R.styleable.BaseLiveTopView_TopTitleSize, (int) (17.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F));
        // The Theme overload of getColor exists only from API 23 (M), hence the branch on SDK
        // level.
        titleColor = array.getColor(R.styleable.BaseLiveTopView_TopTitleColor, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                LiveSdk.application.getResources().getColor(R.color.white, LiveSdk.application.getTheme()) : LiveSdk.application.getResources().getColor(R.color.white));
        endOneIcon = array.getDrawable(R.styleable.BaseLiveTopView_EndOneIconImg);
        endOneText = array.getString(R.styleable.BaseLiveTopView_EndOneText);
        // A missing attribute becomes an empty string so that setText in bindViews always gets a
        // non-null value.
        if (endOneText == null) {
            endOneText = "";
        }
        endOneTextSize = (int) array.getDimension(R.styleable.BaseLiveTopView_EndOneTextSize, (int) (16.0F * LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F));
        endOneTextColor = array.getColor(R.styleable.BaseLiveTopView_EndOneTextColor, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                LiveSdk.application.getResources().getColor(R.color.white, LiveSdk.application.getTheme()) : LiveSdk.application.getResources().getColor(R.color.white));
        endTwoIcon = array.getDrawable(R.styleable.BaseLiveTopView_EndTwoIconImg);
        // Every value is copied into fields before the TypedArray is recycled, because it must not
        // be read afterwards.
        array.recycle();
        bindViews();
    }

    /**
     * Bit 2 of mask overrides doAction with true, so a call with mask 2 always rebinds; with mask
     * 0 and doAction false only the field changes, and the new text appears at the next bindViews.
     */
    public static void setEndOneText$default(BaseLiveTopView baseLiveTopView, String msg, boolean doAction, int mask) {
        if ((mask & 2) != 0) {
            doAction = true;
        }
        baseLiveTopView.endOneText = msg;
        if (doAction) {
            baseLiveTopView.bindViews();
        }
    }

    /**
     * Same mask rule as setEndOneText$default: bit 2 forces a rebind, otherwise doAction decides
     * whether the title is pushed to the view now.
     */
    public static void setTitle$default(BaseLiveTopView baseLiveTopView, String title, boolean doAction, int mask) {
        if ((mask & 2) != 0) {
            doAction = true;
        }
        baseLiveTopView.title = title;
        if (doAction) {
            baseLiveTopView.bindViews();
        }
    }

    /**
     * Reapplies all fields to the child views and can be called any number of times; each call
     * replaces the click listeners with new instances bound to this view.
     */
    public final void bindViews() {
        View view = this.rootView;
        if (view == null) {
            return;
        }
        ((ImageView) view.findViewById(R.id.vLiveIvBg)).setImageDrawable(background);
        ViewGroup parentLayout = (ViewGroup) view.findViewById(R.id.vLiveFlParent);
        if (parentLayout != null) {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            if (layoutParams != null) {
                // The parent layout's params are changed in place without requestLayout, so a
                // change to an already laid-out view takes effect on its next layout pass.
                layoutParams.height = titleHeight;
            }
        }

        View statusView = view.findViewById(R.id.vLiveViewStatus);
        if (statusView != null) {
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            if (layoutParams != null) {
                int statusHeight0 = statusHeight;
                // -1 means: use the system status bar height
                if (statusHeight0 == -1) {
                    statusHeight0 = getStatusBarHeight();
                }
                layoutParams.height = statusHeight0;
            }
        }

        ImageView startIconView = view.findViewById(R.id.vLiveIvStart);
        if (startIconView != null) {
            startIconView.setImageDrawable(startIcon);
        }

        // The first end slot shows either the icon or the text, never both: a non-null endOneIcon
        // hides the text, and a null one shows endOneText.
        if (endOneIcon != null) {
            ImageView endOneIconView = view.findViewById(R.id.vLiveIvEndOne);
            if (endOneIconView != null) {
                endOneIconView.setVisibility(View.VISIBLE);
            }
            TextView endOneTextView = view.findViewById(R.id.vLiveTvEndOne);
            if (endOneTextView != null) {
                endOneTextView.setVisibility(View.GONE);
            }
            ImageView endOneIconImage = view.findViewById(R.id.vLiveIvEndOne);
            if (endOneIconImage != null) {
                endOneIconImage.setImageDrawable(endOneIcon);
            }
        } else {
            ImageView endOneIconView = view.findViewById(R.id.vLiveIvEndOne);
            if (endOneIconView != null) {
                endOneIconView.setVisibility(View.GONE);
            }
            TextView endOneTextView = view.findViewById(R.id.vLiveTvEndOne);
            if (endOneTextView != null) {
                endOneTextView.setVisibility(View.VISIBLE);
            }
            TextView endOneTextLabel = view.findViewById(R.id.vLiveTvEndOne);
            if (endOneTextLabel != null) {
                endOneTextLabel.setText(endOneText);
            }
        }
        // Colour and size are applied to the end text even when it is hidden, so they are already
        // correct if the icon is later set to null.
        TextView endOneColorView = view.findViewById(R.id.vLiveTvEndOne);
        if (endOneColorView != null) {
            endOneColorView.setTextColor(endOneTextColor);
        }
        TextView endOneSizeView = view.findViewById(R.id.vLiveTvEndOne);
        if (endOneSizeView != null) {
            // Converts the stored pixel size back to a density-independent number, rounded to the
            // nearest integer, before setTextSize reads it as sp.
            endOneSizeView.setTextSize((int) (endOneTextSize / LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F));
        }
        TextView titleSizeView = view.findViewById(R.id.vLiveTvTitle);
        if (titleSizeView != null) {
            titleSizeView.setTextSize((int) (titleSize / LiveSdk.application.getResources().getDisplayMetrics().density + 0.5F));
        }
        TextView titleTextView = view.findViewById(R.id.vLiveTvTitle);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        TextView titleColorView = view.findViewById(R.id.vLiveTvTitle);
        if (titleColorView != null) {
            titleColorView.setTextColor(titleColor);
        }
        if (titleBold) {
            TextView titleTypefaceView = view.findViewById(R.id.vLiveTvTitle);
            if (titleTypefaceView != null) {
                titleTypefaceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            TextView titleTypefaceView = view.findViewById(R.id.vLiveTvTitle);
            if (titleTypefaceView != null) {
                titleTypefaceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        ImageView endTwoIconView = view.findViewById(R.id.vLiveIvEndTwo);
        if (endTwoIconView != null) {
            endTwoIconView.setImageDrawable(endTwoIcon);
        }

        // The start button reports onEnterCancel, or finishes the hosting activity when no
        // listener is set; end slots 0 and 1 report onEnterStart and onEnterEnd.
        View startLayout = view.findViewById(R.id.vLiveFlStart);
        if (startLayout != null) {
            startLayout.setOnClickListener(new StartClickListener(view, this));
        }

        View endOneLayout = view.findViewById(R.id.vLiveFlEndOne);
        if (endOneLayout != null) {
            endOneLayout.setOnClickListener(new EndClickListener(0,this));
        }
        View endTwoLayout = view.findViewById(R.id.vLiveFlEndTwo);
        if (endTwoLayout != null) {
            endTwoLayout.setOnClickListener(new EndClickListener(1,this));
        }
        if (startShow) {
            ViewGroup vLiveFlStart = (ViewGroup)view.findViewById(R.id.vLiveFlStart);
            if (vLiveFlStart != null) {
                vLiveFlStart.setVisibility(View.VISIBLE);
            }
        } else {
            ViewGroup vLiveFlStart1 = (ViewGroup)view.findViewById(R.id.vLiveFlStart);
            if (vLiveFlStart1 != null) {
                vLiveFlStart1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the framework dimension named status_bar_height; returns 0 when it is not found or
     * when the lookup throws.
     */
    private final int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Updates the field and the start button's visibility directly without a full bindViews; if
     * rootView were null only the field would change.
     */
    public final void setShowStartIv(boolean show) {
        startShow = show;
        if (show) {
            View view = this.rootView;
            if (view == null) {
                return;
            }
            ViewGroup vLiveFlStart = (ViewGroup)view.findViewById(R.id.vLiveFlStart);
            if (vLiveFlStart != null) {
                vLiveFlStart.setVisibility(View.VISIBLE);
            }
        } else {
            View view1 = this.rootView;
            if (view1 == null) {
                return;
            }
            ViewGroup vLiveFlStart1 = (ViewGroup) view1.findViewById(R.id.vLiveFlStart);
            if (vLiveFlStart1 != null) {
                vLiveFlStart1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the whole bar with GONE, so it takes no layout space, unlike the start button toggle,
     * which affects only its own slot.
     */
    public final void setShowTopView(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Can be set before or after bindViews, because the click listeners read this field at click
     * time.
     */
    public final void setTopViewListener(EnterCallback listener) {
        this.listener = listener;
    }
}
