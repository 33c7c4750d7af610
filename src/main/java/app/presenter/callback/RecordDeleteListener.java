/*
 * Click handler that deletes one record on the server and reports the result to the
 * NiceFriendView. A click shows loading and calls HttpApi deleteRecord with the record id; a
 * StringCallback then handles the reply. A transport error shows the message parsed from the
 * response. A body whose code field equals "200" passes the record to showRecord. An empty or
 * different code, or a body that cannot be parsed, shows the generic error-data toast. The record
 * and presenter are fixed at construction, so each listener serves exactly one record.
 */
package app.presenter.callback;

import android.view.View;

import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.presenter.view.NiceFriendView;

import com.brivirel.liba_arouter_service.bean.RecordData;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter;

import org.json.JSONObject;

public final class RecordDeleteListener implements View.OnClickListener {
    /**
     * Only its id goes to the server; on success this same object, not data parsed from the reply,
     * is passed to showRecord.
     */
    public final RecordData recordData;
    public final NiceFriendWeatherPresenter presenter;

    public RecordDeleteListener(NiceFriendWeatherPresenter nicePresenter, RecordData recordData) {
        this.presenter = nicePresenter;
        this.recordData = recordData;
    }

    @Override
    public final void onClick(View view) {
        NiceFriendView niceFriendView = this.presenter.view;
        if (niceFriendView != null) {
            niceFriendView.showLoading(null);
        }
        HttpApi.instance.deleteRecord(this.recordData.getId(), new StringCallback() {

            @Override
            public void onError(ApiResponse<String> apiResponse) {
                // The base class handling runs first; the toast then shows the message that
                // ErrorParser extracts from the response.
                super.onError(apiResponse);
                NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                if (niceFriendView != null) {
                    niceFriendView.showToast(ErrorParser.getErrorInfo(apiResponse).message);
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                // A null response or a null body shows nothing in this method.
                if (apiResponse != null) {
                    String body = apiResponse.data;
                    if (body != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // getString throws when the key is missing, which sends control to the
                            // catch. A numeric value is coerced to text, so a numeric 200 and the
                            // string "200" both match below.
                            String code = jsonObject.getString("code");
                            if (code == null || code.length() == 0) {
                                NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                                if (niceFriendView != null) {
                                    String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                                    niceFriendView.showToast(message);
                                    return;
                                }
                                return;
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(code, "200")) {
                                NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                                if (niceFriendView != null) {
                                    niceFriendView.showRecord(RecordDeleteListener.this.recordData);
                                    return;
                                }
                                return;
                            } else {
                                NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                                if (niceFriendView != null) {
                                    String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                                    niceFriendView.showToast(message);
                                    return;
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                            if (niceFriendView != null) {
                                String message = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                                niceFriendView.showToast(message);
                            }
                        }
                    }
                }
            }

            // Dismisses the loading shown in onClick.
            @Override
            public void onFinish() {
                NiceFriendView niceFriendView = RecordDeleteListener.this.presenter.view;
                if (niceFriendView != null) {
                    niceFriendView.dismissLoading();
                }
            }
        });
    }
}
