/*
 * On click, closes the presenter's popup and sends MessageApi.markRead the push ids of every
 * message in MessageApi.messages whose is_read is 0. The view shows loading first. The callbacks
 * then toast a failure message, redisplay the shared list, or dismiss loading. Nothing is sent
 * when the shared list is null.
 */
package app.presenter.callback;

import android.view.View;
import kotlin.collections.CollectionsKt;
import android.widget.PopupWindow;

import app.ui.base.BaseView;
import app.constellation.MessageApi;
import app.constellation.StatusCallback;
import app.presenter.view.SystemMessageView;

import lib.core.util.ViewClickListener;


import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

/**
 * 标记所有未读为已读回调
 */
public final class MarkUnreadAsReadClickListener extends ViewClickListener {
    public final SystemNotificationPresenter presenter;

    public MarkUnreadAsReadClickListener(SystemNotificationPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    // 标记所有未读为已读
    @Override
    public void onViewClick(View view) {
        PopupWindow popupWindow = this.presenter.popupWindow;
        if(popupWindow != null) {
            popupWindow.dismiss();
        }

        StringBuffer stringBuffer = new StringBuffer();
        // The shared list is read directly and not copied, so the ids reflect its contents at
        // click time.
        Iterable messages = (Iterable) MessageApi.messages;
        if(messages != null) {
            // The counter feeds only the overflow check; unlike the delete-all path, no separator
            // decision depends on it.
            int i = 0;
            for(Object item : messages) {
                int next = i + 1;
                if(i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                // Each unread id is followed by "###", the last one included. With ids 5, 7 and 9
                // where 7 is read, the result is "5###9###". With nothing unread, "" is sent.
                if(((SystemMessageData) item).is_read() == 0) {
                    stringBuffer.append(((SystemMessageData) item).getPush_id());
                    stringBuffer.append("###");
                }

                i = next;
            }

            SystemMessageView messageView = this.presenter.view;
            if(messageView != null) {
                messageView.showLoading(null);
            }
            MessageApi.instance.markRead(stringBuffer.toString(), new StatusCallback() {
                @Override
                public void onFail(String message) {
                    SystemMessageView messageView = presenter.view;
                    if(messageView != null) {
                        messageView.showToast(message);
                    }
                }

                @Override
                public void onMessage(String ids) {
                    SystemMessageView messageView = presenter.view;
                    if(messageView != null) {
                        messageView.showSystemMessages(MessageApi.messages);
                    }
                }

                @Override
                public void onRetry() {
                    BaseView baseView = presenter.view;
                    if(baseView != null) {
                        baseView.dismissLoading();
                    }
                }
            });
        }
    }
}
