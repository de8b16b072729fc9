/*
 * Compound view that acts as a share button gated on following. initData supplies the WebView,
 * follow state, follow address, dialog text, outer listener and share data, and onFinishInflate
 * makes the view its own click listener. A click reports the analytics string, then either opens
 * LuyanCommentDetailFollowedDialog with this view as its listener or, once followed or when no
 * follow address exists, opens the share dialog. A successful follow calls the page script, marks
 * the view followed, replays the click so sharing follows, and forwards the result to the outer
 * listener.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 路演 分享按钮
 */
public class LuyanCommentDetailShareBtn extends LinearLayout implements View.OnClickListener,
        OnFollowedDialogRequestCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;
    private ImageView imageView;
    private String shareUrl;
    private String shareTitle;
    /**
     * Decides which branch a click takes. It is set by initData, by notifyBrowserFollowedSuccess
     * and by each follow result.
     */
    private boolean isFollowed;
    private String followUrl;
    private String followedDialogContent;
    /**
     * Page that receives the notifyAttention() script call after a successful follow. It may be
     * null, in which case only isFollowed changes.
     */
    private WebView webView;
    /**
     * 埋点标识
     */
    private String maidianStr;


    private OnFollowedDialogRequestCompleteListener followedListener;

    public LuyanCommentDetailShareBtn(Context context) {
        super(context);
    }

    public LuyanCommentDetailShareBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanCommentDetailShareBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化数据
     *
     * @param webView
     *            webview
     * @param isFollow
     *            isFollow
     * @param followUrl
     *            followUrl
     * @param followedDialogContent
     *            followedDialogContent
     * @param followListener
     *            followListener
     * @param shareUrl
     *            shareUrl
     * @param shareTitle
     *            shareTitle
     */
    public void initData(WebView webView, boolean isFollow, String followUrl, String followedDialogContent,
                         OnFollowedDialogRequestCompleteListener followListener, String shareUrl, String shareTitle) {
        // Must run before the first click. Without it followUrl is null, so a click goes to
        // share(), which returns at once because shareUrl is null.
        this.webView = webView;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.isFollowed = isFollow;
        this.followUrl = followUrl;
        this.followedDialogContent = followedDialogContent;
        this.followedListener = followListener;
    }

    /**
     * 通知h5关注成功
     *
     * @param webView
     *            webView
     */
    public void notifyBrowserFollowedSuccess(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 65509, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            webView.loadUrl("javascript:notifyAttention()"); // 关注成功通知browser
        }
        // Set even when webView is null, so later clicks share instead of asking to follow.
        this.isFollowed = true;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Only direct children are scanned. If there are several ImageViews or TextViews, the last
        // one of each kind wins.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                imageView = (ImageView) view;
            } else if (view instanceof TextView) {
                textView = (TextView) view;
            }
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65506, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered only on this view; the check keeps out clicks passed in for
        // any other view.
        if (v == this) {
            setMaidian(maidianStr);
            // Example: isFollowed false with followUrl set opens the follow dialog; isFollowed
            // true, or followUrl null, goes straight to share().
            if (!isFollowed && followUrl != null) {
                new LuyanCommentDetailFollowedDialog(getContext()).
                        showFollowDialog(followedDialogContent, followUrl, this);
            } else {
                share(shareUrl, shareTitle);
            }
        }
    }

    /**
     * 分享
     *
     * @param shareUrl
     *            shareUrl
     * @param shareTitle
     *            shareTitle
     */
    private void share(String shareUrl, String shareTitle) {
        if (PatchProxy.proxy(new Object[]{shareUrl, shareTitle}, this, changeQuickRedirect, false, 65507, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing URL or title makes the click do nothing beyond the analytics report, and no
        // toast is shown.
        if (shareUrl == null || shareTitle == null) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager manager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = shareTitle;
        Bitmap bitmap = ShareUtil.getAppLogo(getContext());
        shareModel.setBitmap(bitmap);
        shareModel.description = "";
        // shareUrl serves as both the content id and the shared link. The description is left
        // empty and the app logo is used as the picture.
        shareModel.contentId = shareUrl;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = shareUrl;
        manager.setShareModel(shareModel);
        manager.showDefaultShareDialog();
    }

    @Override
    public void onFollewedDialogRequestComplete(LuyanCommentDetailFollowedDialog r, boolean isFollow) {
        if (PatchProxy.proxy(new Object[]{r, new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65508, new Class[]{LuyanCommentDetailFollowedDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The outcome overwrites isFollowed either way, so after a failed follow the next click
        // shows the follow dialog again.
        this.isFollowed = isFollow;
        if (isFollow) {
            notifyBrowserFollowedSuccess(webView);
            // Replaying the click now takes the share branch because isFollowed is true. It also
            // reports maidianStr a second time.
            onClick(this);
        }
        if (followedListener != null) {
            // The outer listener is called after the share dialog has been requested on success,
            // and on failure as well.
            followedListener.onFollewedDialogRequestComplete(r, isFollow);
        }
    }


    /**
     * @param maidian maidian
     */
    private void setMaidian(String maidian) {
        if (PatchProxy.proxy(new Object[]{maidian}, this, changeQuickRedirect, false, 65510, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null string, as before setMaidianStr is called, skips the report.
        if (maidian != null) {
            PublicInterface.reportBehavior(maidian);
        }
    }

    public void setMaidianStr(String maidianStr) {
        this.maidianStr = maidianStr;
    }

}
