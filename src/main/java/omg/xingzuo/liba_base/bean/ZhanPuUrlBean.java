/*
 * Plain holder of a time value and a url, both public and nullable, with a getter and setter for
 * each.
 */
package omg.xingzuo.liba_base.bean;

public class ZhanPuUrlBean {
    public Long time;
    public String url;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
