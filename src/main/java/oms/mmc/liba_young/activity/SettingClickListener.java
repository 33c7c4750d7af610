/*
 * Routes clicks from the pattern-setting screen by the index each listener was built with. Index 0
 * finishes the screen. Index 1 opens YoungPatternCloseActivity when YoungConfig.isPrivacyAgreed is
 * true and YoungSettingPasswordActivity otherwise. Index 2 opens YoungChangePasswordActivity, and
 * index 3 passes the screen to the configured RequestInterceptor's onShow. Every branch casts
 * target to YoungPatternSettingActivity, so target must be that activity.
 */
package oms.mmc.liba_young.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.activity.manager.YoungConfig;
import youth.callback.RequestInterceptor;

// Click handler shared by the setting screen; index selects the clicked view.
public final class SettingClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; YoungPatternSettingActivity.onCreate passes 0 to 3, one index for
     * each control it wires.
     */
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = index;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        throw null;
                    }
                    YoungPatternSettingActivity youngPatternSettingActivity = (YoungPatternSettingActivity) target;
                    // With no interceptor configured, clicking index 3 does nothing.
                    RequestInterceptor requestInterceptor = YoungConfig.requestInterceptor;
                    if (requestInterceptor != null) {
                        requestInterceptor.onShow(youngPatternSettingActivity);
                    }
                    return;
                }
                ((YoungPatternSettingActivity) target).startActivity(new Intent((YoungPatternSettingActivity) target, YoungChangePasswordActivity.class));
                return;
            }
            Activity activity;
            Intent intent;
            // The flag is read at click time, so the screen that opens follows its current value.
            if (YoungConfig.isPrivacyAgreed) {
                activity = (YoungPatternSettingActivity) target;
                intent = new Intent((YoungPatternSettingActivity) target, YoungPatternCloseActivity.class);
            } else {
                activity = (YoungPatternSettingActivity) target;
                intent = new Intent((YoungPatternSettingActivity) target, YoungSettingPasswordActivity.class);
            }
            activity.startActivity(intent);
            return;
        }
        ((YoungPatternSettingActivity) target).finish();
    }

    public SettingClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }
}
