/*
 * Loads records of a given type for the view and keeps one example record locally. When
 * AppHelpers.checkManagerReady returns false, loadAlloy fetches example records, saves the first
 * as RecordData JSON through MmkvHelper and shows the list. Otherwise it fetches paged records
 * through HttpApi. On any failure both paths toast a message and call showAlloyCount, and both
 * dismiss loading when the request finishes. showShareDialog separately builds a prompt dialog
 * with close and continue buttons.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.pay.http.GsonUtils;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.ui.base.BaseView;
import app.constellation.util.MmkvHelper;
import app.presenter.callback.DialogDismissClick;
import app.presenter.callback.OpenQqClick;
import app.presenter.view.AlloyView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.text.StringsKt;

import pay.order.OrderApi;
import app.support2.AppHelpers;
import http.callback.StringCallback;
import net.http.util.ErrorParser;
import http.model.ApiResponse;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AlloyBean;
import omg.xingzuo.liba_core.bean.AlloyData;
import omg.xingzuo.liba_core.bean.AlloyExampleBean;
import omg.xingzuo.liba_core.bean.AlloyPageData;
import omg.xingzuo.liba_core.bean.Params;
import omg.xingzuo.liba_core.mvp.contract.FriendAlloyContract;

import common.util.log.LogUtil;

public final class FriendAlloyPresenter extends FriendAlloyContract.Presenter {
    public Dialog shareDialog;
    /** The invite dialog was built for a guest, so the next invite builds it again with the user's data. */
    public boolean needRebuild;
    public boolean isLoaded;
    /**
     * The constructor sets this to an empty string, so it starts non-null.
     */
    public String pendingMessage;

    /**
     * Converts an example AlloyData into a RecordData and stores it as JSON; null data stores
     * nothing. Fields the data lacks keep RecordData's defaults, except the place fields, which
     * start from fixed default names.
     */
    public static final void saveExampleRecord(FriendAlloyPresenter presenter, AlloyData data) {
        if (data != null) {
            // The flag is set on the passed object itself, which is the first entry of the list
            // loadAlloy then shows.
            data.setExample(true);
            RecordData record = new RecordData();
            String guestName = data.getGuest_name();
            if (guestName != null) {
                record.setName(guestName);
            }

            String guestBirthday = data.getGuest_birthday();
            StringBuilder builder = new StringBuilder().append("时间: ");
            // A null birthday throws NullPointerException here, after the name is set but before
            // anything is stored.
            if (guestBirthday == null) {
                throw new NullPointerException();
            }
            LogUtil.log(builder.append(guestBirthday).toString());

            // Stays 0 if the text doesn't parse, so an unparseable birthday is stored as 0.
            long birthday = 0L;
            Calendar calendar = Calendar.getInstance();
            try {
                // The pattern reads four digits of year, then two each of month, day and hour, in
                // the device's default zone.
                calendar.setTime(new SimpleDateFormat("yyyyMMddHH").parse(guestBirthday));
                birthday = calendar.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            record.setBirthday(birthday);

            // "female" maps to 0, "male" to 1 and any other text to 2; a null gender leaves the
            // record's gender unset.
            String genderText = data.getGuest_gender();
            if (genderText != null) {
                if ("female".equals(genderText)) {
                    record.setGender(0);
                } else if ("male".equals(genderText)) {
                    record.setGender(1);
                } else {
                    record.setGender(2);
                }
            }

            String guestAvatar = data.getGuest_avatar();
            if (guestAvatar != null) {
                record.setAvatar(guestAvatar);
            }

            record.setExampleUser(true);
            String id = data.getId();
            if (id != null) {
                record.setId(id);
            }

            // These defaults remain unless the params address splits into at least three parts.
            record.setBirth_province("广东省");
            record.setBirth_city("广州市");
            record.setBirth_area("天河区");
            record.setProvince("广东省");
            record.setCity("广州市");
            record.setRegion("天河区");
            Params params = data.getParams();
            if (params != null) {
                String addr = params.getAddr();
                if (addr != null) {
                    // The address is split on "-", so "A-B-C" gives province A, city B and area C.
                    // The same three values fill both the birth and the current place fields, and
                    // parts after the third are ignored.
                    List<String> parts = StringsKt.split(addr, new String[]{"-"}, false, 0);
                    if (parts.size() >= 3) {
                        record.setBirth_province(parts.get(0));
                        record.setBirth_city(parts.get(1));
                        record.setBirth_area(parts.get(2));
                        record.setProvince(parts.get(0));
                        record.setCity(parts.get(1));
                        record.setRegion(parts.get(2));
                    }
                }
            }

            String json = GsonUtils.toJsonString(record);
            // Each call overwrites the single kv_friend_example entry, so only the latest example
            // is kept.
            MmkvHelper.INSTANCE.put("kv_friend_example", json);
        }

    }

    /**
     * Builds and shows a dialog on the presenter's activity and does nothing when there is no
     * activity. The day is formatted into the continue label, and the close icon dismisses the
     * dialog. The continue button hands the presenter and the dialog to OpenQqClick. Touches
     * outside don't cancel it, and the dialog is not stored in shareDialog.
     */
    public static final void showShareDialog(FriendAlloyPresenter presenter, String day) {
        Activity activity = presenter.activity;
        Dialog dialog;
        if (activity != null) {
            dialog = new Dialog(activity);
        } else {
            dialog = null;
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            dialog.setContentView(R.layout.constellation_dialog_share_video_tip);
        }

        TextView textView;
        if (dialog != null) {
            // Views missing from the layout are skipped one by one rather than stopping the build.
            textView = (TextView) dialog.findViewById(R.id.vTvContent);
            if (textView != null) {
                AppHelpers.setTextRes(R.string.constellation_share_qq_photo, "ConstellationBaseApplica\u2026esources.getString(resId)", textView);
            }
        }

        if (dialog != null) {
            textView = (TextView) dialog.findViewById(R.id.vTvContinue);
            if (textView != null) {
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_share_video_wechat_continue, new Object[]{day}, "ConstellationBaseApplica\u2026getString(stringID, args)", textView);
            }
        }

        ImageView closeView;
        if (dialog != null) {
            closeView = (ImageView) dialog.findViewById(R.id.vIvClose);
            if (closeView != null) {
                closeView.setOnClickListener(new DialogDismissClick(dialog));
            }
        }

        if (dialog != null) {
            textView = (TextView) dialog.findViewById(R.id.vTvContinue);
            if (textView != null) {
                textView.setOnClickListener(new OpenQqClick(presenter, dialog));
            }
        }

        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Shows records of the given type. The checkManagerReady result chooses between the example
     * request and the paged fetch, and only the paged fetch uses page. type is passed back to
     * showAlloys and showAlloyCount so the view knows which list answered.
     */
    @Override
    public void loadAlloy(final int type, int page) {
        if (!AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            HttpApi httpApi = HttpApi.instance;
            StringCallback callback = new StringCallback() {
                @Override
                public void onSuccess(ApiResponse<String> apiResponse) {
                    if (apiResponse != null) {
                        String body = apiResponse.body;
                        if (body != null) {
                            // The fallback message is read before parsing so it is ready for every
                            // failure below.
                            String errorMessage = ConstellationApp.getInstance().getString(R.string.base_data_error);
                            // Stays false unless the list was shown, so a parse exception, a
                            // non-200 code or an empty list all end in the same toast and count
                            // update.
                            boolean flag = false;

                            try {
                                AlloyExampleBean bean = GsonUtils.fromJson(body, AlloyExampleBean.class);
                                if (bean != null) {
                                    Integer code = bean.getCode();
                                    if (code != null && code.intValue() == 200) {
                                        List<AlloyData> list = bean.getData();
                                        if (list != null && list.size() > 0) {
                                            AlloyData exampleData = list.get(0);
                                            // The first item is saved before the list reaches the
                                            // view. A null guest birthday throws inside the save,
                                            // lands in the catch and becomes a failed load, with
                                            // nothing stored.
                                            FriendAlloyPresenter.saveExampleRecord(FriendAlloyPresenter.this, exampleData);
                                            AlloyView alloyView = FriendAlloyPresenter.this.view;
                                            if (alloyView != null) {
                                                alloyView.showAlloys(list, type);
                                            }
                                            flag = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // handled below as a failed load
                            }

                            if (!flag) {
                                BaseView baseView = FriendAlloyPresenter.this.view;
                                if (baseView != null) {
                                    baseView.showToast(errorMessage);
                                }

                                AlloyView alloyView = FriendAlloyPresenter.this.view;
                                if (alloyView != null) {
                                    alloyView.showAlloyCount(type);
                                }
                            }
                        }
                    }

                }

                // Loading is dismissed here so it clears after success or failure; a null response
                // or body in onSuccess triggers no other view call.
                @Override
                public void onFinish() {
                    BaseView baseView = FriendAlloyPresenter.this.view;
                    if (baseView != null) {
                        baseView.dismissLoading();
                    }

                }

                // A network or server error toasts the parsed error message and still updates the
                // count for this type.
                @Override
                public void onError(ApiResponse<String> apiResponse) {
                    super.onError(apiResponse);
                    BaseView baseView = FriendAlloyPresenter.this.view;
                    if (baseView != null) {
                        baseView.showToast(ErrorParser.getErrorInfo(apiResponse).message);
                    }

                    AlloyView alloyView = FriendAlloyPresenter.this.view;
                    if (alloyView != null) {
                        alloyView.showAlloyCount(type);
                    }

                }
            };
            String url = ApiConfig.API_XZ_BASE_URL + ApiConfig.synastryExampleRecodePath;
            GetRequest request = new GetRequest(url);
            // Default headers go on first, then HMAC headers for the method and
            // ApiConfig.synastryRecodePath, then token headers, all on the same request.
            Request headerRequest = request.headers(httpApi.defaultHeaders());
            String method = AppHelpers.getMethodName(request, "request");
            headerRequest.headers(OrderApi.buildHmacHeaders(null, method, ApiConfig.synastryRecodePath)).headers(httpApi.tokenHeaders()).execute(callback);
            return;
        }

        // This fetch parses into AlloyBean and shows the data list nested in its page object.
        HttpApi.instance.fetchRecords(type, page, 0, new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                if (apiResponse != null) {
                    String body = apiResponse.body;
                    if (body != null) {
                        // A body that fails to parse leaves bean null, which takes the failure
                        // branch with the generic data-error message.
                        AlloyBean bean = null;
                        try {
                            bean = GsonUtils.fromJson(body, AlloyBean.class);
                        } catch (Exception e) {
                            // handled below as a failed load
                        }
                        Integer code = bean != null ? bean.getCode() : null;
                        if (code != null && code.intValue() == 200) {
                            AlloyView alloyView = FriendAlloyPresenter.this.view;
                            if (alloyView != null) {
                                AlloyPageData pageData = bean.getData();
                                alloyView.showAlloys(pageData != null ? pageData.getData() : null, type);
                            }
                        } else {
                            BaseView baseView = FriendAlloyPresenter.this.view;
                            if (baseView != null) {
                                // With a parsed code other than 200, the server's msg is shown;
                                // the generic message appears only when there is no code.
                                baseView.showToast(code != null ? bean.getMsg() : ConstellationApp.getInstance().getString(R.string.base_data_error));
                            }

                            AlloyView alloyView = FriendAlloyPresenter.this.view;
                            if (alloyView != null) {
                                alloyView.showAlloyCount(type);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                BaseView baseView = FriendAlloyPresenter.this.view;
                if (baseView != null) {
                    baseView.dismissLoading();
                }

            }

            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                BaseView baseView = FriendAlloyPresenter.this.view;
                if (baseView != null) {
                    baseView.showToast(ErrorParser.getErrorInfo(apiResponse).message);
                }

                AlloyView alloyView = FriendAlloyPresenter.this.view;
                if (alloyView != null) {
                    alloyView.showAlloyCount(type);
                }

            }
        }, null);

    }

    public FriendAlloyPresenter() {
        this.pendingMessage = "";
    }
}
