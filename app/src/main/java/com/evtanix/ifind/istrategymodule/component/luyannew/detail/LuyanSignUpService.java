/*
 * Runs a two-step road-show sign-up. submitInfo sends the user's details and an optional image
 * file through RequestSdk: it calls updateUserInfo when the user is already active and activate
 * when not. When that reply succeeds, handleSubmitResult marks the session reviewed and starts the
 * sign-up HTTP POST. requestSignUp builds the URL from a page-URL template, cancels the previous
 * request and stores the new request id, which NotifyHttpFinish uses to drop stale replies before
 * handleSignUpResponse parses the body. setRoadShowNum must be called before submitInfo. The busy
 * state and the results go to the optional OnLuyanSignUpActionListener.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own IHttpNofity callback, so replies to the POSTs sent by requestSignUp
 * arrive at NotifyHttpFinish.
 */
public class LuyanSignUpService implements IHttpNofity {
    /**
     * Static hook checked by every PatchProxy.proxy call below; when a call reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnLuyanSignUpActionListener listener;

    private Context context;

    /**
     * Id from EQHttpManager.sendPost for the latest sign-up request; it starts at 0, the next
     * requestSignUp cancels it, and NotifyHttpFinish ignores replies with any other index.
     */
    private int requestId;
    private String roadShowNum; // 路演编号
    /**
     * Chooses updateUserInfo (true) or activate (false) in submitInfo; stays false until setActive
     * is called.
     */
    private boolean active; // 用户是否激活路演
    /**
     * Holds the flag of the last requestSignUp call, so showRetryDialog can tell a join-group
     * failure from a plain sign-up failure.
     */
    private boolean intoGroup; // 进群操作

