/*
 * Holds a constraint root with three SuperTextView fields (title, subtitle and body) for view
 * binding. The constructor stores each argument, and getRoot returns the root layout.
 */
package tarot.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.textview.SuperTextView;

public final class InfoTextBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootLayout;

  public final SuperTextView titleText;

  public final SuperTextView subtitleText;

  public final SuperTextView bodyText;

  public InfoTextBinding(ConstraintLayout rootLayout, SuperTextView titleText,
      SuperTextView subtitleText, SuperTextView bodyText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
