/*
 * Binds one titled group of tarot cards in a list row. The group's cards go into a nested
 * RecyclerView through a TarotCardAdapter, and the row's lock box is shown or hidden by row
 * position and login state. Card clicks go through a TarotMeanClickListener bound to this holder.
 * The tip and login texts get TarotItemClickListener instances with codes 0 and 1.
 */
package tarot.fate.holder;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support2.AppHelpers;
import app.tarot.adapter.TarotCardAdapter;
import app.tarot.dialog.MeanDialog;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

import com.example.tarot_lib.R;
import com.evnozo.tarot_lib.bean.TarotMeanListData;
import com.evnozo.tarot_lib.bean.TarotMeanListItem;
import com.evnozo.tarot_lib.holder.TarotMeanClickListener;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

import unnamed.TarotItemClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TarotListHolder extends ItemAdapter {

    public Function0<Unit> clickLogin;
    /**
     * Reused by every bind: it is cleared and refilled each time, so it holds the cards of the row
     * bound most recently.
     */
    public final List<TarotMeanListItem> items;
    public MeanDialog listener;

    public TarotListHolder(Activity mActivity, Function0<Unit> clickLogin) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        Intrinsics.checkParameterIsNotNull(clickLogin, "clickLogin");
        this.clickLogin = clickLogin;
        this.items = new ArrayList<>();
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.tarot_item_holder_tarot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, Object o2) {
        ItemViewHolder holder = (ItemViewHolder) holder1;
        TarotMeanListData item = (TarotMeanListData) o2;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        RecyclerView vRvTarot = (RecyclerView) holder.findView(R.id.vRvTarot);
        // Clearing first keeps a previously bound row's cards out; a null card list leaves the row
        // with an empty adapter.
        items.clear();
        List<TarotMeanListItem> mLists = item.getList();
        items.addAll(mLists != null ? CollectionsKt.toMutableList(mLists) : new ArrayList<>());

        // A new adapter is made on each bind, so a recycled row view never keeps the previous
        // group's adapter or click callback.
        BaseRvAdapter adapter = new TarotCardAdapter();
        Intrinsics.checkExpressionValueIsNotNull(vRvTarot, "vRvTarot");
        vRvTarot.setAdapter(adapter);
        adapter.addItems(items, -1, false);


        holder.setText3(R.id.vTvTitle, item.getTitle());

        //点击初始化完整牌义
        adapter.clickCallback = new TarotMeanClickListener(this);

        // The first row is unlocked whatever the login check returns. Both views are set
        // explicitly because row views are recycled.
        if (getPosition(holder) == 0) {
            holder.findView(R.id.vLlLockBox).setVisibility(View.GONE);
            holder.findView(R.id.vRvTarot).setVisibility(View.VISIBLE);
            AppHelpers.setViewAlpha(holder, R.id.vLlLockBox, "holder.getView<LinearLayout>(R.id.vLlLockBox)", 14f);
        } else {
            // Later rows unlock only when the login handler check passes, and the tip text is then
            // hidden too.
            if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                holder.findView(R.id.vLlLockBox).setVisibility(View.GONE);
                holder.findView(R.id.vRvTarot).setVisibility(View.VISIBLE);
                AppHelpers.setViewAlpha(holder, R.id.vLlLockBox, "holder.getView<LinearLayout>(R.id.vLlLockBox)", 14f);
                TextView vTvTipContent = (TextView) holder.findView(R.id.tv_tip_content);
                vTvTipContent.setVisibility(View.GONE);
            } else {
                holder.findView(R.id.vLlLockBox).setVisibility(View.VISIBLE);
                AppHelpers.setViewAlpha(holder, R.id.vLlLockBox, "holder.getView<LinearLayout>(R.id.vLlLockBox)", 14f);
                holder.findView(R.id.vRvTarot).setVisibility(View.GONE);
                TextView vTvTipContent = (TextView) holder.findView(R.id.tv_tip_content);
                vTvTipContent.setVisibility(View.VISIBLE);
                // The tip puts the group title into the login prompt. When tapped, it hands code 0
                // and this holder to TarotItemClickListener.
                String tip = String.format("登录开启完整%s组", item.getTitle());
                vTvTipContent.setText(tip);
                vTvTipContent.setOnClickListener(new TarotItemClickListener(0, this));
            }
        }

        TextView vTvLogin = (TextView) holder.findView(R.id.vTvLogin);
        // The login text gets code 1 on every bind, whether the row is locked or not.
        vTvLogin.setOnClickListener(new TarotItemClickListener(1, this));
    }

}
