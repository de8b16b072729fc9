/*
 * Watches the device's external image store for what looks like a fresh screenshot and tells one
 * listener on the main thread. The constructor registers a content observer; each change runs
 * checkNewest on the main-thread handler. That queries the newest image by date added and reports
 * it only if its name contains the keyword in any case, it was added within the last 10 seconds,
 * and its id differs from the last one reported.
 */
package com.evtanix.util.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.util.Locale;

/**
 * 截屏监听：监视系统图库新增的图片，文件名中带 "screenshot" 且是刚刚（10 秒内）加入的，
 * 就当作用户截了屏，在主线程回调当前的监听。
 */
public class ScreenshotObserverManager {

    public interface ScreenshotListener {
        void onScreenshot();
    }

    private static final long RECENT_SECONDS = 10;
    private static final String KEYWORD = "screenshot";

    private static ScreenshotObserverManager instance;

    private final ContentResolver resolver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ScreenshotListener listener;
    /**
     * Id of the last image reported, -1 before any; repeated change events for the same row then
     * fire only once.
     */
    private long lastNotifiedId = -1;

    /**
     * Built with the main-thread handler, so onChange runs there; the uri is ignored and every
     * change re-queries the newest image.
     */
    private final ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkNewest();
        }
    };

    /**
     * 共用的实例，第一次调用时开始监听；没有应用上下文时为 null。
     */
    public static synchronized ScreenshotObserverManager getInstance() {
        if (instance == null) {
            Context context = HXCommonContext.getAppContext();
            // Nothing is cached on a missing context, so a later call tries again.
            if (context == null) {
                return null;
            }
            instance = new ScreenshotObserverManager(context.getContentResolver());
        }
        return instance;
    }

    ScreenshotObserverManager(ContentResolver resolver) {
        this.resolver = resolver;
        try {
            // Descendant changes are included, so per-item uris under the collection also trigger
            // the observer; without permission nothing is registered and the listener never fires.
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            // 没有读取图库的权限时不监听
        }
    }

    /**
     * 设置截屏时的回调，传 null 取消。
     */
    public void setScreenshotListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    void checkNewest() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            long added = cursor.getLong(2);
            // DATE_ADDED is in seconds, hence the division. Example: added 1000, now 1012 gives 12
            // > 10, skipped.
            long now = System.currentTimeMillis() / 1000;
            if (id == lastNotifiedId || name == null || !name.toLowerCase(Locale.ROOT).contains(KEYWORD)
                    || now - added > RECENT_SECONDS) {
                return;
            }
            // Recorded even when no listener is set, so that image is never reported later.
            lastNotifiedId = id;
        } catch (SecurityException | IllegalArgumentException e) {
            return;
        }
        // Read once so a concurrent set to null cannot slip in between the check and the post.
        ScreenshotListener current = listener;
        if (current != null) {
            handler.post(current::onScreenshot);
        }
    }
}
