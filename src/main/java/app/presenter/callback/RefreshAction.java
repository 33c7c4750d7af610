/*
 * Shared runnable that asks the order-list repository to load orders again, passing false and no
 * callback.
 */
package app.presenter.callback;

import app.constellation.OrderListRepository;

public final class RefreshAction implements Runnable {
    public static final RefreshAction INSTANCE = new RefreshAction();

    @Override
    public final void run() {
        OrderListRepository.companion.getInstance().loadOrders(false, null);
    }
}
