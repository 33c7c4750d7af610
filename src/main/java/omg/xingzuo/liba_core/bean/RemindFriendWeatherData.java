/*
 * Serializable holder for one friend's reminder: a record id, a list of dated weather entries, and
 * a per-entry on/off flag. Fields are public and mutable, and the list is kept by reference, not
 * copied. The second constructor only resolves the flag's default before delegating to the first.
 */
package omg.xingzuo.liba_core.bean;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemindFriendWeatherData implements Serializable {
   public List<RemindFriendWeatherDateData> dateData;
   public boolean isSingleOpen;
   public String recordId;

   public RemindFriendWeatherData(String recordId, List<RemindFriendWeatherDateData> dateData, boolean isSingleOpen) {
      this.recordId = recordId;
      this.dateData = dateData;
      this.isSingleOpen = isSingleOpen;
   }

   // Default-argument constructor used by Kotlin callers; isSingleOpen defaults to true.
   public RemindFriendWeatherData(String recordId, List dateData, boolean isSingleOpen, int defaults, DefaultConstructorMarker marker) {
      // Bit value 4 marks the third argument as omitted. For example, defaults = 4 forces true,
      // while defaults = 1 or 2 still keeps the passed isSingleOpen, because only bit 4 is tested;
      // recordId and dateData are passed through as given.
      this(recordId, dateData, (defaults & 4) != 0 ? true : isSingleOpen);
   }

   public final List<RemindFriendWeatherDateData> getDateData() {
      return this.dateData;
   }

   public final String getRecordId() {
      return this.recordId;
   }

   public final boolean isSingleOpen() {
      return this.isSingleOpen;
   }

   public final void setDateData(List<RemindFriendWeatherDateData> dateData) {
      this.dateData = dateData;
   }

   public final void setRecordId(String recordId) {
      this.recordId = recordId;
   }

   public final void setSingleOpen(boolean isSingleOpen) {
      this.isSingleOpen = isSingleOpen;
   }
}
