/*
 * Holds two per-user caches in static fields: the user's fortune charts keyed by date (myFortune)
 * and the friend weather reminders (friendWeather). Both are loaded from preferences when the
 * class initializes, under a key made of a fixed prefix plus the logged-in user id. Most mutating
 * methods change the in-memory bean first and then write its Gson JSON back under the same key,
 * which is rebuilt from the current user on every call. Friend records from the server go through
 * updateFriendRecords, which rebuilds the reminder list and feeds entries lacking weather to
 * fetchWeather by index.
 */
package app.constellation;

import android.content.SharedPreferences;

import com.talvavan.pay.http.GsonUtils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import app.constellation2.ConstellationApp;
import app.constellation.util.DateUtils;
import app.login2.HttpApi;
import app.support2.AppHelpers;
import app.util2.CommonUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.login.LoginMsgHandler;

import omg.xingzuo.liba_core.bean.RemindFriendWeatherBean;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherData;
import omg.xingzuo.liba_core.bean.RemindFriendWeatherDateData;
import omg.xingzuo.liba_core.bean.RemindMyFortuneBean;

/**
 * Description: 排盘、天气缓存
 */
public final class RemindCache {

    public static final RemindCache instance;

    static {
        instance = new RemindCache();
        // If no user is logged in when the class first loads, both caches start null; later put
        // and update calls can create them.
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo1;
        if (handler != null && (userInfo1 = handler.userInfo) != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("cache_my_fortune");
            builder.append(userInfo1.getUserId());
            String key = builder.toString();
            // With user id 42 the key is "cache_my_fortune42". The same prefix-plus-id key is
            // rebuilt in every save and clear below, so changing it here alone would leave stored
            // data unreachable.
            Object cached = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), key, "");
            // A stored value that is not a String is treated like a missing one, and both reach
            // GsonUtils.fromJson as "".
            String jsonString = (String) (!(cached instanceof String) ? null : cached);
            if (jsonString == null) {
                jsonString = "";
            }
            RemindCache.myFortune = GsonUtils.fromJson(jsonString, RemindMyFortuneBean.class);
        } else {
            RemindCache.myFortune = null;
        }

        LoginMsgHandler handler2 = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo2;
        if (handler2 != null && (userInfo2 = handler2.userInfo) != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("cache_friend_weather");
            builder.append(userInfo2.getUserId());
            String key = builder.toString();
            Object cached = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), key, "");
            String jsonString2 = (String) (cached instanceof String ? cached : null);
            if (jsonString2 == null) {
                jsonString2 = "";
            }
            RemindCache.friendWeather = GsonUtils.fromJson(jsonString2, RemindFriendWeatherBean.class);
        } else {
            RemindCache.friendWeather = null;
        }
    }

    /**
     * Both fields are assigned inside the static block above. These declarations have no
     * initializer, so they keep the loaded values; adding "= null" here would reset both after
     * loading, because static initializers run in textual order.
     */
    public static RemindFriendWeatherBean friendWeather;

    public static RemindMyFortuneBean myFortune;

    /**
     * Clears memory and the stored entry only while a user is logged in; with no user both are
     * left untouched. The entry is removed from the "update_data" preferences file with apply(),
     * which writes asynchronously.
     */
    public final void clearFriendWeather() {
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
        if (userInfo != null) {
            friendWeather = null;
            StringBuilder builder = new StringBuilder();
            builder.append("cache_friend_weather");
            builder.append(userInfo.getUserId());
            String key = builder.toString();
            SharedPreferences.Editor edit = ConstellationApp.getInstance().getSharedPreferences("update_data", 0).edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Same login guard and removal as clearFriendWeather, for the "cache_my_fortune" key.
     */
    public final void clearMyFortune() {
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
        if (userInfo != null) {
            myFortune = null;
            StringBuilder builder = new StringBuilder();
            builder.append("cache_my_fortune");
            builder.append(userInfo.getUserId());
            String key = builder.toString();
            SharedPreferences.Editor edit = ConstellationApp.getInstance().getSharedPreferences("update_data", 0).edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Does nothing when no user is logged in or the cache is null. Needed after
     * updateFriendRecords, which changes friendWeather without writing it to preferences.
     */
    public final void saveFriendWeather() {
        RemindFriendWeatherBean bean;
        LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
        if (userInfo != null && (bean = friendWeather) != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("cache_friend_weather");
            builder.append(userInfo.getUserId());
            String key = builder.toString();
            String json = GsonUtils.toJsonString(bean);
            CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key, json);
        }
    }

    /**
     * Has no effect when friendWeather is null. Otherwise the total flag is always set. A single
     * reminder's flag changes only when recordId is non-empty and isFriendOpen is non-null, and
     * every entry with that record id is updated. Example: (false, "7", true) turns the total off
     * and entry "7" on.
     */
    public final void updateFriendWeatherOpen(
            boolean isOpen, 
            String recordId, 
            Boolean isFriendOpen
    ) {
        RemindFriendWeatherBean bean;
        RemindFriendWeatherBean bean2 = friendWeather;
        if (bean2 != null) {
            bean2.setTotalOpen(isOpen);
            if (!(recordId == null || recordId.length() == 0)) {
                for (RemindFriendWeatherData remindFriendWeatherData : bean2.getRemindList()) {
                    if (Intrinsics.areEqual(remindFriendWeatherData.getRecordId(), recordId) && isFriendOpen != null) {
                        remindFriendWeatherData.setSingleOpen(isFriendOpen);
                    }
                }
            }
            LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
            TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
            // The in-memory change is kept even when no user is logged in; only the write is
            // skipped.
            if (userInfo == null || (bean = friendWeather) == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("cache_friend_weather");
            builder.append(userInfo.getUserId());
            String key = builder.toString();
            String json = GsonUtils.toJsonString(bean);
            CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key, json);
        }
    }

    /**
     * When no fortune cache exists yet, one is created with an empty chart map holding just this
     * flag, so the switch is remembered before any chart arrives. It is written to preferences
     * only when a user is logged in.
     */
    public final void setMyFortuneOpen(boolean state) {
        RemindMyFortuneBean bean;
        RemindMyFortuneBean bean2 = myFortune;
        if (bean2 != null) {
            bean2.setOpen(state);
            LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
            TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
            if (userInfo != null && (bean = myFortune) != null) {

                StringBuilder builder = new StringBuilder();
                builder.append("cache_my_fortune");
                builder.append(userInfo.getUserId());
                String key = builder.toString();
                String json = GsonUtils.toJsonString(bean);
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key, json);
            }
        } else {
            RemindMyFortuneBean remindMyFortuneBean = new RemindMyFortuneBean(new LinkedHashMap(), state);
            myFortune = remindMyFortuneBean;
            LoginMsgHandler handler2 = LoginMsgHandler.getMsgHandler();
            TalvavanUserInFo userInfo2 = handler2 == null ? null : handler2.userInfo;
            if (userInfo2 != null && remindMyFortuneBean != null) {
                StringBuilder builder2 = new StringBuilder();
                builder2.append("cache_my_fortune");
                builder2.append(userInfo2.getUserId());
                String key2 = builder2.toString();
                String json2 = GsonUtils.toJsonString(remindMyFortuneBean);
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key2, json2);
            }
        }
    }

    /**
     * Rebuilds the friend reminder list from the server records, then requests weather for every
     * date entry still missing it. Each record gets two date entries formatted as "yyyy-MM-dd";
     * the two formatCalendarOffset calls differ only in the offset argument, 0 or 1. A null list
     * throws NullPointerException in the loop. The result is not written to preferences here.
     */
    public final void updateFriendRecords(List<RecordData> list) {
        RemindFriendWeatherBean bean = friendWeather;
        if (bean != null) {
            ArrayList<RemindFriendWeatherData> remindList = new ArrayList<>();
            for (RecordData data : list) {
                ArrayList<RemindFriendWeatherDateData> dateList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                String today = AppHelpers.formatCalendarOffset(
                    calendar, 6, 0, 6, "yyyy-MM-dd").format(calendar.getTime());
                dateList.add(new RemindFriendWeatherDateData(today, data, null, 4, null));
                Calendar calendar2 = Calendar.getInstance();
                String tomorrow = AppHelpers.formatCalendarOffset(
                    calendar2, 6, 1, 6, "yyyy-MM-dd").format(calendar2.getTime());
                dateList.add(new RemindFriendWeatherDateData(tomorrow, data, null, 4, null));
                // A record already in the cache keeps its singleOpen flag, and a record not seen
                // before defaults to true in this branch. If several old entries share the id, the
                // last one wins.
                boolean singleOpen = true;
                int index = 0;
                for (Object item : bean.getRemindList()) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                    RemindFriendWeatherData remindData = (RemindFriendWeatherData) item;
                    if (Intrinsics.areEqual(data.getId(), remindData.getRecordId())) {
                        singleOpen = remindData.isSingleOpen();
                    }
                    index = next;
                }
                String id = data.getId();
                boolean isSingleOpen = singleOpen;
                RemindFriendWeatherData remindFriendWeatherData = new RemindFriendWeatherData(id, dateList, isSingleOpen);
                remindList.add(remindFriendWeatherData);
            }
            // Replaces the whole list, so records no longer returned by the server are dropped
            // along with their dates and flags.
            bean.setRemindList(remindList);
        } else {
            // With no existing cache every new entry starts with singleOpen false, unlike the true
            // default in the branch above.
            ArrayList newRemindList = new ArrayList();
            int index = 0;
            for (Object item : list) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwCountOverflow();
                }
                RecordData data = (RecordData) item;
                ArrayList<RemindFriendWeatherDateData> dateList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                String today = AppHelpers.formatCalendarOffset(
                    calendar, 6, 0, 6, "yyyy-MM-dd").format(calendar.getTime());
                dateList.add(new RemindFriendWeatherDateData(today, data, null, 4, null));
                Calendar calendar2 = Calendar.getInstance();
                String tomorrow = AppHelpers.formatCalendarOffset(
                    calendar2, 6, 1, 6, "yyyy-MM-dd").format(calendar2.getTime());
                dateList.add(new RemindFriendWeatherDateData(tomorrow, data, null, 4, null));
                String id = data.getId();
                newRemindList.add(new RemindFriendWeatherData(id, dateList, false, 4, null));
                index = next;
            }
            friendWeather = new RemindFriendWeatherBean(newRemindList, false, 2, null);
        }
        RemindFriendWeatherBean bean2 = friendWeather;
        if (bean2 != null) {
            // Gathers, in list order, every date entry across all friends whose RecordData has no
            // weather bean yet. Both date entries of one friend were built from the same
            // RecordData object, so they share its weather bean.
            ArrayList<RemindFriendWeatherDateData> pendingList = new ArrayList<>();
            int index2 = 0;
            for (Object item : bean2.getRemindList()) {
                int next = index2 + 1;
                if (index2 < 0) {
                    CollectionsKt.throwCountOverflow();
                }
                int index3 = 0;
                for (Object dateItem : ((RemindFriendWeatherData) item).getDateData()) {
                    int nextDate = index3 + 1;
                    if (index3 < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                    RemindFriendWeatherDateData dateData = (RemindFriendWeatherDateData) dateItem;
                    if (dateData.getRecordData().getWeatherBean() == null) {
                        pendingList.add(dateData);
                    }
                    index3 = nextDate;
                }
                index2 = next;
            }
            // Starts the sequential fetch at the first pending entry.
            fetchWeather(pendingList, 0);
        }
    }

    /**
     * Keeps the first chart stored for a date: if the key is already present, the new bean is
     * ignored and nothing is saved. When the cache is null and no user is logged in, the chart is
     * neither kept in memory nor saved.
     */
    public final void putMyFortune(String date, FortuneBean myFortuneBean) {
        RemindMyFortuneBean bean = myFortune;
        if (bean != null) {
            if (bean.getChartList().containsKey(date)) {
                return;
            }
            bean.getChartList().put(date, myFortuneBean);
            LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
            TalvavanUserInFo userInfo = handler == null ? null : handler.userInfo;
            if (userInfo != null && bean != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("cache_my_fortune");
                builder.append(userInfo.getUserId());
                String key = builder.toString();
                String json = GsonUtils.toJsonString(bean);
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key, json);
            }
        } else {
            LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
            if (handler != null && handler.userInfo != null) {
                // The new cache uses an insertion-ordered LinkedHashMap, so charts keep the order
                // in which their dates were added.
                RemindMyFortuneBean remindMyFortuneBean = new RemindMyFortuneBean(new LinkedHashMap(), false, 2, null);
                remindMyFortuneBean.getChartList().put(date, myFortuneBean);
                myFortune = remindMyFortuneBean;
                LoginMsgHandler handler2 = LoginMsgHandler.getMsgHandler();
                TalvavanUserInFo userInfo2 = handler2 == null ? null : handler2.userInfo;
                if (userInfo2 != null && remindMyFortuneBean != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("cache_my_fortune");
                    builder.append(userInfo2.getUserId());
                    String key = builder.toString();
                    String json = GsonUtils.toJsonString(remindMyFortuneBean);
                    CommonUtils.putUpdatePref(ConstellationApp.getInstance(), key, json);
                }
            }
        }
    }

    /**
     * Sends one request for the entry at index, passing its gender as text (0 "female", 1 "male",
     * anything else "unknow"), its birth place, name, compact birthday and the entry's date. The
     * list and index go to WeatherDetailCallback with the request. An index at or past the size
     * sends nothing, so an empty pending list makes no request.
     */
    public final void fetchWeather(
            final ArrayList<RemindFriendWeatherDateData> list, 
            final int index
    ) {
        if (list.size() > index) {
            HttpApi api = HttpApi.instance;
            int gender = list.get(index).getRecordData().getGender();
            api.updateProfile(gender != 0 ? gender != 1 ? "unknow" : "male" : "female", list.get(index).getRecordData().getBirth_province(), list.get(index).getRecordData().getBirth_city(), list.get(index).getRecordData().getBirth_area(), list.get(index).getRecordData().getName(), DateUtils.INSTANCE.formatCompact(list.get(index).getRecordData().getBirthday()), list.get(index).getDate(), new WeatherDetailCallback(list, index));
        }
    }
}
