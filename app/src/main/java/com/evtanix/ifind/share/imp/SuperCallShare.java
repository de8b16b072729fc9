/*
 * Shares into the in-app SuperCall feature by passing an EQParam with id 224 to
 * SuperCallUtil.openSuperCall. share requires the app login and sends a tracking jump, then takes
 * one of three routes. Without a SuperCall session it logs in first and shares on success. With a
 * cancelled model it opens the Falcon page named in the model's extras and posts the share to
 * GlobalHandler. Otherwise it shares at once, and gotoSuperCallShare sends either an image path or
 * URL fields depending on shareWay.
 */
package com.evtanix.ifind.share.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SuperCallShare extends BaseShareImp {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first login check and reused afterwards, so repeated checks show the same
     * dialog.
     */
    private CustomDialog progressDailog;

    public SuperCallShare(Context mContext, ShareConfig shareConfig) {
        super(mContext, shareConfig);
    }

    @Override
    public void share(final String pageId, final ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{pageId, shareModel}, this, changeQuickRedirect, false, 84356, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // When checkLoginOrGoto returns false, nothing else runs, not even the tracking jump.
        if (!MiddlewareProxy.checkLoginOrGoto(getContext())) {
            return;
        }

        MiddlewareProxy.sendCbasJump(getCbas("fx.supercall", shareModel), -1);
        //无sessionId时，先登录再分享。
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            checkSuperCallLogin(pageId, shareModel);
        } else if (shareModel.cancelled) {
            // 先跳转到FalconPage，再进行分享
            Object attachObj = shareModel.getExtra("falconAppId");
            if (attachObj instanceof String) {
                String falconAppId = (String) attachObj;
                if (!TextUtils.isEmpty(falconAppId)) {
                    FalconJumpClient.getInstance().openFalconPage(falconAppId, null);
                    // Posting defers the share to a later message on GlobalHandler, so it runs
                    // after openFalconPage has returned rather than inside this call.
                    GlobalHandler.post(() -> {
                        gotoSuperCallShare(pageId, shareModel);
                    });
                    return;
                }
            }
            // A missing or empty falconAppId only writes a log entry; nothing is shared and no
            // result is reported.
            ElkLogUploadManager.uploadLog("AM_SHARE", "falcon app share to supercall, missing falcon app id.");
        } else {
            gotoSuperCallShare(pageId, shareModel);
        }
    }

    private void checkSuperCallLogin(final String pageId, final ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{pageId, shareModel}, this, changeQuickRedirect, false, 84358, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (progressDailog == null) {
            progressDailog = DialogFactory.createProgressDialog(getContext(), HXProgressDeal.DEFAULT, null);
        }
        progressDailog.show();
        SuperCallUtil.loginWithAuthSession(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object data, int errId) {
                if (PatchProxy.proxy(new Object[]{request, data, Integer.valueOf(errId)}, this, changeQuickRedirect, false, 84360, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before branching, so it closes on every outcome. Code
                // 200 continues the share, 300 reconnects and opens SuperCall without sharing, and
                // any other code shows a login-failure toast.
                if (progressDailog != null && progressDailog.isShowing()) {
                    progressDailog.dismiss();
                }
                if (errId == 200) {
                    gotoSuperCallShare(pageId, shareModel);
                } else if (errId == 300) {
                    SuperCallUtil.reconnectAndOpen();
                } else {
                    ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.share_supercall_login_fail);
                }
            }
        });
    }

    private void gotoSuperCallShare(String pageId, ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{pageId, shareModel}, this, changeQuickRedirect, false, 84357, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getContext() != null) {
            Map<String, Object> params = new HashMap<>();
            // The map is given to EQParam before it is filled, and setValue at the end passes the
            // same map again.
            EQParam eqParam = new EQParam(224, params);
            switch (shareModel.shareWay) {
                case 3:
                case 4:
                case 6:
                case 7:
                case 11:
                case 16:
                    // Image ways send only the path from getImagePath, which may be "" or null
                    // when no image could be resolved or saved.
                    String imgPath = getImagePath(shareModel);
                    params.put("go_type", "go_type_img");
                    params.put("image", imgPath);
                    break;
                case 15:
                    // Way 15 blanks the description and then falls through, with no break, into
                    // the URL route, so content is sent as "".
                    shareModel.description = "";
                default:
                    params.put("go_type", "go_type_url");
                    String url = shareModel.contentId;
                    // A non-empty extraText replaces contentId as the URL. For example, contentId
                    // "a" with extraText "b" sends "b".
                    if (!TextUtils.isEmpty(shareModel.extraText)) {
                        url = shareModel.extraText;
                    }
                    params.put("url", url);
                    params.put("title", shareModel.title);
                    params.put("content", shareModel.description);
                    params.put("iconUrl", "");
                    params.put("type", "0");
                    params.put("ext", shareModel.shareTitleText);
                    params.put("backType", shareModel.shareNote);
                    break;
            }
            eqParam.setValue(params);
            SuperCallUtil.openSuperCall(eqParam);
        }

    }
}
