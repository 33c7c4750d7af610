/*
 * Runs the daily tarot draw: after showing a loading state, it asks the presenter to start the
 * draw and then reacts to the view callbacks it receives. A sign status of "100", or any sign
 * result, stores the returned card id and asks the presenter to load that day. When day data
 * arrives, showDayData keeps it and hands the card view to the presenter, and showDayEmpty shows
 * the kept card's cover and description text. The card view starts disabled and is enabled only
 * after vTvGo is tapped; a later tap on the card asks the presenter to load the reading. All
 * clicks go through one shared listener that dispatches on the view id.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import android.os.Build;
import app.util2.CommonUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.presenter.view.TaLuoDayView;
import media.image.ImageLoader;
import app.support2.AppHelpers;

import lib.core.util.ViewClickListener;

import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.TaLuoDaySignStatusData;
import omg.xingzuo.liba_core.bean.TaLuoDayData;
import omg.xingzuo.liba_core.bean.TaLuoDaySignData;
import omg.xingzuo.liba_core.bean.TaLuoDayTitleBean;
import omg.xingzuo.liba_core.mvp.contract.TaLuoDayContract;
import omg.xingzuo.liba_core.mvp.presenter.TaLuoDayPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoDayActivity extends BaseMvpActivity implements TaLuoDayView {
    public HashMap viewCache;
    /**
     * Set by showDayData and read by showDayEmpty; while it is still null, showDayEmpty only
     * notifies the presenter and leaves the card image and text unchanged.
     */
    public TaLuoDayData dayData;
    /**
     * Replaced by the card id from a sign status or sign result, which is then passed to the
     * presenter's loadDay.
     */
    public String cardId = "";
    /**
     * Dispatches by view id: vIvCard calls the presenter's loadTaLuo, vTvGo enables the card
     * through enableCardViews, and vFlClose finishes the activity. vTvResult, any other id and a
     * null view do nothing. The nested checks test the ids in that order and each branch returns,
     * so at most one action runs per click.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
            int cardViewId = R.id.vIvCard;
            if (viewId == null || viewId.intValue() != cardViewId) {
                int goViewId = R.id.vTvGo;
                if (viewId == null || viewId.intValue() != goViewId) {
                    int resultViewId = R.id.vTvResult;
                    if (viewId == null || viewId.intValue() != resultViewId) {
                        int closeViewId = R.id.vFlClose;
                        if (viewId != null && viewId.intValue() == closeViewId) {
                            TaLuoDayActivity.this.finish();
                            return;
                        }
                        return;
                    }
                    return;
                }
                TaLuoDayActivity.enableCardViews(TaLuoDayActivity.this);
                return;
            }
            TaLuoDayContract.Presenter presenter = TaLuoDayActivity.getPresenterOf(TaLuoDayActivity.this);
            if (presenter != null) {
                presenter.loadTaLuo();
            }
        }
    };

    /**
     * Casts the activity's presenter to the day contract; a null presenter stays null, and callers
     * check for that.
     */
    public static final TaLuoDayContract.Presenter getPresenterOf(TaLuoDayActivity taLuoDayActivity) {
        return (TaLuoDayContract.Presenter) taLuoDayActivity.presenter;
    }

    /**
     * Tells the presenter that both vClContent and vTvGo are selected, then enables the card view
     * even when there is no presenter. The card's click listener, set in initData, stays inert
     * until this runs.
     */
    public static final void enableCardViews(TaLuoDayActivity taLuoDayActivity) {
        TaLuoDayContract.Presenter presenter = (TaLuoDayContract.Presenter) taLuoDayActivity.presenter;
        if (presenter != null) {
            ConstraintLayout vClContent = (ConstraintLayout) taLuoDayActivity.findViewCached(R.id.vClContent);
            Intrinsics.checkExpressionValueIsNotNull(vClContent, "vClContent");
            presenter.onViewSelected(vClContent, true);
        }
        TaLuoDayContract.Presenter presenter2 = (TaLuoDayContract.Presenter) taLuoDayActivity.presenter;
        if (presenter2 != null) {
            TextView vTvGo = (TextView) taLuoDayActivity.findViewCached(R.id.vTvGo);
            Intrinsics.checkExpressionValueIsNotNull(vTvGo, "vTvGo");
            presenter2.onViewSelected(vTvGo, true);
        }
        ImageView vIvCard = (ImageView) taLuoDayActivity.findViewCached(R.id.vIvCard);
        Intrinsics.checkExpressionValueIsNotNull(vIvCard, "vIvCard");
        vIvCard.setEnabled(true);
    }

    @Override
    public void showDayData(TaLuoDayData taLuoDayData) {
        Intrinsics.checkParameterIsNotNull(taLuoDayData, "taLuoDayData");
        // The data is stored before the presenter is notified, so a later showDayEmpty can draw
        // from it; the card view is then passed to the presenter's onViewClick.
        this.dayData = taLuoDayData;
        TaLuoDayContract.Presenter presenter = (TaLuoDayContract.Presenter) this.presenter;
        if (presenter != null) {
            ImageView vIvCard = (ImageView) findViewCached(R.id.vIvCard);
            Intrinsics.checkExpressionValueIsNotNull(vIvCard, "vIvCard");
            presenter.onViewClick(vIvCard);
        }
    }

    @Override
    public void showDayEmpty() {
        TaLuoDayContract.Presenter presenter = (TaLuoDayContract.Presenter) this.presenter;
        if (presenter != null) {
            TextView vTvResult = (TextView) findViewCached(R.id.vTvResult);
            Intrinsics.checkExpressionValueIsNotNull(vTvResult, "vTvResult");
            presenter.onViewSelected(vTvResult, false);
        }
        // Without stored day data, only the result view's deselection above takes place.
        TaLuoDayData taLuoDayData = this.dayData;
        if (taLuoDayData != null) {
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String cover_url = taLuoDayData.getCover_url();
            ImageView vIvCard = (ImageView) findViewCached(R.id.vIvCard);
            int placeholder = R.drawable.xz_chart_main_bg_photo;
            // The cover is loaded into vIvCard only while the loader does not report the activity
            // as destroyed; the placeholder drawable covers the wait.
            if (!imageLoader.isActivityDestroyed(this)) {
                imageLoader.getLoader().loadUrlImage(this, vIvCard, cover_url, placeholder);
            }
            TextView vTvResult2 = (TextView) findViewCached(R.id.vTvResult);
            StringBuilder builder = AppHelpers.newBuilder(vTvResult2, "vTvResult");
            TaLuoDayTitleBean pai_ming = taLuoDayData.getPai_ming();
            // The text is the two descriptions joined by a comma, for example "A" and "B" give
            // "A,B"; a missing pai_ming makes StringBuilder append the text "null".
            StringBuilder builder1 = builder.append(pai_ming != null ? pai_ming.getDec() : null).append(",");
            TaLuoDayTitleBean pai_wei = taLuoDayData.getPai_wei();
            AppHelpers.setBuilderText(builder1, pai_wei != null ? pai_wei.getDec() : null, vTvResult2);
        }
    }

    @Override
    public void showSignStatus(final TaLuoDaySignStatusData taLuoDaySignStatusData) {
        Intrinsics.checkParameterIsNotNull(taLuoDaySignStatusData, "taLuoDaySignStatusData");
        // Only status "100" goes on to load the day; any other status leaves the loading state and
        // cardId as they were.
        if (Intrinsics.areEqual(taLuoDaySignStatusData.getStatus(), "100")) {
            this.showLoading(null);
            this.cardId = taLuoDaySignStatusData.getCard();
            taLuoDaySignStatusData.getBgm();
            TaLuoDayContract.Presenter taLuoDayContract$Presenter = (TaLuoDayContract.Presenter) this.presenter;
            if (taLuoDayContract$Presenter != null) {
                taLuoDayContract$Presenter.loadDay(this.cardId);
            }
        }
    }

    @Override
    public void showSignResult(final TaLuoDaySignData taLuoDaySignData) {
        Intrinsics.checkParameterIsNotNull(taLuoDaySignData, "taLuoDaySignData");
        // Unlike showSignStatus, no status is checked here: the result's card id always replaces
        // cardId, and that day is loaded.
        this.showLoading(null);
        this.cardId = taLuoDaySignData.getCard();
        taLuoDaySignData.getBgm();
        TaLuoDayContract.Presenter presenter = (TaLuoDayContract.Presenter) this.presenter;
        if (presenter != null) {
            presenter.loadDay(this.cardId);
        }
    }

    @Override
    public void initView() {
        // The title is set even though the top bar is hidden two lines below.
        setTitle(getString(R.string.constellation_taluo_day));
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23 ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.oms_mmc_transparent) : AppHelpers.getColorRes(R.color.oms_mmc_transparent));
        this.topBar.setVisible(false);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new TaLuoDayPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void initListener() {
        // The draw starts as soon as listeners are initialised, with the loading indicator shown
        // first.
        this.showLoading(null);
        TaLuoDayContract.Presenter taLuoDayContract$Presenter = (TaLuoDayContract.Presenter) this.presenter;
        if (taLuoDayContract$Presenter != null) {
            taLuoDayContract$Presenter.startDraw();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_taluo_day;
    }

    @Override
    public void initData() {
        ImageView vIvCard = (ImageView) findViewCached(R.id.vIvCard);
        vIvCard.setOnClickListener(this.clickListener);
        ImageView vIvCard2 = (ImageView) findViewCached(R.id.vIvCard);
        Intrinsics.checkExpressionValueIsNotNull(vIvCard2, "vIvCard");
        // The card begins disabled, so the listener set just above cannot fire until
        // enableCardViews runs after a tap on vTvGo.
        vIvCard2.setEnabled(false);
        FrameLayout vFlClose = (FrameLayout) findViewCached(R.id.vFlClose);
        vFlClose.setOnClickListener(this.clickListener);
        TextView vTvGo = (TextView) findViewCached(R.id.vTvGo);
        vTvGo.setOnClickListener(this.clickListener);
        TextView vTvResult = (TextView) findViewCached(R.id.vTvResult);
        vTvResult.setOnClickListener(this.clickListener);
    }

    /**
     * Looks up views by boxed id and caches them for the activity's lifetime; a null result is
     * stored as null and searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
