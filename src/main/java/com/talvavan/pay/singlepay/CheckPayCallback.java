/*
 * Handles the reply to an order status query for the shared pay object, giving up silently once
 * the activity is no longer usable. Otherwise it closes the loading dialog, then reports success
 * and resets the pay state or shows the retry dialog.
 */
package com.talvavan.pay.singlepay;

import com.talvavan.pay.model.PayOrderModel;

import pay.order.GsonCallback;

import pay.ui.PayManager;

import http.model.ApiResponse;

public class CheckPayCallback extends GsonCallback<PayOrderModel> {

    public final CheckPayTask task;

    public CheckPayCallback(CheckPayTask task) {
        this.task = task;
    }

    @Override
    public void onError(ApiResponse<PayOrderModel> response) {
        if (PayManager.isContextInvalid(task.pay.activity)) {
            return;
        }
        task.dialog.dismiss();
        MMCV3Pay.showRetryDialog(task.pay);
    }

    @Override
    public void onSuccess(ApiResponse<PayOrderModel> response) {
        if (PayManager.isContextInvalid(task.pay.activity)) {
            return;
        }
        task.dialog.dismiss();
        // A missing body counts as unpaid, so the user gets the retry dialog and not a success.
        if (response.body != null && response.body.isPay()) {
            task.pay.callback.onSuccess(task.pay.orderId);
            task.pay.reset();
        } else {
            MMCV3Pay.showRetryDialog(task.pay);
        }
    }
}
