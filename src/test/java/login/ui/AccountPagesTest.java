/*
 * Runs the login SDK's fragments in LoginDisplayActivity against the AccountRoutes area of
 * StandInBackend. The tests cover registering by phone and by e-mail, resetting a password by
 * phone code and by mail, the one-key login fallback, and the profile's nickname and avatar edits.
 * Each test takes a new phone number from a static counter so accounts the backend keeps during
 * one run do not clash. Codes are read from the backend through lastCode after the page's code
 * button is tapped, and await polls the looper until a backend or screen change appears. Logging
 * out before and after each test keeps the shared login state from leaking.
 */
package login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import app.login.LoginMsgHandler;
import omg.xingzuo.liba_base.AgreementActivity;
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity;
import backend.AccountRoutes;
import backend.StandInBackend;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

/**
 * The account SDK's pages as a new user meets them, each in LoginDisplayActivity as its callers
 * start it (LoginDisplayActivity.newIntent(context, page, bundle)), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * JUnit makes a new instance for each test, so the counter is static to keep counting across
     * them.
     */
    private static int accounts;

    private final Context context = RuntimeEnvironment.getApplication();
    private AccountRoutes backend;
    private String phone;

    @Before
    public void setUp() {
        backend = StandInBackend.start().area(AccountRoutes.class);
        // The pre-increment gives 13900139001 to the first test, 13900139002 to the next, and so
        // on.
        phone = String.valueOf(13900139000L + ++accounts);
        LoginMsgHandler.getMsgHandler().logout(context);
    }

    @After
    public void tearDown() {
        LoginMsgHandler.getMsgHandler().logout(context);
    }

    /**
     * Polls up to 500 rounds of one idle pass plus 10 ms of real sleep, about 5 s. Unlike the palm
     * test's await, it does not move the looper clock forward.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.call());
    }

    /**
     * Builds the host from the intent newIntent makes and casts its fragment to the requested
     * page. It throws a ClassCastException if the host shows another page.
     */
    static <T> T open(Class<T> page, Bundle bundle) {
        LoginDisplayActivity activity = Robolectric.buildActivity(LoginDisplayActivity.class,
                LoginDisplayActivity.newIntent(RuntimeEnvironment.getApplication(), page, bundle)).setup().get();
        return page.cast(activity.fragment);
    }

    /**
     * Resolves a string resource so toasts can be compared with it.
     */
    private String toast(int res) {
        return context.getString(res);
    }

    /** The page's code button: the backend keeps the code it sent to the account. */
    private String askCode(LoginFragment page, String account) throws Exception {
        // The previous code, or null if none was sent, lets the wait end only once a new code has
        // been issued for this account.
        String before = backend.lastCode(account);
        page.accountEditText.setText(account);
        page.codeButton.performClick();
        await(() -> backend.lastCode(account) != null && !backend.lastCode(account).equals(before));
        return backend.lastCode(account);
    }

    @Test
    public void aPhoneRegistersWithItsCodeOnceTheAgreementIsTickedAndSignsIn() throws Exception {
        RegisterFragment page = open(RegisterFragment.class, null);
        String code = askCode(page, phone);
        page.codeEditText.setText(code);
        page.passwordEditText.setText("secret12");

        // The agreement is not ticked yet, so submit shows the privacy tip and no account is
        // created.
        page.submitButton.performClick();
        assertEquals(toast(R.string.talvavan_privacy_tip_txt), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.accounts.containsKey(phone));

        page.agreeCheckBox.setChecked(true);
        // The agreement is ticked but the code is empty, so submit is still refused.
        page.codeEditText.setText("");
        page.submitButton.performClick();
        assertFalse(backend.accounts.containsKey(phone));

        page.codeEditText.setText(code);
        page.submitButton.performClick();
        // The register page finishing its activity marks a successful registration.
        await(() -> page.getActivity().isFinishing());
        assertEquals(toast(R.string.talvavan_login_hint_regist_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(LoginMsgHandler.getMsgHandler().isLoggedIn());
        // The backend maps the session's access token to the new phone, so the app is signed in as
        // that account.
        assertEquals(phone, backend.phoneOf(LoginMsgHandler.getMsgHandler().getAccessToken()));
        assertEquals("secret12", backend.passwords.get(phone));
    }

    /** Outside mainland China the account is an e-mail; its password is then found again by mail. */
    @Test
    public void anEmailAccountRegistersAndItsForgottenPasswordIsResetByMail() throws Exception {
        String email = "user" + phone + "@mail.example";
        // Storing "US" as the user location switches the register page to e-mail accounts. The
        // finally block clears these prefs so later tests see the default again.
        context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE).edit()
                .putString("talvavan_login_user_location_key", "US").commit();
        try {
            RegisterFragment register = open(RegisterFragment.class, null);
            String code = askCode(register, email);
            register.codeEditText.setText(code);
            register.passwordEditText.setText("first123");
            register.agreeCheckBox.setChecked(true);
            register.submitButton.performClick();
            await(() -> register.getActivity().isFinishing());
            assertEquals("first123", backend.passwords.get(email));
            // Unlike the phone path, registering by e-mail leaves the app signed out.
            assertFalse(LoginMsgHandler.getMsgHandler().isLoggedIn());
        } finally {
            context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE).edit().clear().commit();
        }

        ForgetEmailFragment forget = open(ForgetEmailFragment.class, null);
        // The e-mail goes into the field named phoneEditText.
        forget.phoneEditText.setText(email);
        forget.verifyButton.performClick();
        await(() -> "已发送验证码到邮件".equals(ShadowToast.getTextOfLatestToast()));
        // One second of looper time after the mail toast, the verify button is still disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(forget.verifyButton.isEnabled());
        String mailed = backend.lastCode(email);

        forget.passwordEditText.setText("second12");
        // The toggle drops the password mask, so the text shows plainly.
        forget.passwordToggleImage.performClick();
        assertFalse(forget.passwordEditText.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Picks whichever of "000000" and "111111" differs from the mailed code. For example, a
        // mailed "000000" means "111111" is sent.
        forget.verifyEditText.setText(mailed.equals("000000") ? "111111" : "000000");
        forget.confirmButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the stored password unchanged.
        assertEquals("first123", backend.passwords.get(email));

        forget.verifyEditText.setText(mailed);
        forget.confirmButton.performClick();
        await(() -> "密码找回成功，请用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("second12", backend.passwords.get(email));
        // Two seconds of looper time after the success toast, the page has finished.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(forget.getActivity().isFinishing());
    }

    /** A phone account registered on RegisterFragment, which signs it in. */
    private void registerPhone() throws Exception {
        RegisterFragment register = open(RegisterFragment.class, null);
        register.codeEditText.setText(askCode(register, phone));
        register.passwordEditText.setText("first123");
        register.agreeCheckBox.setChecked(true);
        register.submitButton.performClick();
        await(() -> register.getActivity().isFinishing());
    }

    @Test
    public void aPhonesPasswordIsResetWithItsCodeAndAWrongCodeIsRefused() throws Exception {
        // A registered, signed-in account is the precondition for the reset page.
        registerPhone();

        ResetPasswordFragment reset = open(ResetPasswordFragment.class, null);
        String code = askCode(reset, phone);
        reset.passwordEditText1.setText("second12");
        // The two passwords differ, so the page refuses with the confirm toast before sending
        // anything.
        reset.passwordEditText2.setText("second13");
        reset.codeEditText.setText(code);
        reset.submitButton.performClick();
        assertEquals(toast(omg.xingzuo.liba_base.R.string.core_check_password_confirm), ShadowToast.getTextOfLatestToast());

        reset.passwordEditText2.setText("second12");
        // Same choice of wrong code as in the e-mail test: the one of "000000" and "111111" that
        // differs from the real code.
        reset.codeEditText.setText(code.equals("000000") ? "111111" : "000000");
        reset.submitButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the reset page open.
        assertFalse(reset.getActivity().isFinishing());

        reset.codeEditText.setText(code);
        reset.submitButton.performClick();
        await(() -> reset.getActivity().isFinishing());
        assertEquals("second12", backend.passwords.get(phone));
        assertEquals(toast(R.string.talvavan_login_hint_reset_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyLoginIsUnavailableSoTheOtherLoginOpensAndTheLinksOpenTheAgreements() throws Exception {
        QuickLoginFragment page = open(QuickLoginFragment.class, null);
        // Opening the page already shows the tip that one-key login cannot be used.
        assertEquals(toast(R.string.lingji_login_fragment_tip), ShadowToast.getTextOfLatestToast());
        ShadowActivity host = shadowOf(page.getActivity());
        page.getView().findViewById(R.id.talvavan_quick_privacy_text2).performClick();
        Intent privacy = host.getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy link starts AgreementActivity with the "type" extra 0.
        assertEquals(0, privacy.getIntExtra("type", -1));

        page.agreeCheckBox.setChecked(true);
        page.getView().findViewById(R.id.talvavan_quick_login_btn).performClick();
        // Once the agreement is ticked, the one-key button shows the "not initialised" toast,
        // finishes the page and starts LoginActivity instead.
        await(() -> page.getActivity().isFinishing());
        assertEquals("未初始化，请用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileShowsTheAccountAndSavesANicknameButNotAnEmptyOne() throws Exception {
        registerPhone();
        UserProfileFragment page = open(UserProfileFragment.class, new Bundle());
        // Characters 4 to 7 are masked. For example, 13900139001 becomes "139" + "XXXX" + "9001",
        // that is 139XXXX9001.
        String masked = phone.substring(0, 3) + "XXXX" + phone.substring(7);
        await(() -> masked.contentEquals(page.phoneView.getText()));

        page.nickNameLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.talvavan_profile_nick_name_et)).setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast(R.string.talvavan_profile_nick_name_hint3), ShadowToast.getTextOfLatestToast());

        page.nickNameLayout.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.talvavan_profile_nick_name_et)).setText("小星");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits first for the backend to store the nickname, then for the profile row to show it.
        await(() -> "小星".equals(backend.accounts.get(phone).optString("nickname")));
        await(() -> "小星".contentEquals(page.nickNameView.getText()));
    }

    /** The avatar row: a photo from the gallery is cropped on CropAvatarFragment and uploaded. */
    @Test
    public void aPickedPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        registerPhone();
        UserProfileFragment page = open(UserProfileFragment.class, new Bundle());
        // The avatar flow below needs the profile loaded into userInfo.
        await(() -> page.userInfo != null);
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 200 by 100 PNG is written so the crop page has image data to decode.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        page.iconLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity host = shadowOf(page.getActivity());
        Intent pick = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file's Uri to the profile page as if it had been picked in the gallery.
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the pick, the profile page starts the crop page, which is another
        // LoginDisplayActivity.
        Intent crop = host.getNextStartedActivityForResult().intent;
        LoginDisplayActivity cropScreen = Robolectric.buildActivity(LoginDisplayActivity.class, crop).setup().get();
        ((CropAvatarFragment) cropScreen.fragment).doneButton.performClick();
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(new File(shadowOf(cropScreen).getResultIntent().getStringExtra("ext_uri")).length() > 0);

        // Handing the crop result back to the profile page starts the upload.
        host.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // The backend stores the uploaded avatar under a URL with this prefix.
        await(() -> backend.accounts.get(phone).optString("avatar").startsWith("https://img.orders.example/avatar/"));
        // The page's userInfo then takes the same avatar URL as the backend.
        await(() -> backend.accounts.get(phone).optString("avatar").equals(page.userInfo.getAvatar()));
    }
}
