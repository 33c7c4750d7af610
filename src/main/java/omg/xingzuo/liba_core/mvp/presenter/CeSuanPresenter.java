/*
 * Loads the result list for one location group from an HMAC-signed HTTP API and passes it to the
 * view. submitQuestion first drops the group's cached response and picks the sandbox or live host.
 * It then signs a GET request with the controller's app key and secret and executes it with a
 * CeSuanCallback. That callback's listener reports success or failure through showCeSuanResult.
 * Responses are cached per group under a fixed prefix plus the group name.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import app.presenter.view.CeSuanView;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.support2.AppHelpers;
import com.lzy.okgo.db.CacheManager;

import omg.xingzuo.liba_core.mvp.contract.CeSuanContract;

import sdk.cesuan.core.api.CeSuanCallback;
import sdk.cesuan.core.api.CeSuanController;
import sdk.cesuan.core.api.listener.CeSuanListener;

import app.support.AnalyticsHelper;
import app.crypto.Base64Encoder;

public final class CeSuanPresenter extends CeSuanContract.Presenter {
    @Override
    public void submitQuestion(String groupName) {
        // Removes the entry under the same key the request below caches into, so any stored
        // response for this group is discarded before the new request.
        CacheManager.getInstance().remove("CESUAN_CACHE_KEY" + groupName);
        CeSuanController ceSuanController = CeSuanController.Holder.INSTANCE;
        Activity activity = this.activity;
        CeSuanListener callBack = new CeSuanListener() {
            @Override
            public void onFail(String msg) {
                CeSuanView ceSuanView = CeSuanPresenter.this.view;
                if (ceSuanView != null) {
                    ceSuanView.showCeSuanResult(false, null, msg);
                }

            }

            @Override
            public void onSuccess(List<? extends CeSuanEntity> list) {
                CeSuanView ceSuanView = CeSuanPresenter.this.view;
                if (ceSuanView != null) {
                    ceSuanView.showCeSuanResult(true, list, null);
                }
            }
        };
        CeSuanCallback ceSuanCallback = new CeSuanCallback(ceSuanController, activity, groupName, callBack);
        String scheme;
        String host;
        // The host chosen here is also sent as the Host header; the sandbox uses plain http while
        // the live host uses https.
        if (CeSuanController.Holder.INSTANCE.isSandbox) {
            scheme = "http://";
            host = "sandbox-api.service.example";
        } else {
            scheme = "https://";
            host = "api.service.example";
        }

        String url = AppHelpers.concatThree(scheme, host, "/operating/v2/list");
        GetRequest request = new GetRequest(url);
        // A cache time of 1800000 ms is 30 minutes.
        request.tag(activity).cacheKey("CESUAN_CACHE_KEY" + groupName).cacheMode(CacheMode.LING_JI_CACHE).cacheTime(1800000L);
        String method = request.getMethod().toString();
        HttpHeaders headers = new HttpHeaders();
        Date date = new Date();
        // Locale.US keeps day and month names in English, and the GMT zone makes the text
        // independent of the device zone. The same text goes into both the signature and the Date
        // header, so the two must match.
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateText = format.format(date);
        CeSuanController config = CeSuanController.Holder.INSTANCE;
        String appKey = config.appKey;
        String appSecret = config.appSecret;
        // The signed content is the date line and the request line joined by a newline: "date: "
        // plus dateText, a newline, then the method, /operating/v2/list and HTTP/1.1.
        String signContent = String.format("date: %1$s\n%2$s %3$s %4$s", dateText, method, "/operating/v2/list", "HTTP/1.1");

        // HMAC-SHA1 signature over the date and request line
        String authorization;
        try {
            byte[] keyBytes = appSecret.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            // The header names the key, the algorithm and which parts are signed. The signature is
            // the Base64 of the HMAC over signContent, keyed with the UTF-8 bytes of the secret.
            authorization = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"", appKey,
                    "hmac-sha1", "date request-line", Base64Encoder.encode(mac.doFinal(signContent.getBytes("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while encoding or signing leaves the Authorization header null instead
            // of stopping the request.
            authorization = null;
        }

        headers.put("Date", dateText);
        headers.put("Host", host);
        headers.put("Authorization", authorization);
        headers.put("platform", "Android");
        headers.put("channel", URLEncoder.encode(AnalyticsHelper.getChannel(activity)));

        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info can't be read, the version header is sent as an empty string.
            versionName = "";
        }

        headers.put("version", versionName);
        request.headers(headers);
        request.params("location", groupName, new boolean[0]);
        if (!TextUtils.isEmpty("")) {
            request.params("user_tag", "", new boolean[0]);
        }

        request.execute(ceSuanCallback);
    }
}
