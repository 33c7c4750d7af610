/*
 * Binds apply-history records into list rows: each ApplyHistoryDesc becomes a status badge, a
 * start time, a relative apply time, a round avatar and a title. convert picks the badge colors
 * and text from the record's status code and hands them to setStatusStyle, which recolors the
 * badge background in place. Both time fields are parsed inside one try block, so a bad start time
 * also skips the apply time, while the avatar and title after it are still bound. Resources and
 * the Glide context both come from the activity held by the base adapter.
 */
package app.live.adapter;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.pay.DateTextUtils;
import common.util.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.ApplyHistoryDesc;

public final class ApplyHistoryAdapter extends RainAdapter {
    @Override
    public int getItemLayout(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.xz_live_item_history;
    }

    @Override
    public void convert(RainViewHolder holder, Object item, int position) {
        // The cast runs before the null checks: an item of another type throws ClassCastException
        // here, while a null item or holder binds nothing.
        ApplyHistoryDesc desc = (ApplyHistoryDesc) item;
        if (holder != null && desc != null) {
            // Status is compared as a string. "0" gets pink text on the a33pink background with
            // the applying string. "1", "2" and "3" share the hint color on the manager background
            // and differ only in text. Any other value leaves the status view unchanged.
            switch (desc.getStatus()) {
                case "0": {
                    Activity activity = this.activity;
                    // Throws if the base adapter's activity is null, before any resource lookup.
                    Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                    int textColor = activity.getResources().getColor(R.color.pink);
                    int backgroundColor = activity.getResources().getColor(R.color.a33pink);
                    String statusText = activity.getResources().getString(R.string.xz_live_manager_apply_history_applying);
                    Intrinsics.checkExpressionValueIsNotNull(statusText, "mActivity.resources.getS\u2026r_apply_history_applying)");
                    setStatusStyle(holder, textColor, backgroundColor, statusText);
                    break;
                }
                case "1": {
                    Activity activity = this.activity;
                    Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                    int textColor = activity.getResources().getColor(R.color.xz_live_color_hint_text);
                    int backgroundColor = activity.getResources().getColor(R.color.xz_live_color_manager_bg_one);
                    String statusText = activity.getResources().getString(R.string.xz_live_manager_apply_history_pass);
                    Intrinsics.checkExpressionValueIsNotNull(statusText, "mActivity.resources.getS\u2026nager_apply_history_pass)");
                    setStatusStyle(holder, textColor, backgroundColor, statusText);
                    break;
                }
                case "2": {
                    Activity activity = this.activity;
                    Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                    int textColor = activity.getResources().getColor(R.color.xz_live_color_hint_text);
                    int backgroundColor = activity.getResources().getColor(R.color.xz_live_color_manager_bg_one);
                    String statusText = activity.getResources().getString(R.string.xz_live_manager_apply_history_fail);
                    Intrinsics.checkExpressionValueIsNotNull(statusText, "mActivity.resources.getS\u2026nager_apply_history_fail)");
                    setStatusStyle(holder, textColor, backgroundColor, statusText);
                    break;
                }
                case "3": {
                    Activity activity = this.activity;
                    Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                    int textColor = activity.getResources().getColor(R.color.xz_live_color_hint_text);
                    int backgroundColor = activity.getResources().getColor(R.color.xz_live_color_manager_bg_one);
                    String statusText = activity.getResources().getString(R.string.xz_live_manager_apply_history_cancel);
                    Intrinsics.checkExpressionValueIsNotNull(statusText, "mActivity.resources.getS\u2026ger_apply_history_cancel)");
                    setStatusStyle(holder, textColor, backgroundColor, statusText);
                    break;
                }
                default:
                    break;
            }
            try {
                // SimpleDateFormat uses the device's default locale and time zone, so the same
                // start_time can show different clock times on different devices.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String startTime = desc.getStart_time();
                if (startTime != null) {
                    // start_time is in seconds
                    long millis = Long.parseLong(startTime) * 1000;
                    // Example: a start_time of "90" becomes 90000 ms. A non-numeric value throws
                    // NumberFormatException, which the catch below logs, and the apply time is
                    // then skipped as well.
                    String startText = format.format(new Date(millis));
                    TextView startView = holder.getTextView(R.id.vTvStartTime);
                    if (startView != null) {
                        Activity activity = this.activity;
                        Intrinsics.checkExpressionValueIsNotNull(activity, "mActivity");
                        // The label is the start-time string, then a separator character, then the
                        // formatted date.
                        startView.setText(activity.getResources().getString(R.string.xz_live_manager_start_time) + "\uff1a" + startText);
                    }
                }
                String createdAt = desc.getCreated_at();
                if (createdAt != null) {
                    TextView applyTimeView = holder.getTextView(R.id.vTvApplyTime);
                    // A missing vTvApplyTime view throws here, and the catch turns that into a log
                    // entry instead of a crash.
                    Intrinsics.checkExpressionValueIsNotNull(applyTimeView, "it.getTextView(R.id.vTvApplyTime)");
                    // createdAt is passed through unparsed, so its format is left to
                    // DateTextUtils.
                    applyTimeView.setText(DateTextUtils.formatRelativeDate(DateTextUtils.INSTANCE, createdAt, null, 2));
                }
            } catch (Exception e) {
                // Errors are printed and logged under the LivePlug tag, then binding carries on
                // with the avatar and title.
                e.printStackTrace();
                LogUtil.error("LivePlug", e.getLocalizedMessage());
            }
            String avatar = desc.getAvatar();
            if (avatar != null) {
                Activity activity = this.activity;
                ImageView headView = holder.getImageView(R.id.vImgHead);
                Intrinsics.checkParameterIsNotNull(avatar, "url");
                // Without both the activity and the head view, the avatar load is skipped.
                if (activity != null && headView != null) {
                    // Builds a Glide request for the avatar URL with circle-crop options and
                    // targets the head view.
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                    options.circleCrop();
                    com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(activity).asDrawable();
                    request.load(avatar);
                    request.apply(options);
                    request.into(headView);
                }
            }
            TextView themeView = holder.getTextView(R.id.vTvThemeName);
            if (themeView != null) {
                // The title is set even when null, and TextView.setText(null) shows empty text.
                themeView.setText(desc.getTitle());
            }
        }
    }

