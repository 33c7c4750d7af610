/*
 * Hosts a single-text edit screen whose caller controls its labels and length bounds through
 * intent extras. initView reads the extras into the fields, fills the title, header, text field,
 * an "n/max" counter and the right button label. initData keeps the counter current as the user
 * types. The finish button checks the text length against minWords and maxWords; on success it
 * returns the text in the result intent and closes, otherwise it shows a toast. Every view lookup
 * goes through findCachedView's lazily built id-to-view map.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.core.util.ViewClickListener;

import java.util.HashMap;

import app.support2.AppHelpers;
import app.ui.base.BaseActivity;
import omg.xingzuo.liba_core.R;

import oms.mmc.widget.MMCTopBarView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NormalEditActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Filled lazily by findCachedView, keyed by view id.
     */
    public HashMap _$_findViewCache;
    /**
     * Upper bound shown in the counter and used by the finish check; initView replaces it with the
     * "max_word" extra, which also defaults to 50.
     */
    public int maxWords = 50;
    /**
     * Lower inclusive bound for the finish check, taken from "min_word" with a default of 1.
     */
    public int minWords = 1;
    /**
     * These three strings stay empty unless the matching extra is present and non-empty, so an
     * empty extra keeps the default.
     */
    public String title = "";
    public String editTitle = "";
    public String content = "";

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_normal_edit;
    }

    @Override
    public void initView() {
        String stringExtra = getIntent().getStringExtra("title");
        if (stringExtra != null) {
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "it");
            if (stringExtra.length() > 0) {
                title = stringExtra;
            }
        }
        String stringExtra11 = getIntent().getStringExtra("edit_content");
        if (stringExtra11 != null) {
            Intrinsics.checkExpressionValueIsNotNull(stringExtra11, "it");
            if (stringExtra11.length() > 0) {
                content = stringExtra11;
            }
        }
        String stringExtra12 = getIntent().getStringExtra("edit_title");
        if (stringExtra12 != null) {
            Intrinsics.checkExpressionValueIsNotNull(stringExtra12, "it");
            if (stringExtra12.length() > 0) {
                editTitle = stringExtra12;
            }
        }
        maxWords = getIntent().getIntExtra("max_word", 50);
        minWords = getIntent().getIntExtra("min_word", 1);
        // An empty title falls back to the constellation_edit_content string resource.
        if (title.length() > 0) {
            setTitle(title);
        } else {
            setTitle(R.string.constellation_edit_content);
        }
        // Without an edit_title extra the header keeps the text the layout gives it.
        if (editTitle.length() > 0) {
            TextView tv_content_title = (TextView) findCachedView(R.id.tv_content_title);
            Intrinsics.checkExpressionValueIsNotNull(tv_content_title, "tv_content_title");
            tv_content_title.setText(editTitle);
        }
        EditText et_content = (EditText) findCachedView(R.id.et_content);
        Intrinsics.checkExpressionValueIsNotNull(et_content, "et_content");
        // setMaxEms limits the field's width in ems; the length bounds are checked only when the
        // finish button is clicked.
        et_content.setMaxEms(maxWords);
        ((EditText) findCachedView(R.id.et_content)).setText(this.content);
        // The counter shows the current length over maxWords; for example, content "hello" with
        // the default bound gives "5/50".
        TextView tv_word_number = (TextView) findCachedView(R.id.tv_word_number);
        StringBuilder sb = AppHelpers.newBuilder(tv_word_number, "tv_word_number");
        sb.append(this.content.length());
        sb.append('/');
        sb.append(maxWords);
        tv_word_number.setText(sb.toString());
        MMCTopBarView mMCTopBarView = topBar.topBarView;
        Intrinsics.checkExpressionValueIsNotNull(mMCTopBarView, "topBarView");
        // Only the label is set here; the click handler is attached in onRightButtonReady.
        mMCTopBarView.getRightButton().setText(R.string.constellation_finish);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        ((EditText) findCachedView(R.id.et_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Rebuilds the counter on every edit from the new text's length, in the same format
            // initView uses.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                TextView tv_word_number = (TextView) NormalEditActivity.this.findCachedView(R.id.tv_word_number);
                StringBuilder sb = AppHelpers.newBuilder(tv_word_number, "tv_word_number");
                sb.append(String.valueOf(charSequence).length());
                sb.append('/');
                sb.append(NormalEditActivity.this.maxWords);
                tv_word_number.setText(sb.toString());
            }
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    // Looks up views by id, caching the results.
    public View findCachedView(int i) {
        // The map is created on the first lookup; an id that resolves to null is stored as null
        // and looked up again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onRightButtonReady(Button button) {
        // The listener is attached only when a non-null button is passed in.
        if (button != null) {
            button.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    int length = AppHelpers.textLength((EditText) findCachedView(R.id.et_content),
                            "et_content");
                    // The range is inclusive: with the defaults, lengths 1 through 50 pass, while
                    // 0 or 51 show the toast naming both bounds.
                    if (minWords <= length && maxWords >= length) {
                        Intent intent = new Intent();
                        EditText et_content = (EditText) findCachedView(R.id.et_content);
                        Intrinsics.checkExpressionValueIsNotNull(et_content, "et_content");
                        // The result uses the same "edit_content" key that initView reads, so the
                        // returned text can be passed back in for a later edit.
                        intent.putExtra("edit_content", et_content.getText().toString());
                        // The caller reads the edited text from the
                        // result intent.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(getString(R.string.constellation_format_input_length, String.valueOf(minWords), String.valueOf(maxWords)));
                    }
                }
            });
        }
    }
}
