/*
 * Plain record for a coupon rule: the rule id, two type codes and a specific-product flag, with a
 * readable toString.
 */
package app.pay.prize;

public class PrizeType {

    /**
     * 原始优惠券id
     */
    public String prizeRuleId;
    /**
     * 大类型。
     */
    public int bigType;
    /**
     * 小类型。
     */
    public int smallType;
    /**
     * 是否为特定产品
     */
    public int specific;

    @SuppressWarnings("unused")
    public PrizeType() {
    }

    /**
     * Copies its four arguments into the fields one for one; the no-argument form leaves them null
     * and zero.
     */
    @SuppressWarnings("unused")
    public PrizeType(String prizeRuleId, int bigType, int smallType, int specific) {
        this.prizeRuleId = prizeRuleId;
        this.bigType = bigType;
        this.smallType = smallType;
        this.specific = specific;
    }

    @Override
    public String toString() {
        return "MMCPrizeType{" +
                "prizeRuleId='" + prizeRuleId + '\'' +
                ", bigType=" + bigType +
                ", smallType=" + smallType +
                ", specific=" + specific +
                '}';
    }
}
