/*
 * Binds one card-meaning row. Title and description are always set, then the item's type decides
 * whether the content box, a login lock or a VIP prompt is shown. Login state comes from
 * AppHelpers.checkManagerReady, and VIP state comes from the default MMKV store. Each locked
 * branch wires a MeanClickListener with its own code and returns early; the other paths end by
 * showing the content.
 */
package tarot.fate.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support2.AppHelpers;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

import com.example.tarot_lib.R;
import com.evnozo.tarot_lib.bean.TarotMeanItem;
import com.tencent.mmkv.MMKV;

import unnamed.MeanClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 牌义
 */
public final class TarotMeanHolder extends ItemAdapter {

    public Function0<Unit> clickLogin;
    public Function0<Unit> clickGoVip;

    public TarotMeanHolder(Activity activity, Function0<Unit> clickLogin, Function0<Unit> clickGoVip) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(clickLogin, "clickLogin");
        Intrinsics.checkParameterIsNotNull(clickGoVip, "clickGoVip");
        this.clickLogin = clickLogin;
        this.clickGoVip = clickGoVip;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.tarot_item_holder_mean;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, Object o2) {
        ItemViewHolder holder = (ItemViewHolder) holder1;
        TarotMeanItem item = (TarotMeanItem) o2;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The VIP box is hidden up front because only one branch shows it and row views are
        // recycled.
        holder.findView(R.id.vLlVip).setVisibility(View.GONE);
        holder.setText3(R.id.vTvMean, item.getTitle());
        holder.setText3(R.id.vTvMeanDesc,  item.getDec());

        //根据类型显示锁定和内容
        Integer type = item.getType();
        // Type 0 skips every check and shows content. Null counts as neither 0 nor 1, so it takes
        // the strictest path.
        if (type == null || type != 0) {
            Integer type1 = item.getType();
            if (type1 == null || type1 != 1) {
                // Types other than 0 and 1 first need login; a logged-out user gets the lock box
                // and a login click with code 2.
                if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                    holder.findView(R.id.vClLock).setVisibility(View.VISIBLE);
                    AppHelpers.setViewAlpha(holder, R.id.vClLock, "holder.getView<LinearLayout>(R.id.vClLock)", 14f);
                    holder.findView(R.id.vTvContentBox).setVisibility(View.GONE);
                    TextView vTvLogin = (TextView) holder.findView(R.id.vTvLogin);
                    vTvLogin.setOnClickListener(new MeanClickListener(2, this));
                    return;
                }


                // They then need VIP. A missing MMKV instance, or a false or absent kv_base_is_vip
                // flag, hides both content and lock and shows the VIP box, whose button uses code
                // 1. Example: type 2, logged in, flag false shows the VIP box.
                MMKV mmkv = MMKV.defaultMMKV();
                if (mmkv == null || !mmkv.decodeBool("kv_base_is_vip", false)) {
                    holder.findView(R.id.vTvContentBox).setVisibility(View.GONE);
                    LinearLayout vClLock = (LinearLayout) holder.findView(R.id.vClLock);
                    vClLock.setVisibility(View.GONE);
                    LinearLayout vLlVip = (LinearLayout) holder.findView(R.id.vLlVip);
                    vLlVip.setVisibility(View.VISIBLE);
                    TextView tv_go_vip = (TextView) holder.findView(R.id.tv_go_vip);
                    tv_go_vip.setOnClickListener(new MeanClickListener(1, this));
                    return;
                }
            } else if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                holder.findView(R.id.vClLock).setVisibility(View.VISIBLE);
                AppHelpers.setViewAlpha(holder, R.id.vClLock, "holder.getView<LinearLayout>(R.id.vClLock)", 14f);
                holder.findView(R.id.vTvContentBox).setVisibility(View.GONE);
                TextView vTvLogin = (TextView) holder.findView(R.id.vTvLogin);
                vTvLogin.setOnClickListener(new MeanClickListener(0, this));
                return;
            }
        }

        // Reached by type 0, by logged-in type 1, and by logged-in VIP users of other types.
        holder.findView(R.id.vClLock).setVisibility(View.GONE);
        holder.findView(R.id.vTvContentBox).setVisibility(View.VISIBLE);
        AppHelpers.setViewAlpha(holder, R.id.vClLock, "holder.getView<LinearLayout>(R.id.vClLock)", 14f);
    }
}
