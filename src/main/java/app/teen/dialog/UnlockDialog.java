/*
 * Collects a four-character password through etPassword and mirrors it into four boxes, each a
 * TextView paired with a CheckBox. Every text change reads the current length and rewrites all
 * four boxes through bindDigit, filling the first n boxes with their characters and blanking the
 * rest. When the length reaches four, the whole text goes to the PasswordCallback's
 * onPasswordSubmit. tvOut dismisses the dialog and calls onCancel, while the llService row calls
 * onForgotPassword and leaves the dialog open.
 */
package app.teen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import youth.callback.PasswordCallback;
import lib.core.util.ViewClickListener;

import app.support2.AppHelpers;

import oms.mmc.youthmodel.lib.R;

public final class UnlockDialog extends Dialog {
    /**
     * Optional; every use checks it for null, so with no listener set, four characters fill the
     * boxes but nothing is submitted.
     */
    public PasswordCallback listener;

    public UnlockDialog(Context context) {
        super(context, R.style.TransparentBottomSheetDialog80);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_dialog_young_unlock);
        // Back presses and outside touches are ignored, so tvOut is the only control in this
        // dialog that dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Centers the dialog only when both a window and its attributes exist; otherwise
                // the theme's placement stays.
                attributes.gravity = Gravity.CENTER;
            }
        }
        ((EditText) findViewById(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows one typed digit per box and clears the remaining boxes; four digits submit the password
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The switch uses the value AppHelpers.textLength returns for etPassword. Any
                // length other than 0 to 4 falls to default and returns without touching the
                // boxes, so they keep whatever was last written, such as the four characters shown
                // when the length was 4.
                switch (AppHelpers.textLength((EditText) findViewById(R.id.etPassword), "etPassword")) {
                    default:
                        return;
                    // Empty text blanks and unchecks all four boxes, for example after the last
                    // remaining character is deleted.
                    case 0:
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord1), (CheckBox) findViewById(R.id.cbPassWord1));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord2), (CheckBox) findViewById(R.id.cbPassWord2));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord3), (CheckBox) findViewById(R.id.cbPassWord3));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord4), (CheckBox) findViewById(R.id.cbPassWord4));
                        break;
                    // Each case n fills boxes 1 to n by passing getSubstring the range (i, i+1)
                    // for box i+1, then blanks boxes n+1 to 4. For example, with the text "73" at
                    // length 2, the boxes become "7", "3", "", "".
                    case 1:
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord1), (CheckBox) findViewById(R.id.cbPassWord1));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord2), (CheckBox) findViewById(R.id.cbPassWord2));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord3), (CheckBox) findViewById(R.id.cbPassWord3));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord4), (CheckBox) findViewById(R.id.cbPassWord4));
                        break;
                    case 2:
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord1), (CheckBox) findViewById(R.id.cbPassWord1));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord2), (CheckBox) findViewById(R.id.cbPassWord2));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord3), (CheckBox) findViewById(R.id.cbPassWord3));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord4), (CheckBox) findViewById(R.id.cbPassWord4));
                        break;
                    case 3:
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord1), (CheckBox) findViewById(R.id.cbPassWord1));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord2), (CheckBox) findViewById(R.id.cbPassWord2));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord3), (CheckBox) findViewById(R.id.cbPassWord3));
                        bindDigit(UnlockDialog.this,  "", (TextView) findViewById(R.id.tvPassWord4), (CheckBox) findViewById(R.id.cbPassWord4));
                        break;
                    case 4:
                        // All four boxes are rewritten before submission, so the fourth box
                        // already shows its character when the callback runs.
                        bindDigit(UnlockDialog.this,AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord1), (CheckBox) findViewById(R.id.cbPassWord1));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord2), (CheckBox) findViewById(R.id.cbPassWord2));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord3), (CheckBox) findViewById(R.id.cbPassWord3));
                        bindDigit(UnlockDialog.this, AppHelpers.getSubstring((EditText) findViewById(R.id.etPassword), "etPassword.toString()", 3, 4, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView) findViewById(R.id.tvPassWord4), (CheckBox) findViewById(R.id.cbPassWord4));
                        // With no listener, the four filled boxes stay as they are and nothing is
                        // submitted.
                        if (listener != null) {
                            PasswordCallback callback = listener;
                            EditText passwordText = (EditText) findViewById(R.id.etPassword);
                            // The password is read again from etPassword's current text instead of
                            // from the watcher's CharSequence argument.
                            String password = passwordText.getText().toString();
                            // Neither the EditText nor the boxes are cleared here. A fifth
                            // character hits the default branch and does not resubmit, but
                            // deleting one character and typing another brings the length back to
                            // 4 and submits again.
                            callback.onPasswordSubmit(password);
                            return;
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((TextView) findViewById(R.id.tvOut)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal comes before onCancel, and with a null listener the tap only closes
                // the dialog.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        ((LinearLayout) findViewById(R.id.llService)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Unlike tvOut, this row never calls dismiss, so the dialog stays open; with a
                // null listener the tap does nothing.
                if (listener != null) {
                    listener.onForgotPassword();
                }
            }
        });
    }

    /**
     * Writes number into textView and checks checkBox only when number is non-empty, so passing ""
     * both blanks and unchecks a box. number must not be null, because its length() is called.
     */
    public static final void bindDigit(UnlockDialog dialog,  String number, TextView textView, CheckBox checkBox) {
        textView.setText(number);
        checkBox.setChecked(number.length() > 0);
    }
}
