/*
 * Serializable holder for a map of fortune entries keyed by string, with an on/off flag. The map
 * reference is final and has no setter, so it is fixed at construction. The getter returns that
 * same map, not a copy, and its contents can still change through it.
 */
package omg.xingzuo.liba_core.bean;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

import java.io.Serializable;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemindMyFortuneBean implements Serializable {
   public final Map<String, FortuneBean> chartList;
   public boolean isOpen;

   public RemindMyFortuneBean(Map<String, FortuneBean> chartList, boolean isOpen) {
      this.chartList = chartList;
      this.isOpen = isOpen;
   }

   // Default-argument constructor used by Kotlin callers; isOpen defaults to true.
   public RemindMyFortuneBean(Map chartList, boolean isOpen, int defaults, DefaultConstructorMarker marker) {
      // Bit value 2 marks the second argument as omitted. For example, defaults = 2 gives true
      // whatever isOpen was passed, and chartList is kept unchanged.
      this(chartList, (defaults & 2) != 0 ? true : isOpen);
   }

   public final Map<String, FortuneBean> getChartList() {
      return this.chartList;
   }

   public final boolean isOpen() {
      return this.isOpen;
   }

   public final void setOpen(boolean isOpen) {
      this.isOpen = isOpen;
   }
}
