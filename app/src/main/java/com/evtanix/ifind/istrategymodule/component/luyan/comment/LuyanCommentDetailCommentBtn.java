/*
 * Opens the comment editor from a tapped button and passes the finished comment to a web page. A
 * click sends a report and is delayed 200 ms through the handler before reaching performComment.
 * If the user does not follow and a follow URL is set, performComment shows a follow dialog first
 * and resumes after a successful follow. Otherwise it notifies the optional click listener and
 * dispatches a goto-frame action that carries an EditTextStruct built from pageId and hint.
 * beginComment later turns a struct into JSON and calls the page's sendComment script with it,
 * escaped inside single quotes.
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

import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.CommentParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 评论评论按钮
 */
public class LuyanCommentDetailCommentBtn extends LinearLayout implements View.OnClickListener,
        LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int actionType = 1; // 操作类型
    private String maidian; // 埋点
    /**
     * Set by initData, by a follow dialog result or by notifyBrowserFollowedSuccess. It decides
     * whether performComment opens the editor or the dialog.
     */
    private boolean followed; // 是否关注
    private String followedUrl; // 是否关注Url
    private WebView webView;
    private LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener followedListener;
    /**
     * Optional. It is called before the editor opens on each attempt that passes the follow check.
     */
    private OnCommentClickListener commentClickListener;
    private ImageView icon; // 评论图片
    private TextView label; // 评论文字
    /**
     * Becomes the placeholder of the EditTextStruct sent to the editor.
     */
    private String hint; // 写评论的输入框提示
    /**
     * Becomes the first value of the EditTextStruct in gotoEditPage.
     */
    private int pageId; // 编辑页面id
    private String sendString; // 提交发送字符串
    private String followedDialogContent; // 是否关注dialog内容

    public LuyanCommentDetailCommentBtn(Context context) {
        super(context);
    }

    public LuyanCommentDetailCommentBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentDetailCommentBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 请求评论
     */
    private void performComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While not following and with a non-null URL, only the dialog is shown. A successful
        // follow calls this method again with followed set to true.
        if (!followed && null != followedUrl) {
            new LuyanCommentDetailFollowedDialog(getContext()).showFollowDialog(followedDialogContent, followedUrl, this);
            return;
        }
        // The listener runs before the goto action is dispatched.
        OnCommentClickListener onCommentClickListener = this.commentClickListener;
        if (onCommentClickListener != null) {
            onCommentClickListener.onCommentClick(this);
        }
        gotoEditPage(this.hint, this.sendString);
    }

    /**
     * 设置埋点
     *
     * @param content 埋点内容
     */
    private void setMaidian(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 65497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != content) {
            PublicInterface.reportBehavior(content);
        }
    }

    /**
     * 提交评论
     *
     * @param webView    评论view
     * @param struct 提交评论结构体
     */
    public void beginComment(WebView webView, EditTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{webView, struct}, this, changeQuickRedirect, false, 65495, new Class[]{WebView.class, EditTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON is placed inside a single-quoted JavaScript literal, so it is escaped first.
        // With a null WebView nothing is sent.
        String jsons = CommentParse.buildJsonList(struct);
        if (null != webView) {
            webView.loadUrl("javascript:sendComment(\'" + escapeJsString(jsons) + "\')");
        }
    }

    /**
     * 转义为单引号包裹的js字符串内容
     *
     * @param value 原始字符串
     * @return 转义后的字符串
     */
    private static String escapeJsString(String value) {
        // A null value becomes an empty literal instead of the text null.
        if (value == null) {
            return "";
        }
        // Each character is handled once, so the backslashes added here are never escaped again.
        // Backslash and both quote kinds are escaped so they cannot close the literal. CR, LF,
        // U+2028 and U+2029 become escapes because raw line terminators break a JavaScript string
        // literal, and '%' becomes \x25. Example: a'b%c becomes a\'b\x25c. The extra 16 chars
        // leave room for a few escapes.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '%':
                    sb.append("\\x25");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 跳转到编辑评论页面
     *
     * @param hint 输入框提示
     */
    public void gotoEditPage(String hint, String sendString) {
        if (PatchProxy.proxy(new Object[]{hint, sendString}, this, changeQuickRedirect, false, 65494, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a goto-frame action for frame 10092 with a new EditTextStruct that has pageId,
        // 2000, empty text and the hint as placeholder, attached as param 112.
        EQAction eqAction = new EQGotoFrameAction(1, 10092);
        EditTextStruct struct = new EditTextStruct(pageId, 2000, "", null);
        struct.placeholder = hint;
        eqAction.setParam(new EQParam(112, struct));
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * 初始化数据
     *
     * @param webView     用于响应关注状态
     * @param followed    是否已经关注
     * @param followedUrl 关注地址
     * @param listener    请求结束监听事件
     */
    public void initData(WebView webView, boolean followed, String followedUrl,
                         LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener listener, String followedDialogContent,
                         OnCommentClickListener commentClickListener, int pageId, String hint, String sendString) {
        // Only stores the values. Nothing is redrawn, and the icon and label keep their inflated
        // look.
        this.webView = webView;
        this.followed = followed;
        this.followedUrl = followedUrl;
        this.followedListener = listener;
        this.commentClickListener = commentClickListener;
        this.pageId = pageId;
        this.hint = hint;
        this.followedDialogContent = followedDialogContent;
        this.sendString = sendString;
    }

    /**
     * 通知网页关注成功，并记录为已关注
     *
     * @param webView 需要通知的网页
     */
    public void notifyBrowserFollowedSuccess(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 65496, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is notified only if a WebView is given. followed becomes true either way, so
        // later comments skip the dialog.
        if (null != webView) {
            webView.loadUrl("javascript:notifyAttention()");
        }
        followed = true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65491, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the collection button there is no login check. The report is sent, and any
        // pending message is removed, so taps within 200 ms of each other collapse into one
        // performComment.
        if (v == this) {
            setMaidian(maidian);
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * 评论handler
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65498, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                performComment();
            }
        }
    };

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Only direct children are scanned. If several children match, the last ImageView and the
        // last TextView are the ones kept.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                icon = (ImageView) view;
            } else if (view instanceof TextView) {
                label = (TextView) view;
            }
        }
        setOnClickListener(this);
    }

    @Override
    public void onFollewedDialogRequestComplete(LuyanCommentDetailFollowedDialog dialog, boolean followedSuccess) {
        if (PatchProxy.proxy(new Object[]{dialog, new Byte(followedSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65493, new Class[]{LuyanCommentDetailFollowedDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // followed takes the dialog result even when the follow failed. On success the page is
        // notified and the comment flow resumes straight into the editor. The outer listener is
        // told afterwards in both cases.
        followed = followedSuccess;
        if (followedSuccess) { // 关注成功
            notifyBrowserFollowedSuccess(webView);
            performComment();
        }
        if (null != followedListener) {
            followedListener.onFollewedDialogRequestComplete(dialog, followedSuccess);
        }
    }

    /**
     * @param maidian 埋点
     */
    public void setMaidianStr(String maidian) {
        this.maidian = maidian;
    }

    /**
     * 评论点击事件
     */
    public interface OnCommentClickListener {
        /**
         * Receives this button just before the editor action is dispatched.
         */
        void onCommentClick(View view);
    }
}
