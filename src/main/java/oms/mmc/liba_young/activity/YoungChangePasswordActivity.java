/*
 * Collects a new four-digit password on one screen and hands it to
 * YoungChangePasswordAgainActivity for confirmation. Every view is fetched through findCachedView,
 * which memoizes findViewById results in a map keyed by view id. onCreate wires the service row,
 * back button and next-step button, focuses the password field and asks for the soft keyboard. It
 * then attaches a watcher that mirrors the field's text into four digit slots, each a TextView
 * plus a CheckBox, through showPasswordDigit. The next-step button runs goToConfirmPassword, which
 * accepts only a text length of exactly four and passes the text on as an Intent extra.
 */
package oms.mmc.liba_young.activity;

import android.content.Intent;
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

import app.support2.AppHelpers;
import app.activity.manager.YoungConfig;
import youth.core.model.service.YoungServiceHandler;
import lib.core.util.ViewClickListener;

import java.util.HashMap;
import java.util.Objects;

import oms.mmc.youthmodel.lib.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The only instance state is the view cache; the typed password lives in the EditText and is read
 * back from it each time it is needed, so no field here holds a copy of it.
 */
public final class YoungChangePasswordActivity extends AppCompatActivity {
    /**
     * Maps Integer view ids to View objects and stays null until the first findCachedView call
     * creates it; setting it back to null only makes the next findCachedView call build a fresh
     * map and redo the lookups.
     */
    public HashMap _$_findViewCache;

