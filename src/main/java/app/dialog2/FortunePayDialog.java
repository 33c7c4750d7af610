/*
 * A centered payment dialog for one item. onCreate lists the PayListBean entries in a vertical
 * RecyclerView, shows their summed price, and wires the close icon and pay button to
 * FortunePayClickListener. That listener reads itemId and payListener from this dialog and reports
 * the chosen pay way through PayCallback, so payListener must be assigned before the pay button is
 * tapped for anything to be reported.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.singlepay.MMCV3Pay;

import app.constellation.adapter.PayListAdapter;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.adapter.PayListBean;

/**
 * 运势付费弹窗
 */
public final class FortunePayDialog extends Dialog {
    public final Activity activity;
    public final int itemId;
    public final List<PayListBean> payList;
    /**
     * Left null by the constructor; callers set it directly after construction.
     */
    public PayCallback payListener;

    public FortunePayDialog(Activity mContext, int itemId, List<PayListBean> mPayList) {
        super(mContext, R.style.LoadingDialog);
        this.activity = mContext;
        this.itemId = itemId;
        this.payList = mPayList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constellation_dialog_pay_fortune);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        RecyclerView vRvOrder = findViewById(R.id.vRvOrder);
        vRvOrder.setLayoutManager(new LinearLayoutManager(this.activity));
        RecyclerView vRvOrder2 = findViewById(R.id.vRvOrder);
        vRvOrder2.setAdapter(new PayListAdapter(this.activity, payList));
        // A plain double sum, shown through string concatenation: prices 10.0 and 20.0 give
        // "¥30.0", and an empty list gives "¥0.0"; payList itself must be non-null.
        double money = 0.0d;
        for (PayListBean bean : payList) {
            money += bean.getPrice();
        }
        TextView vTvMoney = findViewById(R.id.vTvMoney);
        vTvMoney.setText("¥" + money);
        ((ImageView) findViewById(R.id.vIvClose)).setOnClickListener(new FortunePayClickListener(0, this));
        ((TextView) findViewById(R.id.vTvPay)).setOnClickListener(new FortunePayClickListener(1, this));
    }

    /**
     * 支付监听
     */
    public interface PayCallback {
        /**
         * itemId is the value passed to the dialog's constructor, not a position in the pay list.
         */
        void onPayWaySelected(int itemId, MMCV3Pay.PayWay payWay);
    }

}
