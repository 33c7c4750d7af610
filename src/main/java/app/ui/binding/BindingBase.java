/*
 * Abstract data-binding base that passes its constructor arguments unchanged to ViewDataBinding,
 * giving bindings such as FrameBinding a common type.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase extends ViewDataBinding {
    public BindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
