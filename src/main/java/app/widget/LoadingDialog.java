/*
 * A centred loading dialog whose spinner image rotates endlessly while shown. onCreate sets the
 * layout and builds the rotation, show starts it on the iv_loading image after the base show, and
 * dismiss cancels it; setTipText shows or hides the optional message.
 */
package app.widget;

import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import omg.xingzuo.liba_base.R;

import app.support2.AppHelpers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends Dialog {
    public Animation rotateAnimation;

    public LoadingDialog(@NotNull Context context) {
        super(context, R.style.NoDimLoadingDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_loading);
        // Back can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // 17 is Gravity.CENTER, centring the window.
                attributes.gravity = 17;
            }
        }
        // The four-argument RotateAnimation takes absolute pivot pixels: 20 dp rounded, e.g. 55 px
        // at density 2.75, so the spin turns about that point of the image.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, (float) ((int) ((20 * AppHelpers.displayMetrics("it.resources").density) + 0.5f)), (float) ((int) ((20 * AppHelpers.displayMetrics("it.resources").density) + 0.5f)));
        Animation animation = this.rotateAnimation;
        if (animation != null) {
            // Each 360-degree turn takes 800 ms.
            animation.setDuration(800);
        }
        Animation animation2 = this.rotateAnimation;
        if (animation2 != null) {
            // The spin continues until dismiss cancels it.
            animation2.setRepeatCount(Animation.INFINITE);
        }
        Animation animation3 = this.rotateAnimation;
        if (animation3 != null) {
            // RESTART jumps back to 0 degrees after each turn, which matches 360 visually.
            animation3.setRepeatMode(Animation.RESTART);
        }
    }

    public final void setTipText(@Nullable String str) {
        // Null or empty text hides tv_content; each lookup is null-checked because the dialog's
        // content is set only once it has been created.
        if (str == null || str.length() == 0) {
            TextView textView = (TextView) findViewById(R.id.tv_content);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return;
        }
        TextView textView2 = (TextView) findViewById(R.id.tv_content);
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        TextView textView3 = (TextView) findViewById(R.id.tv_content);
        if (textView3 != null) {
            textView3.setText(str);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Animation animation = this.rotateAnimation;
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void show() {
        // super.show must come first: the first show triggers onCreate, which sets the layout and
        // creates the rotateAnimation used on the next line.
        super.show();
        ((ImageView) findViewById(R.id.iv_loading)).startAnimation(this.rotateAnimation);
        ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_loading");
        imageView.setVisibility(View.VISIBLE);
    }
}