    /**
     * Static helper that takes the activity as $receiver instead of using this, which is why the
     * click listener passes YoungChangePasswordActivity.this. The length must be exactly 4: with
     * "123" typed the check sees 3, a short toast asks the user to check the password and nothing
     * is launched; with "1234" the confirmation screen opens. Any other length, including 0 or
     * more than 4, takes the toast path.
     */
    public static final void goToConfirmPassword(YoungChangePasswordActivity $receiver) {
        if (AppHelpers.textLength((EditText) $receiver.findCachedView(R.id.etPassword), "etPassword") != 4) {
            Toast.makeText($receiver, $receiver.getString(R.string.young_please_check_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // The first entry travels to the confirmation screen only in this extra, under the key
        // youth_password, so whatever reads it there has to use the same key string.
        Intent intent = new Intent($receiver, YoungChangePasswordAgainActivity.class);
        EditText etPassword = (EditText) $receiver.findCachedView(R.id.etPassword);
        // Kotlin runtime check that fails at once, naming etPassword in the error, if the lookup
        // came back null, before getText is reached.
        Intrinsics.checkExpressionValueIsNotNull(etPassword, "etPassword");
        intent.putExtra("youth_password", etPassword.getText().toString());
        $receiver.startActivity(intent);
    }

    /**
     * Creates the cache on first use, then returns the stored view for the id or falls back to
     * findViewById and stores what that returns. After one successful lookup, later calls for the
     * same id skip the view-tree search, which matters because the text watcher below fetches many
     * views on every keystroke.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null result is stored as well, but get returns null for it again, so an id that was
        // not found is searched afresh on each call rather than staying cached as missing.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setContentView must run before any findCachedView call; if it came later, findViewById
        // would find nothing and the cast views below would be null when setOnClickListener is
        // called on them, throwing a NullPointerException.
        super.onCreate(bundle);
        setContentView(R.layout.young_activity_change_password);
        ((LinearLayout) findCachedView(R.id.llService)).setOnClickListener(new ViewClickListener() {
            @Override // lib.core.util.ViewClickListener
            public void onViewClick(View view) {
                YoungServiceHandler serviceHandler = YoungConfig.serviceHandler;
                if (serviceHandler != null) {
                    serviceHandler.openService(YoungChangePasswordActivity.this);
                }
            }
        });
        ((FrameLayout) findCachedView(R.id.flTitleBarBack)).setOnClickListener(new ViewClickListener() {
            @Override // lib.core.util.ViewClickListener
            public void onViewClick(View view) {
                YoungChangePasswordActivity.this.finish();
            }
        });
        ((TextView) findCachedView(R.id.tvNextStep)).setOnClickListener(new ViewClickListener() {
            @Override // lib.core.util.ViewClickListener
            public void onViewClick(View view) {
                YoungChangePasswordActivity.goToConfirmPassword(YoungChangePasswordActivity.this);
            }
        });
        ((EditText) findCachedView(R.id.etPassword)).requestFocus();
        Object systemService = getSystemService("input_method");
        // The instanceof test turns a missing or unexpected service object into null, so the cast
        // below cannot throw and the keyboard request is simply skipped.
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput((EditText) findCachedView(R.id.etPassword), 1);
        }
        ((EditText) findCachedView(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The length is read again from the field, not from charSequence, and selects one
                // of five branches. A length above 4 matches none of them, so the slots keep
                // whatever the last handled length drew and the keyboard is left as it was.
                int textLength = AppHelpers.textLength((EditText) YoungChangePasswordActivity.this.findCachedView(R.id.etPassword), "etPassword");
                // Empty field: every slot is given the empty string, which clears its text and
                // unchecks its box.
                if (textLength == 0) {
                    YoungChangePasswordActivity youngChangePasswordActivity = YoungChangePasswordActivity.this;
                    TextView tvPassWord1 = (TextView) youngChangePasswordActivity.findCachedView(R.id.tvPassWord1);
                    // Each lookup in these branches is checked by the Kotlin runtime, which throws
                    // with the given view name if the view came back null.
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord1, "tvPassWord1");
                    CheckBox cbPassWord1 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord1, "cbPassWord1");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity, "", tvPassWord1, cbPassWord1);
                    // Clear the digits that have not been typed yet
                    TextView tvPassWord2 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord2, "tvPassWord2");
                    CheckBox cbPassWord2 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord2, "cbPassWord2");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord2, cbPassWord2);
                    TextView tvPassWord3 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord3, "tvPassWord3");
                    CheckBox cbPassWord3 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord3, "cbPassWord3");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord3, cbPassWord3);
                    TextView tvPassWord4 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord4, "tvPassWord4");
                    CheckBox cbPassWord4 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord4, "cbPassWord4");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord4, cbPassWord4);
                } else if (textLength == 1) {
                    YoungChangePasswordActivity youngChangePasswordActivity2 = YoungChangePasswordActivity.this;
                    String substring = AppHelpers.getSubstring((EditText) youngChangePasswordActivity2.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord12 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord12, "tvPassWord1");
                    CheckBox cbPassWord12 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord12, "cbPassWord1");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity2, substring, tvPassWord12, cbPassWord12);
                    TextView tvPassWord2 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord2, "tvPassWord2");
                    CheckBox cbPassWord2 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord2, "cbPassWord2");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord2, cbPassWord2);
                    TextView tvPassWord3 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord3, "tvPassWord3");
                    CheckBox cbPassWord3 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord3, "cbPassWord3");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord3, cbPassWord3);
                    TextView tvPassWord4 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord4, "tvPassWord4");
                    CheckBox cbPassWord4 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord4, "cbPassWord4");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord4, cbPassWord4);
                } else if (textLength == 2) {
                    YoungChangePasswordActivity youngChangePasswordActivity3 = YoungChangePasswordActivity.this;
                    String substring2 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity3.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord13 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord13, "tvPassWord1");
                    CheckBox cbPassWord13 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord13, "cbPassWord1");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity3, substring2, tvPassWord13, cbPassWord13);
                    YoungChangePasswordActivity youngChangePasswordActivity4 = YoungChangePasswordActivity.this;
                    String substring3 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity4.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord2 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord2, "tvPassWord2");
                    CheckBox cbPassWord2 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord2, "cbPassWord2");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity4, substring3, tvPassWord2, cbPassWord2);
                    TextView tvPassWord3 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord3, "tvPassWord3");
                    CheckBox cbPassWord3 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord3, "cbPassWord3");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord3, cbPassWord3);
                    TextView tvPassWord4 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord4, "tvPassWord4");
                    CheckBox cbPassWord4 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord4, "cbPassWord4");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord4, cbPassWord4);
                } else if (textLength == 3) {
                    YoungChangePasswordActivity youngChangePasswordActivity5 = YoungChangePasswordActivity.this;
                    String substring4 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity5.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord14 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord14, "tvPassWord1");
                    CheckBox cbPassWord14 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord14, "cbPassWord1");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity5, substring4, tvPassWord14, cbPassWord14);
                    YoungChangePasswordActivity youngChangePasswordActivity6 = YoungChangePasswordActivity.this;
                    String substring5 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity6.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord22 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord22, "tvPassWord2");
                    CheckBox cbPassWord22 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord22, "cbPassWord2");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity6, substring5, tvPassWord22, cbPassWord22);
                    YoungChangePasswordActivity youngChangePasswordActivity7 = YoungChangePasswordActivity.this;
                    String substring6 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity7.findCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord32 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord32, "tvPassWord3");
                    CheckBox cbPassWord32 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord32, "cbPassWord3");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity7, substring6, tvPassWord32, cbPassWord32);
                    TextView tvPassWord4 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord4, "tvPassWord4");
                    CheckBox cbPassWord4 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord4, "cbPassWord4");
                    YoungChangePasswordActivity.showPasswordDigit(YoungChangePasswordActivity.this, "", tvPassWord4, cbPassWord4);
                } else if (textLength == 4) {
                    YoungChangePasswordActivity youngChangePasswordActivity8 = YoungChangePasswordActivity.this;
                    String substring7 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity8.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord15 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord15, "tvPassWord1");
                    CheckBox cbPassWord15 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord1);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord15, "cbPassWord1");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity8, substring7, tvPassWord15, cbPassWord15);
                    YoungChangePasswordActivity youngChangePasswordActivity9 = YoungChangePasswordActivity.this;
                    String substring8 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity9.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord23 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord23, "tvPassWord2");
                    CheckBox cbPassWord23 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord2);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord23, "cbPassWord2");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity9, substring8, tvPassWord23, cbPassWord23);
                    YoungChangePasswordActivity youngChangePasswordActivity10 = YoungChangePasswordActivity.this;
                    String substring9 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity10.findCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord33 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord33, "tvPassWord3");
                    CheckBox cbPassWord33 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord3);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord33, "cbPassWord3");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity10, substring9, tvPassWord33, cbPassWord33);
                    YoungChangePasswordActivity youngChangePasswordActivity11 = YoungChangePasswordActivity.this;
                    String substring10 = AppHelpers.getSubstring((EditText) youngChangePasswordActivity11.findCachedView(R.id.etPassword), "etPassword.toString()", 3, 4, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    TextView tvPassWord42 = (TextView) YoungChangePasswordActivity.this.findCachedView(R.id.tvPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(tvPassWord42, "tvPassWord4");
                    CheckBox cbPassWord42 = (CheckBox) YoungChangePasswordActivity.this.findCachedView(R.id.cbPassWord4);
                    Intrinsics.checkExpressionValueIsNotNull(cbPassWord42, "cbPassWord4");
                    YoungChangePasswordActivity.showPasswordDigit(youngChangePasswordActivity11, substring10, tvPassWord42, cbPassWord42);
                    // Same null-tolerant lookup of the input method service as in onCreate; the
                    // hide request goes through the password field's window token.
                    Object systemService2 = YoungChangePasswordActivity.this.getSystemService("input_method");
                    if (!(systemService2 instanceof InputMethodManager)) {
                        systemService2 = null;
                    }
                    InputMethodManager inputMethodManager2 = (InputMethodManager) systemService2;
                    if (inputMethodManager2 != null) {
                        EditText etPassword2 = (EditText) YoungChangePasswordActivity.this.findCachedView(R.id.etPassword);
                        Intrinsics.checkExpressionValueIsNotNull(etPassword2, "etPassword");
                        inputMethodManager2.hideSoftInputFromWindow(etPassword2.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Draws one slot: str becomes the slot's text and the box is checked exactly when str is
     * non-empty, so the same call both fills a slot and clears it.
     */
    public static final void showPasswordDigit(YoungChangePasswordActivity youngChangePasswordActivity, String str, TextView tvPassWord, CheckBox cbPassWord) {
        Objects.requireNonNull(youngChangePasswordActivity);
        tvPassWord.setText(str);
        // For example "7" gives the text "7" and a checked box, while "" gives empty text and an
        // unchecked box.
        cbPassWord.setChecked(str.length() > 0);
    }
}
