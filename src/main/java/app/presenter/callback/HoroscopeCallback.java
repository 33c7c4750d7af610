/*
 * Fetches a random music pick for HoroscopeFortunePresenter and hands it to its RandomMusicView.
 * The body is parsed directly by Gson into a RandomMusicBean. A "200" code with non-null data
 * calls showRandomMusic, and any other code toasts the server message through the
 * constellation_format_error_data format string. A null bean, or "200" with no data, ends in the
 * error_json toast. Network errors use the same format string with ErrorParser's message, and
 * onFinish dismisses loading.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;

import app.presenter.view.RandomMusicView;
import app.constellation2.ConstellationApp;
import kotlin.jvm.internal.Intrinsics;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RandomMusicBean;
import omg.xingzuo.liba_core.bean.RandomMusicData;
import omg.xingzuo.liba_core.mvp.presenter.HoroscopeFortunePresenter;

/**
 * HoroscopeFortunePresenter 获取随机音乐 回调
 */
public final class HoroscopeCallback extends StringCallback {
    public final HoroscopeFortunePresenter presenter;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        RandomMusicView view = presenter.view;
        if (view != null) {
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            // Uses ConstellationApp's getString with one format argument, so the parsed error
            // message fills the template's placeholder.
            String resourceString = ConstellationApp.getInstance().getString(
                            R.string.constellation_format_error_data,
                            errorInfo.message
                    );
            view.showToast(resourceString);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response == null) return;
        String body = response.body;
        if (body==null) return;

            // This parse is not wrapped in try, so an exception from GsonUtils.fromJson propagates
            // out of onSuccess instead of reaching the toast below.
            RandomMusicBean arouterServiceRandomMusicBean =
                    GsonUtils.fromJson(body, RandomMusicBean.class);
            if (arouterServiceRandomMusicBean != null) {
                // 拿到数据或已把错误信息交给页面时直接结束
                boolean handled = false;
                // Intrinsics.areEqual is null-safe equality, so a missing code counts as not "200"
                // and takes the message branch.
                if (Intrinsics.areEqual(arouterServiceRandomMusicBean.getCode(),
                        "200")) {
                    RandomMusicData data = arouterServiceRandomMusicBean.getData();
                    if (data != null) {
                        RandomMusicView view = presenter.view;
                        if (view != null) {
                            view.showRandomMusic(data);
                        }
                        // Set even when the view is null, so valid data never falls through to the
                        // error_json toast; the else branch marks handled only when a view exists.
                        handled = true;
                    }
                } else {
                    RandomMusicView view = presenter.view;
                    if (view != null) {
                        String msg = arouterServiceRandomMusicBean.getMsg();
                        String resourceString = ConstellationApp.getInstance().getString(
                                R.string.constellation_format_error_data,
                                msg);
                        view.showToast(resourceString);
                        handled = true;
                    }
                }
                if (handled) {
                    return;
                }
            }
            // Reached for a null bean or for code "200" with null data, for example a body of
            // {"code":"200"} with no data field.
            RandomMusicView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_json);
                view.showToast(resourceString);
            }

    }

    @Override
    public void onFinish() {
        RandomMusicView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }

    }

    public HoroscopeCallback(final HoroscopeFortunePresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
