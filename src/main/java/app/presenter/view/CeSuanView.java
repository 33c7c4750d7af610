/*
 * View contract receiving CeSuan results as a success flag, an entity list and a message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

import java.util.List;

public interface CeSuanView extends BaseView {
    void showCeSuanResult(boolean success, List<? extends CeSuanEntity> list, String message);
}
