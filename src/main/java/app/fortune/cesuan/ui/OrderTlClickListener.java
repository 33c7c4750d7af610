/*
 * Opens the online-configured order page when the order-plan row in MineFragment is tapped, using
 * the config bean that MineFragment passed in.
 */
package app.fortune.cesuan.ui;

import android.view.View;

import omg.xingzuo.liba_base.utils.OnlineDataManager;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.ShareWebActivity;
import lib.core.util.ViewClickListener;

/**
 * 打开在线配置的订单网页
 */
public final class OrderTlClickListener extends ViewClickListener {

    public final OnlineDataManager.OnlineNormalImageBean bean;

    public final MineFragment fragment;

    public OrderTlClickListener(OnlineDataManager.OnlineNormalImageBean bean, MineFragment fragment) {
        this.bean = bean;
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // Passes the bean's content, a localized title and -1 to ShareWebActivity.launch.
        ShareWebActivity.launch(this.fragment.getContext(), this.bean.getContent(), this.fragment.getString(R.string.constellation_order_tl), -1);
    }
}
