/*
 * Answers JavaScript bridge calls from web pages. It opens the native login page, reports the
 * current user as JSON, and describes the app as a JSON string with its plugin id, name, version
 * and two stored identifiers.
 */
package app.constellation2;

import android.app.Activity;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import sdk.core.web.JsCallHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CommonUtils;

import app.login.LoginMsgHandler;

public class PluginInfoProvider extends JsCallHandler {
    @Override
    public void MMCLogin(String callback) {
        // Users who are already logged in get no action.
        if (!LoginMsgHandler.getMsgHandler().isLoggedIn()) {
            LoginMsgHandler.getMsgHandler().loginCallback.showLoginPage(this.activity);
        }
    }

    @Override
    public JSONObject buildUserInfo() {
        JSONObject jsonObj = new JSONObject();
        LoginMsgHandler loginHander = LoginMsgHandler.getMsgHandler();
        // Callers who are logged out get an empty object {}, not null.
        if (loginHander.isLoggedIn()) {
            TalvavanUserInFo usInfo = loginHander.userInfo;
            try {
                jsonObj.put("userid", usInfo.getUserId());
                // Both username and nickname carry the nickname.
                jsonObj.put("username", usInfo.getNickName());
                jsonObj.put("nickname", usInfo.getNickName());
                jsonObj.put("birthday", usInfo.getBirthday());
                jsonObj.put("country", usInfo.getArea());
                jsonObj.put("email", usInfo.getEmail());
                jsonObj.put("avatar", usInfo.getAvatar());
                jsonObj.put("marriagestatus", usInfo.getMarried());
                jsonObj.put("mobilephone", usInfo.getPhone());
                jsonObj.put("score", usInfo.getScore());
                jsonObj.put("sex", usInfo.getGender());
                jsonObj.put("workstatus", usInfo.getWorkStatus());
                jsonObj.put("token", loginHander.getAccessToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObj;
    }

    @Override
    public String getAppInfo() {
        JSONObject jsonObj = new JSONObject();
        try {
            //配置插件名称
            UrlConfig urlConfig = UrlConfig.INSTANCE;
            // The plugin id is the app id, an @ sign and the package name, and the app name is a
            // fixed label.
            jsonObj.put("pluginid", "YOUR_APP_ID" + "@" + this.activity.getPackageName());
            UrlConfig urlConfigAgain = UrlConfig.INSTANCE;
            jsonObj.put("appname", "pick_星座");

            String appVersion = CommonUtils.getVersionName(this.activity);

            jsonObj.put("appversion", appVersion);
            Activity ltvActivity = this.activity;
            if (ltvActivity != null) {
                // Both identifiers come from stored preferences with an empty-string default, and
                // an empty string is also sent when activity is null.
                jsonObj.put("ltvId", (String) CommonUtils.getUpdatePref(ltvActivity, "ltv_id_sp_key", ""));
            } else {
                jsonObj.put("ltvId", "");
            }
            Activity visitorActivity = this.activity;
            if (visitorActivity != null) {
                jsonObj.put("visitorId", (String) CommonUtils.getUpdatePref(visitorActivity, "visitor_id_sp_key", ""));
            } else {
                jsonObj.put("visitorId", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return jsonObj.toString();
    }
}
