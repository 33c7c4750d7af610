/*
 * Builds localized duration text for live features from string resources of LiveSdk.application,
 * plus a plain HH:MM:SS formatter. Every resource-based path throws if LiveSdk.application has not
 * been set. formatHms uses no resources and keeps no state.
 */
package app.live.pay;

import android.app.Application;

import app.support2.AppHelpers;
import live.sdk.LiveSdk;
import omg.xingzuo.liba_live.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * 直播时间格式化
 *
 */
public final class TimeFormatUtils {
    public static final TimeFormatUtils INSTANCE = new TimeFormatUtils();

    /**
     * Requires LiveSdk.application to be set; otherwise this throws.
     */
    public final String getStringById(int i) {
        Application application = LiveSdk.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
        return AppHelpers.getAppString(application, i, "LiveSdkPlugin.getApplica…esources.getString(resId)");
    }

    /**
     * The value is treated as seconds. Up to 60, it gives the count and the second unit, so 60
     * stays "60" plus that unit. Above 60, it gives whole minutes with the minute unit, then the
     * leftover seconds with the second unit, unless the remainder is zero. Example: 125 gives "2",
     * the minute text, "5", the second text; 120 gives "2" and the minute text only.
     */
    public final String formatDuration(Long l) {
        if (l != null) {
            long seconds = l;
            long unit = 60;
            String suffix;
            StringBuilder builder;
            if (seconds <= unit) {
                builder = new StringBuilder();
                builder.append(String.valueOf(l.longValue()));
                int secondResId = R.string.xz_live_second;
                Application application = LiveSdk.application;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                suffix = AppHelpers.getAppString(application, secondResId, "LiveSdkPlugin.getApplica…esources.getString(resId)");
            } else {
                builder = new StringBuilder();
                builder.append(String.valueOf(l.longValue() / unit));
                int minuteResId = R.string.xz_live_minute;
                Application application = LiveSdk.application;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                    throw null;
                }
                String minuteText = application.getResources().getString(minuteResId);
                Intrinsics.checkExpressionValueIsNotNull(minuteText, "LiveSdkPlugin.getApplica…esources.getString(resId)");
                builder.append(minuteText);
                if (l.longValue() % unit == 0L) {
                    suffix = "";
                } else {
                    StringBuilder secondBuilder = new StringBuilder().append(String.valueOf(l.longValue() % unit));
                    int secondResId = R.string.xz_live_second;
                    Application secondApplication = LiveSdk.application;
                    if (secondApplication == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                    String secondText = secondApplication.getResources().getString(secondResId);
                    Intrinsics.checkExpressionValueIsNotNull(secondText, "LiveSdkPlugin.getApplica…esources.getString(resId)");
                    suffix = secondBuilder.append(secondText).toString();
                }
            }
            return builder.append(suffix).toString();
        }
        // A null duration takes the minute-unit text from getStringById.
        return AppHelpers.startBuilder("0").append(getStringById(R.string.xz_live_minute)).toString();
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. Hours do not wrap
     * at 24 and may run past two digits. Example: for 3725, 3725/3600 is 1 hour, 125/60 is 2
     * minutes and 3725 % 60 is 5 seconds, giving "01:02:05".
     */
    public final String formatHms(long j) {
        long hourUnit = 3600;
        long hours = j / hourUnit;
        long rest = j % hourUnit;
        long minuteUnit = 60;
        long minutes = rest / minuteUnit;
        // Taking j % 60 gives the same seconds as rest % 60, because 3600 is a multiple of 60.
        long seconds = j % minuteUnit;
        // 每段补足两位
        String hourText = hours == 0L ? "00" : hours < 10 ? "0" + hours : String.valueOf(hours);
        String minuteText = minutes == 0L ? "00" : minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondText = seconds != 0L ? seconds < 10 ? "0" + seconds : String.valueOf(seconds) : "00";
        return new StringBuilder().append(hourText).append(':').append(minuteText).append(':').append(secondText).toString();
    }
}
