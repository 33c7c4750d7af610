/*
 * A centered dialog for picking a dice price option from a three-column grid and then a pay
 * method. onCreate seeds the adapter's highlighted position from selectedIndex and records that
 * option's number in selectedNumber; each item tap moves the highlight, hands the list back to the
 * adapter and updates selectedNumber. PayDiceClickListener later reads selectedNumber and
 * payListener to report the choice.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.singlepay.MMCV3Pay;

import ui.recycler.adapter.OnItemClickListener;
import app.constellation.adapter.PayDiceAdapter;

import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceData;

/**
 * 摇骰子支付弹窗
 */
public final class PayDiceDialog extends Dialog {
    public final Activity activity;
    public final List<AskPriceData> priceList;
    /**
     * Must be a valid index into a non-empty priceList: onCreate calls priceList.get with it, and
     * an out-of-range value throws IndexOutOfBoundsException.
     */
    public final int selectedIndex;
    /**
     * Holds the number of the highlighted option, not its index; with selectedIndex 2 it starts as
     * priceList.get(2).getNumber().
     */
    public int selectedNumber;
    /**
     * Null unless the caller sets it; the WeChat and Alipay buttons then do nothing.
     */
    public PayWayListener payListener;

    public PayDiceDialog(Activity mContext, List<AskPriceData> mList, int selectedIndex) {
        super(mContext, R.style.LoadingDialog);
        this.activity = mContext;
        this.priceList = mList;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constellation_dialog_pay_dice);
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
        vRvOrder.setLayoutManager(new GridLayoutManager(activity, 3));
        PayDiceAdapter adapter = new PayDiceAdapter(activity, priceList);
        adapter.selectedPosition = (selectedIndex);
        RecyclerView vRvOrder2 = findViewById(R.id.vRvOrder);
        vRvOrder2.setAdapter(adapter);
        selectedNumber = (priceList.get(adapter.selectedPosition).getNumber());
        adapter.itemClickListener = new OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                adapter.selectedPosition = (position);
                adapter.setData(priceList);
                // Read after the position update so selectedNumber follows the tapped item, e.g. a
                // tap at position 4 stores priceList.get(4).getNumber().
                selectedNumber = (priceList.get(adapter.selectedPosition).getNumber());
            }
        };
        ((ImageView) findViewById(R.id.vIvClose)).setOnClickListener(new PayDiceClickListener(0, this));
        ((TextView) findViewById(R.id.vTvPayWeChat)).setOnClickListener(new PayDiceClickListener(1, this));
        ((TextView) findViewById(R.id.vTvPayAliPay)).setOnClickListener(new PayDiceClickListener(2, this));
    }

    /**
     * 支付方式选择监听
     */
    public interface PayWayListener {
        void onPayWaySelected(int number, MMCV3Pay.PayWay payWay);
    }

}
