/*
 * Plain holder for the product fields that PayInfoRequest parses from the reply and reads when it
 * fills the pay screen.
 */
package app.pay.detail;

/**
 * 产品信息
 *
 */
public class ProductInfo {
    public String productName;
    public String productContent;
    /**
     * 产品编号
     */
    public String productNum;
    /**
     * 原价
     */
    public String originalPrice;

    /**
     * 优惠价
     */
    public String discountPrice;
    /**
     * 区服ID
     */
    public String serverId;
}
