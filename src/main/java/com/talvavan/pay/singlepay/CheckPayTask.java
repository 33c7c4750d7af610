/*
 * Runnable posted with a delay that queries the order by the pay object's order id and hands the
 * reply to a CheckPayCallback sharing this task's pay object and loading dialog.
 */
package com.talvavan.pay.singlepay;

import com.talvavan.pay.model.PayOrderModel;
import pay.order.OrderApi;

import pay.ui.PayLoadingDialog;

public class CheckPayTask implements Runnable {
    public final MMCV3Pay pay;
    public final PayLoadingDialog dialog;

    public CheckPayTask(MMCV3Pay pay, PayLoadingDialog dialog) {
        this.pay = pay;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        OrderApi.<PayOrderModel>createOrderGetRequest(pay.activity, "MMCV3Pay", pay.orderId, "").execute(new CheckPayCallback(this));
    }
}
