/*
 * Shows a two-button follow confirmation dialog and, when the user confirms, POSTs to the given
 * follow address and reports the outcome. showFollowDialog stores the listener and wires the
 * confirm button to EQHttpManager.sendPost, with this object as the IHttpNofity receiver. The
 * answer comes back through NotifyHttpFinish, which drops stale request ids and failed HTTP
 * results via checkResponse and hands the body to handleFollowResponse. That method reads errno,
 * calls the listener with true or false, and shows a toast. The listener and the pending request
 * id are instance state shared by the click handler and these callbacks.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonSettleExternalBase;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * 路演 关注弹窗
 */
public class LuyanCommentDetailFollowedDialog implements IHttpNofity {
    /**
     * Robust redirect hook. While it is null, each PatchProxy.proxy check reports unsupported and
     * the method bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Id returned by the last sendPost. It starts at 0 and is replaced on each confirm click, so
     * only the newest request's response is acted on.
     */
    private int pendingRequestId;

    public LuyanCommentDetailFollowedDialog(Context context) {
        this.context = context;
    }

    /**
     * 检查路演详情 关注返回值
     */
    private boolean checkResponse(Object ret, int nStatusCode) {
        // If a Robust patch takes over this method, its boolean is returned directly; otherwise
        // the status and body checks below decide.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 65501, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // Any non-200 status fails. The request-error toast appears only while the network is
        // reported available, so being offline fails without a toast.
        if (HttpURLConnection.HTTP_OK != nStatusCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // A 200 with a null body, or one whose text is empty, fails with the data-error toast;
        // e.g. status 200 with body {"errno":"0"} passes.
        if (ret != null && !"".equals(ret.toString())) {
            return true;
        }
        ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 65500, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Responses whose index differs from pendingRequestId come from an earlier request and are
        // dropped. checkResponse returns true only for a non-null body, so ret is non-null when
        // handleFollowResponse is reached.
        if (nIndex == pendingRequestId && checkResponse(ret, nStatusCode)) {
            handleFollowResponse(ret.toString());
        }
    }

    /**
     * No request entity, parsed object or control object is supplied through these callbacks; the
     * response text is parsed in handleFollowResponse instead.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String datas) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * 解析关注请求的返回结果
     */
    private void handleFollowResponse(String datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 65502, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(datas);
            // A missing errno defaults to "1", so only an explicit "0" counts as success; e.g.
            // {"error":"x"} takes the failure branch.
            String errno = obj.optString("errno", "1");
            obj.optString("error", "");
            if (errno.equals("0")) {
                //关注成功
                if (completeListener != null) {
                    // The listener hears about success before the toast and before the follow flag
                    // on PersonSettleExternalBase is set.
                    completeListener.onFollewedDialogRequestComplete(this, true);
                }
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.notice_ok_msg), 500);
                PersonSettleExternalBase.setIsFollow(true);
            } else {
                //关注失败
                if (completeListener != null) {
                    completeListener.onFollewedDialogRequestComplete(this, false);
                }
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.follow_err), 500);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON counts as a failed follow: the listener gets false, and the
            // data-error toast is shown instead of follow_err.
            if (completeListener != null) {
                completeListener.onFollewedDialogRequestComplete(this, false);
            }
            ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Replaced on every showFollowDialog call and may be null; every place that calls it checks
     * for null first.
     */
    private OnFollowedDialogRequestCompleteListener completeListener;

    /**
     * 弹出关注Dialog
     *
     * @param message
     *            弹窗内容
     * @param followUrl
     *            关注请求地址
     */
    public void showFollowDialog(final String message, final String followUrl, OnFollowedDialogRequestCompleteListener listener) {
        if (PatchProxy.proxy(new Object[]{message, followUrl, listener}, this, changeQuickRedirect, false, 65499, new Class[]{String.class, String.class, OnFollowedDialogRequestCompleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        completeListener = listener;
        final CustomDialog dialog = DialogFactory.createTwoButtonConfirmDialog(context,
                context.getString(R.string.strategy_detail_authority_dialog_title), message,
                context.getString(R.string.follow_unnotice),
                context.getString(R.string.follow_notice));
        // The factory's dialog must contain ok_btn and cancel_btn. Their click listeners are set
        // here, so confirm sends the request and cancel only dismisses.
        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65503, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The previous id is cancelled before a new POST goes to followUrl. The returned
                // id replaces pendingRequestId, so NotifyHttpFinish matches only the newest
                // request.
                EQHttpManager.cancelHttpRequest(pendingRequestId);
                pendingRequestId = EQHttpManager.sendPost(new EQHttpReqContent(followUrl), null, 5000,
                        PublicInterface.getCurrentPageUrl(), LuyanCommentDetailFollowedDialog.this);
                // The dialog closes right away; the result arrives later through NotifyHttpFinish.
                dialog.dismiss();

            }
        });
        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65504, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling sends nothing, so no completion callback fires.
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 路演详情 关注 返回接口
     */
    public interface OnFollowedDialogRequestCompleteListener {
        /**
         * @param r
         *            LuyanCommentDetailFollowedDialog
         * @param isFollow
         *            是否关注
         */
        void onFollewedDialogRequestComplete(LuyanCommentDetailFollowedDialog r, boolean isFollow);
    }

}
