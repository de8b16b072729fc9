/*
 * Handles "hexinShare" calls from web pages and opens the native share dialog for a link, text or
 * image. Both onEventAction overloads log the call and pass it to handle. handle first lets a
 * Browser's JS callback listeners consume the message, then parses its JSON and dispatches on
 * type. Types 1 and 3 share a link; type 2 shares a WebView screenshot region, a downloaded image
 * or inline image data. getShareManager picks channels from businessType and platformsArray, which
 * hold values from earlier parsed messages. Every dialog shares one click listener that tells the
 * web side when "share_supercall" is chosen.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.webjs.utils.ShareForwardUtils;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享jsInterface
 */

public class HexinShareJSInterface extends PrinterJavaScriptInterface {

    private static final String TAG = "HexinShareJSInterface";

    /**
     * 传递的参数"{}"
     */
    private static final String SHARE_BMPRES_STR = "bmpRes";
    private static final String SHARE_BMPURL_STR = "bmpUrl";
    private static final String SHARE_TYPE_STR = "type"; //分享文本/链接时的类型 1：分享链接；2：分享图片；3.分享文本
    private static final String SHARE_TITLE_STR = "title";
    private static final String SHARE_CONTENT_STR = "content";
    private static final String SHARE_URL_STR = "url";
    /**
     * Values of bmpRes: "1" means download the image from bmpUrl, and "2" means screenshot the
     * WebView; any other value falls through to inline imageData.
     */
    private static final String SHARE_IMG_WEB = "1";
    private static final String SHARE_IMG_SCREENSHOT = "2";
    private static final String ADD_HEADER = "addHeader";
    private static final String SHARE_ACTIONKEY_STR = "actionKey";
    private static final String SHARE_SHAREINFO = "shareInfo";
    private static final String SHARE_PLATFORMS = "platforms";
    /**
     * Keys nested inside the shareInfo object, as in the sample beside the shareInfo local in
     * handle.
     */
    private static final String SCREENSHOTPARAMS = "screenshotParams";
    private static final String OFFSETY = "offsetY";
    private static final String HEIGHT = "height";
    private static final String PLATFORMS = "platforms";
    //业务类型
    private static final String BUSINESS_TYPE = "businessType";

    private static final String BUSINESS_ONLINE_LUYAN = "1";//路演
    private String businessType; //动态调整分享渠道
    private String[] platformsArray; //动态调整分享渠道
    private String entranceType = "";//用于给反馈分享渠道使用

    /**
     * Precedence is fixed: the online-luyan business type wins over any platforms list. A
     * non-empty platforms list wins over the default channel set.
     */
    private ShareManager getShareManager(Context context) {
        if (BUSINESS_ONLINE_LUYAN.equals(businessType)) {
            return new ShareManager(context, LuyanUtils.shareChannels);
        }

        if (platformsArray != null && platformsArray.length > 0) {
            return new ShareManager(context, ShareUtil.getPlatformShareTags(platformsArray));
        }
        return new ShareManager(context);
    }

    /**
     * Only the "share_supercall" action notifies the web page, using the last parsed entranceType
     * or "hexinShare" when it is empty. Every action returns false.
     */
    private final IOnShareClickListener iOnShareClickListener = actionKey -> {
        if ("share_supercall".equals(actionKey)) {
            if (!TextUtils.isEmpty(entranceType)) {
                AppProvider.INSTANCE.notifyNativeShareToWeb(entranceType);
            } else {
                AppProvider.INSTANCE.notifyNativeShareToWeb("hexinShare");
            }
        }

        return false;
    };


    @Override
    public void onEventAction(WebView webview, String callbackFunctionName, String handlerName, String paramet) {
        super.onEventAction(webview, callbackFunctionName, handlerName, paramet);
        Log.i("HXJSInterface", "protocol name: hexinShare");
        Log.i("HXJSInterface", "HexinShareJSInterface onEventAction message=" + paramet);
        handle(webview, callbackFunctionName, handlerName, paramet);

    }

