/*
 * The fragment reads its PayIntentParams in onCreate, and if none are given it uses an empty one
 * so later reads of productid never hit null. It binds its views in onViewCreated and then starts
 * the first product load. requestProductInfo builds a signed GET and hands the answer to
 * PayInfoRequest through a ProductCallback, which carries this page and the progress dialog. A
 * coupon returned from MMCPrizeActivity is stored in payParams.prizeid, so every later load sends
 * it, including a retry. onDestroy cancels any running countdown.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.request.GetRequest;

import app.dialog.DialogManager;
import app.pay.detail.PayCallback;
import app.pay.detail.PayInfoRequest;
import oms.mmc.R;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.prize.MMCPrizeActivity;
import pay.order.OrderApi;

/**
 * The version-1 pay page: loads the product of its PayIntentParams (argument
 * "com_velviria_pay_intent_params") from the orders host and shows it (PayInfoRequest), with the
 * time-limited price and its countdown when an original price is given; a failed load offers a
 * retry. A coupon picked on MMCPrizeActivity reloads the product with it.
 */
public class PayFragment extends Fragment {
    /**
     * The product id is appended to this path, so productid "123" gives
     * "/order_app/v1/products/123".
     */
    public static final String PRODUCT_PATH = "/order_app/v1/products/";
    /**
     * onActivityResult reloads only for this request code together with RESULT_PRIZE. Any other
     * result code is ignored, including Activity.RESULT_OK.
     */
    public static final int REQUEST_PRIZE = 10000;
    public static final int RESULT_PRIZE = 10001;

    public PayIntentParams payParams;
    public DialogManager dialogManager;
    /**
     * Holds the "prize_name" extra from the coupon result. It is set in onActivityResult alongside
     * payParams.prizeid.
     */
    public String prizeName;
    public boolean countdownStarted;
    public CountDownTimer countDownTimer;

    /**
     * The view fields below are null until onViewCreated binds them from pay1_fragment.
     */
    public TextView productNameView;
    public View limitPriceLayout;
    public View couponLayout;
    public TextView couponTitleView;
    public TextView originalPriceView;
    public TextView limitPriceView;
    public TextView finalPriceView;
    public TextView countTimeTitleView;
    public TextView countTimeView;
    public View normalLayout;
    public TextView productNumView;
    public TextView productPriceView;
    public TextView prizeView;

    /** What PayInfoRequest fills: this page, and the progress dialog it closes. */
    public static class ProductCallback implements PayCallback {
        public final PayFragment fragment;
        public final ProgressDialog progressDialog;

        public ProductCallback(PayFragment fragment, ProgressDialog progressDialog) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getParcelable returns null when the key is absent, and the check below replaces that
        // null with an empty PayIntentParams.
        payParams = args == null ? null : (PayIntentParams) args.getParcelable("com_velviria_pay_intent_params");
        if (payParams == null) {
            payParams = new PayIntentParams();
        }
        // Built here with the host activity so requestProductInfo can show its progress dialog
        // through it.
        dialogManager = new DialogManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay1_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productNameView = (TextView) view.findViewById(R.id.pay1_product_name);
        limitPriceLayout = view.findViewById(R.id.pay1_limit_price_layout);
        couponLayout = view.findViewById(R.id.pay1_coupon_layout);
        couponTitleView = (TextView) view.findViewById(R.id.pay1_coupon_title);
        originalPriceView = (TextView) view.findViewById(R.id.pay1_original_price);
        limitPriceView = (TextView) view.findViewById(R.id.pay1_limit_price);
        finalPriceView = (TextView) view.findViewById(R.id.pay1_final_price);
        countTimeTitleView = (TextView) view.findViewById(R.id.pay1_count_time_title);
        countTimeView = (TextView) view.findViewById(R.id.pay1_count_time);
        normalLayout = view.findViewById(R.id.pay1_normal_layout);
        productNumView = (TextView) view.findViewById(R.id.pay1_product_num);
        productPriceView = (TextView) view.findViewById(R.id.pay1_product_price);
        prizeView = (TextView) view.findViewById(R.id.pay1_prize);
        prizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon picker's answer comes back through onActivityResult under
                // REQUEST_PRIZE.
                startActivityForResult(new Intent(getActivity(), MMCPrizeActivity.class), REQUEST_PRIZE);
            }
        });
        // The first load starts only after every view is bound, because the product result fills
        // these views.
        requestProductInfo();
    }

    /** Loads the product (with the chosen coupon, if any) behind a progress dialog. */
    public void requestProductInfo() {
        // The dialog is shown before the request and handed to ProductCallback, so the response
        // path has the dialog it must close.
        ProgressDialog progressDialog = dialogManager.showProgressDialog(R.string.pay1_loading);
        String path = PRODUCT_PATH + payParams.productid;
        GetRequest<String> request = new GetRequest<>(OrderApi.buildApiUrl(path));
        // The HMAC headers are computed over the host, the method and the bare product path. The
        // prizeid parameter added below is not part of the path that is signed.
        request.headers(OrderApi.buildHmacHeaders(OrderApi.getApiHost(), request.getMethod().toString(), path));
        request.headers(OrderApi.buildCommonHeaders(getActivity()));
        // prizeid stays null until a coupon is chosen. After that it is sent on every reload,
        // because nothing here clears it.
        if (payParams.prizeid != null) {
            request.params("prizeid", payParams.prizeid);
        }
        request.execute(new PayInfoRequest(new ProductCallback(this, progressDialog)));
    }

    /** The retry dialog's confirm: load the product again. */
    public void retry() {
        requestProductInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIZE && resultCode == RESULT_PRIZE && data != null) {
            // The coupon id is stored in payParams rather than a local, so the reload below and
            // any later retry both send it.
            payParams.prizeid = data.getStringExtra("prize");
            prizeName = data.getStringExtra("prize_name");
            requestProductInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick calls from writing to countTimeView after the fragment
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
