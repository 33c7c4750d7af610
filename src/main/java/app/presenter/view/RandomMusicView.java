/*
 * View contract with one call that delivers RandomMusicData to the view.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import omg.xingzuo.liba_core.bean.RandomMusicData;

public interface RandomMusicView extends BaseView {
    void showRandomMusic(RandomMusicData randomMusicData);
}
