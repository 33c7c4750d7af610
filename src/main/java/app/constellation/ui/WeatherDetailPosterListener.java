/*
 * Listens to an image save started from the friend weather detail screen. It shows loading when
 * saving starts, hides it when saving finishes and toasts any error. On success it opens the
 * poster screen with the saved path and the source tag "share_source:好友天气详情".
 */
package app.constellation.ui;

import app.constellation.util.ImageSaver;

import omg.xingzuo.liba_core.ui.activity.FriendWeatherDetailActivity;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

/**
 * 好友天气详情图片的保存监听器
 */
public final class WeatherDetailPosterListener implements ImageSaver.SaveImageListener {
    public final FriendWeatherDetailActivity activity;

    public WeatherDetailPosterListener(FriendWeatherDetailActivity friendWeatherDetailActivity) {
        this.activity = friendWeatherDetailActivity;
    }

    @Override // app.constellation.util.ImageSaver.SaveImageListener
    public void onError(String error) {
        this.activity.showToast(error);
    }

    @Override // app.constellation.util.ImageSaver.SaveImageListener
    public void onFinish() {
        this.activity.dismissLoading();
    }

    @Override // app.constellation.util.ImageSaver.SaveImageListener
    public void onStart() {
        this.activity.showLoading(null);
    }

    @Override // app.constellation.util.ImageSaver.SaveImageListener
    public void onSuccess(String path) {
        // Only success leads on to the poster screen. If saving fails, the error toast is all the
        // user sees.
        NiceCreatePosterActivity.Launcher.launchWithDefaults(NiceCreatePosterActivity.Companion, "share_source:好友天气详情", this.activity, path, 0, null, null, 56);
    }
}
