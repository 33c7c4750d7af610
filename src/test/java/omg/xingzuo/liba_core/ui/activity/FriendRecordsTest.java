package omg.xingzuo.liba_core.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.constellation.RecordManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginMsgHandler;
import app.login.SignIn;
import backend.IRoutes;
import backend.StandInBackend;
import backend.StarAlloyRoutes;
import com.brivirel.liba_arouter_service.bean.RecordData;
import omg.xingzuo.liba_core.R;

@RunWith(RobolectricTestRunner.class)
public class FriendRecordsTest {

    private Activity activity;

    /** The login handler is one per process: no login is left for the next test. */
    @After
    public void signOut() {
        LoginMsgHandler.getMsgHandler().logout(activity);
    }

    /** A friend record added, edited and deleted through the record screens is kept for the account, and listed. */
    @Test
    public void aFriendRecordIsAddedEditedAndDeleted() throws Exception {
        JSONArray kept = addFriend("13800000031");
        assertEquals("Ann", kept.getJSONObject(0).getString("name"));

        ChangeRecordActivity edit = Robolectric.buildActivity(ChangeRecordActivity.class,
                new Intent(activity, ChangeRecordActivity.class).putExtra("record_data", asRecord(kept))).setup().get();
        edit.recordData.setName("Annie");
        edit.findViewById(R.id.tv_next_step).performClick();
        SignIn.await(() -> "Annie".equals(kept.getJSONObject(0).getString("name")));
        settled(kept);

        RecordManageActivity page = Robolectric.buildActivity(RecordManageActivity.class,
                new Intent(activity, RecordManageActivity.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv);
        SignIn.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 1;
        });
        assertEquals("Annie", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Annie has a photo: no initial is drawn over it
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_photo_text)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.vTvYes).performClick();
        SignIn.await(() -> kept.length() == 0);
        // the page reloads after the delete: only the user's own row is left
        SignIn.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1 && RecordManager.loadState == -1;
        });
    }

    /** Pairing with a kept friend record opens that pairing's report, and the pairing is kept. */
    @Test
    public void pairingWithAFriendOpensTheReport() throws Exception {
        JSONArray kept = addFriend("13800000032");
        FriendAlloyActivity alloy = Robolectric.buildActivity(FriendAlloyActivity.class).setup().get();
        while (shadowOf(alloy).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        alloy.findViewById(R.id.vTvAlloyFriendChoose).performClick();
        Intent choose = shadowOf(alloy).getNextStartedActivity();
        assertEquals(RecordManageActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(alloy).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("record_data", asRecord(kept)));

        Intent[] report = {null};
        SignIn.await(() -> report[0] != null || (report[0] = shadowOf(alloy).getNextStartedActivity()) != null);
        assertEquals(ShareWebActivity.class.getName(), report[0].getComponent().getClassName());
        JSONObject pairing = StandInBackend.start().area(StarAlloyRoutes.class).pairingsByPhone.get("13800000032").get(0);
        assertEquals("Ann", pairing.getString("guest_name"));
        assertEquals(pairing.getString("url"), report[0].getStringExtra("key_url"));
    }

    /** Signs in and adds the friend "Ann" through ChangeRecordActivity; the account's kept records. */
    private JSONArray addFriend(String phone) throws Exception {
        RecordManager.listeners.clear(); // pages of earlier tests
        RecordManager.loadState = -1;
        StandInBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.phone(activity, phone);
        ChangeRecordActivity add = Robolectric.buildActivity(ChangeRecordActivity.class).setup().get();
        RecordData record = add.recordData;
        record.setAvatar("https://cdn.example/a.png");
        record.setName("Ann");
        record.setBirthday(631152000L);
        record.setBirth_province("广东省");
        record.setBirth_city("广州市");
        record.setBirth_area("天河区");
        record.setProvince("广东省");
        record.setCity("广州市");
        record.setRegion("天河区");
        record.setGender(0);
        record.setTag(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.RecordTagId)[2]);
        add.findViewById(R.id.tv_next_step).performClick();
        IRoutes records = StandInBackend.start().area(IRoutes.class);
        SignIn.await(() -> records.recordsByPhone.containsKey(phone) && records.recordsByPhone.get(phone).length() == 1);
        settled(records.recordsByPhone.get(phone));
        return records.recordsByPhone.get(phone);
    }

    /** The app reloads its records after a save: that load (the list, then each record's weather) has settled on the kept one. */
    private static void settled(JSONArray kept) throws Exception {
        SignIn.await(() -> RecordManager.loadState == -1 && RecordManager.records.size() == 1
                && kept.getJSONObject(0).getString("id").equals(RecordManager.records.get(0).getId())
                && kept.getJSONObject(0).getString("name").equals(RecordManager.records.get(0).getName()));
    }

    /** The first kept record, as the app reads it. */
    private static RecordData asRecord(JSONArray kept) throws Exception {
        return new Gson().fromJson(kept.getJSONObject(0).toString(), RecordData.class);
    }

}
