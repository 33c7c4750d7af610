/*
 * Switches a frame between loading, failed and empty panels and the caller's real content view.
 * The constructor inflates the panel layout and then looks up each panel with initViews.
 * updateState maps an integer state onto these panels and starts or stops the loading animation to
 * match. The failed state reuses setFail, which also attaches the reload listener.
 */
package com.talvavan.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 加载状态控件
 */
public class LoadStateView extends FrameLayout {

    public ViewGroup waitLayout;
    public ViewGroup failLayout;
    public ViewGroup noneLayout;
    public AnimationDrawable loadingAnim;
    public ImageView emptyImage;
    public TextView emptyText;

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pay_loadstatus_view, this);
        // initViews must run after inflate, since it finds the panels among the children just
        // added.
        initViews(false);
    }

    /**
     * States: 4 shows only the content view, 3 the empty panel, 2 the failed panel, and any other
     * value the loading panel. Every state except 4 falls through to hide the content view after
     * the switch.
     */
    public static void updateState(View view, LoadStateView loadStateView, int state, OnClickListener reloadListener) {
        switch (state) {
            case 4:
                // 隐藏当前加载状态控制控件，显示正常控件。
                loadStateView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                // 无数据
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.waitLayout.setVisibility(View.GONE);
                // loadingAnim is null when initViews ran with true, so each start or stop is
                // guarded.
                if (null != loadStateView.loadingAnim && loadStateView.loadingAnim.isRunning()) {
                    loadStateView.loadingAnim.stop();
                }
                loadStateView.failLayout.setVisibility(View.GONE);
                loadStateView.noneLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 加载失败
                loadStateView.setFail(reloadListener);
                break;
            default:
                // 显示当前加载状态控制控件，隐藏正常控件。
                loadStateView.setVisibility(View.VISIBLE);
                loadStateView.waitLayout.setVisibility(View.VISIBLE);
                if (null != loadStateView.loadingAnim && !loadStateView.loadingAnim.isRunning()) {
                    loadStateView.loadingAnim.start();
                }
                loadStateView.failLayout.setVisibility(View.GONE);
                loadStateView.noneLayout.setVisibility(View.GONE);
                break;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * With true, loadingAnim is never assigned. Otherwise the loading image's background must be
     * an AnimationDrawable, or the cast throws.
     */
    public final void initViews(boolean enableLoadingProgressOnly) {
        setBackgroundColor(Color.WHITE);
        waitLayout = (ViewGroup) findViewById(R.id.pay_wait_loading_layout);
        if (!enableLoadingProgressOnly) {
            loadingAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.pay_wait_loading_img)).getBackground();
        }
        failLayout = (ViewGroup) findViewById(R.id.pay_wait_fail_layout);
        noneLayout = (ViewGroup) findViewById(R.id.pay_wait_none_layout);
        emptyImage = (ImageView) findViewById(R.id.pay_wait_empty_img);
        emptyText = (TextView) findViewById(R.id.pay_wait_empty_text);
    }

    public void setFail(OnClickListener l) {
        setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);
        if (null != loadingAnim && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
        failLayout.setVisibility(View.VISIBLE);
        // The whole failed panel is the click target for reloading, so a tap anywhere on it calls
        // l.
        failLayout.setOnClickListener(l);
        noneLayout.setVisibility(View.GONE);
    }
}
