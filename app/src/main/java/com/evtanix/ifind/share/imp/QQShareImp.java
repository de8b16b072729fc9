/*
 * Shares to QQ, mostly through a Tencent SDK instance built from the ShareConfig app id when the
 * object is constructed. share first runs the base callback reset, fills the default description
 * and dispatches a tracking event. It then reports to the web layer whether QQ is installed and
 * builds a Bundle according to shareWay. Image ways send a local image path after a 5 MB size
 * check, way 13 sends a file to QQ by Intent, and every other way sends a link with title,
 * summary, target URL and an optional thumbnail. Missing SDK, missing model or missing QQ is
 * reported as code 64 through ShareCallbackManager.
 */
package com.evtanix.ifind.share.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareConfigManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.callback.ShareCallbackManager;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.hxshare.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tauth.Tencent;

import java.io.File;

public class QQShareImp extends BaseShareImp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the context or ShareConfig was null at construction, and every SDK path
     * checks for that and stops.
     */
    private Tencent tencent;
    private static final String authority = "com.evtanix.ifind.android.base.authority.fileprovider";

    public QQShareImp(Context mContext, ShareConfig shareConfig) {
        super(mContext, shareConfig);
        initTencent(shareConfig);
    }

    private void initTencent(ShareConfig shareConfig) {
        if (PatchProxy.proxy(new Object[]{shareConfig}, this, changeQuickRedirect, false, 84339, new Class[]{ShareConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null || shareConfig == null) {
            return;
        }
        Tencent.setIsPermissionGranted(true);
        // createInstance receives the application context rather than the Activity, together with
        // the fixed authority above.
        tencent = Tencent.createInstance(shareConfig.getAppId(), getContext().getApplicationContext(), authority);
    }

    private void shareFileToQQ(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 84337, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets startActivity work from a context that isn't an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The explicit component sends the Intent straight to QQ's JumpActivity. If that component
        // can't be found, startActivity throws ActivityNotFoundException.
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setType("*/*");
        File share = new File(filePath);
        Uri shareUri;
        if (Build.VERSION.SDK_INT >= 24) {
            shareUri = FileProvider.getUriForFile(getContext(), FileUtil.getFileProviderAuthority(getContext()), share);
        } else {
            shareUri = Uri.fromFile(share);
        }
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        getContext().startActivity(intent);
    }

    /**
     * Sends an image request (req_type 5) with fixed title, summary and path instead of data from
     * a ShareModel. Nothing is sent unless the context is an Activity.
     */
    public void shareToQQ() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the tencent instance created from the share config.
        Tencent qq = tencent;
        if (qq == null) {
            return;
        }
        if (qq.isQQInstalled(getContext())) {
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("title", "QQ分享标题");
            params.putString("summary", "QQ分享摘要");
            params.putString("imageLocalUrl", "file:///android_asset/fileupdate/test.pdf");
            params.putString("appName", getContext().getResources().getString(R.string.app_name));
            if (getContext() instanceof Activity) {
                tencent.shareToQQ((Activity) getContext(), params, ShareConfigManager.getInstance().getShareComplete());
            }
        } else {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_qq_not_installed), 2000);
        }
    }

    @Override
    public void share(String pageId, ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{pageId, shareModel}, this, changeQuickRedirect, false, 84336, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.share(pageId, shareModel);
        ShareUtil.fillDefaultShareDesc(getContext(), shareModel);
        // Event 4233 carries the tracking name from getCbas, such as "fx.qq" or the model's remark
        // followed by it. It is dispatched before the tencent check, so it fires even when the
        // share then stops.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, new CbasModel(1, getCbas("fx.qq", shareModel), null, null)));
        if (tencent != null && shareModel != null) {
            // Way 4 maps to "qqhy" in getShareType. The reported flag tells whether QQ is
            // installed, not whether the share completed.
            sendNativeEventToWeb(4, tencent.isQQInstalled(getContext()));
            if (tencent.isQQInstalled(getContext())) {
                Bundle params = new Bundle();
                String appName = getContext().getResources().getString(R.string.app_name);
                if (AppProvider.instance.isProApp()) {
                    appName = getContext().getResources().getString(R.string.app_name_pro);
                }
                // Ways 3, 4, 6, 7, 11 and 16 take the same image route, way 13 bypasses the SDK,
                // and any other value becomes a link share.
                switch (shareModel.shareWay) {
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 11:
                        params.putInt("req_type", 5);
                        String imgPath = getImagePath(shareModel);
                        // Above 5242880 bytes the base method shows a toast. Returning here sends
                        // nothing, reports no result through ShareCallbackManager, and leaves
                        // needDismissDialog false.
                        if (checkImageSizeLimit("share_qq",imgPath)) {
                            setNeedDismissDialog(false);
                            return;
                        }
                        params.putString("imageLocalUrl", imgPath);
                        params.putString("appName",appName);
                        break;
                    case 13:
                        // Uses shareModel.imagePath directly instead of getImagePath, so a
                        // thumbBitmap is ignored for this way.
                        shareFileToQQ(shareModel.imagePath);
                        return;
                    case 16:
                        params.putInt("req_type", 5);
                        String imagePath = getImagePath(shareModel);
                        if (checkImageSizeLimit("share_qq",imagePath)) {
                            setNeedDismissDialog(false);
                            return;
                        }
                        params.putString("imageLocalUrl", imagePath);
                        params.putString("appName",appName);
                        break;
                    default:
                        params.putInt("req_type", 1);
                        // Only an exactly empty title triggers the fallback: a non-empty
                        // description is used first, otherwise contentId. A null title is passed
                        // through unchanged.
                        if ("".equals(shareModel.title)) {
                            if (shareModel.description == null || shareModel.description.equals("")) {
                                // 没有标题、没有描述时，使用contentId作为标题
                                params.putString("title", shareModel.contentId);
                            } else {
                                params.putString("title", shareModel.description);
                            }
                        } else {
                            params.putString("title", shareModel.title);
                        }
                        Bitmap thumbBitmap = shareModel.thumbBitmap;
                        Bitmap compressBitmap = null;
                        if (thumbBitmap != null) {
                            // The thumbnail is scaled to exactly 120 × 120 whatever its aspect
                            // ratio, then saved so the SDK gets a small local file.
                            compressBitmap = Bitmap.createScaledBitmap(thumbBitmap, 120, 120, true);
                        }
                        params.putString("summary", shareModel.description);
                        String url = shareModel.contentId;
                        // The link target is contentId after ShareUtil.appendShareSource has
                        // processed it.
                        url = ShareUtil.appendShareSource(url);
                        params.putString("targetUrl", url);
                        if (compressBitmap != null) {
                            String filePath = saveBitmap(compressBitmap);
                            // saveBitmap may return "" or null, and that value is put as imageUrl
                            // unchanged.
                            params.putString("imageUrl", filePath);
                        }
                        params.putString("appName",appName);
                        break;
                }
                // With a context that isn't an Activity, no request goes out and no result is
                // reported.
                if (getContext() instanceof Activity && tencent != null) {
                    tencent.shareToQQ((Activity) getContext(), params, ShareConfigManager.getInstance().getShareComplete());
                }
            } else {
                // Code 64 goes to the callback that super.share registered, and then a toast says
                // QQ is not installed.
                ShareCallbackManager.Companion.notifyResult(64);
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_qq_not_installed), 2000);
            }
        } else {
            // The same code 64 is reported, without a toast, when the SDK instance or the model is
            // null.
            ShareCallbackManager.Companion.notifyResult(64);
        }
    }
}
