/*
 * Both tests sign in through LiveTestSupport and seed LiveFollowRoutes. They move between screens
 * by reading each started intent with next(), which also builds the target activity. The first
 * test goes from the studio to the apply form, fills it, picks a time, supplies a cover through
 * the picture selector's static listener, and submits. It then returns via the form's same top-bar
 * id to the history, opens the row and cancels it. The second test seeds eleven applications and
 * loads a second page. tearDown logs out after each test.
 */
package omg.xingzuo.liba_live.ui.activity;

import static omg.xingzuo.liba_live.LiveTestSupport.await;
import static omg.xingzuo.liba_live.LiveTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.login.LoginMsgHandler;
import backend.LiveFollowRoutes;
import backend.StandInBackend;
import omg.xingzuo.liba_live.LiveTestSupport;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.ApplyHistoryDesc;
import omg.xingzuo.liba_live.ui.widget.ApplyHistoryProgressView;

/** An anchor applies for a new live from the studio, finds it in the history and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyActivityTest {

    /**
     * Only created; it is the context for sign-in and logout.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(host);
    }

    /**
     * Runs a second of pending main-looper work before the click, then drains whatever the click
     * posted, so the screen it opens is already started.
     */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks the class of the next started activity, then builds it from that same intent through
     * setup(). Each started intent can be read only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anchorAppliesFindsItInTheHistoryAndCancels() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139081");
        LiveFollowRoutes live = backend.area(LiveFollowRoutes.class);
        // Seeds one past room for this user, so the studio has data to load.
        live.addRoom(me, "Past live", "2");
        LiveRoomManagerActivity studio = Robolectric.buildActivity(LiveRoomManagerActivity.class).setup().get();
        // The income view becoming visible is taken as the studio having loaded.
        await(() -> studio.findViewById(R.id.vTvIncome).getVisibility() == View.VISIBLE);

        // the studio's top-bar action opens the form with the categories
        tap(studio.findViewById(R.id.vLiveFlEndOne));
        LiveApplyActivity apply = next(studio, LiveApplyActivity.class);
        // The form lists four categories before any field is filled.
        await(() -> rows(apply, R.id.vRvType) == 4);
        ((EditText) apply.findViewById(R.id.vEtLiveName)).setText("塔罗答疑之夜");
        ((EditText) apply.findViewById(R.id.vEtAlert)).setText("今晚聊感情问题");
        ((EditText) apply.findViewById(R.id.vEtEndWord)).setText("感谢大家收听");
        tap(apply.findViewById(R.id.vBtChooseTime));
        // Confirms the time dialog with whatever it preselects.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vTvConfirm));
        // the gallery (a device part) hands back a cropped cover
        tap(apply.findViewById(R.id.vImgAddPic));
        // Writes a real 115 by 155 PNG, used as both the picked path and the cut path.
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(115, 155, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        media.setCutPath(cover.getPath());
        // Calling the selector's static listener hands the form its result as if the gallery had
        // returned.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        tap(apply.findViewById(R.id.vTvSubmit));
        // The form finishes only after the submit has gone through.
        await(apply::isFinishing);
        List<JSONObject> mine = live.applications.get(me);
        assertEquals(1, mine.size());
        assertEquals("塔罗答疑之夜", mine.get(0).optString("title"));
        // A new application has status "0"; the cancel below turns it to "3".
        assertEquals("0", mine.get(0).optString("status"));
        // Submitting also starts the success page; next() only checks its class and builds it.
        next(apply, LiveApplySuccessActivity.class);

        // the history lists it; its page cancels it and the list shows the change
        tap(studio.findViewById(R.id.vLiveFlEndOne));
        LiveApplyActivity again = next(studio, LiveApplyActivity.class);
        tap(again.findViewById(R.id.vLiveFlEndOne));
        LiveApplyHistoryActivity history = next(again, LiveApplyHistoryActivity.class);
        await(() -> rows(history, R.id.vRvHistory) == 1);
        RecyclerView list = history.findViewById(R.id.vRvHistory);
        // An explicit layout gives the list real child views, so the first row can be tapped.
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0));
        LiveApplyDescActivity desc = next(history, LiveApplyDescActivity.class);
        tap(desc.findViewById(R.id.vLiveFlEndOne));
        // Waits for the progress view's status to reach 3, the same value the backend then holds
        // as "3".
        await(() -> ((ApplyHistoryProgressView) desc.findViewById(R.id.vAhpProgress)).status == 3);
        assertEquals("3", mine.get(0).optString("status"));
        // back tells the history to reload
        desc.onBackPressed();
        // Back sets result code 101 on the details page.
        assertEquals(101, shadowOf(desc).getResultCode());
    }

    @Test
    public void historyLoadsItsLastPage() throws Exception {
        StandInBackend backend = StandInBackend.start();
        String me = LiveTestSupport.signIn(host, "13900139581");
        // eleven applications: two pages of ten
        List<JSONObject> mine = new ArrayList<>();
        // Eleven rows, ids a1 to a11, titled 申请 1 to 申请 11, all with status "0".
        for (int i = 1; i <= 11; i++) {
            mine.add(new JSONObject().put("id", "a" + i).put("user_id", me).put("status", "0").put("title", "申请 " + i));
        }
        backend.area(LiveFollowRoutes.class).applications.put(me, mine);

        LiveApplyHistoryActivity history = Robolectric.buildActivity(LiveApplyHistoryActivity.class).setup().get();
        // Only the first ten appear before any load-more.
        await(() -> rows(history, R.id.vRvHistory) == 10);
        ((SmartRefreshLayout) history.findViewById(R.id.vSrlRefresh)).autoLoadMore();
        // the oldest one is alone on the last page, shown below the first ten
        await(() -> rows(history, R.id.vRvHistory) == 11 && history.getAdapter().getDataList().stream()
                .anyMatch(row -> "申请 1".equals(((ApplyHistoryDesc) row).getTitle())));
    }
}
