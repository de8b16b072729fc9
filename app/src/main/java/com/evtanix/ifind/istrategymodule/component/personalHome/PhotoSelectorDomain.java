/*
 * Loads local image paths from the MediaStore on a background thread and delivers the list to a
 * listener on the thread that created this object. fetchLocalPhotos stores the listener and starts
 * a thread that calls queryPhotos. That thread sends the list in a Message with what 1 to the
 * handler field, whose handleMessage passes it to onRecentPhotos. queryPhotos returns an empty
 * list after asking for permission when the context is an Activity without read-storage
 * permission. The listener field is shared state: a second fetch overwrites it, so a result still
 * in flight reaches the newer listener.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.permissionlibrary.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PhotoSelectorDomain {

    /**
     * Shared hook read at the top of each method: when PatchProxy.proxy reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MSG_PHOTOS_LOADED = 1;
    private Context context;
    /**
     * Request code passed to PermissionUtils.requestPermission; nothing in this class changes it
     * from 1.
     */
    private int permissionRequestCode = 1;
    private ContentResolver contentResolver;

    private PublishSelectPics.OnLocalReccentListener onLocalRecentListener;
    private int totalCount;

    public PhotoSelectorDomain(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Runs a blocking MediaStore query, so fetchLocalPhotos calls it from its worker thread; it
     * returns paths newest first and never returns null.
     */
    private List<PhotoModel> queryPhotos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67450, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<PhotoModel> localRecentList = new ArrayList<>();
        // Only an Activity context is checked; with any other context the query runs directly and
        // a missing permission surfaces as the SecurityException caught below.
        if ((this.context instanceof Activity) && HeXinCheckPermissions.isPermissionDenied((Activity) this.context, "android.permission.READ_EXTERNAL_STORAGE")) {
            // The grant callback is empty, so granting permission does not reload anything; the
            // caller must fetch again to get photos.
            PermissionUtils.requestPermission((Activity) this.context, this.permissionRequestCode, new PermissionUtils.PermissionGrant() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted(int i) {
                }
            });
            return localRecentList;
        }
        Cursor mCursor = null;
        try {
            // Rows come sorted ascending by date_added; only _data is read below, though
            // date_added and _size are also projected.
            mCursor = this.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added", "_size"}, null, null, "date_added");
            // moveToNext doubles as the emptiness check: with zero rows the walk is skipped and
            // the empty list is returned.
            if (mCursor != null && mCursor.moveToNext()) {
                // newest images first
                mCursor.moveToLast();
                // With rows A, B, C in date order the walk starts at C and steps back, giving the
                // list C, B, A.
                do {
                    PhotoModel localRecent = new PhotoModel();
                    String originalPath = mCursor.getString(mCursor.getColumnIndex("_data"));
                    localRecent.setOriginalPath(originalPath);
                    // Any path containing this temp directory string is left out of the result.
                    if (!originalPath.contains("/mnt/sdcard/ifind/netpicture_temp")) {
                        localRecentList.add(localRecent);
                    }
                } while (mCursor.moveToPrevious());
                // Closed here after the walk; the finally block closes it on the other paths.
                mCursor.close();
            }
        } catch (SecurityException e) {
            // The trace is printed and the list collected so far is returned, which is empty when
            // the query itself throws.
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        return localRecentList;
    }

    /**
     * Returns at once and the list arrives later through the handler; the listener must be
     * non-null, since handleMessage calls it without a check.
     */
    public void fetchLocalPhotos(PublishSelectPics.OnLocalReccentListener onLocalRecentListener) {
        if (PatchProxy.proxy(new Object[]{onLocalRecentListener}, this, changeQuickRedirect, false, 67449, new Class[]{PublishSelectPics.OnLocalReccentListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.onLocalRecentListener = onLocalRecentListener;
        // Each call starts its own thread, so overlapping calls each post a separate list.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67452, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<PhotoModel> queryPhotos = PhotoSelectorDomain.this.queryPhotos();
                Message message = new Message();
                message.obj = queryPhotos;
                message.what = 1;
                PhotoSelectorDomain.this.handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so that thread
     * needs a Looper and onRecentPhotos runs on it.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 67451, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only what 1 is handled, matching the value the worker thread sets; the list is
            // passed through as the listener's argument.
            if (message.what == 1) {
                PhotoSelectorDomain.this.onLocalRecentListener.onRecentPhotos((List) message.obj);
            }
        }
    };

    public void setTotalCount(int i) {
        this.totalCount = i;
    }
}