    /**
     * Same path as the four-argument overload, but with no handler name.
     */
    @Override
    public void onEventAction(WebView webview, String callbackFuntionName, String paramet) {
        super.onEventAction(webview, callbackFuntionName, paramet);
        Log.i("HXJSInterface", "protocol name: hexinShare");
        Log.i("HXJSInterface", "HexinShareJSInterface onEventAction message=" + paramet);
        handle(webview, callbackFuntionName, null, paramet);
    }

    private void handle(WebView webview, String callbackFunctionName, String handlerName, String message) {
        Log.i(TAG, "onEventAction()," + (webview instanceof Browser) + "\t" + callbackFunctionName + "\t" + handlerName + "\t" + message);
        // When a Browser's registered JS listeners report that they consumed the message, no share
        // is attempted.
        if (webview instanceof Browser && ((Browser) webview).notifyAllJSCallBackListeners(message)) {
            // 拦截js数据
            return;
        }
        // A null WebView or a blank message ends the call; a Browser consuming the message has
        // already returned above.
        if (webview == null || message == null || "".equals(message.trim())) {
            return;
        }
        Log.i("HXJSInterface", "HexinShareJSInterface onEventAction message=" + message);
        String content = null;
        String url = null;
        String title = null;
        // Defaults to 2, the image share. An unparseable message leaves type at 2 and bmpRes null,
        // so it goes to the inline imageData branch.
        int type = 2;
        String bmpRes = null;
        String bmpUrl = null;
        String addHeader = null;
        String imageData = null;
        String showPreview = null;
        JSONObject shareInfo = null;//{"screenshotParams":{"offsetY":"2121.2","height":"1231.1"}}
        try {
            JSONObject json = new JSONObject(message);
            // optInt also falls back to 2 when the value cannot be read as a number. optString
            // yields "" for missing keys, so the string fields are empty rather than null after a
            // successful parse.
            type = json.optInt(SHARE_TYPE_STR, 2);
            title = json.optString(SHARE_TITLE_STR);
            content = json.optString(SHARE_CONTENT_STR);
            url = json.optString(SHARE_URL_STR);
            entranceType = json.optString("entranceType");
            bmpRes = json.optString(SHARE_BMPRES_STR);
            bmpUrl = json.optString(SHARE_BMPURL_STR);
            shareInfo = json.optJSONObject(SHARE_SHAREINFO);
            imageData = json.optString("imageData");
            showPreview = json.optString("showPreview"); // 是否隐藏分享弹窗
            // businessType is always overwritten. platformsArray is replaced only when the message
            // carries a platforms array, so without one the previous call's list still drives
            // getShareManager.
            businessType = json.optString("businessType"); // 业务类型，用于动态调整分享渠道
            JSONArray platformsJsonArray = json.optJSONArray("platforms");
            if (platformsJsonArray != null) {
                int count = platformsJsonArray.length();
                platformsArray = new String[count];
                for (int i = 0; i < count; i++) {
                    platformsArray[i] = platformsJsonArray.optString(i);
                }
            }
            addHeader = json.optString(ADD_HEADER);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        // May be null. The link branch and the inline-image branch then show nothing, while the
        // download branch still passes it to getShareManager.
        final Activity activity = MiddlewareProxy.getCurrentActivity2();
        switch (type) {

            // Link and text shares take the same path. Nothing happens without a url, and an empty
            // title falls back to content.
            case 1:
            case 3:
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(title)) {
                        title = content;
                    }

                    if (activity != null) {
                        WeiXinShare.reportBehavior("wx_onclick");
                        ShareManager shareManager = getShareManager(activity);
                        ShareModel shareModel = new ShareModel();
                        shareModel.setShareType(type);
                        shareModel.setForwardInfo(ShareForwardUtils.getForwardInfo(message));
                        shareModel.mediaType = 3;
                        shareModel.subtitle = "";
                        shareModel.title = title;
                        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(MiddlewareProxy.getCurrentActivity2()));
                        shareModel.description = content;
                        shareModel.contentId = url;
                        shareModel.shareWay = 5;
                        shareModel.urlFriendster = url;
                        // Inside a SimpleBrowser whose isSupportHideTitle returns true, the model
                        // gets a shareTitleText of {"type":"noNaviBarWeb"}.
                        ViewParent parent = webview.getParent();
                        if (parent instanceof SimpleBrowser) {
                            boolean showTitle = ((SimpleBrowser) parent).isSupportHideTitle();
                            if (showTitle) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "noNaviBarWeb");
                                    shareModel.shareTitleText = obj.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        shareManager.setShareModel(shareModel);
                        shareManager.setShareClickListener(iOnShareClickListener);
                        shareManager.showDefaultShareDialog();
                    }
                }
                break;
            case 2:
                // Nothing is shared unless shareInfo carries a screenshotParams object.
                if (SHARE_IMG_SCREENSHOT.equals(bmpRes)) {
                    if (shareInfo != null && shareInfo.optJSONObject(SCREENSHOTPARAMS) != null) {
                        JSONObject screenshotParams = shareInfo.optJSONObject(SCREENSHOTPARAMS);
                        String ofSturs = screenshotParams.optString(OFFSETY);
                        String heightStrs = screenshotParams.optString(HEIGHT);
                        Bitmap bitmap = null;
                        // Both strings are parsed and truncated to whole numbers. For example,
                        // "2121.2" and "1231.1" become 2121 and 1231. With a content height of
                        // 3000 the region fits; with 3000 and an offset of 2121 plus a height of
                        // 1231 = 3352, the height is clipped to 3000 - 2121 = 879.
                        if (StringUtils.isNumeric(ofSturs) && StringUtils.isNumeric(heightStrs)) {
                            float offssetY = (int) Float.parseFloat(ofSturs);
                            float heights = (int) Float.parseFloat(heightStrs);
                            float contentHeight = webview.getContentHeight();
                            // An offset beyond the content, or a negative offset or height, ends
                            // the call with nothing shared.
                            if (offssetY > contentHeight || offssetY < 0 || heights < 0) {
                                return;
                            }
                            if (offssetY + heights > contentHeight) {
                                bitmap = getShareBitmap(webview, offssetY, contentHeight - offssetY);
                            } else {
                                bitmap = getShareBitmap(webview, offssetY, heights);
                            }
                        } else {
                            // Non-numeric values fall back to the top of the page, with the view's
                            // height as the region height.
                            bitmap = getShareBitmap(webview, 0, webview.getHeight());
                        }

                        // A top banner is added before sharing. shareBitmap hides the preview
                        // dialog and applies the channel rules of getShareManager.
                        shareBitmap(MiddlewareProxy.getAppContext(), ShareUtil.appendTopBanner(MiddlewareProxy.getAppContext(), bitmap));
                        // Recycles the source bitmap once the bannered copy has been handed over.
                        bitmap.recycle();
                    }
                } else if (SHARE_IMG_WEB.equals(bmpRes)) {
                    if (!TextUtils.isEmpty(bmpUrl)) {
                        final String finalBmpUrl = bmpUrl;
                        final String finalAddHeader = addHeader;
                        final String finalShowPreview = showPreview;
                        // The download runs on the thread pool. The dialog work is posted back
                        // through GlobalHandler once the image path is known.
                        HexinThreadPool.execute(() -> {
                            {
                                final String imagePath = HexinUtils.downloadImage(finalBmpUrl, "share_cache.jpeg");
                                GlobalHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With addHeader "1", the cached file is decoded as
                                        // RGB_565, given the top banner and saved back over the
                                        // same path. If the save fails, no dialog is shown.
                                        if ("1".equals(finalAddHeader)) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                                            Bitmap image = BitmapFactory.decodeFile(imagePath, options);
                                            Bitmap bitmap = ShareUtil.appendTopBanner(MiddlewareProxy.getAppContext(), image);
                                            if (!BitmapUtils.saveBitmapAsJpeg(bitmap, imagePath)) {
                                                return;
                                            }
                                            if (!bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }
                                        ShareManager shareManager = getShareManager(activity);
                                        ShareModel shareModel = new ShareModel();
                                        shareModel.mediaType = 3;
                                        shareModel.shareWay = 16;
                                        shareModel.hideDialog = "1".equals(finalShowPreview);
                                        shareModel.imagePath = imagePath;
                                        // shortUrl carries the fixed cache file name that
                                        // downloadImage was given.
                                        shareModel.shortUrl = "share_cache.jpeg";
                                        shareManager.setShareModel(shareModel);
                                        shareManager.setShareClickListener(iOnShareClickListener);
                                        shareManager.showDefaultShareDialog();
                                    }
                                });

                            }
                        });

                    }
                    break;
                } else {
                    // Any other bmpRes, including an empty one, decodes the inline imageData. This
                    // branch uses a fixed channel list instead of getShareManager, so businessType
                    // and platforms have no effect here.
                    Bitmap bitmap = ParseImageDataHelper.INSTANCE.handleImageData(imageData);
                    if (activity != null) {
                        String[] shareChannels = new String[]{
                                "share_supercall",
                                "share_wechat",
                                "share_wechat_friend",
                                "share_weibo",
                                "share_qq",
                                "share_save_photo"
                        };
                        ShareManager shareManager = new ShareManager(activity, shareChannels);
                        ShareModel shareModel = new ShareModel();
                        shareModel.mediaType = 3;
                        shareModel.setBitmapWithDefault(bitmap, false);
                        shareModel.shareWay = 16;
                        shareModel.hideDialog = "1".equals(showPreview);
                        shareManager.setShareModel(shareModel);
                        shareManager.setShareClickListener(iOnShareClickListener);
                        shareManager.showDefaultShareDialog();
                    }
                    break;
                }
        }

    }

    /**
     * Used only by the screenshot branch. The dialog is always hidden here, whatever showPreview
     * said.
     */
    private void shareBitmap(Context context, Bitmap bitmap) {
        ShareManager shareManager = getShareManager(context);
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.setBitmapWithDefault(bitmap, false);
        shareModel.shareWay = 16;
        shareModel.hideDialog = true;
        shareManager.setShareModel(shareModel);
        shareManager.setShareClickListener(iOnShareClickListener);
        shareManager.showDefaultShareDialog();

    }

    // 将WebView从offsetY开始、高为sharHeight的区域绘制成位图
    private Bitmap getShareBitmap(WebView webview, float offsetY, float sharHeight) {
        // Heights above 1 are scaled from content to view pixels. For example, 879 at scale 2.0
        // gives a 1758-pixel bitmap. A height of 1 or less falls back to the view's full height.
        float realHeight = sharHeight > 1 ? (sharHeight * webview.getScale()) : webview.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), (int) realHeight,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Saved so the user's scroll position can be restored after the off-screen draw.
        int originalScrollY = webview.getScrollY();
        // The offset is scaled the same way as the height; for example, 2121 at scale 2.0 scrolls
        // to 4242.
        int scrollY = (int) (offsetY * webview.getScale());
        // Scrolls to the scaled offset, and moves the canvas up as far, since draw() paints the
        // visible region at its scroll position; so the wanted region lands at the canvas top.
        webview.scrollTo(0, scrollY);
        canvas.translate(0, -scrollY);
        webview.draw(canvas);
        // Scrolls back to the scrollY saved before the scroll above.
        webview.scrollTo(0, originalScrollY);
        return bitmap;
    }
}
