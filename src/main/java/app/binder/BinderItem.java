/*
 * Pairs a value with an integer position and treats two pairs as equal only when both the values
 * (compared null-safely) and the positions match. Its hash code is built from the same two parts,
 * so it stays consistent with equals.
 */
package app.binder;

import kotlin.jvm.internal.Intrinsics;

/**
 * app数据类
 */
public final class BinderItem<T> {
    /**
     * 数据
     */
    public T item;

    /**
     * 下标
     */
    public int index;

    public BinderItem(T data, int index) {
        item = data;
        this.index = index;
    }

    /**
     * equals
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof BinderItem) {
                BinderItem item = (BinderItem) other;
                if (Intrinsics.areEqual(this.item, item.item) && this.index == item.index) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * hashCode
     */
    @Override
    public int hashCode() {
        // The hash is 31 times the value's hash plus the index. For example, "a" (hash 97) at
        // index 2 gives 97 * 31 + 2 = 3009, and a null value counts as 0, leaving just the index.
        T data = this.item;
        return (data != null ? data.hashCode() : 0) * 31 + this.index;
    }

    /**
     * 转字符串
     */
    @Override
    public String toString() {
        return "BinderItemBean(item=" + this.item + ", index=" + this.index + ")";
    }
}
