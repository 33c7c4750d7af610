/*
 * Shows a confirmation dialog with a round user icon loaded from a URL, a message, an optional
 * close icon and two buttons. Each button's style follows its own highlight flag. onCreate styles
 * the yes and no buttons, starts loading the icon, sets the close-icon visibility and the texts,
 * and finally attaches UserClickHandler instances with indices 0 to 2. The one-argument callback
 * receives true for the right (yes) button and false for the left, always after the dialog has
 * been dismissed.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.sdk.LiveSdk;
import app.live.core.LiveImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import omg.xingzuo.liba_live.R;
import app.support2.AppHelpers;

public final class UserDialog extends Dialog {

    public final boolean yesHighlighted;
    public final String content;
    /**
     * Not called by the close icon or by a back-key cancel. Those paths only dismiss the dialog.
     */
    public final Function1<Boolean, Unit> clickCallback;
    public final String iconUrl;
    /**
     * Used only as the context passed to the image loader for the icon.
     */
    public final Activity activity;
    public final boolean noHighlighted;
    public final boolean showCloseButton;
    public final String rightContent;
    public final String leftContent;

    /**
     * rightContent and leftContent must be non-null, because onCreate calls length() on both. An
     * empty string selects the default label.
     */
    public UserDialog(Activity activity, String iconUrl, String content, boolean showCloseButton, final Function1<? super Boolean, Unit> clickCallback, String rightContent, String leftContent, boolean yesHighlighted, boolean noHighlighted) {
        super(activity, R.style.LiveNormalDialog);
        this.activity = activity;
        this.iconUrl = iconUrl;
        this.content = content;
        this.showCloseButton = showCloseButton;
        this.clickCallback = (Function1<Boolean, Unit>) clickCallback;
        this.rightContent = rightContent;
        this.leftContent = leftContent;
        this.yesHighlighted = yesHighlighted;
        this.noHighlighted = noHighlighted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xz_live_dialog_user);

        setCanceledOnTouchOutside(false);
        // The dialog is always cancelable, so the back key can close it without a callback, while
        // a touch outside cannot.
        setCancelable(true);

        // yesHighlighted and noHighlighted are applied independently. Each button gets either the
        // "yes" or the "no" background and colour, and both can end up with the same style.
        if (yesHighlighted) {
            TextView vTvYes = findViewById(R.id.vTvYes);
            if (null != vTvYes) vTvYes.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
            vTvYes = findViewById(R.id.vTvYes);
            if (null != vTvYes) {
                int color = R.color.xz_live_color_normal_dialog_yes;
                // Below API 23 the themeless getColor is used. Otherwise the colour is resolved
                // against the application theme.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvYes.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvYes.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        } else {
            TextView vTvYes = findViewById(R.id.vTvYes);
            if (null != vTvYes) vTvYes.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
            vTvYes = findViewById(R.id.vTvYes);
            if (null != vTvYes) {
                int color = R.color.xz_live_color_normal_dialog_no;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvYes.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvYes.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }
        // The left (no) button uses the same style choice, driven only by noHighlighted.
        if (noHighlighted){
            TextView vTvNo = findViewById(R.id.vTvNo);
            if (null != vTvNo) vTvNo.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
            vTvNo = findViewById(R.id.vTvNo);
            if (null != vTvNo) {
                int color = R.color.xz_live_color_normal_dialog_yes;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvNo.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvNo.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }else{
            TextView vTvNo = findViewById(R.id.vTvNo);
            if (null != vTvNo) vTvNo.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
            vTvNo = findViewById(R.id.vTvNo);
            if (null != vTvNo) {
                int color = R.color.xz_live_color_normal_dialog_no;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvNo.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvNo.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }

        // default-argument call: mask 48 keeps the last two parameters at their defaults
        LiveImageLoader.loadCircleBorderImage(LiveImageLoader.instance, activity, iconUrl, (ImageView) findViewById(R.id.vIvIcon), R.drawable.xz_live_shape_circle_default_photo, 0.0F, 0, 48);
        // Close-icon visibility is set after the icon load starts. Either way, the icon is hidden
        // when showCloseButton is false.
        ImageView closeView = findViewById(R.id.vIvClose);
        if (null != closeView) closeView.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

        TextView yesView = findViewById(R.id.vTvYes);
        // An empty right label falls back to the confirm string and an empty left label to the
        // cancel string. Passing a non-empty string overrides the default.
        if (null != yesView)
            yesView.setText(rightContent.length() > 0 ? rightContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_confirm, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
        TextView noView = findViewById(R.id.vTvNo);
        if (null != noView)
            noView.setText(leftContent.length() > 0 ? leftContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_cancel, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));

        TextView contentView = findViewById(R.id.vTvContent);
        if (null != contentView) contentView.setText(content);

        // Wiring comes last, and each lookup is null-checked, so a view missing from the layout
        // simply gets no listener.
        ImageView closeBtn = findViewById(R.id.vIvClose);
        if (null != closeBtn) {
            closeBtn.setOnClickListener(new UserClickHandler(0, this));
        }
        TextView leftBtn = findViewById(R.id.vTvNo);
        if (null != leftBtn){
            leftBtn.setOnClickListener(new UserClickHandler(1, this));
        }
        TextView rightBtn = findViewById(R.id.vTvYes);
        if (null != rightBtn){
            rightBtn.setOnClickListener(new UserClickHandler(2, this));
        }
    }
}
