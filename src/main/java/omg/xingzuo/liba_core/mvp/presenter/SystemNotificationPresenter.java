/*
 * Fetches system notifications through MessageApi and forwards the outcome to the
 * SystemMessageView. loadNotifications shows a loading indicator first; the callback then toasts
 * an error text or shows the messages, and hides loading when finished. Each callback rereads the
 * view field and skips the call when it is null.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.widget.PopupWindow;

import app.constellation.MessageApi;
import app.constellation.SystemMessageCallback;
import app.presenter.view.SystemMessageView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.contract.SystemNotificationContract;

public final class SystemNotificationPresenter extends SystemNotificationContract.Presenter {
    public PopupWindow popupWindow;

    @Override
    public void loadNotifications() {
        SystemMessageView systemMessageView = this.view;
        if (systemMessageView != null) {
            // Loading is shown before the fetch starts, so the dismissal in onFinish pairs with
            // it.
            systemMessageView.showLoading(null);
        }
        MessageApi.instance.fetchMessages(new SystemMessageCallback() {
            @Override
            public void onFinish() {
                SystemMessageView messageView = SystemNotificationPresenter.this.view;
                if (messageView != null) {
                    messageView.dismissLoading();
                }
            }

            @Override
            public void onError(String str) {
                SystemMessageView messageView = SystemNotificationPresenter.this.view;
                if (messageView != null) {
                    messageView.showToast(str);
                }
            }

            @Override
            public void onSuccess(List<SystemMessageData> mMessageList) {
                Intrinsics.checkParameterIsNotNull(mMessageList, "mMessageList");
                SystemMessageView messageView = SystemNotificationPresenter.this.view;
                if (messageView != null) {
                    // The view receives the static MessageApi.messages list, not the mMessageList
                    // argument, which is only checked for null above.
                    messageView.showSystemMessages(MessageApi.messages);
                }
            }
        });
    }
}
