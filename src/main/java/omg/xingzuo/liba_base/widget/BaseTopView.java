/*
 * A custom Android top bar that inflates its own layout into itself, reads styled attributes into
 * public fields in the constructor, and then pushes those values into the child views: status
 * strip, background, title, a start slot and two end slots. Missing attributes fall back to
 * defaults, and a negative status height is replaced with the system status bar height from
 * getStatusBarHeight. Click listeners on the three slots receive this view, and the end slots are
 * told apart by index 0 and 1. After construction, the setters only toggle the start slot, hide
 * the whole bar or store a callback.
 */
package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.TopBackClickListener;
import app.widget.TopViewCallback;

import omg.xingzuo.liba_base.R;

import unnamed.TopEndClickListener;

import app.util2.CommonUtils;

public final class BaseTopView extends FrameLayout {

    /**
     * Because inflate is given this view as the root, it attaches the layout and returns this
     * view, so lookups on rootView search the inflated children.
     */
    public View rootView;
    /**
     * Title bar height in pixels, defaulting to 50dp converted to pixels.
     */
    public int titleHeight;
    public String title;
    /**
     * Height in pixels of the status strip: the default 0 collapses it, and any negative value
     * means the system status bar height.
     */
    public int statusHeight;
    public int statusColor;
    public boolean titleBold;
    /**
     * Kept in pixels and converted back when applied to the TextView.
     */
    public int titleSize;
    public int titleColor;
    /**
     * Defaults to true, so the start slot shows unless the attribute turns it off.
     */
    public boolean startShow;
    public Drawable startIcon;
    /**
     * When non-null, the first end slot shows this icon instead of endText.
     */
    public Drawable endOneIcon;
    public String endText;
    public int endOneTextSize;
    public int endOneTextColor;
    public Drawable endTwoIcon;
    public TopViewCallback listener;

