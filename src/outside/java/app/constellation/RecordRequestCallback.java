package app.constellation;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.RecordBean;

public final class RecordRequestCallback extends x.s.a.d.f {
    @Override
    public void c(x.s.a.i.a<String> apiResponse) {
        String body;
        if (apiResponse == null || (body = apiResponse.a) == null) {
            return;
        }

        try {
            RecordBean recordBean = (RecordBean) GsonUtils.a(body, RecordBean.class);
            // Only code 200 replaces the friend records. Any other code, or a body that fails to
            // parse, is ignored apart from the stack trace.
            if (recordBean != null && recordBean.getCode() == 200) {
                RemindCache.instance.updateFriendRecords(recordBean.getData());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
