/*
 * Drives the bottom bar of a strategy detail page, with praise, share and comment buttons. A click
 * on any of the three reports a behavior event. Praise sends a request unless praiseFlag already
 * reads "1". Share and comment act only when the host has set followedState to "true"; on "false"
 * they open a dialog whose confirm button sends a follow request. All HTTP replies come back
 * through NotifyHttpFinish, which matches each reply to a stored request index, toasts failures
 * and posts good bodies to MyHandler for JSON parsing. A successful follow marks the state "true",
 * tells the enclosing detail container, and replays the share or comment stored in lastClickedId.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略详情页面的底部按钮组
 */
public class StrategyButtomButtonGroup extends LinearLayout implements StrategyDetailBaseInfo.IsSelfListener, View.OnClickListener, IHttpNofity {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; when a patch is installed
     * here, the guarded method can be replaced by the patched body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "StrategyButtomButtonGroup";
    /**
     * Message codes, one per request kind, used as Message.what when NotifyHttpFinish hands a
     * reply body to MyHandler.
     */
    private static final int MSG_PRAISE = 1;
    private static final int MSG_SHARE_URL = 2;
    private static final int MSG_IS_PRAISED = 3;
    private static final int MSG_FOLLOW = 4;
    /**
     * Compared against praiseFlag, which is set either from the server's "flag" field or directly
     * after a successful praise request.
     */
    private static final String PRAISED_FLAG = "1";
    private static final String NOT_PRAISED_FLAG = "0";

    /**
     * Formatted into the praise and is-praised URLs, so the host must set it before getPraise runs
     * or the praise button is clicked.
     */
    public String postid;
    public String title;
    /**
     * Used by shareStrategy as both the content id and the link of the share model; it is not
     * filled in by anything in this class.
     */
    public String shareUrl;

    private IStrategyViewDetailContainer detailContainer;
    private LinearLayout collectionLayout;
    private LinearLayout shareLayout;
    private TextView commentText;
    private ImageView praiseImage;
    private TextView praiseCountText;
    /**
     * Stays null until an is-praised reply or a successful praise arrives; onClick's string
     * comparison treats null as not yet praised.
     */
    private String praiseFlag;
    private StrategyDetailBaseInfo baseInfo;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view, and MyHandler's parsing and view updates run on that thread.
     */
    private Handler handler = new MyHandler();
    /**
     * Holds "true" or "false" as text. Any other value, including the initial empty string, makes
     * share and comment clicks do nothing beyond reporting the event.
     */
    private String followedState = "";
    /**
     * Formatted into the follow URL by requestAddAttention; it must be set through setIfindId
     * before the dialog's confirm button is pressed.
     */
    private String ifindId = "";
    /**
     * Remembers whether share or comment started the follow flow, so handleFollowResponse can
     * resume that action; -1 means neither.
     */
    private int lastClickedId = -1;
    /**
     * These four indexes come from EQHttpManager.sendRequest and start at -1. NotifyHttpFinish
     * compares each incoming index with them to route the reply. A new request of the same kind
     * overwrites its index, so a late reply to the older request no longer matches and is dropped.
     */
    private int praiseRequestIndex = -1;
    private int shareUrlRequestIndex = -1;
    private int isPraisedRequestIndex = -1;
    private int followRequestIndex = -1;
    private SimpleInputMethodManager inputMethodManager;
    private LinearLayout commentLayout;

