// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK is not served by any registry
// the build reaches). Written from the app's callers only. This build carries no sharing or sign-in
// service: share() and showUser() never succeed, they report onError to the listener on the main
// thread (a share or sign-in that could not be done); nothing ever reports onComplete.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    protected Platform(String name) {
        this.name = name;
    }

    /**
     * The signed-in user's data; empty, since this stand-in never signs in.
     */
    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the given content; the stand-in has no client for the platform, so the listener
     * hears onError.
     */
    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    /**
     * Signs in and fetches the user's profile (account may be null for the current user); the
     * stand-in has no sign-in service, so the listener hears onError.
     */
    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFOR);
    }

    private void reportUnavailable(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action,
                        new IllegalStateException(name + " is not available in this build"));
            }
        });
    }

    /**
     * What to share; the setters only record the values.
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
