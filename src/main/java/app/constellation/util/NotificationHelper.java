package app.constellation.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import omg.xingzuo.liba_base.R;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper {
    /**
     * Starts at 1 and grows after every call, even when nothing was posted, so each notification
     * gets a new id and never replaces an earlier one.
     */
    public static int notificationId;
    public static final NotificationHelper instance = new NotificationHelper();

    static {
        notificationId = 1;
    }

    public static void showNotification(NotificationHelper helper, Context context, String title,
            String content, String msg, Class clazz,
            int smallIcon, int largeIcon, int defaultFlags) {
        // set bits in defaultFlags mean the icon argument falls back to its default
        if((defaultFlags & 0x20) != 0) {
            smallIcon = R.drawable.ic_launcher;
        }
        if((defaultFlags & 0x40) != 0) {
            // This runs after the smallIcon fallback, so with both bits set the large icon is the
            // launcher icon.
            largeIcon = smallIcon;
        }
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) (systemService instanceof NotificationManager ? systemService: null);
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, "xingzuo");
        Intent intent = new Intent(context, clazz);
        intent.putExtra("notification", msg);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification for the same class
        // share one PendingIntent, so its msg extra is always the latest one.
        // From Android 12 (S) a PendingIntent must say whether it is mutable; this one is not changed.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationCompatBuilder.setContentIntent(activity);
        notificationCompatBuilder.setContentTitle(title);
        notificationCompatBuilder.setContentText(content);
        notificationCompatBuilder.setWhen(System.currentTimeMillis());
        notificationCompatBuilder.setSmallIcon(smallIcon);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), largeIcon);
        notificationCompatBuilder.setLargeIcon(bitmap);
        notificationCompatBuilder.setAutoCancel(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationCompatBuilder.setGroupSummary(false);
            notificationCompatBuilder.setGroup("group");
        }
        if(notificationManager != null) {
            // From Android 8 (O) a notification shows only in a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("xingzuo", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(notificationId, notificationCompatBuilder.build());
        }
        notificationId++;
    }
}
