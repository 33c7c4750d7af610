// Stand-in for the customer-service chat SDK's helper (ext.kefu.chat, built on Qiyu's com.qiyukf.unicorn,
// not served): there is no chat service here, so opening it tells the user that it is unavailable.
package ext.kefu.chat.helper;

import android.content.Context;
import android.widget.Toast;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

public final class CustomerServiceUtils {
    private CustomerServiceUtils() {
    }

    /** Opens the chat of the app's service group for the user (null for a guest). */
    public static void openCustomerService(Context context, TalvavanUserInFo userInfo, long appId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
