// Stand-in for ShareSDK's Platform (cn.sharesdk, not served), a plain sign-in stand-in: asking for
// the user (a third-party sign-in) answers the listener's onComplete on the main thread with this
// device's stand-in account of the platform (an id made once per platform and kept in the app's
// preferences, a name, a gender and an icon in getDb(); "unionid" in the map for Wechat). Sharing
// keeps its answer (OnekeyShare: nothing is shared).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    /** Share content the app fills in; the stand-in shares nothing. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers onComplete with this device's stand-in account of the platform. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        SharedPreferences kept = application().getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE);
        String id = kept.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            kept.edit().putString(name, id).apply();
        }
        db.signIn(id, "用户" + id.substring(0, 4), id.charAt(0) < '8' ? "m" : "f",
                "https://avatar.sharesdk.example/" + name + "/" + id + ".png");
        final HashMap<String, Object> user = new HashMap<>();
        if ("Wechat".equals(name)) {
            user.put("unionid", "union-" + id);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, 8, user);
            }
        });
    }

    /** The running app: MobSDK is never initialised here, so nothing hands the stand-in a context. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
