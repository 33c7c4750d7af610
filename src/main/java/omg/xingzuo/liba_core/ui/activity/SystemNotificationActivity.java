/*
 * Lists system messages and lets the user delete one with a long press, open one with a tap, or
 * open a manage popup from the top-bar button. The presenter loads notifications from
 * initListener, from showSystemEmpty and after a delete. showSystemMessages copies each non-null
 * result into messages, which the adapter displays and which click handlers index by position. A
 * tap on an unread message first marks it read through MessageApi. Both the read and unread paths
 * then parse the message's action content: a first part of "4" opens ShareWebActivity and keeps
 * this screen open, and any other parsed content returns RESULT_OK and finishes.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.http.GsonUtils;

import lib.core.util.ViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.OnItemLongClickListener;
import ui.recycler.adapter.RainAdapter;
import app.constellation.util.DialogFactory;
import app.constellation.util.WindowAlphaListener;
import app.presenter.callback.MarkAllAsReadClickListener;
import app.presenter.callback.MarkUnreadAsReadClickListener;
import app.presenter.callback.WindowAlphaResetListener;
import app.presenter.view.SystemMessageView;
import app.constellation.adapter.SystemMessageAdapter;
import app.constellation.ConstellationListener;
import app.constellation.MessageApi;
import app.constellation.StatusCallback;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.PushBean;
import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.contract.SystemNotificationContract;
import omg.xingzuo.liba_core.mvp.presenter.SystemNotificationPresenter;

import oms.mmc.widget.MMCTopBarView;

public final class SystemNotificationActivity
        extends BaseMvpActivity
        implements SystemMessageView
{
    /**
     * Created in initView over the messages list. initData can attach click listeners only after
     * this is set.
     */
    public SystemMessageAdapter messageAdapter;

    public HashMap viewCache;

    /**
     * The activity owns this list and passes the same instance to the adapter. Positions from the
     * click listeners index into it.
     */
    public final ArrayList<SystemMessageData> messages = new ArrayList<>();

    /**
     * Gives the anonymous listeners below the presenter, cast to the contract type. The result may
     * be null.
     */
    public static final SystemNotificationContract.Presenter getPresenter(SystemNotificationActivity activity) {
        return (SystemNotificationContract.Presenter) activity.presenter;
    }

    @Override
    public void showSystemMessages(List<SystemMessageData> list) {
        // A null list leaves the current messages as they are. An empty list clears them and hides
        // the manage button; otherwise the button is shown.
        // With no right button nothing is toggled.
        if (list != null) {
            this.messages.clear();
            this.messages.addAll(list);
            RainAdapter adapter = this.messageAdapter;
            if (adapter != null) {
                // setData gets the same list instance the adapter was built with.
                adapter.setData(this.messages);
            }

            Button rightButton;
            int visibility;
            if (this.messages.isEmpty()) {
                MMCTopBarView topBarView = topBar.topBarView;
                rightButton = topBarView.getRightButton();
                if (rightButton == null) {
                    return;
                }
                visibility = 8;
            } else {
                MMCTopBarView topBarView = topBar.topBarView;
                rightButton = topBarView.getRightButton();
                if (rightButton == null) {
                    return;
                }
                visibility = 0;
            }
            rightButton.setVisibility(visibility);
        }

    }

    @Override
    public void showSystemEmpty() {
        // When the presenter reports nothing to show, this asks it to load the notifications
        // again.
        SystemNotificationContract.Presenter contractPresenter = (SystemNotificationContract.Presenter) this.presenter;
        if (contractPresenter != null) {
            contractPresenter.loadNotifications();
        }

    }

    @Override
    public void initView() {
        // The manage button starts hidden and is labelled here. showSystemMessages shows it once
        // messages exist.
        setTitle(this.getString(R.string.constellation_system_message));
        MMCTopBarView topBarView = topBar.topBarView;
        Button rightButton = topBarView.getRightButton();
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }

        MMCTopBarView managerTopBarView = topBar.topBarView;
        Button managerButton = managerTopBarView.getRightButton();
        if (managerButton != null) {
            managerButton.setText(this.getString(R.string.constellation_manager));
        }

        RecyclerView messageList = (RecyclerView) this.findCachedView(R.id.vRvMessage);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        SystemMessageAdapter adapter = this.messageAdapter = new SystemMessageAdapter(this, this.messages);
        // The no-data layout is inflated with no parent and added to the adapter's headerViews
        // list before the adapter is attached to the RecyclerView.
        View footerView = LayoutInflater.from(this).inflate(R.layout.constellation_layout_no_data_foot, null);
        if (footerView == null) {
            throw new NullPointerException("the header view can not be null");
        }

        adapter.headerViews.add(footerView);
        RecyclerView adapterList = (RecyclerView) this.findCachedView(R.id.vRvMessage);
        adapterList.setAdapter(this.messageAdapter);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new SystemNotificationPresenter();
    }

    @Override
    public void initListener() {
        // Starts the first load. Results come back through showSystemMessages or showSystemEmpty.
        SystemNotificationContract.Presenter contractPresenter = (SystemNotificationContract.Presenter) this.presenter;
        if (contractPresenter != null) {
            contractPresenter.loadNotifications();
        }

    }

    @Override
    public void initData() {
        // Long press asks for confirmation, then deletes the message at that position by its
        // push_id.
        RainAdapter longClickAdapter = this.messageAdapter;
        if (longClickAdapter != null) {
            longClickAdapter.itemLongClickListener = new OnItemLongClickListener() {
                @Override
                public final void onItemLongClick(View view, final int position) {
                    DialogFactory.DialogBuilder builder = DialogFactory.instance;
                    Activity activity = SystemNotificationActivity.this;
                    DialogFactory.DialogBuilder.buildDialogWithDefaults(builder, activity, activity.getString(R.string.constellation_dialog_title),
                            SystemNotificationActivity.this.getString(R.string.constellation_dialog_delete_message),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // position was captured on the long press and is read only on
                                    // confirm. If the list reloaded in between, it indexes the new
                                    // contents. On success, onChanged reloads the list, onSelected
                                    // shows the given message as a toast, and onCancel dismisses
                                    // the loading indicator.
                                    MessageApi.instance.deleteMessages(SystemNotificationActivity.this.messages.get(position).getPush_id(), new ConstellationListener() {
                                        @Override
                                        public void onSelected(String message) {
                                            SystemNotificationActivity.this.showToast(message);
                                        }

                                        @Override
                                        public void onChanged(String id) {
                                            SystemNotificationContract.Presenter contractPresenter = SystemNotificationActivity.getPresenter(SystemNotificationActivity.this);
                                            if (contractPresenter != null) {
                                                contractPresenter.loadNotifications();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            SystemNotificationActivity.this.dismissLoading();
                                        }
                                    });
                                }
                            }, false, 16).show();
                }
            };
        }

        RainAdapter clickAdapter = this.messageAdapter;
        if (clickAdapter != null) {
            clickAdapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, final int position) {
                    // is_read 0 means unread. Such a message is first marked read on the server,
                    // and the rest runs in onMessage. On failure, onFail shows a toast and nothing
                    // opens.
                    if (SystemNotificationActivity.this.messages.get(position).is_read() == 0) {
                        MessageApi.instance.markRead(SystemNotificationActivity.this.messages.get(position).getPush_id(), new StatusCallback() {
                            @Override
                            public void onMessage(String msgPushId) {
                                Intent resultIntent = new Intent();
                                // Backslashes are removed from the action content before Gson
                                // parses it into a PushBean. If parsing gives null, nothing else
                                // happens: no result is set and the screen stays open.
                                PushBean pushBean = GsonUtils.fromJson(StringsKt.replace(SystemNotificationActivity.this.messages.get(position).getActioncontent(),
                                        "\\", "", false), PushBean.class);
                                if (pushBean != null) {
                                    CharSequence data = pushBean.getData();
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    try {
                                        if (!(data == null || data.length() == 0)) {
                                            // The data is split on "#". For example, "4#abc" gives
                                            // ["4", "abc"]: msg_id becomes "abc" and
                                            // ShareWebActivity opens "abc". "7#99" gives msg_id
                                            // "99" and finishes. "x" has one part, so no extra is
                                            // added and the screen finishes.
                                            arrayList.addAll(StringsKt.split(data, new String[]{"#"}, false, 0));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (arrayList.size() >= 2) {
                                        resultIntent.putExtra("msg_id", arrayList.get(1));
                                        String param = arrayList.get(0);
                                        // The hashCode test only filters early; equals("4")
                                        // decides the branch.
                                        if (param.hashCode() == 52 && param.equals("4")) {
                                            ShareWebActivity.launch(SystemNotificationActivity.this, arrayList.get(1), null, 1);
                                            // Only this branch marks the local row read and
                                            // refreshes the adapter, because the screen stays
                                            // open. The other cases finish the screen.
                                            SystemNotificationActivity.this.messages.get(position).set_read(1);
                                            SystemNotificationActivity activity = SystemNotificationActivity.this;
                                            RainAdapter systemMessageAdapter = activity.messageAdapter;
                                            if (systemMessageAdapter != null) {
                                                systemMessageAdapter.setData(activity.messages);
                                            }

                                            return;
                                        }
                                    }

                                    // Every case not handled above ends here: the
                                    // caller gets msg_id when there were two parts, and no extra
                                    // otherwise.
                                    SystemNotificationActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                                    SystemNotificationActivity.this.finish();
                                }

                            }

                            @Override
                            public void onFail(String msg) {
                                SystemNotificationActivity.this.showToast(msg);
                            }

                            @Override
                            public void onRetry() {
                            }
                        });
                    } else {
                        // Already-read messages skip the server call and the local update, but are
                        // parsed and routed the same way.
                        Intent resultIntent = new Intent();
                        PushBean pushBean = GsonUtils.fromJson(StringsKt.replace(SystemNotificationActivity.this.messages.get(position).getActioncontent(),
                                "\\", "", false), PushBean.class);
                        if (pushBean != null) {
                            CharSequence data = pushBean.getData();
                            ArrayList<String> arrayList = new ArrayList<>();
                            try {
                                if (!(data == null || data.length() == 0)) {
                                    arrayList.addAll(StringsKt.split(data, new String[]{"#"}, false, 0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (arrayList.size() >= 2) {
                                resultIntent.putExtra("msg_id", arrayList.get(1));
                                String param = arrayList.get(0);
                                if (param.hashCode() == 52 && param.equals("4")) {
                                    ShareWebActivity.launch(SystemNotificationActivity.this, arrayList.get(1), null, 1);
                                    return;
                                }
                            }

                            SystemNotificationActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                            SystemNotificationActivity.this.finish();
                        }
                    }

                }

            };
        }

    }

    /**
     * Lazy id-to-view cache. The first call for an id runs findViewById and stores the result. A
     * stored null reads back as null, so that id is searched again next time.
     */
    public View findCachedView(int paramInt) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(paramInt);
        if (view == null) {
            view = this.findViewById(paramInt);
            this.viewCache.put(paramInt, view);
        }

        return view;
    }

    @Override
    public void onRightButtonReady(Button mShowView) {
        if (mShowView != null) {
            mShowView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    SystemNotificationContract.Presenter contractPresenter = SystemNotificationActivity.getPresenter(SystemNotificationActivity.this);
                    if (contractPresenter != null) {
                        Button button = mShowView;
                        SystemNotificationPresenter notificationPresenter = (SystemNotificationPresenter) contractPresenter;
                        if (notificationPresenter.popupWindow == null) {
                            View manageView = LayoutInflater.from(notificationPresenter.activity)
                                    .inflate(R.layout.constellation_layout_message_manage, null);
                            notificationPresenter.popupWindow = new PopupWindow(manageView, -2, -2, true);
                            notificationPresenter.popupWindow.setOnDismissListener(new WindowAlphaResetListener(notificationPresenter));
                        }

                        PopupWindow readWindow = notificationPresenter.popupWindow;
                        if (readWindow != null) {
                            View contentView = readWindow.getContentView();
                            if (contentView != null) {
                                TextView readView = (TextView) contentView.findViewById(R.id.vTvRead);
                                if (readView != null) {
                                    // The read and clear listeners are set again on every click,
                                    // replacing the earlier ones, and each is built on the
                                    // presenter.
                                    readView.setOnClickListener(new MarkUnreadAsReadClickListener(notificationPresenter));
                                }
                            }
                        }

                        PopupWindow clearWindow = notificationPresenter.popupWindow;
                        if (clearWindow != null) {
                            View contentView = clearWindow.getContentView();
                            if (contentView != null) {
                                TextView clearView = (TextView) contentView.findViewById(R.id.vTvClear);
                                if (clearView != null) {
                                    clearView.setOnClickListener(new MarkAllAsReadClickListener(notificationPresenter));
                                }
                            }
                        }

                        PopupWindow dropDownWindow = notificationPresenter.popupWindow;
                        if (dropDownWindow != null) {
                            // The popup is shifted left by 65dp, rounded to pixels. At density 3.0
                            // that is 195.5, cut to 195, so the x offset is -195.
                            dropDownWindow.showAsDropDown(button,
                                    -(int) (ConstellationApp.getInstance().getResources().getDisplayMetrics().density * 65.0F + 0.5F), 0);
                        }

                        Activity activity = notificationPresenter.activity;
                        // After the popup is shown, WindowAlphaListener, built on the presenter's
                        // activity, gets the value as it animates from 1.0 down to 0.5 over 100
                        // ms.
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.5F);
                        animator.addUpdateListener(new WindowAlphaListener(activity));
                        animator.setDuration(100L);
                        animator.start();
                    }

                }
            });
        }

    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_system_notification;
    }
}
