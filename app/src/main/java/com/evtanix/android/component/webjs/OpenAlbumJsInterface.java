/*
 * Lets a web page obtain a picture from the album or the camera and receive it as Base64 text.
 * onEventAction stores the page's needCrop flag and opens a chooser dialog. The first entry
 * dispatches an album request and the second a camera request, each as a ModuleEvent to the
 * "ifind" module carrying a listener object. When that listener receives a result, afterChosePic
 * or afterOpenCamera decodes the bitmap, transformBitmap2Base64 compresses it to JPEG and wraps it
 * as {"imgData": ...}, and the result reaches the page through onActionCallBack; a failed read
 * shows a toast instead. needCrop is instance state carried from the request into the dispatched
 * event.
 */
package com.evtanix.android.component.webjs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.imageselect.CameraBackBean;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.imageselect.ImageSelectDialog;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenAlbumJsInterface extends PrinterJavaScriptInterface {
    public static final String TAG = "OpenAlbumJsInterface";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept between requests: a message that fails to parse leaves the previous request's value in
     * place.
     */
    private boolean needCrop = false;
    private static final int UPLOAD_PIC_MAX_SIZE = 100;
    private static final String KEY_NEED_CROP = "needCrop";
    private static final String IMAGE_DATA = "imgData";
    private static final String KEY_PARAM_CROP_TYPE = "cropType";

    @Override
    public void onEventAction(WebView webview, String action, String message) {
        if(PatchProxy.isSupport(new Object[]{webview, action, message}, this, changeQuickRedirect, false, 37925, new Class[]{WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, action, message}, this, changeQuickRedirect, false, 37925, new Class[]{WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.onEventAction(webview, action, message);
        Log.info("HXJSInterface", "protocol name: openAlbum");
        Log.info("HXJSInterface", "OpenAlbumJsInterface onEventAction message=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Only a value that reads as "1" enables cropping, while "true", "0" or a missing key
            // disable it; a malformed message throws into the catch and keeps the old value.
            needCrop = "1".equals(jsonObject.optString(KEY_NEED_CROP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null WebView no dialog is shown and the page gets no reply.
        if (webview != null) {
            showBgImgSelectDialog(webview);
        }
    }

    public void showBgImgSelectDialog(final WebView webview) {
        if(PatchProxy.isSupport(new Object[]{webview}, this, changeQuickRedirect, false, 37926, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview}, this, changeQuickRedirect, false, 37926, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        android.util.Log.d(TAG,"WebViewUploadFileCompact showBgImgSelectDialog _1");
        // The dialog is attached to whatever activity ModuleProxy reports as current, not to the
        // WebView's context.
        ImageSelectDialog imageSelectDialog = new ImageSelectDialog(ModuleProxy.getCurrentActivity(), true, HXCommonContext.getContext().getString(com.evtanix.form.R.string.picture_chooser));
        imageSelectDialog.show();
        imageSelectDialog.setOnHeadSelectImgClickListener(new ImageSelectDialog.OnHeadSelectImgClickListener() {
            @Override
            public void onPlotInfoSelectImgClick(int id) {
                if(PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 37933, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 37933, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Entry 0 browses the album and entry 1 takes a photo; other ids and cancel do
                // nothing, so the page receives no callback.
                switch (id) {
                    case 0:
                        android.util.Log.d(TAG,"WebViewUploadFileCompact showBgImgSelectDialog _2");
                        browserAlbum(webview);
                        break;
                    case 1:
                        android.util.Log.d(TAG,"WebViewUploadFileCompact showBgImgSelectDialog _3");
                        takePhoto(webview);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void browserAlbum(WebView webview) {
        if(PatchProxy.isSupport(new Object[]{webview}, this, changeQuickRedirect, false, 37928, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview}, this, changeQuickRedirect, false, 37928, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        android.util.Log.d("BrowserUploadImg","WebViewUploadFileCompact browserAlbum _1");
        // Both request paths send cropType "1" together with needCrop as it stands at dispatch
        // time.
        Map<String, String> param = new HashMap<String, String>();
        param.put(KEY_PARAM_CROP_TYPE, "1");
        // Without a WebView context nothing is dispatched and the page gets no reply.
        if (webview != null && webview.getContext() != null) {
            ModuleEvent moduleEvent = new ModuleEvent(65632,webview.getContext());
            moduleEvent.putExtra("execute_camera_is_edit",needCrop);
            moduleEvent.putExtra("execute_camera_map",param);
            moduleEvent.putExtra("execute_camera_back_listener",new WebAlbumBackListener());
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        }
    }

    private void takePhoto(WebView webview) {
        if(PatchProxy.isSupport(new Object[]{webview}, this, changeQuickRedirect, false, 37927, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview}, this, changeQuickRedirect, false, 37927, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        android.util.Log.d("OpenAlbumJsInterface","WebViewUploadFileCompact takePhoto _1");
        Map<String, String> param = new HashMap<String, String>();
        param.put(KEY_PARAM_CROP_TYPE, "1");
        if (webview != null && webview.getContext() != null) {
            // Unlike the album path, this event is built with the app-wide context from
            // HXCommonContext, though the WebView's context must still be non-null.
            ModuleEvent moduleEvent = new ModuleEvent(4152,HXCommonContext.getContext());
            moduleEvent.putExtra("execute_camera_is_edit",needCrop);
            moduleEvent.putExtra("execute_camera_map",param);
            moduleEvent.putExtra("execute_camera_back_listener",new WebCameraBackListener());
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        }
    }

    private Object transformBitmap2Base64(Bitmap bitmap) {
        if(PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 37931, new Class[]{Bitmap.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, 37931, new Class[]{Bitmap.class}, Object.class);
        }
        // Returns a JSONObject with the Base64 text under imgData, or null when compressing,
        // encoding or put throws; callers pass that null on to onActionCallBack unchanged.
        String imageBase64 = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = compressBitmap(bitmap);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            imageBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(IMAGE_DATA, imageBase64);
            return jsonObject;
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * 压缩图片
     */
    private ByteArrayOutputStream compressBitmap(Bitmap bmp) {
        if(PatchProxy.isSupport(new Object[]{bmp}, this, changeQuickRedirect, false, 37932, new Class[]{Bitmap.class}, ByteArrayOutputStream.class)) {
            return (ByteArrayOutputStream) PatchProxy.accessDispatch(new Object[]{bmp}, this, changeQuickRedirect, false, 37932, new Class[]{Bitmap.class}, ByteArrayOutputStream.class);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The format is always JPEG here, so the quality-30 retry does shrink the output; for
        // example 150,000 bytes gives 146 whole kilobytes, which is above 100, so the image is
        // re-encoded.
        byte[] data = baos.toByteArray();
        int size = data.length / 1024;
        if (size > UPLOAD_PIC_MAX_SIZE) {//大于100kb时压缩
            // reset discards the first output so the stream holds only the quality-30 bytes.
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        return baos;
    }

    /**
     * As an inner class, each instance holds the enclosing interface and calls its
     * afterOpenCamera; only onCameraBackExt does any work.
     */
    public class WebCameraBackListener  implements CameraHelperListener.OnCameraBackListenerExt {

        WebCameraBackListener() {
        }

        @Override
        public void onCameraBack(String uri) {

        }

        @Override
        public void onCameraBackExt(CameraBackBean backBean) {
            if(PatchProxy.isSupport(new Object[]{backBean}, this, changeQuickRedirect, false, 37935, new Class[]{CameraBackBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{backBean}, this, changeQuickRedirect, false, 37935, new Class[]{CameraBackBean.class}, Void.TYPE);
                return;
            }
            if (backBean != null ){
                // Canceled results and missing paths are dropped with neither a page callback nor
                // a toast.
                if (!backBean.isCanceled() && backBean.getPath() != null) {
                    android.util.Log.d("BrowserUploadImg","WebViewUploadFileCompact takePhoto onCameraBack picPath:" + backBean.getPath());
                    afterOpenCamera(backBean.getPath());
                }
            }
        }
    }

    /**
     * Album results arrive through onCameraBackExt, and onCameraBack is left empty.
     */
    public class WebAlbumBackListener  implements CameraHelperListener.OnCameraBackListenerExt {

        WebAlbumBackListener() {
        }

        @Override
        public void onCameraBackExt(CameraBackBean backBean) {
            if(PatchProxy.isSupport(new Object[]{backBean}, this, changeQuickRedirect, false, 37934, new Class[]{CameraBackBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{backBean}, this, changeQuickRedirect, false, 37934, new Class[]{CameraBackBean.class}, Void.TYPE);
                return;
            }

            if(backBean != null ){
                // Unlike the camera listener, a null path is passed on, because afterChosePic
                // falls back to CameraHelper's stored image URI when the path is empty.
                if (!backBean.isCanceled()) {
                    android.util.Log.d(OpenAlbumJsInterface.TAG,"WebViewUploadFileCompact browserAlbum onCameraBack picPath:" + backBean.getPath());
                    afterChosePic(backBean.getPath());
                }
            }
        }

        @Override
        public void onCameraBack(String uri) {

        }
    }

    /**
     * 选择图片之后的回调
     *
     * @param picPath 图片路径
     */
    private void afterChosePic(String picPath) {
        if(PatchProxy.isSupport(new Object[]{picPath}, this, changeQuickRedirect, false, 37930, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picPath}, this, changeQuickRedirect, false, 37930, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A non-empty path is decoded from the file and an empty one falls back to the URI
        // CameraHelper holds; any failure on either branch ends at the toast below.
        if (!TextUtils.isEmpty(picPath)) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                if (bitmap != null) {
                    super.onActionCallBack(transformBitmap2Base64(bitmap));
                    // Recycling happens only after encoding. If decodeFile returns null, nothing
                    // is sent to the page and the toast below is shown.
                    bitmap.recycle();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CameraHelper.getImageUri() != null) {
            Log.info(TAG, "uri != null ," + CameraHelper.getImageUri().toString());
            try {
                // MediaStore reads the image at the stored URI through the app's content resolver;
                // only IOException is caught on this branch.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(HXCommonContext.getContext().getContentResolver(), CameraHelper.getImageUri());
                if (bitmap != null) {
                    super.onActionCallBack(transformBitmap2Base64(bitmap));
                    bitmap.recycle();
                    // The stored URI is cleared only after success, so a failed read leaves it
                    // set for a later attempt.
                    CameraHelper.setImageUri(null);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the path and the URI are both unusable, when decoding yields null, or when
        // an exception was caught.
        String message = HXCommonContext.getContext().getResources().getString(R.string.picture_chooser_fail_info);
        ToastUtil.showToast(HXCommonContext.getContext(), message, 2000);
    }

    /**
     * 拍照之后的回调
     *
     * @param picPath 图片路径
     */
    private void afterOpenCamera(String picPath) {
        if(PatchProxy.isSupport(new Object[]{picPath}, this, changeQuickRedirect, false,
                37929, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picPath}, this, changeQuickRedirect, false,
                    37929, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The camera path has no URI fallback, so an empty path goes straight to the toast.
        if (!TextUtils.isEmpty(picPath)) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                if (bitmap != null) {
                    super.onActionCallBack(transformBitmap2Base64(bitmap));
                    // The Base64 text is produced while the callback's argument is evaluated, so
                    // recycling the bitmap afterwards does not change what the page received.
                    bitmap.recycle();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String message = HXCommonContext.getContext().getResources().getString(R.string.picture_chooser_fail_info);
        ToastUtil.showToast(HXCommonContext.getContext(), message, 2000);
    }
}
