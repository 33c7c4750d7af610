/*
 * Reacts to ImageSaver's events while a day-fortune poster image is saved. onStart shows loading,
 * onError shows a toast, onFinish dismisses loading, and onSuccess opens NiceCreatePosterActivity
 * with the saved path. Each view call is skipped when the presenter's view is null.
 */
package app.presenter.callback;

import app.constellation.util.ImageSaver;
import app.presenter.view.FortuneView;
import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.mvp.presenter.DayFortunePresenter;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

public final class DayFortunePosterCallback implements ImageSaver.SaveImageListener {
    public final DayFortunePresenter presenter;
    public final String imageKey;
    public final String posterText;
    public final int posterType;

    /**
     * The argument order is key, type, text, which differs from the order of the field
     * declarations.
     */
    public DayFortunePosterCallback(DayFortunePresenter dayFortunePresenter, String key, int type, String text) {
        this.presenter = dayFortunePresenter;
        this.imageKey = key;
        this.posterType = type;
        this.posterText = text;
    }

    @Override
    public void onError(String error) {
        // This Kotlin intrinsic throws when the error is null, before any view is touched.
        Intrinsics.checkParameterIsNotNull(error, "error");
        FortuneView fortuneView = this.presenter.view;
        if (fortuneView != null) {
            fortuneView.showToast(error);
        }
    }

    @Override
    public void onFinish() {
        FortuneView fortuneView = this.presenter.view;
        if (fortuneView != null) {
            fortuneView.dismissLoading();
        }
    }

    @Override
    public void onStart() {
        FortuneView fortuneView = this.presenter.view;
        if (fortuneView != null) {
            fortuneView.showLoading(null);
        }
    }

    @Override
    public void onSuccess(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // imageKey goes in as launch's first argument and posterText as its last, with the
        // activity, path and type between them.
        NiceCreatePosterActivity.Companion.launch(this.imageKey, this.presenter.activity, path, this.posterType, null, this.posterText);
    }
}
