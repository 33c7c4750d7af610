/*
 * Handles a friend-weather response in one of two modes, chosen by the constructor. In record
 * mode, list is null. There the decrypted weather is stored on RecordManager.records[position],
 * every registered RecordListener is told, errors become toasts, and onFinish counts finished
 * requests to notify RecordManager. In reminder mode, errors and completion are silent.
 * onRemindSuccess stores the weather on the matching date entry in RemindCache.friendWeather,
 * saves it and asks RemindCache for the next queue item, so a queue's requests run one after
 * another.
 */
package app.constellation;


import net.http.util.ErrorParser;
import http.callback.StringCallback;
import http.model.ApiResponse;
import android.widget.Toast;
import app.util2.CommonUtils;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;

import org.json.JSONObject;

import app.constellation2.ConstellationApp;

import app.support2.AppHelpers;

/**
 * Handles the weather response for one record. position is that record's index in
 * RecordManager.records.
 * Description: 好友天气请求回调 (built with a reminder queue, it serves RemindCache's chain instead)
 */
public final class WeatherDetailCallback extends StringCallback {
    /**
     * -1 in reminder mode, where no method reads it.
     */
    public final int position;

    /**
     * The queue and position this request was sent for. The next request uses index + 1 on the
     * same list. list is null for a RecordManager request.
     */
    public final ArrayList<RemindFriendWeatherDateData> list;
    public final int index;

    public WeatherDetailCallback(int position) {
        this.position = position;
        this.list = null;
        this.index = 0;
    }

    public WeatherDetailCallback(ArrayList<RemindFriendWeatherDateData> list, int i) {
        this.position = -1;
        this.list = list;
        this.index = i;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        if (this.list != null) {
            return;
        }
        CharSequence charSequence = ErrorParser.getErrorInfo(response).message;
        if (!(charSequence == null || charSequence.length() == 0)) {
            Toast.makeText(ConstellationApp.getInstance(), charSequence, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (this.list != null) {
            onRemindSuccess(response);
            return;
        }
        String body;
        CharSequence errorText;
        // A missing response or body becomes the generic data error; if that string is empty, no
        // toast is shown.
        if (response == null || (body = response.body) == null) {
            errorText = AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)");
            if (errorText.length() == 0) {
                return;
            }
        } else {
            try {
                // The body must be a JSON object whose data string decrypts with
                // CommonUtils.decryptAes into the bean's JSON; a failure at any step lands in the
                // catch below.
                FriendWeatherDetailBean friendWeatherDetailBean = GsonUtils.fromJson(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FriendWeatherDetailBean.class);
                if (friendWeatherDetailBean != null) {
                    // The range check leaves records untouched when position is past the end, but
                    // the listeners are still notified with that position.
                    if (RecordManager.records.size() > this.position) {
                        RecordManager.records.get(this.position).setWeatherBean(friendWeatherDetailBean);
                    }
                    for (Map.Entry<String, RecordListener> entry : RecordManager.listeners.entrySet()) {
                        RecordListener recordListener = entry.getValue();
                        recordListener.onRecordsPage(RecordManager.records, this.position);
                    }
                    return;
                }
                CharSequence message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                if (message.length() != 0) {
                    Toast.makeText(ConstellationApp.getInstance(), message, Toast.LENGTH_SHORT).show();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                errorText = AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)");
                if (errorText.length() == 0) {
                    return;
                }
            }
        }
        Toast.makeText(ConstellationApp.getInstance(), errorText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reminder-mode success. The next request is sent only from here, after a match and a parse
     * without exceptions; a null body, an absent cache, no matching entry or any exception ends
     * the chain for this queue.
     */
    private void onRemindSuccess(ApiResponse<String> apiResponse) {
        String body;
        if (apiResponse == null || (body = apiResponse.body) == null) {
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
            for (Object item : friendWeather.getRemindList()) {
                int nextRemindPos = remindPos + 1;
                // Indexed-loop guard: the counter turns negative only after wrapping past
                // Integer.MAX_VALUE.
                if (remindPos < 0) {
                    CollectionsKt.throwCountOverflow();
                }
                RemindFriendWeatherData first = (RemindFriendWeatherData) item;
                // Matches on the queued item's record id. A later remind entry with the same id
                // also overrides a match found in an earlier one.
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
            if (found) {
                // The indices found above locate the entry to update; the weather is decoded the
                // same way as in record mode.
                friendWeather.getRemindList().get(remindIndex).getDateData().get(dateIndex).setWeatherBean(GsonUtils.fromJson(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FriendWeatherDetailBean.class));
                // Saved before the next request, so the cache is persisted after each step.
                RemindCache.instance.saveFriendWeather();
                // Continues with index + 1 of the same queue.
                RemindCache.instance.fetchWeather(this.list, this.index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        onSuccess(response);
    }

    @Override
    public void onFinish() {
        if (this.list != null) {
            return;
        }
        // Counts finished record-mode requests, and notifies only when the count equals
        // records.size() exactly. If loadState was 0 before three requests started, the third
        // finish makes it 3 and triggers notifyRecordsChanged.
        RecordManager.loadState++;
        int finished = RecordManager.loadState;
        if (finished == RecordManager.records.size()) {
            RecordManager.instance.notifyRecordsChanged();
        }
    }
}
