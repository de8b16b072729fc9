/*
 * Provides a comment input bar with two ways to send a comment. In the first, beginComment
 * dispatches an edit frame carrying an EditTextStruct, an EditTextStruct delivered with value type
 * 112 to parseRuntimeParam goes to handleEditParam, and that method either posts the comment over
 * HTTP or passes it to a WebView's JavaScript sendComment function. In the second, the bar's own
 * send button hands its text straight to the WebView. HTTP replies come back through
 * NotifyHttpFinish, which keeps only the reply matching requestIndex, shows a toast built from
 * sendText, and may reload the WebView or notify an IRefreshListener. The setters for frameId,
 * postId, urlName and funsTab must run before these paths use those values.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a framework Component, a click handler for its three buttons, a receiver of the post id
 * and the callback for its own HTTP posts, so one instance holds all the comment state shared
 * between these roles.
 */
public class IStrategyComment extends LinearLayout implements Component, View.OnClickListener, StrategyDetailBaseInfo.PostIdListener,IHttpNofity {
    private SimpleInputMethodManager inputMethodManager;
    private Handler handler;
    private ImageView selectUserView;
    private ImageView selectStockView;
    /**
     * Set to 0 when the user picker is opened and to 1 when the stock picker is opened.
     */
    private int selectType = 0;
    // 输入框相关
    private EditText editText;
    private BitmapTextService bitmapTextService;
    private Button sendButton;
    private String hint = "";
    private String sendText = "发送";
    private WebView webView;
    // 相关的帧ID
    private int frameId = -1;
    // 是否通过HTTP发送
    private boolean sendByHttp = false;
    private String postId;
    private String urlName;
    /**
     * Sent as the "type" form field on the HTTP path; while it is -1 that path posts nothing.
     */
    private int requestType = -1;
    private IRefreshListener refreshListener;
    private boolean funsTab = false;

    /**
     * Index returned by the last sendPost; NotifyHttpFinish ignores replies with any other id, so
     * only the newest post is reported.
     */
    private int requestIndex = -1;

