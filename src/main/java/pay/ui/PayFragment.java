/*
 * Runs one payment from loading to result. onCreate takes the PayParams from the arguments, and
 * onViewCreated calls retryLoad, which starts separate requests for the price, the channels and
 * the coupons; their callbacks fill the header and the channel list. The submit button leads to
 * submitPay, which places an order, requests a charge for it and hands the charge to pay; each
 * channel outcome then goes through checkOrder or showNotPaid. payCallback is the shared record of
 * the price and the placed order, and selectedChannel indexes payChannels.
 */
package pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayCallbackModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pay.order.OrderApi;

/**
 * The pay screen of PayActivity: the product's amount, the pay channels of the app (the first one
 * chosen), the user's first fitting coupon and, on submit, an order on the order server paid
 * through the chosen channel. Only an order the server reports paid ends the screen with
 * pay_status 2; every other outcome leaves the order unpaid and says so.
 */
public class PayFragment extends Fragment {
    public static final String TAG = "PayFragment";

    public PayParams payParams;
    /** The params again, as the source of the custom amount. */
    public PayParams customAmountModel;
    public PayCallbackModel payCallback;

    public ListView listView;
    public LoadStateView loadStateView;
    public TextView summaryView;
    public TextView couponText;
    public TextView countdownText;
    public Dialog dialog;
    public CountdownTimer countDownTimer;

    public List<PayChannelModel> payChannels = new ArrayList<>();
    public PayChannelAdapter adapter;
    public int selectedChannel;

    public String selectedCouponId;
    public String selectedCouponName;
    public String selectedCouponCode;
    public CouponModel selectedCoupon;

