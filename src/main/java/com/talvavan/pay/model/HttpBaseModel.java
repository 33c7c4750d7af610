/*
 * Carries the code, msg and tips strings common to server replies, each bound by Gson to its
 * same-named key; the @Expose marks take effect only when the Gson instance is built to exclude
 * fields without them. toString prints all three in quotes, one per line, and shows a null field
 * as 'null'.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpBaseModel implements Serializable {

    public static final long serialVersionUID = -8591987583696258173L;
    @SerializedName("code")
    @Expose
    public String            code;
    @SerializedName("msg")
    @Expose
    public String            msg;
    @SerializedName("tips")
    @Expose
    public String            tips;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Output reads HttpBaseModel{, then code='200' on its own line, then the msg and tips lines,
     * then a closing brace.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HttpBaseModel{\n");
        sb.append("code='")
          .append(code).append('\'').append('\n');
        sb.append("msg='")
          .append(msg).append('\'').append('\n');
        sb.append("tips='")
          .append(tips).append('\'').append('\n');
        sb.append('}');
        return sb.toString();
    }
}
