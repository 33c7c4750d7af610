/*
 * Displays a list of AlloyData records fetched from the server, and opens a record's URL in
 * ShareWebActivity when a logged-in user taps it. initView sets up the status bar, the
 * RecyclerView and an empty-state view. initListener shows loading and requests the first page
 * through HttpApi. showAlloyPage then fills records, the same list the adapter was built on. Views
 * are looked up through getCachedView, which memoizes findViewById.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.constellation.adapter.AlloyHistoryAdapter;
import app.constellation2.ConstellationApp;
import app.login.LoginMsgHandler;
import app.login2.HttpApi;
import app.presenter.callback.StarAlloyPageCallback;
import app.presenter.view.StarAlloyView;
import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.util2.CommonUtils;
import lib.core.util.ViewClickListener;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyNoticeData;
import omg.xingzuo.liba_core.bean.StarAlloyResultData;
import omg.xingzuo.liba_core.mvp.contract.StarAlloyContract;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;

/**
 * @Description: 明星合盘记录
 */
public final class StarAlloyRecordActivity extends BaseMvpActivity implements StarAlloyView {
    /**
     * Lazily created map from view id to the View found for it; only getCachedView fills it.
     */
    public HashMap viewCache;
    public AlloyHistoryAdapter recordAdapter;
    /**
     * 1-based page number sent with the request; showAlloyPage treats page 1 as a fresh load that
     * replaces records.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Handed to the adapter at construction and again through setData, so the click position and
     * the adapter's rows index the same list.
     */
    public ArrayList<AlloyData> records = new ArrayList<>();

    @Override
    public void initView() {
        // 沉浸式状态栏
        int color;
        // API 23 (M) and newer resolve the transparent colour through the application Resources
        // helper, and older levels use the plain colour lookup; either value goes to the
        // status-bar tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources res = ConstellationApp.getInstance().getResources();
            color = AppHelpers.getThemedColor(res, R.color.oms_mmc_transparent);
        } else {
            color = AppHelpers.getColorRes(R.color.oms_mmc_transparent);
        }
        CommonUtils.applyStatusBarTint(this, color);
        topBar.setVisible(false);


        //统计-查看明星合盘记录
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(),
                "v107_star_record_page_show：明星合盘页-查看明星合盘记录","明星合盘页-查看明星合盘记录");

        ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).setEnableRefresh(false);
        // Pull-to-refresh is switched off above, so data arrives only through the request made in
        // initListener.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.vRvRecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new AlloyHistoryAdapter(this, records);

        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.vRvRecord);
        recyclerView2.setAdapter(recordAdapter);

        // AlloyHistoryAdapter is assignable to RainAdapter, so this passes whenever the adapter is
        // non-null. The empty layout is inflated against the RecyclerView for its layout params
        // but not attached (false), so the adapter decides when to show it.
        Object obj_empty = recordAdapter;
        if (obj_empty instanceof RainAdapter) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.constellation_layout_empty, (RecyclerView) getCachedView(R.id.vRvRecord), false);
            if (inflate != null) {
                ((RainAdapter) obj_empty).emptyView = inflate;
            }
            if (obj_empty != null) {
                ((RainAdapter) obj_empty).emptyEnabled = true;
            }
        }

    }

    @Override
    public void initListener() {
        showLoading(null);

        StarAlloyContract.Presenter alloyPresenter = (StarAlloyContract.Presenter) this.presenter;
        if (alloyPresenter != null) {
            int page = pageIndex;
            int size = pageSize;
            StarAlloyPresenter starPresenter = (StarAlloyPresenter) alloyPresenter;
            // Requests pageIndex (1 at start) with pageSize 10; the callback is given the
            // presenter and the requested page number.
            HttpApi.instance.fetchRecords(page, size, 0, new StarAlloyPageCallback(starPresenter, page), "star");
        }
    }

    @Override
    public void initData() {
        ((ImageView) getCachedView(R.id.vIvBack)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        if (recordAdapter instanceof RainAdapter) {
            recordAdapter.itemClickListener = new OnItemClickListener() {
                    @Override
                    public final void onItemClick(View view, int position) {

                    //先判断用户是否登录
                    LoginMsgHandler loginHandler = LoginMsgHandler.getMsgHandler();
                    // Without logged-in user info a tap does nothing. The position indexes records,
                    // the list the adapter was given.
                    if (loginHandler.userInfo != null) {
                        //跳转
                        ShareWebActivity.launch(StarAlloyRecordActivity.this, records.get(position).getUrl(),  getString(R.string.constellation_star_alloy),2);
                    }
                }
            };
        }

    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new StarAlloyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_star_alloy_record;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    // 缓存查找过的视图
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void showAlloyResult(StarAlloyResultData starAlloyResultData) {
    }

    @Override
    public void showStarAlloys(List<StarAlloyData> list) {
    }

    @Override
    public void showAlloyNotices(List<StarAlloyNoticeData> list) {
    }

    @Override
    public void showAlloyTotal(int i) {

        // Example: with pageIndex 3 and argument 5, pageIndex becomes 4; with pageIndex 1 it
        // becomes 0 whatever the argument. The load-more indicator is then closed as unsuccessful.
        pageIndex = (pageIndex > 1 ? (i - 1) : 0);

        ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).finishLoadMore(false);
    }

    @Override
    public void showAlloyPage(List<AlloyData> list, int i) {
        if (list != null) {
            // Page 1 replaces the previous contents; any other page appends to them. A null list
            // changes nothing.
            if (pageIndex == 1) {
                records.clear();
            }
            records.addAll(list);
            // A page shorter than pageSize is taken as the last one: with pageSize 10, a page of 7
            // items marks no more data, while 10 items finishes load-more normally.
            if (list.size() < pageSize) {
                ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).finishLoadMoreWithNoMoreData();
            } else {
                ((SmartRefreshLayout) getCachedView(R.id.vSmartRefreshLayout)).finishLoadMore(true);
            }
            RainAdapter rainAdapter = recordAdapter;
            if (rainAdapter == null) {
                return;
            }
            rainAdapter.setData(records);
        }
    }
}
