/*
 * Generic paged list response that Gson fills with a list of T items and a meta block whose nested
 * page object holds the pagination counters. Because T is erased at runtime, Gson needs the full
 * parameterized type, such as a TypeToken for ResultModel<ServiceModel>, to build T elements.
 * Anything HttpBaseModel adds comes from that parent class.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultModel<T> extends HttpBaseModel implements Serializable {

    public static final long serialVersionUID = -1346065164022320339L;
    /**
     * Stays null when the response has no list key; an empty JSON array gives an empty list.
     */
    public List<T> list;
    public MetaModel meta;

    public List<T> getList() {
        return list;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    /**
     * Wrapper object only; callers reach the counters through getMeta().getPage().
     */
    public static class MetaModel implements Serializable {
        public static final long serialVersionUID = -2803516081881021381L;

        public PageModel page;

        public PageModel getPage() {
            return this.page;
        }

        public void setPage(PageModel page) {
            this.page = page;
        }

        /**
         * Page counters as sent by the server. The int fields default to 0 when absent, so 0
         * cannot tell a missing key from a real zero.
         */
        public static class PageModel implements Serializable {

            public static final long serialVersionUID = 5930054516144861589L;
            public int current;//当前页码
            public int from;//第一条数据条数
            /**
             * The only string counter, so it must be parsed before any arithmetic with the int
             * fields.
             */
            @SerializedName("per_page")
            public String perPage;//每页显示条数
            public int to;//最后一条数据条数
            public int total; //总条数
            @SerializedName("total_page")
            public int totalPage;//总页数

            public int getCurrent() {
                return current;
            }

            public int getFrom() {
                return from;
            }

            public String getPerPage() {
                return perPage;
            }

            public int getTo() {
                return to;
            }

            public int getTotal() {
                return total;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setCurrent(int current) {
                this.current = current;
            }

            public void setFrom(int from) {
                this.from = from;
            }

            public void setPerPage(String perPage) {
                this.perPage = perPage;
            }

            public void setTo(int to) {
                this.to = to;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}
