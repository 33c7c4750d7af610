package omg.xingzuo.liba_base.utils;

import java.io.Serializable;

/**
 * Online (remote) configuration of the app's entries.
 */
public final class OnlineDataManager {

    private OnlineDataManager() {
    }

    /**
     * One configured entry: the title it shows, its image (for the image entries) and its content
     * (the link it opens), as the online configuration gives them in JSON ({"title": ...,
     * "img": ..., "content": ...}).
     */
    public static class OnlineNormalImageBean implements Serializable {
        public String title;
        public String img;
        public String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
