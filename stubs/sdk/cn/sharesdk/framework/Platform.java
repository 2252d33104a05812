// Stand-in for the ShareSDK sign-in/share platform: no platform service is reached. showUser signs
// nobody in (the listener hears onCancel) unless an account is stored in the platform's
// PlatformDb, which only a test's own call does.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.isValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, to the listener set by then. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener l = listener;
            if (l == null) {
                return;
            }
            if (!db.isValid()) {
                l.onCancel(this, ACTION_USER_INFOR);
                return;
            }
            HashMap<String, Object> user = new HashMap<>();
            user.put("id", db.getUserId());
            user.put("nickname", db.getUserName());
            user.put("icon", db.getUserIcon());
            l.onComplete(this, ACTION_USER_INFOR, user);
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
