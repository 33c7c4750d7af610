/*
 * An Android screen where the user types a four-digit password a second time to confirm it. If it
 * matches the first entry, the screen sends the old and new passwords, each MD5-hashed, to the
 * modify-password endpoint. onCreate loads the old password and the first entry from intent
 * extras, wires the back and confirm buttons, focuses the password field and opens the keyboard. A
 * TextWatcher copies the typed digits into four display boxes and closes the keyboard at four
 * digits. Confirming runs access$changePassword, which validates the input before building the
 * POST request that ChangePasswordCallback receives.
 */
package oms.mmc.liba_young.activity;

import android.os.Bundle;
import app.util2.CommonUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.teen.config.ApiEndpoints;
import app.young.password.ChangePasswordCallback;
import app.activity.manager.YoungConfig;
import youth.callback.RequestInterceptor;
import app.crypto.HashUtil;
import lib.core.util.ViewClickListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import oms.mmc.youthmodel.lib.R;

import androidx.appcompat.app.AppCompatActivity;

public final class YoungChangePasswordAgainActivityTwo extends AppCompatActivity {
   /**
    * Maps a view id to its View; it is created on the first lookup and filled by
    * _$_findCachedViewById.
    */
   public HashMap _$_findViewCache;
   /**
    * The current password, taken from the "youth_password" extra in onCreate; a missing extra
    * becomes "", so this is never null afterwards.
    */
   public String oldPassword = "";
   /**
    * The password typed on the previous step, from the "youth_input_password" extra; the
    * confirmation entry must equal it exactly before anything is sent.
    */
   public String inputPassword = "";

