/*
 * Listens to an ImageSaver save of a poster image and opens NiceCreatePosterActivity with the
 * saved file path. onStart and onFinish show and hide loading on the presenter's RandomMusicView,
 * and onError toasts the text it is given.
 */
package app.presenter.callback;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;

import app.constellation.util.ImageSaver;
import app.presenter.view.RandomMusicView;
import omg.xingzuo.liba_core.mvp.presenter.HoroscopeFortunePresenter;
import omg.xingzuo.liba_core.ui.activity.NiceCreatePosterActivity;

/**
 * 保存海报图片的回调，成功后打开海报页面
 */
public final class HoroscopePosterCallback implements ImageSaver.SaveImageListener {
    public final HoroscopeFortunePresenter presenter;
    public final String title;
    public final int styleId;


    @Override
    public void onSuccess(String path) {
        // presenter.fortune is read when the save succeeds, not when this listener is built, so
        // the value used is whatever fortune the presenter holds at that moment.
        FortuneBean fortune = presenter.fortune;
        FortuneSimple simple;
        String ysTagValue;
        // A missing fortune or a missing simple section leaves the tag value null, and it is
        // passed on as null.
        if (fortune != null && (simple = fortune.getSimple()) != null) {
            ysTagValue = simple.getYs_tag_value();
        } else {
            ysTagValue = null;
        }
        // presenter.activity is the launching context, and the fifth argument is always null from
        // here.
        NiceCreatePosterActivity.Companion.launch(title, presenter.activity, path, styleId, null, ysTagValue);

    }

    @Override
    public void onFinish() {
        RandomMusicView view = presenter.view;
        if (view != null) {
            view.dismissLoading();
        }

    }

    @Override
    public void onError(String error) {
        RandomMusicView view = presenter.view;
        if (view != null) {
            view.showToast(error);
        }

    }

    @Override
    public void onStart() {
        RandomMusicView view = presenter.view;
        if(view !=null){
            view.showLoading(null);
        }

    }

    /**
     * @param presenter 把所需要的参数传递进来
     * @param title 把所需要的参数传递进来
     * @param styleId 把所需要的参数传递进来
     */
    public HoroscopePosterCallback(final HoroscopeFortunePresenter presenter, final String title, final int styleId) {
        super();
        this.presenter = presenter;
        this.title = title;
        this.styleId = styleId;
    }
}
