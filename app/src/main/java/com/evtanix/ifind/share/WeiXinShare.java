/*
 * Sends shares to the WeChat app through its SDK. Each instance creates and registers an IWXAPI
 * for one app id in its constructor. Each share method then checks that WeChat is installed and
 * supports the API, builds a WXMediaMessage around an image, web page, file or app-extend object,
 * picks the friend or Moments scene from the SHARE_WAY_ constants and hands the request to
 * sendReq. If WeChat is missing, a toast is shown when a context is set; a Moments share on a
 * WeChat level below FRIENDSTER_MIN_API is dropped with only a log. Thumbnails pass through
 * thumbData and compressBitmap, and static fields hold the jump data and share origin for all
 * instances.
 */
package com.evtanix.ifind.share;

import static com.evtanix.ifind.share.WeiXinShowPopWindow.SHARE_WAY_FRIEND;
import static com.evtanix.ifind.share.WeiXinShowPopWindow.SHARE_WAY_MOMENTS;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.model.JumpFromOtherAppDataMode;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ResFinder;
import com.hxshare.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXFileObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 调用微信api接口实现分享
 * */
public class WeiXinShare {

    /**
     * Hook slot read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns the proxied result, or simply returns if it is void, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从其他应用跳转过来时带入的数据
     * */
    public static JumpFromOtherAppDataMode jumpData;

    /**
     * Replaces the single static value shared by every instance, so the latest call wins; nothing
     * shown here clears it.
     */
    public static void setJumpData(JumpFromOtherAppDataMode data) {
        jumpData = data;
    }

    /**
     * Where the share that is about to start was begun (e.g. "wx_onclick"); kept for the share
     * result.
     */
    public static String shareFrom;

    /**
     * Same single static slot pattern as jumpData: set it just before the share it describes,
     * because a later call overwrites it.
     */
    public static void setShareFrom(String from) {
        shareFrom = from;
    }

    // 目前为空实现
    public static void reportBehavior(String behavior) {
    }

    private static final String TAG = "WeiXinShare";
    /**
     * Used for the not-installed toast, resource lookups, the logo fallback in thumbData and file
     * URI grants. Only the toast path checks it for null, so the other uses need a real context.
     */
    private Context context;

    /**
     * Built and registered once in the constructor and reused by every share call on this
     * instance.
     */
    private IWXAPI api;

    private boolean enabled;

    /**
     * Minimum value of getWXAppSupportAPI for a Moments share; all five Moments branches below
     * stop without sending when the reported level is lower.
     */
    private static final int FRIENDSTER_MIN_API = 0x21020001;
    /**
     * 微信版本达到该值时，文件路径需经 ShareUtil 转换后再分享给微信
     */
    private static final int FILE_SHARE_MIN_API = 0x27000D00;
    /**
     * Package name used both for the installed-package lookup and as the target of the file URI
     * grant in ShareUtil.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Every share method goes through api, so it is created and registered here once, and every
     * request from this instance goes out under this appId.
     */
    public WeiXinShare(Context context, String appId) {
        this.context = context;
        enabled = true;
        // 初始化weixin api实例
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // 注册appid到微信客户端侧
        api.registerApp(appId);
    }

