/*
 * Wraps a single view as a view binding whose root is that view.
 */
package tarot.databinding;

import android.view.View;

public final class SimpleRootBinding implements androidx.viewbinding.ViewBinding {

  public final View root;

  public SimpleRootBinding(View root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