   /**
    * Checks run in order: the field must hold exactly four characters, then its text must equal
    * inputPassword. Only when both pass does it build and send the request and return early;
    * otherwise it falls through to a toast. For example, with inputPassword "1234", typing "123"
    * gives young_please_check_password, and typing "1243" gives young_check_password_again_error.
    */
   public static final void access$changePassword(YoungChangePasswordAgainActivityTwo activity) {
      int messageId;
      if(((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().length() != 4) {
         messageId = R.string.young_please_check_password;
      } else {
         if(!Intrinsics.areEqual(((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString(), activity.inputPassword)) {
            messageId = R.string.young_check_password_again_error;
         } else {
            String oldPassWord = activity.oldPassword;
            String newPassWord = ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString();
            // Only these MD5 digests go into the old_password and new_password params; the raw
            // digits themselves are never added to the request.
            String oldMd5PassWord = HashUtil.md5(oldPassWord);
            String newMd5PassWord = HashUtil.md5(newPassWord);
            ChangePasswordCallback callback = new ChangePasswordCallback(activity);
            // The target URL is the configured base URL joined with the modify-password path.
            PostRequest request = new PostRequest<>(ApiEndpoints.baseUrl + ApiEndpoints.modifyPasswordPath);
            String userId = YoungConfig.userId;
            // The user id is only sent when one is known
            if(userId != null && userId.length() != 0) {
               request.params("user_id", YoungConfig.userId, new boolean[0]);
            }
            // device_id and app_id are sent on every request, unlike user_id.
            request.params("device_id", CommonUtils.getDeviceId(activity), new boolean[0]);
            request.params("app_id", YoungConfig.appId, new boolean[0]);
            request.params("old_password", oldMd5PassWord, new boolean[0]);
            request.params("new_password", newMd5PassWord, new boolean[0]);
            // These values are read after all five params have been added, so the interceptor sees
            // the finished request.
            HttpParams params = request.getParams();
            HttpHeaders headers = request.getHeaders();
            String url = request.getUrl();
            HttpMethod method = request.getMethod();
            // The interceptor is optional global config; if it is null the request is sent without
            // this hook.
            RequestInterceptor interceptor = YoungConfig.requestInterceptor;
            if(interceptor != null) {
               interceptor.onBeforeRequest(activity, params, headers, url, method);
            }

            // The server's reply is handled by the ChangePasswordCallback built from this
            // activity, not here.
            request.execute(callback);
            return;
         }
      }

      // Reached only through the two failed checks, and each of them sets messageId, so it is
      // always assigned here.
      Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_SHORT).show();
   }

   /**
    * Puts one digit into a display box and ticks its checkbox only when the text is non-empty; "7"
    * shows 7 and checks the box, while "" blanks the box and unchecks it.
    */
   public static final void access$updatePasswordHint(YoungChangePasswordAgainActivityTwo activity, String text, TextView textView, CheckBox checkBox) {
      int length = text.length();
      boolean checked = true;
      if(length <= 0) {
         checked = false;
      }

      textView.setText(text);
      checkBox.setChecked(checked);
   }

   /**
    * Returns the cached view for id, or finds it and caches it. A view that is not found is stored
    * as null, so findViewById is tried again on the next call.
    */
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view;
      if((view = (View)this._$_findViewCache.get(id)) == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.young_activity_change_password_again_two);
      String extra;
      // A missing extra is replaced by "" so the later comparison and hashing never receive null.
      if((extra = this.getIntent().getStringExtra("youth_password")) == null) {
         extra = "";
      }

      this.oldPassword = extra;
      if((extra = this.getIntent().getStringExtra("youth_input_password")) == null) {
         extra = "";
      }

      this.inputPassword = extra;
      ((FrameLayout)this._$_findCachedViewById(R.id.flTitleBarBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            YoungChangePasswordAgainActivityTwo.this.finish();
         }
      });
      ((TextView)this._$_findCachedViewById(R.id.tvEnter)).setOnClickListener(new ViewClickListener() {
         @Override
         public void onViewClick(View view) {
            YoungChangePasswordAgainActivityTwo.access$changePassword(YoungChangePasswordAgainActivityTwo.this);
         }
      });
      ((EditText)this._$_findCachedViewById(R.id.etPassword)).requestFocus();
      // The service is checked with instanceof so that an unexpected type ends as null and skips
      // showSoftInput instead of failing the cast; flag 1 is InputMethodManager.SHOW_IMPLICIT.
      Object systemService = this.getSystemService("input_method");
      if(!(systemService instanceof InputMethodManager)) {
         systemService = null;
      }

      InputMethodManager manager = (InputMethodManager)systemService;
      if(manager != null) {
         manager.showSoftInput((EditText)this._$_findCachedViewById(R.id.etPassword), 1);
      }

      // Mirrors each typed digit into one of the four password boxes and clears the rest
      ((EditText)this._$_findCachedViewById(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            YoungChangePasswordAgainActivityTwo activity = YoungChangePasswordAgainActivityTwo.this;
            // Switching on the current length redraws all four boxes on every change. Boxes up to
            // the length show the matching characters, and the rest are cleared, so deleting a
            // digit also empties its box. For example, "385" (length 3) fills boxes 1–3 with 3, 8
            // and 5 and clears box 4.
            switch(((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().length()) {
            // An empty field, such as after deleting every digit, clears all four boxes.
            case 0:
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord1), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord1));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord2), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord2));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord3), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord3));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord4), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord4));
               break;
            case 1:
               // Each box takes a single character by index, so substring(0, 1) is the first
               // digit.
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(0, 1), (TextView)activity._$_findCachedViewById(R.id.tvPassWord1), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord1));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord2), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord2));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord3), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord3));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord4), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord4));
               break;
            case 2:
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(0, 1), (TextView)activity._$_findCachedViewById(R.id.tvPassWord1), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord1));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(1, 2), (TextView)activity._$_findCachedViewById(R.id.tvPassWord2), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord2));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord3), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord3));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord4), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord4));
               break;
            case 3:
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(0, 1), (TextView)activity._$_findCachedViewById(R.id.tvPassWord1), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord1));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(1, 2), (TextView)activity._$_findCachedViewById(R.id.tvPassWord2), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord2));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(2, 3), (TextView)activity._$_findCachedViewById(R.id.tvPassWord3), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord3));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, "", (TextView)activity._$_findCachedViewById(R.id.tvPassWord4), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord4));
               break;
            case 4:
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(0, 1), (TextView)activity._$_findCachedViewById(R.id.tvPassWord1), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord1));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(1, 2), (TextView)activity._$_findCachedViewById(R.id.tvPassWord2), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord2));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(2, 3), (TextView)activity._$_findCachedViewById(R.id.tvPassWord3), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord3));
               YoungChangePasswordAgainActivityTwo.access$updatePasswordHint(activity, ((EditText)activity._$_findCachedViewById(R.id.etPassword)).getText().toString().substring(3, 4), (TextView)activity._$_findCachedViewById(R.id.tvPassWord4), (CheckBox)activity._$_findCachedViewById(R.id.cbPassWord4));
               // At four digits the entry is complete, so the keyboard is hidden once all four
               // boxes are filled; the user then taps enter to confirm.
               Object service = activity.getSystemService("input_method");
               if(!(service instanceof InputMethodManager)) {
                  service = null;
               }

               InputMethodManager inputManager = (InputMethodManager)service;
               if(inputManager != null) {
                  EditText etPassword = (EditText)activity._$_findCachedViewById(R.id.etPassword);
                  // Passing the field's window token hides whichever keyboard is attached to this
                  // window; flag 0 adds no extra conditions.
                  inputManager.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
               }
               break;
            // Lengths above four match no case, so the boxes keep showing the first four digits
            // while the confirm check rejects the entry.
            default:
            }
         }
      });
   }
}