    public StrategyButtomButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // When a patch handles this call, the body below is skipped; every guarded method in this
        // class follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The child ids must exist in the inflated layout. Clicks only reach onClick after the
        // listeners below are attached, so nothing responds before inflation finishes.
        collectionLayout = (LinearLayout) findViewById(R.id.strategy_detail_collection);
        praiseImage = (ImageView) findViewById(R.id.strategy_detail_collection_img);
        praiseCountText = (TextView) findViewById(R.id.strategy_detail_collection_textview);
        shareLayout = (LinearLayout) findViewById(R.id.strategy_detail_share);
        commentLayout = (LinearLayout) findViewById(R.id.strategy_detail_pinglun);
        commentText = (TextView) findViewById(R.id.strategy_detail_pinglun_text);
        // Stored for hideSystemKeyBoard, which would fail if called before inflation completes.
        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        collectionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
    }


    /**
     * 弹出系统软键盘
     */
    public void openSystemKeyBoard(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown hides it instead of opening it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    public void hideSystemKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides through the shared helper, passing this view as the one tied to the keyboard.
        inputMethodManager.setKeyboardVisible(false, this);
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.strategy_detail_collection) { // 点赞按钮
            PublicInterface.reportBehavior("af_gdxq_z");
            // The literal "1" matches PRAISED_FLAG; an already praised post only gets a toast and
            // sends no second request.
            if ("1".equals(praiseFlag)) {
                ToastManager.showShortActivityToast("已赞，不可重复操作");
            } else {
                requestPraise();
            }
        } else if (id == R.id.strategy_detail_share) { // 分享
            PublicInterface.reportBehavior("af_gdxq_fx");
            // Recorded before the follow check so that, if the user follows through the dialog,
            // handleFollowResponse knows to open the share dialog afterwards.
            lastClickedId = R.id.strategy_detail_share;
            if (followedState.equals("true")) {
                shareStrategy();
            } else if (followedState.equals("false")) {
                showAuthorityDialog(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_share));
            }
        } else if (id == R.id.strategy_detail_pinglun) { // 评论
            PublicInterface.reportBehavior("af_gdxq_pl");
            lastClickedId = R.id.strategy_detail_pinglun;
            if (followedState.equals("true")) {
                // The container is looked up lazily and cached. If no ancestor implements the
                // interface, it stays null and the comment click silently does nothing.
                if (detailContainer == null) {
                    detailContainer = findContainer(this);
                }
                if (detailContainer != null) {
                    detailContainer.beginComment();
                }
            } else if (followedState.equals("false")) {
                showAuthorityDialog(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_pinglun));
            }
        }
    }

    /**
     * Walks up one parent per call until a parent implements IStrategyViewDetailContainer. It
     * returns null once the parent is missing or is not a View, which happens at the top of the
     * view tree. Example: bar inside a LinearLayout inside the container takes two steps,
     * returning on the second.
     */
    private IStrategyViewDetailContainer findContainer(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63895, new Class[]{View.class}, IStrategyViewDetailContainer.class);
        if (proxyResult.isSupported) {
            return (IStrategyViewDetailContainer) proxyResult.result;
        }
        if (view != null && view.getParent() != null && view.getParent() instanceof View) {
            final View parent = (View) view.getParent();
            if (parent instanceof IStrategyViewDetailContainer) {
                return (IStrategyViewDetailContainer) parent;
            }
            return findContainer(parent);
        }
        return null;
    }

    /**
     * The content string doubles as a tag: the dialog's button handlers compare it with the two
     * resource strings onClick passes in, to choose which behavior event to report.
     */
    private void showAuthorityDialog(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 63896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog dialog;
        dialog = DialogFactory.createConfirmDialog(getContext(),
                getResources().getString(R.string.strategy_detail_authority_dialog_title), content, getResources().getString(R.string.follow_unnotice), getResources().getString(R.string.follow_notice));

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only sends the follow request; the deferred share or comment runs later, in
                // handleFollowResponse, once the server confirms.
                requestAddAttention();
                dialog.dismiss();
                if (content.equals(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_share))) {
                    PublicInterface.reportBehavior("af_gdxq_fx_gz");
                } else if (content.equals(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_pinglun))) {
                    PublicInterface.reportBehavior("af_gdxq_pl_gz");
                }
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63900, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (content.equals(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_share))) {
                    PublicInterface.reportBehavior("af_gdxq_fx_bgz");
                } else if (content.equals(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_dialog_content_pinglun))) {
                    PublicInterface.reportBehavior("af_gdxq_pl_bgz");
                }
            }
        });

        dialog.show();
    }

    @Override
    public void setIsSelf(boolean isSelf) {

    }

    /**
     * Asks the server whether the current user has praised postid. The MSG_IS_PRAISED reply sets
     * praiseFlag and the icon without touching the shown count.
     */
    public void getPraise() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String uri = String.format(PublicInterface.getPageUrl("istrategy_is_praised"), postid);
        isPraisedRequestIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_is_praised", uri), null, 15000, PublicInterface.getCookies(), this);
    }

    /**
     * A successful reply arrives as MSG_PRAISE, which marks the post praised and adds one to the
     * displayed count.
     */
    private void requestPraise() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String url = String.format(
                PublicInterface.getPageUrl("istrategy_view_praise"), postid);
        praiseRequestIndex = EQHttpManager.sendRequest(
                new EQHttpReqContent("istrategy_view_praise", url), null, 15000, PublicInterface.getCookies(), this);
    }

    /**
     * Sends nothing when the network is unavailable. In that case no toast appears, and the dialog
     * has already been dismissed by the caller.
     */
    private void requestAddAttention() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String uri = String.format(PublicInterface.getPageUrl("istrategy_personal_addattation")
                , ifindId);
        if (PublicInterface.isNetworkAvailable(getContext())) {
            followRequestIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_personal_addattation", uri), null, 5000, PublicInterface.getCookies(), this);
        }
    }

    /**
     * Replies are filtered and error-checked here; successful bodies are passed to the handler as
     * strings for parsing.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63890, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Drops replies whose index matches none of the four requests this view last sent.
        if (nIndex != praiseRequestIndex && nIndex != shareUrlRequestIndex && nIndex != isPraisedRequestIndex && nIndex != followRequestIndex) {
            return;
        }
        // A non-200 status only produces a toast while the network is up; follow failures get
        // their own message, and every other request kind gets the generic HTTP error.
        if (200 != nStatusCode) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                String errorText = "";
                if (nIndex == followRequestIndex) {
                    errorText = getContext().getResources().getString(R.string.strategy_guandian_detail_authority_follow_failed);
                } else {
                    errorText = getContext().getResources().getString(R.string.http_request_error);
                }
                handleError(errorText);
            }
            return;
        }

        // A 200 status with a null or empty body is still treated as a failure, with the
        // data-error message.
        if (ret == null || ret.toString().equals("")) {
            String errorText = "";
            if (nIndex == followRequestIndex) {
                errorText = getContext().getResources().getString(R.string.strategy_guandian_detail_authority_follow_failed);
            } else {
                errorText = getContext().getResources().getString(R.string.http_data_error);
            }
            handleError(errorText);
        } else {
            Message msg = null;
            if (nIndex == praiseRequestIndex) {
                msg = handler.obtainMessage(MSG_PRAISE, ret.toString());
            } else if (nIndex == shareUrlRequestIndex) {
                msg = handler.obtainMessage(MSG_SHARE_URL, ret.toString());
            } else if (nIndex == isPraisedRequestIndex) {
                msg = handler.obtainMessage(MSG_IS_PRAISED, ret.toString());
            } else if (nIndex == followRequestIndex) {
                msg = handler.obtainMessage(MSG_FOLLOW, ret.toString());
            }

            if (null != msg) {
                msg.sendToTarget();
            }
        }
    }

    /**
     * This view supplies no request body. Its onParse returns null, and NotifyHttpFinish treats
     * ret as the raw response through toString.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strResponse) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Formats the share URL request from baseInfo's strategy id, so baseInfo must be non-null when
     * this runs; the reply is tagged with shareUrlRequestIndex.
     */
    private void requestShareUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String url = String.format(PublicInterface.getPageUrl("istrategy_detail_get_share_url"), baseInfo.getStrategyId());
        shareUrlRequestIndex = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_detail_get_share_url", url), null, 15000, PublicInterface.getCookies(), this);
    }

    private void shareStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the share model from title and shareUrl, then shows the default share dialog; the
        // share itself is handled by ShareManager.
        WeiXinShare.setShareFrom("wx_onclick");
        ShareManager shareManager = new ShareManager(this.getContext());

        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = "" + this.title;
        shareModel.setBitmap(ShareUtil.getAppLogo(this.getContext()));
        shareModel.description = "";
        shareModel.contentId = shareUrl;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = shareUrl;
        Log.i(logTag, "shareUrl = " + shareUrl);
        shareModel.useStrategyDetailTag("istrateyg_title_url");
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    /**
     * Sets the icon from praiseFlag and, when isNumAdd is true and the post is praised, adds one
     * to the count text. "12" becomes "13". An empty text fails to parse but falls through with 0
     * and becomes "1". A non-numeric text such as "1.2k" returns early, leaving both the text and
     * the icon unchanged.
     */
    private void updatePraiseView(boolean isNumAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNumAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63898, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PRAISED_FLAG.equals(praiseFlag)) {
            if (isNumAdd) {
                int praiseCount = 0;
                try {
                    praiseCount = Integer.parseInt(praiseCountText.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(praiseCountText.getText().toString().trim())) {
                        return;
                    }
                }
                praiseCountText.setText(String.valueOf(praiseCount + 1));
            }

            SkinManager.getInstance().setSkinImage(praiseImage, R.drawable.praise);
        } else {
            SkinManager.getInstance().setSkinImage(praiseImage, R.drawable.unpraise);
        }
    }

    /**
     * Returns the raw state string ("true", "false" or whatever the host set), not a boolean.
     */
    public String isFollowed() {
        return followedState;
    }

    public void handleError(String errorText) {
        if (PatchProxy.proxy(new Object[]{errorText}, this, changeQuickRedirect, false, 63891, new Class[]{String.class }, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), errorText, Toast.LENGTH_SHORT);
    }

    public void setIfindId(String ifindId) {
        this.ifindId = ifindId;
    }

    /**
     * Expected values are "true" or "false"; onClick compares with equals on this field, so it
     * must not be null.
     */
    public void setIsFollowed(String followedState) {
        this.followedState = followedState;
    }

    /**
     * Being an inner class, it reads and writes the outer view's fields directly. It acts on
     * MSG_PRAISE, MSG_IS_PRAISED and MSG_FOLLOW.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {

        }


        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63901, new Class[]{Message.class }, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PRAISE:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // optString returns an empty string when errno is missing, so a reply
                        // without errno takes the error branch.
                        if (jsonObject.optString("errno").equals("0")) {
                            praiseFlag = PRAISED_FLAG;
                            updatePraiseView(true);
                        } else {
                            handleError(jsonObject.optString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_IS_PRAISED:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optString("errno").equals("0")) {
                            // getJSONObject and getString throw when data or flag is missing; the
                            // exception is only printed, and praiseFlag and the icon stay as they
                            // were.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            praiseFlag = dataObject.getString("flag");
                            updatePraiseView(false);
                        } else {
                            handleError(jsonObject.optString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_FOLLOW:
                    handleFollowResponse(msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Unparseable JSON leaves errno empty, so it takes the failure branch and shows the default
     * follow-failed text, since error is empty too.
     */
    private void handleFollowResponse(String ret) {
        if (PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 63892, new Class[]{String.class }, Void.TYPE).isSupported) {
            return;
        }
        String errno = "";
        String error = "";
        try {
            JSONObject obj = new JSONObject(ret);
            errno = obj.optString("errno");
            error = obj.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (errno.equals("0")) {
            // Switching to "true" lets later share and comment clicks act directly, without
            // showing the dialog again.
            followedState = "true";
            notifyFollowSuccess();
            // Replays the click that opened the follow dialog, using the same container lookup as
            // onClick for comments.
            if (lastClickedId == R.id.strategy_detail_share) {
                shareStrategy();
            } else if (lastClickedId == R.id.strategy_detail_pinglun) {
                if (detailContainer == null) {
                    detailContainer = findContainer(this);
                }
                if (detailContainer != null) {
                    detailContainer.beginComment();
                }
            }
        } else {
            if (TextUtils.isEmpty(error)) {
                handleError(getContext().getResources().getString(R.string.strategy_guandian_detail_authority_follow_failed));
            } else {
                handleError(error);
            }
        }

    }

    /**
     * Tells the enclosing container about the new follow so it can pass the news to the browser
     * and the personal first page; nothing happens if no container is found.
     */
    private void notifyFollowSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detailContainer == null) {
            detailContainer = findContainer(this);
        }
        if (detailContainer != null) {
            detailContainer.notifyBrowserFollowedSuccess();
            detailContainer.notifyPersonalFirstPageFollowedSuccess();
        }
    }
}
