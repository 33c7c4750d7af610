/*
 * Click handler for CeSuanFragment's top-right entry: it logs a fixed analytics event, then opens
 * the config item's content in WebBrowserActivity. It holds the config item and the fragment given
 * by CeSuanFragment.initView, which creates it only when that item exists.
 */
package app.fortune.cesuan.ui;

import android.content.Context;
import android.view.View;

import app.constellation2.ConstellationApp;
import app.login2.WebIntentParamsKt;

import lib.core.util.ViewClickListener;
import app.support.AnalyticsHelper;

import omg.xingzuo.liba_base.utils.OnlineDataManager;

import oms.mmc.app.WebBrowserActivity;

public final class TopRightClickListener extends ViewClickListener {
    public final OnlineDataManager.OnlineNormalImageBean bean;

    public final CeSuanFragment fragment;

    @Override
    public void onViewClick(View view) {
        String str = "v108_faxian_taluo_click：发现tab_右上角塔罗入口";
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), str, "发现tab_右上角塔罗入口");
        // The context is read at click time; if the fragment is detached it is null and no page
        // opens, though the event has already been logged.
        Context context = this.fragment.getContext();
        String content = this.bean.getContent();
        if (context != null) {
            WebBrowserActivity.startWithParams(context, WebIntentParamsKt.createWebIntentParams(content));
        }
    }

    public TopRightClickListener(OnlineDataManager.OnlineNormalImageBean onlineNormalImageBean, CeSuanFragment ceSuanFragment) {
        this.bean = onlineNormalImageBean;
        this.fragment = ceSuanFragment;
    }
}
