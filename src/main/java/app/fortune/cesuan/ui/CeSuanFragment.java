/*
 * Shows a pull-to-refresh list of CeSuanEntity items and routes clicks on their materials to a web
 * page and an analytics event. initView sets the statistics key, shows a loading state and builds
 * the adapter over the shared entities list. initData and each pull-to-refresh ask the presenter
 * through submitQuestion with that key. The presenter answers through showCeSuanResult, which
 * replaces the list, ends the refresh and redraws. A top-right text entry appears only when an
 * online config item is present, and view lookups go through findView, whose cache onDestroyView
 * empties.
 */
package app.fortune.cesuan.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.view.CeSuanView;
import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;
import app.constellation.util.AppInfoKt;
import app.login2.WebIntentParamsKt;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.support.AnalyticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.cesuan.core.ui.adapter.CeSuanAdapter;
import lib.cesuan.core.ui.listener.MaterialClickListener;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.utils.OnlineDataManager;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.CeSuanContract;
import omg.xingzuo.liba_core.mvp.presenter.CeSuanPresenter;

import oms.mmc.app.WebBrowserActivity;
import online.config.OnlineConfigUtils;

public final class CeSuanFragment extends BaseMvpFragment implements CeSuanView {
    /**
     * Backing list shared with the adapter; showCeSuanResult clears and refills it in place on
     * each successful answer, so the adapter keeps pointing at the current items.
     */
    public ArrayList<CeSuanEntity> entities = new ArrayList<>();
    public CeSuanAdapter adapter;
    /**
     * Raw map from view id to the View found for it; findView creates it lazily and onDestroyView
     * empties it, so a recreated hierarchy is not served views from the old one.
     */
    public HashMap viewCache;

    /**
     * Key passed to submitQuestion and used as the event name for material clicks; initView
     * replaces it with the Huawei variant on that platform.
     */
    public String statisticsKey = "pick_cesuan";

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_ce_suan;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new CeSuanPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void initListener() {
        ((SmartRefreshLayout) findView(R.id.vSmartRefreshLayout)).setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
                // presenter comes from the base class; when none is attached the refresh sends no
                // request.
                CeSuanContract.Presenter ceSuanPresenter = (CeSuanContract.Presenter) presenter;
                if (ceSuanPresenter != null) {
                    ceSuanPresenter.submitQuestion(statisticsKey);
                }
            }
        });
    }

    @Override
    public void initData() {
        CeSuanContract.Presenter ceSuanPresenter = (CeSuanContract.Presenter) this.presenter;
        if (ceSuanPresenter != null) {
            ceSuanPresenter.submitQuestion(statisticsKey);
        }
    }

    @Override
    public void initView() {
        // The Huawei key only reaches requests and click events issued after this line has run.
        if (AppInfoKt.isHuawei()) {
            statisticsKey = "pick_cesuan_huawei";
        }
        // The loading state stays until showCeSuanResult calls dismissLoading, which it does on
        // both success and failure.
        showLoading(null);
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "v108_faxian_tab_show：发现导航栏", "发现导航栏（tab3）");
        ((SmartRefreshLayout) findView(R.id.vSmartRefreshLayout)).setEnableLoadMore(false);

        RecyclerView vRvCe = (RecyclerView) findView(R.id.vRvCe);
        vRvCe.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same entities list; its click listener dispatches on the material's
        // content_type and then, whatever the type, logs the material's statistics value.
        CeSuanAdapter mCeSuanAdapter = new CeSuanAdapter(getActivity(), entities, new MaterialClickListener() {
            @Override
            public void onMaterialClick(Activity activity, CeSuanEntity.MaterialBean materialBean) {
                String content_type = materialBean.getContent_type();
                if (content_type != null) {
                    // Each case is confirmed with equals, so only the exact strings "internal-url"
                    // and "model" enter a branch; any other type, or a null type, goes straight on
                    // to the statistics log.
                    switch (content_type.hashCode()) {
                        case -81110433:
                            if (content_type.equals("internal-url")) {
                                Context context = getContext();
                                String content = materialBean.getContent();
                                // getContext is null once the fragment is detached; the click then
                                // opens nothing but still logs its statistics.
                                if (context != null) {
                                    WebBrowserActivity.startWithParams(context, WebIntentParamsKt.createWebIntentParams(content));
                                }
                            }
                            break;
                        case 104069929:
                            if (content_type.equals("model")) {
                                materialBean.getContent();
                            }
                            break;
                        default:
                            break;
                    }
                }
                String statistics = materialBean.getStatistics();
                // A null or zero-length statistics value logs no event; any other value is sent
                // under statisticsKey.
                if (!(statistics == null || statistics.length() == 0)) {
                    AnalyticsHelper.logEventWithValue(getContext(), statisticsKey, materialBean.getStatistics());
                }
            }
        });
        this.adapter = mCeSuanAdapter;
        adapter.expanded = true;
        RecyclerView vRvCe2 = (RecyclerView) findView(R.id.vRvCe);
        vRvCe2.setAdapter(adapter);

        // When the config item is present its title labels the top-right TextView and a click
        // opens its content; otherwise the TextView is hidden.
        OnlineDataManager.OnlineNormalImageBean onlineImageBean = OnlineConfigUtils.getNormalImageBean("xz_cesuan_top_right", "");
        if (onlineImageBean != null) {
            TextView vTvRight = (TextView) findView(R.id.vTvRight);
            vTvRight.setVisibility(View.VISIBLE);
            TextView vTvRight2 = (TextView) findView(R.id.vTvRight);
            vTvRight2.setText(onlineImageBean.getTitle());
            ((TextView) findView(R.id.vTvRight)).setOnClickListener(new TopRightClickListener(onlineImageBean, this));
        } else {
            TextView vTvRight3 = (TextView) findView(R.id.vTvRight);
            vTvRight3.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCeSuanResult(boolean isSuccess, List<? extends CeSuanEntity> entity, String errorMsg) {
        // On failure the previous list stays on screen and the refresh is only marked as failed.
        dismissLoading();
        if (isSuccess) {
            // Clearing before adding makes each success replace the items rather than append; a
            // null entity list leaves the list empty.
            entities.clear();
            if (entity != null) {
                entities.addAll(entity);
            }
            ((SmartRefreshLayout) findView(R.id.vSmartRefreshLayout)).finishRefresh(true);
            if (adapter != null) {
                ArrayList<CeSuanEntity> arrayList = entities;
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                // data points at the same entities list, and clickPosition is reset to -1 so no
                // earlier selection carries over to the new items before the full redraw.
                adapter.data = arrayList;
                adapter.clickPosition = -1;
                adapter.notifyDataSetChanged();
            }
        } else {
            ((SmartRefreshLayout) findView(R.id.vSmartRefreshLayout)).finishRefresh(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so findView looks them up again for the
        // next one; the map may still be null if findView never ran.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up views by id and caches them until the view is destroyed.
    public View findView(int id) {
        // The map is created on first use rather than at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) viewCache.get(id);
        if (view2 != null) {
            return view2;
        }
        View view = getView();
        // Before the root view exists or after it is gone, nothing is cached and null is returned,
        // so a later call searches again.
        if (view == null) {
            return null;
        }
        View viewById = view.findViewById(id);
        // A null from findViewById is stored as well, but the get check above treats a stored null
        // as a miss and searches again next time.
        viewCache.put(id, viewById);
        return viewById;
    }
}
