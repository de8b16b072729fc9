/*
 * Exposes static @JsMethod functions to a Hummer JS page: cached page JSON, message types, a trade
 * page id, item filtering, dialogs and the IM avatar. The background-image flow runs
 * showBgImgSelectDialog, then browserAlbum or takePhoto, then uploadBackgroundImage. That step
 * builds JPEG bytes with getBitmapData, wraps them with both getHttpEntity and getRequestBody, and
 * passes them to MyPageNetWorkManager. On a successful upload the new URL is pushed back to JS
 * through the single static hummerContext. setHummerContext must run before an upload finishes, or
 * that JS call is skipped.
 */
package com.evtanix.android.component.mynewpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.IObjectOperator;
import com.evtanix.android.component.messagecenter.HeadImageSelectDialog;
import com.evtanix.android.component.mynewpage.MyNewPageDataRequestManager;
import com.evtanix.android.component.mypages.MyPageNetWorkManager;
import com.evtanix.android.component.personalintroduce.ProgressDialog;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.messagecenter.utils.MsgCenterConstant;
import com.evtanix.ifind.tool.log.config.UserConfigCodeSwitch;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONException;
import org.json.JSONObject;

@Component("MyNewPageJsBridge")
public class MyNewPageJsBridge {

    /**
     * One context shared by every caller. It stays null until setHummerContext runs, and a later
     * call replaces the earlier one.
     */
    private static HummerContext hummerContext;

    public static void setHummerContext(HummerContext context) {
        hummerContext = context;
    }

    @JsMethod("getDefaultJsonContent")
    public static String getDefaultJsonContent() {
        return MyNewPageDataRequestManager.getInstance().readCachedItemsJson();
    }

    @JsMethod("getMsgType")
    public static String getMsgType() {
        return MsgCenterConstant.INSTANCE.getMessageTypes();
    }

    @JsMethod("getTradePageId")
    public static int getTradePageId() {
        // Chooses between two fixed page ids based only on whether the trade session is logged in.
        return TradeMethod.isTradeLoggedIn() ? 2602 : 2601;
    }

    @JsMethod("isNeedFilter")
    public static boolean isNeedFilter(String id) {
        // Example: for id "weixin" and a user who is not allowed, this returns true. An allowed
        // user's "weixin" falls through to the next line, which returns false. Comparing against
        // the literal means a null id is handled without throwing.
        if (!UserConfigCodeSwitch.COMPANION.getInstance().isAllowedUser(MiddlewareProxy.getUserId()) && "weixin".equals(id)) {
            return true;
        }
        // "trade" is filtered only when the offline tip should not be shown. Any other id,
        // including null, gives false.
        return "trade".equals(id) && !WeituoOfflineManager.Companion.getInstance().shouldShowOfflineTip();
    }

    @JsMethod("showDialog")
    public static void showDialog(String type) {
        // Any type other than "ifind" or "ruzhu", including null, does nothing.
        if ("ifind".equals(type)) {
            HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(MiddlewareProxy.getAppContext());
        } else if ("ruzhu".equals(type)) {
            MiddlewareProxy.loginThenEnter(new OnGotEntryStatusListener() {
                @Override
                public void onGotEntryStatus(boolean isAHGpSupported) {
                }

                @Override
                public void onGotEntryError(String result) {
                }
            });
        }
    }

    @JsMethod("updateIMAvatar")
    public static void updateIMAvatar(String avatar) {
        // The value is passed through unchanged, so a call from JS with no argument sets a null
        // avatar.
        IMUserInfo.getInstance().setAvatar(avatar);
    }

    private static void browserAlbum(final Context context) {
        // crop to a 2:1 image of 720x360
        Map<String, Object> otherInfos = new HashMap<>();
        otherInfos.put("aspectX", 20);
        otherInfos.put("aspectY", 10);
        otherInfos.put("outputX", 720);
        otherInfos.put("outputY", 360);
        otherInfos.put("cropType", "1");
        // The callback runs only for a non-null path. If the bitmap fails to decode, it arrives as
        // null, and uploadBackgroundImage then dismisses its dialog without uploading.
        CameraHelper.startAlbumPicker(context, true, otherInfos, new CameraHelper.CameraBackListener() {

            @Override
            public void sucess(String picPath) {
                if (picPath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    CameraHelper.cameraBackListener = null;
                    uploadBackgroundImage(bitmap);
                }
            }
        });
    }

