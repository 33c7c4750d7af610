/*
 * On click, closes the presenter's popup and asks MessageApi to delete every message in the shared
 * MessageApi.messages list, passing their push ids joined by "###". The view shows loading before
 * the request. The listener's three callbacks then dismiss loading, switch the view to its empty
 * state, or toast a message. Nothing is requested when the shared list is null.
 */
package app.presenter.callback;

import android.view.View;
import kotlin.collections.CollectionsKt;
import android.widget.PopupWindow;

import app.ui.base.BaseView;
import app.constellation.ConstellationListener;
import app.constellation.MessageApi;
import app.presenter.view.SystemMessageView;

import lib.core.util.ViewClickListener;

import java.util.List;


import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

public final class MarkAllAsReadClickListener extends ViewClickListener {
    public final SystemNotificationPresenter presenter;

    public MarkAllAsReadClickListener(SystemNotificationPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onViewClick(View view) {
        // The popup is closed first, so it is gone before loading is shown.
        PopupWindow popupWindow = this.presenter.popupWindow;
        if(popupWindow != null) {
            popupWindow.dismiss();
        }

        StringBuffer stringBuffer = new StringBuffer();
        List messages = MessageApi.messages;
        if(messages != null) {
            // The index is tracked only to tell the last item apart; it goes negative only after
            // int overflow, where the Kotlin helper throws.
            int i = 0;
            for(Object item : messages) {
                int next = i + 1;
                if(i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                // Every element must be a SystemMessageData, or the cast throws
                // ClassCastException.
                stringBuffer.append(((SystemMessageData) item).getPush_id());
                // The separator goes only between ids: push ids 11, 12 and 13 give "11###12###13".
                // An empty list gives "", which is still sent.
                if(i != messages.size() - 1) {
                    stringBuffer.append("###");
                }

                i = next;
            }

            SystemMessageView messageView = this.presenter.view;
            if(messageView != null) {
                messageView.showLoading(null);
            }
            // Loading is dismissed only in onCancel; the other two callbacks change the view
            // without hiding it.
            MessageApi.instance.deleteMessages(stringBuffer.toString(), new ConstellationListener() {
                @Override
                public void onCancel() {
                    BaseView baseView = presenter.view;
                    if(baseView != null) {
                        baseView.dismissLoading();
                    }
                }

                @Override
                public void onChanged(String ids) {
                    SystemMessageView messageView = presenter.view;
                    if(messageView != null) {
                        messageView.showSystemEmpty();
                    }
                }

                @Override
                public void onSelected(String message) {
                    SystemMessageView messageView = presenter.view;
                    if(messageView != null) {
                        messageView.showToast(message);
                    }
                }
            });
        }
    }
}