    /**
     * Expects a non-null holder. A missing vTvApplyStatus view skips the text and colors without
     * failing. Only a GradientDrawable background is recolored; other backgrounds keep their
     * color.
     */
    public final void setStatusStyle(RainViewHolder holder, int textColor, int backgroundColor, String text) {
        TextView statusView = holder.getTextView(R.id.vTvApplyStatus);
        if (statusView != null) {
            statusView.setText(text);
        }
        Drawable drawable = null;
        Drawable background = statusView != null ? statusView.getBackground() : null;
        if (!(background instanceof GradientDrawable)) {
            background = null;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        if (gradientDrawable != null) {
            // mutate gives this view its own drawable state, so the setColor below does not
            // recolor every other view inflated from the same shape resource.
            gradientDrawable.mutate();
        }
        if (statusView != null) {
            // The background is read again after mutate and recolored only when it is still a
            // GradientDrawable.
            drawable = statusView.getBackground();
        }
        if (!(drawable instanceof GradientDrawable)) {
            drawable = null;
        }
        GradientDrawable gradientDrawable2 = (GradientDrawable) drawable;
        if (gradientDrawable2 != null) {
            gradientDrawable2.setColor(backgroundColor);
        }
        if (statusView != null) {
            statusView.setTextColor(textColor);
        }
    }

    public ApplyHistoryAdapter(Activity activity, List list) {
        // The base adapter receives the arguments before the null checks run.
        super(activity, list);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(list, "list");
    }
}
