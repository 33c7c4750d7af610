/*
 * Starts a VIP purchase for the logged-in user. A logged-out user gets a toast and no payment
 * starts; otherwise one product with a fixed id and a JSON parameters object is wrapped into
 * PayParams and passed to PayParams.startPay.
 */
package app.login2;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;

import java.util.Collections;

import app.login.LoginMsgHandler;
import app.login.util.PrefUtil;

import omg.xingzuo.liba_base.R;

import kotlin.jvm.internal.Intrinsics;

public final class VipPayKt {
    public static final void startVipPay(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean isLogin = LoginMsgHandler.getMsgHandler().isLoggedIn();
        if (!isLogin) {
            PrefUtil.showToast(activity, activity.getString(R.string.base_unlogin_tip));
            return;
        }
        PayParams.Products products = new PayParams.Products();
        products.setId("100670003");
        JsonObject asJsonObject = new JsonObject();
        // _duration is a fixed value; user_center_id is added only when the login handler has a
        // non-empty id, so the parameters may hold _duration alone.
        asJsonObject.addProperty("_duration", Integer.valueOf(31536000));
        boolean isEmpty = TextUtils.isEmpty(LoginMsgHandler.getMsgHandler().getUserCenterId());
        if (!isEmpty) {
            String userCenterId = LoginMsgHandler.getMsgHandler().getUserCenterId();
            asJsonObject.addProperty("user_center_id", userCenterId);
        }
        products.setParameters(asJsonObject);
        RecordModel recordModel = new RecordModel();
        // The RecordModel is left empty and the product list has exactly one entry.
        PayParams payParams = PayParams.genPayParams(activity, "10067", "vip", "user", recordModel, Collections.singletonList(products));
        boolean isEmpty2 = TextUtils.isEmpty(LoginMsgHandler.getMsgHandler().getUserCenterId());
        // The id is read again from the login handler; when it is empty, payParams keeps whatever
        // user id genPayParams gave it.
        if (!isEmpty2) {
            Intrinsics.checkNotNullExpressionValue(payParams, "payParams");
            String userCenterId2 = LoginMsgHandler.getMsgHandler().getUserCenterId();
            payParams.setUserId(userCenterId2);
        }
        PayParams.startPay(activity, payParams);
    }
}
