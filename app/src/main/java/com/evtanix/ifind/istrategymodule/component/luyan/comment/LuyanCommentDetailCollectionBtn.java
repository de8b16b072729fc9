/*
 * Toggles whether a comment is collected by sending HTTP POSTs, and shows the current state in a
 * child icon and label. A click must pass a login check and send a behavior report. It is then
 * delayed 200 ms through the handler, after which requestCollectionChange uses the collected flag
 * to choose the add or cancel URL. When adding without a follow while a follow URL is set, a
 * follow dialog appears first, and its completion callback calls the request again. Replies come
 * back through NotifyHttpFinish, which matches the request id, checks the reply, reads errno and
 * redraws.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论收藏按钮
 */
public class LuyanCommentDetailCollectionBtn extends LinearLayout implements View.OnClickListener, IHttpNofity,
        LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener {
    /**
     * When a redirect is assigned here, each method's PatchProxy.proxy call can take over, and the
     * method then returns early with the proxied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int actionType = 1; // 操作类型 1是收藏
    private String maidian; // 埋点
    private String collectionUrl; // 收藏地址
    private String cancelCollectionUrl; // 取消收藏地址
    /**
     * Decides whether the next request adds or cancels. Only initData and a reply whose errno is
     * "0" change it.
     */
    private boolean collected; // 是否收藏
    /**
     * Set by initData, by a follow dialog result or by notifyBrowserFollowedSuccess. While it is
     * false and followedUrl is non-null, adding shows the follow dialog instead of posting.
     */
    private boolean followed; // 是否关注
    private String followedUrl; // 是否关注Url
    /**
     * Page that receives notifyAttention() after a follow made through the dialog succeeds.
     */
    private WebView webView;
    private String followedDialogContent; // 是否关注dialog内容
    private ImageView icon; // 收藏/取消收藏图片
    private TextView label; // 收藏/取消收藏文字
    /**
     * Default drawables, which initImgRes can replace. collected decides which of the two is
     * shown.
     */
    private int collectionResId = R.drawable.information_collecotion; // 已经收藏的icon资源
    private int collectionNotResId = R.drawable.information_collection_def; // 未收藏的icon资源
    /**
     * Empty until onFinishInflate loads them from string resources.
     */
    private String collectedText = "", uncollectedText = ""; // 已经收藏（取消收藏）的文字显示
    /**
     * Ids of the latest add and cancel requests. NotifyHttpFinish drops any reply whose id matches
     * neither of them.
     */
    private int collectionRequestId, cancelRequestId;
    /**
     * Outer listener that receives every follow dialog result after this view has acted on it.
     */
    private LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener followedListener;
    /**
     * Set only through their setters, and passed to sendPost with every later request in that
     * direction.
     */
    private List<NameValuePair> collectionParams, cancelCollectionParams;

    public LuyanCommentDetailCollectionBtn(Context context) {
        super(context);
    }

    public LuyanCommentDetailCollectionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentDetailCollectionBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据返回码判断返回状态 200
     *
     * @param response        返回数据
     * @param errorCodeIn 返回状态码
     * @return 是否成功
     */
    private boolean checkResponse(Object response, int errorCodeIn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, new Integer(errorCodeIn)}, this, changeQuickRedirect, false, 65486, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any status other than 200 fails. The request-error toast shows only while the network is
        // available, so an offline failure is silent. Example: status 404 while online gives the
        // toast and returns false.
        if (200 != errorCodeIn) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), 0);
            }
            return false;
        }
        // A 200 reply still fails if it is null or its string form is empty, and a data-error
        // toast is shown.
        if (null == response || response.toString().equals("")) {
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 0);
            return false;
        }
        return true;
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both children are optional, and each is updated only if onFinishInflate found it. The
        // same collected flag selects both the drawable and the text.
        if (null != icon) {
            if (collected) {
                SkinManager.getInstance().setImageResource(icon, collectionResId);
            } else {
                SkinManager.getInstance().setImageResource(icon, collectionNotResId);
            }
        }
        if (null != label) {
            if (collected) {
                label.setText(collectedText);
            } else {
                label.setText(uncollectedText);
            }
        }
    }

    /**
     * 请求收藏/取消收藏
     */
    private void requestCollectionChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If inflation found no icon, nothing is sent, so the click has no effect.
        if (null == icon) {
            return;
        }
        // true posts to the cancel URL and false posts to the add URL. Both branches dispatch
        // module event 4112 before doing anything else.
        if (collected) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4112, Boolean.TRUE));
            // The previous id is handed to cancelHttpRequest and then overwritten by the new one,
            // so NotifyHttpFinish accepts only the newest reply.
            EQHttpManager.cancelHttpRequest(cancelRequestId);
            cancelRequestId = EQHttpManager.sendPost(new EQHttpReqContent(cancelCollectionUrl), cancelCollectionParams, 5000, PublicInterface.getCurrentPageUrl(), this);
        } else {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4112, Boolean.TRUE));
            // If followedUrl is null, the gate is skipped and the add is posted directly.
            // Otherwise the dialog's success path sets followed to true and calls this method
            // again, which then reaches the post below.
            if (!followed && null != followedUrl) {
                new LuyanCommentDetailFollowedDialog(getContext()).showFollowDialog(followedDialogContent, followedUrl, this);
                return;
            }
            EQHttpManager.cancelHttpRequest(collectionRequestId);
            collectionRequestId = EQHttpManager.sendPost(new EQHttpReqContent(collectionUrl), collectionParams, 5000, PublicInterface.getCurrentPageUrl(), this);
        }
    }

    /**
     * 处理http返回结果
     *
     * @param json   json字符串
     * @param action true:收藏，false:取消收藏
     */
    private void handleResponse(String json, boolean action) {
        if (PatchProxy.proxy(new Object[]{json, new Byte(action ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65487, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject resultObj = new JSONObject(json);
            // A missing errno defaults to "1" and counts as a failure. Example:
            // {"errno":"0","error":"ok"} with action true sets collected to true.
            // {"errno":"2","error":"x"} keeps the old state but still toasts "x" and redraws.
            String errorCode = resultObj.optString("errno", "1");
            String errorMsg = resultObj.optString("error", "");
            if (errorCode.equals("0")) { // 操作成功
                if (action) {
                    collected = true;
                } else {
                    collected = false;
                }
            }
            // The server's error text is shown on success and on failure alike.
            ToastUtil.showTextToastOnMain(getContext(), errorMsg, 500);
            updateViews();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), 0);
            updateViews();
        }
    }

    /**
     * 设置埋点
     *
     * @param content 埋点内容
     */
    private void setMaidian(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 65488, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported until setMaidianStr has given a non-null value.
        if (null != content) {
            PublicInterface.reportBehavior(content);
        }
    }

    @Override
    public void NotifyHttpFinish(int requestId, Object response, int errorCode) {
        Object[] objArr = {new Integer(requestId), response, new Integer(errorCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 65485, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are routed by id: the add id goes to handleResponse with true, the cancel id
        // with false. checkResponse runs first, so response is non-null before toString is called.
        if (requestId == collectionRequestId) {
            if (checkResponse(response, errorCode)) {
                handleResponse(response.toString(), true);
            }
        } else if (requestId == cancelRequestId && checkResponse(response, errorCode)) {
            handleResponse(response.toString(), false);
        }
    }

    /**
     * 通知网页关注成功，并记录为已关注
     *
     * @param webView 需要通知的网页
     */
    public void notifyBrowserFollowedSuccess(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 65481, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is told only if a WebView is given. followed becomes true either way, so later
        // adds skip the dialog.
        if (null != webView) {
            webView.loadUrl("javascript:notifyAttention()");
        }
        followed = true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65478, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks on this view itself count. Removing the pending message before queuing a new
        // one means that taps within 200 ms of each other lead to a single request.
        if (v == this) {
            if (!PublicInterface.ensureLoggedIn()) {
                return;
            }
            setMaidian(maidian);
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Uses the looper of the thread that builds the view, so message 1 runs
     * requestCollectionChange on that thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65489, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    requestCollectionChange();
                    break;
            }
        }
    };

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The texts are loaded here, so later updateViews calls have something to show.
        collectedText = getResources().getString(R.string.luyan_comment_collectioned);
        uncollectedText = getResources().getString(R.string.luyan_comment_collection);
        // Only direct children are scanned. If several children match, the last ImageView becomes
        // icon and the last TextView becomes label.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                icon = (ImageView) view;
            } else if (view instanceof TextView) {
                label = (TextView) view;
            }
        }
        // Registers this view as its own listener, which onClick requires by checking v == this.
        setOnClickListener(this);
    }

    @Override
    public HttpEntity getRequestParams(int requestId) {
        // Only NotifyHttpFinish does work among these callbacks. This method and the two below
        // return null for every request id.
        return null;
    }

    @Override
    public Object onParse(int requestId, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int requestId) {
        return null;
    }

    /**
     * 初始化数据
     *
     * @param collected     是否收藏
     * @param collectionUrl 收藏地址
     * @param cancelUrl     取消收藏地址
     * @param webView       用于响应关注状态
     * @param followed      是否已经关注
     * @param followedUrl   关注地址
     * @param listener      请求结束监听事件
     */
    public void initData(boolean collected, String collectionUrl, String cancelUrl, WebView webView, boolean followed, String followedUrl,
                         OnFollowedDialogRequestCompleteListener listener, String followedDialogContent) {
        if (PatchProxy.proxy(new Object[]{new Byte(collected ? (byte) 1 : (byte) 0), collectionUrl, cancelUrl, webView,
                new Byte(followed ? (byte) 1 : (byte) 0), followedUrl, listener, followedDialogContent}, this, changeQuickRedirect, false, 65483, new Class[]{Boolean.TYPE, String.class, String.class, WebView.class, Boolean.TYPE, String.class, OnFollowedDialogRequestCompleteListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the URLs, flags, page, listener and dialog content together, then redraws.
        // Request params are not set here but through their own setters.
        this.collected = collected;
        this.collectionUrl = collectionUrl;
        this.cancelCollectionUrl = cancelUrl;
        this.webView = webView;
        this.followed = followed;
        this.followedUrl = followedUrl;
        this.followedListener = listener;
        this.followedDialogContent = followedDialogContent;
        updateViews();
    }

    /**
     * 设置收藏/取消收藏的图片
     *
     * @param icon      收藏的icon
     * @param notIcon   没收藏的icon
     */
    public void initImgRes(int icon, int notIcon) {
        if (PatchProxy.proxy(new Object[]{new Integer(icon), new Integer(notIcon)}, this, changeQuickRedirect, false, 65482, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces both drawables and redraws right away, so it works before or after initData.
        collectionResId = icon;
        collectionNotResId = notIcon;
        updateViews();
    }

    @Override
    public void onFollewedDialogRequestComplete(LuyanCommentDetailFollowedDialog dialog, boolean followedSuccess) {
        if (PatchProxy.proxy(new Object[]{dialog, new Byte(followedSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65480, new Class[]{LuyanCommentDetailFollowedDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // followed takes the dialog result even when the follow failed. On success the page is
        // notified and the interrupted add is retried, and this time it posts. The outer listener
        // hears the result in both cases, after any retry has been sent.
        followed = followedSuccess;
        if (followedSuccess) { // 关注成功
            notifyBrowserFollowedSuccess(webView);
            requestCollectionChange();
        }
        if (null != followedListener) {
            followedListener.onFollewedDialogRequestComplete(dialog, followedSuccess);
        }
    }

    /**
     * @param maidian 埋点
     */
    public void setMaidianStr(String maidian) {
        // setMaidian reads this on each click, and a null value turns the report off.
        this.maidian = maidian;
    }

    /**
     * @param collectionParams 收藏http参数
     */
    public void setCollectionParams(List<NameValuePair> collectionParams) {
        this.collectionParams = collectionParams;
    }

    /**
     * @param cancelCollectionParams 取消收藏http参数
     */
    public void setCancelCollectionParams(List<NameValuePair> cancelCollectionParams) {
        this.cancelCollectionParams = cancelCollectionParams;
    }

}
