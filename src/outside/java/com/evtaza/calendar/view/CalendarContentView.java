/*
 * Holds the state of a calendar content view: a date string, a list of DateItem models, the
 * matching item views, a tracked old view, a Calendar, a DateAttribute and click and date-set
 * listeners. Every accessor just stores or returns the field's reference, with no checks or
 * copies. The one exception is getAttribute, which ignores the stored attribute.
 */
package com.evtaza.calendar.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.List;

import core.kit.calendar.listener.DateClickListener;
import core.kit.calendar.listener.DateSetListener;
import core.ui.calendar.model.DateAttribute;
import core.ui.calendar.model.DateItem;

public final class CalendarContentView extends LinearLayout {
    public String date;
    public List<DateItem> dateList;
    /**
     * Item views are kept apart from dateList; nothing here keeps the two lists the same length or
     * order.
     */
    public List<View> dateViewItems;
    public View oldView;
    public Calendar cal;
    public DateAttribute attribute;
    public DateClickListener clickListener;//日期点击接口

    public DateSetListener dateSetListener;//设置日期时间监听

    protected CalendarContentView() {
        super(null);
    }

    public final View getOldView() {
        return oldView;
    }

    public final void setOldView(View oldView) {
        this.oldView = oldView;
    }

    public final DateClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(DateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final Calendar getCal() {
        return this.cal;
    }

    public final void setCal(Calendar cal) {
        this.cal = cal;
    }

    public final DateSetListener getDateSetListener() {
        return this.dateSetListener;
    }

    public final void setDateSetListener(DateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public final List<View> getDateViewItem() {
        return this.dateViewItems;
    }

    /**
     * The caller's list is stored by reference, so later changes to that list show up through the
     * getter.
     */
    public final void setDateViewItem(List<View> dateViewItems) {
        this.dateViewItems = dateViewItems;
    }

    public final List<DateItem> getDateList() {
        return this.dateList;
    }

    /**
     * Stored by reference like the view list, so both callers share one list.
     */
    public final void setDateList(List<DateItem> dateList) {
        this.dateList = dateList;
    }

    public final DateAttribute getAttribute() {
        // 始终返回 null，不返回已设置的属性
        return null;
    }

    /**
     * The value set here is reachable only through the public attribute field, not through
     * getAttribute.
     */
    public final void setAttribute(DateAttribute attribute) {
        this.attribute = attribute;
    }
}
