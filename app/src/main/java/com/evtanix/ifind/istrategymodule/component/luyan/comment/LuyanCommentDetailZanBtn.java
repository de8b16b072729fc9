/*
 * Compound view that shows a like icon and count, and sends one like request per settled burst of
 * taps. initData sets the state, address and listener and redraws, while onFinishInflate picks the
 * icon and count children and makes the view its own click listener. Each click reports the
 * analytics string and restarts a 200 ms Handler delay, so a burst of taps leads to one
 * sendZanRequest. That method shows a toast if the item is already liked, or else POSTs to zanUrl
 * with this view as the IHttpNofity receiver. NotifyHttpFinish filters by request id and status,
 * and handleZanResponse updates hasZan and tells the listener.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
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
 * 路演 点赞按钮
 */
public class LuyanCommentDetailZanBtn extends LinearLayout implements View.OnClickListener, IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView zanCountView;
    private ImageView zanIcon;
    /**
     * Like state, set by initData and by each parsed response. A true value blocks any further
     * request.
     */
    private boolean hasZan;
    /**
     * Displayed count. Only initData changes it; a successful like does not adjust it here.
     */
    private int zanNum;

    private String zanUrl;
    private String maidianStr;

    private OnLuyanZanStateChangeListener zanStateListener;
    /**
     * Id of the newest like request; responses carrying any other id are ignored.
     */
    private int zanRequestId;

    /**
     * 消息
     */
    private final int messageWhat = 1;
    /**
     * Default drawables, which setImgRes can replace. refreshView picks one of them according to
     * hasZan.
     */
    private int praiseImgRes = R.drawable.praise;
    private int unpraiseImgRes = R.drawable.unpraise;

    public boolean getHasZan() {
        return hasZan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public LuyanCommentDetailZanBtn(Context context) {
        super(context);
    }

    public LuyanCommentDetailZanBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentDetailZanBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                // Only direct children are checked, and the last match of each kind is kept. Until
                // inflation finishes both stay null and refreshView skips them.
                zanIcon = (ImageView) view;
            } else if (view instanceof TextView) {
                zanCountView = (TextView) view;
            }
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65513, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == this) {
            setMaidian(maidianStr);
            // Removing the queued message restarts the delay. Taps at 0, 100 and 250 ms reschedule
            // to 200, 300 and then 450 ms, so one request is sent at 450 ms, though the analytics
            // report runs three times.
            zanHandler.removeMessages(messageWhat);
            final Message message = zanHandler.obtainMessage(messageWhat);
            zanHandler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * Created with the Looper of the thread that builds the view, so handleMessage and
     * sendZanRequest run on that thread after the delay.
     */
    private Handler zanHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65521, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                sendZanRequest();
            }
        }
    };

    private void sendZanRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A delayed click that fires before inflation has set zanIcon does nothing.
        if (zanIcon == null) {
            return;
        }
        // If already liked, only a toast is shown and no request is sent, so this view never sends
        // a second like.
        if (hasZan) {
            String toastMessage = getResources().getString(R.string.luyan_comment_detail_has_zan_tip);
            ToastUtil.showTextToastOnMain(getContext(), toastMessage, 500);
        } else {
            // The previous id is cancelled before a new POST is sent, and the returned id replaces
            // zanRequestId for NotifyHttpFinish to match.
            EQHttpManager.cancelHttpRequest(zanRequestId);
            zanRequestId = EQHttpManager.sendPost(new EQHttpReqContent(zanUrl), null, 5000,
                    PublicInterface.getCurrentPageUrl(), this);
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 65515, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stale ids and failed checks stop here, so handleZanResponse only ever receives a
        // non-null, non-empty body.
        if (nIndex == zanRequestId && checkResponse(ret, nStatusCode)) {
            handleZanResponse(ret.toString());
        }
    }

    /**
     * No entity or parsed object comes from these callbacks; the body is parsed in
     * handleZanResponse.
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

    private boolean checkResponse(Object ret, int nStatusCode) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 65516, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // A non-200 status fails, with the request-error toast only while the network is
        // available. A 200 with null or empty text fails with the data-error toast.
        if (HttpURLConnection.HTTP_OK != nStatusCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if (ret != null && !"".equals(ret.toString())) {
            return true;
        }
        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        return false;
    }

    private void handleZanResponse(String datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 65517, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(datas);
            // errno defaults to "1", so a missing field counts as failure.
            String errno = obj.optString("errno", "1");
            String str_errormsg = obj.optString("error", "");
            if (errno.equals("0")) {
                // 点赞成功
                hasZan = true;
            } else {
                hasZan = false;
                String errMsg;
                // The server's error text is preferred when it is present. For example,
                // {"errno":"2","error":""} sets hasZan false and shows parise_error.
                if (TextUtils.isEmpty(str_errormsg)) {
                    errMsg = getResources().getString(R.string.parise_error);
                } else {
                    errMsg = str_errormsg;
                }
                ToastUtil.showTextToastOnMain(getContext(), errMsg, 500);
            }
            // The listener gets the new state on success and on failure. refreshView is not called
            // here, so the icon and count only change through initData or setImgRes.
            if (zanStateListener != null) {
                zanStateListener.onZanStateChange(this, hasZan);
            }
        } catch (JSONException e) {
            // Bad JSON leaves hasZan unchanged and notifies no one.
            e.printStackTrace();
        }
    }

    public void initData(boolean hasZan, String urlZan, int zanNum, OnLuyanZanStateChangeListener zanStateListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasZan ? (byte) 1 : (byte) 0), urlZan, new Integer(zanNum), zanStateListener}, this, changeQuickRedirect, false, 65518, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, OnLuyanZanStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hasZan = hasZan;
        this.zanUrl = urlZan;
        this.zanNum = zanNum;
        this.zanStateListener = zanStateListener;
        // Redraws at once. If this runs before inflation, the child views are still null and
        // nothing is drawn until a later refresh.
        refreshView();
    }

    /**
     *
     * @param praiseImgRes 点赞图片
     * @param unpraiseImgRes 未点赞图片
     */
    public void setImgRes(int praiseImgRes, int unpraiseImgRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(praiseImgRes), new Integer(unpraiseImgRes)}, this, changeQuickRedirect, false, 65519, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.praiseImgRes = praiseImgRes;
        this.unpraiseImgRes = unpraiseImgRes;
        // Redraws with the new drawables, using the current hasZan.
        refreshView();
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (zanIcon != null) {
            if (hasZan) {
                SkinManager.getInstance().setSkinImageResource(zanIcon, praiseImgRes);
            } else {
                SkinManager.getInstance().setSkinImageResource(zanIcon, unpraiseImgRes);
            }
        }
        if (zanCountView != null) {
            // Concatenation turns the int into text; e.g. 12 is shown as "12".
            zanCountView.setText(zanNum + "");
        }
    }

    /**
     * 点赞状态监听
     */
    public interface OnLuyanZanStateChangeListener {
        /**
         * 点赞状态改变
         *
         * @param v
         *            view
         * @param newState
         *            赞状态
         */
        public void onZanStateChange(View v, boolean newState);
    }

    /**
     * @param maidian maidian
     */
    private void setMaidian(String maidian) {
        if (PatchProxy.proxy(new Object[]{maidian}, this, changeQuickRedirect, false, 65520, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null string, as before setMaidianStr is called, means no report.
        if (maidian != null) {
            PublicInterface.reportBehavior(maidian);
        }
    }

    public void setMaidianStr(String maidianStr) {
        this.maidianStr = maidianStr;
    }
}
