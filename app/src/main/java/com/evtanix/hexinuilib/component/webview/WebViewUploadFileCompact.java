/*
 * Bridges a WebView file input to the app's image picker. openFileChooser, which takes a
 * single-Uri callback, or openFileChooserForAndroidL records the request and shows an
 * ImageSelectDialog offering album or camera. The chosen option dispatches a ModuleEvent to the
 * ifind module with a back listener. When that listener reports a picture path, the path becomes a
 * file Uri and afterSelectPicture hands it to the pending callback that matches the platform
 * level, then clears it. Cancelling, an unknown option or a null path answers the array callback
 * with null. A null Uri, or no matching callback, shows a failure toast.
 */
package com.evtanix.hexinuilib.component.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.imageselect.ImageSelectDialog;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * webview文件上传兼容
 */
public class WebViewUploadFileCompact {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "WebViewUploadFileCompact";
    private static final String WEBANK_VIDEO_MIME_TYPE = "video/webank";
    private static final String IMAGE_MIME_TYPE = "image/*";
    private static final String CROP_TYPE_KEY = "cropType";
    private static final String TEMP_DIR_PATH = "/moneyshot/camera/temp/";
    private static final String JPG_EXTENSION = ".jpg";
    private static final String MP4_EXTENSION = ".mp4";
    /**
     * Holds the callback stored by openFileChooser, used below Lollipop; afterSelectPicture
     * answers it once with the Uri and clears it.
     */
    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Holds the callback used on Lollipop and later. It is assigned only through
     * setUploadMessageArray and cleared when afterSelectPicture answers it.
     */
    private ValueCallback<Uri[]> uploadMessageArray = null;
    private String cachedAcceptType = null;
    private String pendingFilePath;
    private boolean selectionPending = false;
    /**
     * Set from the accept type or the page URL when a chooser opens; openFileChooserForAndroidL
     * resets it to false before checking.
     */
    private boolean isVideoMode = false;

    /**
     * Converts album results. An empty path yields null instead of a file Uri, which sends
     * afterSelectPicture into its failure branch and its toast.
     */
    private Uri toOptionalFileUri(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 57482, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        if (!TextUtils.isEmpty(path)) {
            return Uri.fromFile(new File(path));
        }
        return null;
    }

