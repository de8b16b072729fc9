/*
 * Lets an activity pick an image from the gallery and turns the returned Intent into a file path.
 * startImagePick opens a pick screen under REQUEST_CODE_PICK_IMAGE. The activity passes the result
 * to handleSelectResult, which resolves the path with getImagePathFromIntent and hands path and
 * Intent to the OnSelectImageCallBack. Cancel and bitmap outcomes go through the notify methods to
 * whichever callback is currently set on the one shared instance. With no callback set, each
 * notify does nothing, and a failure while resolving a path gives an empty string rather than an
 * exception.
 */
package com.evtanix.android.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片选择以及获取图片工具类
 */
public class ImageSelectManager {

    public static final String TAG = ImageSelectManager.class.getSimpleName();
    /**
     * image/*" 代表所有图片格式
     */
    public static final String IMAGE_MIME_TYPE = "image/*";
    /**
     * 从相册返回的requestCode
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0x3;

    //谷歌图片授权
    private static final String GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content";
    private static final String SCHEME_CONTENT = "content";
    private static final String SCHEME_FILE = "file";
    /**
     * Created on the first getInstance call and reused after that; the callbacks set on it stay
     * until they are replaced.
     */
    private static ImageSelectManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从Intent中获取图片
     *
     * @param data     获取到的data
     * @return 图片路径path
     */
    public static String getImagePathFromIntent(Intent data, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, activity}, null, changeQuickRedirect, true, 2371, new Class[]{Intent.class, Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String imgPath = "";
        // An empty string marks failure here and in the catch below, but the cursor or uri.getPath
        // can still return null, so callers should check for both.
        if (data == null || activity == null) {
            return "";
        }
        Uri uri = null;
        // Any exception from getData is printed and then treated like a missing uri.
        try {
            uri = data.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            //获取图片路径
            if (SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                // For the GOOGLE_PHOTOS_AUTHORITY provider the last path segment is returned as it
                // is, with no query.
                if (isGooglePhotosUri(uri)) {
                    imgPath = uri.getLastPathSegment();
                } else {
                    // Other content uris are queried for the MediaStore DATA column, and the value
                    // in the first row becomes the path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        // getColumnIndexOrThrow throws when the provider lacks the column; the
                        // catch below turns that into an empty string.
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(columnIndex);
                    }
                }
            } else if (SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                imgPath = uri.getPath();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            return "";
        } finally {
            // Runs on success and on the early return from the catch, so the cursor is closed in
            // both cases.
            if (cursor != null) {
                cursor.close();
            }
        }
        return imgPath;
    }


    /**
     * 获取实例 ImageSelectManager.this
     */
    public static ImageSelectManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2368, new Class[0], ImageSelectManager.class);
        if (proxy.isSupported) {
            return (ImageSelectManager) proxy.result;
        }
        if (instance == null) {
            instance = new ImageSelectManager();
        }
        return instance;
    }


    private ImageSelectManager() {
    }


    /**
     * Test if Uri authority is Google Photos.
     */
    private static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2372, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (uri == null) {
            return false;
        }
        // Only the authority is compared; a null authority gives false because equals is called on
        // the constant.
        return GOOGLE_PHOTOS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 选择图片取消
     */
    public void notifySelectCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectImageCallBack != null) {
            selectImageCallBack.onSelectCancelled();
        }
    }

    /**
     * 将加载到的图片返回
     */
    public void notifyBitmapLoaded(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2374, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getBitmapCallBack != null) {
            getBitmapCallBack.onBitmapLoaded(bitmap);
        }
    }


    /**
     * 加载图片失败
     */
    public void notifyBitmapFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getBitmapCallBack != null) {
            getBitmapCallBack.onBitmapFailed();
        }
    }


    /**
     * 获取到图片所在的回调接口
     */
    private OnSelectImageCallBack selectImageCallBack;
    /**
     * Serves notifyBitmapLoaded and notifyBitmapFailed; this class loads no bitmaps, so whatever
     * loads them must call those two methods.
     */
    private OnGetBitmapCallBack getBitmapCallBack;

    /**
     * 处理选择图片
     *
     * @param data     数据
     * @param activity 正在使用的activity
     */
    public void handleSelectResult(Intent data, Activity activity) {
        if (PatchProxy.proxy(new Object[]{data, activity}, this, changeQuickRedirect, false, 2370, new Class[]{Intent.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no select callback set the Intent is not parsed at all, so no path lookup happens.
        if (selectImageCallBack != null) {
            String path = getImagePathFromIntent(data, activity);
            selectImageCallBack.onImageSelected(path, data);
        }
    }

    /**
     * 开始选择图片
     *
     * @param activity activity
     */
    public void startImagePick(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2369, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result comes back to the activity with REQUEST_CODE_PICK_IMAGE, and the activity
        // must pass it to handleSelectResult or notifySelectCancelled for the callback to hear of
        // it.
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(IMAGE_MIME_TYPE);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 获取到图片路径回调
     */
    public interface OnSelectImageCallBack {
        /**
         * imagePath may be empty when no path could be resolved; data is the raw result Intent,
         * for callers that need the uri itself.
         */
        void onImageSelected(String imagePath, Intent data);

        void onSelectCancelled();
    }

    public interface OnGetBitmapCallBack {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed();
    }


    /**
     * 设置获取到bitmap后的回调
     */
    public void setGetBitmapCallBack(OnGetBitmapCallBack getBitmapCallBack) {
        this.getBitmapCallBack = getBitmapCallBack;
    }

    public void setSelectImageCallBack(OnSelectImageCallBack selectImageCallBack) {
        this.selectImageCallBack = selectImageCallBack;
    }


}
