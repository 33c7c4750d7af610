/*
 * Serializable holder for a list of per-friend weather reminder entries plus one overall on/off
 * flag. Both fields are public and mutable; the list is kept by reference, never copied.
 */
package omg.xingzuo.liba_core.bean;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemindFriendWeatherBean implements Serializable {
   public boolean isTotalOpen;
   public List<RemindFriendWeatherData> remindList;

   public RemindFriendWeatherBean(List<RemindFriendWeatherData> remindList, boolean isTotalOpen) {
      this.remindList = remindList;
      this.isTotalOpen = isTotalOpen;
   }

   // Default-argument constructor used by Kotlin callers; isTotalOpen defaults to true.
   public RemindFriendWeatherBean(List remindList, boolean isTotalOpen, int defaults, DefaultConstructorMarker marker) {
      // Bit value 2 of defaults marks the second argument as omitted. For example, defaults = 2
      // gives true whatever isTotalOpen was passed, and defaults = 0 keeps the passed value.
      // remindList is always passed through unchanged.
      this(remindList, (defaults & 2) != 0 ? true : isTotalOpen);
   }

   public final List<RemindFriendWeatherData> getRemindList() {
      return this.remindList;
   }

   public final boolean isTotalOpen() {
      return this.isTotalOpen;
   }

   public final void setRemindList(List<RemindFriendWeatherData> remindList) {
      this.remindList = remindList;
   }

   public final void setTotalOpen(boolean isTotalOpen) {
      this.isTotalOpen = isTotalOpen;
   }
}
