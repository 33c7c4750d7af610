/*
 * Second step of a four-digit password change: the user types the digits into one hidden field,
 * and four text-and-checkbox pairs mirror what has been typed so far. onCreate reads the earlier
 * password from the launching intent into youthPassword, wires the back and enter controls,
 * focuses the field and opens the keyboard. A text watcher redraws all four boxes on each edit and
 * hides the keyboard once four characters are present. Pressing enter calls goToNextStep, which
 * only moves on when the field length is four. Every view lookup goes through findCachedView, so
 * the layout must be set before the first lookup.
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
import android.widget.TextView;
import android.widget.Toast;

import lib.core.util.ViewClickListener;

import app.support2.AppHelpers;

import java.util.HashMap;

import oms.mmc.youthmodel.lib.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps the earlier password and a per-activity view cache; both are filled in onCreate before any
 * listener can fire.
 */
public final class YoungChangePasswordAgainActivity extends AppCompatActivity {
    /**
     * Maps a layout view id to its view; created on first use by findCachedView, and the int ids
     * are boxed as keys.
     */
    public HashMap viewCache;
    /**
     * Starts empty and is replaced only by a non-null "youth_password" extra, so a launch without
     * that extra forwards an empty string.
     */
    public String youthPassword = "";

    /**
     * Runs from the enter control; unless the length reported for the password field is exactly 4,
     * it only shows a toast and stays here. With four characters it starts
     * YoungChangePasswordAgainActivityTwo, passing the earlier password and the text just typed as
     * two separate extras, and leaves this screen on the back stack.
     */
    public static final void goToNextStep(YoungChangePasswordAgainActivity activity) {
        if (AppHelpers.textLength((EditText) activity.findCachedView(R.id.etPassword), "etPassword") != 4) {
            Toast.makeText(activity, activity.getString(R.string.young_please_check_password), Toast.LENGTH_SHORT).show();
        } else {
            // Both extras are set on one intent, so the next screen receives the earlier password
            // and the new entry together.
            Intent intent = new Intent(activity, YoungChangePasswordAgainActivityTwo.class);
            intent.putExtra("youth_password", activity.youthPassword);
            EditText passwordText = (EditText) activity.findCachedView(R.id.etPassword);
            // The raw field text is sent, not the digits shown in the boxes; the two only differ
            // if the field holds more than four characters.
            intent.putExtra("youth_input_password", passwordText.getText().toString());
            activity.startActivity(intent);
        }
    }

