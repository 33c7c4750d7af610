/*
 * Holds the loaded orders, which the item click listener reads by position and
 * OrderListLoadListener replaces. loadOrders asks the shared OrderListRepository for a fresh load
 * and sends the result to a listener bound to this fragment. Views are found through a per-view id
 * cache.
 */
package app.fortune.cesuan.ui;

import android.view.View;

import app.ui.base.OrderBaseFragment;
import app.constellation.OrderListRepository;
import app.constellation.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;

public final class OrderListFragment extends OrderBaseFragment {
    public OrderListAdapter adapter;
    public HashMap viewCache;

    public final ArrayList<OrderListFortuneDataX> orders = new ArrayList<>();

    public static final void loadOrders(OrderListFragment orderListFragment) {
        OrderListRepository.companion.getInstance().loadOrders(true, new OrderListLoadListener(orderListFragment));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops later lookups from returning views of a destroyed layout
        // once the view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A null from findViewById is still stored, but a cached null counts as a miss and is looked
     * up again. Before the view exists it returns null without caching anything.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
