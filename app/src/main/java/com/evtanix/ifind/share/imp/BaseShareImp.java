/*
 * Builds on IShare for the share channels: it keeps the context and ShareConfig, resets share
 * callbacks, and supplies helpers that the channel classes call while building a share. A subclass
 * calls share here first so that ShareCallbackManager holds only this share's callback. The
 * subclass then uses getImagePath, which may write a PNG through saveBitmap, along with
 * checkImageSizeLimit, getCbas for tracking names, and sendNativeEventToWeb to report to the web
 * layer. The needDismissDialog flag is instance state that a subclass can clear when it stops a
 * share early. Each non-trivial method first asks PatchProxy, and when the result is supported,
 * that result replaces the rest of the method.
 */
package com.evtanix.ifind.share.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.share.callback.IShare;
import com.evtanix.ifind.share.callback.ShareCallbackManager;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.share.model.ShareModel;
import com.hxshare.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseShareImp implements IShare {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SHARE_SUFFIX = ".png";
    private static final String SHARE_PIC_NAME = "share_";

    private Context context;
    private ShareConfig shareConfig;
    /**
     * Starts true. QQShareImp.share sets it false when it stops because the image is over the size
     * limit.
     */
    private boolean needDismissDialog = true;

    public BaseShareImp(Context mContext, ShareConfig shareConfig) {
        this.context = mContext;
        this.shareConfig = shareConfig;
    }

    public Context getContext() {
        return context;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public void destroy() {

    }

    @Override
    public void share(@Nullable String pageId, @Nullable final ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{pageId, shareModel}, this, changeQuickRedirect, false, 84330, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // 每次分享前清除所有渠道的回调，再注册本次分享的回调
        ShareCallbackManager.Companion companion = ShareCallbackManager.Companion;
        // Clearing before registering means a callback left from an earlier share on any channel
        // can't receive this share's result. A null model leaves no callback registered at all.
        companion.clearAll();
        if (shareModel != null) {
            // The callback is keyed by shareWay, the same channel id that the subclasses switch
            // on.
            companion.register(shareModel.getCallback(), shareModel.shareWay);
        }
    }

    /**
     * Returns the absolute path of the written PNG. It returns "" for a null bitmap or when
     * external storage isn't available, and null when creating or writing the file throws
     * IOException.
     */
    public String saveBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 84325, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bitmap == null) {
            return "";
        }
        // The millisecond timestamp keeps file names distinct between saves made at different
        // times.
        String dateStr = SHARE_PIC_NAME + System.currentTimeMillis() + SHARE_SUFFIX;
        String parentPath;
        File file;
        if (EnvironmentUtils.isExternalStorageAvailable()) {
            //分享到微博时使用不同的保存目录
            if (this instanceof WeiboShareImpl) {
                // Weibo passes "" so its files land directly in the files directory, while every
                // other channel uses the "/image" subdirectory.
                parentPath = EnvironmentUtils.getFilesDirPathWithSlash("");
            } else {
                parentPath = EnvironmentUtils.getFilesDirPathWithSlash("/image");
            }
            File perFile = new File(parentPath);
            // 当不存在时，创建目录。
            if (!perFile.exists()) {
                perFile.mkdirs();
            }
            // The directory path is joined to the file name by plain concatenation, so it must
            // already end with a separator.
            parentPath += dateStr;
            file= new File(parentPath);
        } else {
            return "";
        }
        FileOutputStream fileOutputStream = null;
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            //刷新并关闭输出流
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public void setNeedDismissDialog(boolean needDismissDialog) {
        this.needDismissDialog = needDismissDialog;
    }

    public boolean isNeedDismissDialog() {
        return needDismissDialog;
    }

    /**
     * Example: with remark "home_" and fx "fx.qq" the result is "home_fx.qq". A null model or a
     * null remark returns fx unchanged.
     */
    public String getCbas(String fx, ShareModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fx, model}, this, changeQuickRedirect, false, 84326, new Class[]{String.class, ShareModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //有外部传入的前缀时，拼接到埋点名前
        if (model != null && model.remark != null) {
            fx = model.remark + fx;
        }
        return fx;
    }

    /**
     * 图片大小校验
     *
     * @param key       分享渠道编号
     * @param imagePath 所要校验的图片路径
     * @return 当前分享图片是否超出该分享渠道所限制的大小
     */

    public boolean checkImageSizeLimit(String key, String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, imagePath}, this, changeQuickRedirect, false, 84327, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty key or path counts as within the limit, and so does a missing file below.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(imagePath)) {
            return false;
        }
        long limitSize = 0;
        switch (key) {
            case "share_wechat":
            case "share_weibo":
                // 10M
                limitSize = 10485760L;
                break;
            case "share_qq":
                // 5M
                limitSize = 5242880L;
                break;
            default:
                break;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        // A file exactly at the limit passes; only a strictly larger file triggers the toast and
        // the true result.
        if (file.length()>limitSize) {
            ToastUtil.showToastRes(context, R.string.share_bitmap_too_large, 2000);
            return true;
        }
        return false;
    }

    /**
     * 获取分享图片路径
     */
    public String getImagePath(ShareModel shareModel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, changeQuickRedirect, false, 84328, new Class[]{ShareModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String imgPath = "";
        // shareModel must be non-null, since it is read without a check. A thumbBitmap takes
        // priority over imagePath and is written to a new file on every call, so the result can
        // also be "" or null when saving fails.
        Bitmap thumbBitmap = shareModel.thumbBitmap;
        if (thumbBitmap != null) {
            imgPath = saveBitmap(thumbBitmap);
        } else if (shareModel.imagePath != null) {
            imgPath = shareModel.imagePath;
        }
        return imgPath;
    }
    /**
     * 发送web分享回执
     * @param shareWay 分享渠道id
     * @param shareResult 分享回执结果
     */
    public void sendNativeEventToWeb(int shareWay,boolean shareResult) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(shareWay),Byte.valueOf(shareResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84329, new Class[]{Integer.TYPE,Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The result code is 0 for success and 2 for failure. For example, sendNativeEventToWeb(4,
        // true) sends "share_3" with code 0 and params ["qqhy"].
        int resultCode = shareResult ? 0 : 2;
        String[] params = new String[]{getShareType(shareWay)};
        String nativeEvent = "share_3";
        String name = "hexinShare";
        AppProvider.instance.notifyNativeShareToWeb(nativeEvent, resultCode, params,name);
    }
    /**
     * 分享渠道转换
     * @param shareWay 分享渠道id
     *
     */
    private String getShareType(int shareWay) {
        // Ids without a case return "", so the web side receives an empty type string.
        String shareType = "";
        switch (shareWay) {
            case 3: {
                shareType = "wbsina";
                break;
            }
            case 2: {
                shareType = "wxpyq";
                break;
            }
            case 1: {
                shareType = "wxhy";
                break;
            }
            case 4: {
                shareType = "qqhy";
                break;
            }
            default:
                break;
        }
        return shareType;
    }
}
