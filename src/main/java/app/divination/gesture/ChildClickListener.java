/*
 * Callback contract reporting a tapped or long-pressed child view with its index.
 */
package app.divination.gesture;

import android.view.View;

/**
 * 塔罗卡牌子 View 的点击回调。
 */
public interface ChildClickListener {

    void onChildClick(View view, int index);

    void onChildLongClick(View view, int index);
}
