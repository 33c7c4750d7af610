/*
 * View-binding holder for layout hand_holder_item_finger. inflate builds the view tree and looks
 * up thirteen required child views by id. If one is absent it fails with that id's resource name;
 * otherwise it passes them to the constructor, which keeps ten of them plus the root as public
 * fields.
 */
package x.sysavio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.sysavio_lib.R;
import com.velviria.textview.SuperTextView;

public final class HandFingerItemBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout root;

  public final LinearLayout llContent;

  public final LinearLayout llLogin;

  public final LinearLayout llVip;

  public final TextView tvGoVip;

  public final TextView tvLogin;

  public final TextView tvTipContent;

  public final ImageView vImgHand;

  public final SuperTextView vStvDesc;

  public final SuperTextView vStvFingerTag;

  public final SuperTextView vStvShapeDesc;

  /**
   * tvVipContent, tvVipTip and fingerBox are not stored, yet inflate still requires them, so
   * removing them from the layout makes inflation throw.
   */
  public HandFingerItemBinding(RelativeLayout rootView, LinearLayout llContent,
      LinearLayout llLogin, LinearLayout llVip, TextView tvGoVip, TextView tvLogin,
      TextView tvTipContent, TextView tvVipContent, TextView tvVipTip, ImageView handImage,
      ConstraintLayout fingerBox, SuperTextView descView, SuperTextView fingerTagView,
      SuperTextView shapeDescView) {
    this.root = rootView;
    this.llContent = llContent;
    this.llLogin = llLogin;
    this.llVip = llVip;
    this.tvGoVip = tvGoVip;
    this.tvLogin = tvLogin;
    this.tvTipContent = tvTipContent;
    this.vImgHand = handImage;
    this.vStvDesc = descView;
    this.vStvFingerTag = fingerTagView;
    this.vStvShapeDesc = shapeDescView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static HandFingerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but does not attach there;
    // attaching happens below only when asked. With attachToParent true, a null parent makes
    // addView throw.
    View rootView = inflater.inflate(R.layout.hand_holder_item_finger, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id holds the view that was looked up last, so a missing one can be reported
    int id;
    // Each lookup breaks out of this block on null, so reaching the end means all thirteen views
    // exist. For example, if tv_login is absent, id still holds R.id.tv_login when the break
    // fires, and the thrown message ends with that id's resource name.
    missingId: {
      id = R.id.ll_content;
      // findViewById searches only rootView's own subtree, so views outside it are never matched.
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tv_go_vip;
      TextView tvGoVip = rootView.findViewById(id);
      if (tvGoVip == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = rootView.findViewById(id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_content;
      TextView tvVipContent = rootView.findViewById(id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = rootView.findViewById(id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.vImgHand;
      ImageView handImage = rootView.findViewById(id);
      if (handImage == null) {
        break missingId;
      }

      id = R.id.vLlBox;
      ConstraintLayout fingerBox = rootView.findViewById(id);
      if (fingerBox == null) {
        break missingId;
      }

      id = R.id.vStvDesc;
      SuperTextView descView = rootView.findViewById(id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.vStvFingerTag;
      SuperTextView fingerTagView = rootView.findViewById(id);
      if (fingerTagView == null) {
        break missingId;
      }

      id = R.id.vStvShapeDesc;
      SuperTextView shapeDescView = rootView.findViewById(id);
      if (shapeDescView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new HandFingerItemBinding((RelativeLayout) rootView, llContent, llLogin, llVip,
          tvGoVip, tvLogin, tvTipContent, tvVipContent, tvVipTip, handImage, fingerBox, descView,
          fingerTagView, shapeDescView);
    }
    // getResourceName returns the id in its full package:type/entry form.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
