/*
 * Pull-to-refresh handler that checks that the refresh layout argument is non-null, then reloads
 * orders through OrderListFragment's static loadOrders.
 */
package app.fortune.cesuan.ui;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final OrderListFragment fragment;

    public RefreshListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        OrderListFragment.loadOrders(this.fragment);
    }
}
