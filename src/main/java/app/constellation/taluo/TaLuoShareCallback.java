/*
 * Links an image-save operation to TaLuoDayResultActivity. Loading is shown on start and dismissed
 * on finish, an error message is shown as a toast, and a successful save opens
 * NiceCreatePosterActivity with the saved file's path.
 */
package app.constellation.taluo;

import app.constellation.util.ImageSaver;

import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoDayResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoShareCallback implements ImageSaver.SaveImageListener {
        public final TaLuoDayResultActivity activity;

        public TaLuoShareCallback(TaLuoDayResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            // A null argument is passed to showLoading.
            activity.showLoading(null);
        }

        @Override
        public void onFinish() {
            activity.dismissLoading();
        }

        @Override
        public void onError(String error) {
            // A null error message throws here instead of being shown as a toast.
            Intrinsics.checkParameterIsNotNull(error, "error");
            activity.showToast(error);
        }

        @Override
        public void onSuccess(String path) {
            // The saved path must be non-null before it is handed to the poster launcher along
            // with this activity.
            Intrinsics.checkParameterIsNotNull(path, "path");

            //分享更多-分享到海报页
            NiceCreatePosterActivity.Launcher.launchWithDefaults(NiceCreatePosterActivity.Companion, "share_source:塔罗每日一签", activity, path, 4, null, null, 32);
        }
    }
