/*
 * Decodes an encrypted fortune chart response for one date, caches it in RemindCache and reports
 * the outcome to an optional FortuneCallback. The date given at construction keys the cache entry
 * and is passed back on success. Network and cached responses both go through onSuccess. HTTP
 * errors and the finish signal are forwarded to the same listener.
 */
package app.constellation;


import net.http.util.ErrorParser;
import com.talvavan.pay.http.GsonUtils;
import app.util2.CommonUtils;
import com.brivirel.liba_arouter_service.bean.FortuneBean;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * Description: 排盘回调
 */
public final class FortuneRequestCallback extends http.callback.StringCallback {
    public final FortuneCallback callback;
    public final String date;

    public FortuneRequestCallback(String date, FortuneCallback callback) {
        this.date = date;
        this.callback = callback;
    }

    @Override
    public void onSuccess(http.model.ApiResponse<String> apiResponse) {

        // unit stays null when callback is null, so a decoded bean with no listener falls through
        // to the error branch below, which also finds no listener and does nothing.
        Unit unit;

        String body = apiResponse == null ? null : apiResponse.body;
        if (body != null) {
            try {
                // The body must be a JSON object whose "data" string is AES-encrypted JSON for a
                // FortuneBean; a missing key, bad JSON or a failed decryption throws and lands in
                // the catch.
                FortuneBean fortuneBean = GsonUtils.fromJson(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FortuneBean.class);

                if (fortuneBean != null ) {

                    // Cached before the listener runs. putMyFortune keeps an existing entry for
                    // the same date, so a repeat response does not replace it.
                    RemindCache.instance.putMyFortune(this.date, fortuneBean);
                    FortuneCallback fortuneCallback = this.callback;

                    if (fortuneCallback != null) {
                        fortuneCallback.onSuccess(this.date, fortuneBean);
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }

                    if (unit != null) return;
                }

                FortuneCallback callback = this.callback;
                if (callback != null) {
                    callback.onError("date_error");
                }

            } catch (Exception exc) {
                exc.printStackTrace();
                FortuneCallback callback = this.callback;
                if (callback != null) {
                    // getMessage() can be null, so listeners may receive a null error text here.
                    callback.onError(exc.getMessage());
                }
            }

        } else {

            FortuneCallback callback = this.callback;
            if (callback != null) {
                callback.onError("date_error");
            }
        }
    }

    @Override
    public void onCacheSuccess(http.model.ApiResponse<String> response) {
        // Cached responses take the same path, including the cache write.
        onSuccess(response);
    }

    @Override
    public void onError(http.model.ApiResponse<String> response) {
        super.onError(response);
        FortuneCallback callback = this.callback;
        if (callback != null) {
            callback.onError(ErrorParser.getErrorInfo(response).message);
        }
    }

    @Override
    public void onFinish() {
        FortuneCallback callback = this.callback;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
