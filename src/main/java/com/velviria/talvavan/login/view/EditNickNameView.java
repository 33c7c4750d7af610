/*
 * A LinearLayout holding one EditText for a nickname. setName fills the field and puts the cursor
 * at the end, getName reads it through AppHelpers, and hideKeyboard closes the soft keyboard tied
 * to the field's window.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviria.talvavan.login.R;

import app.support2.AppHelpers;

public class EditNickNameView extends LinearLayout {

  public EditText editText;

  public EditNickNameView(Context context) {
    super(context);

    LayoutInflater.from(getContext()).inflate(R.layout.talvavan_profile_edit_nick_name_layout, this);
    editText = (EditText) findViewById(R.id.talvavan_profile_nick_name_et);
  }

  public void hideKeyboard() {
    Context context = getContext();
    InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // Both the service and the field are checked for null, so the call is skipped when either is
    // missing.
    if (inputMethodManager != null && editText != null) {
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  public String getName() {
    return AppHelpers.getText(editText, "name");
  }

  public void setName(String name) {
    // A null or empty name is ignored and leaves the current text. Otherwise setting the selection
    // at name.length() places the cursor after the last character, for example at 5 for a
    // five-letter name.
    if (!TextUtils.isEmpty(name)) {
      editText.setText(name);
      editText.setSelection(name.length());
    }
  }


}
