/*
 * Holds a single BillingManager, reached through InstanceHolder.instance, that wraps a Play
 * Billing client for one activity. Callers must set activity before buildClient, which builds the
 * client with pending purchases enabled. They must also call buildClient before connect, because
 * connect starts the connection on the stored billingClient.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingManager {

    public BillingClient billingClient;
    public Activity activity;

    private BillingManager() {
    }


    public final void buildClient() {
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                    }
                }).build();
    }

    public final void connect(final boolean isDialogUsage) {
        BillingClient billingClient = this.billingClient;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Holder idiom: instance is created when InstanceHolder is first loaded, and the private
     * constructor keeps other code from making further BillingManager objects.
     */
    public static class InstanceHolder {
        public static final BillingManager instance = new BillingManager();
    }
}
