/*
 * Drives photo capture, album picking and cropping by launching NoViewActivity through
 * NoViewActivityManager and turning the results into file paths for one-shot listeners. The start
 * methods keep the flow's state in static fields: output path, edit flag and listener. The camera
 * start sets them before its permission request and the album start only after storage permission
 * is granted. onActivityResult and handleCropResult later read that state, resolve or rotate the
 * image, and notify. Since every field is static, only one flow can be pending; a new start
 * overwrites the stored path and the listener of its kind.
 */
package com.evtanix.istrategy.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.hexinuilib.component.imageselect.CameraBackBean;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener.OnCameraBackListener;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener.OnCameraBackListenerExt;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener.OnPreAndEditListener;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.istrategymodule.component.personalHome.CameraImageModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.FileSeriers;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.activity.NoViewActivity;
import com.evtanix.middleware.activity.NoViewActivityManager;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ryg.utils.LOG;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class CameraHelper {

    /**
     * Consulted by PatchProxy.proxy at the top of most methods here; when the proxy reports
     * isSupported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CameraHelper";
    /**
     * Last image URI taken from a picker result or set through setImageUri; resolveUriPath decodes
     * the bitmap from this field, not from its own argument, so the field must be assigned before
     * that call.
     */
    private static Uri imageUri;
    /**
     * Created lazily with mkdirs by the start methods before a new output file is named inside it.
     */
    private static File imageDir = new File(EnvironmentUtils.getFilesDirPathWithSlash("/image"));
    /**
     * Absolute path of the file the current flow writes to, set by the start methods through
     * setPicPath and read back by the result handlers and resolveUriPath as their output location.
     */
    private static String picPath;
    /**
     * Whether the current camera or album flow allows editing; it decides how onActivityResult
     * builds the path and whether handleCropResult answers the camera listener or the edit
     * listener.
     */
    private static boolean isEdit;
    /**
     * Each listener is cleared right after it is notified, so one registration receives at most
     * one callback.
     */
    public static OnCameraBackListener cameraBackListener;
    public static OnPreAndEditListener preAndEditListener;
    public static final int MAX_WIDTH = 600;
    public static final int MAX_HEIGHT = 1200;

    /**
     * Only rotated images yield a path: the orientation is read from the URI's string form, and
     * when it is 0, the URI is null, the write fails or decoding throws IOException, the result is
     * null. When the orientation is nonzero, the image is rewritten upright into picPath and
     * picPath is returned.
     */
    private static String resolveUriPath(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 101887, new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (uri != null) {
            int degree = BitmapUtils.readExifOrientation(uri.toString());
            if (degree != 0) {// 有角度需要重新写入到新的路径
                try {
                    // Decodes from getImageUri(), the static field, which onActivityResult sets to
                    // this same URI just before calling resolveUriPath.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(HXCommonContext.getAppContext().getContentResolver(), getImageUri());
                    if (saveRotatedBitmap(bitmap, picPath, degree)) {
                        return picPath;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Rotates the file in place when its EXIF orientation is nonzero and returns the same path in
     * every case, so a failed rotation still hands back the original, unrotated file.
     */
    private static String fixImageRotation(String filePath){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath},null,changeQuickRedirect,true,101888,new Class[]{String.class},String.class);
        if(result.isSupported){
            return (String)result.result;
        }else{
            int degree =  BitmapUtils.readExifOrientation(filePath);
            if(degree != 0){// 有角度需要重新写入到原文件中
                rotateImageFile(filePath, degree);
            }
        }
        return filePath;
    }

    /**
     * Projects only the "_data" column and returns the value from the first row, or null when the
     * cursor is null or empty. The finally block closes the cursor even when getColumnIndexOrThrow
     * throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 101890, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {
            column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Maps a URI to a filesystem path by provider. For example, an external-storage document id
     * "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg", while a
     * non-primary volume breaks out of the switch and returns null. Media documents are looked up
     * by _id, plain content URIs by querying them directly, and file URIs return their path.
     */
    @TargetApi(19)
    public static String getRealPath(final Context context, final Uri uri) {
        Uri contentUri = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 101889, new Class[]{Context.class, Uri.class}, String.class );
        if (result.isSupported ) {
            return (String) result.result;
        } else if (context == null || uri == null) {
            return null;
        } else if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents": // ExternalStorageProvider
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + File.separator + split[1];
                    }
                    break;
                case "com.android.providers.downloads.documents": // DownloadsProvider
                    final String docId_download = DocumentsContract.getDocumentId(uri);
                    // The download document id is parsed as a number; a non-numeric id cannot be
                    // resolved here and yields null.
                    final Uri contentUri_download;
                    try {
                        contentUri_download = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId_download));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    return getDataColumn(context, contentUri_download, null, null);
                // For a media document id such as "image:42", the part before the colon picks the
                // Images, Video or Audio table and 42 becomes the _id argument; any other type
                // leaves contentUri null for the query.
                case "com.android.providers.media.documents": // MediaProvider
                    final String docId_media = DocumentsContract.getDocumentId(uri);
                    final String[] split_media = docId_media.split(":");
                    final String type_media = split_media[0];
                    if ("image".equals(type_media)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type_media)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type_media)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{ split_media[1] };
                    return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as is, without a query.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
                return uri.getLastPathSegment();
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getPicPath() {
        return picPath;
    }

    public static Uri getImageUri() {
        return imageUri;
    }

    /**
     * Delegates with request code 0, so an extended listener receives a bean that is not marked
     * canceled.
     */
    private static void notifyCameraBack(String picPath) {
        if (PatchProxy.proxy(new Object[]{picPath}, null, changeQuickRedirect, true, 101894, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyCameraBackExt(picPath, 0);
    }


    /**
     * An extended listener gets a CameraBackBean carrying the path and code, with code 1 flagged
     * as canceled; a plain listener gets only the path. Either way the listener is cleared
     * afterwards.
     */
    private static void notifyCameraBackExt(String picPath, int requestCode) {
        if (PatchProxy.proxy(new Object[]{picPath, requestCode}, null, changeQuickRedirect, true, 101895,
                new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraBackListener instanceof OnCameraBackListenerExt) {
            OnCameraBackListenerExt listenerExt = (OnCameraBackListenerExt) cameraBackListener;
            CameraBackBean backBean = new CameraBackBean(picPath, requestCode);
            backBean.setCanceled(requestCode == 1);
            listenerExt.onCameraBackExt(backBean);
            cameraBackListener = null;
        } else if (cameraBackListener != null) {
            cameraBackListener.onCameraBack(picPath);
            cameraBackListener = null;
        }
    }

    /**
     * Hands an externally produced result to the camera listener when one is registered, otherwise
     * to the edit listener. Only one of them receives it, and that one is cleared.
     */
    public static void dispatchResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 101897, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraBackListener != null) {
            cameraBackListener.onCameraBack(result);
            cameraBackListener = null;
        } else if (preAndEditListener != null) {
            preAndEditListener.onPreAndEdit(result);
            preAndEditListener = null;
        }
    }

    private static void notifyPreAndEdit(String picPath) {
        if (PatchProxy.proxy(new Object[]{picPath}, null, changeQuickRedirect, true, 101896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (preAndEditListener != null) {
            preAndEditListener.onPreAndEdit(picPath);
            preAndEditListener = null;
        }
    }

    /**
     * requestCode is not consulted; routing depends on resultCode, isEdit and whether the intent
     * carries a data URI. A successful result with no camera listener registered does nothing. A
     * cancel reaches an extended listener as code 1, and any other failure code sends null through
     * the plain path.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, null, changeQuickRedirect, true, 101886, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (cameraBackListener != null) {
                if (!isEdit) {
                    // A data URI means the image came back by reference, so its path is resolved
                    // from the URI. Without one, the camera is taken to have written to picPath,
                    // which then has its EXIF rotation applied.
                    Uri uri = SecurityIntentUtils.getData(data);
                    if (uri != null) {
                        Log.i(TAG, "uri:" + uri.toString());
                        imageUri = uri;
                        String path = resolveUriPath(uri);
                        notifyCameraBack(path);

                    } else {
                        Log.i(TAG, "uri is null");
                        notifyCameraBack(fixImageRotation(picPath));
                    }
                } else {
                    notifyCameraBack(fixImageRotation(picPath));
                }
            }
        } else{
            if(resultCode == Activity.RESULT_CANCELED){
                notifyCameraBackExt(null, 1);
            }else{
                notifyCameraBack(null);
            }
        }
    }

    /**
     * Takes the cropped bitmap from the "data" extra and falls back to decoding the temp path held
     * by NoViewActivityManager. When both are missing it returns without notifying anyone, so the
     * registered listeners stay in place. The bitmap is then written over picPath.
     */
    public static void handleCropResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, null, changeQuickRedirect, true, 101893, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bm = (Bitmap) SecurityIntentUtils.getParcelableExtra(data, "data");
            if (bm == null) {
                String tempPicPath = NoViewActivityManager.getInstance().takeTempPath();
                if (tempPicPath != null) {
                    bm = BitmapFactory.decodeFile(tempPicPath);
                }
            }
            if (bm == null) {
                return;
            }
            // 保存到当前path
            FileOutputStream fos = null;
            String savedPath = picPath;
            try {
                // Overwrites picPath at JPEG quality 100. If the file cannot be opened, the error
                // is printed and the listeners below receive null.
                fos = new FileOutputStream(picPath);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                savedPath = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Editable camera or album flows answer the camera listener; crops started by
            // startCropWithSize set isEdit to false and therefore answer the edit listener.
            if (isEdit && cameraBackListener != null) {
                notifyCameraBack(savedPath);
                return;
            }
            notifyPreAndEdit(savedPath);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel goes to the camera listener with code 1 for an editable flow, otherwise to
            // the edit listener.
            if (isEdit && cameraBackListener != null) {
                notifyCameraBackExt(null, 1);
            } else {
                notifyPreAndEdit(null);
            }
        } else {
            notifyPreAndEdit(null);
        }
    }

    /**
     * Uses a 230 by 160 output, which matches the fixed 23:16 aspect that startCropWithSize puts
     * in the bundle.
     */
    public static void startPreAndEdit(Context context, String picUrl,
            OnPreAndEditListener listener) {
        if (PatchProxy.proxy(new Object[]{context, picUrl, listener}, null, changeQuickRedirect, true, 101883, new Class[]{Context.class, String.class, OnPreAndEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        startCropWithSize(context, picUrl, listener, 230, 160);
    }

    /**
     * Registers only the edit listener and clears isEdit, so the crop result is routed by
     * handleCropResult to notifyPreAndEdit. The aspect stays 23:16 whatever width and height are
     * passed; only outputX and outputY follow the arguments.
     */
    public static void startCropWithSize(Context context, String picUrl,
            OnPreAndEditListener listener, int width, int height) {
        if (PatchProxy.proxy(new Object[]{context, picUrl, listener, width, height}, null, changeQuickRedirect, true, 101884, new Class[]{Context.class, String.class, OnPreAndEditListener.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preAndEditListener = listener;
        isEdit = false;
        final Intent it = new Intent();
        // 跳转执行裁剪操作
        it.setClass(context, NoViewActivity.class);

        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // The output file is built from picUrl itself, so the crop result is written back to the
        // path that was passed in, and picPath now points there.
        final File file = new FileSeriers(picUrl);
        setPicPath(file.getAbsolutePath());// 设置拍照图片存储的路径
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_OUTPUT", file);
        bundle.putString("EXTRA_VIDEO_QUALITY", "1");
        bundle.putString("requestnoactivitytype",
                "requestnoactivityistrategycrop");
        bundle.putInt("aspectX", 23);
        bundle.putInt("aspectY", 16);
        bundle.putInt("outputX", width);
        bundle.putInt("outputY", height);
        it.putExtras(bundle);
        NoViewActivityManager.getInstance().attach(ActivityUtil.getActivity(context), it);
    }

    /**
     * Writes the bitmap rotated by degrees as JPEG quality 100, replacing the output file. I/O and
     * out-of-memory errors are logged and swallowed; the result tells whether the write
     * completed.
     */
    public static boolean saveRotatedBitmap(Bitmap bitmap, String output, int degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, output, degrees}, null, changeQuickRedirect, true, 101892, new Class[]{Bitmap.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // postRotate with 90 degrees turns a 600 by 1200 bitmap into a 1200 by 600 one; the true
        // flag asks createBitmap to filter while transforming.
        Matrix mt = new Matrix();
        mt.postRotate(degrees);
        try {
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), mt, true);
            // try-with-resources closes the stream even when compress or flush throws;
            // FileNotFoundException is caught before IOException because it is a subclass of it.
            try (FileOutputStream fos = new FileOutputStream(output)) {
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            return true;
        } catch (FileNotFoundException e) {
            LOG.i(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            LOG.i(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError oom) {
            LOG.i(TAG, oom.getMessage());
            oom.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the whole file into memory and rewrites it rotated at the same path; the boolean
     * from saveRotatedBitmap is dropped, so callers cannot tell whether the rewrite happened.
     */
    public static void rotateImageFile(String filePath, int degrees){
        if(PatchProxy.proxy(new Object[]{filePath, degrees}, null, changeQuickRedirect, true, 101891, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // decodeFile gives null for an unreadable or non-image file, in which case nothing is
            // done.
            if (bitmap == null) {
                return;
            }
            saveRotatedBitmap(bitmap, filePath, degrees);
        }
    }

    /**
     * Read by the result handlers as the output path, so it must be set before the launched
     * activity returns.
     */
    public static void setPicPath(String picFileFullName) {
        picPath = picFileFullName;
    }

    public static void setImageUri(Uri mUri) {
        imageUri = mUri;
    }

    /**
     * A model that reports isFromNet goes straight to the frame action through PublicInterface.
     * Otherwise storage permission is requested first, and only on success is the model attached
     * to the action and executed through MiddlewareProxy. A refusal leaves the action unsent.
     */
    public static void takePhotoForModel(final CameraImageModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 101885, new Class[]{CameraImageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQAction action = new EQGotoFrameAction(1, 10072, false);
        if (model.isFromNet()) {
            action.setParam(new EQParam(123, model));
            PublicInterface.gotoFrameAction(action);
        } else {
            SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(UIFrameUtils.getCurrentHexin(), PermissionBranch.STORAGE_DEFAULT, new SimpleCheckPermissions.OnRequestListener() {
                @Override
                public boolean onSuccess(boolean b) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 101900, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    EQParam param = new EQParam(12, model);
                    action.setParam(param);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                    return true;
                }

                @Override
                public boolean onFailed(boolean b) {
                    return false;
                }
            });
        }
    }

    /**
     * 去系统相册
     */
    public static void startAlbumPicker(Context context, boolean isEdit, Map<String, Object> optionsMap, OnCameraBackListener listener){
        // Same redirect check as elsewhere; the boolean is boxed as a Byte of 1 or 0 for the
        // proxy's argument array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isEdit ? (byte) 1 : 0), optionsMap, listener}, null,
                changeQuickRedirect, true, 101882,
                new Class[]{Context.class, Boolean.TYPE, Map.class, OnCameraBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Nothing is stored until storage permission is granted. If it is refused, the earlier
        // isEdit and listener stay in place, and no activity is launched.
        SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(ActivityUtil.getActivity(context),PermissionBranch.STORAGE_DEFAULT,new SimpleCheckPermissions.OnRequestListener(){
            @Override
            public boolean onSuccess(boolean b) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 101899, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                CameraHelper.isEdit = isEdit;
                cameraBackListener = listener;
                // When external storage is not mounted, the listener has already been registered,
                // yet no activity starts, so it stays pending until some later result arrives.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }
                    // Each launch gets a new file whose name is the current time in milliseconds
                    // plus ".jpg".
                    final File file = new FileSeriers(imageDir, System
                            .currentTimeMillis()
                            + ".jpg");
                    setPicPath(file.getAbsolutePath());// 设置拍照图片存储的路径
                    Intent it = new Intent();
                    // 跳转执行选图操作
                    it.setClass(context, NoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_OUTPUT", file);
                    bundle.putString("EXTRA_VIDEO_QUALITY", "1");
                    bundle.putString("requestnoactivitytype",
                            "requestnoactivityistrategy");
                    bundle.putBoolean("isCanEdit", isEdit);
                    bundle.putBoolean("isAlbum",true);
                    // Only keys that are present with non-null values are copied into the bundle.
                    // The aspect and output values are cast to Integer and cropType to String, so
                    // a value of another type throws ClassCastException here.
                    if(optionsMap != null && optionsMap.size() >0){
                        if(optionsMap.get("aspectX") != null){
                            bundle.putInt("aspectX",(Integer)optionsMap.get("aspectX"));
                        }
                        if(optionsMap.get("aspectY") != null){
                            bundle.putInt("aspectY",(Integer)optionsMap.get("aspectY"));
                        }
                        if(optionsMap.get("outputX") != null){
                            bundle.putInt("outputX",(Integer)optionsMap.get("outputX"));
                        }
                        if(optionsMap.get("outputY") != null){
                            bundle.putInt("outputY",(Integer)optionsMap.get("outputY"));
                        }
                        if(optionsMap.containsKey("cropType") &&  optionsMap.get("cropType") != null){
                            bundle.putString("cropType", (String) optionsMap.get("cropType"));
                        }
                    }
                    it.putExtras(bundle);
                    NoViewActivityManager.getInstance().attach(ActivityUtil.getActivity(context), it);
                }
                return true;
            }

            @Override
            public boolean onFailed(boolean b) {
                return false;
            }
        });

    }

    /**
     * Unlike the album picker, this stores isEdit, the listener and picPath before any permission
     * request, so a denied camera permission leaves them set with no activity launched. When
     * storage is not mounted, no permission is requested at all.
     */
    public static void startCamera(Context context, boolean isEdit, Map<String, Object> optionsMap, OnCameraBackListener listener) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isEdit ? (byte) 1 : 0), optionsMap, listener}, null, changeQuickRedirect, true, 101881, new Class[]{Context.class, Boolean.TYPE, Map.class, OnCameraBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraHelper.isEdit = isEdit;
        cameraBackListener = listener;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            final File file = new FileSeriers(imageDir, System.currentTimeMillis() + ".jpg");
            setPicPath(file.getAbsolutePath());// 设置拍照图片存储的路径
            Intent it = new Intent();
            // 跳转执行拍照操作
            it.setClass(context, NoViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_OUTPUT", file);
            bundle.putString("EXTRA_VIDEO_QUALITY", "1");
            bundle.putString("requestnoactivitytype", "requestnoactivityistrategy");
            bundle.putBoolean("isCanEdit", isEdit);
            bundle.putBoolean("isAlbum", false);
            if (optionsMap != null && optionsMap.size() > 0) {
                if (optionsMap.get("aspectX") != null) {
                    bundle.putInt("aspectX",(Integer) optionsMap.get("aspectX"));
                }
                if (optionsMap.get("aspectY") != null) {
                    bundle.putInt("aspectY",(Integer) optionsMap.get("aspectY"));
                }
                if (optionsMap.get("outputX") != null) {
                    bundle.putInt("outputX",(Integer) optionsMap.get("outputX"));
                }
                if (optionsMap.get("outputY") != null) {
                    bundle.putInt("outputY",(Integer) optionsMap.get("outputY"));
                }
                if (optionsMap.containsKey("cropType") && optionsMap.get("cropType") != null) {
                    bundle.putString("cropType",(String) optionsMap.get("cropType"));
                }
            }
            it.putExtras(bundle);
            // A final copy of the intent lets the anonymous listener capture it for the launch
            // once permission is granted.
            final Intent intent = it;
            SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(ActivityUtil.getActivity(context), PermissionBranch.CAPTURE, new SimpleCheckPermissions.OnRequestListener(){
                @Override
                public boolean onSuccess(boolean b) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 101898, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    NoViewActivityManager.getInstance().attach(ActivityUtil.getActivity(context), intent);
                    return true;
                }

                @Override
                public boolean onFailed(boolean b) {
                    return false;
                }
            });
        }
    }
}
