/*
 * Handles the share action from the report table. It takes the current activity from the
 * middleware, builds a ShareManager for it, sets the given share model and shows the default share
 * dialog. When there is no current activity, nothing is shown.
 */
package com.evtanix.middleware.imp;

import android.app.Activity;

import com.evtanix.form.reporttablenew.callback.IReportActionListener;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state besides the static patch hook.
 */
public class ReportActionImp implements IReportActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.form.reporttablenew.callback.IReportActionListener
    public void onShare(ShareModel weixinStruct) {
        ShareManager shareManager;
        if (PatchProxy.proxy(new Object[]{weixinStruct}, this, changeQuickRedirect, false, 106158, new Class[]{ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            // Activities other than Hexin get an explicit list of five share channel keys. A Hexin
            // activity uses ShareManager's one-argument constructor instead.
            if (!(activity instanceof Hexin)) {
                shareManager = new ShareManager(activity, new String[]{"share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_copy_url"});
            } else {
                shareManager = new ShareManager(activity);
            }
            // The model is set before the dialog is shown, so the dialog opens with this model
            // already in place.
            shareManager.setShareModel(weixinStruct);
            shareManager.showDefaultShareDialog();
        }
    }
}