    @JsMethod("showBgImgSelectDialog")
    public static void showBgImgSelectDialog() {
        // With no current activity there is nothing to attach a dialog to, so the call does
        // nothing and reports nothing back to JS.
        final Context context = MiddlewareProxy.getCurrentActivity2();
        if (context == null) {
            return;
        }
        final HeadImageSelectDialog headImageSelectDialog = new HeadImageSelectDialog(context, true, context.getString(R.string.change_bg_img));
        headImageSelectDialog.showDialog();
        headImageSelectDialog.setOnHeadSelectImgClickListener(new HeadImageSelectDialog.OnHeadSelectImgClickListener() {
            @Override
            public void onSelectImgClick(int index) {
                // Index 0 opens the album and index 1 opens the camera; any other index is
                // ignored.
                switch (index) {
                    case 0:
                        browserAlbum(context);
                        break;
                    case 1:
                        takePhoto(context);
                        break;
                }
            }
        });
    }

    private static void takePhoto(Context context) {
        // crop to a 2:1 image of 720x360
        Map<String, Object> otherInfos = new HashMap<>();
        otherInfos.put("aspectX", 20);
        otherInfos.put("aspectY", 10);
        otherInfos.put("outputX", 720);
        otherInfos.put("outputY", 360);
        otherInfos.put("cropType", "1");
        CameraHelper.startCamera(context, true, otherInfos, new CameraHelper.CameraBackListener() {

            @Override
            public void sucess(String picPath) {
                if (picPath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    CameraHelper.cameraBackListener = null;
                    uploadBackgroundImage(bitmap);
                }
            }
        });
    }

    /**
     * Returns null for a null bitmap, which uploadBackgroundImage treats as a failed decode.
     */
    private static byte[] getBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The bitmap is forced to 720x360 whatever size the crop returned. A 1440x720 result is
        // halved evenly, but a non-2:1 image would be stretched. The result is then encoded as
        // JPEG at quality 80.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 720, 360, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    // multipart entity for the HttpClient upload path
    private static MultipartEntity getHttpEntity(byte[] data) {
        // There is no null check here; the only caller returns early on null data before building
        // this entity.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ByteArrayBody bodyData = new ByteArrayBody(data, "image.jpg");
        entity.addPart("image", bodyData);
        return entity;
    }

    // multipart body for the OkHttp upload path
    private static RequestBody getRequestBody(byte[] data) {
        if (data == null) {
            return null;
        }
        // Both builders wrap the same bytes as an "image" part with file name image.jpg, so
        // whichever body the network manager sends carries the same payload.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        return new MultipartBody.Builder()
                .setType(MultipartBody.e)
                .addFormDataPart("image", "image.jpg", fileBody)
                .build();
    }

    private static void uploadBackgroundImage(Bitmap bitmap) {
        // Looks up the current activity again, which may differ from the one that showed the
        // selection dialog.
        Context context = MiddlewareProxy.getCurrentActivity2();
        if (context == null) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(context);
        // The dialog is later updated with true and a success or failure message from the HTTP
        // callback, or dismissed if the request does not start.
        progressDialog.updateDialog(false, context.getString(R.string.uploading_bg_img));
        byte[] data = getBitmapData(bitmap);
        // Dismisses the progress dialog and returns when the image could not be decoded.
        if (data == null) {
            progressDialog.dismissDialog();
            return;
        }
        boolean success = MyPageNetWorkManager.uploadBackgroundImage(
                getHttpEntity(data),
                getRequestBody(data),
                new IHttpNofity() {
                    @Override
                    public void NotifyHttpFinish(int index, Object object, int httpStatusCode) {
                        // Any status other than 200 is reported as a failed upload.
                        if (httpStatusCode == HttpURLConnection.HTTP_OK) {
                            String imgUrl = null;
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                // optString returns an empty string when "url" is absent. The JS
                                // function is still called in that case, with the empty value.
                                imgUrl = jsonObject.optString("url");
                                if (hummerContext != null) {
                                    IObjectOperator objectOperator = hummerContext.s();
                                    if (objectOperator != null) {
                                        objectOperator.callFunction("updateTopBackgroundImg", imgUrl);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An empty value covers both cases: the response had no "url", or
                            // parsing failed and imgUrl stayed null.
                            if (TextUtils.isEmpty(imgUrl)) {
                                progressDialog.setSuccess(false);
                                progressDialog.updateDialog(true, context.getString(R.string.upload_fail));
                            } else {
                                progressDialog.setSuccess(true);
                                progressDialog.updateDialog(true, context.getString(R.string.text_upload_success));
                            }
                        } else {
                            progressDialog.setSuccess(false);
                            progressDialog.updateDialog(true, context.getString(R.string.upload_fail));
                        }
                    }

                    @Override
                    public Object onParse(int index, String content) {
                        return null;
                    }

                    @Override
                    public HttpEntity getRequestParams(int index) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int tag) {
                        return null;
                    }
                }
        );
        // A false return dismisses the progress dialog at once. On true the dialog stays open
        // until NotifyHttpFinish updates it.
        if (!success) {
            progressDialog.dismissDialog();
        }
    }
}
