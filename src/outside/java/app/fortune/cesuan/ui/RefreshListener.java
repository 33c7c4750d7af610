package app.fortune.cesuan.ui;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements x.x.a.a.g.d {
    public final OrderListFragment fragment;

    public RefreshListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    /**
     * Pull-to-refresh handler that reloads orders for the fragment it holds.
     */
    @Override
    public final void c(x.x.a.a.c.i it) {
        Intrinsics.checkNotNullParameter(it, "it");
        OrderListFragment.loadOrders(this.fragment);
    }
}
