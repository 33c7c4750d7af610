package app.ui.base;

import framework.common.ui.binding.AbsBindingActivity;

/**
 * Declares nothing of its own; everything comes from AbsBindingActivity with the same T.
 */
abstract public class BaseBindingActivity<T extends androidx.viewbinding.ViewBinding> extends AbsBindingActivity<T> {
}
