package cesuan.talvavan.com.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the operating list (GET /operating/v2/list): a titled group of materials, each an
 * entry the list shows and opens.
 */
public class CeSuanEntity implements Serializable {
    private String title;
    private List<MaterialBean> material;

    public String getTitle() {
        return title;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    /**
     * One entry: its title and picture, what a tap opens (content_type "internal-url": the web page
     * in content; "model": a page of the app named by content) and the analytics value
     * (statistics).
     */
    public static class MaterialBean implements Serializable {
        private String title;
        private String img;
        private String content_type;
        private String content;
        private String statistics;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getContent() {
            return content;
        }

        public String getStatistics() {
            return statistics;
        }
    }
}
