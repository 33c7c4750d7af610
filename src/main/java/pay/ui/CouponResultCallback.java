/*
 * Picks a coupon for the pay fragment once the coupon list arrives. The first coupon whose scope
 * amount fits the current amount is applied, and the discounted price is shown against the old
 * price. The choice is recorded on the fragment and the pay callback. Only one coupon is applied
 * per result.
 */
package pay.ui;

import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayCallbackModel;

import java.util.List;

public class CouponResultCallback implements ResultCallback {
    public final PayFragment fragment;

    public CouponResultCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        // The raw ResultCallback passes an Object, and it is cast unchecked to a coupon list.
        List<CouponModel> couponList = (List<CouponModel>) result;
        if (fragment.isAdded()) {
            if (couponList == null || couponList.isEmpty()) {
                return;
            }
            // The starting amount is the fragment's base amount, replaced by the custom amount
            // when one is set.
            float amount = PayFragment.getBaseAmount(fragment);
            if (fragment.hasCustomAmount()) {
                amount = fragment.customAmountModel.getCustomAmount();
            }
            float newAmount = amount;
            // 使用第一张满足金额条件的优惠券
            for (CouponModel couponModel : couponList) {
                CouponModel.ScopeModel scopeModel = couponModel.getScope();
                // A coupon is skipped when its scope amount is above the current amount. With 100
                // to pay, a scope of 150 is skipped and a scope of 80 is used.
                if (scopeModel.getAmount() > newAmount) {
                    continue;
                }
                String couponType = couponModel.getType();
                if ("random".equals(couponType)) {
                    // The larger result, that is the smaller deduction, wins. With 100, save 5 and
                    // maxSave 20: max(95, 80) = 95.
                    newAmount = Math.max(newAmount - couponModel.getSave().floatValue(), newAmount - couponModel.getMaxSave().floatValue());
                } else if ("discount".equals(couponType)) {
                    // The discount value is a percentage divided by 100. With 100, discount 80 and
                    // maxSave 10: max(80, 90) = 90, so maxSave caps the reduction.
                    float discount = couponModel.getDiscount().floatValue() == 0 ? 0.0f : couponModel.getDiscount().floatValue() / 100;
                    newAmount = Math.max(newAmount * discount, newAmount - couponModel.getMaxSave().floatValue());
                    // A positive price below one cent is raised to 0.01; zero stays zero.
                    if (newAmount > 0 && newAmount < 0.01f) {
                        newAmount = 0.01f;
                    }
                } else if ("save".equals(couponType)) {
                    newAmount = Math.max(newAmount - couponModel.getSave().floatValue(), newAmount - couponModel.getMaxSave().floatValue());
                }
                String couponText = new StringBuilder("已选择：").append(couponModel.getName()).toString();
                fragment.couponText.setText(couponText);
                // The coupon id comes from the scope model, while the name and code come from the
                // coupon itself.
                fragment.selectedCouponId = scopeModel.getCouponId();
                fragment.selectedCouponName = couponModel.getName();
                fragment.selectedCouponCode = couponModel.getCode();
                // The old amount shown beside the new one follows the same rule as above: the
                // custom amount when set, otherwise the payable amount.
                float oldAmount = fragment.getPayableAmount();
                if (fragment.hasCustomAmount()) {
                    oldAmount = fragment.customAmountModel.getCustomAmount();
                }
                fragment.updateAmountView(fragment.summaryView,
                        fragment.getAmountLabel(), oldAmount, newAmount, fragment.getPayChannel());
                fragment.selectedCoupon = couponModel;
                PayCallbackModel payCallback = fragment.payCallback;
                if (payCallback != null) {
                    payCallback.setCouponModel(couponModel);
                }
                // Stops after the first coupon that fits, so list order decides which coupon is
                // chosen.
                break;
            }
        }
    }
}
