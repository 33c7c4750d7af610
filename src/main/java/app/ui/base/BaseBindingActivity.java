package app.ui.base;

/**
 * Declares nothing of its own; everything comes from app.base.binding.BaseBindingActivity with the
 * same T.
 */
abstract public class BaseBindingActivity<T extends androidx.viewbinding.ViewBinding> extends app.base.binding.BaseBindingActivity<T> {
}
