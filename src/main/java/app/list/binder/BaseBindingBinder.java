package app.list.binder;

import com.drakeet.multitype.ItemViewDelegate;

import app.ui.adapter.ItemViewHolder;

/**
 * A MultiType row type whose rows are inflated through data binding: the subclass inflates the
 * row's binding in onCreateViewHolder and sets the item on it in onBindViewHolder.
 */
public abstract class BaseBindingBinder<T> extends ItemViewDelegate<T, ItemViewHolder> {
}
