/*
 * Shows a turn-plate menu of tarot compilations and a close button. Tapping a plate child opens
 * TaLuoChooseQuestionActivity with the child's position as the "type" extra, and that screen maps
 * the value to a question set, so positions 0 to 3 yield questions and others an empty list.
 * Listeners are attached in initData, after initView has tinted the status bar and hidden the top
 * bar. The presenter's TarotView callbacks are left empty.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import android.content.Context;
import app.util2.CommonUtils;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.divination.gesture.ChildClickListener;
import app.presenter.view.TarotView;
import app.support2.AppHelpers;

import lib.core.util.ViewClickListener;

import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.widget.taluo.TurnPlateLayout;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.bean.TarotDetailData;
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoCompilationsActivity extends BaseMvpActivity implements TarotView {
    public HashMap viewCache;
    /**
     * Finishes the activity only when the clicked view's id is vFlClose; a null view gives a null
     * id and is ignored, as is any other id.
     */
    public final ViewClickListener closeListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
            int closeViewId = R.id.vFlClose;
            if (viewId != null && viewId.intValue() == closeViewId) {
                TaLuoCompilationsActivity.this.finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_taluo_compilations;
    }

    @Override
    public void initView() {
        // Same status-bar tinting as the question screen: a themed colour lookup on API 23 and
        // above, and the plain colour resource below it.
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23 ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.translucent) : AppHelpers.getColorRes(R.color.translucent));
        this.topBar.setVisible(false);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new TaLuoCompilationsPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        TurnPlateLayout vTurnPlateLayout = (TurnPlateLayout) findViewCached(R.id.vTurnPlateLayout);
        // Long clicks are only null-checked and do nothing else; a short click at position 2, for
        // example, starts the question screen with type 2.
        vTurnPlateLayout.setListener(new ChildClickListener() {
            @Override
            public void onChildLongClick(View view, int position) {
                Intrinsics.checkParameterIsNotNull(view, "view");
            }

            @Override
            public void onChildClick(View view, int position) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Context context = TaLuoCompilationsActivity.this;
                if (context != null) {
                    Intent intent = new Intent(context, TaLuoChooseQuestionActivity.class);
                    // The plate's child index is passed unchanged, so the order of the plate's
                    // children must match the case order in TaLuoChooseQuestionActivity.initView.
                    intent.putExtra("type", position);
                    context.startActivity(intent);
                }
            }
        });
        FrameLayout vFlClose = (FrameLayout) findViewCached(R.id.vFlClose);
        // Shares closeListener, whose id check makes it act only for this view.
        vFlClose.setOnClickListener(this.closeListener);
    }

    @Override
    public void showTarotPrices(boolean show, boolean isLoveChart, List<AskPriceData> list, String defaultId) {
    }

    @Override
    public void showTarotEmpty() {
    }

    @Override
    public void showTarotCards(List<DrawTarotData> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public void showTarotDetail(boolean show, TarotDetailData tarotDetailData, String percentage) {
    }

    /**
     * Looks up views by boxed id and keeps them for the activity's lifetime; a null result is
     * cached as null and looked up again next time.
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