    /**
     * Converts camera results, whose path the caller has already checked for null; unlike
     * toOptionalFileUri it makes no empty check.
     */
    private Uri toFileUri(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 57481, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * The platform level decides which callback is used. Below Lollipop only uploadMessage
     * receives the Uri; from Lollipop on only uploadMessageArray does, wrapped in a one-element
     * array. Each callback is set to null after it is answered, so a later result is not delivered
     * to it again.
     */
    private void afterSelectPicture(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 57480, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact afterSelectPictureOnActivityResult uri:" + uri);
        if (uri != null) {
            Log.d("BrowserUploadImg", "WebViewUploadFileCompact afterSelectPictureOnActivityResult _1");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && uploadMessage != null) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact afterSelectPictureOnActivityResult _2");
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uploadMessageArray != null) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact afterSelectPictureOnActivityResult _3");
                uploadMessageArray.onReceiveValue(new Uri[]{uri});
                uploadMessageArray = null;
                return;
            }
        }
        // A null uri or no pending callback ends in a failure toast; a pending array callback is
        // answered with null.
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact afterSelectPictureOnActivityResult _4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
        String message = HXCommonContext.getAppContext().getResources()
                .getString(com.evtanix.hexinuilib.R.string.picture_chooser_fail_info);
        ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), message, 2000);
    }

    /**
     * Entry point for the single-Uri callback. It stores uploadMsg for afterSelectPicture and
     * turns on video mode only when acceptType exactly equals WEBANK_VIDEO_MIME_TYPE; a null
     * acceptType leaves video mode off.
     */
    void openFileChooser(final Context mContext, final ValueCallback<Uri> uploadMsg, String acceptType) {
        if (PatchProxy.proxy(new Object[]{mContext, uploadMsg, acceptType}, this, changeQuickRedirect, false, 57475, new Class[]{Context.class, ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooser _1");
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooser acceptType:" + acceptType);
        uploadMessage = uploadMsg;
        isVideoMode = WEBANK_VIDEO_MIME_TYPE.equals(acceptType);
        showBgImgSelectDialog(mContext);
    }

    void openFileChooserForAndroidL(final WebView webView,
                                    final ValueCallback<Uri[]> filePathCallback,
                                    final WebChromeClient.FileChooserParams fileChooserParams) {
        if (PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 57476, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL _1");
        if (webView != null) {
            Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL url:" + webView.getUrl());
        }
        // With a null webView nothing is shown and no state changes. filePathCallback is not
        // stored here; the array callback answered later is whatever uploadMessageArray holds.
        if (webView == null) {
            return;
        }
        isVideoMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL _2");
            // Video mode is chosen when the first accept type is WEBANK_VIDEO_MIME_TYPE or,
            // failing that, when the page URL starts with a fixed host prefix. The dialog opens
            // either way, and the WebView's context is used for the later picker events.
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0
                    && WEBANK_VIDEO_MIME_TYPE.equals(fileChooserParams.getAcceptTypes()[0])) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL _3");
                isVideoMode = true;
            } else if (webView.getUrl() != null
                    && webView.getUrl().startsWith("https://ida.webank.com/")) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL _3");
                isVideoMode = true;
            }
            showBgImgSelectDialog(webView.getContext());
            return;
        } else {
            // Below Lollipop the dialog is shown without any video check.
            Log.d("BrowserUploadImg", "WebViewUploadFileCompact openFileChooserForAndroidL _4");
            showBgImgSelectDialog(webView.getContext());
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageArray() {
        return uploadMessageArray;
    }

    public void setUploadMessageArray(ValueCallback<Uri[]> uploadMessageArray2) {
        uploadMessageArray = uploadMessageArray2;
    }

    public void showBgImgSelectDialog(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57477, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact showBgImgSelectDialog _1");
        // The dialog is anchored to ModuleProxy's current activity, not to context; context is
        // only passed on to openAlbum or takePhoto.
        final ImageSelectDialog dialog = new ImageSelectDialog(
                ModuleProxy.getCurrentActivity(), true,
                HXCommonContext.getAppContext().getString(com.evtanix.hexinuilib.R.string.picture_chooser));
        dialog.show();
        dialog.setOnHeadSelectImgClickListener(new ImageSelectDialog.OnHeadSelectImgClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlotInfoSelectImgClick(int flag) {
                if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 57483, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Flag 0 opens the album and flag 1 the camera. Any other flag answers the array
                // callback with null, so the WebView's chooser ends with no file.
                switch (flag) {
                    case 0:
                        Log.d("BrowserUploadImg", "WebViewUploadFileCompact showBgImgSelectDialog _2");
                        openAlbum(context);
                        break;
                    case 1:
                        Log.d("BrowserUploadImg", "WebViewUploadFileCompact showBgImgSelectDialog _3");
                        takePhoto(context);
                        break;
                    default:
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            break;
                        }
                        break;
                }
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57484, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cancel likewise answers the array callback with null; the single-Uri callback is
                // left as it is.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
            }
        });
    }

    public void takePhoto(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57478, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact takePhoto _1");
        Map<String, String> cameraOptions = new HashMap<>();
        cameraOptions.put(CROP_TYPE_KEY, "1");
        // Asks the ifind module to open the camera with editing on and cropType 1. The result
        // comes back through a new CameraBackListener, which routes the path into
        // afterSelectPicture.
        ModuleEvent moduleEvent = new ModuleEvent(4152, context);
        moduleEvent.putExtra("execute_camera_is_edit", Boolean.TRUE);
        moduleEvent.putExtra("execute_camera_map", cameraOptions);
        moduleEvent.putExtra("execute_camera_back_listener", new CameraBackListener());
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    private void openAlbum(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57479, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("BrowserUploadImg", "WebViewUploadFileCompact browserAlbum _1");
        Map<String, String> options = new HashMap<>();
        options.put(CROP_TYPE_KEY, "1");
        // This is the same request as takePhoto except for the event id and the AlbumBackListener,
        // whose handling of an empty path differs.
        ModuleEvent moduleEvent = new ModuleEvent(65632, context);
        moduleEvent.putExtra("execute_camera_is_edit", Boolean.TRUE);
        moduleEvent.putExtra("execute_camera_map", options);
        moduleEvent.putExtra("execute_camera_back_listener", new AlbumBackListener());
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    /**
     * Declared as an inner class rather than a static one, so it reaches the outer instance's
     * callbacks and afterSelectPicture.
     */
    public class CameraBackListener implements CameraHelperListener.OnCameraBackListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        CameraBackListener() {
        }

        @Override
        public void onCameraBack(String picpath) {
            if (PatchProxy.proxy(new Object[]{picpath}, this, changeQuickRedirect, false, 57486, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null path means no photo was taken: the array callback gets null, and no toast is
            // shown.
            if (picpath != null) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact takePhoto onCameraBack picPath:" + picpath);
                Uri uri = toFileUri(picpath);
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact takePhoto onCameraBack uri:" + uri);
                afterSelectPicture(uri);
            } else if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
        }
    }

    public class AlbumBackListener implements CameraHelperListener.OnCameraBackListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        AlbumBackListener() {
        }

        @Override
        public void onCameraBack(String picpath) {
            if (PatchProxy.proxy(new Object[]{picpath}, this, changeQuickRedirect, false, 57485, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty path becomes a null Uri through toOptionalFileUri and ends in
            // afterSelectPicture's failure toast. A null path only answers the array callback with
            // null.
            if (picpath != null) {
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact browserAlbum onCameraBack picPath:" + picpath);
                Uri uri = toOptionalFileUri(picpath);
                Log.d("BrowserUploadImg", "WebViewUploadFileCompact browserAlbum onCameraBack uri:" + uri);
                afterSelectPicture(uri);
            } else if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
        }
    }
}
