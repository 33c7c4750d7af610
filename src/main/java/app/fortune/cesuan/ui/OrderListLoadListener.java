/*
 * Applies an order-list load result to OrderListFragment. It first stops the pull-to-refresh,
 * whatever the outcome. For a non-null list it shows the empty state or hides the load view. It
 * then replaces the fragment's orders with the list and passes them to the adapter. If the list is
 * null or no adapter is set, it toasts the message when there is one and shows the error state
 * carrying that message.
 */
package app.fortune.cesuan.ui;

import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.RainAdapter;
import app.constellation.OrderListRepository.OrderListCallback;
import omg.xingzuo.liba_base.widget.BaseLoadView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;

public final class OrderListLoadListener implements OrderListCallback {
    public final OrderListFragment fragment;

    public OrderListLoadListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onOrdersLoaded(List<OrderListFortuneDataX> list, String message) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.fragment.findViewCached(R.id.vSmartRefreshLayout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (list != null) {
            if (list.isEmpty()) {
                BaseLoadView baseLoadView = (BaseLoadView) this.fragment.findViewCached(R.id.vBaseLoadView);
                if (baseLoadView != null) {
                    BaseLoadView.showEmpty$default(baseLoadView, null, null, null, 7);
                }
            } else {
                BaseLoadView baseLoadView2 = (BaseLoadView) this.fragment.findViewCached(R.id.vBaseLoadView);
                if (baseLoadView2 != null) {
                    baseLoadView2.hideAll();
                }
            }
            // Clearing before adding makes orders match exactly this load, which the click
            // listener indexes by the adapter position.
            this.fragment.orders.clear();
            this.fragment.orders.addAll(list);
            RainAdapter rainAdapter = this.fragment.adapter;
            if (rainAdapter != null) {
                rainAdapter.setData(this.fragment.orders);
                return;
            }
        }
        // Without a list or an adapter the error state is shown
        if (!(message == null || message.length() == 0)) {
            Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
        BaseLoadView baseLoadView3 = (BaseLoadView) this.fragment.findViewCached(R.id.vBaseLoadView);
        if (baseLoadView3 != null) {
            BaseLoadView.showError$default(baseLoadView3, message, null, null, 6);
        }
    }
}
