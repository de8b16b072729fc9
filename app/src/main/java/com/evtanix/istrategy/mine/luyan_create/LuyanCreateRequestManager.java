/*
 * Builds and sends HTTP requests that create, edit, fetch and delete a record, using endpoint URLs
 * looked up by name through MiddlewareProxy, and reports each outcome to a callback supplied by
 * the caller. Create and edit build the same multipart form twice, once as an Apache
 * MultipartEntity and once as an OkHttp RequestBody, using the text and file helpers below, and
 * hand both to EQHttpManager in an HttpTransmitParamModel. Detail and delete fill a URL template
 * with their ids and issue a plain request. Each kind of request keeps its latest id in a field,
 * so a new request of that kind, or cancelRequests, cancels the pending one first; create and edit
 * share one field. Every response handler reads the JSON "errno" field and treats zero or above as
 * success.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.content.Context;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.model.HttpTransmitParamModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演创建http请求管理器
 *
 */
public class LuyanCreateRequestManager {
    private static String TAG = "LuyanCreateRequestManager";
    /**
     * Shared by every PatchProxy.proxy call in this class, including those inside the anonymous
     * notifiers; each call passes it together with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public LuyanCreateRequestManager(Context context) {
        this.context = context;
    }

    /**
     * Receives create and edit outcomes: true with errno "1" when the server errno is zero or
     * more, otherwise false with the server's errno text, or "-1" when there was no response or it
     * was not valid JSON.
     */
    public interface LuyanSubmitCallBack {
        public void onSubmitResult(boolean success, String errno);
    }

    /**
     * Receives the parsed errno and the "data" object; data is null for a negative errno, for a
     * missing or unparseable response (errno -1), or when "data" is absent or not an object.
     */
    public interface LuyanDetailCallBack {
        public void onDetailResult(int errno, JSONObject data);
    }

    /**
     * Reports true only when the response parses and its errno is zero or more.
     */
    public interface LuyanDeleteCallBack {
        public void onDeleteResult(boolean success);
    }

    /**
     * Each field holds the id of the latest request of one kind so that request can be cancelled;
     * -1 means none has been issued yet. createLuyan and editLuyan both write submitRequestId.
     */
    private int submitRequestId = -1;
    private int detailRequestId = -1;
    private int deleteRequestId = -1;

