/*
 * Runs the confirmation step of a four-digit password setup hosted by
 * YoungSettingPasswordActivity. Each edit of the password field is mirrored into four digit boxes,
 * each a TextView with a CheckBox that is ticked when its box holds a digit. At four digits the
 * keyboard is hidden and the entry is compared with the activity's stored password. A match posts
 * an MD5 of it, with user, device and app identifiers and health=open, through OkGo to
 * OpenPatternCallback; a mismatch shows a toast. Every view lookup goes through getCachedView,
 * whose cache onDestroyView empties.
 */
package app.password.check;

import android.app.Activity;
import app.util2.CommonUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.teen.config.ApiEndpoints;
import app.young.password.OpenPatternCallback;
import app.activity.manager.YoungConfig;
import youth.callback.RequestInterceptor;
import app.crypto.HashUtil;
import app.support2.AppHelpers;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import oms.mmc.liba_young.activity.YoungSettingPasswordActivity;
import oms.mmc.youthmodel.lib.R;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class CheckPasswordFragment extends Fragment {
   /**
    * Maps a layout id, boxed as an Integer, to its View; raw-typed, created on first lookup and
    * emptied, not dropped, when the view is destroyed.
    */
   public HashMap viewCache;

   /**
    * Shows one digit in its box and ticks the checkbox only for a non-empty digit, so passing ""
    * both blanks the text and unticks the box.
    */
   public static final void updateDigitView(CheckPasswordFragment fragment, String digit, TextView digitView, CheckBox digitCheckBox) {
      digitView.setText((CharSequence)digit);
      digitCheckBox.setChecked(digit.length() > 0);
   }

   @Override
   public void onDestroyView() {
      // Clearing the cache here is needed because the cached Views belong to the hierarchy being
      // torn down; a recreated view would otherwise be served stale views from the old layout.
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the cached View for an id, finding it in the fragment's root view on a miss; returns
    * null while getView() is null, before onCreateView has run or after the view is destroyed. A
    * null findViewById result is stored but reads back as null, so that id is searched again on
    * every call.
    */
   public View getCachedView(int id) {
      if (this.viewCache == null)
         this.viewCache = new HashMap();

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null)
            return null;

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Runs after onCreateView, so getView() is set and every getCachedView call below finds its
      // view; each cast assumes the layout's view types.
      super.onActivityCreated(savedInstanceState);
      ((FrameLayout)this.getCachedView(R.id.flTitleBarBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // When the host is not a YoungSettingPasswordActivity the click does nothing.
            Object activity = CheckPasswordFragment.this.getActivity();
            YoungSettingPasswordActivity settingActivity;
            if (activity instanceof YoungSettingPasswordActivity) {
               settingActivity = (YoungSettingPasswordActivity)activity;
            } else {
               settingActivity = null;
            }

            if (settingActivity != null) {
               // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is popped
               // together with every entry above it.
               FragmentManager fragmentManager = settingActivity.getSupportFragmentManager();
               String name = CheckPasswordFragment.class.getName();
               // Pops the back stack entry named after this fragment
               fragmentManager.popBackStack(name, 1);
            }
         }
      });
      ((EditText)this.getCachedView(R.id.etPassword)).requestFocus();
      // The keyboard is requested for the password field just focused; flag 1 passed to
      // showSoftInput is InputMethodManager.SHOW_IMPLICIT.
      Activity activity = this.getActivity();
      Object systemService;
      if (activity != null) {
         systemService = activity.getSystemService("input_method");
      } else {
         systemService = null;
      }

      InputMethodManager imm = null;
      if (systemService instanceof InputMethodManager) {
         imm = (InputMethodManager)systemService;
      }

      if (imm != null) {
         imm.showSoftInput((EditText)this.getCachedView(R.id.etPassword), 1);
      }

      ((EditText)this.getCachedView(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
         // Only onTextChanged reacts to edits; the other two callbacks are empty.
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is re-read on every call rather than using s, so the boxes always reflect
            // the whole current text.
            CheckPasswordFragment fragment = CheckPasswordFragment.this;
            int length = AppHelpers.textLength((EditText)fragment.getCachedView(R.id.etPassword), "etPassword");
            // Shows one entered digit per box and clears the boxes past the current length
            switch(length) {
            // Example: after deleting the last digit the length is 0 and all four boxes are
            // blanked and unticked.
            case 0:
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord1), (CheckBox)fragment.getCachedView(R.id.cbPassWord1));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord2), (CheckBox)fragment.getCachedView(R.id.cbPassWord2));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord3), (CheckBox)fragment.getCachedView(R.id.cbPassWord3));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord4), (CheckBox)fragment.getCachedView(R.id.cbPassWord4));
               break;
            case 1:
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord1), (CheckBox)fragment.getCachedView(R.id.cbPassWord1));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord2), (CheckBox)fragment.getCachedView(R.id.cbPassWord2));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord3), (CheckBox)fragment.getCachedView(R.id.cbPassWord3));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord4), (CheckBox)fragment.getCachedView(R.id.cbPassWord4));
               break;
            // Example: for text "58" box 1 gets the substring [0,1) = "5", box 2 gets [1,2) = "8",
            // and boxes 3 and 4 are cleared, so removing a digit also clears its box.
            case 2:
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord1), (CheckBox)fragment.getCachedView(R.id.cbPassWord1));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord2), (CheckBox)fragment.getCachedView(R.id.cbPassWord2));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord3), (CheckBox)fragment.getCachedView(R.id.cbPassWord3));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord4), (CheckBox)fragment.getCachedView(R.id.cbPassWord4));
               break;
            case 3:
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord1), (CheckBox)fragment.getCachedView(R.id.cbPassWord1));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord2), (CheckBox)fragment.getCachedView(R.id.cbPassWord2));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord3), (CheckBox)fragment.getCachedView(R.id.cbPassWord3));
               CheckPasswordFragment.updateDigitView(fragment, "", (TextView)fragment.getCachedView(R.id.tvPassWord4), (CheckBox)fragment.getCachedView(R.id.cbPassWord4));
               break;
            case 4:
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord1), (CheckBox)fragment.getCachedView(R.id.cbPassWord1));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord2), (CheckBox)fragment.getCachedView(R.id.cbPassWord2));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord3), (CheckBox)fragment.getCachedView(R.id.cbPassWord3));
               CheckPasswordFragment.updateDigitView(fragment, AppHelpers.getSubstring((EditText)fragment.getCachedView(R.id.etPassword), "etPassword.toString()", 3, 4, "(this as java.lang.Strin…ing(startIndex, endIndex)"), (TextView)fragment.getCachedView(R.id.tvPassWord4), (CheckBox)fragment.getCachedView(R.id.cbPassWord4));
               // Once the fourth digit is shown, the keyboard is closed before the entry is
               // checked.
               Activity activity = fragment.getActivity();
               Object systemService;
               if (activity != null) {
                  systemService = activity.getSystemService("input_method");
               } else {
                  systemService = null;
               }

               InputMethodManager imm = null;
               if (systemService instanceof InputMethodManager) {
                  imm = (InputMethodManager)systemService;
               }

               if (imm != null) {
                  EditText etPassword = (EditText)fragment.getCachedView(R.id.etPassword);
                  imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
               }

               // The length is read again from the field after hiding the keyboard; the check runs
               // only when it is exactly 4.
               if (AppHelpers.textLength((EditText)fragment.getCachedView(R.id.etPassword), "etPassword") == 4) {
                  // The comparison and request need the host activity, which holds the password
                  // from the previous step; with any other host nothing further happens.
                  Object hostActivity = fragment.getActivity();
                  YoungSettingPasswordActivity settingActivity;
                  if (hostActivity instanceof YoungSettingPasswordActivity) {
                     settingActivity = (YoungSettingPasswordActivity)hostActivity;
                  } else {
                     settingActivity = null;
                  }

                  if (settingActivity != null) {
                     EditText etPassword = (EditText)fragment.getCachedView(R.id.etPassword);
                     String password = etPassword.getText().toString();
                     // The confirmation has to match the password entered on the previous step
                     if (Intrinsics.areEqual(settingActivity.password, password)) {
                        // Only the MD5 of the stored password is sent, never the plain digits.
                        String md5 = HashUtil.md5(settingActivity.password);
                        OpenPatternCallback callback = new OpenPatternCallback(settingActivity);
                        String url = ApiEndpoints.baseUrl + ApiEndpoints.healthPath;
                        PostRequest request = new PostRequest<>(url);
                        String userId = YoungConfig.userId;
                        // user_id is added only when YoungConfig.userId is non-null and non-empty;
                        // device_id, app_id, health and password are always added.
                        if (userId != null && userId.length() != 0) {
                           request.params("user_id", YoungConfig.userId, new boolean[0]);
                        }

                        request.params("device_id", CommonUtils.getDeviceId(settingActivity), new boolean[0]);
                        request.params("app_id", YoungConfig.appId, new boolean[0]);
                        request.params("health", "open", new boolean[0]);
                        request.params("password", md5, new boolean[0]);
                        // Params, headers, URL and method are read from the built request so the
                        // optional interceptor sees them just before sending; calling it after
                        // execute would be too late to affect this request.
                        HttpParams params = request.getParams();
                        HttpHeaders headers = request.getHeaders();
                        String requestUrl = request.getUrl();
                        HttpMethod method = request.getMethod();
                        RequestInterceptor interceptor = YoungConfig.requestInterceptor;
                        if (interceptor != null) {
                           interceptor.onBeforeRequest(settingActivity, params, headers, requestUrl, method);
                        }

                        // OkGo's execute with a callback runs the request asynchronously, and
                        // OpenPatternCallback, built with the activity, receives the response.
                        request.execute(callback);
                     } else {
                        // On a mismatch only the toast is shown; this code neither clears the
                        // field nor resets the digit boxes.
                        Toast.makeText(settingActivity, (CharSequence)settingActivity.getString(R.string.young_check_password_again_error), Toast.LENGTH_SHORT).show();
                     }
                  }
               }
               break;
            // Lengths other than 0 to 4 leave the boxes as they are.
            default:
               return;
            }
         }
      });
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates through the fragment's own context instead of the supplied inflater; attachToRoot
      // is false because the fragment manager adds the returned view to the container itself.
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.young_fragment_check_password, container, false);
      return view;
   }
}