    /**
     * The layout is inflated before the attributes are read, and every attribute is read before
     * the TypedArray is recycled; the child views are configured only after that.
     */
    public BaseTopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.title = "";
        this.endText = "";
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.base_view_layout_top_view, this);
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.BaseTopView);
        // getDimension returns pixels and the int cast truncates, so for example 50dp at density
        // 2.75 gives 137.5, stored as 137.
        this.titleHeight = (int)attrs.getDimension(R.styleable.BaseTopView_TopTitleHeight, CommonUtils.dipToPx(context, 50.0F));
        this.statusHeight = (int)attrs.getDimension(R.styleable.BaseTopView_TopStatusHeight, 0.0F);
        this.statusColor = attrs.getColor(R.styleable.BaseTopView_TopStatusColor, 0);
        this.startIcon = attrs.getDrawable(R.styleable.BaseTopView_StartIconImg);
        // An absent StartIconImg falls back to the white back icon, so the start slot always has
        // an image.
        if (this.startIcon == null){
            this.startIcon = context.getDrawable(R.drawable.base_icon_back_white);
        }
        if (attrs.getDrawable(R.styleable.BaseTopView_TopViewBg) == null){
            context.getDrawable(R.color.baseTopViewTitleColor);
        }
        String text = attrs.getString(R.styleable.BaseTopView_TopTitle);
        // A missing TopTitle shows the application name rather than an empty title.
        if (text == null)
            text = context.getString(R.string.app_name);
        this.title = text;

        this.titleBold = attrs.getBoolean(R.styleable.BaseTopView_TopTitleBold, false);
        this.startShow = attrs.getBoolean(R.styleable.BaseTopView_TopStartShow, true);
        this.titleSize = (int)attrs.getDimension(R.styleable.BaseTopView_TopTitleSize, CommonUtils.dipToPx(context, 18.0F));
        this.titleColor = attrs.getColor(R.styleable.BaseTopView_TopTitleColor, context
                .getResources().getColor(R.color.baseTopViewTitleColor));
        this.endOneIcon = attrs.getDrawable(R.styleable.BaseTopView_EndOneIconImg);
        text = attrs.getString(R.styleable.BaseTopView_EndOneText);
        // A missing EndOneText becomes an empty string, so setText never gets null.
        if (text == null)
            text = "";
        this.endText = text;

        this.endOneTextSize = (int)attrs.getDimension(R.styleable.BaseTopView_EndOneTextSize, CommonUtils.dipToPx
                (context, 14.0F));
        this.endOneTextColor = attrs.getColor(R.styleable.BaseTopView_EndOneTextColor, context.getResources()
                .getColor(R.color.baseTopViewTitleColor));
        this.endTwoIcon = attrs.getDrawable(R.styleable.BaseTopView_EndTwoIconImg);
        // Recycling releases the TypedArray; no attribute may be read from it after this line.
        attrs.recycle();
        View root = this.rootView;
        if (root != null) {

            ImageView background = (ImageView)root.findViewById(R.id.vBaseTopIvBg);
            if (background != null) {
                ViewGroup.LayoutParams backgroundParams = background.getLayoutParams();
                if (backgroundParams != null) {
                    // The background spans the title plus the status strip, for example
                    // titleHeight 150 with statusHeight -1 and a 72px system bar gives 222.
                    int height = this.titleHeight;
                    int status = this.statusHeight;
                    // A negative status height falls back to the system status bar height
                    backgroundParams.height = height + (status < 0 ? this.getStatusBarHeight() : status);
                }
            }

            ViewGroup parent = (ViewGroup)root.findViewById(R.id.vBaseTopFlParent);
            if (parent != null) {
                ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
                if (parentParams != null) {
                    // The content frame gets only the title height, leaving the status strip to
                    // sit beside it.
                    parentParams.height = this.titleHeight;
                }
            }

            View statusView = root.findViewById(R.id.vBaseTopViewStatus);
            if (statusView != null) {
                ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
                if (statusParams != null) {
                    int status = this.statusHeight;
                    // Uses the same negative-means-system rule as the background, so the strip and
                    // the background stay in step.
                    statusParams.height = status < 0 ? this.getStatusBarHeight() : status;
                }
            }

            statusView = root.findViewById(R.id.vBaseTopViewStatus);
            if (statusView != null) {
                // The default colour 0 is fully transparent.
                statusView.setBackgroundColor(this.statusColor);
            }

            ImageView image = (ImageView)root.findViewById(R.id.vBaseTopIvStart);
            if (image != null) {
                image.setImageDrawable(this.startIcon);
            }

            // The first end slot shows either an icon or text, never both: a non-null icon hides
            // the text, otherwise the icon is hidden and the text is shown.
            if (this.endOneIcon != null) {
                image = (ImageView)root.findViewById(R.id.vBaseTopIvEndOne);
                if (image != null) {
                    image.setVisibility(View.VISIBLE);
                }

                TextView endOneText = (TextView)root.findViewById(R.id.vBaseTopTvEndOne);
                if (endOneText != null) {
                    endOneText.setVisibility(View.GONE);
                }

                image = (ImageView)root.findViewById(R.id.vBaseTopIvEndOne);
                if (image != null) {
                    image.setImageDrawable(this.endOneIcon);
                }
            } else {
                image = (ImageView)root.findViewById(R.id.vBaseTopIvEndOne);
                if (image != null) {
                    image.setVisibility(View.GONE);
                }

                TextView endOneText = (TextView)root.findViewById(R.id.vBaseTopTvEndOne);
                if (endOneText != null) {
                    endOneText.setVisibility(View.VISIBLE);
                }

                endOneText = (TextView)root.findViewById(R.id.vBaseTopTvEndOne);
                if (endOneText != null) {
                    endOneText.setText(this.endText);
                }
            }

            // Colour and size are applied to the end text in both branches, even while it is
            // hidden.
            TextView textView = (TextView)root.findViewById(R.id.vBaseTopTvEndOne);
            if (textView != null) {
                textView.setTextColor(this.endOneTextColor);
            }

            textView = (TextView)root.findViewById(R.id.vBaseTopTvEndOne);
            if (textView != null) {
                // setTextSize(float) works in sp, so the stored pixel size is converted back to
                // avoid scaling it twice.
                textView.setTextSize(CommonUtils.pxToSp(root.getContext(), this.endOneTextSize));
            }

            textView = (TextView)root.findViewById(R.id.vBaseTopTvTitle);
            if (textView != null) {
                textView.setTextSize(CommonUtils.pxToSp(root.getContext(), this.titleSize));
            }

            textView = (TextView)root.findViewById(R.id.vBaseTopTvTitle);
            if (textView != null) {
                textView.setText(this.title);
            }

            textView = (TextView)root.findViewById(R.id.vBaseTopTvTitle);
            if (textView != null) {
                textView.setTextColor(this.titleColor);
            }

            // The typeface is set explicitly in both branches, so the layout's own style is always
            // overridden.
            if (this.titleBold) {
                textView = (TextView)root.findViewById(R.id.vBaseTopTvTitle);
                if (textView != null) {
                    Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    textView.setTypeface(boldTypeface);
                }
            } else {
                textView = (TextView)root.findViewById(R.id.vBaseTopTvTitle);
                if (textView != null) {
                    Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    textView.setTypeface(normalTypeface);
                }
            }

            image = (ImageView)root.findViewById(R.id.vBaseTopIvEndTwo);
            if (image != null) {
                // The second end icon is set even when null, which leaves that image empty.
                image.setImageDrawable(this.endTwoIcon);
            }

            View clickView = root.findViewById(R.id.vBaseTopFlStart);
            if (clickView != null) {
                // The back listener receives both the inflated root and this view.
                clickView.setOnClickListener(new TopBackClickListener(root, this));
            }

            clickView = root.findViewById(R.id.vBaseTopFlEndOne);
            if (clickView != null) {
                // Index 0 marks the first end slot, and the second slot below uses 1 with the same
                // listener type.
                clickView.setOnClickListener(new TopEndClickListener(0, this));
            }

            clickView = root.findViewById(R.id.vBaseTopFlEndTwo);
            if (clickView != null) {
                clickView.setOnClickListener(new TopEndClickListener(1, this));
            }

            // The listener is attached before visibility is decided, so a start slot shown later
            // by setShowStartIv is already clickable.
            if (this.startShow) {
                ViewGroup start = (ViewGroup)root.findViewById(R.id.vBaseTopFlStart);
                if (start != null) {
                    start.setVisibility(View.VISIBLE);
                }
            } else {
                ViewGroup start = (ViewGroup)root.findViewById(R.id.vBaseTopFlStart);
                if (start != null) {
                    start.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height; an identifier of 0 means it was not
     * found. In that case, or if the lookup throws, it returns 0, so a negative statusHeight then
     * collapses the strip.
     */
    private final int getStatusBarHeight() {
        try {
            Context context = this.getContext();
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                Context resourceContext = this.getContext();
                return resourceContext.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return 0;
    }

    /**
     * The field is updated before the null checks, so startShow records the request even if the
     * start slot cannot be found.
     */
    public final void setShowStartIv(boolean isShow) {
        this.startShow = isShow;
        ViewGroup start;
        if (isShow) {
            View root = this.rootView;
            if (root == null) {
                return;
            }

            start = (ViewGroup)root.findViewById(R.id.vBaseTopFlStart);
            if (start == null) {
                return;
            }

            start.setVisibility(View.VISIBLE);
        } else {
            View root = this.rootView;
            if (root == null) {
                return;
            }

            start = (ViewGroup)root.findViewById(R.id.vBaseTopFlStart);
            if (start == null) {
                return;
            }

            start.setVisibility(View.GONE);
        }
    }

    /**
     * GONE removes the bar from layout entirely instead of leaving blank space, and the child
     * views and startShow are left unchanged.
     */
    public final void setShowTopView(boolean isShow) {
        int visibility;
        if (isShow) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        this.setVisibility(visibility);
    }

    /**
     * Replaces any earlier callback; null is stored as given.
     */
    public final void setTopViewListener(TopViewCallback callback) {
        this.listener = callback;
    }

}
