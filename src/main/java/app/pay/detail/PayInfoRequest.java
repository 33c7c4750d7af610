/*
 * Handles the reply to a product-info request for the pay screen. onSuccess or onError stores a
 * result in response, and onFinish then reads it. On success onFinish parses the product JSON,
 * copies server id, name and content into the fragment's pay parameters, and fills either the
 * limited-time layout or the normal price layout. On failure, or when the content cannot be
 * parsed, it dismisses the progress dialog and shows a retry dialog with a toast.
 */
package app.pay.detail;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Toast;

import app.dialog.CloseActivityListener;
import app.dialog.DialogManager;
import app.dialog.RetryListener;
import app.pay.OrderBuilder;
import app.pay.OrderBuilder.PayResult;
import app.pay.PayCountdownTimer;
import app.pay.PayDialogListener;
import app.pay.PayFragment;
import app.support.RemoteConfig;
import app.support2.AppHelpers;
import app.util2.CommonUtils;
import lib.http.request.callback.RequestCallback;
import lib.http.request.callback.error.RequestError;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayInfoRequest extends RequestCallback {
    /**
     * May be null, which makes onFinish return at once; otherwise both branches of onFinish cast
     * it to PayFragment.ProductCallback and use its fragment and progress dialog.
     */
    public final PayCallback callback;
    /**
     * Written by onSuccess or onError and read by onFinish, so onFinish relies on one of them
     * having run first.
     */
    public PayResult response;

    public PayInfoRequest(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object history) {
        // The payload is cast to String, so the request must deliver text; OrderBuilder turns it
        // into the result whose success flag and content onFinish reads.
        this.response = OrderBuilder.fromResponse((String) history);
    }

    @Override
    public void onError(RequestError error) {
        // Storing an error result keeps response non-null after a failed request, so onFinish
        // still has a result to check.
        this.response = OrderBuilder.errorResult();
    }

    @Override
    public void onFinish() {
        if (callback == null) {
            return;
        }

        // A success whose content fails to parse does not return early: productInfo stays null and
        // control reaches the retry dialog below.
        if (response.isSuccess()) {
            ProductInfo productInfo = null;
            try {
                // getString throws for a missing product_name, product_content or price_original,
                // while optString gives an empty string for the other keys; any exception is
                // caught below.
                JSONObject json = new JSONObject(response.content);
                productInfo = new ProductInfo();
                productInfo.productName = json.getString("product_name");
                productInfo.productContent = json.getString("product_content");
                productInfo.productNum = json.optString("product_num");
                productInfo.originalPrice = json.getString("price_original");
                productInfo.discountPrice = json.optString("price_discount");
                json.optString("discount_content");
                productInfo.serverId = json.optString("server_id");
            } catch (Exception e) {
                e.printStackTrace();
                productInfo = null;
            }
            if (productInfo != null) {
                PayFragment.ProductCallback productCallback = (PayFragment.ProductCallback) callback;
                // When the activity is destroyed nothing is shown, and the method still returns
                // without a retry dialog.
                if (!CommonUtils.isActivityDestroyed(productCallback.fragment.getActivity())) {
                    productCallback.fragment.dialogManager.dismissDialog(productCallback.progressDialog);
                    PayFragment fragment = productCallback.fragment;
                    if (PayIntentParams.isValid(fragment.payParams)) {
                        PayIntentParams params = fragment.payParams;
                        params.serverid = productInfo.serverId;
                        params.productName = productInfo.productName;
                        params.productContent = productInfo.productContent;
                        // A service content is built only when none exists; serverid was
                        // overwritten just above, so its server_id entry carries the id from the
                        // reply.
                        if (params.serviceContent == null) {
                            JSONObject content = new JSONObject();
                            try {
                                content.put("product_id", fragment.payParams.productid);
                                content.put("server_id", fragment.payParams.serverid);
                                content.put("online_server_id", fragment.payParams.onLineServerId);
                                content.put("online_order_id", fragment.payParams.onLineOrderId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            fragment.payParams.serviceContent = new MMCPayController.ServiceContent(1, content.toString());
                        }
                    }
                    // 有原价时显示限时价格界面，否则显示普通价格界面
                    int type = TextUtils.isEmpty(fragment.payParams.productOriginPrice) ? 1 : 2;
                    String nameLabel = fragment.getString(R.string.com_velviria_pay_act_product_name);
                    String numLabel = fragment.getString(R.string.com_velviria_pay_act_product_num);
                    String moneyLabel = fragment.getString(R.string.com_velviria_pay_act_product_money);
                    // Type 2, for example with productOriginPrice "98"; an empty or null origin
                    // price gives type 1 and the else branch.
                    if (type == 2) {
                        fragment.limitPriceLayout.setVisibility(View.VISIBLE);
                        fragment.productNameView.setText(nameLabel + (fragment.payParams.useCustomerProName
                                ? fragment.payParams.productContent : productInfo.productContent));
                        if (TextUtils.isEmpty(fragment.payParams.couponTitle)) {
                            fragment.couponLayout.setVisibility(View.GONE);
                        } else {
                            fragment.couponLayout.setVisibility(View.VISIBLE);
                            fragment.couponTitleView.setText(fragment.payParams.couponTitle);
                        }
                        fragment.originalPriceView.setText(fragment.getString(R.string.com_velviria_pay_act_original_price,
                                fragment.payParams.productOriginPrice));
                        // setFlags replaces all paint flags with strike-through plus
                        // anti-aliasing.
                        fragment.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        // An origin price of exactly "0" hides the struck price with INVISIBLE,
                        // which keeps its space in the layout.
                        if ("0".equals(fragment.payParams.productOriginPrice)) {
                            fragment.originalPriceView.setVisibility(View.INVISIBLE);
                        }
                        // The limited-time price shows price_original from the reply, while the
                        // struck price above comes from payParams.productOriginPrice.
                        fragment.limitPriceView.setText(Html.fromHtml(
                                fragment.getString(R.string.com_velviria_pay_act_time_limit_price, productInfo.originalPrice)));
                        // The discount applies only when the reply has price_discount and a prize
                        // is chosen: discount "9.9" with prizeid "" still shows the original
                        // price.
                        String finalPrice = !TextUtils.isEmpty(productInfo.discountPrice)
                                && !TextUtils.isEmpty(fragment.payParams.prizeid)
                                ? productInfo.discountPrice : productInfo.originalPrice;
                        fragment.finalPriceView.setText(Html.fromHtml(
                                fragment.getString(R.string.com_velviria_pay_act_final_price, finalPrice)));
                        RemoteConfig config = RemoteConfig.getInstance();
                        // parseBoolean is true only for "true" in any letter case, so a value such
                        // as "false" or "1" hides both countdown views; the default "true" keeps
                        // them visible.
                        if (!Boolean.parseBoolean(config.getParameter(fragment.getActivity(), "show_mmc_pay_count_time", "true"))) {
                            fragment.countTimeTitleView.setVisibility(View.INVISIBLE);
                            fragment.countTimeView.setVisibility(View.INVISIBLE);
                        }
                        // The countdownStarted flag on the fragment keeps the screen to one timer
                        // even when onFinish runs again after a retry.
                        if (!fragment.countdownStarted) {
                            fragment.countdownStarted = true;
                            // trim lets padded values parse; the default "15" gives 15 * 60000 =
                            // 900000 ms, with a tick every 1000 ms.
                            int minutes = Integer.parseInt(config.getParameter(fragment.getActivity(), "mmc_pay_count_time", "15").trim());
                            fragment.countDownTimer = new PayCountdownTimer(fragment, minutes * 60000, 1000L).start();
                        }
                    } else {
                        fragment.normalLayout.setVisibility(View.VISIBLE);
                        fragment.productNameView.setText(nameLabel + (fragment.payParams.useCustomerProName
                                ? fragment.payParams.productContent : productInfo.productContent));
                        fragment.productNumView.setText(numLabel + productInfo.productNum);
                        // hiddenPrice removes the price line with GONE; otherwise the price text
                        // is built as spans after the money label.
                        if (fragment.payParams.hiddenPrice) {
                            fragment.productPriceView.setVisibility(View.GONE);
                        } else {
                            SpannableStringBuilder priceText = new SpannableStringBuilder(moneyLabel);
                            // Same discount rule as the limited layout: the original price struck
                            // through, four spaces, then the discount in the accent colour at 25,
                            // a dip size because of the true flag.
                            if (!TextUtils.isEmpty(productInfo.discountPrice) && !TextUtils.isEmpty(fragment.payParams.prizeid)) {
                                AppHelpers.appendWithSpans(priceText, productInfo.originalPrice, new StrikethroughSpan());
                                priceText.append("    ");
                                AppHelpers.appendWithSpans(priceText, productInfo.discountPrice,
                                        new ForegroundColorSpan(0xFFFF6900), new AbsoluteSizeSpan(25, true));
                                if (!TextUtils.isEmpty(fragment.prizeName)) {
                                    fragment.prizeView.setText("已选择：" + fragment.prizeName);
                                    fragment.prizeView.setTextColor(0xFFFF6900);
                                }
                            } else {
                                AppHelpers.appendWithSpans(priceText, productInfo.originalPrice,
                                        new ForegroundColorSpan(0xFFFF6900), new AbsoluteSizeSpan(25, true));
                            }
                            fragment.productPriceView.setText(priceText);
                        }
                    }
                }
                // Every success with parsed content returns here, whether or not the activity was
                // still alive.
                return;
            }
        }
        // 获取产品信息失败，弹出重试对话框
        PayFragment.ProductCallback productCallback = (PayFragment.ProductCallback) callback;
        if (!CommonUtils.isActivityDestroyed(productCallback.fragment.getActivity())) {
            productCallback.fragment.dialogManager.dismissDialog(productCallback.progressDialog);
            PayFragment fragment = productCallback.fragment;
            DialogManager dialogManager = fragment.dialogManager;
            PayDialogListener retryCallback = new PayDialogListener(fragment);
            // The retry dialog is built once and cached on the DialogManager, so later failures
            // show it again with the listeners from its first build. Its positive button calls
            // retry on the fragment through RetryListener, and its negative button finishes the
            // activity through CloseActivityListener.
            if (dialogManager.alertDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogManager.activity);
                builder.setMessage(R.string.com_velviria_pay_retry_message);
                builder.setPositiveButton(R.string.com_velviria_pay_confirm, new RetryListener(dialogManager, retryCallback));
                builder.setNegativeButton(R.string.com_velviria_pay_cancel, new CloseActivityListener(dialogManager));
                dialogManager.alertDialog = builder.create();
            }
            dialogManager.alertDialog.show();
            Toast.makeText(fragment.getActivity(), R.string.com_velviria_pay_retry_message, Toast.LENGTH_SHORT).show();
        }
    }
}
