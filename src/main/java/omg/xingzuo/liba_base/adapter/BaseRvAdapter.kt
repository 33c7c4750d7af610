/*
 * A RecyclerView adapter base class that keeps the items in one list and leaves inflating the
 * binding and binding each row to subclasses. onCreateViewHolder stores the parent's context and
 * wraps the new binding in a ViewBindingHolder. onBindViewHolder sets the click callback and then
 * calls bindItem.
 */
package omg.xingzuo.liba_base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRvAdapter<T, V : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.ViewBindingHolder<V>>() {
    @JvmField
    val items: MutableList<T> = ArrayList()
    @JvmField
    var clickCallback: (Int, T, View) -> Unit = { _, _, _ -> }

    @JvmField
    var context: Context? = null
    abstract fun createBinding(parent: ViewGroup): V

    fun addItems(itemList: List<T>, index: Int = -1, clear: Boolean = false) {
        // Items are only added while the list is still empty
        if (!items.isEmpty()) return
        // The list is empty here, so items.size - 1 is -1 and only an index below -1 enters this
        // branch; any other index appends.
        if (index <= items.size - 1 && index != -1) {
            items.addAll(index, itemList)
            if (clear) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeChanged(index, itemList.size)
            }
        } else {
            items.addAll(itemList)
            if (clear) {
                notifyDataSetChanged()
            } else {
                // The start is the size before the append, e.g. adding 3 items to an empty list
                // notifies inserts at 0 through 2.
                notifyItemRangeInserted(items.size - itemList.size, itemList.size)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<V>, position: Int) {
        val itemView = holder.itemView
        // The lambda keeps the position given at bind time, so it reports that index until the row
        // is bound again.
        itemView.setOnClickListener { clickCallback(position, items[position], holder.itemView) }
        val item = items[position]
        bindItem(holder, position, item, holder.currentBinding)
    }

    abstract fun bindItem(holder: ViewBindingHolder<V>, position: Int, item: T, binding: V)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<V> {
        // Stays null until the first holder is created, and afterwards holds the context of the
        // latest parent.
        context = parent.context
        val binding = createBinding(parent)
        return ViewBindingHolder(binding, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewBindingHolder<V : ViewBinding>(val binding: V, viewType: Int) :
        RecyclerView.ViewHolder(binding.root) {
        var currentBinding: V = binding
    }
}
