/*
 * Reveals one more question each time it runs. Inside the Runnable posted through
 * ThreadPoolManager.runOnUiThread, it advances pageIndex, puts questions[pageIndex] at the front
 * of pendingQuestions and calls onFinished. Once pageIndex passes the end, it cancels the
 * presenter's scheduledTask instead. It continues from the pageIndex and lists that
 * QuestionListCallback fills.
 */
package app.live.callback;

import app.constellation.util.ThreadPoolManager;

import java.util.concurrent.ScheduledFuture;

import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem;
import omg.xingzuo.liba_live.presenter.LiveLivePresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuestionRevealTask implements Runnable {
    public final LiveLivePresenter presenter;
    public final Function0<Unit> onFinished;

    public QuestionRevealTask(LiveLivePresenter liveLivePresenter, Function0<Unit> aVar) {
        this.presenter = liveLivePresenter;
        this.onFinished = aVar;
    }

    @Override
    public final void run() {
        ThreadPoolManager.runOnUiThread(this.presenter.activity, new Runnable() {
            @Override
            public final void run() {
                // Example: with pageIndex 2 and five questions, two runs reveal items 3 and 4, and
                // the third run sets pageIndex to 5 and cancels.
                QuestionRevealTask.this.presenter.pageIndex++;
                if (QuestionRevealTask.this.presenter.questions.size() > QuestionRevealTask.this.presenter.pageIndex) {
                    LiveQuestionBeanItem item = QuestionRevealTask.this.presenter.questions.get(QuestionRevealTask.this.presenter.pageIndex);
                    // Index 0 puts the newest revealed question ahead of the earlier ones.
                    QuestionRevealTask.this.presenter.pendingQuestions.add(0, item);
                    Function0<Unit> onFinished = QuestionRevealTask.this.onFinished;
                    if (onFinished != null) {
                        Unit invoke = onFinished.invoke();
                        return;
                    }
                    return;
                }
                ScheduledFuture scheduledTask = QuestionRevealTask.this.presenter.scheduledTask;
                if (scheduledTask != null) {
                    // cancel(true) may interrupt a run in progress; pageIndex stays past the end,
                    // so any further run lands here again.
                    scheduledTask.cancel(true);
                }
            }
        });
    }
}