    /**
     * Uploads a new record made of five text fields plus an optional image and PDF; each file is
     * sent only if it exists on disk.
     */
    public void createLuyan(String title, String type,
                            String time, String userIntroduction, String roadshowIntroduction,
                            final String pdfFilePath, final File imgFile,
                            final LuyanSubmitCallBack callBack) {
        // When PatchProxy reports the call as handled, the method returns without doing its own
        // work; the same check opens every method here.
        if (PatchProxy.proxy(new Object[]{title, type, time, userIntroduction, roadshowIntroduction, pdfFilePath, imgFile, callBack}, this, changeQuickRedirect, false, 102289, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, File.class, LuyanSubmitCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = MiddlewareProxy.getUrlByName("luyan_create_new");
        // The form is built twice with the same field names, once for OkHttp and once for Apache
        // HttpMime, and both copies are set on paramModel below.
        MultipartBody.Builder formdataBuilder = buildTextBuilder(title, type, time, userIntroduction, roadshowIntroduction);
        MultipartEntity httpEntity = buildTextEntity(title, type, time, userIntroduction, roadshowIntroduction);
        File pdfFile = new File(pdfFilePath);
        // addFileParts returns the entity it filled, or a new one if buildTextEntity returned
        // null, so its result has to be reassigned.
        httpEntity = addFileParts(httpEntity, imgFile, pdfFile);
        RequestBody body = buildFileRequestBody(formdataBuilder, imgFile, pdfFile);

        // Cancels the previous create or edit by its stored id before a new id replaces it.
        EQHttpManager.cancelHttpRequest(submitRequestId);

        // NotifyHttpFinish dismisses this progress dialog as its first step, whatever the outcome.
        MiddlewareProxy.showProgress();
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(url);
        paramModel.setEntity(httpEntity);
        paramModel.setRequestBody(body);
        // Connect and read timeouts are 8000 ms here; editLuyan uses 20000 ms.
        paramModel.setConnTimeout(8000);
        paramModel.setSoTimeout(8000);
        paramModel.setContext(PublicInterface.getContext());
        paramModel.setNotify(new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 102297, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.cancelProgressDialog();
                try {
                    // Example: {"errno":"0"} parses to 0 and reports success; {"errno":"-3"}
                    // reports failure with "-3"; a body without errno falls back to "-1" and
                    // fails. A null ret or a JSONException skips ahead to the final failure call.
                    if (ret != null) {
                        JSONObject jObj = new JSONObject(String.valueOf(ret));
                        String errno = jObj.optString("errno", "-1");
                        int intValue = Integer.parseInt(errno);
                        if (intValue >= 0) {
                            if (callBack != null) {
                                // The server's errno is not passed on success; callers always
                                // receive "1".
                                callBack.onSubmitResult(true, "1");
                            }
                            return;
                        } else if (callBack != null) {
                            callBack.onSubmitResult(false, errno);
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only when ret is null or the JSON could not be parsed, because every
                // parsed branch returns.
                if (callBack != null) {
                    callBack.onSubmitResult(false, "-1");
                }
            }

            @Override
            public Object onParse(int nIndex, String ret) {
                return null;
            }

            @Override
            public Object onProcessControl(int nIndex) {
                return null;
            }
        });

        // The id returned by submitRequest is the one cancelled by the next create, edit or
        // cancelRequests.
        submitRequestId = EQHttpManager.getInstance().submitRequest(paramModel);
    }

    /**
     * Updates an existing record identified by roadShowNum, seq and gid. It sends the same text
     * and file parts as createLuyan, with desc going into user_introduction and content into
     * roadshow_introduction.
     */
    public void editLuyan(String title, String type,
                          String time, String desc, String content,
                          String roadShowNum,String seq,String gid,
                          final String pdfFilePath, final File imgFile, boolean deleteFile,
                          final LuyanSubmitCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{title, type, time, desc, content, roadShowNum, seq, gid, pdfFilePath, imgFile, new Byte(deleteFile ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, 102288, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, File.class, Boolean.TYPE, LuyanSubmitCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = MiddlewareProxy.getUrlByName("luyan_edit_url");
        // deleteFile is sent as the text "1" or "0" in the delete_attachment field.
        String deleteAttachment = "0";
        if (deleteFile) {
            deleteAttachment = "1";
        }
        MultipartBody.Builder formdataBuilder = buildTextBuilder(title, type, time, desc, content);
        MultipartEntity httpEntity = buildTextEntity(title, type, time, desc, content);
        try {
            // The helpers return PatchProxy's result when the call is handled, and that result can
            // be null, so fresh containers are created before the id fields are added.
            if (httpEntity == null) {
                httpEntity = new MultipartEntity();
            }
            if (formdataBuilder == null) {
                formdataBuilder = new MultipartBody.Builder();
            }
            // The same four fields go into both forms so the two copies stay identical.
            httpEntity.addPart("roadShowNum", new StringBody(roadShowNum, Charset.forName("UTF-8")));
            httpEntity.addPart("seq", new StringBody(seq, Charset.forName("UTF-8")));
            httpEntity.addPart("gid", new StringBody(gid, Charset.forName("UTF-8")));
            httpEntity.addPart("delete_attachment", new StringBody(deleteAttachment, Charset.forName("UTF-8")));
            formdataBuilder.addFormDataPart("roadShowNum", roadShowNum);
            formdataBuilder.addFormDataPart("seq", seq);
            formdataBuilder.addFormDataPart("gid", gid);
            formdataBuilder.addFormDataPart("delete_attachment", deleteAttachment);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        File pdfFile = new File(pdfFilePath);
        httpEntity = addFileParts(httpEntity, imgFile, pdfFile);
        RequestBody body = buildFileRequestBody(formdataBuilder, imgFile, pdfFile);

        EQHttpManager.cancelHttpRequest(submitRequestId);

        MiddlewareProxy.showProgress();
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(url);
        paramModel.setEntity(httpEntity);
        paramModel.setRequestBody(body);
        // The timeouts here are 20000 ms, longer than the 8000 ms used by the other requests.
        paramModel.setConnTimeout(20000);
        paramModel.setSoTimeout(20000);
        paramModel.setContext(PublicInterface.getContext());
        paramModel.setNotify(new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 102296, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.cancelProgressDialog();
                try {
                    // Same errno handling as in createLuyan: zero or more succeeds with "1", a
                    // negative value fails with the server's text, and a missing or unparseable
                    // response fails with "-1".
                    if (ret != null) {
                        JSONObject jObj = new JSONObject(String.valueOf(ret));
                        String errno = jObj.optString("errno", "-1");
                        int intValue = Integer.parseInt(errno);
                        if (intValue >= 0) {
                            if (callBack != null) {
                                callBack.onSubmitResult(true, "1");
                            }
                            return;
                        } else if (callBack != null) {
                            callBack.onSubmitResult(false, errno);
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onSubmitResult(false, "-1");
                }
            }

            @Override
            public Object onParse(int nIndex, String ret) {
                return null;
            }

            @Override
            public Object onProcessControl(int nIndex) {
                return null;
            }
        });

        submitRequestId = EQHttpManager.getInstance().submitRequest(paramModel);
    }

    /**
     * Fetches the details of one record; the named URL is a format template whose three
     * placeholders are filled in the order id, gid, seq.
     */
    public void queryDetail(String id,String gid,String seq,final LuyanDetailCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{id, gid, seq, callBack}, this, changeQuickRedirect, false, 102294, new Class[]{String.class, String.class, String.class, LuyanDetailCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = MiddlewareProxy.getUrlByName("luyan_detail");
        url = String.format(url, id,gid,seq);

        // Cancels the previous detail request, so detailRequestId tracks only the newest one.
        EQHttpManager.cancelHttpRequest(detailRequestId);
        EQHttpReqContent httpReqContent = new EQHttpReqContent(url);
        MiddlewareProxy.showProgress();
        detailRequestId = EQHttpManager.request(httpReqContent, null, 8000, MiddlewareProxy.getAppContext(), new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 102298, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.cancelProgressDialog();
                try {
                    if (ret != null) {
                        JSONObject jObj = new JSONObject(String.valueOf(ret));
                        String errno = jObj.optString("errno", "-1");
                        int intValue = Integer.parseInt(errno);
                        if (intValue >= 0) {
                            // optJSONObject yields null when "data" is missing or not an object,
                            // so callers must handle null data even when errno shows success.
                            JSONObject data = jObj.optJSONObject("data");

                            if (callBack != null) {
                                callBack.onDetailResult(Integer.parseInt(errno),data);
                            }
                            return;
                        } else if (callBack != null) {
                            // For a negative errno, the numeric code is passed with null data.
                            callBack.onDetailResult(Integer.parseInt(errno), null);
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    // Here -1 means no response or invalid JSON, the same code a parsed body
                    // without errno produces.
                    callBack.onDetailResult(-1, null);
                }
            }

            @Override
            public Object onParse(int nIndex, String ret) {
                return null;
            }

            @Override
            public Object onProcessControl(int nIndex) {
                return null;
            }
        });
    }

    /**
     * Deletes a record; the URL template's placeholders are filled in the order roadShowNum, id,
     * seq, which differs from the parameter order.
     */
    public void deleteLuyan(String roadShowNum,String seq,String id,final LuyanDeleteCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{roadShowNum, seq, id, callBack}, this, changeQuickRedirect, false, 102295, new Class[]{String.class, String.class, String.class, LuyanDeleteCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = MiddlewareProxy.getUrlByName("luyan_delete_url");
        url = String.format(url, roadShowNum,id,seq);

        // Cancels the previous delete by its stored id before issuing a new one.
        EQHttpManager.cancelHttpRequest(deleteRequestId);
        EQHttpReqContent httpReqContent = new EQHttpReqContent(url);
        // The returned id is stored in deleteRequestId.
        deleteRequestId = EQHttpManager.request(httpReqContent, null, 8000, MiddlewareProxy.getAppContext(), new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 102299, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other handlers, this one neither shows nor dismisses a progress
                // dialog, and it reduces the outcome to a boolean.
                try {
                    if (ret != null) {
                        JSONObject jObj = new JSONObject(String.valueOf(ret));
                        String errno = jObj.optString("errno", "-1");
                        int intValue = Integer.parseInt(errno);
                        if (intValue >= 0) {
                            if (callBack != null) {
                                callBack.onDeleteResult(true);
                            }
                            return;
                        } else if (callBack != null) {
                            callBack.onDeleteResult(false);
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onDeleteResult(false);
                }
            }

            @Override
            public Object onParse(int nIndex, String ret) {
                return null;
            }

            @Override
            public Object onProcessControl(int nIndex) {
                return null;
            }
        });
    }

    private MultipartEntity addFileParts(MultipartEntity mHttpEntity, File imgFile, File pdfFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mHttpEntity, imgFile, pdfFile}, this, changeQuickRedirect, false, 102292, new Class[]{MultipartEntity.class, File.class, File.class}, MultipartEntity.class);
        if (result.isSupported) {
            return (MultipartEntity) result.result;
        }
        // Covers a null entity, for example from a buildTextEntity call handled by PatchProxy,
        // using the same browser-compatible UTF-8 mode.
        if (mHttpEntity == null) {
            mHttpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
        }
        if (imgFile != null && imgFile.exists()) {
            FileBody img = new FileBody(imgFile, "image/*");
            mHttpEntity.addPart("img", img);
        }

        if (pdfFile != null && pdfFile.exists()) {
            FileBody attachmentFile = new FileBody(pdfFile);
            mHttpEntity.addPart("attachment", attachmentFile);
        }
        return mHttpEntity;
    }

    /**
     * Builds the Apache form with five text parts; giving each StringBody the UTF-8 charset keeps
     * non-ASCII text intact.
     */
    private MultipartEntity buildTextEntity(String title, String type, String time, String userIntroduction, String roadshowIntroduction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, type, time, userIntroduction, roadshowIntroduction}, this, changeQuickRedirect, false, 102290, new Class[]{String.class, String.class, String.class, String.class, String.class}, MultipartEntity.class);
        if (result.isSupported) {
            return (MultipartEntity) result.result;
        }
        // addFileParts uses the same BROWSER_COMPATIBLE mode and UTF-8 charset when it has to
        // create the entity itself.
        MultipartEntity httpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
        try {
            httpEntity.addPart("title", new StringBody(title, Charset.forName("UTF-8")));
            httpEntity.addPart("time", new StringBody(time, Charset.forName("UTF-8")));
            httpEntity.addPart("type", new StringBody(type, Charset.forName("UTF-8")));
            httpEntity.addPart("user_introduction", new StringBody(userIntroduction, Charset.forName("UTF-8")));
            httpEntity.addPart("roadshow_introduction", new StringBody(roadshowIntroduction, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpEntity;
    }

    /**
     * Completes the OkHttp form by appending the same optional files and then builds it, so the
     * text parts must already be in the builder.
     */
    private RequestBody buildFileRequestBody(MultipartBody.Builder formdataBuilder, File imgFile, File pdfFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formdataBuilder, imgFile, pdfFile}, this, changeQuickRedirect, false, 102293, new Class[]{MultipartBody.Builder.class, File.class, File.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        if (formdataBuilder == null) {
            formdataBuilder = new MultipartBody.Builder();
        }
        if (imgFile != null && imgFile.exists()) {
            RequestBody requestImg = RequestBody.create(MediaType.parse("image/*"), imgFile);
            formdataBuilder.addFormDataPart("img", imgFile.getName(), requestImg);
        }

        if (pdfFile != null && pdfFile.exists()) {
            formdataBuilder.addFormDataPart("attachment", "luyan.pdf", RequestBody.create(MediaType.parse("application/*"), pdfFile));
        }
        // Setting FORM here also covers a builder created by the null fallback above, which OkHttp
        // would otherwise send as multipart/mixed.
        return formdataBuilder.setType(MultipartBody.FORM).build();
    }

    /**
     * Starts the OkHttp form with the five text fields, using the same names and order as
     * buildTextEntity, and returns the builder unbuilt so callers can add more parts.
     */
    private MultipartBody.Builder buildTextBuilder(String title, String type, String time, String userIntroduction, String roadshowIntroduction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, type, time, userIntroduction, roadshowIntroduction}, this, changeQuickRedirect, false, 102291, new Class[]{String.class, String.class, String.class, String.class, String.class}, MultipartBody.Builder.class);
        if (result.isSupported) {
            return (MultipartBody.Builder) result.result;
        }
        MultipartBody.Builder mBuider = new MultipartBody.Builder().setType(MultipartBody.FORM);
        mBuider.addFormDataPart("title", title);
        mBuider.addFormDataPart("time", time);
        mBuider.addFormDataPart("type", type);
        mBuider.addFormDataPart("user_introduction", userIntroduction);
        mBuider.addFormDataPart("roadshow_introduction", roadshowIntroduction);
        return mBuider;
    }

    /**
     * Cancels the latest request of each kind by its stored id; a kind never issued still holds
     * -1, and the ids are not reset afterwards.
     */
    public void cancelRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQHttpManager.cancelHttpRequest(submitRequestId);
        EQHttpManager.cancelHttpRequest(detailRequestId);
        EQHttpManager.cancelHttpRequest(deleteRequestId);
    }
}
