/*
 * Takes the outcome of building a poster bitmap and, on success, hands the bitmap to a background
 * save task whose results go back to the NiceFriendView of the presenter held by the result
 * callback. onFail only shows the change-poster failure toast. onSuccess shows loading and builds
 * an ImageSaver listener: its onError shows the same failure toast, its onSuccess passes the saved
 * path to showPosterPath, and its onFinish dismisses loading. Each view access is null-checked, so
 * a missing view is skipped.
 */
package app.presenter.callback;

import android.app.Activity;
import android.graphics.Bitmap;

import app.constellation2.ConstellationApp;
import app.constellation.util.ImageSaver;
import app.constellation.util.SaveImageTask;
import app.constellation.util.ThreadPoolManager;
import app.presenter.view.NiceFriendView;

import media.image.SaveImageListener;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

public final class PosterSaveCallback implements SaveImageListener {
    public final NiceFriendWeatherPresenter.ResultCallback callback;

    public PosterSaveCallback(NiceFriendWeatherPresenter.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    /**
     * No loading was shown on this path, so the toast is the only thing to do.
     */
    @Override
    public void onFail() {
        NiceFriendView niceFriendView = this.callback.presenter.view;
        if (niceFriendView != null) {
            String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_change_poster_fail);
            niceFriendView.showToast(message);
        }
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        NiceFriendView niceFriendView = this.callback.presenter.view;
        if (niceFriendView != null) {
            niceFriendView.showLoading(null);
        }
        // Each callback reads presenter.view when it fires, so a view that has gone null by then
        // is skipped.
        ImageSaver.SaveImageListener saveImageListener = new ImageSaver.SaveImageListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                NiceFriendView niceFriendView = PosterSaveCallback.this.callback.presenter.view;
                if (niceFriendView != null) {
                    String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_change_poster_fail);
                    niceFriendView.showToast(message);
                }
            }

            @Override
            public void onSuccess(String path) {
                NiceFriendView niceFriendView = PosterSaveCallback.this.callback.presenter.view;
                if (niceFriendView != null) {
                    niceFriendView.showPosterPath(path);
                }
            }

            @Override
            public void onFinish() {
                NiceFriendView niceFriendView = PosterSaveCallback.this.callback.presenter.view;
                if (niceFriendView != null) {
                    niceFriendView.dismissLoading();
                }
            }
        };
        // The activity and pendingScore are read from the presenter here and passed to
        // SaveImageTask.
        Activity activity = this.callback.presenter.activity;
        String pendingScore = this.callback.presenter.pendingScore;
        saveImageListener.onStart();
        // A null bitmap never reaches the task. The error toast and onFinish run at once on this
        // thread, which still clears the loading shown above.
        if (bitmap == null) {
            saveImageListener.onError("图片保存失败");
            saveImageListener.onFinish();
            return;
        }
        // The save runs on the thread pool; the listener receives the saved path or an error
        // from the task.
        ThreadPoolManager.getInstance().execute(3, new SaveImageTask(null, activity, pendingScore, bitmap, false, saveImageListener));
    }
}
