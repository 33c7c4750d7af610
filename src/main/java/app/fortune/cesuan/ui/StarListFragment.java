/*
 * Shows a paged list of stars filtered by the "type" argument, and lets the user follow or
 * unfollow each one. lazyLoad shows a loading state and calls loadStars, which asks
 * SuperStarPresenter for the current page. The presenter reports back through showStar,
 * showStarMessage, showStarText or showStarError. showStar replaces the list on page 1 and appends
 * on later pages, then switches load-more on or off. The adapter's load-more hook increments page
 * and loads again. Tapping the care icon either asks for confirmation before unfollowing or sends
 * a follow request at once.
 */
package app.fortune.cesuan.ui;

import pay.order.OrderApi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import ui.recycler.adapter.LoadMoreListener;
import ui.recycler.adapter.LoadMoreViewListener;
import ui.recycler.adapter.OnItemChildClickListener;
import ui.recycler.adapter.RainAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;
import app.presenter.callback.StarDeleteClickListener;
import app.presenter.callback.SuperStarCallback;
import app.presenter.view.StarView;
import app.constellation.adapter.StarAdapter;
import app.dialog2.MessageDialog;
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.base.baserainadapter.RainLoadMoreView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarArchive;
import omg.xingzuo.liba_core.bean.StarData;
import omg.xingzuo.liba_core.bean.StarDataX;
import omg.xingzuo.liba_core.bean.StarNoticeData;
import omg.xingzuo.liba_core.mvp.contract.SuperStarContract;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;
import omg.xingzuo.liba_core.ui.activity.SuperStarWeatherAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StarListFragment extends BaseMvpFragment implements StarView {
    public StarAdapter starAdapter;
    public HashMap viewCache;
    /**
     * Filter chosen in initView. 0 sends no gender with flag "1", 1 sends "male" and 2 sends
     * "female" with flag "0"; any other value makes loadStars do nothing.
     */
    public int type = 0;
    public ArrayList<StarDataX> starList = new ArrayList<>();
    /**
     * One-based page number. showStar treats page 1 as a fresh list and clears the old entries.
     */
    public int page = 1;
    /**
     * Also decides when paging stops: showStar ends load-more once a page returns fewer than this
     * many items.
     */
    public int pageSize = 20;

    public static final StarListFragment newInstance(Bundle bundle) {
        StarListFragment starListFragment = new StarListFragment();
        starListFragment.setArguments(bundle);
        return starListFragment;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new SuperStarPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.constellation_layout_vp_star;
    }

    @Override
    public final void initView() {
        // With no arguments or no "type" key, type stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = arguments.getInt("type", 0);
        }
        // The adapter is built on starList itself, and showStar later passes that same list to
        // setData after changing it.
        this.starAdapter = new StarAdapter(getActivity(), this.starList);
        // Assumes the fragment's view already exists; findViewCached would return null otherwise
        // and setLayoutManager would throw.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.vRvStar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.vRvStar);
        recyclerView2.setAdapter(this.starAdapter);
    }

    @Override
    public final void initData() {
        // Needs initView to have run first; if starAdapter is still null, none of these listeners
        // are installed.
        RainAdapter rainAdapter = this.starAdapter;
        if (rainAdapter != null) {
            rainAdapter.loadMoreListener = new LoadMoreListener() {
                @Override
                public final void onLoadMore() {
                    StarListFragment starListFragment = StarListFragment.this;
                    // page is raised before the request. If that page fails, showStarMessage shows
                    // the failed footer, and retry calls loadStars without changing page, so it
                    // requests the same page number again.
                    starListFragment.page++;
                    starListFragment.loadStars();
                }
            };
        }
        RainAdapter rainAdapter2 = this.starAdapter;
        if (rainAdapter2 != null) {
            rainAdapter2.loadMoreViewListener = new LoadMoreViewListener() {
                @Override
                public final void onLoadFailedClick() {
                }

                @Override
                public final void onLoadEndClick() {
                }

                @Override
                public final void onRetryClick() {
                    StarListFragment.reloadStars(StarListFragment.this);
                }
            };
        }
        RainAdapter rainAdapter3 = this.starAdapter;
        if (rainAdapter3 != null) {
            // Only the care icon reports child clicks, so position always refers to the row whose
            // icon was tapped.
            rainAdapter3.childClickViewIds = new int[]{R.id.vIvCare};
            rainAdapter3.itemChildClickListener = new OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(View view, int position) {
                    // An is_follow of 1 leads to the unfollow confirmation, using the star's
                    // archive id and name. Any other value posts a follow request with the star's
                    // own id.
                    if (StarListFragment.this.starList.get(position).is_follow() == 1) {
                        StarArchive archive = StarListFragment.this.starList.get(position).getArchive();
                        if (archive != null) {
                            SuperStarContract.Presenter presenter = (SuperStarContract.Presenter) StarListFragment.this.presenter;
                            if (presenter != null) {
                                String id2 = archive.getId();
                                String name = archive.getName();
                                SuperStarPresenter superStarPresenter = (SuperStarPresenter) presenter;
                                Activity activity = superStarPresenter.activity;
                                // The dialog needs the presenter's activity; without one the tap
                                // does nothing.
                                if (activity != null) {
                                    String message = ConstellationApp.getInstance().getString(R.string.constellation_format_cancel_care_star, name);
                                    new MessageDialog(activity, true, message, new StarDeleteClickListener(superStarPresenter, name, id2), null, null, false, 112).show();
                                }
                            }
                        }
                    } else {
                        StarListFragment starListFragment = StarListFragment.this;
                        SuperStarContract.Presenter presenter = (SuperStarContract.Presenter) starListFragment.presenter;
                        if (presenter != null) {
                            String id3 = starListFragment.starList.get(position).getId();
                            SuperStarPresenter superStarPresenter2 = (SuperStarPresenter) presenter;
                            BaseView baseView = superStarPresenter2.view;
                            if (baseView != null) {
                                // The loading state is shown before the request. SuperStarCallback
                                // gets the presenter and the star id so it can handle the reply
                                // for that star.
                                baseView.showLoading(null);
                            }
                            HttpApi httpApi = HttpApi.instance;
                            SuperStarCallback callback = new SuperStarCallback(superStarPresenter2, id3);
                            // The same care path is passed to buildHmacHeaders together with the
                            // request's method name. A change to the path applies to both the URL
                            // and the signature.
                            String url = ApiConfig.API_XZ_BASE_URL + ApiConfig.careStarPath;
                            PostRequest request = new PostRequest<>(url);
                            Request request1 = (PostRequest) request.headers(httpApi.defaultHeaders());
                            // The method name is taken from the request object, so the signed
                            // method always matches the request being sent.
                            String method = request.getMethod().toString();
                            ((PostRequest) ((PostRequest) ((PostRequest) request1.headers(OrderApi.buildHmacHeaders(null, method,
                                    ApiConfig.careStarPath))).headers(httpApi.tokenHeaders())).params("star_id", id3, new boolean[0])).execute(callback);
                        }
                    }
                }
            };
        }
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void lazyLoad() {
        // Shows loading and then loads whatever page is current, which is 1 unless load-more has
        // already moved it on.
        showLoading(null);
        loadStars();
    }

    public final void loadStars() {
        SuperStarContract.Presenter presenter;
        int size;
        int pageIndex;
        String gender;
        String flag;
        int listType = this.type;
        if (listType == 0) {
            presenter = (SuperStarContract.Presenter) this.presenter;
            if (presenter != null) {
                pageIndex = this.page;
                size = this.pageSize;
                gender = null;
                flag = "1";
            } else {
                return;
            }
        } else if (listType == 1) {
            presenter = (SuperStarContract.Presenter) this.presenter;
            if (presenter != null) {
                pageIndex = this.page;
                size = this.pageSize;
                gender = "male";
                flag = "0";
                presenter.loadSuperStar(pageIndex, size, 0, gender, flag);
                return;
            }
            return;
        } else if (listType == 2) {
            presenter = (SuperStarContract.Presenter) this.presenter;
            if (presenter != null) {
                pageIndex = this.page;
                size = this.pageSize;
                gender = "female";
                flag = "0";
                presenter.loadSuperStar(pageIndex, size, 0, gender, flag);
                return;
            }
            return;
        } else {
            return;
        }
        // Only type 0 reaches this call; types 1 and 2 call the presenter and return above.
        presenter.loadSuperStar(pageIndex, size, 0, gender, flag);
    }

    /**
     * Static entry used by the retry callback in initData; it reloads the current page without
     * changing it.
     */
    public static final void reloadStars(StarListFragment starListFragment) {
        starListFragment.loadStars();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same cache rules as the order list: a cached null counts as a miss, and before the view
     * exists it returns null without caching.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public final void showStar(int page, int pageSize, StarData starData) {
        // A null starData leaves the list, the footer and the adapter unchanged.
        if (starData != null) {
            if (page == 1) {
                // The list is cleared even when the page data is null, so a failed first page
                // leaves an empty list.
                this.starList.clear();
                List<StarDataX> data = starData.getData();
                if (data != null) {
                    this.starList.addAll(data);
                }
            } else {
                List<StarDataX> data2 = starData.getData();
                if (data2 != null) {
                    this.starList.addAll(data2);
                }
            }
            List<StarDataX> data3 = starData.getData();
            if (data3 != null) {
                // A short page is the last one, ends the list and stops paging. For example, 12
                // items with pageSize 20. A full page resets the footer and re-arms load more.
                if (data3.size() < pageSize) {
                    RainAdapter rainAdapter = this.starAdapter;
                    if (rainAdapter != null) {
                        rainAdapter.loadMoreVisible = false;
                        rainAdapter.loadMorePending = false;
                    }
                } else {
                    RainAdapter rainAdapter2 = this.starAdapter;
                    if (rainAdapter2 != null) {
                        View loadMoreView = rainAdapter2.loadMoreView;
                        // Only a RainLoadMoreView footer is reset; other footer views keep their
                        // state while load-more is re-armed.
                        if (loadMoreView != null && loadMoreView instanceof RainLoadMoreView) {
                            ((RainLoadMoreView) loadMoreView).reset();
                        }
                        rainAdapter2.loadMoreVisible = true;
                        rainAdapter2.loadMorePending = true;
                    }
                }
            }
            RainAdapter rainAdapter3 = this.starAdapter;
            if (rainAdapter3 != null) {
                // The same starList instance is handed over on every page, so the adapter always
                // shows the whole accumulated list.
                rainAdapter3.setData(this.starList);
            }
        }
    }

    @Override
    public final void showStarError(String starId) {
        // The follow state is reset to 0 for that star only when the host is
        // SuperStarWeatherAddActivity; otherwise nothing happens.
        Activity activity = getActivity();
        SuperStarWeatherAddActivity addActivity = activity instanceof SuperStarWeatherAddActivity
                ? (SuperStarWeatherAddActivity) activity : null;
        if (addActivity != null) {
            addActivity.updateFollowState(0, starId);
        }
    }

    @Override
    public final void showStarEmpty() {
    }

    @Override
    public final void showStarMessage(int page, int pageSize, String message) {
        showToast(message);
        // A failure on page 1 only shows the toast. On later pages the footer also switches to its
        // failed state, which offers retry.
        if (page > 1) {
            RainAdapter rainAdapter = this.starAdapter;
            if (rainAdapter != null) {
                rainAdapter.showLoadMoreFailed();
            }
        }
    }

    @Override
    public final void showStarNotices(List<StarNoticeData> list) {
    }

    @Override
    public final void showStarText(String starId) {
        // Both the success toast and the follow state of 1 apply only inside
        // SuperStarWeatherAddActivity.
        Activity activity = getActivity();
        SuperStarWeatherAddActivity addActivity = activity instanceof SuperStarWeatherAddActivity
                ? (SuperStarWeatherAddActivity) activity : null;
        if (addActivity != null) {
            showToast(getString(R.string.constellation_care_success));
            addActivity.updateFollowState(1, starId);
        }
    }
}