    public LuyanSignUpService(Context context) {
        roadShowNum = null;
        active = false;
        intoGroup = false;
        this.context = context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActionListener(LuyanSignUpService.OnLuyanSignUpActionListener luyanSignUpActionListener) {
        this.listener = luyanSignUpActionListener;
    }

    public void setRoadShowNum(String roadShowNum) {
        this.roadShowNum = roadShowNum;
    }

    /**
     * After this, the callbacks that check context for null skip their toasts and the retry
     * dialog. Replies can still arrive once the screen holding this service is gone.
     */
    public void detachContext() {
        context = null;
    }

    /**
     * 提交信息
     */
    public void submitInfo(String name, String companyName, String companyType, String position, String bitmapPath) {
        if (PatchProxy.proxy(new Object[]{name, companyName, companyType, position, bitmapPath}, this, changeQuickRedirect, false, 66142, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a road-show number the sign-up step would have no number for its URL, so nothing
        // is sent and a data-error toast is shown.
        if (TextUtils.isEmpty(this.roadShowNum)) {
            ToastUtil.showTextToastOnMain(this.context, this.context.getResources().getString(R.string.http_data_error), 500);
            return;
        }
        File file = null;
        // The image is optional; a null path passes a null file to RequestSdk.
        if(bitmapPath != null) {
            file = new File(bitmapPath);
        }
        // Every failure branch of handleSubmitResult sets the busy state back to false. The
        // success branch leaves it on, because signUp continues the flow and sets it again.
        setRequesting(true);
        ToastUtil.showTextToastOnMain(this.context, this.context.getResources().getString(R.string.luyan_sign_up_commiting), 3000);
        if (active) {
            RequestSdk.updateUserInfo(name, companyName, companyType, position, null, file, new OnRequestFinishListener() {

                @Override
                public void onRequestFinish(String action, Object data, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{action, data, new Integer(statusCode)}, this, changeQuickRedirect, false, 66151, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        // The listener gets true here whatever the status is; the outcome is
                        // decided in handleSubmitResult.
                        listener.onSubmitInfoRequestFinish(true);
                    }
                    handleSubmitResult(action, data, statusCode);
                }
            });
        } else {
            RequestSdk.activate(name, companyName, companyType, position, null, file, new OnRequestFinishListener() {

                @Override
                public void onRequestFinish(String action, Object data, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{action, data, new Integer(statusCode)}, this, changeQuickRedirect, false, 66150, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSubmitInfoRequestFinish(true);
                    }
                    handleSubmitResult(action, data, statusCode);
                }
            });
        }
    }

    /**
     * Reads the RequestSdk reply. A non-200 status looks for errmsg in a JSON string body. A 200
     * status expects a BaseImBean, and errno 0 chains to signUp. Any other data ends with a
     * data-error toast.
     */
    private void handleSubmitResult(String action, Object data, int status) {
        if (PatchProxy.proxy(new Object[]{action, data, new Integer(status)}, this, changeQuickRedirect, false, 66143, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (200 != status) {
            setRequesting(false);
            // When the error body holds an errmsg, that text is the only toast shown. A parse
            // failure or a missing errmsg falls through to the generic request-error toast.
            if ((data != null) && (data instanceof String)) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    String msg = jsonObject.optString("errmsg", null);
                    if (msg != null) {
                        ToastUtil.showTextToastOnMain(context, msg, 500);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The generic toast appears only while a network is available, so an offline failure
            // shows nothing from this branch.
            if (context != null && MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                ToastUtil.showTextToastOnMain(context, this.context.getResources().getString(R.string.http_request_error), 500);
            }
            return;
        }

        // For example, errno 0 sets the session review value to "1" and calls signUp with the
        // roadShowNum field, keeping the busy state on. A nonzero errno toasts the bean's errmsg
        // when there is one.
        if ((data != null) && data instanceof BaseImBean) {
            BaseImBean baseImBean = (BaseImBean) data;
            if (baseImBean.getErrno() == 0) {
                //激活或更新成功
                SuperCallSession.getInstance().setReview("1");
                //报名
                signUp(roadShowNum);
                return;
            } else {
                setRequesting(false);
                if (baseImBean.getErrmsg() != null && context != null) {
                    ToastUtil.showTextToastOnMain(this.context, baseImBean.getErrmsg(), 500);
                }
                return;
            }
        }
        // Reached for a 200 status whose data is null or is not a BaseImBean.
        setRequesting(false);
        if (context != null) {
            ToastUtil.showTextToastOnMain(this.context, this.context.getResources().getString(R.string.http_data_error), 500);
        }

    }

    /**
     * 报名
     */
    public void signUp(String roadshowNum) {
        if (PatchProxy.proxy(new Object[]{roadshowNum}, this, changeQuickRedirect, false, 66144, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // signUp sends without the join-group flag; requestSignUp(num, true) adds isIntoGroup=1.
        requestSignUp(roadshowNum, false);
    }


    /**
     * Builds the URL from the roadShowNum argument, not from the field set by setRoadShowNum.
     */
    public void requestSignUp(String roadShowNum, boolean intoGroup) {
        if (PatchProxy.proxy(new Object[]{roadShowNum, new Byte(intoGroup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66145, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before sending, so showRetryDialog knows which kind of request failed.
        this.intoGroup = intoGroup;
        setRequesting(true);

        //报名
        String functionUrl = PublicInterface.getPageUrl("istrategy_luyan_sign_up");
        // The number is put into the template's format placeholder. For example, number 123 fills
        // the %s, and a join-group request then has "&isIntoGroup=1" appended.
        String url = String.format(functionUrl, roadShowNum);
        if (intoGroup) {
            url += "&isIntoGroup=1";
        }
        EQHttpReqContent param = new EQHttpReqContent("istrategy_luyan_sign_up", url);
        // Cancels any sign-up still in flight, so only the newest request can reach
        // handleSignUpResponse.
        EQHttpManager.cancelHttpRequest(this.requestId);

        // Passing this as the callback routes the reply to NotifyHttpFinish, which matches it
        // against the id stored here.
        this.requestId = EQHttpManager.sendPost(param, null, 5000,
                PublicInterface.getCurrentPageUrl(), this);
    }

    /**
     * Only forwards the busy state; with no listener set it does nothing.
     */
    private void setRequesting(boolean isRequesting) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRequesting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66146, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRequesting(isRequesting);
        }
    }

    @Override
    public void NotifyHttpFinish(int requestIndex, Object data, int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestIndex), data, new Integer(statusCode)}, this, changeQuickRedirect, false, 66147, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog and the busy state are cleared before the id check, so even a stale
        // reply for a cancelled request clears them.
        PublicInterface.dismissProgressDialog();

        setRequesting(false);
        if (requestIndex != this.requestId) {
            return;
        }
        // A non-200 status, a null body or an empty body all take the retry path instead of being
        // parsed.
        if (200 != statusCode) {
            showRetryDialog();
            return;
        }
        if ((data == null) || data.toString().equals("")) {
            showRetryDialog();
            return;
        }
        handleSignUpResponse(data.toString());
    }

    private void showRetryDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing after detachContext.
        if (context == null) {
            return;
        }
        // A join-group request that fails gets a short request-error toast instead of the reattend
        // dialog.
        if (intoGroup) {
            ToastUtil.showTextToastOnMain(context, this.context.getResources().getString(R.string.http_request_error), 2000);
            return;
        }
        new CustomDialog.Builder(context).setTitleRes(R.string.dialog_title_tishi).setMessageRes(R.string.luyan_replay_attend_failed).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66153, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        }).setPositiveButtonRes(R.string.luyan_replay_reattend, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66152, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Retries with the roadShowNum field rather than the number given to
                // requestSignUp, and without the join-group flag; the new reply comes back through
                // NotifyHttpFinish.
                signUp(roadShowNum);
            }
        }).create().show();
    }

    /**
     * Sets two flags for the listener. requestSucceeded becomes false only when errno is not "0"
     * or the JSON does not parse. success becomes true only when errno is "0", data.passed is 1
     * and data.status is 1, 2 or 3.
     */
    private void handleSignUpResponse(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 66148, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean requestSucceeded = true;
        boolean success = false;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(json);

            String errno = jsonObject.optString("errno");
            msg = jsonObject.optString("error");
            // errno is read with optString, so a numeric 0 in the JSON also becomes "0" and
            // matches.
            if ("0".equals(errno)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    int passed = data.optInt("passed");
                    int status = data.optInt("status");

                    // For example, passed 1 with status 2 sets success. Passed 1 with status 0, or
                    // passed 0, leaves it false, and msg is toasted below.
                    if ((passed == 1) && ((status == 1) || (status == 2) || (status == 3))) {
                        success = true;

                    }
                }

            } else {
                requestSucceeded = false;
                // The fallback text is used only when the server sent no error text and a context
                // is still attached.
                if ((TextUtils.isEmpty(msg)) && (context != null)) {
                    msg = this.context.getResources().getString(R.string.request_date_error);
                }
            }
            // Once the JSON parses, this module event is dispatched whether or not the sign-up
            // succeeded.
            ModuleEvent moduleEvent = new ModuleEvent(4166);
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
            // For errno "0", msg is the response's error field, which may be empty.
            if (!success) {
                ToastUtil.showTextToastOnMain(context, msg, 0);
            }
        } catch (JSONException e) {
            // A body that does not parse skips the event and the toast, but still reaches the
            // listener with both flags false.
            requestSucceeded = false;
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onSignUpRequestFinish(requestSucceeded, success);
        }
    }

    /**
     * These IHttpNofity methods return null here; all reply handling happens in NotifyHttpFinish.
     */
    @Override
    public Object onProcessControl(int status) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int requestId) {
        return null;
    }

    @Override
    public Object onParse(int requestId, String responseData) {
        return null;
    }

    /**
     * 路演报名相关请求回调
     */
    public interface OnLuyanSignUpActionListener {
        /**
         * Receives true when a submit or sign-up request starts and false when it ends or fails.
         */
        void onRequesting(boolean isRequesting);

        /**
         * isSuccess carries requestSucceeded and needRefreshStatus carries success from
         * handleSignUpResponse.
         */
        void onSignUpRequestFinish(boolean isSuccess, boolean needRefreshStatus);

        void onSubmitInfoRequestFinish(boolean isSuccess);
    }
}
