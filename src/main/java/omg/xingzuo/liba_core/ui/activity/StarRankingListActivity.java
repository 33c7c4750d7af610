/*
 * Shows a star ranking: the first three entries of page 1 go into fixed header views, and the
 * remaining entries go into a RecyclerView with load-more paging. initListener requests page 1
 * through SuperStarPresenter, and the load-more listener requests each next page. Results arrive
 * in showStar, which splits them between rankList (every entry) and restList (the adapter's data
 * from the fourth entry on). showStarMessage shows the error and, for pages after the first, puts
 * the adapter into its load-failed state; retry then requests the same page again. The load-more
 * and retry listeners share pageIndex.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.content.res.Resources;
import kotlin.collections.CollectionsKt;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.StarRankingAdapter;
import app.constellation2.ConstellationApp;
import media.image.ImageLoader;
import app.presenter.view.StarView;
import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.util2.CommonUtils;
import lib.core.util.ViewClickListener;
import ui.recycler.adapter.LoadMoreListener;
import ui.recycler.adapter.LoadMoreViewListener;
import ui.recycler.adapter.RainAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.base.baserainadapter.RainLoadMoreView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarArchive;
import omg.xingzuo.liba_core.bean.StarData;
import omg.xingzuo.liba_core.bean.StarDataX;
import omg.xingzuo.liba_core.bean.StarNoticeData;
import omg.xingzuo.liba_core.mvp.contract.SuperStarContract;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;

public final class StarRankingListActivity extends BaseMvpActivity implements StarView {
    /**
     * View-id cache filled by getCachedView.
     */
    public HashMap viewCache;
    public StarRankingAdapter rankingAdapter;
    /**
     * Entries shown in the list: everything after the top three of page 1, plus every entry of
     * later pages. The adapter is built on this list.
     */
    public ArrayList<StarDataX> restList = new ArrayList<>();
    /**
     * Every entry received, in order, including the top three shown in the header.
     */
    public ArrayList<StarDataX> rankList = new ArrayList<>();
    /**
     * 1-based page of the latest request; onLoadMore increments it before requesting, and a
     * failure does not roll it back.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Static accessor returning the presenter cast to the contract type; callers null-check the
     * result.
     */
    public static final SuperStarContract.Presenter getPresenter(StarRankingListActivity starRankingListActivity) {
        return (SuperStarContract.Presenter) starRankingListActivity.presenter;
    }
    @Override
    public void showStarError(String message) {
    }

    @Override
    public void showStarNotices(List<StarNoticeData> list) {
    }

    @Override
    public void showStarText(String text) {
    }

    @Override
    public void initView() {
        // 沉浸式状态栏
        int color;
        // 23 is API level M; newer devices resolve the transparent colour through the application
        // Resources helper, and older ones use the plain lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            Resources res = ConstellationApp.getInstance().getResources();
            color = AppHelpers.getThemedColor(res, R.color.oms_mmc_transparent);
        } else {
            color = AppHelpers.getColorRes(R.color.oms_mmc_transparent);
        }
        CommonUtils.applyStatusBarTint(this, color);
        topBar.setVisible(false);
        //统计-查看明星排行榜
        AnalyticsHelper.logEventWithValue(this,
                "V103_star_rankings_show：明星排行榜页","明星排行榜页");

        // The adapter shows restList, so the top three entries never appear in the RecyclerView.
        rankingAdapter = new StarRankingAdapter(this, restList);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.vRvRanking);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.vRvRanking);
        recyclerView2.setAdapter(rankingAdapter);
    }

    @Override
    public void initListener() {
        showLoading(null);
        SuperStarContract.Presenter presenter = (SuperStarContract.Presenter) this.presenter;
        if (presenter != null) {
            // Requests the first page with pageSize 20.
            presenter.loadSuperStar(pageIndex, pageSize, 0, null, null);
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
        RainAdapter myAdapter = rankingAdapter;
        if (myAdapter != null) {
            myAdapter.loadMoreListener = new LoadMoreListener() {
                @Override
                public final void onLoadMore() {
                    StarRankingListActivity activity = StarRankingListActivity.this;
                    // pageIndex is incremented before the request, so page 1 is followed by 2,
                    // then 3. A retry re-requests this new value.
                    int nextPage = ++activity.pageIndex;
                    SuperStarContract.Presenter presenter = (SuperStarContract.Presenter) activity.presenter;
                    if (presenter != null) {
                        presenter.loadSuperStar(nextPage, activity.pageSize, 0, null, null);
                    }
                }
            };
        }
        RainAdapter myAdapter2 = rankingAdapter;
        if (myAdapter2 != null) {
            myAdapter2.loadMoreViewListener = new LoadMoreViewListener() {
                @Override
                public void onRetryClick() {
                    // Retry reuses the current pageIndex without incrementing: if page 2 failed,
                    // pageIndex is still 2 and page 2 is requested again.
                    SuperStarContract.Presenter presenter = StarRankingListActivity.getPresenter(StarRankingListActivity.this);
                    if (presenter != null) {
                        presenter.loadSuperStar(pageIndex, pageSize, 0, null, null);
                    }
                }

                @Override
                public void onLoadFailedClick() {
                }

                @Override
                public void onLoadEndClick() {
                }
            };
        }

    }

    @Override
    public void showStar(int i, int i2, StarData starData2) {
        if (starData2 != null) {
            // i is the page the result belongs to; page 1 rebuilds both lists from scratch.
            if (i == 1) {
                this.rankList.clear();
                this.restList.clear();
                List<StarDataX> data = starData2.getData();
                int i4 = 0;
                if (data != null) {
                    this.rankList.addAll(data);
                    // Entries at index 3 and beyond go to restList. With 20 entries, indices 0 to
                    // 2 stay header-only and 17 go to the list.
                    Iterator<StarDataX> it2 = data.iterator();
                    int i5 = 0;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        int i6 = i5 + 1;
                        // The index can only be negative after counting past Integer.MAX_VALUE,
                        // which throws.
                        if (i5 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        } else if (i5 >= 3) {
                            this.restList.add((StarDataX) next);
                        }
                        i5 = i6;
                    }
                }
                // Binds the header: index 0 goes to the first slot, 1 to the second and 2 to the
                // third, and later indices are ignored. With only two entries, the third slot's
                // views are not touched.
                for (Object obj : this.rankList) {
                    int i7 = i4 + 1;
                    if (i4 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    StarDataX starDataX = (StarDataX) obj;
                    if (i4 == 0) {
                        Object obj2 = this.rankList.get(i4);
                        StarDataX starDataX2 = (StarDataX) obj2;
                        ImageView imageView = (ImageView) getCachedView(R.id.vIvFirst);
                        TextView textView = (TextView) getCachedView(R.id.vTvFirst);
                        TextView textView2 = (TextView) getCachedView(R.id.vTvFirstCare);
                        bindRankItem(starDataX2, imageView, textView, textView2);
                    } else if (i4 != 1) {
                        if (i4 == 2) {
                            Object obj3 = this.rankList.get(i4);
                            StarDataX starDataX3 = (StarDataX) obj3;
                            ImageView imageView2 = (ImageView) getCachedView(R.id.vIvThird);
                            TextView textView3 = (TextView) getCachedView(R.id.vTvThird);
                            TextView textView4 = (TextView) getCachedView(R.id.vTvThirdCare);
                            bindRankItem(starDataX3, imageView2, textView3, textView4);
                        }
                    } else {
                        Object obj4 = this.rankList.get(i4);
                        StarDataX starDataX4 = (StarDataX) obj4;
                        ImageView imageView3 = (ImageView) getCachedView(R.id.vIvSecond);
                        TextView textView5 = (TextView) getCachedView(R.id.vTvSecond);
                        TextView textView6 = (TextView) getCachedView(R.id.vTvSecondCare);
                        bindRankItem(starDataX4, imageView3, textView5, textView6);
                    }
                    i4 = i7;
                }
            } else {
                // Later pages append in full to both lists; none of their entries reach the
                // header.
                List<StarDataX> data2 = starData2.getData();
                if (data2 != null) {
                    this.rankList.addAll(data2);
                    this.restList.addAll(data2);
                }
            }
            List<StarDataX> data3 = starData2.getData();
            if (data3 != null) {
                // i2 is the requested page size. Example: 12 items for a request of 20 count as a
                // short page, which ends the list and stops further loading.
                if (data3.size() < i2) {
                    RainAdapter myAdapter = rankingAdapter;
                    if (myAdapter != null) {
                        myAdapter.loadMoreVisible = false;
                        myAdapter.loadMorePending = false;
                    }
                } else {
                    // A full page re-arms load-more: the footer view is reset when it is a
                    // RainLoadMoreView, and loading is marked visible and pending again.
                    RainAdapter myAdapter2 = rankingAdapter;
                    if (myAdapter2 != null) {
                        View view = myAdapter2.loadMoreView;
                        if (view != null && (view instanceof RainLoadMoreView)) {
                            ((RainLoadMoreView) view).reset();
                        }
                        myAdapter2.loadMoreVisible = true;
                        myAdapter2.loadMorePending = true;
                    }
                }
            }
            RainAdapter myAdapter3 = this.rankingAdapter;
            if (myAdapter3 != null) {
                // restList is handed to the adapter after every page, whether it was rebuilt or
                // appended to.
                myAdapter3.setData(this.restList);
            }
        }
    }

    @Override
    public void showStarEmpty() {
    }

    @Override
    public void showStarMessage(int i, int i2, String str) {
        // Only failures of later pages (i above 1) mark the load-more footer as failed; a page-1
        // failure just shows the message.
        showToast(str);
        if (i > 1) {
            RainAdapter myAdapter = rankingAdapter;
            if (myAdapter != null) {
                myAdapter.showLoadMoreFailed();
            }
        }
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new SuperStarPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_star_ranking_list;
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

    /**
     * Fills one header slot from an entry: a round avatar with a default icon, the name, and the
     * follow value formatted into the care string. When the entry has no archive nothing is set,
     * so the slot keeps what it showed before; starDataX itself must be non-null.
     */
    public final void bindRankItem(StarDataX starDataX, ImageView imageView, TextView textView, TextView textView2) {
        StarArchive archive = starDataX.getArchive();
        if (archive != null) {
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String avatar = archive.getAvatar();
            int defaultIcon = R.drawable.xz_default_data_icon;
            // Image loading is skipped once the activity is destroyed; the name and care text are
            // still set.
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImageToRound(this, imageView, avatar, defaultIcon);
            }
            textView.setText(archive.getName());
            int constellation_format_care_star = R.string.constellation_format_care_star;
            String follow = starDataX.getFollow();
            String string = ConstellationApp.getInstance().getString(constellation_format_care_star, follow);
            textView2.setText(string);
        }
    }
}
