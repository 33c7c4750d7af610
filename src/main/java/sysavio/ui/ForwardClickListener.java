/*
 * Click listener that runs the owning ContentDelegate's click callback on each tap, so that
 * callback must already be set.
 */
package sysavio.ui;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public  final   ContentDelegate owner;
    public ForwardClickListener(ContentDelegate owner) {
        this.owner = owner;
    }

  @Override
  public   final void onClick(View it) {
        owner.click.invoke();
    }
}
