/*
 * Decides whether the presenter's month record counts as paid once the order list loads, then
 * shows it. A null list shows the xz_order_start_error toast. A record already marked as a result
 * is shown with its own pay flag. Any other record is rebuilt as PayFortuneParams and matched
 * against the orders held by the OrderListRepository singleton. When the presenter has no
 * monthRecord, nothing happens.
 */
package app.presenter.callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.constellation.OrderListRepository;
import app.constellation2.ConstellationApp;
import app.presenter.view.MonthFortuneView;
import app.ui.base.BaseView;
import common.util.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.bean.OrderListFortuneDataX;
import omg.xingzuo.liba_core.bean.PayFortuneParams;
import omg.xingzuo.liba_core.mvp.presenter.MonthFortunePresenter;

public final class MonthFortuneOrdersCallback implements OrderListRepository.OrderListCallback {
    public final MonthFortunePresenter presenter;

    public MonthFortuneOrdersCallback(MonthFortunePresenter monthFortunePresenter) {
        this.presenter = monthFortunePresenter;
    }

    @Override
    public void onOrdersLoaded(List<OrderListFortuneDataX> list, String error) {
        // A null list is the failure case handled in the else branch. A non-null list, even an
        // empty one, goes on to the record check.
        if (list != null) {
            MonthFortunePresenter monthFortunePresenter = this.presenter;
            MonthRecordBean monthRecordBean = monthFortunePresenter.monthRecord;
            if (monthRecordBean != null) {
                // A result record skips order matching, so its isPay value is shown unchanged.
                if (monthRecordBean.isResult()) {
                    MonthFortuneView monthFortuneView2 = monthFortunePresenter.view;
                    if (monthFortuneView2 != null) {
                        monthFortuneView2.showMonthRecord(monthRecordBean.isPay(), monthRecordBean);
                        return;
                    }
                } else {
                    String userName = monthRecordBean.getUserName();
                    String gender = monthRecordBean.getGender();
                    long birthDay = monthRecordBean.getBirthDay();
                    Intrinsics.checkParameterIsNotNull("yyyyMMddHHmmss", "format");
                    Locale locale = Locale.getDefault();
                    // birthDay is in seconds, and multiplying by 1000 gives Date its milliseconds.
                    // The string uses the default locale and the device time zone, so 0 formats as
                    // "19700101000000" only in a UTC zone.
                    String format = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date(birthDay * 1000));
                    Intrinsics.checkExpressionValueIsNotNull(format, "sdf.format(Date(time * 1000L))");
                    String birth_province = monthRecordBean.getBirth_province();
                    String birth_city = monthRecordBean.getBirth_city();
                    String birth_area = monthRecordBean.getBirth_area();
                    int year = monthRecordBean.getYear();
                    int month = monthRecordBean.getMonth();
                    // Pads the month to two digits, so 3 becomes "03" and 11 stays "11". Year and
                    // month then join into one string that must equal a stored order's month
                    // field.
                    String monthText = String.valueOf(month).length() == 1 ? "0" + String.valueOf(month) : String.valueOf(month);
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.valueOf(year));
                    sb.append(monthText);
                    // The constructor order is name, gender, birthday string, province, city,
                    // area, month. These are the exact strings compared against each stored
                    // order's params.
                    PayFortuneParams payFortuneParams = new PayFortuneParams(userName, gender, format, birth_province, birth_city, birth_area, sb.toString());
                    OrderListRepository repository = OrderListRepository.companion.getInstance();
                    Intrinsics.checkParameterIsNotNull(payFortuneParams, "payFortuneParams");
                    LogUtil.log(payFortuneParams.toString());
                    // Paid when any loaded order was made with the same parameters
                    boolean paid = false;
                    // The loop reads repository.orderList, not the list argument, and never
                    // breaks, so every order is logged. Intrinsics.areEqual treats two nulls as
                    // equal and is otherwise equals(). All six profile fields plus the month must
                    // match for an order to mark the record paid.
                    for (OrderListFortuneDataX next : repository.orderList) {
                        LogUtil.log("------");
                        LogUtil.log(next.toString());
                        PayFortuneParams params = next.getParams();
                        if (params != null) {
                            if (Intrinsics.areEqual(params.getName(), payFortuneParams.getName()) && Intrinsics.areEqual(params.getBirth_area(), payFortuneParams.getBirth_area()) && Intrinsics.areEqual(params.getBirth_city(), payFortuneParams.getBirth_city()) && Intrinsics.areEqual(params.getBirth_province(), payFortuneParams.getBirth_province()) && Intrinsics.areEqual(params.getBirthday(), payFortuneParams.getBirthday()) && Intrinsics.areEqual(params.getGender(), payFortuneParams.getGender())) {
                                if (Intrinsics.areEqual(params.getMonth(), payFortuneParams.getMonth())) {
                                    paid = true;
                                }
                            }
                        }
                    }
                    // This overwrites any earlier pay flag on the record, so a record with no
                    // matching order becomes unpaid before the view reads isPay.
                    monthRecordBean.setPay(paid);
                    MonthFortuneView monthFortuneView3 = monthFortunePresenter.view;
                    // When the view is detached, the record still keeps the updated flag.
                    if (monthFortuneView3 != null) {
                        monthFortuneView3.showMonthRecord(monthRecordBean.isPay(), monthRecordBean);
                        return;
                    }
                }
            }
        } else {
            BaseView baseView = this.presenter.view;
            if (baseView != null) {
                int resId = R.string.xz_order_start_error;
                String 错误提示 = ConstellationApp.getInstance().getResources().getString(resId);
                // The checked getString result throws here if it is null, before the toast is
                // shown.
                Intrinsics.checkExpressionValueIsNotNull(错误提示, "ConstellationBaseApplica\u2026esources.getString(resId)");
                baseView.showToast(错误提示);
            }
        }
    }
}
