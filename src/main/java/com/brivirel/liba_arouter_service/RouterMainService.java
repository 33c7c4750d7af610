/*
 * ARouter provider contract for the main module. It opens the app's screens from a calling
 * Activity, builds the main page view and returns the current user's record data. openLogin has a
 * default body that forwards to the login callback held by LoginMsgHandler, so implementers need
 * not supply it.
 */
package com.brivirel.liba_arouter_service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brivirel.liba_arouter_service.bean.RecordData;

import ui.main.page.view.MainPageView;

public interface RouterMainService extends IProvider {

    void openHomePage(Activity activity);

    void openMinePage(Activity activity);

    void openSettingPage(Activity activity);

    void openOrderPage(Activity activity);

    MainPageView createMainView(Activity activity);

    void openShopPage(Activity activity);

    void openChatPage(Activity activity);

    RecordData getUserInfo();

    void openVipPage(Activity activity);

    void openSearchPage(Activity activity);

    void openWalletPage(Activity activity);

    void openCoursePage(Activity activity);

    void openAboutPage(Activity activity);

    void openFeedbackPage(Activity activity);

    void openRecordPage(Activity activity);

    void openHelpPage(Activity activity);

    /** Opens the login screen, as the app's other login entries do. */
    default void openLogin(Activity activity) {
        app.login.LoginMsgHandler.getMsgHandler().loginCallback.showLoginPage(activity);
    }

}
