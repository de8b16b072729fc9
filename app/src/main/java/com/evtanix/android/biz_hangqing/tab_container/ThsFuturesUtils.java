/*
 * Helpers for a separate futures app. downloadApp first checks external storage and shows the
 * storage prompt dialog instead if it is absent. It then builds a download bean from a URL string
 * resource and passes it to the download service only when a network is present; otherwise it
 * shows a toast. isFuturesAppInstalled asks whether the package named in a string resource can be
 * launched.
 */
package com.evtanix.android.biz_hangqing.tab_container;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.evtanix.android.service.update.EQDownloadManager;
import com.evtanix.ifind.android.R;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinUtils;
import com.landevex.dialog.DialogFactory;
import com.landevex.utils.CommonUtils;

public class ThsFuturesUtils {
    public static final String appName = "thsfutures";

    /**
     * 下载app
     */
    public static void downloadApp(Context context) {
        if (!CommonUtils.isExternalStorageMounted()) {
            showSdcardDialog(context);
            return;
        }
        String appUrl = context.getString(R.string.qihuotong_download_url);
        // The file is saved as appName plus ".apk", so "thsfutures.apk".
        EQSiteInfoBean bean = EQSiteInfoBean.buildEQSiteInfoBean(appUrl, appName + ".apk", appName, "");
        // A null bean ends the call with no message to the user.
        if (bean == null) {
            return;
        }
        // 0 表示无网络
        if (CommonUtils.getNetworkType(context) != 0) {
            EQDownloadManager.getInstance().downloadApkWithService(context, bean);
        } else {
            HXToast.showMessage("请检查网络连接！");
        }
    }


    /**
     * 是否安装期货应用
     */
    public static boolean isFuturesAppInstalled(Context context) {
        String ths_futures_package_name = context.getString(R.string.ths_futures_package_name);
        return CommonUtils.isAppLaunchable(context, ths_futures_package_name);
    }

    /**
     * 无sdcard提示
     */
    public static void showSdcardDialog(Context context) {
        // Strings and ids here come from com.fennevex.R, so the prompt layout must contain ok_btn
        // or findViewById returns null and the listener call fails.
        String title = context.getResources().getString(com.fennevex.R.string.notice);
        String message = context.getResources().getString(com.fennevex.R.string.needSdcard);
        final Dialog dialog = DialogFactory.getPromptDialog(context, title, message, context.getResources().getString(com.fennevex.R.string.label_ok_key));
        // If the factory gives no dialog, nothing is shown and the method returns quietly.
        if (dialog != null) {
            Button okButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
            okButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }
}
