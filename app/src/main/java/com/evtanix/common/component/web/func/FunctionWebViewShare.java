/*
 * Adds a share icon to a web page's title bar and builds the share dialog for that page. Share
 * data arrives from three places: the function's init params, the title-bar callback map, and JSON
 * messages that the page's JavaScript sends through the Browser listener. All of them write into
 * the same mutable fields. Those fields decide whether the icon is shown and which menus apply,
 * and they fill the ShareModel when the icon is tapped. Each method first calls PatchProxy.proxy;
 * when the result reports isSupported, that result is returned instead and the body is skipped.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordabex.fragment.AddAiKnowledgeBaseParam;
import com.tordabex.manager.AiKnowledgeBaseManager;
import com.tordabex.manager.OnRelatedDatasetCallback;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.common.component.web.ShareLimitManager;
import com.evtanix.common.component.web.model.ShareLimitModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.share.CastScreenManager;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.LongImageParams;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.evtanix.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Function: 网页分享插件
 * Parameter: shareUrl 分享链接
 * shareTitle 分享标题
 * shareDescription 分享描述(短)
 * <p>
 * shareUrlFrientster 朋友圈分享使用的url
 * from 分享来源
 */
public class FunctionWebViewShare extends IWebViewFunction {
    /**
     * PatchProxy reads this static field on every proxied call; each anonymous class below
     * declares its own field with the same name for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 网页分享 的 按钮显示
    public static final int SHARE_BUTTON_SHOW = 1;
    /**
     * This is the init-param key that lets a caller replace the default share drawable with
     * another resource id.
     */
    private static final String KEY_IMG_RES_ID = "imgResId";
    private static final String STRING_NO_CONTENT = "暂无摘要信息";
    private String TAG = FunctionWebViewShare.class.getSimpleName();
    /**
     * This icon resource defaults to the share drawable and is overwritten in initParams when the
     * KEY_IMG_RES_ID param is present; it is read once when initView creates the ImageView.
     */
    private int imgResId = R.drawable.ifind_drawable_share;
    protected ImageView imgShare;
    private String shareUrl; // 分享链接
    private String shareTitle; // 分享的标题
    private String shareDescription;// 分享描述(短)
    String url = null;
    String title = null;
    // js返回的content字段
    String content = null;
    String downloadUrl = null;
    String downloadUrlTwo = null;
    String fileName = null;
    String informationId = null;
    String isCollection = null;
    private String shareUrlFrientster; // 朋友圈分享使用的url
    /**
     * When true, setWeiboShareBitmap captures the whole browser view for every page type, not only
     * for report and news pages.
     */
    private boolean needShotViewWhenShare = false;
    // Whether the share icon waits for the page's JS before it shows; no page asks for that, so
    // the icon shows as soon as there is a share link.
    private boolean visibleDependJs = false;
    private String type = null;
    protected int pageType = -1;
    /**
     * This keeps the link supplied by params or the title callback; JS messages replace shareUrl
     * but never this field, so the dialog still receives the page-given link as the "originalUrl"
     * extra.
     */
    private String originalUrl; // 原始url
    private String from = null;
    private String shareExt = null;
    /**
     * A non-zero value comes only from the JS "contentHeight" key, and it switches
     * createShareManager to the channel list that includes long-image sharing.
     */
    private int contentHeight = 0; // 内容高度
    private String showGenerateCardMenu = null;
    private String showCollectMenu = null;
    /**
     * This is filled only after queryRelatedDataset answers; isShowAddKnowledge then requires it
     * to contain a "uid" key.
     */
    private JSONObject knowledgeBaseData;//AI知识库数据
    private boolean hasAddedKnowledgeBase;//是否已经添加到知识库
    private ShareLimitManager shareLimitManager;
    protected Browser browser;
    protected String isCollected = null;
    /**
     * The value comes from the JS "shouldShowShareButton" key and is reset to 1 on every message
     * that omits the key.
     */
    protected int shouldShowShareButton = SHARE_BUTTON_SHOW;//int 是否显示分享按钮。1：显示；其他：不显示

    /**
     * This passes the function type straight to IWebViewFunction; all share state is filled later
     * by initParams, onCallBack or JS messages.
     */
    public FunctionWebViewShare(int type) {
        super(type);
    }

