package app.constellation;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.CommonUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.bean.RemindFriendWeatherBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;

import org.json.JSONObject;

/**
 * Description: 好友天气请求回调
 */
public final class WeatherDetailCallback extends com.lzy.okgo.callback.StringCallback {
    /**
     * The queue and position this request was sent for. The next request uses index + 1 on the
     * same list.
     */
    public final ArrayList<RemindFriendWeatherDateData> list;
    public final int index;

    public WeatherDetailCallback(ArrayList<RemindFriendWeatherDateData> list, int i) {
        this.list = list;
        this.index = i;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> apiResponse) {
        String body;
        // With no body the chain stops here, and the remaining entries are never requested.
        if (apiResponse == null || (body = apiResponse.body()) == null) {
            return;
        }
        try {
            RemindFriendWeatherBean friendWeather = RemindCache.friendWeather;
            if (friendWeather == null) {
                return;
            }
            int remindPos = 0;
            boolean found = false;
            int remindIndex = 0;
            int dateIndex = 0;
            // The target is looked up in the live cache by record id and date instead of being
            // taken from list, because updateFriendRecords may have replaced the cached list since
            // the request was sent.
            for (Object item : friendWeather.getRemindList()) {
                int nextRemindPos = remindPos + 1;
                if (remindPos < 0) {
                    CollectionsKt.throwCountOverflow();
                }
                RemindFriendWeatherData first = (RemindFriendWeatherData) item;
                if (Intrinsics.areEqual(
                        first.getRecordId(),
                        this.list.get(this.index).getRecordData().getId())
                ) {
                    // the last matching date wins
                    Iterator it2 = first.getDateData().iterator();
                    int datePos = 0;
                    while (true) {
                        if (it2.hasNext()) {
                            int nextDatePos = datePos + 1;
                            if (datePos < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                            if (Intrinsics.areEqual(((RemindFriendWeatherDateData) it2.next()).getDate(), this.list.get(this.index).getDate())) {
                                remindIndex = remindPos;
                                dateIndex = datePos;
                                found = true;
                            }
                            datePos = nextDatePos;
                        } else {
                            break;
                        }
                    }
                }
                remindPos = nextRemindPos;
            }
            // Without a match the result is dropped and the chain stops. A body without a "data"
            // field throws, is caught below, and also stops it.
            if (found) {
                ((RemindFriendWeatherDateData) ((RemindFriendWeatherData) friendWeather.getRemindList().get(remindIndex)).getDateData().get(dateIndex)).setWeatherBean((FriendWeatherDetailBean) GsonUtils.a(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FriendWeatherDetailBean.class));
                RemindCache.instance.saveFriendWeather();
                // The next request goes out only after this result is saved, so requests never
                // overlap.
                RemindCache.instance.fetchWeather(this.list, this.index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<String> apiResponse) {
        // Handled exactly like onSuccess.
        onSuccess(apiResponse);
    }
}
