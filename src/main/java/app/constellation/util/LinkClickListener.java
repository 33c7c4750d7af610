/*
 * Click handler for an online image entry. It first records an analytics event when an event id is
 * set, then either hands the click to a supplied ImageClickListener or, when none is given, opens
 * the bean's content in the in-app web browser.
 */
package app.constellation.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.constellation2.ConstellationApp;
import app.login2.WebIntentParamsKt;
import omg.xingzuo.liba_base.utils.OnlineDataManager;
import oms.mmc.app.WebBrowserActivity;
import app.support.AnalyticsHelper;
import lib.core.util.ViewClickListener;

public final class LinkClickListener extends ViewClickListener {
    public final Activity activity;
    public final OnlineDataManager.OnlineNormalImageBean bean;
    public final String eventId;
    public final String eventLabel;
    public final ImageClickListener listener;

    @Override
    public void onViewClick(View view) {
        // A null or empty eventId skips logging; eventLabel is sent as the event's value.
        if(!TextUtils.isEmpty(eventId)) {
            AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), eventId, eventLabel);
        }
        // A supplied listener takes over fully. The built-in browser launch runs only without one,
        // and only when activity is non-null.
        if(listener == null) {
            String content = bean.getContent();
            if(activity != null) {
                WebBrowserActivity.startWithParams(activity, WebIntentParamsKt.createWebIntentParams(content));
            }
        } else {
            listener.onItemClick(view, bean);
        }
    }

    public LinkClickListener(String eventId, String eventLabel, ImageClickListener listener,
            Activity activity, OnlineDataManager.OnlineNormalImageBean bean) {
        super();
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.listener = listener;
        this.activity = activity;
        this.bean = bean;
    }
}
