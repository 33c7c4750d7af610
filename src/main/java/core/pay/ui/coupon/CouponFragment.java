/*
 * Lists the user's coupons in a plain ListView, one formatted text row each. onCreate reads the
 * PayParams from the arguments. onViewCreated sets up the list and starts OrderApi.fetchCoupons
 * only when a user id exists. The callback hands the result to showCoupons, which fills the shared
 * adapter or switches the empty view's text on failure.
 */
package core.pay.ui.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;

import java.util.List;

import pay.order.OrderApi;
import pay.ui.ResultCallback;

/**
 * The user's coupons for the pay parameters in its arguments (PayParams under
 * PayParams.COM_MMC_PAY_INTENT_PARAMS, as PayActivity gets them): name, saving and expiry, soonest
 * first. A guest, or a failed load, sees the empty text.
 */
public class CouponFragment extends Fragment {
    public static final String TAG = "CouponFragment";

    public PayParams params;
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a value of another type both leave params null, and the instanceof
        // check also covers a null value.
        Object value = args == null ? null : args.getSerializable(PayParams.COM_MMC_PAY_INTENT_PARAMS);
        params = value instanceof PayParams ? (PayParams) value : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay1_coupon_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.pay1_coupon_list);
        emptyView = (TextView) view.findViewById(R.id.pay1_coupon_empty);
        // The ListView shows emptyView whenever the adapter has no rows, so a guest or an empty
        // result sees the layout's own text.
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // Without params or a user id no request is sent, and the list stays empty.
        if (params == null || TextUtils.isEmpty(params.getUserId())) {
            return;
        }
        // The request is tagged with TAG, and its result comes back through onResult, which passes
        // it straight to showCoupons.
        OrderApi.fetchCoupons(getActivity(), TAG, params.getUserId(), params.getCouponAppId(), params.getCouponRule(),
                params.getCouponExtend(), params.getCouponExtend2(), new ResultCallback<List<CouponModel>>() {
                    @Override
                    public void onResult(List<CouponModel> coupons) {
                        showCoupons(coupons);
                    }
                });
    }

    /**
     * A null list means the load failed: the rows are cleared and the empty text becomes
     * oms_mmc_web_net_no. An empty list keeps the layout's text.
     */
    public void showCoupons(List<CouponModel> coupons) {
        // Clearing first keeps a second result from being added below the first.
        adapter.clear();
        if (coupons == null) {
            emptyView.setText(R.string.oms_mmc_web_net_no);
            return;
        }
        for (CouponModel coupon : coupons) {
            // Each row fills pay1_coupon_row with the name, the saving and the expiry as its three
            // format arguments, in that order.
            adapter.add(getString(R.string.pay1_coupon_row, coupon.getName(), coupon.getSave(), coupon.getExpiredAt()));
        }
    }
}
