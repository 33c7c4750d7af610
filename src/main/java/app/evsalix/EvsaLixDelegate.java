/*
 * Binds an EvsaLixBean row whose look depends on the login state at bind time. Logged-in users see
 * the ll_main block with the bean's content and an optional second line, tappable through
 * BeanTapListener. Logged-out users see only the ll_example block with the first line, tappable
 * through BeanClickListener. ll_share is hidden in both cases. The constructor keeps its click
 * callback in onClickLayout and does not store the Activity argument.
 */
package app.evsalix;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.bean.EvsaLixBean;

import app.login.LoginMsgHandler;

import kotlin.jvm.functions.Function1;

public final class EvsaLixDelegate extends ItemAdapter<EvsaLixBean, RecyclerView.ViewHolder> {

    public EvsaLixDelegate(Activity activity, Function1<? super EvsaLixBean, kotlin.Unit> clickLayout) {
        this.onClickLayout = clickLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_adapter_item_bottom_jump_bottom_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, EvsaLixBean item) {
        // Both casts throw ClassCastException unless the adapter passes an ItemViewHolder and a
        // EvsaLixBean.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        EvsaLixBean baseEvsaLixBean = item;
        // Login state is checked on every bind, so rebinding after a login change switches the row
        // to the other block.
        if (LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            LinearLayout ll_main = (LinearLayout) holder.findView(R.id.ll_main);
            ll_main.setVisibility(View.VISIBLE);
            LinearLayout ll_share = (LinearLayout) holder.findView(R.id.ll_share);
            ll_share.setVisibility(View.GONE);
            LinearLayout ll_example = (LinearLayout) holder.findView(R.id.ll_example);
            ll_example.setVisibility(View.GONE);
            ((LinearLayout) holder.findView(R.id.ll_main)).setOnClickListener(new BeanTapListener(this, holder, baseEvsaLixBean));
            TextView  tv_content = (TextView) holder.findView(R.id.tv_content);
            tv_content.setText(baseEvsaLixBean.getContent());
            // An empty or null second line hides tv_content2.
            if (TextUtils.isEmpty(baseEvsaLixBean.getContent2())) {
                ((TextView) holder.findView(R.id.tv_content2)).setVisibility(View.GONE);
                return;
            }
            // content2 is non-empty here, so the view is made visible again, since a recycled
            // holder may have hidden it for an earlier bean.
            TextView  tv_content2 = (TextView) holder.findView(R.id.tv_content2);
            tv_content2.setVisibility(View.VISIBLE);
            TextView  tv_content3 = (TextView) holder.findView(R.id.tv_content2);
            tv_content3.setText(baseEvsaLixBean.getContent2());
            return;
        }
        // Logged-out path shows the example block with only the first content line.
        LinearLayout ll_main2 = (LinearLayout) holder.findView(R.id.ll_main);
        ll_main2.setVisibility(View.GONE);
        LinearLayout ll_share2 = (LinearLayout) holder.findView(R.id.ll_share);
        ll_share2.setVisibility(View.GONE);
        LinearLayout ll_example2 = (LinearLayout) holder.findView(R.id.ll_example);
        ll_example2.setVisibility(View.VISIBLE);
        ((LinearLayout) holder.findView(R.id.ll_example)).setOnClickListener(new BeanClickListener(this, holder, baseEvsaLixBean));
        TextView tv_content = (TextView) holder.findView(R.id.tv_content);
        tv_content.setText(baseEvsaLixBean.getContent());
    }

    public Function1<? super EvsaLixBean, kotlin.Unit> onClickLayout;
}