    // Shows one digit in its box and marks the box as filled when the digit is not empty.
    public static final void updateDigitBox(YoungChangePasswordAgainActivity activity, String digit, TextView digitView,
            CheckBox digitBox) {
        digitView.setText(digit);
        // Example: an empty digit leaves filled false and clears the checkbox, while "7" sets it,
        // so a box can never look filled with no digit in it.
        boolean filled;
        if (digit.length() > 0) {
            filled = true;
        } else {
            filled = false;
        }

        digitBox.setChecked(filled);
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int viewId) {
        // Created lazily so the first lookup also creates the map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // On a miss the view is looked up and stored; a null result is stored too, but since get
        // then returns null the next call repeats the lookup.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call, otherwise findViewById has no views to find.
        this.setContentView(R.layout.young_activity_change_password_again);
        // A missing extra keeps the default empty youthPassword.
        String passwordExtra = this.getIntent().getStringExtra("youth_password");
        if (passwordExtra != null) {
            this.youthPassword = passwordExtra;
        }

        ((FrameLayout) this.findCachedView(R.id.flTitleBarBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes this screen without starting the next step, returning to whatever
                // launched it.
                YoungChangePasswordAgainActivity.this.finish();
            }
        });
        ((TextView) this.findCachedView(R.id.tvEnter)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only the enter control leads on; typing the fourth digit hides the keyboard but
                // does not advance by itself.
                YoungChangePasswordAgainActivity.goToNextStep(YoungChangePasswordAgainActivity.this);
            }
        });
        ((EditText) this.findCachedView(R.id.etPassword)).requestFocus();
        // The service is fetched by its string name and checked with instanceof, so any other
        // result is treated as no manager and the keyboard step is skipped.
        Object systemService = this.getSystemService("input_method");
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }

        InputMethodManager inputManager = (InputMethodManager) systemService;
        if (inputManager != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT; focus was requested just above so the
            // keyboard attaches to the password field.
            inputManager.showSoftInput((EditText) this.findCachedView(R.id.etPassword), 1);
        }

        ((EditText) this.findCachedView(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
            // Nothing is needed before the change; the boxes are redrawn from the complete field
            // text afterwards.
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Fills the boxes for the digits typed so far and clears the rest.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                YoungChangePasswordAgainActivity activity = YoungChangePasswordAgainActivity.this;
                // Each case rewrites all four boxes, not just the changed one, so deleting a digit
                // also clears the boxes after it. Example: with "123" case 3 shows 1, 2 and 3
                // checked in boxes one to three and clears box four; pressing delete then gives
                // case 2 and clears box three as well.
                switch (AppHelpers.textLength((EditText) activity.findCachedView(R.id.etPassword), "etPassword")) {
                    // Empty field: all four boxes are blanked and unchecked.
                    case 0: {
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord1),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord1));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord2),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord2));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord3),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord3));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord4),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord4));
                        break;
                    }
                    case 1: {
                        // Start 0 and end 1 select the first character; the two string arguments
                        // are passed through as they stand.
                        String digit1 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 0, 1,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit1,
                                (TextView) activity.findCachedView(R.id.tvPassWord1),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord1));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord2),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord2));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord3),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord3));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord4),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord4));
                        break;
                    }
                    case 2: {
                        String digit1 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 0, 1,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit1,
                                (TextView) activity.findCachedView(R.id.tvPassWord1),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord1));
                        // Start 1 and end 2 select the second character, so with "12" box two
                        // shows "2".
                        String digit2 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 1, 2,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit2,
                                (TextView) activity.findCachedView(R.id.tvPassWord2),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord2));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord3),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord3));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord4),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord4));
                        break;
                    }
                    case 3: {
                        String digit1 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 0, 1,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit1,
                                (TextView) activity.findCachedView(R.id.tvPassWord1),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord1));
                        String digit2 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 1, 2,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit2,
                                (TextView) activity.findCachedView(R.id.tvPassWord2),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord2));
                        // Start 2 and end 3 select the third character, which only exists from
                        // length three upward.
                        String digit3 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 2, 3,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit3,
                                (TextView) activity.findCachedView(R.id.tvPassWord3),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord3));
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, "",
                                (TextView) activity.findCachedView(R.id.tvPassWord4),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord4));
                        break;
                    }
                    // Full entry: all four boxes are filled and then the keyboard is hidden.
                    case 4: {
                        String digit1 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 0, 1,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit1,
                                (TextView) activity.findCachedView(R.id.tvPassWord1),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord1));
                        String digit2 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 1, 2,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit2,
                                (TextView) activity.findCachedView(R.id.tvPassWord2),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord2));
                        String digit3 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 2, 3,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit3,
                                (TextView) activity.findCachedView(R.id.tvPassWord3),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord3));
                        // Start 3 and end 4 select the fourth character, the last one the boxes
                        // can show.
                        String digit4 = AppHelpers.getSubstring((EditText) activity.findCachedView(R.id.etPassword),
                                "etPassword.toString()", 3, 4,
                                "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        YoungChangePasswordAgainActivity.updateDigitBox(activity, digit4,
                                (TextView) activity.findCachedView(R.id.tvPassWord4),
                                (CheckBox) activity.findCachedView(R.id.cbPassWord4));
                        // All digits entered: hide the keyboard.
                        Object service = activity.getSystemService("input_method");
                        // Same guard as in onCreate: a result that is not an InputMethodManager
                        // skips hiding instead of failing on the cast.
                        if (!(service instanceof InputMethodManager)) {
                            service = null;
                        }

                        InputMethodManager manager = (InputMethodManager) service;
                        if (manager != null) {
                            EditText passwordText = (EditText) activity.findCachedView(R.id.etPassword);
                            // The field's window token tells the manager which window to hide the
                            // keyboard from; flag 0 requests no special hide behaviour.
                            manager.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
                        }
                        break;
                    }
                    // Lengths above four land here and leave the boxes as they were, so the
                    // four-digit display stays while goToNextStep still rejects the entry.
                    default:
                }
            }

            // The redraw already happened in onTextChanged, so nothing remains to do after the
            // edit.
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
