package app.constellation;


import net.http.util.ErrorParser;
import http.callback.StringCallback;
import http.model.ApiResponse;
import android.widget.Toast;
import app.util2.CommonUtils;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;

import java.util.Map;

import omg.xingzuo.liba_core.R;

import org.json.JSONObject;

import app.constellation2.ConstellationApp;

import app.support2.AppHelpers;

/**
 * Handles the weather response for one record. position is that record's index in
 * RecordManager.records.
 */
public final class WeatherDetailCallback extends StringCallback {
    public final int position;

    public WeatherDetailCallback(int position) {
        this.position = position;
    }

    /**
     * Shows the error text, if there is any, as a short toast (duration 0).
     */
    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        CharSequence charSequence = ErrorParser.getErrorInfo(response).message;
        if (!(charSequence == null || charSequence.length() == 0)) {
            Toast.makeText(ConstellationApp.getInstance(), charSequence, 0).show();
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        String body;
        CharSequence errorText;
        // A null response or a null body shows the generic data error.
        if (response == null || (body = response.body) == null) {
            errorText = AppHelpers.getStringRes(R.string.constellation_error_data, "ConstellationBaseApplica\u2026esources.getString(resId)");
            if (errorText.length() == 0) {
                return;
            }
        } else {
            try {
                // The body must be a JSON object with a string field "data". Any parse failure
                // falls to the catch and shows the same error.
                FriendWeatherDetailBean friendWeatherDetailBean = GsonUtils.fromJson(CommonUtils.decryptAes(new JSONObject(body).getString("data")), FriendWeatherDetailBean.class);
                if (friendWeatherDetailBean != null) {
                    // The bean is dropped if the list is shorter than position, but listeners are
                    // still notified.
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
                    Toast.makeText(ConstellationApp.getInstance(), message, 0).show();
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
        Toast.makeText(ConstellationApp.getInstance(), errorText, 0).show();
    }

    /**
     * Handled exactly like a normal response.
     */
    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        onSuccess(response);
    }

    /**
     * Counts finished requests, whether they succeeded or failed. When the count reaches the
     * record count, one change notification is sent.
     */
    @Override
    public void onFinish() {
        RecordManager.loadState++;
        int finished = RecordManager.loadState;
        if (finished == RecordManager.records.size()) {
            RecordManager.instance.notifyRecordsChanged();
        }
    }
}
