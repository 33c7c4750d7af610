/*
 * Opens the monthly-fortune screen for a tapped order. It reads that order's payment parameters
 * from OrderListFragment.orders. It parses the stored month (pattern yyyyMM) into a year and a
 * month, and the birthday (pattern yyyyMMddHHmmss) into a birth time in seconds. It adds the
 * signed-in user's avatar and packs everything into a MonthRecordBean. The bean is sent to
 * MonthFortuneActivity under the "key_month_fortune_data" extra. A tap only works once the load
 * listener has filled the orders list.
 */
package app.fortune.cesuan.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ui.recycler.adapter.OnItemClickListener;
import common.util.log.LogUtil;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.bean.PayFortuneParams;
import omg.xingzuo.liba_core.ui.activity.MonthFortuneActivity;
import app.login.LoginMsgHandler;

public final class MonthFortuneItemClickListener implements OnItemClickListener {
    public final OrderListFragment fragment;

    public MonthFortuneItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        MonthRecordBean monthRecordBean;
        Context context = this.fragment.getContext();
        // The position must be valid in the fragment's orders. If params is null, the activity still
        // opens, with a null extra.
        PayFortuneParams params = this.fragment.orders.get(position).getParams();
        if (params != null) {
            long time;
            // Holds the fortune month. If the month string cannot be parsed, time is 0 and this
            // calendar falls on the epoch in the default time zone, so year and month come from
            // that instant.
            Calendar instance = Calendar.getInstance();
            String month = params.getMonth();
            StringBuilder builder = new StringBuilder().append("时间: ");
            // A null month, or below a null birthday, throws NullPointerException before any
            // activity starts, so such orders never open the screen.
            if (month != null) {
                builder.append(month);
                LogUtil.log(builder.toString());
                Calendar instance2 = Calendar.getInstance();
                try {
                    // SimpleDateFormat uses the default locale and time zone. A six-digit
                    // year-month parses to midnight on the first day of that month.
                    instance2.setTime(new SimpleDateFormat("yyyyMM").parse(month));
                    time = instance2.getTimeInMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = 0L;
                }
                instance.setTimeInMillis(time);
                String name = params.getName();
                String birthday = params.getBirthday();
                StringBuilder builder2 = new StringBuilder().append("时间: ");
                if (birthday != null) {
                    builder2.append(birthday);
                    LogUtil.log(builder2.toString());
                    Calendar instance3 = Calendar.getInstance();
                    try {
                        instance3.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(birthday));
                        time = instance3.getTimeInMillis();
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                        time = 0L;
                    }
                    // Integer division turns milliseconds into whole seconds, e.g. 1500 ms becomes
                    // 1 s. A birthday that fails to parse gives 0.
                    long birthSeconds = time / 1000;
                    String gender = params.getGender();
                    String birth_province = params.getBirth_province();
                    String birth_city = params.getBirth_city();
                    String birth_area = params.getBirth_area();
                    // Calendar.get(1) is YEAR and get(2) is the zero-based MONTH, so adding 1
                    // gives 1 to 12; a MONTH of 0 becomes 1.
                    int year = instance.get(1);
                    int monthOfYear = instance.get(2) + 1;
                    // The avatar falls back to an empty string when there is no handler, no user
                    // info or no avatar, so the bean never receives null here.
                    LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                    String avatar = null;
                    if (msgHandler != null) {
                        TalvavanUserInFo talvavanUserInFo = msgHandler.userInfo;
                        if (talvavanUserInFo != null) {
                            avatar = talvavanUserInFo.getAvatar();
                        }
                    }
                    if (avatar == null) {
                        avatar = "";
                    }
                    monthRecordBean = new MonthRecordBean(name, birthSeconds, gender, birth_province, birth_city, birth_area, year, monthOfYear, avatar, true, true);
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            monthRecordBean = null;
        }
        // Without a context the fragment is detached; nothing is started and the bean is dropped.
        if (context != null) {
            Intent intent = new Intent(context, MonthFortuneActivity.class);
            intent.putExtra("key_month_fortune_data", monthRecordBean);
            context.startActivity(intent);
        }
    }
}