    /**
     * Static and independent of api: it asks the package manager directly, so it can be called
     * before any WeiXinShare exists.
     */
    public static boolean isWeChatPackageInstalled(Context context) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 84292, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        try {
            // Only the presence of package info matters; a missing package surfaces as
            // NameNotFoundException and is logged and reported as false.
            return PrivacyProxy.getPackageInfo(context.getPackageManager(), WECHAT_PACKAGE, PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Decides whether shareFile and shareImagePath pass the raw path or a path converted by
     * ShareUtil.grantShareFileUri; a null api counts as no support.
     */
    private boolean supportsFileShare() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84294, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return api != null && api.getWXAppSupportAPI() >= FILE_SHARE_MIN_API;
    }

    public boolean isWeChatAvailable() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84295, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Installed and API-capable are both required. shareAppExtend uses this form, which also
        // tolerates a null api, while the other share methods repeat the two checks inline.
        return api != null && api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * The thumbnail data of bmp, or of the app logo when bmp is missing or recycled, scaled to
     * 100x100. Only a new scaled copy is recycled after compression, never bmp or the logo.
     */
    private static byte[] thumbData(Context context, Bitmap bmp) {
        // A recycled bitmap cannot be drawn, so it is treated like a missing one and the app logo
        // is used instead.
        Bitmap source = bmp != null && !bmp.isRecycled() ? bmp : ShareUtil.getAppLogo(context);
        // The target is always 100x100, whatever the aspect ratio, so a 400x300 image is stretched
        // to a square. createScaledBitmap can hand back source itself, which is why the identity
        // test on the next line decides recycling.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(source, 100, 100, true);
        return compressBitmap(thumbBitmap, thumbBitmap != source);
    }

    /**
     * @return 返回Bitmap转的Byte数组
     * @param resource Bitmap图片
     * @param needRecycle 是否需要回收传入的图片
     */
    public static byte[] compressBitmap(final Bitmap resource, boolean needRecycle) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{resource, new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84293, new Class[]{Bitmap.class, boolean.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes produced.
        resource.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Recycling only after compress matters because compress still reads the pixels; with
        // needRecycle false the caller keeps ownership of resource.
        if (needRecycle) {
            resource.recycle();
        }

        // The bytes are copied out before close, so the returned array stays valid afterwards.
        byte[] results = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 图片加文字，以图片对象的形式分享
     */
    public void shareImageAndText(int shareWayType, String title, String
            description, Bitmap thumbBmp) {
        if (PatchProxy.proxy(new Object[]{shareWayType, title, description, thumbBmp}, this, changeQuickRedirect, false, 84285, new Class[]{int.class, String.class, String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        // Sends thumbBmp itself as the image payload, with a 100x100 copy as the preview. The
        // install and API checks come first, so nothing is built when WeChat is unavailable.
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
            return;
        }
        // thumbBmp is handed to the image object as is and is never recycled here; only the scaled
        // copy made by thumbData may be.
        WXImageObject imageObject = new WXImageObject(thumbBmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        msg.thumbData = thumbData(context, thumbBmp);//压缩

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Read once; it is consulted only in the Moments branch.
        int wxSdkVersion = api.getWXAppSupportAPI();

        //shareWayType: 1分享给微信好友; 2分享到朋友圈
        msg.description = description;
        // Moments has no separate description line, so description is folded into the title. Title
        // "Sale" with description "50%\noff" becomes "Sale 50%  off", each newline turning into
        // two spaces.
        if (SHARE_WAY_MOMENTS == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareImageAndText--SHOW_WAY_FRIENDSTER-->");
            if (description != null) {
                description = description.replace("\n", "  ");
                StringBuilder sb = new StringBuilder();
                sb.append(title).append(" ").append(description);
                msg.title = sb.toString();
            } else {
                msg.title = title;
            }
            // This check comes after the message and thumbnail are built and returns with only a
            // debug log and no toast.
            if (wxSdkVersion < FRIENDSTER_MIN_API) { //朋友圈
                Log.debug(TAG, "您当前微信版本不支持分享朋友圈");
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (SHARE_WAY_FRIEND == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareImage--SHOW_WAY_FRIEND-->");
            // For a friend share, the title stays as given and description travels in
            // msg.description. A shareWayType other than 1 or 2 matches neither branch and leaves
            // scene unset.
            msg.title = title;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        req.message = msg;
        // 发送信息到微信端，分享给好友或朋友圈
        api.sendReq(req);
    }

    /**
     * 分享链接，标题与描述之间以空格分隔
     */
    public void shareWebpageAndText(int shareWayType, String title, String
            description, Bitmap bmp, String url) {
        if (PatchProxy.proxy(new Object[]{shareWayType, title, description, bmp, url}, this, changeQuickRedirect, false, 84286, new Class[]{int.class, String.class, String.class, Bitmap.class, String.class}, void.class).isSupported) {
            return;
        }
        // Equivalent to calling the seven-argument form with a single space as separator and
        // addDes true.
        shareWebpageAndText(shareWayType, title, description, bmp, url, " ");
    }

    /**
     * 分享链接，朋友圈标题中带上描述
     */
    public void shareWebpageAndText(int shareWayType, String title, String
            description, Bitmap bmp, String url, String separator) {
        if (PatchProxy.proxy(new Object[]{shareWayType, title, description, bmp, url, separator}, this, changeQuickRedirect, false, 84287, new Class[]{int.class, String.class, String.class, Bitmap.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Fixes addDes to true, so the Moments title always includes the description when one is
        // given.
        shareWebpageAndText(shareWayType, title, description, bmp, url, separator, true);
    }

    /**
     * 分享链接，以链接的形式分享，图片+文本排版
     *
     * @param shareWayType 分享方式，1微信好友;2朋友圈
     * @param title        分享标题
     * @param description  分享内容
     * @param bmp          分享图片
     * @param url          分享链接，为null时使用默认链接
     * @param separator    朋友圈标题中标题与描述之间的分隔符，为null时使用空格
     * @param addDes       朋友圈标题中是否加上描述
     */
    public void shareWebpageAndText(int shareWayType, String title, String
            description, Bitmap bmp, String url, String separator, boolean addDes) {
        if (PatchProxy.proxy(new Object[]{shareWayType, title, description, bmp, url, separator, new Byte(addDes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84288, new Class[]{int.class, String.class, String.class, Bitmap.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Log.info("WeiXinShare", "shareImageAndText shareWayType = "
                + shareWayType + " title = " + title + " description = " + description + " url = " + url);
        // Same gate as the other share methods: the toast is shown only when a context is set, and
        // no request is sent.
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        // A null url falls back to the weixin_firends_url string resource, which needs a non-null
        // context.
        if (url == null) {
            url = context.getResources().getString(R.string.weixin_firends_url);
        }

        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);

        // Either bmp or the app logo becomes the preview, scaled to 100x100.
        msg.thumbData = thumbData(context, bmp);//压缩

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int wxSdkVersion = api.getWXAppSupportAPI();

        msg.description = description;
        //shareWayType: 1分享给微信好友; 2分享到朋友圈
        if (SHARE_WAY_MOMENTS == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareImageAndText--SHOW_WAY_FRIENDSTER-->");
            if (description != null) {
                // A null separator becomes a space. Title "Sale", separator " | " and description
                // "50%\noff" give the Moments title "Sale | 50%  off".
                String divier = (separator == null) ? " " : separator;

                // With addDes false, the Moments title is the bare title even though description
                // is non-null.
                if (addDes) {
                    description = description.replace("\n", "  ");
                    StringBuilder sb = new StringBuilder();
                    sb.append(title).append(divier).append(description);
                    msg.title = sb.toString();
                } else {
                    msg.title = title;
                }
            } else {
                msg.title = title;
            }
            // Checked only after the message is fully built; a low WeChat level drops the Moments
            // share silently apart from the log.
            if (wxSdkVersion < FRIENDSTER_MIN_API) { //朋友圈
                Log.debug(TAG, "您当前微信版本不支持分享朋友圈");
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (SHARE_WAY_FRIEND == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareImageAndText--SHOW_WAY_FRIEND-->");
            // Friend shares never merge description into the title.
            msg.title = title;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        Log.info("cheng", "url:" + webPage.webpageUrl);
        req.message = msg;
        // 发送信息到微信端，分享给好友或朋友圈
        api.sendReq(req);
    }

    public void shareFile(String filePath, String title, Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{filePath, title, bmp}, this, changeQuickRedirect, false, 84289, new Class[]{String.class, String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }

        // Files go only to a chat, because scene is fixed to WXSceneSession and shareWayType is
        // not taken; without WeChat, only the toast is shown.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            WXFileObject mediaObject = new WXFileObject();
            // On WeChat levels at or above FILE_SHARE_MIN_API the path is converted and granted to
            // the WeChat package, and older levels get filePath unchanged.
            if (supportsFileShare()) {
                mediaObject.filePath = ShareUtil.grantShareFileUri(context, filePath, WECHAT_PACKAGE);
            } else {
                //较低版本的微信直接使用原始文件路径
                mediaObject.filePath = filePath;
            }
            WXMediaMessage msg = new WXMediaMessage(mediaObject);
            msg.mediaObject = mediaObject;
            msg.title = title;
            //缩略图缩放为100x100，无可用图片时使用应用图标
            msg.thumbData = thumbData(context, bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as a transaction string for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
        }
    }

    /**
     * 分享文本，以默认链接的网页形式分享
     */
    public void shareWebpageText(int shareWayType,
                                 String shareText) {
        if (PatchProxy.proxy(new Object[]{shareWayType, shareText}, this, changeQuickRedirect, false, 84284, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Shares plain text as a page at the default weixin_firends_url, with the text as
        // description and no title or thumbnail.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = context
                    .getResources().getString(R.string.weixin_firends_url);
            WXMediaMessage msg = new WXMediaMessage(webPage);
            // shareText is placed only in the description, so it is not altered the way the
            // Moments title is in the other methods.
            msg.description = shareText;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            int wxSdkVersion = api.getWXAppSupportAPI();
            // Moments needs at least FRIENDSTER_MIN_API and otherwise returns with a log. Any
            // other shareWayType than 1 or 2 leaves scene unset.
            if (SHARE_WAY_MOMENTS == shareWayType) {//朋友圈
                if (wxSdkVersion < FRIENDSTER_MIN_API) {
                    Log.debug(TAG, "您当前微信版本不支持分享朋友圈");
                    return;
                }
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (SHARE_WAY_FRIEND == shareWayType) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            req.message = msg;
            api.sendReq(req);
        } else {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
        }
    }

    /**
     * 分享本地图片文件
     *
     * @param shareWayType   分享方式 1微信好友,2朋友圈
     * @param filePath       图片文件路径
     */
    public void shareImagePath(int shareWayType, String filePath) {
        if (PatchProxy.proxy(new Object[]{shareWayType, filePath}, this, changeQuickRedirect, false, 84290, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }

        // An empty or null path returns before the install check, so no toast is shown in that
        // case.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            String imagePath = filePath;
            // Same conversion rule as shareFile: only a WeChat level at or above
            // FILE_SHARE_MIN_API gets the converted path.
            if (supportsFileShare()) {
                imagePath = ShareUtil.grantShareFileUri(context, filePath, WECHAT_PACKAGE);
            }
            // The image is referenced by path, with no thumbnail bytes attached, unlike the
            // bitmap-based shares.
            WXImageObject mediaObject = new WXImageObject();
            mediaObject.setImagePath(imagePath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = mediaObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The transaction and message are set before this check, but a Moments share on a low
            // WeChat level still returns without calling sendReq.
            if (SHARE_WAY_MOMENTS == shareWayType) {//朋友圈
                if (api.getWXAppSupportAPI() < FRIENDSTER_MIN_API) {
                    Log.debug(TAG, "您当前微信版本不支持分享朋友圈");
                    return;
                }
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (SHARE_WAY_FRIEND == shareWayType) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        } else {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
        }
    }

    /**
     * 分享App Extend类型的消息；图片+文字+应用跳转
     *
     * @param extInfo       需要传给启动应用的额外的信息
     * @param shareWayType  分享方式 1微信好友,2朋友圈
     * @param title         分享标题
     * @param description   分享内容
     * @param bmp           缩略图
     */
    public void shareAppExtend(String extInfo, int shareWayType,
                               String title, String description,
                               Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{extInfo, shareWayType, title, description, bmp}, this, changeQuickRedirect, false, 84291, new Class[]{String.class, int.class, String.class, String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        // Uses isWeChatAvailable instead of the inline checks, so a null api also leads to the
        // toast path.
        if (!isWeChatAvailable()) {
            Log.debug(TAG, "您没有安装微信或者您当前版本不支持分享功能");
            if (context != null) {
                ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.share_wechat_not_installed), 0);
            }
            return;
        }

        // extInfo is carried unchanged inside the message for the app that WeChat launches from
        // it.
        WXAppExtendObject appObject = new WXAppExtendObject();
        appObject.extInfo = extInfo;

        WXMediaMessage msg = new WXMediaMessage();
        // Either bmp or the app logo is used, scaled to 100x100, as in the other bitmap shares.
        msg.thumbData = thumbData(context, bmp);
        msg.title = title;
        msg.description = description;
        msg.mediaObject = appObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int wxSdkVersion = api.getWXAppSupportAPI();

        // Title and description keep separate fields here in both scenes; only the scene and the
        // Moments version check depend on shareWayType.
        if (SHARE_WAY_MOMENTS == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareAppExtend--SHOW_WAY_FRIENDSTER-->");
            if (wxSdkVersion < FRIENDSTER_MIN_API) { //朋友圈
                Log.debug(TAG, "您当前微信版本不支持分享朋友圈");
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (SHARE_WAY_FRIEND == shareWayType) {
            Log.info("cheng", "WeiXinShare--shareAppExtend--SHOW_WAY_FRIEND--1->");
            req.scene = SendMessageToWX.Req.WXSceneSession;
            Log.info("cheng", "WeiXinShare--shareAppExtend--SHOW_WAY_FRIEND--2->");
        }

        req.message = msg;
        Log.info("cheng", "WeiXinShare--shareAppExtend-1->");
        // 发送信息到微信端，分享给好友或朋友圈
        api.sendReq(req);
        Log.info("cheng", "WeiXinShare--shareAppExtend-2->");
    }

}
