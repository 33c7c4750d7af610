/*
 * Collects a four-character password through the etPassword field and mirrors each entered
 * character into one of four TextView and CheckBox slots. Once the host activity exists,
 * onActivityCreated focuses the field, shows the keyboard, and attaches a text watcher and a
 * back-button listener. Every view these touch is fetched through findCachedView, whose map
 * onDestroyView empties. On each text change the watcher redraws all four slots through bindDigit.
 * When AppHelpers.textLength reports 4, it hides the keyboard, stores the text in the
 * YoungSettingPasswordActivity host, and pushes a CheckPasswordFragment unless one is already on
 * the back stack.
 */
package app.password.check;

import android.app.Activity;
import android.content.Context;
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

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.support2.AppHelpers;
import oms.mmc.liba_young.activity.YoungSettingPasswordActivity;
import oms.mmc.youthmodel.lib.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relies on its layout holding etPassword, the four slot pairs and flTitleBarBack, and on an
 * flMain container in the host. With a host other than YoungSettingPasswordActivity, both
 * submitting and the back button do nothing beyond hiding the keyboard.
 */
public final class SettingPasswordFragment extends Fragment {

    /**
     * Maps boxed view ids to views found under getView(). findCachedView creates it lazily and
     * onDestroyView empties it, so it only holds views of the current hierarchy.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kotlin's Intrinsics check throws if inflater is null. The layout is still inflated
        // through a LayoutInflater obtained from getContext() rather than through this argument.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.young_fragment_setting_password, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment kept on the back stack can later get a fresh view. Without this clear,
        // findCachedView would keep returning views from the destroyed hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks up a view of this fragment by id and caches it.
    public View findCachedView(int viewId) {
        // The map is built on first use, so a lookup before any view exists costs nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // A miss, or an id cached earlier as null because nothing matched, falls through to a
        // fresh findViewById.
        if (view == null) {
            View root = this.getView();
            // Before onCreateView has returned, or after the view is gone, there is nothing to
            // search, so null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            // Stores the result even when findViewById found nothing, so the next call repeats the
            // search.
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // This runs after onCreateView, so getView() is set. The casts below depend on the layout
        // really containing views of these types with these ids.
        super.onActivityCreated(bundle);
        ((EditText) this.findCachedView(R.id.etPassword)).requestFocus();
        Object systemService = null;
        Activity activity = getActivity();
        if (activity != null) {
            systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The instanceof test also absorbs the null left when there is no activity, so the
        // keyboard step is simply skipped.
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            inputMethodManager.showSoftInput((EditText) this.findCachedView(R.id.etPassword), 1);
        }
        ((EditText) this.findCachedView(R.id.etPassword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // All four slots are redrawn on every change, so deleting a character also clears
                // the slots after it. Example: with two characters typed, case 2 passes index
                // pairs 0–1 and 1–2 to AppHelpers.getSubstring for slots 1 and 2, and empty
                // strings to slots 3 and 4, which bindDigit unchecks. Values outside 0 to 4 match
                // no case and leave the slots as they were.
                switch (AppHelpers.textLength((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword")) {
                    case 0:
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord1), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord1));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord2), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord2));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord3), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord3));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord4), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord4));
                        break;
                    case 1:
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord1), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord1));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord2), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord2));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord3), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord3));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord4), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord4));
                        break;
                    case 2:
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord1), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord1));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord2), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord2));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord3), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord3));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord4), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord4));
                        break;
                    case 3:
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord1), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord1));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord2), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord2));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord3), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord3));
                        bindDigit(SettingPasswordFragment.this, "", (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord4), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord4));
                        break;
                    case 4:
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 0, 1, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord1), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord1));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 1, 2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord2), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord2));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 2, 3, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord3), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord3));
                        bindDigit(SettingPasswordFragment.this, AppHelpers.getSubstring((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword.toString()", 3, 4, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)"), (TextView) SettingPasswordFragment.this.findCachedView(R.id.tvPassWord4), (CheckBox) SettingPasswordFragment.this.findCachedView(R.id.cbPassWord4));
                        // The fourth character completes entry, so the keyboard is hidden before
                        // the screen changes.
                        Activity activity = SettingPasswordFragment.this.getActivity();
                        Object systemService = null;
                        if (activity != null) {
                            systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        }

                        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword)).getWindowToken(), 0);
                        }

                        // AppHelpers.textLength is read a second time here; only a result of
                        // exactly 4 stores the password and opens the check screen.
                        if (AppHelpers.textLength((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword), "etPassword") == 4) {
                            Object currentActivity = SettingPasswordFragment.this.getActivity();
                            YoungSettingPasswordActivity settingPasswordActivity = (YoungSettingPasswordActivity) (currentActivity instanceof YoungSettingPasswordActivity ? currentActivity : null);
                            if (settingPasswordActivity != null) {
                                // The full field text is stored on the host activity's password
                                // field before the next fragment is shown.
                                String password = ((EditText) SettingPasswordFragment.this.findCachedView(R.id.etPassword)).getText().toString();
                                Intrinsics.checkParameterIsNotNull(password, "password");
                                settingPasswordActivity.password = password;
                                FragmentManager supportFragmentManager = settingPasswordActivity.getSupportFragmentManager();
                                if (supportFragmentManager == null) {
                                    throw null;
                                }
                                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                                Intrinsics.checkExpressionValueIsNotNull(fragmentTransaction, "supportFragmentManager.beginTransaction()");
                                // The class name serves both as the back-stack entry name passed
                                // to addToBackStack below and as the value the loop compares entry
                                // names against.
                                String tag = CheckPasswordFragment.class.getName();
                                Intrinsics.checkExpressionValueIsNotNull(tag, "YoungCheckPasswordFragment::class.java.name");
                                FragmentManager supportFragmentManager2 = settingPasswordActivity.getSupportFragmentManager();
                                Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
                                int foundTag = 0;
                                int index = 0;

                                // Only add the check fragment if it is not already on the back stack.
                                for (int entryCount = supportFragmentManager2.getBackStackEntryCount(); index < entryCount; ++index) {
                                    // Entries are read in order from index 0 up to the count taken
                                    // once before the loop. The first name match stops the scan.
                                    FragmentManager supportFragmentManager3 = settingPasswordActivity.getSupportFragmentManager();
                                    FragmentManager.BackStackEntry entry = supportFragmentManager3.getBackStackEntryAt(index);
                                    Intrinsics.checkExpressionValueIsNotNull(entry, "supportFragmentManager.getBackStackEntryAt(i)");
                                    if (Intrinsics.areEqual(tag, entry.getName())) {
                                        foundTag = 1;
                                        break;
                                    }
                                }

                                // When a matching entry is found, nothing is added and the commit
                                // below runs on an empty transaction.
                                if (foundTag == 0) {
                                    // add places the check fragment over this one in flMain
                                    // without removing it. Popping the back stack therefore brings
                                    // this fragment back.
                                    fragmentTransaction.add(R.id.flMain, new CheckPasswordFragment());
                                    fragmentTransaction.addToBackStack(CheckPasswordFragment.class.getName());
                                }

                                // commit schedules the transaction rather than running it
                                // immediately.
                                fragmentTransaction.commit();
                            }
                        }
                    // Case 4 falls through into this empty default, so no further work happens.
                    default:
                }

            }

            // Only onTextChanged does work. It already sees the updated text, so these two
            // callbacks are left empty.
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int beforeText, int changeText) {
            }
        });
        ((FrameLayout) this.findCachedView(R.id.flTitleBarBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back control finishes the whole activity rather than popping the fragment
                // back stack.
                Object currentActivity = SettingPasswordFragment.this.getActivity();
                YoungSettingPasswordActivity settingPasswordActivity = (YoungSettingPasswordActivity) (currentActivity instanceof YoungSettingPasswordActivity ? currentActivity : null);
                if (settingPasswordActivity != null) {
                    settingPasswordActivity.finish();
                }

            }
        });
    }

    // Shows one password digit and checks its box when the digit is present.
    public static final void bindDigit(SettingPasswordFragment $this, String digit, TextView textView, CheckBox checkBox) {
        // An empty digit clears the slot's text.
        textView.setText(digit);
        // The box is checked only for a non-empty string. Callers pass either one character or an
        // empty string.
        checkBox.setChecked(digit.length() > 0);
    }
}
