/*
 * Collects a four-character password in one EditText and mirrors each typed character into four
 * TextView and CheckBox pairs. Tapping tvClose posts a close request. requestClosePattern builds
 * an OkGo POST to ApiEndpoints.baseUrl plus healthPath. The request carries the device id, app id,
 * an optional user id, health=close and the MD5 of the password. It lets
 * YoungConfig.requestInterceptor see the params, headers, url and method, then executes with a
 * ClosePatternCallback that holds this activity. Every view goes through findCachedView, which
 * keeps findViewById results in viewCache.
 */
package oms.mmc.liba_young.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.util2.CommonUtils;
import app.teen.config.ApiEndpoints;
import app.young.password.ClosePatternCallback;
import app.activity.manager.YoungConfig;
import youth.callback.RequestInterceptor;
import youth.core.model.service.YoungServiceHandler;
import app.crypto.HashUtil;
import lib.core.util.ViewClickListener;

import java.util.HashMap;

import oms.mmc.youthmodel.lib.R;

public final class YoungPatternCloseActivity extends AppCompatActivity {
    /**
     * Maps boxed view ids to their views; it is null until the first findCachedView call creates
     * it.
     */
    public HashMap viewCache;

    /**
     * Static so the tvClose listener can pass the activity in; the EditText text is read once for
     * the length check and again for hashing.
     */
    public static final void requestClosePattern(YoungPatternCloseActivity youngPatternCloseActivity) {
        // Only the length is checked, so any four characters pass. Anything else shows a short
        // toast and sends nothing.
        if (((EditText) youngPatternCloseActivity.findCachedView(R.id.etPassword)).getText().toString().length() != 4) {
            Toast.makeText(youngPatternCloseActivity, youngPatternCloseActivity.getString(R.string.young_please_check_password), Toast.LENGTH_SHORT).show();
            return;
        }
        EditText editText = (EditText) youngPatternCloseActivity.findCachedView(R.id.etPassword);
        // Only this HashUtil.md5 result of the typed text is sent, under the "password" key.
        String md5Password = HashUtil.md5(editText.getText().toString());
        ClosePatternCallback closePatternCallback = new ClosePatternCallback(youngPatternCloseActivity);
        String requestUrl = ApiEndpoints.baseUrl + ApiEndpoints.healthPath;
        PostRequest postRequest = new PostRequest(requestUrl);
        String userId = YoungConfig.userId;
        // user_id is added only when YoungConfig.userId is non-null and non-empty, so an empty id
        // is treated like a missing one.
        if (userId != null && userId.length() != 0) {
            postRequest.params("user_id", YoungConfig.userId, new boolean[0]);
        }
        postRequest.params("device_id", CommonUtils.getDeviceId(youngPatternCloseActivity), new boolean[0]).params("app_id", YoungConfig.appId, new boolean[0]).params("health", "close", new boolean[0]).params("password", md5Password, new boolean[0]);
        // These values are read after all params are set, so the interceptor sees the complete
        // request just before execute.
        HttpParams params = postRequest.getParams();
        HttpHeaders headers = postRequest.getHeaders();
        String url = postRequest.getUrl();
        HttpMethod method = postRequest.getMethod();
        RequestInterceptor requestInterceptor = YoungConfig.requestInterceptor;
        if (requestInterceptor != null) {
            requestInterceptor.onBeforeRequest(youngPatternCloseActivity, params, headers, url, method);
        }
        // Handling of the server's answer lives in ClosePatternCallback, which was built with this
        // activity.
        postRequest.execute(closePatternCallback);
    }

