/*
 * Shows a tip dialog with up to two texts, an optional close icon and one action button. The
 * constructor only stores its arguments. onCreate inflates the layout, collapses each text view
 * whose string is empty, and labels the button. It then attaches NormalTipClickListener: index 0
 * on the close icon dismisses, and index 1 on the button dismisses and then runs clickCallback.
 */
package live.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.support2.AppHelpers;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

public final class NormalTipDialog extends Dialog {
   public final String content;
   public final String secondContent;
   public final boolean showClose;
   /**
    * Checked for non-null in the constructor. It runs only from the button listener after dismiss,
    * so closing by icon or back key never invokes it.
    */
   public final kotlin.jvm.functions.Function0<kotlin.Unit> clickCallback;
   public final String btnContent;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.xz_live_dialog_normal_tip);
      // Outside touches are ignored while the back key still cancels. Cancelling runs no callback.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(true);
      ImageView closeView = (ImageView)this.findViewById(R.id.vIvClose);
      if (closeView != null) {
         // 0 is VISIBLE and 8 is GONE.
         closeView.setVisibility(this.showClose ? 0 : 8);
      }

      TextView textView = (TextView)this.findViewById(R.id.vTvYes);
      if (textView != null) {
         String buttonText;
         // An empty btnContent takes a string resource read through LiveSdk.application. That
         // field must be set by then, or UninitializedPropertyAccessException is thrown. A
         // non-empty label needs no application.
         if (this.btnContent.length() > 0) {
            buttonText = this.btnContent;
         } else {
            Application application = LiveSdk.application;
            if (application == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }

            buttonText = AppHelpers.getAppString(application, R.string.xz_live_finish, "LiveSdkPlugin.getApplica…esources.getString(resId)");
         }

         textView.setText(buttonText);
      }

      textView = (TextView)this.findViewById(R.id.vTvContent);
      if (textView != null) {
         // An empty content collapses its view; the text itself is still set below.
         textView.setVisibility(this.content.length() > 0 ? 0 : 8);
      }

      textView = (TextView)this.findViewById(R.id.vTvSecondContent);
      if (textView != null) {
         // The second text follows the same rule, so either text can be left out by passing an
         // empty string.
         textView.setVisibility(this.secondContent.length() > 0 ? 0 : 8);
      }

      textView = (TextView)this.findViewById(R.id.vTvContent);
      if (textView != null) {
         textView.setText(this.content);
      }

      textView = (TextView)this.findViewById(R.id.vTvSecondContent);
      if (textView != null) {
         textView.setText(this.secondContent);
      }

      ImageView closeButton = (ImageView)this.findViewById(R.id.vIvClose);
      if (closeButton != null) {
         // The indices must match the cases in NormalTipClickListener.
         closeButton.setOnClickListener(new NormalTipClickListener(0, this));
      }

      TextView yesButton = (TextView)this.findViewById(R.id.vTvYes);
      if (yesButton != null) {
         yesButton.setOnClickListener(new NormalTipClickListener(1, this));
      }

   }

   public NormalTipDialog(Activity activity, String content, String secondContent, boolean showClose, kotlin.jvm.functions.Function0<kotlin.Unit> clickCallback, String btnContent) {
      super(activity, R.style.LiveNormalDialog);
      // Every argument except showClose is checked, so none of the strings may be null, though any
      // may be empty.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(secondContent, "secondContent");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(clickCallback, "clickCallback");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(btnContent, "btnContent");
      this.content = content;
      this.secondContent = secondContent;
      this.showClose = showClose;
      this.clickCallback = clickCallback;
      this.btnContent = btnContent;
   }
}
