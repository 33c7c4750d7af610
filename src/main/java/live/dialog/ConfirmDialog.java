/*
 * Shows a yes/no confirmation dialog with a message, an optional close icon and two labelled
 * buttons, and reports the choice through a one-argument Kotlin callback. The constructors only
 * store settings. onCreate inflates the layout, fills in the texts and gives each of the three
 * views its own ConfirmClickHandler with index 0, 1 or 2. Each handler reads clickCallback back
 * from this dialog and then dismisses it.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.sdk.LiveSdk;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import omg.xingzuo.liba_live.R;
import app.support2.AppHelpers;

public final class ConfirmDialog extends Dialog {

    public final String content;
    public final boolean showCloseButton;
    /**
     * Receives true from the right button and false from the left. The close icon and a back-key
     * cancel dismiss without calling it.
     */
    public final Function1<Boolean, Unit> clickCallback;
    public final boolean cancelable;
    public final String rightContent;
    public final String leftContent;

    public ConfirmDialog(Activity activity, String content, final boolean showCloseButton, final Function1<? super Boolean, Unit> clickCallback, String rightContent, String leftContent, final boolean cancelable) {
        super(activity, R.style.LiveNormalDialog);
        this.content = content;
        this.rightContent = rightContent;
        this.leftContent = leftContent;
        this.showCloseButton = showCloseButton;
        // The unchecked cast narrows the wildcard so that handlers can call invoke with a Boolean.
        // A function that accepts any supertype of Boolean also accepts a Boolean.
        this.clickCallback = (Function1<Boolean, Unit>) clickCallback;
        this.cancelable = cancelable;
    }

    /**
     * Default-argument form: a set bit in {@code mask} replaces the matching parameter
     * with its default (no close button, empty button texts, cancelable).
     */
    public ConfirmDialog(Activity activity, String content, boolean showCloseButton, Function1<? super Boolean, Unit> clickCallback, String rightContent, String leftContent, boolean cancelable, int mask) {
        // Only bits 4, 0x10, 0x20 and 0x40 are tested, so activity, content and callback are
        // always used as given. Example: mask 0x14 gives showCloseButton false and rightContent
        // "", while leftContent and cancelable keep the passed values.
        this(activity, content, (mask & 4) != 0 ? false : showCloseButton, clickCallback, (mask & 0x10) != 0 ? "" : rightContent, (mask & 0x20) != 0 ? "" : leftContent, (mask & 0x40) != 0 ? true : cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xz_live_dialog_normal);

        // A touch outside never closes the dialog. The back key closes it only when cancelable is
        // true, and it does so without a callback.
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        ImageView vIvClose = findViewById(R.id.vIvClose);
        if (null != vIvClose) vIvClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

        TextView vTvYes = findViewById(R.id.vTvYes);
        // An empty rightContent falls back to the confirm string resource. A null value throws on
        // length(), so callers must pass non-null text.
        if (null != vTvYes)
            vTvYes.setText(rightContent.length() > 0 ? rightContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_confirm, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
        TextView vTvNo = findViewById(R.id.vTvNo);
        if (null != vTvNo)
            vTvNo.setText(leftContent.length() > 0 ? leftContent : AppHelpers.getAppString(LiveSdk.application, R.string.xz_live_cancel, "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));

        TextView vTvContent = findViewById(R.id.vTvContent);
        if (null != vTvContent) vTvContent.setText(content);

        // The same ids are looked up again for wiring. A view that is missing from the layout is
        // skipped, so its action simply does not exist.
        ImageView closeBtn = findViewById(R.id.vIvClose);
        if (null != closeBtn) {
            closeBtn.setOnClickListener(new ConfirmClickHandler(0, this));
        }
        TextView leftTxt = findViewById(R.id.vTvNo);
        if (null != leftTxt){
            leftTxt.setOnClickListener(new ConfirmClickHandler(1, this));
        }
        TextView rightTxt = findViewById(R.id.vTvYes);
        if (null != rightTxt){
            rightTxt.setOnClickListener(new ConfirmClickHandler(2, this));
        }
    }
}
