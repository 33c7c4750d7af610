/*
 * Mirrors a password field into four single-character display slots and checks the code once four
 * characters are entered. On each text change the watcher reads the current length, writes one
 * character into each of the first N slots and ticks their checkboxes, then blanks and unticks the
 * rest. At four characters the full text is hashed and checked. Success hides the keyboard,
 * reports true through the VerifyCallback and dismisses the entry dialog; failure shows an error
 * toast and reports false. The views, activity, callback and dialog are all supplied by
 * PasswordDialogClickListener.
 */
package app.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import oms.mmc.youthmodel.lib.R;

import youth.callback.VerifyCallback;

import app.support2.AppHelpers;

import app.crypto.HashUtil;

public final class PasswordTextWatcher implements TextWatcher {
    /**
     * The input whose text is split across the slots; its length selects the switch case.
     */
    public final EditText passwordInput;
    /**
     * Each display slot pairs a TextView showing one character with a CheckBox that is ticked
     * while that slot is filled.
     */
    public final TextView pwd1Text;
    public final CheckBox pwd1Check;
    public final TextView pwd2Text;
    public final CheckBox pwd2Check;
    public final TextView pwd3Text;
    public final CheckBox pwd3Check;
    public final TextView pwd4Text;
    public final CheckBox pwd4Check;

    public final Activity activity;
    /**
     * Receives true after a passed check and false after a failed one; the caller decides what
     * follows.
     */
    public final VerifyCallback verifyCallback;
    /**
     * The entry dialog itself, which this watcher dismisses after a passed check.
     */
    public final Dialog dialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs on every edit and redraws all four slots each time, so deleting a character clears the
     * trailing slot.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lengths above four match no case, so the slots keep their last state and no check runs.
        int passwordLength = AppHelpers.textLength(passwordInput, "etPassword");
        switch (passwordLength) {
            // Empty input blanks and unticks every slot, because 0 > 0 always evaluates to false.
            case 0:
                pwd1Text.setText("");
                pwd1Check.setChecked(0 > 0 ? true : false);
                pwd2Text.setText("");
                pwd2Check.setChecked(0 > 0 ? true : false);
                pwd3Text.setText("");
                pwd3Check.setChecked(0 > 0 ? true : false);
                pwd4Text.setText("");
                pwd4Check.setChecked(0 > 0 ? true : false);
                break;
            // With one character, for example "7", slot 1 shows "7" and is ticked, while slots 2
            // to 4 are cleared.
            case 1:
                String password1 = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd1Text.setText(password1);
                pwd1Check.setChecked(password1.length() > 0 ? true : false);
                pwd2Text.setText("");
                pwd2Check.setChecked(0 > 0 ? true : false);
                pwd3Text.setText("");
                pwd3Check.setChecked(0 > 0 ? true : false);
                pwd4Text.setText("");
                pwd4Check.setChecked(0 > 0 ? true : false);
                break;
            // With two characters, for example "73", slot 1 gets "7" from range 0 to 1 and slot 2
            // gets "3" from range 1 to 2.
            case 2:
                String password2a = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd1Text.setText(password2a);
                pwd1Check.setChecked(password2a.length() > 0 ? true : false);
                String password2b = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd2Text.setText(password2b);
                pwd2Check.setChecked(password2b.length() > 0 ? true : false);
                pwd3Text.setText("");
                pwd3Check.setChecked(0 > 0 ? true : false);
                pwd4Text.setText("");
                pwd4Check.setChecked(0 > 0 ? true : false);
                break;
            case 3:
                String password3a = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd1Text.setText(password3a);
                pwd1Check.setChecked(password3a.length() > 0 ? true : false);
                String password3b = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd2Text.setText(password3b);
                pwd2Check.setChecked(password3b.length() > 0 ? true : false);
                String password3c = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 2, 3, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd3Text.setText(password3c);
                pwd3Check.setChecked(password3c.length() > 0 ? true : false);
                pwd4Text.setText("");
                pwd4Check.setChecked(0 > 0 ? true : false);
                break;
            // Four characters fill every slot, and then the check below runs on each change that
            // leaves the length at four.
            case 4:
                String password4a = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd1Text.setText(password4a);
                pwd1Check.setChecked(password4a.length() > 0 ? true : false);
                String password4b = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd2Text.setText(password4b);
                pwd2Check.setChecked(password4b.length() > 0 ? true : false);

                String password4c = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 2, 3, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd3Text.setText(password4c);
                pwd3Check.setChecked(password4c.length() > 0 ? true : false);

                String password4d = AppHelpers.getSubstring(passwordInput, "etPassword.toString()", 3, 4, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                pwd4Text.setText(password4d);
                pwd4Check.setChecked(password4d.length() > 0 ? true : false);

                // The full text for hashing is read straight from the field, not rebuilt from the
                // slots.
                String text = passwordInput.getText().toString();
                if (text.length() == 4 && "".equals(HashUtil.md5(text))) {
                    // The instanceof guard means a missing service simply skips hiding the
                    // keyboard.
                    Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    }

                    // The callback runs before this dialog is dismissed, so the caller's success
                    // work happens while the entry dialog is still showing.
                    verifyCallback.onVerifyResult(true);
                    dialog.dismiss();

                } else {
                    // The text is left in place on failure, so the next edit that keeps four
                    // characters runs the check again.
                    Toast.makeText(activity, activity.getString(R.string.young_password_error), Toast.LENGTH_SHORT).show();
                    verifyCallback.onVerifyResult(false);
                }

                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * All twelve references are stored as given with no null checks, so the caller has to pass the
     * views found in the entry dialog.
     */
    public PasswordTextWatcher(EditText passwordInput, TextView pwd1Text, CheckBox pwd1Check, TextView pwd2Text, CheckBox pwd2Check, TextView pwd3Text, CheckBox pwd3Check, TextView pwd4Text, CheckBox pwd4Check, Activity activity, VerifyCallback verifyCallback, Dialog dialog) {
        this.passwordInput = passwordInput;
        this.pwd1Text = pwd1Text;
        this.pwd1Check = pwd1Check;
        this.pwd2Text = pwd2Text;
        this.pwd2Check = pwd2Check;
        this.pwd3Text = pwd3Text;
        this.pwd3Check = pwd3Check;
        this.pwd4Text = pwd4Text;
        this.pwd4Check = pwd4Check;

        this.activity=activity;
        this.verifyCallback=verifyCallback;
        this.dialog=dialog;
    }
}
