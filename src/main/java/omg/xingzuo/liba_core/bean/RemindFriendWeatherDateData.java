/*
 * Serializable holder that pairs a date string with a RecordData and an optional
 * FriendWeatherDetailBean, both from the routing service module. Fields are public and mutable.
 * Java serialization of this object also writes recordData and weatherBean, so it succeeds only if
 * their runtime types are Serializable or the fields are null.
 */
package omg.xingzuo.liba_core.bean;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemindFriendWeatherDateData implements Serializable {
   public String date;
   public RecordData recordData;
   public FriendWeatherDetailBean weatherBean;

   public RemindFriendWeatherDateData(String date, RecordData recordData, FriendWeatherDetailBean weatherBean) {
      this.date = date;
      this.recordData = recordData;
      this.weatherBean = weatherBean;
   }

   // Default-argument constructor used by Kotlin callers; weatherBean defaults to null.
   public RemindFriendWeatherDateData(String date, RecordData recordData, FriendWeatherDetailBean weatherBean, int defaults, DefaultConstructorMarker marker) {
      // Bit value 4 marks the third argument as omitted. For example, defaults = 4 yields a null
      // weatherBean even when a non-null one was passed; date and recordData are always kept as
      // given.
      this(date, recordData, (defaults & 4) != 0 ? null : weatherBean);
   }

   public final String getDate() {
      return this.date;
   }

   public final RecordData getRecordData() {
      return this.recordData;
   }

   public final FriendWeatherDetailBean getWeatherBean() {
      return this.weatherBean;
   }

   public final void setDate(String date) {
      this.date = date;
   }

   public final void setRecordData(RecordData recordData) {
      this.recordData = recordData;
   }

   public final void setWeatherBean(FriendWeatherDetailBean weatherBean) {
      this.weatherBean = weatherBean;
   }
}
