/*
 * Binds fans and follow list rows: avatar, constellation, nickname and a follow button whose
 * label, colours and stroke are picked in convert and drawn by setFollowButtonStyle. The style
 * depends on the item's mutual flag, then on the owning fragment's listType, and finally on the
 * item's cancel flag, which in list type 0 overrides whatever was chosen before it. Each bind
 * attaches a fresh FollowClickListener that reads the same fragment field and calls back into it.
 * The public fragment field must be assigned by the caller: while it is null, non-mutual rows get
 * no button styling.
 */
package app.live.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;
import app.support2.AppHelpers;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.FansAndFollowItem;
import omg.xingzuo.liba_live.ui.fragment.LiveFollowAndFansFragment;

public final class FansFollowAdapter extends RainAdapter {
    /**
     * Read both at bind time (listType chooses the button style) and at click time by
     * FollowClickListener.
     */
    public LiveFollowAndFansFragment fragment;

    public FansFollowAdapter(Activity activity) {
        // Starts with an empty list; getDataList hands out this same list, which is how the
        // fragment fills or edits it.
        super(activity, new ArrayList<FansAndFollowItem>());
    }

    @Override
    public void convert(RainViewHolder holder, Object obj, int position) {
        FansAndFollowItem fansAndFollowItem = (FansAndFollowItem) obj;
        if (fansAndFollowItem != null) {
            Activity activity = this.activity;
            String avatar = fansAndFollowItem.getAvatar();
            ImageView headView = holder != null ? holder.getImageView(R.id.vImgHead) : null;
            // Load the avatar into the head view with a transparent placeholder and error image
            if (activity != null && headView != null) {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                AppHelpers.applyOptions(AppHelpers.chainOptions(options, com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE, false), com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE, options, true);
                options.placeholder(R.color.transparent);
                options.error(R.color.transparent);
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
                com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asDrawable().apply(options);
                requestBuilder.load(avatar);
                requestBuilder.into(headView);
            }
            TextView textView;
            if (holder != null && (textView = holder.getTextView(R.id.vTvConstellation)) != null) {
                textView.setText(fansAndFollowItem.getConstellation());
            }
            if (holder != null && (textView = holder.getTextView(R.id.vTvFollowName)) != null) {
                textView.setText(fansAndFollowItem.getNickname());
            }
            int transparentId = R.color.transparent;
            int whiteId = R.color.white;
            // A mutual relation is checked first: the label is drawn in the parsed hex colour on a
            // transparent background with a 2-pixel stroke.
            if (fansAndFollowItem.is_mutual()) {
                int textColor = Color.parseColor("#9694A2");
                int backgroundColor;
                // Resources.getColor(int, Theme) exists only from API 23, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 23) {
                    Resources resources = LiveSdk.application.getResources();
                    backgroundColor = resources.getColor(transparentId, LiveSdk.application.getTheme());
                } else {
                    backgroundColor = LiveSdk.application.getResources().getColor(transparentId);
                }
                setFollowButtonStyle(holder, textColor, backgroundColor, "\u76f8\u4e92\u5173\u6ce8", 2);
            } else {
                LiveFollowAndFansFragment liveFollowAndFansFragment = this.fragment;
                if (liveFollowAndFansFragment != null) {
                    int textColor;
                    int backgroundColor;
                    // A non-zero listType gives white text on pink with no stroke, while listType
                    // 0 gives gray text on transparent with a 2-pixel stroke.
                    if (liveFollowAndFansFragment.listType != 0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Resources resources = LiveSdk.application.getResources();
                            textColor = resources.getColor(whiteId, LiveSdk.application.getTheme());
                        } else {
                            textColor = LiveSdk.application.getResources().getColor(whiteId);
                        }
                        int pinkId = R.color.pink;
                        if (Build.VERSION.SDK_INT >= 23) {
                            Resources resources = LiveSdk.application.getResources();
                            backgroundColor = resources.getColor(pinkId, LiveSdk.application.getTheme());
                        } else {
                            backgroundColor = LiveSdk.application.getResources().getColor(pinkId);
                        }
                        setFollowButtonStyle(holder, textColor, backgroundColor, "\u5173\u6ce8", 0);
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Resources resources = LiveSdk.application.getResources();
                            textColor = resources.getColor(R.color.gray, LiveSdk.application.getTheme());
                        } else {
                            textColor = LiveSdk.application.getResources().getColor(R.color.gray);
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            Resources resources = LiveSdk.application.getResources();
                            backgroundColor = resources.getColor(transparentId, LiveSdk.application.getTheme());
                        } else {
                            backgroundColor = LiveSdk.application.getResources().getColor(transparentId);
                        }
                        setFollowButtonStyle(holder, textColor, backgroundColor, "\u5df2\u5173\u6ce8", 2);
                    }
                }
            }
            // This runs after the mutual branch, so in list type 0 an item with cancel set ends up
            // white on pink with no stroke even if it is mutual. Example: listType 0, is_mutual
            // true and cancel true, so the mutual style is applied and then replaced here.
            if (fansAndFollowItem.getCancel()) {
                LiveFollowAndFansFragment liveFollowAndFansFragment = this.fragment;
                if (liveFollowAndFansFragment != null && liveFollowAndFansFragment.listType == 0) {
                    // These colours come from the activity's resources through the one-argument
                    // getColor, unlike the LiveSdk.application lookups above.
                    int textColor = this.activity.getResources().getColor(R.color.white);
                    setFollowButtonStyle(holder, textColor, this.activity.getResources().getColor(R.color.pink), "\u5173\u6ce8", 0);
                }
            }
            if (holder != null && (textView = holder.getTextView(R.id.vTvConstellation)) != null) {
                String constellation = fansAndFollowItem.getConstellation();
                // 8 and 0 are View.GONE and View.VISIBLE: a null or empty constellation hides the
                // view, and any other value shows it.
                textView.setVisibility(constellation == null || constellation.length() == 0 ? 8 : 0);
            }
            if (holder != null && (textView = holder.getTextView(R.id.vTvFollow)) != null) {
                // A new listener is created on each bind, so it always holds the item and position
                // this row was last bound with.
                textView.setOnClickListener(new FollowClickListener(fansAndFollowItem, this, holder, position));
            }
        }
    }

    @Override
    public int getItemLayout(int itemViewType) {
        return R.layout.xz_live_item_fans_follow;
    }

    /**
     * Returns the base adapter's own items list, not a copy, so changes made through it change
     * what the adapter shows.
     */
    public final List<FansAndFollowItem> getDataList() {
        return this.items;
    }

    /**
     * Sets the follow button's label and text colour and, when its background is a
     * GradientDrawable, the fill colour and a stroke of the given width. The stroke colour is the
     * same for every style; only its width changes. With any other kind of background only the
     * text and text colour change.
     */
    public final void setFollowButtonStyle(RainViewHolder holder, int textColor, int backgroundColor, String text, int strokeWidth) {
        TextView followView = holder != null ? holder.getTextView(R.id.vTvFollow) : null;
        if (followView != null) {
            followView.setText(text);
        }
        Drawable background = followView != null ? followView.getBackground() : null;
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            // mutate() comes before any colour change so that a drawable sharing its state with
            // other buttons is not repainted along with this one.
            gradientDrawable.mutate();
        }
        Drawable background2 = followView != null ? followView.getBackground() : null;
        GradientDrawable gradientDrawable2 = background2 instanceof GradientDrawable ? (GradientDrawable) background2 : null;
        if (gradientDrawable2 != null) {
            gradientDrawable2.setColor(backgroundColor);
        }
        Drawable background3 = followView != null ? followView.getBackground() : null;
        GradientDrawable gradientDrawable3 = background3 instanceof GradientDrawable ? (GradientDrawable) background3 : null;
        if (gradientDrawable3 != null) {
            // A width of 0 leaves no visible border, which is how the pink "follow" style drops
            // the outline.
            gradientDrawable3.setStroke(strokeWidth, Color.parseColor("#9694A2"));
        }
        if (followView != null) {
            followView.setTextColor(textColor);
        }
    }
}