    /** Set when a channel's pay screen reported back; PayActivity.onRestart reads and clears it. */
    public boolean returnedFromPay;
    /** Set when the page comes back without a report: onResume asks the server for the order again. */
    public boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments, or a value that is no PayParams, leave payParams and payCallback
        // null, and retryLoad then shows the failure state.
        Object params = args == null ? null : args.getSerializable(PayParams.COM_MMC_PAY_INTENT_PARAMS);
        if (params instanceof PayParams) {
            payParams = (PayParams) params;
            // Both fields point to the same object, so a coupon id set on payParams in submitPay
            // is seen through customAmountModel too.
            customAmountModel = payParams;
            // Collects the price and the order as they arrive; checkOrder later reads the order
            // from it.
            payCallback = new PayCallbackModel();
            payCallback.setPayParams(payParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.pay_channel_list);
        loadStateView = (LoadStateView) view.findViewById(R.id.pay_load_state);
        // The channel rows come after this header (PayChannelAdapter skips position 0).
        View header = inflater.inflate(R.layout.pay_fragment_header, listView, false);
        summaryView = (TextView) header.findViewById(R.id.pay_summary_text);
        couponText = (TextView) header.findViewById(R.id.pay_coupon_text);
        countdownText = (TextView) header.findViewById(R.id.pay_countdown_text);
        // Not selectable, so a tap on the header is no channel click.
        listView.addHeaderView(header, null, false);
        view.findViewById(R.id.pay_submit_btn).setOnClickListener(new SubmitClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retryLoad(this);
    }

    /** Loads the amount, the channels and the coupons; without params the failure state shows. */
    public static void retryLoad(final PayFragment fragment) {
        RetryClickListener retry = new RetryClickListener(fragment);
        // An empty product string fails the same way as missing params, and no request is sent.
        if (fragment.payParams == null || TextUtils.isEmpty(fragment.payParams.getProductString())) {
            LoadStateView.updateState(fragment.listView, fragment.loadStateView, 2, retry);
            return;
        }
        // The requests below run independently and may answer in any order.
        LoadStateView.updateState(fragment.listView, fragment.loadStateView, 1, retry);
        Activity activity = fragment.getActivity();
        final PayParams params = fragment.payParams;
        OrderApi.fetchProductPoints(activity, TAG, params, new ResultCallback<PayPointModel>() {
            @Override
            public void onResult(PayPointModel point) {
                // A callback arriving after the fragment left its activity, or one with no point,
                // is dropped.
                if (!fragment.isAdded() || point == null) {
                    return;
                }
                fragment.payCallback.setPayPointModel(point);
                // A custom amount wins over the server price; the same value goes in as old and
                // new amount, so nothing is struck through.
                float amount = fragment.hasCustomAmount() ? fragment.customAmountModel.getCustomAmount() : fragment.getPayableAmount();
                fragment.updateAmountView(fragment.summaryView, fragment.getAmountLabel(), amount, amount, fragment.getPayChannel());
            }
        });
        OrderApi.fetchChannels(activity, TAG, params.getAppId(), new ChannelResultCallback(fragment));
        // Coupons are asked for only when the params allow them and a user id is known.
        if (params.isUseCoupon() && !TextUtils.isEmpty(params.getUserId())) {
            OrderApi.fetchCoupons(activity, TAG, params.getUserId(), params.getCouponAppId(), params.getCouponRule(),
                    params.getCouponExtend(), params.getCouponExtend2(), new CouponResultCallback(fragment));
        }
        // 15 * 60 * 1000 gives 900000 ms, fifteen minutes ticking each second; the null check
        // keeps a retry from starting a second timer.
        if (params.isDefCountdown() && fragment.countDownTimer == null) {
            fragment.countdownText.setVisibility(View.VISIBLE);
            fragment.countDownTimer = new CountdownTimer(fragment, 15 * 60 * 1000L, 1000L);
            fragment.countDownTimer.start();
        }
    }

    public static void setChannelList(PayFragment fragment, List<PayChannelModel> channels) {
        fragment.payChannels = channels;
        // Each new list selects its first channel again and gets a fresh adapter, which also takes
        // the row clicks.
        fragment.selectedChannel = 0;
        fragment.adapter = new PayChannelAdapter(fragment.getActivity(), channels);
        fragment.adapter.listener = new PaySwitchListener(fragment);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setOnItemClickListener(fragment.adapter);
    }

    /** The product's price from the order server, 0 until it has loaded. */
    public static float getBaseAmount(PayFragment fragment) {
        PayPointModel point = fragment.payCallback == null ? null : fragment.payCallback.getPayPointModel();
        // A missing point and a null amount both give 0.
        return point == null || point.amount == null ? 0f : point.amount;
    }

    public boolean hasCustomAmount() {
        return customAmountModel != null && customAmountModel.getCustomAmount() != null;
    }

    /** What is paid before a coupon. */
    public float getPayableAmount() {
        return getBaseAmount(this);
    }

    public String getAmountLabel() {
        return getString(R.string.pay_amount_label);
    }

    public PayChannelModel getPayChannel() {
        // Any index outside the list, as before the channels have loaded, gives null.
        return selectedChannel >= 0 && selectedChannel < payChannels.size() ? payChannels.get(selectedChannel) : null;
    }

    /** label ¥new, with the old amount struck through after it when the coupon lowered it. */
    public void updateAmountView(TextView view, String label, float oldAmount, float newAmount, PayChannelModel channel) {
        // 0.## drops trailing zeros, so 30.0 shows as 30 and 25.5 as 25.5. With old 30 and new
        // 25.5 the text is the label, ¥25.5, then ¥30 struck through, then the channel name in
        // full-width brackets.
        DecimalFormat format = new DecimalFormat("0.##");
        SpannableStringBuilder text = new SpannableStringBuilder(label).append("¥").append(format.format(newAmount));
        if (oldAmount > newAmount) {
            text.append("  ");
            int start = text.length();
            text.append("¥").append(format.format(oldAmount));
            text.setSpan(new StrikethroughSpan(), start, text.length(), 0);
        }
        if (channel != null) {
            text.append("（").append(channel.getName()).append("）");
        }
        view.setText(text);
    }

    /** Places the order with the chosen channel and coupon, then opens the channel's payment. */
    public static void submitPay(final PayFragment fragment) {
        final PayChannelModel channel = fragment.getPayChannel();
        // Without a chosen channel or params no order is placed, and the channel-failure message
        // goes to a ToastResultCallback.
        if (channel == null || fragment.payParams == null) {
            new ToastResultCallback(fragment).onResult(fragment.getString(R.string.pay_gm_pay_channel_fail));
            return;
        }
        final Activity activity = fragment.getActivity();
        final PayParams params = fragment.payParams;
        // The chosen coupon id, possibly null, travels with the order request on the params.
        params.setCouponId(fragment.selectedCouponId);
        final PayLoadingDialog loading = new PayLoadingDialog(activity);
        loading.show();
        // The loading dialog is dismissed on each path: here on an order failure, and later once
        // the charge request answers.
        OrderApi.createOrderWithInstallation(activity, TAG, params, new ResultCallback<PayOrderModel>() {
            @Override
            public void onResult(final PayOrderModel order) {
                if (order == null || TextUtils.isEmpty(order.getOrderId())) {
                    loading.dismiss();
                    fragment.showNotPaid(fragment.getString(R.string.pay_gm_request_order_fail));
                    return;
                }
                // Stored before the charge is requested, so checkOrder can find the order after
                // the channel reports back or the page resumes.
                fragment.payCallback.setPayOrderModel(order);
                OrderApi.requestCharge(activity, TAG, order.getOrderId(), channel.getId(), params.getModule(), new ResultCallback<String>() {
                    @Override
                    public void onResult(String charge) {
                        loading.dismiss();
                        if (TextUtils.isEmpty(charge)) {
                            fragment.showNotPaid(fragment.getString(R.string.pay_gm_charge_fail));
                            return;
                        }
                        // Only an order id and a non-empty charge lead to payment.
                        fragment.pay(channel.getMark(), charge);
                    }
                });
            }
        });
    }

    /** Opens the channel's payment for the charge; its outcome is checked with the server. */
    public void pay(String mark, String charge) {
        // Each outcome marks returnedFromPay first; a reported success is not taken as is but
        // confirmed with the server in checkOrder.
        PayResultListener listener = new PayResultListener() {
            @Override
            public void onSuccess() {
                returnedFromPay = true;
                checkOrder();
            }

            @Override
            public void onFailure() {
                returnedFromPay = true;
                showNotPaid(getString(R.string.pay_finish_fail_fail));
            }

            @Override
            public void onCancel() {
                returnedFromPay = true;
                showNotPaid(getString(R.string.pay_user_cancel));
            }
        };
        PayManager manager = new PayManager();
        Activity activity = getActivity();
        // The channel's mark picks one of four ways to pay; any other mark shows not paid, and the
        // placed order stays unpaid.
        if ("wechat_app".equals(mark)) {
            manager.payWeChat(activity, charge, listener);
        } else if ("wechat_h5".equals(mark)) {
            manager.payByBrowser(activity, charge, listener);
        } else if ("alipay_app".equals(mark)) {
            manager.payAlipay(activity, charge, listener);
        } else if ("alipay_wap".equals(mark)) {
            manager.payChargeUrl(activity, charge, listener);
        } else {
            showNotPaid(getString(R.string.pay_gm_pay_channel_fail));
        }
    }

    /** Asks the server for the placed order: paid ends the screen with it, else not paid shows. */
    public void checkOrder() {
        PayOrderModel placed = payCallback == null ? null : payCallback.getPayOrderModel();
        // Without a placed order there is nothing to check, so nothing happens.
        if (placed == null) {
            return;
        }
        OrderApi.fetchOrder(getActivity(), TAG, placed.getOrderId(), payParams.getUserId(), new ResultCallback<PayOrderModel>() {
            @Override
            public void onResult(PayOrderModel order) {
                if (!isAdded()) {
                    return;
                }
                // pay_status 2 and the order as JSON go back to whoever started the activity; on a
                // PayActivity, exitAllowed is set before it finishes.
                if (order != null && order.isPay()) {
                    Intent data = new Intent();
                    data.putExtra("pay_status", 2);
                    data.putExtra("pay_order_data", GsonUtils.toJsonString(order));
                    getActivity().setResult(Activity.RESULT_OK, data);
                    if (getActivity() instanceof com.talvavan.pay.PayActivity) {
                        ((com.talvavan.pay.PayActivity) getActivity()).exitAllowed = true;
                    }
                    getActivity().finish();
                } else {
                    showNotPaid(getString(R.string.pay_finish_fail_fail));
                }
            }
        });
    }

    /** The order stays unpaid: a dialog says so, its buttons close it. */
    public void showNotPaid(String message) {
        // Once detached, the fragment has no activity to build the dialog on, so the message is
        // dropped.
        if (!isAdded()) {
            return;
        }
        PayConfirmDialog confirm = new PayConfirmDialog(getActivity());
        confirm.contentText.setText(message);
        confirm.sureButton.setOnClickListener(new DismissClickListener(this));
        confirm.cancelButton.setOnClickListener(new CancelClickListener(this));
        // Kept in the field so the dialog can be reached through the fragment.
        dialog = confirm;
        confirm.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before checking, so each return triggers one server check.
        if (needRefresh) {
            needRefresh = false;
            checkOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in retryLoad, which exists only when isDefCountdown was set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
