/*
 * Holds one coupon record shown in the prize list, and provides formatNumber, which turns a
 * discount value into the digits placed before the discount suffix.
 */
package app.pay.prize;

public class PrizeEntity {

    /**
     * 优惠券id
     */
    public String prizeId;

    /**
     * 优惠券原始id
     */
    public String prizeRuleId;

    /**
     * 优惠券名称
     */
    public String prizeName;
    /**
     * 优惠券状态
     */
    public int prizeStatus;
    /**
     * 过期时间
     */
    public String overTime;

    public String code;
    /**
     * Read together with type: for type "1" its whole part is shown as a count, otherwise it goes
     * through formatNumber.
     */
    public float num;

    public String type;
    /**
     * 总使用限制
     */
    public int totalLimit;

    /**
     * 当前使用限制
     */
    public int currentLimit;

    public String url;
    public String productIdAndroid;
    /**
     * 扩展字段
     */
    public String extra;

    /**
     * Takes the last whole digit and the tens part: 85 gives 5 and 8, so "85"; 80 has last digit 0
     * and gives "8"; 85.5 also gives "85".
     */
    public static String formatNumber(float num) {
        int percent = (int) (num % 10);

        try {
            return percent == 0 ? String.valueOf((int) num / 10) : String.valueOf(((int) (num / 10))) + String
                    .valueOf(percent);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "MMCPrizeEntity{" +
                "prizeid='" + prizeId + '\'' +
                ", prizeruleid='" + prizeRuleId + '\'' +
                ", prizename='" + prizeName + '\'' +
                ", prizestatus='" + prizeStatus + '\'' +
                ", overtime=" + overTime +
                ", num=" + num +
                ", code='" + code + '\'' +
                ", totallimit=" + totalLimit +
                ", currentlimit=" + currentLimit +
                ", curl='" + url + '\'' +
                ", productid_android='" + productIdAndroid + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
