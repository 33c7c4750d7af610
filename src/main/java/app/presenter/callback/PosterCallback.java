/*
 * Reports the progress of an ImageSaver save to TouristPresenter's share view and, once the image
 * is written, opens NiceCreatePosterActivity with the saved file. onStart and onFinish show and
 * hide loading, and onError toasts the error text. Every view call is skipped when the presenter
 * has no view attached.
 */
package app.presenter.callback;

import app.constellation.util.ImageSaver;
import app.presenter.view.MonthFortuneShareView;

import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PosterCallback implements ImageSaver.SaveImageListener {

    @Override
    public void onFinish() {
        MonthFortuneShareView shareView = this.presenter.view;
        if (shareView != null) {
            shareView.dismissLoading();
        }
    }

    @Override
    public void onStart() {
        MonthFortuneShareView shareView = this.presenter.view;
        if (shareView != null) {
            shareView.showLoading(null);
        }
    }

    @Override
    public void onError(String error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        MonthFortuneShareView shareView = this.presenter.view;
        if (shareView != null) {
            shareView.showToast(error);
        }
    }

    @Override
    public void onSuccess(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The saved path goes to the poster screen together with the title, type and subtitle
        // fixed at construction, and the fifth argument is passed as null.
        NiceCreatePosterActivity.Companion.launch(this.title, this.presenter.activity, path, this.type, null, this.subtitle);
    }

    public PosterCallback(TouristPresenter presenter, String title, int type, String subtitle) {
        this.presenter = presenter;
        this.title = title;
        this.type = type;
        this.subtitle = subtitle;
    }

    public final TouristPresenter presenter;
    public final String title;
    public final int type;
    public final String subtitle;
}
