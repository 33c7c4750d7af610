/*
 * View contract driven by NiceFriendWeatherPresenter and its callbacks. PosterSaveCallback sends
 * it saved poster paths and failure toasts, and RecordDeleteListener sends the deleted record.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import omg.xingzuo.liba_core.bean.MusicDataX;

public interface NiceFriendView extends BaseView {
    void showFortuneDetail(FortuneBean fortuneBean);

    void showMusic(MusicDataX musicDataX);

    void showNiceFriendEmpty();

    /**
     * Receives the path that SaveImageTask reports through PosterSaveCallback's listener.
     */
    void showPosterPath(String path);

    void showPosterState(int i, boolean flag);

    /**
     * RecordDeleteListener calls this with the record it was built for once the server answers
     * with code "200".
     */
    void showRecord(RecordData recordData);

    void showSaveState(boolean flag);

    void showWeatherDetail(FriendWeatherDetailBean friendWeatherDetailBean);

    void showWeatherError(String message);
}
