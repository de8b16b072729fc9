/*
 * A mutable set of share inputs that callers fill field by field and share implementations read.
 * WeChatShare.share rewrites description, contentId and urlFriendster in place, so a model reused
 * after a share holds the changed values. The tag builders compose shareTagValue from contentId or
 * their arguments at call time, so they must run after contentId is set. Two separate ids exist:
 * setShareType and getShareType use the private frameId, while setFrameId and getFrameId use the
 * public frameIdValue.
 */
package com.evtanix.ifind.share.model;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.callback.IShareCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareModel {
    public static final String ORIGINAL_URL_KEY = "originalUrl";
    public static final String BROWSER_TYPE = "browser";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分享标题
     */
    public String title;
    /**
     * 描述
     */
    public String description;
    public String subtitle;
    public String remark;
    /**
     * 分享链接
     */
    public String url;
    /**
     * 分享媒体类型
     */
    public int mediaType = 3;
    /**
     * 微信分享方式(是纯图片分享，还是链接分享，还是文件分享)
     */
    public int shareWay;
    public String sourceUrl;
    /**
     * 页面跳转链接
     */
    public String contentId;
    /**
     * 文件分享时的下载链接；非空时超级通话分享用它代替 contentId 作为链接
     */
    public String extraText;
    public String shortUrl;
    public Bitmap posterBitmap;
    /**
     * 缩略图
     */
    public Bitmap thumbBitmap;
    /**
     * 图片路径
     */
    public String imagePath;
    public String bigImageUrl;
    /**
     * 微博分享位图
     */
    public Bitmap weiboBitmap;
    public int frameIdValue;
    public int subType;

    /**
     * Stays true until setBitmapWithDefault or setBitmapDefault passes false; setBitmap always
     * keeps it true.
     */
    public boolean bitmapDefault = true;
    public String shareTagValue;
    public String shareLink = "";
    public String pageUrl = "";
    /**
     * Defaults to a single space, not an empty string, and WeChatShare passes it to every webpage
     * share.
     */
    public String scheme = " ";

    /**
     * Null until setForwardInfo runs; getForwardInfo returns the stored map itself.
     */
    @Nullable
    private Map<String, JSONObject> forwardInfo;
    /**
     * Backs only setShareType and getShareType; setFrameId and getFrameId use frameIdValue, a
     * different field.
     */
    private int frameId;

    public String shareChannel;
    public String shareTag;
    public String shareSubject;
    public String shareNote;
    /**
     * 分享到超级通话时随链接带上的扩展信息（JSON 文本），接收方据此跳转
     */
    public String shareTitleText;
    public String imageCaption;
    public LongImageParams longImageParams;
    private JSONObject knowledgeBaseData;

    /**
     * 分享状态回调
     */
    private IShareCallback callback;

    /**
     * 通过 putExtra 存放的附加数据
     */
    public Map<String, Object> extras;

    /**
     * 存放行情分享股票信息
     */
    public StockInfoShareData stockInfo;

    /**
     * WeChatShare adds title and desc to it and uses it as the link for shareWay 9 and for
     * unlisted shareWay values.
     */
    public String urlFriendster = null;

    /**
     * 分享给微信好友时追加到描述后的文字
     */
    public String appendText = null;
    /**
     * When false, WeChatShare leaves contentId without title and desc, but still rewrites
     * urlFriendster.
     */
    public boolean appendTitleAndDesc = true;
    public Bitmap secondaryBitmap;
    public boolean hideDialog = false;
    /**
     * The image is a long screenshot of a whole page.
     */
    public boolean isLongImage = false;

    public boolean cancelled = false;

    // 埋点参数
    public String timelineBehavior;
    /**
     * friendBehavior is used in scene 1 and timelineBehavior in scene 2; when it is null,
     * WeChatShare sends a fixed behavior string.
     */
    public String friendBehavior;

    public String imageUrl;

    @Nullable
    public Map<String, JSONObject> getForwardInfo() {
        return forwardInfo;
    }

    public void setForwardInfo(@Nullable Map<String, JSONObject> forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    public void setShareType(int aShareType) {
        this.frameId = aShareType;
    }

    public int getShareType() {
        return this.frameId;
    }

    public void setUrlFriendster(String aUrl) {
        this.urlFriendster = aUrl;
    }

    public String getUrlFriendster() {
        return this.urlFriendster;
    }


    public boolean isBitmapDefault() {
        return bitmapDefault;
    }

    @Deprecated
    public void setBitmap(Bitmap aBitmap) {
        setBitmapWithDefault(aBitmap, true);
    }

    /**
     * thumbBitmap is the bitmap WeChatShare passes to its webpage, image and file shares.
     */
    public void setBitmapWithDefault(Bitmap bitmap, boolean isDefaultBitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Byte(isDefaultBitmap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84388, new Class[]{Bitmap.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.thumbBitmap = bitmap;
        setBitmapDefault(isDefaultBitmap);
    }

    public void setBitmapDefault(boolean bitmapDefault) {
        this.bitmapDefault = bitmapDefault;
    }

    public void setFrameId(int frameId) {
        this.frameIdValue = frameId;
    }

    public int getFrameId() {
        return frameIdValue;
    }

    public void setCallback(IShareCallback callback) {
        this.callback = callback;
    }

    public IShareCallback getCallback() {
        return callback;
    }

    public void useZixunTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses contentId as it is now; string concatenation turns a null contentId into
        // "zixun_null".
        shareTagValue = "zixun_" + contentId;
    }

    public void useDataBrowserTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTagValue = "databrowser_" + contentId;
    }

    public void useNewsEventTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTagValue = "newsevent_" + contentId;
    }

    public void useContentIdTag() {
        // Unlike the other builders, copies contentId with no prefix, so shareTagValue is null
        // whenever contentId is.
        shareTagValue = contentId;
    }

    public void buildTypedTag(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 84387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No separator follows type: type "k_", description "d" and contentId "7" give "k_d*7".
        shareTagValue = type + description + "*" + contentId;
    }

    public void useThreeTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareTagValue = "three_" + contentId;
    }

    public void useShareImageTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No underscore follows "shareimage", so contentId "7" gives "shareimage7".
        shareTagValue = "shareimage" + contentId;
    }

    public void useStrategyDetailTag(String strategyId) {
        if (PatchProxy.proxy(new Object[]{strategyId}, this, changeQuickRedirect, false, 84389, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built from the argument, not from contentId.
        shareTagValue = "strategydetail_" + strategyId;
    }

    /**
     * 用于微信端分享
     */
    public void buildStockTag(String stockName, String stockCode, int frameId) {
        if (PatchProxy.proxy(new Object[]{stockName, stockCode, new Integer(frameId)}, this, changeQuickRedirect, false, 84381, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Gives name_code_flag, the three-part form that WeChatShare.getWapUrl splits, reading the
        // code at index 1; that holds only while stockName contains no "_".
        shareTagValue = stockName + "_" + stockCode + "_" + ShareUtil.frameIdToFlag(frameId);
    }

    public void putExtra(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 84390, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is created on first use, and a repeated key replaces the earlier value.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 84391, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns null both when no extra was ever put and when the key is absent or mapped to
        // null.
        Map<String, Object> map = extras;
        if (map != null) {
            return map.get(key);
        }
        return null;
    }

    public JSONObject getKnowledgeBaseData() {
        return knowledgeBaseData;
    }

    public void setKnowledgeBaseData(JSONObject knowledgeBaseData) {
        this.knowledgeBaseData = knowledgeBaseData;
    }
    /**
     * The image to share: a web address (isUrl) goes to imageUrl, a local file path to imagePath.
     */
    public void setImage(String image, boolean isUrl) {
        if (isUrl) {
            this.imageUrl = image;
        } else {
            this.imagePath = image;
        }
    }

    public void setLongImageParams(LongImageParams longImageParams) {
        this.longImageParams = longImageParams;
    }
    public void setSecondaryBitmap(Bitmap secondaryBitmap) {
        this.secondaryBitmap = secondaryBitmap;
    }

    public Bitmap getWeiboBitmap() {
        return weiboBitmap;
    }

    public void setWeiboBitmap(Bitmap weiboBitmap) {
        this.weiboBitmap = weiboBitmap;
    }
}
