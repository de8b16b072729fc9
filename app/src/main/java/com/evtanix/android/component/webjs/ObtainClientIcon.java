/*
 * Answers web page requests for an image as Base64 text. onEventAction parses the JSON message and
 * routes reqType "avatar" to handleAvatarEvent and "QRCodeImage" to handleQRImgEvent; any other
 * type gets no reply. Both handlers turn a bitmap into text through getBase64String, which picks a
 * compression format from the requested mime, shrinks the image with compressBitmap and encodes
 * it. responseToWeb then wraps the text with the current user id and delivers it through
 * onActionCallBack on the WebView's thread. Every method first asks the Robust PatchProxy whether
 * a patch replaces it, and if one does, returns the patched result instead of running its own
 * body.
 */
package com.evtanix.android.component.webjs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ObtainClientIcon extends PrinterJavaScriptInterface {

    private static final String TAG = "ObtainClientIcon";

    //reqtype类型
    private static final String REQ_TYPE_AVATAR = "avatar";
    private static final String REQ_TYPE_QRIMG = "QRCodeImage";

    //json字段
    private static final String JSON_KEY_USERID = "userId";
    private static final String JSON_KEY_MIME = "iconMiMe";
    private static final String JSON_KEY_QRCODE = "QRCode";
    private static final String JSON_KEY_QRURL = "QRCodeUrl";
    private static final String JSON_KEY_SHAREACTION = "shareAction";
    private static final String JSON_KEY_REQTYPE = "reqType";

    //mime类型
    private static final String MIME_TYPE_PNG = "png";
    private static final String MIME_TYPE_JPG = "jpg";

    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_WIDTH = "width";

    //头像大小
    private static final int UPLOAD_PIC_MAX_SIZE = 100;
    /**
     * The 100 KB limit above is compared in whole kilobytes; QUALITY_100 is the first encoding
     * pass and QUALITY_30 the single retry used when that pass is over the limit, with no further
     * step.
     */
    private static final int QUALITY_100 = 100;
    private static final int QUALITY_30 = 30;

    private static final String JSON_RES_KEY_DATA = "iconData";

    /**
     * Robust fills this static hook when a patch for this class is installed; until then each
     * isSupport check fails and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析json，拿到头像base64string
     */
    private String getBase64StringFromBitmap(JSONObject jObject, Bitmap bitmap){
        if(PatchProxy.isSupport(new Object[]{jObject, bitmap}, this, changeQuickRedirect, false, 37913, new Class[]{JSONObject.class, Bitmap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jObject, bitmap}, this, changeQuickRedirect, false, 37913, new Class[]{JSONObject.class, Bitmap.class}, String.class);
        }
        //解析json
        String userId = jObject.optString(JSON_KEY_USERID);
        // optString returns an empty string for a missing key instead of throwing, so a request
        // without iconMiMe still works and falls back to JPEG in getCompressFormat.
        String iconmii = jObject.optString(JSON_KEY_MIME);
        String width = jObject.optString(JSON_KEY_WIDTH);
        String height = jObject.optString(JSON_KEY_HEIGHT);

        //获得图片的base64
        String base64Str = "";
        // Image data is produced only when a bitmap is present and the request's userId equals the
        // logged-in trade user's id; otherwise the empty string set above is returned and the
        // caller still replies, just with no data.
        if(null != bitmap && TextUtils.equals(userId, TradeProxy.getUserId())) {

            //获取指定图片格式的base64
            if(StringUtils.isNumeric(width) && StringUtils.isNumeric(height)){
                //指定宽高
                Bitmap cubeBitmap = bitmap;
                // Scaling writes to cubeBitmap and leaves the bitmap parameter as it was; both
                // width and height must pass StringUtils.isNumeric, and if either fails the
                // original bitmap is encoded at its own size.
                cubeBitmap = BitmapUtils.scaleBitmap(cubeBitmap, Integer.parseInt(width), Integer.parseInt(height));
                base64Str = getBase64String(cubeBitmap, iconmii);
            }
            else{
                //直接将原图转换成头像bitmap
                base64Str = getBase64String(bitmap, iconmii);
            }
        }
        return base64Str;
    }

    /**
     * 将结果回调给网页
     */
    private void responseToWeb(WebView webview, final String base64Str) throws JSONException {
        if(PatchProxy.isSupport(new Object[]{webview, base64Str}, this, changeQuickRedirect, false, 37912, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, base64Str}, this, changeQuickRedirect, false, 37912, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        // The reply always carries the logged-in user's id rather than the id sent in the request,
        // along with the Base64 text, which may be empty.
        final JSONObject respObject = new JSONObject();
        respObject.put(JSON_RES_KEY_DATA, base64Str);
        respObject.put(JSON_KEY_USERID, TradeProxy.getUserId());
        Log.i(TAG, "ObtainClientIcon_handleAvatarEvent() called with: jObject = [" + respObject.toString() + "]");
        if(webview != null){
            // Posting to the WebView's queue makes onActionCallBack run on that view's thread;
            // with a null WebView the reply is built and logged but never delivered.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 37917, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 37917, new Class[0], Void.TYPE);
                        return;
                    }
                    onActionCallBack(respObject);
                }
            });
        }
    }

    private void handleAvatarEvent(final JSONObject jObject, WebView webview) {
        if(PatchProxy.isSupport(new Object[]{jObject, webview}, this, changeQuickRedirect, false, 37911, new Class[]{JSONObject.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jObject, webview}, this, changeQuickRedirect, false, 37911, new Class[]{JSONObject.class, WebView.class}, Void.TYPE);
            return;
        }
        // A JSONException from building the reply is caught and logged here, so it never reaches
        // onEventAction.
        try {
            String base64Str = getBase64StringFromBitmap(jObject, null);
            responseToWeb(webview, base64Str);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 获取二维码图片
     */
    private void handleQRImgEvent(JSONObject jObject, final WebView webview) throws JSONException {
        if(PatchProxy.isSupport(new Object[]{jObject, webview}, this, changeQuickRedirect, false, 37910, new Class[]{JSONObject.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jObject, webview}, this, changeQuickRedirect, false, 37910, new Class[]{JSONObject.class, WebView.class}, Void.TYPE);
            return;
        }
        //获取二维码的shareAction
        JSONObject jsonObject = jObject.optJSONObject(JSON_KEY_QRCODE);
        // A request without a QRCode object gets an empty one, so the optString reads below yield
        // empty strings instead of failing.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String shareAction = jsonObject.optString(JSON_KEY_SHAREACTION);
        String QRUrl = jsonObject.optString(JSON_KEY_QRURL);

        String picType = jObject.optString(JSON_KEY_MIME);

        // The bitmap always comes from the bundled account_icon_code drawable, whatever the
        // request contains, so only the mime value changes the output; the cast requires that
        // resource to load as a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) HXCommonContext.getContext().getResources().getDrawable(R.drawable.account_icon_code)).getBitmap();

        //获得二维码的base64string
        String base64Str = getBase64String(bitmap, picType);
        // Unlike the avatar path, a JSONException from responseToWeb propagates to the catch in
        // onEventAction.
        responseToWeb(webview, base64Str);
    }

    private String getBase64String(Bitmap bitmap, String iconMime) {
        if(PatchProxy.isSupport(new Object[]{bitmap, iconMime}, this, changeQuickRedirect, false, 37914, new Class[]{Bitmap.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap, iconMime}, this, changeQuickRedirect, false, 37914, new Class[]{Bitmap.class, String.class}, String.class);
        }
        // Compresses in the format chosen from iconMime, then encodes with NO_WRAP so the Base64
        // text has no line breaks and can sit directly in the JSON reply.
        ByteArrayOutputStream byteArrayOutputStream = compressBitmap(bitmap, getCompressFormat(iconMime));
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64Str = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        return base64Str;
    }

    /**
     * 图片格式转换
     */
    @NonNull
    private Bitmap.CompressFormat getCompressFormat(String iconMime) {
        if(PatchProxy.isSupport(new Object[]{iconMime}, this, changeQuickRedirect, false, 37915, new Class[]{String.class}, Bitmap.CompressFormat.class)) {
            return (Bitmap.CompressFormat) PatchProxy.accessDispatch(new Object[]{iconMime}, this, changeQuickRedirect, false, 37915, new Class[]{String.class}, Bitmap.CompressFormat.class);
        }
        // JPEG is the default; only the exact lowercase strings "jpg" and "png" are recognised, so
        // "PNG", "gif" or an empty value all yield JPEG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if(!TextUtils.isEmpty(iconMime)){
            if(TextUtils.equals(iconMime, MIME_TYPE_JPG)){
                format = Bitmap.CompressFormat.JPEG;
            }
            else if(TextUtils.equals(iconMime, MIME_TYPE_PNG)){
                format = Bitmap.CompressFormat.PNG;
            }
        }
        return format;
    }

    /**
     * 压缩图片
     */
    private ByteArrayOutputStream compressBitmap(Bitmap bmp, Bitmap.CompressFormat format) {
        if(PatchProxy.isSupport(new Object[]{bmp, format}, this, changeQuickRedirect, false, 37916, new Class[]{Bitmap.class, Bitmap.CompressFormat.class}, ByteArrayOutputStream.class)) {
            return (ByteArrayOutputStream) PatchProxy.accessDispatch(new Object[]{bmp, format}, this, changeQuickRedirect, false, 37916, new Class[]{Bitmap.class, Bitmap.CompressFormat.class}, ByteArrayOutputStream.class);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩
        bmp.compress(format, QUALITY_100, baos);
        // Size is measured in whole kilobytes by integer division: 103,423 bytes gives 100 and the
        // first pass is kept, while 103,424 bytes gives 101 and triggers the retry.
        byte[] data = baos.toByteArray();
        int size = data.length / 1024;
        if (size > UPLOAD_PIC_MAX_SIZE) {//大于100kb时压缩
            // reset empties the stream so the retry replaces the first output instead of being
            // appended to it; Android ignores the quality value for PNG, so the retry does not
            // shrink PNG output.
            baos.reset();
            bmp.compress(format, QUALITY_30, baos);
        }
        return baos;
    }


    @Override
    public void onEventAction(final WebView webview, String action, String jsonStr) {
        if(PatchProxy.isSupport(new Object[]{webview, action, jsonStr}, this, changeQuickRedirect, false, 37909, new Class[]{WebView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, action, jsonStr}, this, changeQuickRedirect, false, 37909, new Class[]{WebView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The superclass handler runs before anything is parsed; an empty or null jsonStr then
        // ends the call with no reply.
        super.onEventAction(webview, action, jsonStr);
        Log.i(TAG, "ObtainClientIcon_onEventAction() called with: webview = [" + webview + "], callbackId = [" + action + "], message = [" + jsonStr + "]");
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(jsonStr);
                //请求type，根据reqtype进行对应的操作
                String reqType = jObject.optString(JSON_KEY_REQTYPE);
                Log.i(TAG, "ObtainClientIcon_onEventAction(): request Type is : " + reqType);

                // reqType is matched exactly and case-sensitively, so an unknown or missing type
                // sends nothing back.
                if(TextUtils.equals(reqType, REQ_TYPE_AVATAR)){//获取头像的base64string
                    handleAvatarEvent(jObject, webview);
                }
                else if(TextUtils.equals(reqType, REQ_TYPE_QRIMG)){//获取二维码图片
                    handleQRImgEvent(jObject, webview);

                }
            } catch (JSONException e) {
                // Both a malformed jsonStr and a JSONException thrown by handleQRImgEvent end here
                // and are only logged, so the page gets no reply.
                Log.i(TAG, "ObtainClientIcon_onEventAction() : json exception : " + e.getMessage());
                Log.printStackTrace(e);
            }
        }
    }
}
