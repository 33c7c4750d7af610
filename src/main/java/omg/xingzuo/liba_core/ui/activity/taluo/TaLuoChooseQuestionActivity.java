/*
 * Shows one of four tarot question lists, chosen by the integer "type" extra, and opens the card
 * screen when any question is tapped. initView reads the extra, sets the matching title, and fills
 * the shared questions list from a string-array resource through loadQuestions. Only after that
 * does it bind the same list to a TlQuestionAdapter in a vertical RecyclerView. The TarotView
 * callbacks from the presenter are accepted but do nothing here, so the content comes only from
 * local resources. Views are looked up through findViewCached, which memoises findViewById per id.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import android.content.Intent;
import app.util2.CommonUtils;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.RainAdapter;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.presenter.view.TarotView;
import app.constellation.adapter.TlQuestionAdapter;
import app.support2.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.bean.TarotDetailData;
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter;
import omg.xingzuo.liba_core.ui.adapter.TlQuestionBean;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoChooseQuestionActivity extends BaseMvpActivity implements TarotView {
    /**
     * Holds the "type" extra as read in initView; a missing extra reads as 0 and so shows the
     * first question set.
     */
    public int activityType;
    /**
     * Filled by loadQuestions and handed to the adapter as is, so whatever was appended before the
     * adapter is built is what the list shows; it is never cleared, so loading twice would list
     * each question twice.
     */
    public final ArrayList<TlQuestionBean> questions = new ArrayList<>();
    /**
     * Maps boxed view ids to views for findViewCached; it is created on the first lookup.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_taluo_compilations_choose;
    }

    @Override
    public void initView() {
        // On API 23 and above the translucent colour is resolved with AppHelpers.getThemedColor
        // against the app's resources, and below it with AppHelpers.getColorRes; the result tints
        // the status bar.
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23
                ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.translucent)
                : AppHelpers.getColorRes(R.color.translucent));
        this.topBar.setVisible(false);
        activityType = getIntent().getIntExtra("type", 0);
        // Cases 0 to 3 each pair a title string with a string array; for any other value the title
        // is left as laid out and the list stays empty, so the screen shows no questions.
        switch (activityType) {
            case 0:
                TextView vTvTitle = (TextView) findViewCached(R.id.vTvTitle);
                Intrinsics.checkExpressionValueIsNotNull(vTvTitle, "vTvTitle");
                vTvTitle.setText(getString(R.string.xz_taluo_kstd));
                loadQuestions(R.array.taluo_compilations_kstd);
                break;
            case 1:
                TextView vTvTitle2 = (TextView) findViewCached(R.id.vTvTitle);
                Intrinsics.checkExpressionValueIsNotNull(vTvTitle2, "vTvTitle");
                vTvTitle2.setText(getString(R.string.xz_taluo_lasw));
                loadQuestions(R.array.taluo_compilations_lasw);
                break;
            case 2:
                TextView vTvTitle3 = (TextView) findViewCached(R.id.vTvTitle);
                Intrinsics.checkExpressionValueIsNotNull(vTvTitle3, "vTvTitle");
                vTvTitle3.setText(getString(R.string.xz_taluo_hyyj));
                loadQuestions(R.array.taluo_compilations_hyyj);
                break;
            case 3:
                TextView vTvTitle4 = (TextView) findViewCached(R.id.vTvTitle);
                Intrinsics.checkExpressionValueIsNotNull(vTvTitle4, "vTvTitle");
                vTvTitle4.setText(getString(R.string.xz_taluo_fhzy));
                loadQuestions(R.array.taluo_compilations_fhzy);
                break;
            default:
                break;
        }
        RecyclerView vRvContent = (RecyclerView) findViewCached(R.id.vRvContent);
        Intrinsics.checkExpressionValueIsNotNull(vRvContent, "vRvContent");
        vRvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list already filled by the switch above, which is why that
        // switch must run before this line.
        RainAdapter signInContentAdapter = new TlQuestionAdapter(this, questions);
        RecyclerView vRvContent2 = (RecyclerView) findViewCached(R.id.vRvContent);
        Intrinsics.checkExpressionValueIsNotNull(vRvContent2, "vRvContent");
        vRvContent2.setAdapter(signInContentAdapter);
        // Every row opens TaLuoCardActivity without extras, so neither the chosen question nor its
        // position is passed on.
        signInContentAdapter.itemClickListener = (view, position) -> startActivity(new Intent(this, TaLuoCardActivity.class));
    }

    // Each entry is "first|second"; entries without both parts are skipped.
    public final void loadQuestions(int resId) {
        // Splits each entry on "|" with no limit and case-sensitive matching; the first two parts
        // become the bean's two text fields and the third constructor argument is always 0. For
        // example, "A|B|C" adds ("A", "B", 0) and drops "C", while "A" alone yields one part and
        // adds nothing.
        String[] value = ConstellationApp.getInstance().getResources().getStringArray(resId);
        Intrinsics.checkExpressionValueIsNotNull(value, "ConstellationBaseApplica\u2026ces.getStringArray(resId)");
        for (String s : value) {
            List<String> mList = StringsKt.split(s, new String[]{"|"}, false, 0);
            if (mList.isEmpty()) {
                continue;
            }
            if (mList.size() > 1) {
                questions.add(new TlQuestionBean(mList.get(0), mList.get(1), 0));
            }
        }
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
    }

    @Override
    public void showTarotPrices(boolean show, boolean isLoveChart, List<AskPriceData> list, String defaultId) {

    }

    @Override
    public void showTarotEmpty() {

    }

    @Override
    public void showTarotCards(List<DrawTarotData> list) {
        // The list must be non-null; the drawn cards are not used on this screen.
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public void showTarotDetail(boolean show, TarotDetailData tarotDetailData, String percentage) {

    }

    /**
     * Returns the view for id, calling findViewById only when the cache holds no non-null entry. A
     * missing view is stored as null and so is searched again on every call; found views are kept
     * for the activity's lifetime.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
