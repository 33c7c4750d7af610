/*
 * Handles denied permissions for the com.yanzhenjie.permission Action interface. It turns the
 * permission strings into a deduplicated list of readable group names and reports them through a
 * callback as false plus a message. Group names come from the permission library's strings through
 * the given context. The final message is formatted with the live module's
 * xz_live_format_permissions_denied string through LiveSdk.application, which must be set, or the
 * call throws before the callback runs.
 */
package app.live.pay;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.R;

import java.util.ArrayList;
import java.util.List;

import live.sdk.LiveSdk;
import com.yanzhenjie.permission.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 权限拒绝处理
 *
 */
public final class PermissionDeniedHandler<T>
        implements Action<List<String>> {
    /**
     * Used only to look up the permission-group names.
     */
    public final Context context;
    /**
     * Invoked once per onAction, with Boolean false and the formatted message.
     */
    public final Function2 callback;

    @Override
    public void onAction(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "permissions");
        Context context = this.context;
        // Names keep the order in which their group is first seen.
        ArrayList<String> permissionNames = new ArrayList<>();
        for (String permission : list) {
            // 先把权限归入分组编号，再按分组取显示名称，未知权限跳过
            int group;
            // The string switch relies on equals, so a permission must match exactly. The group
            // numbers only pair with the name switch below, and grouped permissions share a name:
            // READ_CALENDAR (0) and WRITE_CALENDAR (1) both give the calendar name.
            switch (permission) {
                case "android.permission.READ_SMS":
                    group = 22;
                    break;
                case "android.permission.READ_CALENDAR":
                    group = 0;
                    break;
                case "android.permission.READ_CALL_LOG":
                    group = 15;
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                    group = 6;
                    break;
                case "android.permission.ANSWER_PHONE_CALLS":
                    group = 14;
                    break;
                case "android.permission.RECEIVE_WAP_PUSH":
                    group = 23;
                    break;
                case "android.permission.BODY_SENSORS":
                    group = 18;
                    break;
                case "android.permission.READ_PHONE_NUMBERS":
                    group = 13;
                    break;
                case "android.permission.RECEIVE_MMS":
                    group = 24;
                    break;
                case "android.permission.RECEIVE_SMS":
                    group = 21;
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    group = 25;
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                    group = 7;
                    break;
                case "android.permission.READ_PHONE_STATE":
                    group = 9;
                    break;
                case "android.permission.SEND_SMS":
                    group = 20;
                    break;
                case "android.permission.CALL_PHONE":
                    group = 10;
                    break;
                case "android.permission.WRITE_CONTACTS":
                    group = 5;
                    break;
                case "android.permission.CAMERA":
                    group = 2;
                    break;
                case "android.permission.WRITE_CALENDAR":
                    group = 1;
                    break;
                case "android.permission.WRITE_CALL_LOG":
                    group = 16;
                    break;
                case "android.permission.USE_SIP":
                    group = 12;
                    break;
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    group = 17;
                    break;
                case "android.permission.GET_ACCOUNTS":
                    group = 3;
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    group = 26;
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    group = 19;
                    break;
                case "android.permission.RECORD_AUDIO":
                    group = 8;
                    break;
                case "android.permission.READ_CONTACTS":
                    group = 4;
                    break;
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    group = 11;
                    break;
                default:
                    group = -1;
                    break;
            }
            String name;
            switch (group) {
                case 0:
                case 1:
                    name = context.getString(R.string.permission_name_calendar);
                    break;
                case 2:
                    name = context.getString(R.string.permission_name_camera);
                    break;
                case 3:
                case 4:
                case 5:
                    name = context.getString(R.string.permission_name_contacts);
                    break;
                case 6:
                case 7:
                    name = context.getString(R.string.permission_name_location);
                    break;
                case 8:
                    name = context.getString(R.string.permission_name_microphone);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    name = context.getString(R.string.permission_name_phone);
                    break;
                case 15:
                case 16:
                case 17:
                    // Call-log permissions are named call log on API 29 and above, and phone on
                    // older releases.
                    name = context.getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_name_call_log
                            : R.string.permission_name_phone);
                    break;
                case 18:
                    name = context.getString(R.string.permission_name_sensors);
                    break;
                case 19:
                    name = context.getString(R.string.permission_name_activity_recognition);
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    name = context.getString(R.string.permission_name_sms);
                    break;
                case 25:
                case 26:
                    name = context.getString(R.string.permission_name_storage);
                    break;
                default:
                    // Unknown permissions, with group -1, skip to the next entry and add no name.
                    continue;
            }
            // Example: CAMERA, READ_CONTACTS, WRITE_CONTACTS and an unknown string give groups 2,
            // 4, 5 and -1, so the list ends with the camera name, then the contacts name once.
            if (!permissionNames.contains(name)) {
                permissionNames.add(name);
            }
        }
        // Appending the list uses ArrayList.toString, so the text is bracketed and
        // comma-separated, like "[A, B]" for two names. With no known permissions it is "[]".
        StringBuffer stringBuffer = new StringBuffer().append(permissionNames);
        Function2 resultCallback = this.callback;
        Boolean granted = Boolean.valueOf(false);
        int formatId = omg.xingzuo.liba_live.R.string.xz_live_format_permissions_denied;
        String namesText = stringBuffer.toString();
        Application application = LiveSdk.application;
        if (application != null) {
            // The joined names fill the single format argument of the denied-message string.
            String message = application.getString(formatId, namesText);
            Intrinsics.checkExpressionValueIsNotNull(message, "LiveSdkPlugin.getApplica…getString(stringID, args)");
            resultCallback.invoke(granted, message);
            return;
        }
        // Reached only when LiveSdk.application is null; the callback is then never invoked.
        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
        throw null;
    }

    public PermissionDeniedHandler(Context context, Function2 function2) {

        this.context = context;
        this.callback = function2;
    }
}
