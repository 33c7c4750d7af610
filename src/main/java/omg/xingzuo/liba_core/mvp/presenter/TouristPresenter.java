/*
 * Drives a tourist-mode screen. One method may open a login dialog over the current activity, and
 * two methods collect birth-record fields, send them through HttpApi and route the reply to the
 * inherited MonthFortuneShareView. Both request callbacks pull a "data" string out of the JSON
 * body before mapping it with GsonUtils, one of them after AES decryption, and both catch
 * exceptions while parsing. Callbacks re-read the view field when they fire, skip it when null,
 * and hide the loading indicator in onFinish.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import app.util2.CommonUtils;
import android.view.View;
import android.view.Window;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.dialog2.LoginDialog;
import app.presenter.view.MonthFortuneShareView;
import app.service.LoginDialogListener;
import app.constellation.util.EventReporter;
import app.constellation.util.DateUtils;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneBean;
import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.mvp.contract.TouristContract;

import org.json.JSONObject;

import app.support2.AppHelpers;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import kotlin.jvm.internal.Intrinsics;

public final class TouristPresenter extends TouristContract.Presenter {

    @Override
    public void loadTourist() {
        // Nothing happens without an attached activity. The dialog is also not shown when
        // checkManagerReady returns true or when the window's decor view is not VISIBLE.
        Activity componentActivity = activity;
        if(componentActivity!=null){
            if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                return;
            }
            Window window = componentActivity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
            if (decorView.getVisibility()!=View.VISIBLE){
                return;
            }
            final LoginDialog dialog = new LoginDialog(componentActivity);
            // The listener receives both the dialog and the activity. After show, the display is
            // reported to EventReporter as a click event with null extra data.
            dialog.listener = new LoginDialogListener(dialog, componentActivity);
            dialog.show();
            EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗",null);
        }
    }

    /**
     * 获取月运势数据
     * @param recordData 档案信息
     */
    @Override
    public void showMonth(MonthRecordBean recordData) {
        Intrinsics.checkParameterIsNotNull(recordData, "recordData");
        HttpApi httpApi = HttpApi.instance;
        String gender = recordData.getGender();
        // The birth place is sent as one dash-joined string; for example, province A, city B and
        // area C give "A-B-C".
        String place = recordData.getBirth_province() + "-" + recordData.getBirth_city() + "-" + recordData.getBirth_area();
        int year = recordData.getYear();
        int month = recordData.getMonth();
        long birthDay = recordData.getBirthDay();
        // 出生时间为秒级时间戳
        String birthday = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(new Date(birthDay * 1000L));
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                String jsonData = response != null ? response.body : null;
                if (jsonData != null) {
                    try {
                        // The body's "data" field is itself JSON text that is parsed a second
                        // time. A missing field or a malformed body throws, and the catch shows
                        // the generic JSON error toast.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String data = jsonObject.getString("data");
                        MonthFortuneBean monthFortun = GsonUtils.fromJson(data,MonthFortuneBean.class);
                        if (monthFortun != null) {
                            MonthFortuneDataX bean = monthFortun.getData();
                            if (bean != null) {
                                MonthFortuneShareView view = TouristPresenter.this.view;
                                if (view != null) {
                                    view.showMonthShare(bean);
                                }
                                return;
                            }
                        }
                        MonthFortuneShareView view = TouristPresenter.this.view;
                        if (view != null) {
                            // A null bean, or a bean without data, shows its msg in the error
                            // template; when the bean is null the argument is null.
                            Object obj = monthFortun != null ? monthFortun.getMsg() : null;
                            String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data,obj);
                            Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                            view.showToast(msg);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        MonthFortuneShareView view = TouristPresenter.this.view;
                        if(view!=null){
                            String msg = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
                            Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…esources.getString(resId)");
                            view.showToast(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                MonthFortuneShareView view = TouristPresenter.this.view;
                if (view!=null){
                    Object obj = ErrorParser.getErrorInfo(response).message;
                    String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data,obj);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                    view.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                MonthFortuneShareView view = TouristPresenter.this.view;
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<String> response) {
                // Cached bodies reuse the same two-step parsing as network bodies.
                onSuccess(response);
            }
        };
        // The year and month from the record are sent as separate fields next to the formatted
        // birthday and the joined place.
        httpApi.submitHomePlace(gender,place,year,month,birthday,callback);
    }

    /**
     * 获取指定日期的运势数据
     * @param date 日期
     * @param recordData 档案信息
     */
    @Override
    public void saveRecord(final String date, RecordData recordData) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(recordData, "recordData");
        HttpApi httpApi = HttpApi.instance;
        String gender;
        // Gender codes 0 and 1 map to female and male; any other value sends the literal "unknow".
        switch (recordData.getGender()){
            case 0:
                gender = "female";
                break;
            case 1:
                gender = "male";
                break;
            default:
                gender = "unknow";
        }
        String placeProvince = recordData.getBirth_province();
        String placeCtity = recordData.getBirth_city();
        String placeArea = recordData.getBirth_area();
        String name = recordData.getName();
        String birthday = DateUtils.INSTANCE.formatCompact(recordData.getBirthday());
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                String jsonData = response != null ? response.body : null;
                if (jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String data = jsonObject.getString("data");
                        // The "data" field is AES-decrypted by CommonUtils before Gson maps it to
                        // FortuneBean. Any exception in these steps is printed and falls through
                        // to the failure report below.
                        String decodeText = CommonUtils.decryptAes(data);
                        FortuneBean monthFortun = GsonUtils.fromJson(decodeText,FortuneBean.class);
                        if (monthFortun != null) {
                            MonthFortuneShareView view = TouristPresenter.this.view;
                            if (view != null) {
                                // date is final so every callback reports which day its result
                                // belongs to. Success passes the bean with a null message, and
                                // failures pass a null bean with a message.
                                view.showMonthFortuneShare(date,true, monthFortun,null);
                            }
                            return;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    MonthFortuneShareView view = TouristPresenter.this.view;
                    if(view!=null){
                        // Reached when the bean is null or parsing threw; the view gets
                        // success=false and the constellation_error_data text.
                        String msg = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…esources.getString(resId)");
                        view.showMonthFortuneShare(date,false,null, msg);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                MonthFortuneShareView view = TouristPresenter.this.view;
                if(view!=null){
                    ErrorParser.ErrorInfo msg = ErrorParser.getErrorInfo(response);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "HttpErrorUtil.getErrorInfo(response)");
                    // Network errors use the same failure shape, passing the ErrorParser message
                    // instead of a resource string.
                    view.showMonthFortuneShare(date,false,null, msg.message);
                }
            }

            @Override
            public void onFinish() {
                MonthFortuneShareView view = TouristPresenter.this.view;
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<String> response) {
                onSuccess(response);
            }
        };
        httpApi.saveProfile(gender,placeProvince,placeCtity,placeArea,name,birthday,date,callback);
    }
}