    /**
     * Puts str in the TextView and checks the CheckBox only when str is non-empty, so passing ""
     * both blanks and unchecks a box.
     */
    public static final void showDigitAndCheck(YoungPatternCloseActivity youngPatternCloseActivity, String str, TextView textView, CheckBox checkBox) {
        textView.setText(str);
        checkBox.setChecked(str.length() > 0);
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null looks the same as a missing entry, so an id absent from the layout is
        // looked up again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findCachedView call, because the lookups rely on
        // findViewById over it.
        setContentView(R.layout.young_activity_pattern_close);
        ((EditText) findCachedView(R.id.etPassword)).requestFocus();
        // Focus plus showSoftInput opens the keyboard on entry; flag 1 is
        // InputMethodManager.SHOW_IMPLICIT, and a service that is not an InputMethodManager
        // becomes null, so the keyboard is simply not shown.
        Object systemService = getSystemService("input_method");
        InputMethodManager inputMethodManager = (InputMethodManager) (!(systemService instanceof InputMethodManager) ? null : systemService);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput((EditText) findCachedView(R.id.etPassword), 1);
        }
        ((EditText) findCachedView(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Mirrors the typed digits into the four password boxes and clears the rest.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the current length from the EditText rather than from the callback
                // arguments. For example, typing a third character gives 3, which fills boxes 1 to
                // 3 and then clears box 4 below. Deleting back to 1 refills box 1 and clears boxes
                // 2, 3 and 4.
                int length = ((EditText) findCachedView(R.id.etPassword)).getText().toString().length();
                switch (length) {
                    case 0:
                        TextView textView = (TextView) findCachedView(R.id.tvPassWord1);
                        CheckBox checkBox = (CheckBox) findCachedView(R.id.cbPassWord1);
                        showDigitAndCheck(YoungPatternCloseActivity.this, "", textView, checkBox);
                        break;
                    case 1:
                        String substring = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(0, 1);
                        TextView textView2 = (TextView) findCachedView(R.id.tvPassWord1);
                        CheckBox checkBox2 = (CheckBox) findCachedView(R.id.cbPassWord1);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring, textView2, checkBox2);
                        break;
                    case 2:
                        String substring2 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(0, 1);
                        TextView textView3 = (TextView) findCachedView(R.id.tvPassWord1);
                        CheckBox checkBox3 = (CheckBox) findCachedView(R.id.cbPassWord1);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring2, textView3, checkBox3);
                        String substring3 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(1, 2);
                        TextView textView4 = (TextView) findCachedView(R.id.tvPassWord2);
                        CheckBox checkBox4 = (CheckBox) findCachedView(R.id.cbPassWord2);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring3, textView4, checkBox4);
                        break;
                    case 3:
                        String substring4 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(0, 1);
                        TextView textView5 = (TextView) findCachedView(R.id.tvPassWord1);
                        CheckBox checkBox5 = (CheckBox) findCachedView(R.id.cbPassWord1);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring4, textView5, checkBox5);
                        String substring5 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(1, 2);
                        TextView textView6 = (TextView) findCachedView(R.id.tvPassWord2);
                        CheckBox checkBox6 = (CheckBox) findCachedView(R.id.cbPassWord2);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring5, textView6, checkBox6);
                        String substring6 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(2, 3);
                        TextView textView7 = (TextView) findCachedView(R.id.tvPassWord3);
                        CheckBox checkBox7 = (CheckBox) findCachedView(R.id.cbPassWord3);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring6, textView7, checkBox7);
                        break;
                    // At four characters all boxes are filled and the keyboard is hidden; the
                    // return skips the clearing steps after the switch.
                    case 4:
                        String substring7 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(0, 1);
                        TextView textView8 = (TextView) findCachedView(R.id.tvPassWord1);
                        CheckBox checkBox8 = (CheckBox) findCachedView(R.id.cbPassWord1);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring7, textView8, checkBox8);
                        String substring8 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(1, 2);
                        TextView textView9 = (TextView) findCachedView(R.id.tvPassWord2);
                        CheckBox checkBox9 = (CheckBox) findCachedView(R.id.cbPassWord2);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring8, textView9, checkBox9);
                        String substring9 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(2, 3);
                        TextView textView10 = (TextView) findCachedView(R.id.tvPassWord3);
                        CheckBox checkBox10 = (CheckBox) findCachedView(R.id.cbPassWord3);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring9, textView10, checkBox10);
                        String substring10 = ((EditText) findCachedView(R.id.etPassword)).getText().toString().substring(3, 4);
                        TextView textView11 = (TextView) findCachedView(R.id.tvPassWord4);
                        CheckBox checkBox11 = (CheckBox) findCachedView(R.id.cbPassWord4);
                        showDigitAndCheck(YoungPatternCloseActivity.this, substring10, textView11, checkBox11);
                        Object systemService = getSystemService("input_method");
                        InputMethodManager inputMethodManager = (InputMethodManager) (!(systemService instanceof InputMethodManager) ? null : systemService);
                        if (inputMethodManager != null) {
                            EditText editText = (EditText) findCachedView(R.id.etPassword);
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        return;
                    // Lengths above 4 change no box, since this return also skips the clearing.
                    default:
                        return;
                }
                // Blanks every box past the current length: length below 2 clears box 2, below 3
                // clears box 3, and box 4 is cleared for every length from 0 to 3.
                if (length < 2) {
                    TextView textView12 = (TextView) findCachedView(R.id.tvPassWord2);
                    CheckBox checkBox12 = (CheckBox) findCachedView(R.id.cbPassWord2);
                    showDigitAndCheck(YoungPatternCloseActivity.this, "", textView12, checkBox12);
                }
                if (length < 3) {
                    TextView textView13 = (TextView) findCachedView(R.id.tvPassWord3);
                    CheckBox checkBox13 = (CheckBox) findCachedView(R.id.cbPassWord3);
                    showDigitAndCheck(YoungPatternCloseActivity.this, "", textView13, checkBox13);
                }
                TextView textView14 = (TextView) findCachedView(R.id.tvPassWord4);
                CheckBox checkBox14 = (CheckBox) findCachedView(R.id.cbPassWord4);
                showDigitAndCheck(YoungPatternCloseActivity.this, "", textView14, checkBox14);
            }
        });
        ((FrameLayout) findCachedView(R.id.flTitleBarBack)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The back button ends the screen without sending anything.
                YoungPatternCloseActivity.this.finish();
            }
        });
        ((LinearLayout) findCachedView(R.id.llService)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Passes this activity to the handler so it can open its service from here.
                YoungPatternCloseActivity activity = YoungPatternCloseActivity.this;
                // With no service handler set, tapping the service row does nothing.
                YoungServiceHandler serviceHandler = YoungConfig.serviceHandler;
                if (serviceHandler != null) {
                    serviceHandler.openService(activity);
                }
            }
        });
        ((TextView) findCachedView(R.id.tvClose)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // All validation and sending happen in requestClosePattern; this listener only
                // forwards the tap.
                requestClosePattern(YoungPatternCloseActivity.this);
            }
        });
    }
}
