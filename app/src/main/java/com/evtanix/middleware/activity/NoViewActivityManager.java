/*
 * Drives the system camera, image picker and crop screen for a host Activity, then hands each
 * result back to the app. attach stores the Activity and routes the request by its
 * "requestnoactivitytype" extra: camera uses request code 100, crop uses 200 and album uses 300.
 * handleActivityResult receives answers for those codes and either chains a camera or album result
 * into a crop, when editing was requested, or tags the result and posts it through
 * Hexin.handlePushIntent. Request state (activity, extras, output file, edit and album flags, crop
 * temp file) lives on one shared instance, so attach must run before results arrive, and a new
 * request replaces the stored values. On API 30 and above, or when cropType is "1", cropping
 * happens in an in-app dialog instead of the system crop action.
 */
package com.evtanix.middleware.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.data.FileSeriers;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.CropPhotoDialog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * NoViewActivity的请求管理者，用于内部维护数据和状态
 */
public class NoViewActivityManager {

    //以像素为单位
    private final static int maxWidth = 1080;
    /**
     * Handed to each PatchProxy.proxy call in this class; whenever that call reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host Activity set by attach; every launch, content resolver read, toast and dialog here goes
     * through it, so it must be set before a request is dispatched.
     */
    private Activity activity;
    /**
     * Output file read from the request's EXTRA_OUTPUT in camera or album mode; buildCropIntent
     * copies it into the follow-up crop request.
     */
    private FileSeriers outputFile;
    /**
     * Extras of the last dispatched request. startCrop reads cropType from it, and buildCropIntent
     * takes the aspect ratio and output sizes from it.
     */
    private Bundle extras;
    /**
     * When true, a camera or album result that is not a cancel is sent on to cropping instead of
     * being reported straight back.
     */
    private boolean canEdit;
    /**
     * Chooses the picker over the camera in startCamera and, below API 23, decides whether
     * startCrop crops the picked URI or the captured file.
     */
    private boolean isAlbum;

