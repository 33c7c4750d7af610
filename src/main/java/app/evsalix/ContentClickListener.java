/*
 * Handles a tap on a NormalHolder row of EvsaLixAdapter. A VIP-only bean sends a non-VIP user to
 * the adapter's clickVip callback; otherwise the row title goes to clickTopTwoItem. The icon, text
 * and holder arguments are not stored.
 */
package app.evsalix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import app.support2.AppHelpers;

import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_base.bean.EvsaLixBean;

public final class ContentClickListener implements View.OnClickListener {
    public final String title;
    public final EvsaLixBean bean;
    public final EvsaLixAdapter adapter;

    public ContentClickListener(String title, ImageView ivIcon, TextView tvTitle, TextView tvContent, EvsaLixAdapter adapter, RainViewHolder holder, EvsaLixBean bean) {
        this.title = title;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        if (bean != null) {
            // The VIP gate applies only when the login manager check passes and the bean is
            // flagged VIP-only; a missing default MMKV instance counts as not VIP.
            if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()") && bean.isVipUser()) {
                MMKV mmkv = MMKV.defaultMMKV();
                if (mmkv == null || !mmkv.decodeBool("kv_base_is_vip", false)) {
                    adapter.clickVip.invoke();
                    return;
                }
            }
            // With a null title the tap does nothing.
            if (title != null) {
                adapter.clickTopTwoItem.invoke(title);
            }
        }
    }
}
