/*
 * Builds a dialog showing a user icon, a content text, a close icon and two buttons whose style,
 * labels and action come from constructor arguments. The constructor resolves mask defaults and
 * stores everything. onCreate inflates the layout, styles and labels both buttons, hands the icon
 * to LiveImageLoader and wires RoomUserClickListener: 0 for close, 1 for left, 2 for right.
 * onCreate leaves a progress bar showing and the content hidden. setButtonTexts later writes the
 * final labels and swaps those two views. The callback gets false from the left button and true
 * from the right one.
 */
package live.dialog;

import android.view.View;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support2.AppHelpers;
import app.live.core.LiveImageLoader;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;

public final class RoomUserDialog extends Dialog {
   public final Activity activity;
   public final String iconUrl;
   public final String content;
   /**
    * Not final and not null-checked at construction. RoomUserClickListener tests it for null
    * before invoking.
    */
   public kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback;
   public final boolean showClose;
   public final String rightText;
   public final String leftText;
   /**
    * showRight and showLeft choose between the yes and no background and text colour of each
    * button. They never change visibility.
    */
   public final boolean showRight;
   public final boolean showLeft;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.xz_live_dialog_room_user);
      // Outside touches are ignored while the back key still cancels. Cancelling invokes no
      // callback, because only the button listeners do.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(true);
      TextView textView;
      int colorRes;
      int color;
      Application application;
      Application themeApplication;
      Resources resources;
      // showRight true gives the right button the yes drawable and yes colour; false gives the no
      // pair.
      if (this.showRight) {
         textView = (TextView)this.findViewById(R.id.vTvRight);
         if (textView != null) {
            textView.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
         }

         textView = (TextView)this.findViewById(R.id.vTvRight);
         if (textView != null) {
            colorRes = R.color.xz_live_color_normal_dialog_yes;
            // Resources.getColor(int, Theme) exists only from API 23, so older devices use the
            // one-argument form. Both paths read LiveSdk.application and throw
            // UninitializedPropertyAccessException if it is unset. Showing this dialog therefore
            // needs it set whenever the button views exist.
            if (Build.VERSION.SDK_INT < 23) {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = application.getResources().getColor(colorRes);
            } else {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               resources = application.getResources();
               // The theme comes from the same static application field that was just checked.
               themeApplication = LiveSdk.application;
               if (themeApplication == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = resources.getColor(colorRes, themeApplication.getTheme());
            }

            textView.setTextColor(color);
         }
      } else {
         // The same two steps, using the no drawable and the no colour resource.
         textView = (TextView)this.findViewById(R.id.vTvRight);
         if (textView != null) {
            textView.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
         }

         textView = (TextView)this.findViewById(R.id.vTvRight);
         if (textView != null) {
            colorRes = R.color.xz_live_color_normal_dialog_no;
            if (Build.VERSION.SDK_INT < 23) {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = application.getResources().getColor(colorRes);
            } else {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               resources = application.getResources();
               themeApplication = LiveSdk.application;
               if (themeApplication == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = resources.getColor(colorRes, themeApplication.getTheme());
            }

            textView.setTextColor(color);
         }
      }

      // The left button follows the identical rule, driven by showLeft instead of showRight.
      if (this.showLeft) {
         textView = (TextView)this.findViewById(R.id.vTvLeft);
         if (textView != null) {
            textView.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_yes);
         }

         textView = (TextView)this.findViewById(R.id.vTvLeft);
         if (textView != null) {
            colorRes = R.color.xz_live_color_normal_dialog_yes;
            if (Build.VERSION.SDK_INT < 23) {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = application.getResources().getColor(colorRes);
            } else {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               resources = application.getResources();
               themeApplication = LiveSdk.application;
               if (themeApplication == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = resources.getColor(colorRes, themeApplication.getTheme());
            }

            textView.setTextColor(color);
         }
      } else {
         textView = (TextView)this.findViewById(R.id.vTvLeft);
         if (textView != null) {
            textView.setBackgroundResource(R.drawable.xz_live_shape_normal_dialog_no);
         }

         textView = (TextView)this.findViewById(R.id.vTvLeft);
         if (textView != null) {
            colorRes = R.color.xz_live_color_normal_dialog_no;
            // This is the same API 23 split as for the right button, again requiring
            // LiveSdk.application.
            if (Build.VERSION.SDK_INT < 23) {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = application.getResources().getColor(colorRes);
            } else {
               application = LiveSdk.application;
               if (application == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               resources = application.getResources();
               themeApplication = LiveSdk.application;
               if (themeApplication == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }

               color = resources.getColor(colorRes, themeApplication.getTheme());
            }

            textView.setTextColor(color);
         }
      }

      // Passes iconUrl, the icon view and a default circle drawable to LiveImageLoader. The
      // trailing arguments are forwarded unchanged.
      LiveImageLoader.loadCircleBorderImage(LiveImageLoader.instance, this.activity, this.iconUrl, (ImageView)this.findViewById(R.id.vIvIcon), R.drawable.xz_live_shape_circle_default_photo, 0.0F, 0, 48);
      ImageView closeView = (ImageView)this.findViewById(R.id.vIvClose);
      if (closeView != null) {
         // 0 is VISIBLE and 8 is GONE, so showClose false collapses the close icon.
         closeView.setVisibility(this.showClose ? 0 : 8);
      }

      TextView buttonView = (TextView)this.findViewById(R.id.vTvRight);
      if (buttonView != null) {
         String buttonText;
         // A non-empty rightText is shown as given; an empty one falls back to a string resource
         // read through LiveSdk.application.
         if (this.rightText.length() > 0) {
            buttonText = this.rightText;
         } else {
            application = LiveSdk.application;
            if (application == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }

            buttonText = AppHelpers.getAppString(application, R.string.xz_live_confirm, "LiveSdkPlugin.getApplica…esources.getString(resId)");
         }

         buttonView.setText(buttonText);
      }

      buttonView = (TextView)this.findViewById(R.id.vTvLeft);
      if (buttonView != null) {
         String buttonText;
         // The left label uses the same fallback with its own resource. Both labels may be
         // replaced later by setButtonTexts.
         if (this.leftText.length() > 0) {
            buttonText = this.leftText;
         } else {
            application = LiveSdk.application;
            if (application == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }

            buttonText = AppHelpers.getAppString(application, R.string.xz_live_aite_ta, "LiveSdkPlugin.getApplica…esources.getString(resId)");
         }

         buttonView.setText(buttonText);
      }

      buttonView = (TextView)this.findViewById(R.id.vTvContent);
      if (buttonView != null) {
         // The content text is set here, but it stays hidden by the steps below until
         // setButtonTexts runs.
         buttonView.setText(this.content);
      }

      ImageView closeButton = (ImageView)this.findViewById(R.id.vIvClose);
      if (closeButton != null) {
         // These indices must match RoomUserClickListener's cases: 0 closes, 1 sends false, 2
         // sends true.
         closeButton.setOnClickListener(new RoomUserClickListener(0, this));
      }

      TextView clickView = (TextView)this.findViewById(R.id.vTvLeft);
      if (clickView != null) {
         clickView.setOnClickListener(new RoomUserClickListener(1, this));
      }

      clickView = (TextView)this.findViewById(R.id.vTvRight);
      if (clickView != null) {
         clickView.setOnClickListener(new RoomUserClickListener(2, this));
      }

      ProgressBar loadingView = (ProgressBar)this.findViewById(R.id.vPbLoading);
      if (loadingView != null) {
         // Enters the loading state: progress visible and content gone. setButtonTexts is the only
         // code here that reverses it.
         loadingView.setVisibility(View.VISIBLE);
      }

      TextView contentView = (TextView)this.findViewById(R.id.vTvContent);
      if (contentView != null) {
         contentView.setVisibility(View.GONE);
      }

   }

   /**
    * Ends the loading state set up by onCreate. It writes both labels over the rightText and
    * leftText values or their resource defaults, hides the progress bar and shows the content.
    * Null arguments throw. A later onCreate would set the loading state and labels again, so this
    * call belongs after the dialog is created.
    */
   public final void setButtonTexts(String leftStr, String rightStr) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(leftStr, "leftStr");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rightStr, "rightStr");
      TextView textView = (TextView)this.findViewById(R.id.vTvLeft);
      if (textView != null) {
         textView.setText(leftStr);
      }

      textView = (TextView)this.findViewById(R.id.vTvRight);
      if (textView != null) {
         textView.setText(rightStr);
      }

      ProgressBar loadingView = (ProgressBar)this.findViewById(R.id.vPbLoading);
      if (loadingView != null) {
         loadingView.setVisibility(View.GONE);
      }

      TextView contentView = (TextView)this.findViewById(R.id.vTvContent);
      if (contentView != null) {
         contentView.setVisibility(View.VISIBLE);
      }

   }

   // Arguments whose bit is set in mask take their defaults; the other arguments are kept as
   // passed.
   public RoomUserDialog(Activity activity, String iconUrl, String content, kotlin.jvm.functions.Function1 callback, boolean showClose, String rightText, String leftText, boolean showRight, boolean showLeft, int mask) {
      // The mask defaults are applied before the null checks, so a null rightText or leftText
      // passes when its bit is set. For example, mask 112 (16+32+64) gives showClose true and both
      // texts empty, so onCreate shows the resource labels.
      super(activity, R.style.LiveNormalDialog);
      if ((mask & 16) != 0) {
         showClose = true;
      }

      rightText = (mask & 32) != 0 ? "" : rightText;
      leftText = (mask & 64) != 0 ? "" : leftText;
      // activity, iconUrl and content must be non-null regardless of mask. callback is the only
      // object argument allowed to be null.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iconUrl, "iconUrl");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rightText, "rightContent");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(leftText, "leftContent");
      int callbackFlag = mask & 8;
      // Bits 128 and 256 force showRight and showLeft to true; clear bits keep the values as
      // passed.
      if ((mask & 128) != 0) {
         showRight = true;
      }

      if ((mask & 256) != 0) {
         showLeft = true;
      }

      this.activity = activity;
      this.iconUrl = iconUrl;
      this.content = content;
      this.callback = callback;
      this.showClose = showClose;
      this.rightText = rightText;
      this.leftText = leftText;
      this.showRight = showRight;
      this.showLeft = showLeft;
   }
}