    /**
     * Crop destination created by startCrop; takeTempPath hands out its path once and then clears
     * it.
     */
    private FileSeriers tempFile;
    /**
     * Lazily created singleton; handleActivityResult drops it on an unknown request code, so the
     * next getInstance builds a fresh one with empty state.
     */
    private static NoViewActivityManager instance;

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static NoViewActivityManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105509, new Class[0], NoViewActivityManager.class);
        if (proxy.isSupported) {
            return (NoViewActivityManager) proxy.result;
        }
        if (instance == null) {
            synchronized (NoViewActivityManager.class) {
                if (instance == null) {
                    instance = new NoViewActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分发请求
     *
     * @param intent 请求message
     */
    private void dispatchRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 105511, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without extras there is nothing to route on, so no flow starts; only the activity bound
        // in attach has changed.
        this.extras = SecurityIntentUtils.getExtras(intent);
        if (this.extras == null) {
            return;
        }

        // The type string picks one of three flows; a missing or unknown value launches nothing.
        String aimString = SecurityBundleUtils.getString(this.extras, "requestnoactivitytype");
        // Read here as well as in startCamera so a direct crop request also sets the album flag
        // that startCrop consults.
        this.isAlbum = SecurityIntentUtils.getBooleanExtra(intent, "isAlbum", false);
        if (aimString != null && aimString.equals("requestnoactivityistrategy")) {
            startCamera(intent);
        } else if (aimString != null && aimString.equals("requestnoactivityistrategycrop")) {
            // A direct crop request serves as both the request and the data source; its data URI,
            // if present, is the image to crop.
            startCrop(intent, intent);
        } else if (aimString != null && aimString.equals("requestnoactivityalbum")) {
            startAlbum(intent);
        }
    }

    /**
     * 启动照相
     *
     * @param intent 请求信息
     */
    private void startCamera(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 105514, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        // The same EXTRA_OUTPUT value is kept as a FileSeriers in the field and used as a plain
        // File for the output URI below.
        this.outputFile = (FileSeriers) SecurityIntentUtils.getSerializableExtra(intent, "EXTRA_OUTPUT");

        File file = (File) SecurityIntentUtils.getSerializableExtra(intent, "EXTRA_OUTPUT");
        String intentVideoQuality = SecurityIntentUtils.getStringExtra(intent, "EXTRA_VIDEO_QUALITY");
        this.canEdit = SecurityIntentUtils.getBooleanExtra(intent, "isCanEdit", false);
        /*** 增加相册功能标记**/
        this.isAlbum = SecurityIntentUtils.getBooleanExtra(intent, "isAlbum", false);
        // Video quality defaults to 1; a present extra must parse as an integer, or
        // Integer.parseInt throws before anything is launched.
        int nVideoQuality = 1;
        if (intentVideoQuality != null) {
            nVideoQuality = Integer.parseInt(intentVideoQuality);
        }

        Intent intent1;
        // Album mode asks the system picker for an external-media image, otherwise the capture
        // action is used; both start with code 100, so handleActivityResult treats them alike.
        if (this.isAlbum) {
            //系统自带的相册功能
            intent1 = new Intent(Intent.ACTION_PICK, null);
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            //系统相机功能
            intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        }

        intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this.activity, intent1, file, true));
        intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, nVideoQuality);
        // FLAG_ACTIVITY_NO_USER_ACTION marks the launch as not user-initiated, so the host's
        // onUserLeaveHint is not triggered by it.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // A failure to launch, including no app handling the action, is only logged, and no result
        // for code 100 will arrive.
        try {
            this.activity.startActivityForResult(intent1, 100);
        } catch (ActivityNotFoundException ex) {
            Log.errorLocal(NoViewActivityManager.class.getSimpleName(), ex.getMessage(), true);
        } catch (Exception ex) {
            Log.errorLocal(NoViewActivityManager.class.getSimpleName(), ex.getMessage(), true);
        }
    }

    private void startCrop(Intent intentrequest, Intent intentdata) {
        if (PatchProxy.proxy(new Object[]{intentrequest, intentdata}, this, changeQuickRedirect, false, 105513, new Class[]{Intent.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a request intent there is no output file or crop options to use.
        if (intentrequest == null) {
            return;
        }

        // cropType is read from the stored extras of the original request, not from intentrequest,
        // so a crop request rebuilt by buildCropIntent keeps the caller's choice of the in-app
        // dialog.
        if (this.extras != null && this.extras.containsKey("cropType") && "1".equals(SecurityBundleUtils.getString(this.extras, "cropType"))) {
            showCropDialog(intentrequest, intentdata);
            return;
        }
        // API 30 and above always use the in-app dialog; the system crop path below runs only on
        // older versions with external storage mounted.
        if (Build.VERSION.SDK_INT >= 30) {
            showCropDialog(intentrequest, intentdata);
            return;
        }
        /*****************SD卡不可用时直接返回************************************/
        if (!FileConfig.isExternalStorageMounted()) {
            return;
        }
        // The crop always writes to the same tempPhoto.jpg under the app's image directory. Any
        // leftover from an earlier crop is deleted and an empty file created so the output URI
        // names an existing file; a failed create is only logged.
        this.tempFile = new FileSeriers(EnvironmentUtils.getFilesDirPath("/image", true) + "tempPhoto.jpg");

        if (this.tempFile.exists())
            this.tempFile.delete();

        try {
            this.tempFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The captured photo; it becomes the crop input when the result intent carries no data
        // URI.
        File outputFile = (File) SecurityIntentUtils.getSerializableExtra(intentrequest, "EXTRA_OUTPUT");

        // A returned image whose bounds cannot be read is rejected with a toast before any crop
        // screen opens; a result without a URI skips this check.
        if (intentdata != null) {
            Uri uri = SecurityIntentUtils.getData(intentdata);
            if (uri != null) {
                if (!isImageValid(uri)) {
                    ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.ifind_string_picture_not_correct), 2000);
                    return;
                }
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");

        // From API 23 the input is shared as a content URI with read permission granted. The
        // result's data URI is preferred; otherwise the request's output file is wrapped through
        // the app's FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUtil.getUriForFile(this.activity, intent, tempFile, false));
            Uri uri = null;
            if (intentdata != null && SecurityIntentUtils.getData(intentdata) != null) {
                uri = SecurityIntentUtils.getData(intentdata);
            } else {
                uri = FileProvider.getUriForFile(this.activity, FileUtil.getFileProviderAuthority(this.activity), outputFile);
            }
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 23 file URIs are used: the picked URI only in album mode, otherwise the
            // captured file; if neither applies, no input data is set at all.
            if (isAlbum && intentdata != null
                    && SecurityIntentUtils.getData(intentdata) != null) {
                intent.setDataAndType(SecurityIntentUtils.getData(intentdata), "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            } else if (outputFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                intent.setDataAndType(Uri.fromFile(outputFile), "image/*");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }

        // The aspect ratio defaults to 1:1 when the request lacks aspectX or aspectY, while
        // outputX and outputY are forwarded only if present. A request rebuilt by buildCropIntent
        // usually carries 23:16.
        Bundle bundle = SecurityIntentUtils.getExtras(intentrequest);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", SecurityBundleUtils.getIntOrDefault(bundle, "aspectX", 1));
        intent.putExtra("aspectY", SecurityBundleUtils.getIntOrDefault(bundle, "aspectY", 1));

        if (bundle.containsKey("outputX")) {
            int outputX = SecurityBundleUtils.getInt(bundle, "outputX");
            intent.putExtra("outputX", outputX);
        }

        if (bundle.containsKey("outputY")) {
            int outputY = SecurityBundleUtils.getInt(bundle, "outputY");
            intent.putExtra("outputY", outputY);
        }
        // return-data false asks the crop app to write to EXTRA_OUTPUT instead of returning a
        // bitmap in the intent; the answer comes back with code 200 and the file path is then
        // available from takeTempPath.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        this.activity.startActivityForResult(intent, 200);
    }

    private void showCropDialog(Intent intentrequest, Intent intentdata) {
        if (PatchProxy.proxy(new Object[]{intentrequest, intentdata}, this, changeQuickRedirect, false, 105512, new Class[]{Intent.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("NoViewActivity", "enter startCropEx");
        // The photo is first looked up at CameraHelper's picture path, and the cropped result is
        // later written back to this same path.
        final String picPath = CameraHelper.getPicPath();

        // Sources are tried in turn until one decodes: the picture path, the request's output file
        // as a file URI, the same file through the FileProvider, the result's data URI as a
        // stream, and finally MediaStore.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        //要处理bmpCamera出现null的情况
        if (bitmap == null) {
            Log.debug("NoViewActivity", "startCropEx: bmpCamera 1");
            File output = (File) SecurityIntentUtils.getSerializableExtra(intentrequest, "EXTRA_OUTPUT");
            bitmap = this.decodeBitmap(Uri.fromFile(output));
        }

        if (bitmap == null) {
            Log.debug("NoViewActivity", "startCropEx: bmpCamera 2");
            File output = (File) SecurityIntentUtils.getSerializableExtra(intentrequest, "EXTRA_OUTPUT");
            bitmap = this.decodeBitmap(FileProvider.getUriForFile(this.activity, FileUtil.getFileProviderAuthority(this.activity), output));
        }

        if (bitmap == null) {
            Log.debug("NoViewActivity", "startCropEx: bmpCamera 3");
            if (intentdata != null && SecurityIntentUtils.getData(intentdata) != null) {
                bitmap = decodeBitmap(SecurityIntentUtils.getData(intentdata));
            }
        }

        if (bitmap == null) {
            Log.debug("NoViewActivity", "startCropEx: bmpCamera 4");
            if (intentdata != null && SecurityIntentUtils.getData(intentdata) != null) {
                Uri uri = SecurityIntentUtils.getData(intentdata);
                try {
                    // Last resort; any exception is only logged and leaves bitmap null.
                    bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), uri);
                } catch (Exception e) {
                    Log.debug("NoViewActivity", "startCropEx: Exception=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // If every source failed, the user sees the "picture not correct" toast and no result is
        // dispatched to CameraHelper.
        if (bitmap == null) {
            ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.ifind_string_picture_not_correct), 2000);
            return;
        }
        final int bmpWidth = bitmap.getWidth();
        final int bmpHeight = bitmap.getHeight();
        // Only images wider than maxWidth (1080 px) are scaled down to that width before display.
        // A 4000 px wide photo is reduced, while one 1080 px wide or narrower passes through
        // unchanged.
        if (bmpWidth > maxWidth) {
            float zoomScale = maxWidth / (float) bmpWidth;
            bitmap = BitmapUtils.scaleBitmapToMaxWidth(bitmap, maxWidth);
        }

        // The scaling helper's result is checked again so a null never reaches the dialog.
        if (bitmap == null) {
            ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.ifind_string_picture_not_correct), 2000);
            return;
        }

        final Bundle bundle = SecurityIntentUtils.getExtras(intentrequest);
        // A missing ratio means 1:1 here, the same fallback as startCrop.
        int aspectX = SecurityBundleUtils.getIntOrDefault(bundle, "aspectX", 1);
        int aspectY = SecurityBundleUtils.getIntOrDefault(bundle, "aspectY", 1);

        // When AppProvider's judgeBitmapOOM with 4 returns true, only the "picture too large"
        // toast is shown: no dialog opens and no result is dispatched.
        if (!AppProvider.instance.judgeBitmapOOM(bitmap, 4)) {
            CropPhotoDialog cropPhotoDialog = new CropPhotoDialog(activity);
            cropPhotoDialog.setOnCropBackListener(new CropPhotoDialog.OnCropBackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCropBack(Bitmap cropBitmap) {
                    if (PatchProxy.proxy(new Object[]{cropBitmap}, this, changeQuickRedirect, false, 105521, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null crop is reported to CameraHelper as a null path.
                    if (cropBitmap == null) {
                        CameraHelper.dispatchResult(null);
                        return;
                    }
                    Bitmap newBitmap = cropBitmap;
                    // The crop is resized only when both outputX and outputY were requested, and
                    // each axis is scaled separately. For example, a 540x400 crop with outputX 230
                    // and outputY 160 gets scales of about 0.426 and 0.4 and becomes 230x160.
                    if (bundle.containsKey("outputX") && bundle.containsKey("outputY")) {
                        int outputX = SecurityBundleUtils.getInt(bundle, "outputX");
                        int outputY = SecurityBundleUtils.getInt(bundle, "outputY");
                        Log.debug("NoViewActivity", "outputX=" + outputX);
                        Log.debug("NoViewActivity", "outputY=" + outputY);
                        int oldWidth = cropBitmap.getWidth();
                        int oldHeight = cropBitmap.getHeight();
                        Matrix matrix = new Matrix();
                        float scaleWidth = (float) outputX / oldWidth;
                        float scaleHeight = (float) outputY / oldHeight;
                        matrix.postScale(scaleWidth, scaleHeight);
                        Log.debug("NoViewActivity", "bmpWidth=" + oldWidth + ",bmpHeight=" + oldHeight);
                        newBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
                    }


                    //保存图片
                    FileOutputStream outputStream = null;
                    try {
                        // This overwrites the source photo at picPath with the cropped JPEG at
                        // quality 100. If picPath cannot be opened, a null result is reported
                        // instead.
                        outputStream = new FileOutputStream(picPath);
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        CameraHelper.dispatchResult(null);
                        return;
                    } finally {
                        // The stream is closed whether or not compress succeeded; a close failure
                        // is only logged and the path is still dispatched.
                        try {
                            if (outputStream != null)
                                outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Success reports the overwritten picture path, not tempFile.
                    CameraHelper.dispatchResult(picPath);
                }
            });
            // The ratio is applied before the image is set, and the dialog is shown over the
            // host's decor view.
            cropPhotoDialog.setCropAspectRatio(aspectX, aspectY, true);
            cropPhotoDialog.setImageBitmap(bitmap);
            cropPhotoDialog.show(activity.getWindow().getDecorView());
        } else {
            ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.ifind_string_picture_too_large), 2000);
        }
    }


    private void startAlbum(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 105515, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Output file and edit flag are handled as in startCamera, but this always opens the
        // picker with code 300; isAlbum stays as dispatchRequest set it.
        this.outputFile = (FileSeriers) SecurityIntentUtils.getSerializableExtra(intent, "EXTRA_OUTPUT");

        File file = (File) SecurityIntentUtils.getSerializableExtra(intent, "EXTRA_OUTPUT");
        this.canEdit = SecurityIntentUtils.getBooleanExtra(intent, "isCanEdit", false);
        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
        intent1.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                FileUtil.getUriForFile(
                        this.activity, intent, file, false));
        // Same quality parsing as startCamera: a default of 1, and a non-numeric value throws from
        // parseInt before launch.
        String intentVideoQuality = SecurityIntentUtils.getStringExtra(intent, "EXTRA_VIDEO_QUALITY");
        int nVideoQuality = 1;
        if (intentVideoQuality != null) {
            nVideoQuality = Integer.parseInt(intentVideoQuality);
        }
        intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, nVideoQuality);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The answer arrives in handleActivityResult under code 300, which shares the camera's
        // branch.
        this.activity.startActivityForResult(intent1, 300);
    }

    /**
     * 判断图片是否合法
     */
    private boolean isImageValid(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 105519, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Bitmap bitmap = null;
        InputStream input = null;
        boolean isValid = false;
        try {
            input = this.activity.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header: no pixels are allocated, decodeStream
            // returns null, and the size is placed in outWidth and outHeight.
            bitmapFactoryOptions.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(input, null, bitmapFactoryOptions);
            // A stream that is not a decodable image leaves a non-positive width or height and
            // counts as invalid. An exception while opening the URI also leaves isValid false.
            if (bitmapFactoryOptions.outWidth <= 0 || bitmapFactoryOptions.outHeight <= 0) {
                isValid = false;
            } else {
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return isValid;
    }


    /**
     * 图片解码
     */
    private Bitmap decodeBitmap(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 105520, new Class[]{Uri.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        InputStream input = null;
        try {

            // Full decode with default options. Any failure, such as an unopenable URI or
            // undecodable data, yields null so callers can move to their next source, and the
            // stream is closed in every case.
            input = this.activity.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(input, null, bitmapFactoryOptions);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 绑定Activity并分发请求
     *
     * @param activity 传入Activity
     */
    public void attach(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 105510, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is stored before dispatching because every flow launches through it; a null
        // intent only rebinds the activity and starts nothing.
        this.activity = activity;
        if (intent != null) {
            dispatchRequest(intent);
        }
    }

    public String takeTempPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105518, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The crop output path is handed out once: the field is then cleared, so a second call
        // returns null until startCrop creates the file again.
        String path = null;
        if (this.tempFile != null) {
            path = this.tempFile.getPath();
            this.tempFile = null;
        }
        return path;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 105516, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.debug("NoViewActivity", "onActivityResult data is null =" + (data == null));
        // Camera (100) and album (300) results share one branch. With editing on and a result code
        // other than 0 (RESULT_CANCELED), cropping starts from a request rebuilt out of the stored
        // state, and nothing is reported yet.
        if (requestCode == 100 || requestCode == 300) {
            if (this.canEdit) {
                if (resultCode != 0) {
                    startCrop(buildCropIntent(), data);
                    return true;
                }
            }
            // Otherwise, including a cancel, the result is tagged with its request code, result
            // code and a NOVIEWACTIVITYBACK marker before going to Hexin.handlePushIntent. A null
            // data intent is replaced by an empty one so the tags still get through.
            if (data == null) {
                data = new Intent();
                Log.debug("NoViewActivity", "data is null and requestCode =" + requestCode);
            }
            Log.debug("NoViewActivity", "data is not null and requestCode = " + requestCode);
            data.putExtra("REQUEST_CODE", requestCode);
            data.putExtra("RESULT_CODE", resultCode);
            data.putExtra("NOVIEWACTIVITYBACK", "NOVIEWACTIVITYBACK");
            Hexin.handlePushIntent(data);
            return true;
        } else if (requestCode == 200) {
            if (data == null) {
                data = new Intent();
                Log.debug("NoViewActivity", "data is null and requestCode =" + requestCode);
            }
            Log.debug("NoViewActivity", "data is not null and requestCode = " + requestCode);
            data.putExtra("REQUEST_CODE", requestCode);
            data.putExtra("RESULT_CODE", resultCode);
            data.putExtra("NOVIEWACTIVITYBACK", "NOVIEWACTIVITYBACK");
            Hexin.handlePushIntent(data);
            return true;
        } else {
            // Any other code was not started by this class: the singleton is dropped, and false
            // tells the caller to handle the result itself.
            Log.debug("NoViewActivity", "data is null =" + (data == null));
            instance = null;
            return false;
        }
    }

    private Intent buildCropIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105517, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Builds a crop request from stored state as if one had arrived: output file, quality "1"
        // and the crop type string, the keys that startCrop and showCropDialog read.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_OUTPUT", this.outputFile);
        bundle.putString("EXTRA_VIDEO_QUALITY", "1");
        bundle.putString("requestnoactivitytype", "requestnoactivityistrategycrop");
        if (this.extras != null) {
            // When the original request had extras without aspect values, the ratio falls back to
            // 23:16 here. With no stored extras at all, these keys are omitted and startCrop
            // applies its 1:1 default.
            bundle.putInt("aspectX", SecurityBundleUtils.getIntOrDefault(this.extras, "aspectX", 23));
            bundle.putInt("aspectY", SecurityBundleUtils.getIntOrDefault(this.extras, "aspectY", 16));
            if (this.extras.containsKey("outputX")) {
                bundle.putInt("outputX", SecurityBundleUtils.getInt(this.extras, "outputX"));
            }
            if (this.extras.containsKey("outputY")) {
                bundle.putInt("outputY", SecurityBundleUtils.getInt(this.extras, "outputY"));
            }
        }
        intent.putExtras(bundle);
        return intent;
    }
}
