/*
 * Parses a record response directly with Gson, without decryption, and only when its code is 200
 * hands the record list to RemindCache.updateFriendRecords. Null bodies and parse failures are
 * dropped with only a logged stack trace.
 */
package app.constellation;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.RecordBean;

public final class RecordRequestCallback extends http.callback.StringCallback {
    @Override
    public void onSuccess(http.model.ApiResponse<String> apiResponse) {
        String body;
        if (apiResponse == null || (body = apiResponse.body) == null) {
            return;
        }

        try {
            RecordBean recordBean = GsonUtils.fromJson(body, RecordBean.class);
            if (recordBean != null && recordBean.getCode() == 200) {
                RemindCache.instance.updateFriendRecords(recordBean.getData());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
