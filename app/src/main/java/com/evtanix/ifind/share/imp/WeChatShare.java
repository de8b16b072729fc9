/*
 * Sends a ShareModel to WeChat through a WeiXinShare helper built from the ShareConfig app id.
 * share() first changes the model in place: it cuts the description to 80 chars and adds title and
 * desc query parameters to contentId and urlFriendster through appendTitleAndDesc. It then
 * dispatches tracking events through HxModuleManager and picks one WeiXinShare call from mediaType
 * and shareWay. Every method except the constructor first calls PatchProxy.proxy and returns that
 * result whenever isSupported is set.
 */
package com.evtanix.ifind.share.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.callback.ShareCallbackManager;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.lib.utils.StringUtils;
import com.hxshare.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeChatShare extends BaseShareImp {
    /**
     * These are the pieces appendTitleAndDesc uses to build query text. They are static and not
     * final, so reassigning one changes it for every instance.
     */
    private static String paramTitle = "title";
    private static String paramDesc = "desc";
    private static String queryMark = "?";
    private static String paramJoiner = "&";
    private static String valueJoiner = "=";
    /**
     * Passed to each PatchProxy.proxy call in this class; a method runs its own body only when the
     * returned result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the constructor gets a null ShareConfig; share() then sends nothing and
     * skips the availability check.
     */
    private WeiXinShare weiXinShare;

    public WeChatShare(Context context, ShareConfig shareConfig) {
        super(context, shareConfig);
        initWeiXinShare(shareConfig);
    }

    // 分享标记形如 "名称_代码_..."，取其中的代码拼出 wap 地址，取不到时用默认地址
    private String getWapUrl(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 84363, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = getContext();
        // Without a Context no resource string can be read, so the result is null and shareWay 0
        // passes a null link.
        if (context == null) {
            return null;
        }
        if (flag != null) {
            // A flag from ShareModel.buildStockTag such as "ABC_123_F" splits into three parts,
            // and "123" is formatted into weixin_share_wap_url with "&source=ifind" added.
            // "ABC_123" has only two parts and gets the default address. So does "ABC_123_",
            // because String.split drops trailing empty strings.
            String[] parts = flag.split("_");
            if (parts.length > 2) {
                String code = parts[1];
                // A blank or whitespace-only code also falls through to the default address.
                if (!(code == null || "".equals(code.trim()))) {
                    return String.format(context.getString(R.string.weixin_share_wap_url), code) + "&source=ifind";
                }
            }
        }
        return context.getString(R.string.weixin_share_wap_default_url);
    }

    /**
     * Builds the helper from the config's app id and must run before share(); a null config leaves
     * weiXinShare null.
     */
    private void initWeiXinShare(ShareConfig shareConfig) {
        if (PatchProxy.proxy(new Object[]{shareConfig}, this, changeQuickRedirect, false, 84362, new Class[]{ShareConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareConfig != null) {
            this.weiXinShare = new WeiXinShare(getContext(), shareConfig.getAppId());
        }
    }

    /**
     * Adds title and desc query parameters unless CommonUtils.getUrlParam already finds a
     * non-empty value for them. The CodeSwitch flag share_append_title_and_des (default true)
     * turns the step off, and a null or empty url comes back unchanged. With title "T" and
     * description "D", "p?a=1" becomes "p?a=1&title=T&desc=D", "p?" becomes "p?title=T&desc=D",
     * and "p" becomes "p?title=T&desc=D".
     */
    private String appendTitleAndDesc(ShareModel shareModel, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel, url}, this, changeQuickRedirect, false, 84366, new Class[]{ShareModel.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!CodeSwitch.getSwitchFlagWithDefault("share_append_title_and_des", true) || TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        String title = "";
        // Both values are URL-encoded, and an empty one is written with nothing after "=", e.g.
        // "title=&desc=D". shareModel is read without a null check, so callers must pass a
        // non-null model.
        String desc = TextUtils.isEmpty(shareModel.description) ? title : StringUtils.urlEncode(shareModel.description);
        if (!TextUtils.isEmpty(shareModel.title)) {
            title = StringUtils.urlEncode(shareModel.title);
        }
        boolean hasTitle = !TextUtils.isEmpty(CommonUtils.getUrlParam(url, paramTitle));
        boolean hasDesc = !TextUtils.isEmpty(CommonUtils.getUrlParam(url, paramDesc));
        if (url.contains(queryMark)) {
            if (!hasTitle) {
                if (!url.endsWith(queryMark)) {
                    builder.append(paramJoiner);
                }
                builder.append(paramTitle);
                builder.append(valueJoiner);
                builder.append(title);
            }
            // Taken after the title step, so the separator check for desc accounts for a title
            // that was just appended.
            String current = builder.toString();
            if (!hasDesc) {
                if (!(TextUtils.isEmpty(current) || current.endsWith(queryMark))) {
                    builder.append(paramJoiner);
                }
                builder.append(paramDesc);
                builder.append(valueJoiner);
                builder.append(desc);
            }
        } else {
            // With no query yet, both parameters are added even when their values are empty.
            builder.append(queryMark);
            builder.append(paramTitle);
            builder.append(valueJoiner);
            builder.append(title);
            builder.append(paramJoiner);
            builder.append(paramDesc);
            builder.append(valueJoiner);
            builder.append(desc);
        }
        return builder.toString();
    }

    private void sendBehavior(String behavior) {
        if (!PatchProxy.proxy(new Object[]{behavior}, this, changeQuickRedirect, false, 84364, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Dispatched to the "ifind" module as a ModuleEvent with code 4098 carrying the
            // behavior string.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, behavior));
        }
    }

    private String truncate(String description, int maxLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{description, new Integer(maxLength)}, this, changeQuickRedirect, false, 84365, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With maxLength 80, a 100-char text keeps chars 0 to 79; null, empty or short text is
        // returned as is.
        return (TextUtils.isEmpty(description) || description.length() <= maxLength) ? description : description.substring(0, maxLength);
    }

    /**
     * The order of steps matters. The description is truncated before appendTitleAndDesc reads it,
     * so desc in the links holds at most 80 chars, while appendText added later for scene 1 can
     * push the sent description past 80. Because the model is changed in place, calling share
     * twice on the same model adds appendText twice.
     */
    @Override
    public void share(String key, ShareModel shareModel) {
        String behavior;
        if (!PatchProxy.proxy(new Object[]{key, shareModel}, this, changeQuickRedirect, false, 84361, new Class[]{String.class, ShareModel.class}, Void.TYPE).isSupported) {
            super.share(key, shareModel);
            // Runs before truncate, so whatever it leaves in description is cut to 80 as well.
            ShareUtil.fillDefaultShareDesc(getContext(), shareModel);
            WeiXinShare.reportBehavior("wx_friend");
            // The scene is 2 only for the key "share_wechat_friend" and 1 for every other key;
            // every WeiXinShare call below gets it except shareFile.
            int scene = 1;
            if ("share_wechat_friend".equals(key)) {
                scene = 2;
            }
            if (shareModel != null) {
                shareModel.description = truncate(shareModel.description, 80);
                // contentId is rewritten only while the model's appendTitleAndDesc flag is set,
                // which is its default; urlFriendster is always passed through.
                if (shareModel.appendTitleAndDesc) {
                    shareModel.contentId = appendTitleAndDesc(shareModel, shareModel.contentId);
                }
                shareModel.urlFriendster = appendTitleAndDesc(shareModel, shareModel.urlFriendster);
            }
            if (scene == 2) {
                // Scene 2 logs the "fx.wxpyq" CbasModel as event 4233, then timelineBehavior, or
                // "af_gdfx_qd_pyq" when that is null. A null model still gets the 4233 event but
                // no behavior.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, new CbasModel(1, getCbas("fx.wxpyq", shareModel), null, null)));
                WeiXinShare.reportBehavior("wx_friendeter");
                if (shareModel != null && (behavior = shareModel.timelineBehavior) != null) {
                    sendBehavior(behavior);
                } else if (shareModel != null) {
                    sendBehavior("af_gdfx_qd_pyq");
                }
                if (shareModel != null) {
                    // Cleared only after the links were built from it, so the links still carry
                    // desc while the text passed to WeiXinShare is empty.
                    shareModel.description = "";
                }
            } else {
                // Scene 1 mirrors scene 2 with "fx.wxhy", friendBehavior and the fallback
                // "af_gdfx_qd_py".
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, new CbasModel(1, getCbas("fx.wxhy", shareModel), null, null)));
                WeiXinShare.reportBehavior("wx_friend");
                if (shareModel != null && (behavior = shareModel.friendBehavior) != null) {
                    sendBehavior(behavior);
                } else if (shareModel != null) {
                    sendBehavior("af_gdfx_qd_py");
                }
                if (!(shareModel == null || shareModel.appendText == null)) {
                    shareModel.description += shareModel.appendText;
                }
            }
            // With a null model or no WeiXinShare, nothing is sent and no availability result is
            // reported.
            if (shareModel != null && this.weiXinShare != null) {
                // Reports the scene and whether WeChat is available before any share call is made.
                sendNativeEventToWeb(scene, this.weiXinShare.isWeChatAvailable());
                int mediaType = shareModel.mediaType;
                // mediaType 1 sends only the description, 2 sends a webpage linked to contentId,
                // and 3, the ShareModel default, branches on shareWay. Any other value sends
                // nothing but still reaches the availability check.
                if (mediaType == 1) {
                    this.weiXinShare.shareWebpageText(scene, shareModel.description);
                } else if (mediaType == 2) {
                    this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, shareModel.contentId, shareModel.scheme);
                } else if (mediaType == 3) {
                    int shareWay = shareModel.shareWay;
                    if (shareWay == 0) {
                        // shareWay 0 links to the wap address that getWapUrl derives from
                        // shareTagValue.
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, getWapUrl(shareModel.shareTagValue), shareModel.scheme);
                    } else if (shareWay == 2) {
                        // The endsWith test adds "&noShare" at most once; an empty contentId is
                        // passed on unchanged.
                        String url = shareModel.contentId;
                        if (!TextUtils.isEmpty(url) && !url.endsWith("&noShare")) {
                            url = shareModel.contentId + "&noShare";
                        }
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, ShareUtil.appendShareSource(url), shareModel.scheme);
                    } else if (shareWay == 3) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 6) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 4) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 5) {
                        // shareWay 5 tags contentId with "&share" in the same way; shareWay 10
                        // does too but passes an extra false argument.
                        String url = shareModel.contentId;
                        if (!TextUtils.isEmpty(url) && !url.endsWith("&share")) {
                            url = shareModel.contentId + "&share";
                        }
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, ShareUtil.appendShareSource(url), shareModel.scheme);
                    } else if (shareWay == 7) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 8) {
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, shareModel.contentId, shareModel.scheme);
                    } else if (shareWay == 9) {
                        // In scene 2 the description is sent as an empty string; in scene 1 it is
                        // the possibly appended description.
                        String appendShareSource = ShareUtil.appendShareSource(shareModel.urlFriendster);
                        if (scene == 2) {
                            this.weiXinShare.shareWebpageAndText(scene, shareModel.title, "", shareModel.thumbBitmap, appendShareSource, shareModel.scheme);
                        } else {
                            this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, appendShareSource, shareModel.scheme);
                        }
                    } else if (shareWay == 10) {
                        String url = shareModel.contentId;
                        if (!TextUtils.isEmpty(url) && !url.endsWith("&share")) {
                            url = shareModel.contentId + "&share";
                        }
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, ShareUtil.appendShareSource(url), shareModel.scheme, false);
                    } else if (shareWay == 11) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 12) {
                        this.weiXinShare.shareImageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap);
                    } else if (shareWay == 13 || (shareWay == 15 && scene == 1)) {
                        this.weiXinShare.shareFile(shareModel.imagePath, shareModel.title, shareModel.thumbBitmap);
                    } else if (shareWay == 14) {
                        this.weiXinShare.shareImagePath(scene, shareModel.imagePath);
                    } else if (shareWay == 16) {
                        String imagePath = getImagePath(shareModel);
                        // When the size check reports true, the method asks that the dialog not be
                        // dismissed and returns. That return also skips the availability check
                        // below.
                        if (checkImageSizeLimit("share_wechat", imagePath)) {
                            setNeedDismissDialog(false);
                            return;
                        }
                        this.weiXinShare.shareImagePath(scene, imagePath);
                    } else {
                        // Any unlisted shareWay, including 1, sends a webpage linked to
                        // urlFriendster.
                        this.weiXinShare.shareWebpageAndText(scene, shareModel.title, shareModel.description, shareModel.thumbBitmap, ShareUtil.appendShareSource(shareModel.urlFriendster), shareModel.scheme);
                    }
                }
                // Reached after every branch except the shareWay 16 early return; when WeChat is
                // unavailable, ShareCallbackManager is notified with result 64.
                if (!this.weiXinShare.isWeChatAvailable()) {
                    ShareCallbackManager.Companion.notifyResult(64);
                }
            }
        }
    }
}
