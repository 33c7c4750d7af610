package app.account.common.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.constellation2.ConstellationApp;
import app.core.datapick.log.env.AppContextHolder;
import app.datapick.log.DataTracker;
import app.login.LoginMsgHandler;
import app.user.login.core.message.MessageHelper;
import app.util2.CommonUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import login.result.ShareCallback;
import login.result.ShareContentCustomizer;
import login.result.ShareListenerAdapter;
import omg.xingzuo.liba_base.R;

/**
 * The account and tracking helpers shared by the login screens, the profile screens and the data
 * tracker: device values, the checks of what a user types (each shows why it fails), the time zone,
 * image files, sharing a web page.
 */
public final class CollectionUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private CollectionUtils() {
    }

    // ------------------------------------------------------------------ device values

    /** The device's id the tracker reports as $equipment_id. */
    public static String getEquipmentId() {
        return CommonUtils.getDeviceId(AppContextHolder.context);
    }

    /** The IMEI, or "" where the system does not give it (no permission, Android 10 on). */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM's operator name, or "" without one. */
    public static String getPhoneOperator() {
        try {
            TelephonyManager manager = (TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Umeng push's registration id ("" before registration). */
    public static String getUmengToken(Context context) {
        String token = PushAgent.getInstance(context).getRegistrationId();
        return token == null ? "" : token;
    }

    // ------------------------------------------------------------------ login and profile

    public static boolean isLoggedIn() {
        return LoginMsgHandler.getMsgHandler().isLoggedIn();
    }

    /** A profile without a nickname or a birthday is incomplete. */
    public static boolean isProfileIncomplete(TalvavanUserInFo userInfo) {
        return userInfo == null || TextUtils.isEmpty(userInfo.getNickName()) || userInfo.getBirthday() == 0;
    }

    /** Tracks a login by way ("phone", ...) as the $Login event. */
    public static void logEvent(String way) {
        try {
            JSONObject attributes = new JSONObject();
            attributes.put("$login_way", way);
            DataTracker.getInstance().trackEvent("$Login", attributes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** An 11-digit mainland mobile number; otherwise says so when showMessage. */
    public static boolean checkPhone(Context context, boolean showMessage, String phone) {
        return check(context, showMessage, phone != null && PHONE.matcher(phone).matches(), R.string.core_check_phone);
    }

    public static boolean checkCode(Context context, boolean showMessage, String code) {
        return check(context, showMessage, !TextUtils.isEmpty(code), R.string.core_check_code);
    }

    public static boolean checkEmail(Context context, String email) {
        return check(context, true, email != null && EMAIL.matcher(email).matches(), R.string.core_check_email);
    }

    /** In a Chinese locale the account is a phone number; elsewhere a phone number or an email. */
    public static boolean checkAccount(Context context, boolean chinese, String account) {
        boolean phone = account != null && PHONE.matcher(account).matches();
        boolean email = account != null && EMAIL.matcher(account).matches();
        return check(context, true, chinese ? phone : phone || email, R.string.core_check_account);
    }

    /** 6 to 20 characters. */
    public static boolean checkPassword(Context context, String password) {
        return check(context, true, password != null && password.length() >= 6 && password.length() <= 20, R.string.core_check_password);
    }

    public static boolean checkPasswordConfirm(Context context, String password, String confirm) {
        return check(context, true, password != null && password.equals(confirm), R.string.core_check_password_confirm);
    }

    private static boolean check(Context context, boolean showMessage, boolean valid, int messageRes) {
        if (!valid && showMessage && context != null) {
            MessageHelper.getInstance().showMessage(context, messageRes);
        }
        return valid;
    }

    /** Shows or hides the password typed in editText; the toggle is selected while it shows. */
    public static void togglePasswordVisible(EditText editText, ImageView toggle, boolean visible) {
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
        toggle.setSelected(visible);
    }

    // ------------------------------------------------------------------ time

    /** The device's time zone as whole hours from UTC (8 for China). */
    public static int currentTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** seconds (a Unix time) formatted by pattern in the zone timezone hours from UTC. */
    public static String formatTime(long seconds, int timezone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", timezone)));
        return format.format(new Date(seconds * 1000L));
    }

    // ------------------------------------------------------------------ files and images

    public static <T> List<T> toList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A new file for an image in the app's cache folder. */
    public static File createImageFile() {
        Context context = ConstellationApp.getInstance();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
    }

    /** Copies in to file and closes in. */
    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Saves bitmap as a JPEG in a new image file; its path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = createImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ share

    /** Shares a web page to platform (a ShareSDK platform name); the result reaches callback. */
    public static void shareWebPage(String platform, String title, String text, String url, String imageUrl,
                                    Bitmap image, ShareCallback callback) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(platform);
        share.setShareContentCustomizeCallback(new ShareContentCustomizer(title, text, url, imageUrl, image));
        share.setCallback(new ShareListenerAdapter(callback));
        share.show(ConstellationApp.getInstance());
    }
}
