/*
 * Holds a base URL, a draw-card result URL built from it and a VIP page URL, all set once when the
 * class initializes.
 */
package app.constellation2;

import app.support2.AppHelpers;

public final class UrlConfig {
    public static final UrlConfig INSTANCE;

    public static final String BASE_URL;

    public static String DRAW_CARD_URL;

    public static String VIP_URL;

    static {
        INSTANCE = null;
        BASE_URL = "https://cards.example";

        // The query keeps literal tokens such as *_qid_* and *_orderId_* rather than real values.
        DRAW_CARD_URL = AppHelpers.appendTwo(new StringBuilder(), BASE_URL, "/taluo/result/drawcard" +
                "?qid=*_qid_*&card_num=*_cardNum_*&tarot_group=*_tarotGroup_*&order_id=*_orderId_*" +
                "&channel=app_gm_2097");

        VIP_URL = "https://vip.example/kuaikanxingzuo/vip";
    }
}
