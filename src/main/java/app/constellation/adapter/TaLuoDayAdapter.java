/*
 * Binds tarot-of-the-day results to rows whose content depends on AppHelpers.checkManagerReady.
 * When it returns true, a row shows the title and reading and hides the login panel. Otherwise the
 * row hides the reading, shows the login panel with a button that calls clickLogin, and fills a
 * promotional line with the card title. Visibility is set before the null check on the bean, so
 * even a null item switches the row to the correct mode.
 */
package app.constellation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.TaLuoDayAdapterBean;
import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

/**
 * 今日塔罗牌列表适配器
 */
public final class TaLuoDayAdapter extends RainAdapter {

    /**
     * 点击登录
     */
    public Function0<Unit> clickLogin;

    /**
     * clickLogin is stored as given and is invoked on each tap of the login button.
     */
    public TaLuoDayAdapter(Activity activity, Function0<Unit> clickLogin) {
        super(activity);
        this.clickLogin = clickLogin;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.constellation_layout_taluo_day_result;
    }

    @Override
    public void convert(RainViewHolder holder, Object o, int position) {
        final TaLuoDayAdapterBean bean = (TaLuoDayAdapterBean) o;
        // This result is read on every bind, so rebinding after its state changes switches rows
        // between the reading view and the login view.
        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")){
            TextView vTvContent = holder.getTextView(R.id.vTvContent);
            if (vTvContent!=null){
                vTvContent.setVisibility(View.VISIBLE);
            }
            LinearLayout vLlLogin = (LinearLayout) holder.findChildView(R.id.vLlLogin);
            if (vLlLogin!=null){
                vLlLogin.setVisibility(View.GONE);
            }

            // A null bean stops here, after visibility is set but before the title and reading
            // text are written.
            if (bean==null) return;

            TextView textView = holder.getTextView(R.id.vTvTitle);
            if (textView!=null){
                textView.setText(bean.getTitle());
            }

            TextView textView1 = holder.getTextView(R.id.vTvContent);
            if (textView1!=null){
                textView1.setText(bean.getContent());
            }
        }else {
            TextView vTvContent = holder.getTextView(R.id.vTvContent);
            if (vTvContent!=null){
                vTvContent.setVisibility(View.GONE);
            }
            LinearLayout vLlLogin = (LinearLayout) holder.findChildView(R.id.vLlLogin);
            if (vLlLogin!=null){
                vLlLogin.setVisibility(View.VISIBLE);
            }

            // The title is shown in both modes, but here it is written only when a bean exists.
            if (bean!=null){
                TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
                if (vTvTitle!=null){
                    vTvTitle.setText(bean.getTitle());
                }
            }

            TextView textView = holder.getTextView(R.id.vTvLogin);
            if (textView!=null){
                // A new listener is attached on every bind and replaces any earlier one on the
                // same view.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickLogin.invoke();
                    }
                });
            }

            // Without a bean the login button still works, but the promotional line is left as it
            // was.
            if (bean==null) return;

            String string = ConstellationApp.getInstance().getString(R.string.base_free_open_taluoday);

            // The card title fills the single placeholder of the base_free_open_taluoday string.
            // Arrays.copyOf to length 1 passes the same one-element argument array.
            String format = String.format(string, Arrays.copyOf(new Object[]{bean.getTitle()}, 1));

            TextView textView2 = holder.getTextView(R.id.vTvVip);
            if (textView2!=null){
                textView2.setText(format);
            }
        }
    }
}