    public FunctionWebViewShare() {
        super();
    }

    /**
     * The news seq of the current share link, "" when it carries none.
     */
    protected String getSeq() {
        return getResearchReportSeq(shareUrl);
    }

    private String getResearchReportSeq(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 50388, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url == null) {
            return "";
        }
        // Group 2 stops at the next '&' or at the end of the string, so the trailing parameters
        // are never included in the value.
        Pattern pattern = Pattern.compile("(seq=)([^&]*)(&|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String pattern2 = matcher.group(2);
            if (!TextUtils.isEmpty(pattern2)) {
                return pattern2;
            }
        }
        return "";
    }

    /**
     * This creates the icon invisible so it shows only once onCallBack, showHeadIcon or a JS
     * message makes it visible. Callers must run this before the other methods that touch
     * imgShare; they all null-check it.
     */
    private void initView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50381, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        imgShare = new ImageView(context);
        imgShare.setVisibility(View.INVISIBLE);
        SkinManager.getInstance().setImageResource(imgShare, imgResId);
        imgShare.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @ClickLimit(1000)
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50400, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click reports in a fixed order: a behavior event with the page suffix, the
                // old CBAS "fx" event and the new CBAS event. It then opens the share dialog.
                MiddlewareProxy.reportBehavior("af_fx" + userBehaviorAnalysisSuf);
                CBASUtil.sendCbas("fx");
                sendNewCbasContent();
                showWeixinDialog();
            }
        });

    }


    /**
     * This copies each known key of a JS message into the share fields. optString returns "" for
     * missing keys, so title, url and the other strings are cleared to empty rather than kept when
     * a message omits them.
     */
    private void parseJsCallBackMessage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 50384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "parseJsCallBackMessage =" + str);
        // A null message changes nothing and also skips setShareViewParam, so icon visibility
        // stays as it was.
        if (str == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            {
                // 当前页面内容 content 由js返回
                content = json.optString("content");
                //摘要信息在 content 字段中
                String newContent = json.optString("content");
                // The JS content fills the description only when none was given and it is not the
                // STRING_NO_CONTENT placeholder, so a description from params or the title
                // callback always wins.
                if (TextUtils.isEmpty(shareDescription) && !newContent.equals(STRING_NO_CONTENT)) {
                    shareDescription = newContent;
                }
                // 下载 download 由js直接返回
                downloadUrl = json.optString("download");
                // downloadtwo 由js直接返回
                downloadUrlTwo = json.optString("downloadtwo");
                // 文件名 fileName 由js直接返回
                fileName = json.optString("fileName");
                // 分享URL
                url = json.optString("url");
                // An empty JS url keeps the current share link; a non-empty one replaces it until
                // the next onCallBack.
                if (!TextUtils.isEmpty(url)) {
                    shareUrl = url;
                }
                informationId = json.optString("informationId");// 由JS直接返回
                isCollection = json.optString("isCollected");// 收藏
                // Unlike url, the title is always overwritten, so a message without "title" leaves
                // shareTitle as "". That is non-null, so showWeixinDialog still opens.
                shareTitle = json.optString("title");
                type = json.optString("type");
                // 内容高度
                if (json.has("contentHeight")) {
                    contentHeight = json.optInt("contentHeight", 0);
                }
                if (json.has("showGenerateCardMenu")) {
                    showGenerateCardMenu = json.optString("showGenerateCardMenu");
                }
                // The knowledge-base block is parsed with Gson only to ask whether a related
                // dataset exists; the raw JSON object is stored later, inside the callback.
                if (json.has("knowledgeBaseData")) {
                    AddAiKnowledgeBaseParam mParam = GsonUtil.fromJson(json.optString("knowledgeBaseData"), AddAiKnowledgeBaseParam.class);
                    if (mParam != null) {
                        AiKnowledgeBaseManager.Companion.getInstance().queryRelatedDataset(mParam, new OnRelatedDatasetCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(boolean isExist) {
                                if (PatchProxy.proxy(new Object[]{new Byte(isExist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50402, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The object is stored whether or not the dataset exists, and
                                // isExist goes to hasAddedKnowledgeBase. Until this callback runs,
                                // both fields keep their previous values.
                                knowledgeBaseData = json.optJSONObject("knowledgeBaseData");
                                hasAddedKnowledgeBase = isExist;
                            }
                        });
                    }
                }
                // The collect-menu flags are updated only when a "collection" object is present;
                // otherwise the previous values remain.
                JSONObject data = json.optJSONObject("collection");
                if (data != null) {
                    showCollectMenu = data.optString("showCollectMenu");
                    isCollected = data.optString("isCollected");
                }
                shouldShowShareButton = json.optInt("shouldShowShareButton", SHARE_BUTTON_SHOW);//int 1显示 其他值到不显示
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch as well, so a malformed message still reapplies visibility
        // using whatever shouldShowShareButton held before.
        setShareViewParam();
    }

    // 分享前请求分享限制，成功后使用返回的链接进行分享
    private void requestLimitCount(String shareKey, ShareManager shareManager) {
        // This is used only for report pages: it asks the limit service about the seq of the
        // current link before any channel shares. On success, sharing continues through
        // shareByKeyAsync; on failure or when the limit is reached, the user only sees a toast.
        if (PatchProxy.proxy(new Object[]{shareKey, shareManager}, this, changeQuickRedirect, false, 50387, new Class[]{String.class, ShareManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager is created lazily on the first limited share and reused for later taps on
        // the same function.
        if (shareLimitManager == null) {
            shareLimitManager = new ShareLimitManager();
        }
        shareLimitManager.requestLimitCount(getResearchReportSeq(shareUrl), new ShareLimitManager.RequestLimitCountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 请求分享限制成功
             *
             * @param shareLimitMode 分享限制相关数据模型
             */
            @Override
            public void onRequestSucceeded(ShareLimitModel shareLimitMode) {
                if (PatchProxy.proxy(new Object[]{shareLimitMode}, this, changeQuickRedirect, false, 50405, new Class[]{ShareLimitModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A success without data neither shares nor shows a toast, so the tap ends
                // silently.
                if (shareLimitMode != null && shareLimitMode.getData() != null) {
                    String shareUrl = shareLimitMode.getData().getShareUrl();
                    ShareModel model = shareManager.getShareModel();
                    if (model != null) {
                        // The share target becomes the complete URL built from the path the
                        // service returned, replacing the link set in showWeixinDialog. If the
                        // model is null, sharing proceeds with nothing replaced.
                        model.contentId = AppProvider.instance.getCompleteUrlByPath(shareUrl);
                    }
                    shareManager.shareByKeyAsync(shareKey);
                }
            }

            /**
             * 请求分享限制失败
             *
             * @param errorMsg 错误信息
             */
            @Override
            public void onRequestFailed(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 50407, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic network-error string is shown for 2000 ms, and the service's own
                // message goes to the ELK debug log under TAG.
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(com.evtanix.form.R.string.http_request_error), 2000);
                ElkLogUploadManager.logDebug(getTag(), errorMsg);
            }

            /**
             * 达到分享限制
             *
             * @param limitMsg 限制提示信息
             */
            @Override
            public void onLimitReached(String limitMsg) {
                if (PatchProxy.proxy(new Object[]{limitMsg}, this, changeQuickRedirect, false, 50406, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The service's limit text is shown to the user as it was received.
                ToastUtil.showTextToastOnMain(getContext(), limitMsg, 2000);
            }
        });
    }

    /**
     * When pageType is 14, the click is logged with informationId from JS; for every other page it
     * is logged with the seq parsed from the share link.
     */
    private void sendNewCbasContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (14 == pageType) {
            new NewCBASBuilder().addParam("id", informationId).send("yanBaoDetail_btmFunc_fenxiang", Action.CLICK, false);
        } else {
            new NewCBASBuilder().addParam("news", getSeq()).send("ziXunDetail_btmFunc_share", Action.CLICK, false);
        }

    }

    /**
     * The visibility change is posted through handler, so it runs on the handler's thread in
     * posting order, not at the time of the call. The target is null-checked inside the Runnable
     * because imgShare may not exist yet.
     */
    private void setViewVisible(final View targetView, final int visibility) {
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(visibility)}, this, changeQuickRedirect, false, 50385, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50403, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (targetView != null) {
                    targetView.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * With a JS-reported content height, seven explicit channel keys are used, including
     * "share_long_image". With height 0, the ShareManager default set is used.
     */
    public ShareManager createShareManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50389, new Class[0], ShareManager.class);
        if (result.isSupported) {
            return (ShareManager) result.result;
        }
        ShareManager shareManager;
        if (getContentHeight() != 0) {
            shareManager = new ShareManager(getContext(), new String[]{"share_supercall", "share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_copy_url", "share_long_image"});
        } else { // 非长图分享
            shareManager = new ShareManager(getContext());
        }
        return shareManager;
    }

    /**
     * Android's addView rejects a child that already has a parent, so the icon is detached from
     * this parent and from any other one before it is re-added. The method can therefore be called
     * again on layout changes.
     */
    @Override
    public void draw(ViewGroup viewParent) {
        if (PatchProxy.proxy(new Object[]{viewParent}, this, changeQuickRedirect, false, 50380, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(viewParent);
        if (imgShare == null) {
            initView(viewParent.getContext());
        }
        if (viewParent == null || imgShare == null) {
            return;
        }
        viewParent.removeView(imgShare);
        removeParent(imgShare);
        // Only LinearLayout parents get centered gravity and a square 22dp icon with equal margins
        // on all sides; other parents keep the ImageView's default layout.
        if (viewParent instanceof LinearLayout) {
            ((LinearLayout) viewParent).setGravity(Gravity.CENTER);
            Context context = viewParent.getContext();
            int dimension = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_22); // 不同设备分辨率尺寸
            int padding = viewParent.getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_right_textview_textsize); // 不同尺寸设备分辨率的外边距
            LinearLayout.LayoutParams imgParams = new
                    LinearLayout.LayoutParams(dimension, dimension);
            imgParams.setMargins(padding, padding, padding, padding);
            imgShare.setLayoutParams(imgParams);
        }
        viewParent.addView(imgShare);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * The context is the activity that MiddlewareProxy reports as current, not the context of the
     * view the icon sits in.
     */
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50395, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return MiddlewareProxy.getCurrentActivity2();
    }

    public String getShareExt() {
        return shareExt;
    }

    public String getTag() {
        return TAG;
    }

    public boolean hasAddedKnowledgeBase() {
        return hasAddedKnowledgeBase;
    }

    /**
     * The string params are cast directly, so a param of another type throws ClassCastException;
     * pageType and needShotViewWhenShare are type-checked and ignored when they do not match.
     */
    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();

        if (getParam(KEY_IMG_RES_ID) != null) {
            imgResId = (Integer) getParam(KEY_IMG_RES_ID);
        }
        Object object = getParam("shareTitle");
        shareTitle = (String) object;

        Object url = getParam("shareUrl");
        // The share link and originalUrl start out equal; only shareUrl is later changed by JS
        // messages.
        shareUrl = originalUrl = (String) url;// 分享链接

        Object urlFriendster = getParam("shareUrlFrientster");
        shareUrlFrientster = (String) urlFriendster;// 朋友圈分享使用的url

        Object object3 = getParam("shareDescription");
        shareDescription = (String) object3;

        Object shot = getParam("needShotViewWhenShare");
        if (shot != null && shot instanceof Boolean) {
            needShotViewWhenShare = (Boolean) shot;
        }
        Object isShow = getParam("pageType");
        if (isShow != null) {
            if (isShow instanceof Integer) {
                pageType = (Integer) isShow;
            }
        }
        Object isShow2 = getParam("from");
        from = (String) isShow2;

    }

    /**
     * The JS listener is registered only when the WebView is a Browser; with a plain WebView, JS
     * messages never reach parseJsCallBackMessage.
     */
    @Override
    public void initWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 50379, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initWebView(webView);
        if (webView instanceof Browser) {
            browser = (Browser) webView;
            browser.registerJSCallBackListener(jsCallBackListener);
        }
    }

    /**
     * The add-to-knowledge-base option needs the JS knowledge-base object to exist and to contain
     * a "uid" key.
     */
    public boolean isShowAddKnowledge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50398, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return knowledgeBaseData != null && knowledgeBaseData.has("uid");
    }

    public boolean isShowCollectMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50397, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isTrue(showCollectMenu);
    }

    public boolean isShowGenerateCardMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50396, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isTrue(showGenerateCardMenu);
    }

    /**
     * Only the exact string "1" counts as true; null, "", "true" and "0" all give false.
     */
    public boolean isTrue(String trueString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trueString}, this, changeQuickRedirect, false, 50399, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(trueString);
    }

    /**
     * Function: 接受回调方法
     */
    @Override
    public void onCallBack(boolean hasTitleColumn, Map<String, Object> titleInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTitleColumn ? (byte) 1 : (byte) 0), titleInfo}, this, changeQuickRedirect, false, 50392, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(hasTitleColumn, titleInfo);
        // Without a title column or a map, no field changes, and the icon keeps its current
        // visibility.
        if (!hasTitleColumn || titleInfo == null) {
            return;
        }
        // All four values are overwritten, so a key missing from the map clears that field to
        // null. A null shareUrl later makes showWeixinDialog fall back to the browser URL.
        String tempStr = (String) titleInfo.get("shareTitle");
        shareTitle = tempStr;

        tempStr = (String) titleInfo.get("shareUrl");
        shareUrl = originalUrl = tempStr;

        tempStr = (String) titleInfo.get("shareUrlFrientster");
        shareUrlFrientster = tempStr;

        tempStr = (String) titleInfo.get("shareDescription");
        shareDescription = tempStr;

        if (imgShare != null) {
            // Here visibility depends only on having a non-empty link; JS messages can later
            // override it through setShareViewParam.
            if (!TextUtils.isEmpty(shareUrl) && !visibleDependJs) {
                imgShare.setVisibility(View.VISIBLE);
            } else {
                imgShare.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Function: 移除JS回调监听
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This unregisters the same listener instance that initWebView registered, so the removed
        // page stops updating these fields.
        super.onRemove();
        if (browser != null) {
            browser.removeJSCallBackListener(jsCallBackListener);
        }
    }

    @Override
    public void removeHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE is used rather than INVISIBLE, so the icon gives up its space in the title bar.
        if (imgShare != null) {
            imgShare.setVisibility(View.GONE);
        }
    }

    public void setShareExt(String shareExt) {
        this.shareExt = shareExt;
    }

    /**
     * 是否显示分享按钮
     */
    public void setShareViewParam() {
        // This applies shouldShowShareButton: 1 shows the icon and any other value hides it with
        // GONE. The change goes through setViewVisible, so it happens on the handler's thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shouldShowShareButton == SHARE_BUTTON_SHOW) {
            setViewVisible(imgShare, View.VISIBLE);
        } else {
            setViewVisible(imgShare, View.GONE);
        }
    }

    public void setWeiboShareBitmap(ShareModel shareInfoStruct) {
        if (PatchProxy.proxy(new Object[]{shareInfoStruct}, this, changeQuickRedirect, false, 50391, new Class[]{ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The forced capture path returns before the type check, so needShotViewWhenShare
        // overrides the per-type rules even when type is empty.
        if (needShotViewWhenShare) {
            if (browser != null) {
                shareInfoStruct.setWeiboBitmap(ShareUtil.captureView(getContext(), browser));
            }
            return;
        }
        if (shareInfoStruct == null || TextUtils.isEmpty(type)) {
            return;
        }
        // Only report and news-bottom-bar pages get a capture of the browser; other JS types keep
        // the bitmap already set on the model.
        switch (type) {
            case "report":// 研报
            case "showNewsBottomBar":// 资讯
                if (browser != null) {
                    shareInfoStruct.setWeiboBitmap(ShareUtil.captureView(getContext(), browser));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imgShare != null) {
            imgShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This opens the share dialog only when a link and a title are both known. The link can come
     * from the browser's current URL, and the title must be non-null, which JS messages guarantee
     * by writing "".
     */
    public void showWeixinDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The browser URL is stored back into the field, so later taps and getSeq use it too.
        if (this.shareUrl == null && browser != null) {
            this.shareUrl = browser.getUrl();
        }
        String shareUrl = this.shareUrl;
        if (shareUrl != null && shareTitle != null) {
            if (!shareUrl.contains("?")) {
                shareUrl += "?";
            }
            WeiXinShare.reportBehavior("wx_onclick");
            ShareManager shareManager = createShareManager();

            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            shareModel.subtitle = userBehaviorAnalysisSuf;
            shareModel.title = shareTitle;
            shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
            setWeiboShareBitmap(shareModel);
            shareModel.description = shareDescription;
            shareModel.contentId = shareUrl;
            shareModel.shareTitleText = shareExt;
            shareModel.shareWay = 5;
            // A null or empty moments link falls back to the share link. After any JS message,
            // that link was set from the JS url, so a message without a url leads to this
            // fallback.
            if (shareUrlFrientster == null || shareUrlFrientster.equals("")) {
                shareModel.urlFriendster = shareUrl;
            } else {
                shareModel.urlFriendster = shareUrlFrientster;
            }

            // 研报
            if (!TextUtils.isEmpty(type) && "report".equals(type)) {
                shareModel.appendTitleAndDesc = false;
                // Report pages route six channels through the limit request; returning true marks
                // them as handled, so ShareManager waits for shareByKeyAsync. Keys such as
                // "share_long_image" return false and share immediately.
                shareManager.setShareClickListener(new IOnShareClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * 点击了分享。
                     *
                     * @param shareKey 分享的类型
                     * @return true 已处理分享动作，false 未处理。
                     */
                    @Override
                    public boolean onShareClick(String shareKey) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareKey}, this, changeQuickRedirect, false, 50404, new Class[]{String.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        switch (shareKey) {
                            case "share_qq":
                            case "share_wechat_friend":
                            case "share_copy_url":
                            case "share_wechat":
                            case "share_weibo":
                            case "share_supercall":
                                requestLimitCount(shareKey, shareManager);
                                return true;
                        }
                        return false;
                    }
                });
            }
            // The caption is chosen from the from param and pageType, both taken from initParams.
            shareModel.imageCaption = CastScreenManager.Companion.resolveFrom(from, pageType);
            shareModel.putExtra("originalUrl", originalUrl);
            shareModel.putExtra("browser", browser);
            // 知识库数据
            shareModel.setKnowledgeBaseData(knowledgeBaseData);
            // Long-image parameters are attached only when a Browser is bound; without one, the
            // model carries none.
            if (browser != null) {
                LongImageParams mLongImageParams = new LongImageParams();
                mLongImageParams.setImagePath(browser.getUrl());
                mLongImageParams.setImageWidth(browser.getMeasuredWidth());
                mLongImageParams.setQuality(browser.getMeasuredHeight());
                // The content height is scaled to pixels, e.g. a content height of 2000 at scale
                // 1.5 gives an image height of 3000.
                mLongImageParams.setImageHeight((int) (browser.getContentHeight() * browser.getScale()));
                mLongImageParams.setPageCount((int) (contentHeight * browser.getScale()));
                mLongImageParams.setDescription(informationId);
                shareModel.setLongImageParams(mLongImageParams);
            }
            // The model must be set before the dialog opens, because the limit callback later
            // reads it back through getShareModel.
            shareManager.setShareModel(shareModel);
            shareManager.showDefaultShareDialog();
            //统计资讯分享的次数
            UserBehaviorAnalysis userBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
            // Each dialog opening counts one share event with the current time in seconds; when no
            // behavior analysis is available, nothing is recorded.
            if (userBehaviorAnalysis != null) {
                userBehaviorAnalysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
            }
        }
    }

    /**
     * 拦截Js传递过来的消息并解析，解析的参数：
     * title 当前页面标题
     * content 当前页面内容
     * download 下载地址
     * downloadtwo 下载地址
     * fileName 文件名
     * url 当前分享url
     * informationId 文章id
     * isCollected 是否已收藏
     */
    private Browser.OnJSCallBackListener jsCallBackListener = new Browser.OnJSCallBackListener() {
        // This listener is a single field instance, so initWebView and onRemove register and
        // remove the same object.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJSCallBack(WebView view, String jsonStr) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, jsonStr}, this, changeQuickRedirect, false, 50401, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            parseJsCallBackMessage(jsonStr);
            // This runs after parsing, so the moments link takes the JS url even when that url is
            // "". If parsing threw before url was read, it takes the url left from an earlier
            // message.
            shareUrlFrientster = url;
            return false;
        }
    };
}