    public IStrategyComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Every non-trivial method starts this way: if PatchProxy.proxy reports the call as
        // supported, the method returns without running its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The Handler is bound to the thread that inflates the view, so runnables posted to it
        // later, such as hideRunnable, run on that thread.
        handler = new Handler();
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());

        editText = (EditText) findViewById(R.id.strategy_comment_edittext);
        editText.setTextColor(SkinManager.getInstance().getColor(R.color.black));
        // From here on, text is read through bitmapTextService rather than editText, so inserted
        // names are returned with their markers.
        bitmapTextService = new BitmapTextService(editText, getContext());
        sendButton = (Button) findViewById(R.id.strategy_comment_btn);
        selectUserView = (ImageView) findViewById(R.id.strategy_comment_select_user);
        selectStockView = (ImageView) findViewById(R.id.strategy_comment_select_stock);

        sendButton.setOnClickListener(this);
        selectUserView.setOnClickListener(this);
        selectStockView.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 63676, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam == null || eqParam.getValue() == null) {
            return;
        }
        // Only value type 112 is handled, which is the type beginComment puts on its
        // EditTextStruct unless funsTab is set; any other type, and a null param or value, are
        // ignored.
        if (eqParam.getValueType() == 112) {
            final EditTextStruct struct = (EditTextStruct) eqParam.getValue();
            // Sets the shared static flag before any sending starts, so the flag is set even when
            // the text turns out to be empty.
            StrategyDetailBrowser.isBackFromEdit = true;
            handleEditParam(struct);
        }
    }

    public void handleEditParam(final EditTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 63677, new Class[]{EditTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        // Like the send button, this check trims, so text made only of spaces is rejected here.
        if (struct.text == null || struct.text.trim().equals("")) {
            handleError("输入不能为空");
        } else if (sendByHttp) {
            // All three values must be set before posting. If postId is null a "loading, try again
            // later" toast is shown; if only urlName or requestType is missing, nothing is sent
            // and no message appears.
            if (urlName != null && postId != null && requestType != -1) {
                String html = CommentParse.buildHtml(struct);
                String token = PublicInterface.getPageUrl(urlName);
                List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
                // Example: requestType 3 gives the form field type=3. The comment is sent as HTML
                // built from the struct, not as plain text.
                requestParams.add(new BasicNameValuePair("type", "" + requestType));
                requestParams.add(new BasicNameValuePair("id", postId));
                requestParams.add(new BasicNameValuePair("content", html));
                EQHttpReqContent eqHttpReqContent = new EQHttpReqContent(urlName, token);
                // The reply arrives later in NotifyHttpFinish with this index as its id; the
                // timeout argument is 15 * 1000 = 15000.
                requestIndex = EQHttpManager.sendPost(eqHttpReqContent,requestParams, 15 * 1000, PublicInterface.getCookies(), this);
            } else if (postId == null) {
                handleError("正在加载数据，请稍后在重试");
            }
        } else {
            // 首先解析出来的Content完成之后显示这个内容
            String listJson = CommentParse.buildJsonList(struct);
            if (webView != null) {
                // With a WebView the comment goes to the page as a JSON list rather than HTML, and
                // no HTTP request is made here.
                webView.loadUrl("javascript:sendComment(" + toJsStringLiteral(listJson) + ")");
            } else {
                String html = CommentParse.buildHtml(struct);
                String token = PublicInterface.getPageUrl(urlName);
                List<NameValuePair> reqparams = new ArrayList<NameValuePair>();
                // Without a WebView this branch always posts with type "2" and ignores requestType
                // and the null checks done in the HTTP branch.
                reqparams.add(new BasicNameValuePair("type", "2"));
                reqparams.add(new BasicNameValuePair("id", postId));
                reqparams.add(new BasicNameValuePair("content", html));
                EQHttpReqContent eqHttpReqContent = new EQHttpReqContent(urlName, token);
                requestIndex = EQHttpManager.sendPost(eqHttpReqContent,reqparams, 15 * 1000, PublicInterface.getCookies(), this);
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void handleError(String errorStr) {
        if (PatchProxy.proxy(new Object[]{errorStr}, this, changeQuickRedirect, false, 63683, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used for success messages as well as errors, always as a long toast.
        ToastUtil.showToast(getContext(), errorStr, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.strategy_comment_btn) {
            // Reads through bitmapTextService so that names inserted as images keep their markers.
            // As in handleEditParam, text made only of spaces is rejected.
            final String text = bitmapTextService.getTextWithMarkers();
            if (text == null || text.trim().equals("")) {
                handleError("输入不能为空");
            } else {
                // 清空输入框
                editText.setText("");
                // 隐藏输入框
                handler.post(hideRunnable);
                // 发送给H5
                if(webView != null)
                {
                    // The input is cleared and hideRunnable is posted even when webView is null,
                    // in which case the text is dropped without being sent. Posting the runnable
                    // lets it run after this click has been handled.
                    webView.loadUrl("javascript:sendComment(" + toJsStringLiteral(text) + ")");
                }
            }
        } else if (id == R.id.strategy_comment_select_user) {
            // Both pickers need frameId, which is passed to them as the value of an EQParam with
            // type 0.
            if (frameId == -1) {
                return;
            }
            // 选择用户
            selectType = 0;
            EQAction action = new EQGotoFrameAction(1, 10090, false);
            EQParam param = new EQParam(0, Integer.valueOf(frameId));
            action.setParam(param);
            PublicInterface.dispatchAction(action);
        } else if (id == R.id.strategy_comment_select_stock) {
            if (frameId == -1) {
                return;
            }
            // 选择股票
            selectType = 1;
            EQAction action = new EQGotoFrameAction(1, 10091, false);
            EQParam param = new EQParam(0, Integer.valueOf(frameId));
            action.setParam(param);
            PublicInterface.dispatchAction(action);
        }
    }

    public void beginCommentForIRefreshListener(IRefreshListener refreshListener, String hint, String sendText, boolean sendByHttp, int requestType) {
        if (PatchProxy.proxy(new Object[]{refreshListener, hint, sendText, new Byte(sendByHttp ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, changeQuickRedirect, false, 63679, new Class[]{IRefreshListener.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener must be stored before the call below; that call passes a null webView, so
        // the listener is kept, and NotifyHttpFinish can use it after a successful post.
        this.refreshListener = refreshListener;
        beginComment(null, hint, sendText, sendByHttp, requestType);
    }

    public void beginComment(WebView webView, String hint, String sendText) {
        if (PatchProxy.proxy(new Object[]{webView, hint, sendText}, this, changeQuickRedirect, false, 63678, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        beginComment(webView, hint, sendText, false, -1);
    }

    public void beginComment(WebView webView, String hint, String sendText, boolean sendByHttp, int requestType) {
        if (PatchProxy.proxy(new Object[]{webView, hint, sendText, new Byte(sendByHttp ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, changeQuickRedirect, false, 63680, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A page-based comment drops any listener left from an earlier list-based comment, so a
        // later HTTP success does not refresh that list.
        if (webView != null)
        {
            refreshListener = null;
        }
        // These values are overwritten on every call and read later by handleEditParam and
        // NotifyHttpFinish, so only the latest beginComment decides how the next comment is sent.
        this.webView = webView;
        this.sendByHttp = sendByHttp;
        this.requestType = requestType;
        // 显示评论输入框
        if (hint != null) {
            // A null hint or sendText keeps the previous value; the defaults are an empty hint and
            // "发送" (send).
            this.hint = hint;
        }
        if (sendText != null) {
            this.sendText = sendText;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 10092);
        // The struct starts with empty text and carries frameId back with it; the edit frame shows
        // this.hint as its placeholder.
        EditTextStruct editTextStruct = new EditTextStruct(frameId, 2000, "", null);
        editTextStruct.placeholder = this.hint;
        // 显示文本
        EQParam eqParam = null;
        // The fans tab uses value type 139 instead of 112. parseRuntimeParam only handles 112, so
        // a struct with type 139 is not handled by this class.
        if (funsTab)
            eqParam = new EQParam(139, editTextStruct);
        else
            eqParam = new EQParam(112, editTextStruct);
        eqAction.setParam(eqParam);
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * Unlike the five-argument overload, this one keeps refreshListener, always uses value type
     * 112 whatever funsTab is, and passes inputType on to the edit frame.
     */
    public void beginComment(WebView webView, String hint, String sendText, boolean sendByHttp, int requestType, int inputType) {
        if (PatchProxy.proxy(new Object[]{webView, hint, sendText, new Byte(sendByHttp ? (byte) 1 : (byte) 0), new Integer(requestType), new Integer(inputType)}, this, changeQuickRedirect, false, 63681, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.webView = webView;
        this.sendByHttp = sendByHttp;
        this.requestType = requestType;
        // 显示评论输入框
        if (hint != null) {
            this.hint = hint;
        }
        if (sendText != null) {
            this.sendText = sendText;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 10092);
        EditTextStruct editTextStruct = new EditTextStruct(frameId, 2000, "", null);
        editTextStruct.placeholder = this.hint;
        editTextStruct.inputType = inputType;
        // 显示文本
        EQParam eqParam = new EQParam(112, editTextStruct);
        eqAction.setParam(eqParam);
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * Static field read by every PatchProxy.proxy call in this class, including the calls made
     * inside the two runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 隐藏输入框
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63687, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Focus is requested before the keyboard is hidden so that the input manager acts on
            // editText.
            IStrategyComment.this.setVisibility(View.GONE);
            editText.requestFocus();
            // 收起输入法
            inputMethodManager.setKeyboardVisible(false, editText);
        }
    };
    /**
     * 显示输入框
     */
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63686, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Copies the current hint and sendText onto the inline bar and re-enables focus on
            // editText before the keyboard is opened.
            IStrategyComment.this.setVisibility(View.VISIBLE);
            editText.setHint(hint);
            sendButton.setText(sendText);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setEnabled(true);
            // 弹出输入法
            inputMethodManager.setKeyboardVisible(true, editText);
        }
    };

    @Override
    public int OnNotifyProcess(String url) {
        // Progress notifications are not used; 0 is always returned.
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int id, Object obj, int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), obj, new Integer(statusCode)}, this, changeQuickRedirect, false, 63685, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against replies from earlier posts that completed after a newer post was sent.
        if (requestIndex != id) {
            return;
        }

        // A non-200 status shows "失败" (failed) only when the network is available, so offline
        // failures stay silent here.
        if (statusCode != 200) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                handleError(sendText + "失败");
            }
        } else {
            // Example: sendText "发送" with an empty body gives the toast "发送失败".
            if (obj == null || obj.toString().equals("")) {
                handleError(sendText + "失败");
            } else {
                try {
                    final JSONObject json = new JSONObject(obj.toString());
                    // optString returns "" for a missing key, so a reply with no errno goes to the
                    // failure branch.
                    final String errno = json.optString("errno");
                    final String error = json.optString("error");
                    if (errno.equals("0")) {
                        handleError(sendText + "成功");
                        if (webView != null) {
                            webView.reload();
                        }
                        // The fallback is null, so the listener is called only when the reply has
                        // a data field. Example: {"errno":"0","data":"123"} shows "…成功" (success),
                        // reloads any WebView and passes "123" as value type 150 and postId as
                        // value type 152.
                        String dataId = json.optString("data", null);
                        if (dataId != null && refreshListener != null) {
                            EQParam eqParam = new EQParam(150, dataId);
                            eqParam.setValue(152, postId);
                            refreshListener.onCtrlRefresh(null, eqParam);
                        }
                    } else {
                        // The server's error text is shown when present; otherwise the generic
                        // failure message built from sendText is used.
                        handleError(TextUtils.isEmpty(error) ? sendText + "失败" : error);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported as a plain failure.
                    e.printStackTrace();
                    handleError(sendText + "失败");
                }
            }
        }
    }

    @Override
    public HttpEntity getRequestParams(int id) {
        // The form fields are passed straight to sendPost, so no entity is supplied here.
        return null;
    }

    @Override
    public Object onParse(int id, String data) {
        return null;
    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    /**
     * This lifecycle callback and the four that follow do nothing, so webView, refreshListener and
     * the other settings stay as they are until the next beginComment.
     */
    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    // 设置帧ID
    public void setFrameId(int id) {
        // Read when the user and stock buttons are clicked and when beginComment builds its
        // EditTextStruct, so it must be set before those calls.
        this.frameId = id;
    }

    // 设置是否采用HTTP发送
    public void setSendByHttp(boolean sendByHttp) {
        this.sendByHttp = sendByHttp;
    }


    // 设置帖子ID，用于HTTP请求
    @Override
    public void setPostId(String id) {
        // handleEditParam reads this value at send time; while it is null, the HTTP path shows a
        // "try again later" message instead of posting.
        this.postId = id;
    }

    // 设置请求地址名称
    public void setUrlName(String name) {
        this.urlName = name;
    }

    // 设置是否为粉丝标签页
    public void setFunsTab(boolean isFunsTab) {
        funsTab = isFunsTab;
    }

    /**
     * 给用户、股票赋值
     *
     * @param name 人名/股票名称
     */
    public void setText(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 63684, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds the name as an image span through bitmapTextService, which getTextWithMarkers later
        // turns back into marked text.
        bitmapTextService.insertTextAsImage(name);
    }

    public boolean isFunsTab() {
       // Reports the flag that makes the five-argument beginComment use value type 139.
       return funsTab;
    }
}
