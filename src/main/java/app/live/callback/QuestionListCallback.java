/*
 * Loads the question list from an HTTP response into state shared on the presenter. Every question
 * goes into questions, at most retryLimit of them go into pendingQuestions, and pageIndex is left
 * on the last pending item. The callback then receives pendingQuestions, which QuestionRevealTask
 * later grows one item at a time starting from pageIndex + 1.
 */
package app.live.callback;

import com.talvavan.pay.http.GsonUtils;

import java.util.List;

import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem;
import omg.xingzuo.liba_live.presenter.LiveLivePresenter;

import app.http.callback.JsonCallback;
import http.model.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionListCallback extends JsonCallback<Object> {
    public final LiveLivePresenter presenter;
    public final Function1<? super List<LiveQuestionBeanItem>, Unit> callback;

    @Override // app.http.callback.JsonCallback
    public void onSuccess(ApiResponse<Object> apiResponse) {
        // Re-serializes the untyped data to JSON and parses it with QuestionListTypeToken to get a
        // typed list; a null response or null data becomes the JSON text null.
        List mQuestions = GsonUtils.gson.fromJson(GsonUtils.gson.toJson((apiResponse != null) ? apiResponse.data : null), new QuestionListTypeToken().getType());
        // Throws when the parse yields null, so the presenter's lists are left untouched in that
        // case.
        Intrinsics.checkNotNullExpressionValue(mQuestions, "GsonUtils.getGson().from\u2026{}.type\n                )");
        List<LiveQuestionBeanItem> list = mQuestions;
        this.presenter.questions.clear();
        this.presenter.questions.addAll(list);
        // Example: with retryLimit 3 and five questions, pending holds items 0 to 2 and pageIndex
        // is 2; with two questions, pending holds both and pageIndex is 1; an empty list gives
        // pageIndex -1.
        if (list.size() > this.presenter.retryLimit) {
            List<LiveQuestionBeanItem> firstQ = list.subList(0, this.presenter.retryLimit);
            this.presenter.pendingQuestions.clear();
            this.presenter.pendingQuestions.addAll(firstQ);
            this.presenter.pageIndex = this.presenter.retryLimit - 1;
        } else {
            this.presenter.pendingQuestions.clear();
            this.presenter.pendingQuestions.addAll(list);
            this.presenter.pageIndex = list.size() - 1;
        }
        // The callback is optional; the presenter state above is updated either way.
        Function1<? super List<LiveQuestionBeanItem>, Unit> lVar = this.callback;
        if (lVar != null) {
            Unit invoke = lVar.invoke(this.presenter.pendingQuestions);
        }
    }

    public QuestionListCallback(LiveLivePresenter liveLivePresenter, Function1<? super List<LiveQuestionBeanItem>, Unit> lVar) {
        this.presenter = liveLivePresenter;
        this.callback = lVar;
    }
}
