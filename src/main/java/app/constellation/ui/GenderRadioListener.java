/*
 * Reacts to the gender radio buttons by writing a gender code onto the activity's user info and
 * handing that info to the activity's presenter as a successful login result. The woman button
 * writes 0 and the man button writes 1, and any other checked id changes nothing.
 */
package app.constellation.ui;

import android.widget.RadioGroup;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.WelcomeContract;
import omg.xingzuo.liba_core.ui.activity.MyDataActivity;

/**
 * 性别RadioGroup的切换事件
 */
public final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final MyDataActivity activity;

    public GenderRadioListener(MyDataActivity myDataActivity, TalvavanUserInFo talvavanUserInFo) {
        this.activity = myDataActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TalvavanUserInFo talvavanUserInFo;
        if (checkedId == R.id.rb_woman) {
            TalvavanUserInFo womanUserInfo = this.activity.userInfo;
            // Without user info there is nothing to update, so the presenter is not called either.
            if (womanUserInfo == null) {
                return;
            }
            womanUserInfo.setGender(0);
            WelcomeContract.Presenter womanPresenter = (WelcomeContract.Presenter) this.activity.presenter;
            // The gender is written before this check, so a missing presenter leaves the change
            // stored but not reported.
            if (womanPresenter != null) {
                womanPresenter.onLoginResult(true, womanUserInfo);
            }
        } else if (checkedId == R.id.rb_man && (talvavanUserInFo = this.activity.userInfo) != null) {
            talvavanUserInFo.setGender(1);
            WelcomeContract.Presenter manPresenter = (WelcomeContract.Presenter) this.activity.presenter;
            if (manPresenter != null) {
                manPresenter.onLoginResult(true, talvavanUserInFo);
            }
        }
    }
}
