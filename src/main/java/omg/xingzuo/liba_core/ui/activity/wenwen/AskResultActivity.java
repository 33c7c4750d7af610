/*
 * Shows the result of one question order, identified by the "key_id" extra, as a RecyclerView list
 * built from the presenter's AskResultOrderData. initView reads the id, initData registers
 * binders, adapter and a broadcast receiver, and initListener starts loading through TokenHelper.
 * showAskResult refills the shared items list. Tapping the ask item toggles playback in
 * MusicService through controlMusic, and a "play_music_complete" broadcast resets every ask item
 * to not playing. Row actions either save user info for customer service or open the teacher's
 * detail screen.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import app.login.util.PrefUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.constellation2.UrlConfig;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.EventReporter;
import app.presenter.callback.AskResultLoader;
import app.presenter.view.AskView;
import h.a.b.a.d.askresult.AskResultAskBinder;
import h.a.b.a.d.askresult.AskResultListener;
import h.a.b.a.d.askresult.AskResultMainBinder;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;
import omg.xingzuo.liba_core.mvp.contract.AskOrderContract;
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter;
import omg.xingzuo.liba_core.service.MusicService;

import com.drakeet.multitype.MultiTypeAdapter;
import app.login2.TokenHelper;
import app.login.LoginMsgHandler;

import kotlin.jvm.internal.Intrinsics;

public final class AskResultActivity extends BaseMvpActivity implements AskView, AskResultListener {
    /**
     * Lazily created id-to-view map; a null lookup is stored but reads back as null, so that id is
     * looked up again.
     */
    public HashMap viewCache;
    /**
     * Stays empty unless initView finds a "key_id" extra, and is handed as-is to the loader.
     */
    public String askId = "";
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Backing list handed to the adapter in initData; showAskResult and the receiver change it in
     * place and then notify the adapter, so positions here equal adapter positions.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Filled from the answer's answer_uid on a successful load; until then it is empty, and
     * onItemAction type 2 sends whatever it holds.
     */
    public String teacherId = "";
    /**
     * Reacts to the end of playback by clearing the play flag on every ask item, so the row no
     * longer shows a playing state.
     */
    public final BroadcastReceiver musicCompleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }
            // A null intent yields a null action, which does not match and is ignored.
            if (Intrinsics.areEqual(action, "play_music_complete")) {
                int i = 0;
                for (Object item : AskResultActivity.this.items) {
                    int i2 = i + 1;
                    // Guards the running index against wrapping past Integer.MAX_VALUE before it
                    // is used as a position.
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else if (!(item instanceof AskResultAskBinder.AskItem)) {
                        item = null;
                    }
                    AskResultAskBinder.AskItem askItem = (AskResultAskBinder.AskItem) item;
                    if (askItem != null) {
                        askItem.isPlay = false;
                        AskResultActivity.this.adapter.notifyItemChanged(i);
                    }
                    i = i2;
                }
            }
        }
    };

    @Override
    public BaseMvpPresenter createPresenter() {
        return new AskOrderPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (findViewById == null) {
            findViewById = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), findViewById);
        }
        return findViewById;
    }

    @Override
    public void showTeacherInfo(boolean isSuccess, AskTeacherInfoData data, String message) {
    }

    @Override
    public void showAskOrder(int tabposition, int position, boolean isSuccess, AskOrderData data, String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_ask_result;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.xz_order_detail));
        // The id stays empty when the extra is absent.
        String string = getIntent().getStringExtra("key_id");
        if (string != null) {
            Intrinsics.checkExpressionValueIsNotNull(string, "it");
            this.askId = string;
        }
    }

    @Override
    public void initData() {
        // Each item class maps to its own binder, so MainItem and AskItem entries in items pick
        // their own layout; the ask binder receives this activity.
        this.adapter.register(AskResultMainBinder.MainItem.class, new AskResultMainBinder());
        this.adapter.register(AskResultAskBinder.AskItem.class, new AskResultAskBinder(this));
        RecyclerView recyclerView = (RecyclerView) getView(R.id.vRvResult);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "vRvResult");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getView(R.id.vRvResult);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "vRvResult");
        recyclerView2.setAdapter(this.adapter);
        this.adapter.setItems(this.items);
        // Paired with unregisterReceiver in onDestroy; Android throws when a receiver that was
        // never registered is unregistered, so the two must stay balanced.
        registerReceiver(this.musicCompleteReceiver, new IntentFilter("play_music_complete"));
    }

    @Override
    public void initListener() {
        // The loading indicator is shown before the token is loaded and the request sent.
        showLoading(null);
        // With no presenter no request is made.
        AskOrderContract.Presenter askOrderContract$Presenter = (AskOrderContract.Presenter) this.presenter;
        if (askOrderContract$Presenter != null) {
            String askId = this.askId;
            AskOrderPresenter presenter = (AskOrderPresenter) askOrderContract$Presenter;
            // AskResultLoader receives the presenter and the ask id as the callback run when the
            // token is loaded.
            TokenHelper.INSTANCE.loadToken(new AskResultLoader(presenter, askId));
        }
    }

    @Override
    public void showAskResult(boolean isSuccess, AskResultOrderData data, String message) {
        // A failed load leaves the list untouched. On success the list is cleared first, so null
        // data gives an empty list; otherwise it holds two rows, main at position 0 and ask at
        // position 1.
        if (isSuccess) {
            this.items.clear();
            if (data != null) {
                this.teacherId = data.getAnswer_uid();
                this.items.add(new AskResultMainBinder.MainItem(data));
                this.items.add(new AskResultAskBinder.AskItem(data, false));
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAction(int type, int position) {
        // Type 1 reports a click and saves the logged-in user's info through PrefUtil with a fixed
        // numeric argument; type 2 reports a click and opens the teacher screen; other types do
        // nothing.
        if (type == 1) {
            EventReporter.INSTANCE.reportClick("v112_order_kefu：订单流程-联系客服", null);
            LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
            Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
            TalvavanUserInFo userInfo = msgHandler.userInfo;
            UrlConfig urlConfig = UrlConfig.INSTANCE;
            PrefUtil.saveUserInfo(this, userInfo, 2890760L);
        } else if (type == 2) {
            EventReporter.INSTANCE.reportClick("v112_order_djlackxq：订单流程-点击老师查看详情", null);
            String str = this.teacherId;
            Intrinsics.checkParameterIsNotNull(str, "teacherId");
            // AskTeacherActivity reads this same "key_id" extra in its initListener to request the
            // teacher's info.
            Intent intent = new Intent(this, AskTeacherActivity.class);
            intent.putExtra("key_id", str);
            startActivity(intent);
        }
    }

    /**
     * Maps state to a MusicService command. 0 starts the service with the pause state, 1 starts it
     * with the play state and the url, and any other value stops the service. Looping is off for
     * both start commands, and exceptions from starting or stopping are caught and printed.
     */
    public final void controlMusic(int state, String url) {
        Intent intent;
        String str = "key_music_is_loop";
        String str2 = "key_play_music_state";
        try {
            if (state == 0) {
                intent = new Intent(this, MusicService.class);
                intent.putExtra(str, false);
                MusicService.getStatePause();
                // For pause, url is overwritten with the state value while str2 still names the
                // state key, so the shared put below stores the pause state and no url.
                url = "state_music_pause";
            } else if (state == 1) {
                intent = new Intent(this, MusicService.class);
                intent.putExtra(str, false);
                MusicService.getStatePlay();
                intent.putExtra(str2, "state_music_play");
                // For play, the state is stored here and str2 switches to the url key, so the
                // shared put below stores the url.
                str2 = "key_play_music_url";
            } else {
                stopService(new Intent(this, MusicService.class));
                return;
            }
            intent.putExtra(str2, url);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceAction(int position) {
        // position must lie within items or get throws; a non-ask item is ignored.
        Object item = this.items.get(position);
        if (!(item instanceof AskResultAskBinder.AskItem)) {
            item = null;
        }
        AskResultAskBinder.AskItem askItem = (AskResultAskBinder.AskItem) item;
        if (askItem != null) {
            // Trace: on the first tap an ask item that is not playing sends controlMusic(1, media
            // id) and becomes playing; on the second tap it sends controlMusic(0, media id) and
            // becomes not playing.
            if (!askItem.isPlay) {
                EventReporter.INSTANCE.reportClick("v112_order_djls：订单流程-点击老师回复", null);
                controlMusic(1, askItem.askResultOrderData.getMedia_id());
            } else {
                controlMusic(0, askItem.askResultOrderData.getMedia_id());
            }
            askItem.isPlay = !askItem.isPlay;
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the music service so playback does not outlast the screen, then unregisters the
        // receiver registered in initData.
        controlMusic(-1, "");
        unregisterReceiver(this.musicCompleteReceiver);
    }
}
