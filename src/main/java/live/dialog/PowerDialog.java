/*
 * Shows a dialog with an optional title, a message, an optional close icon and two buttons. Each
 * button is styled as "yes" or "no" by its own highlight flag. onCreate hides the title and
 * message when they are empty and sets the button texts with string-resource fallbacks. It then
 * applies a background and text colour to each button and attaches PowerClickHandler instances
 * with indices 0 to 2. Unlike ConfirmDialog, a button click does not dismiss. The two-argument
 * callback receives the choice together with this dialog and decides whether to close it.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.sdk.LiveSdk;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import omg.xingzuo.liba_live.R;
import app.support2.AppHelpers;

public final class PowerDialog extends Dialog {

    public final String contentText;
    /**
     * Invoked with false for the left button and true for the right, plus this dialog. Only the
     * close icon dismisses on its own.
     */
    public final Function2<Boolean, Dialog, Unit> clickCallback;
    public final boolean showCloseButton;
    public final String title;
    public final String rightContent;
    public final String leftContent;
    public final boolean leftHighlighted;
    public final boolean rightHighlighted;

    /**
     * There is no default-argument form, so every parameter must be supplied. Note that callback
     * comes before showCloseButton, and left comes before right, unlike ConfirmDialog.
     */
    public PowerDialog(Activity activity, String contentTitle, String contentText, final Function2<? super Boolean, ? super Dialog, Unit> clickCallback, final boolean showCloseButton, String leftContent, String rightContent, boolean leftHighlighted, boolean rightHighlighted) {
        super(activity, R.style.LiveNormalDialog);
        this.title = contentTitle;
        this.contentText = contentText;
        // The unchecked cast narrows the wildcards so that the click handler can pass a Boolean
        // and this dialog straight through.
        this.clickCallback = (Function2<Boolean, Dialog, Unit>) clickCallback;
        this.showCloseButton = showCloseButton;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.leftHighlighted = leftHighlighted;
        this.rightHighlighted = rightHighlighted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xz_live_dialog_normal_power);

        setCanceledOnTouchOutside(false);
        // Always cancelable, so the back key can close the dialog without the callback being
        // called. A touch outside still never closes it.
        setCancelable(true);
        ImageView vIvClose = findViewById(R.id.vIvClose);
        if (null != vIvClose) vIvClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        TextView tvTitle = findViewById(R.id.vTvTitle);
        // TextUtils.isEmpty counts both null and "" as empty, so a missing title or message
        // collapses its view instead of leaving a blank gap.
        if (null != tvTitle) tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView vTvContent = findViewById(R.id.vTvContent);
        if (null != vTvContent) vTvContent.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);

        TextView contentTxt = findViewById(R.id.vTvContent);
        if (null != contentTxt) contentTxt.setText(contentText);
        tvTitle = findViewById(R.id.vTvTitle);
        if (null != tvTitle) tvTitle.setText(title);
        TextView vTvLeft = findViewById(R.id.vTvLeft);
        if (null != vTvLeft)
            vTvLeft.setText(leftContent.length() > 0 ? leftContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_cancel, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
        TextView vTvRight = findViewById(R.id.vTvRight);
        if (null != vTvRight)
            vTvRight.setText(rightContent.length() > 0 ? rightContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_confirm, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));

        // Both branches set the background and text colour explicitly, so the result never depends
        // on the layout's defaults. The two flags are independent: with both true, both buttons
        // get the "yes" style.
        if (leftHighlighted) {
            TextView vTvLeft2 = findViewById(R.id.vTvLeft);
            if (null != vTvLeft2) vTvLeft2.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
            vTvLeft2 = findViewById(R.id.vTvLeft);
            if (null != vTvLeft2) {
                int color = R.color.xz_live_color_normal_dialog_yes;
                // The one-argument getColor is used below API 23. From API 23 on, the colour is
                // resolved against the application's theme rather than the dialog's.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvLeft2.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvLeft2.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        } else {
            TextView vTvLeft2 = findViewById(R.id.vTvLeft);
            if (null != vTvLeft2) vTvLeft2.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
            vTvLeft2 = findViewById(R.id.vTvLeft);
            if (null != vTvLeft2) {
                int color = R.color.xz_live_color_normal_dialog_no;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvLeft2.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvLeft2.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }
        // The right button follows the same yes/no styling rule, driven only by rightHighlighted.
        if (rightHighlighted){
            TextView vTvRight2 = findViewById(R.id.vTvRight);
            if (null != vTvRight2) vTvRight2.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
            vTvRight2 = findViewById(R.id.vTvRight);
            if (null != vTvRight2) {
                int color = R.color.xz_live_color_normal_dialog_yes;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvRight2.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvRight2.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }else{
            TextView vTvRight2 = findViewById(R.id.vTvRight);
            if (null != vTvRight2) vTvRight2.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
            vTvRight2 = findViewById(R.id.vTvRight);
            if (null != vTvRight2) {
                int color = R.color.xz_live_color_normal_dialog_no;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    vTvRight2.setTextColor(LiveSdk.application.getResources().getColor(color));

                } else {
                    vTvRight2.setTextColor(LiveSdk.application.getResources().getColor(color, LiveSdk.application.getTheme()));

                }
            }
        }

        // Listeners are attached last. If a view id is missing from this layout, that view is
        // skipped and stays without a listener.
        ImageView closeView = findViewById(R.id.vIvClose);
        if (null != closeView){
            closeView.setOnClickListener(new PowerClickHandler(0, this));
        }
        TextView leftTxt = findViewById(R.id.vTvLeft);
        if (null != leftTxt){
            leftTxt.setOnClickListener(new PowerClickHandler(1, this));
        }
        TextView rightTxt = findViewById(R.id.vTvRight);
        if (null != rightTxt){
            rightTxt.setOnClickListener(new PowerClickHandler(2, this));
        }
    }
}
