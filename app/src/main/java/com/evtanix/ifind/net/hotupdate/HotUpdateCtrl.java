/*
 * Checks a remote server for a newer app version or a newer resource bundle (the "engine code"),
 * then downloads, verifies and unpacks that bundle into the app's files directory. A caller gets
 * the shared instance, sets its listeners, then calls configure or configureWithExtUrl, which
 * posts a JSON request. NotifyHttpFinish receives the reply, retries once on a backup URL, and
 * hands the body to handleResponse. handleResponse parses it into the shared _updateModel,
 * compares it with the installed version and engine code, and either shows a store dialog or
 * starts the download thread. The downloader's listener reports progress, failure or completion;
 * on completion the archive is renamed, MD5-checked and unzipped, and the new engine code is
 * saved, with listener return values deciding whether this class shows its own dialogs.
 */
package com.evtanix.ifind.net.hotupdate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.HttpMethod;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.net.R;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.date.Utils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.manager.EngineCodeManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.model.HttpTransmitParamModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the HTTP notify callback so the request submitted in sendRequest reports back to
 * NotifyHttpFinish on this same object.
 */
public class HotUpdateCtrl implements IHttpNofity{

    private static final String LOG_TAG = "HotUpdateCtrl";

    /**
     * Passed to every PatchProxy.proxy call below; whenever a call reports isSupported, the method
     * returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Holds the id returned by submitRequest; NotifyHttpFinish ignores any callback whose index
     * differs, so only the reply to the latest request is handled.
     */
    private int requestId;//请求ID号
    private IHotUpdateListener listener;
    private IHotUpdateResultListener resultListener;
    /**
     * The downloaded archive is named foreFileName + engineCode + backFileName; with the defaults
     * and engine code "12" that is "engine_12" followed by backFileName, plus CACHE_SUFFIX while
     * downloading.
     */
    private String backFileName = "_HongFeng.bundle.zip";
    private String foreFileName = "engine_";
    private String mainUrl = null;
    /**
     * Set only by configureWithExtUrl when it gets a non-empty URL; NotifyHttpFinish uses it for a
     * single retry.
     */
    private String backupUrl = null;
    /**
     * Sent as the "keyWord" field of the default request body; ignored when requestFormat is set.
     */
    private String keyWord = "网贷APP";
    private String cookie = null;
    /**
     * Set once the backup URL has been tried; no method here clears it, so the backup is used at
     * most once per instance.
     */
    private boolean retried = false;
    /**
     * Passed as the connection timeout of each request; reset restores 8000.
     */
    private int timeOut = 8000;
    /**
     * When true, parseModel overwrites the server's silenceUpdate with "1", which relabels the
     * cancel button as exit and makes the version dialog end the process.
     */
    private boolean forceSilence = false;


    public final static String BASE_RES_DIR = "/baseres/";
    /**
     * Filled as filesDir + "/baseres/"; the trailing slash matters because unzipFile and finish
     * build paths by plain string concatenation.
     */
    private String resDir;

    /**
     * Static, so the dialogs outlive any one instance; reset only clears these references.
     */
    private static CustomDialog updateDialog;
    private static CustomDialog downloadDialog;

    private static HotUpdateCtrl _instance = null;
    /**
     * Latest parsed server reply; read later by dialog callbacks and by download callbacks on
     * other threads, which is why each use checks it for null.
     */
    private HotUpdateModel _updateModel;
    private HttpDownLoad _downloader;

    /**
     * Every server flag is tested with FLAG_TRUE.equals(...), so a missing, empty or null flag
     * counts as false.
     */
    private static final String FLAG_TRUE = "1";
    /**
     * Appended to the download name while it is in progress; finish renames the file to drop it.
     */
    public static final String CACHE_SUFFIX =".cache";
    /**
     * 请求参数格式，非空时依次用 orgId、version、engineCode 进行格式化
     */
    public static String requestFormat;


    /**
     * 读取文件的文本内容
     *
     * @param context
     * @param assetsFileName
     * @return
     */
    public static String readText(Context context, String assetsFileName) {
        // As in the other methods that start this way, a matching redirect returns its own result
        // and skips the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetsFileName}, null, changeQuickRedirect, true, 83653, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the empty string rather than null when no stream can be opened.
        InputStream inputStream = openStream(context, assetsFileName);
        if (inputStream != null) {
            return FileUtil.readStreamAsString(inputStream);
        }
        return "";
    }

    /**
     * 打开输入流
     *
     * @param context
     * @param assetsFileName
     * @return
     */
    public static InputStream openStream(Context context, String assetsFileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetsFileName}, null, changeQuickRedirect, true, 83654, new Class[]{Context.class, String.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        // Where the name is looked up is decided by FileConfig, not here.
        return FileConfig.openInputStream(context, assetsFileName);
    }

    public static HotUpdateCtrl getInstance(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 83634, new Class[]{Context.class}, HotUpdateCtrl.class);
        if (proxyResult.isSupported) {
            return (HotUpdateCtrl) proxyResult.result;
        }
        // Double-checked creation: the Context passed on the first call is kept, and later calls
        // ignore their argument until reset clears _instance.
        if (_instance == null) {
            synchronized (HotUpdateCtrl.class) {
                if (_instance == null) {
                    _instance = new HotUpdateCtrl(ctx);
                }
            }
        }
        return _instance;
    }

    private HotUpdateCtrl(Context ctx) {
        super();
        this.context = ctx;
        // Requires a non-null Context, since getFilesDir is called at once; the result becomes the
        // download and unzip root.
        this.resDir = ctx.getFilesDir() + BASE_RES_DIR;
        this._downloader = new HttpDownLoad(ctx);
        // Field initializers run before this body, so downloadListener is already built when it is
        // registered here, and every download callback goes to it.
        this._downloader.setDownLoadListener(downloadListener);
    }

    //回调请求是否成功和更新引擎是否成功
    public void setUpdateListener(IHotUpdateListener listener) {
        // The listener is asked before a download starts (requestSuccess) and told about request
        // start and failure; see notifyUpdateRequest and NotifyHttpFinish.
        this.listener = listener;
    }

    /**
     * 最终 远程 请求 json
     *
     * @param keyword
     * @return
     */
    private String buildRequestParams(String keyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 83638, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        String mOrgId = EQConstants.ORG_ID;
        String version = getAppVersion();
        String engineCode = EngineCodeManager.INSTANCE.loadEngineCode(context);
        // A non-empty requestFormat wins: it is formatted with orgId, version and engineCode in
        // that order, and the keyword argument is not used.
        if (!TextUtils.isEmpty(requestFormat)) {
            return String.format(requestFormat, mOrgId, version, engineCode);
        }
        // Default body, e.g. keyword "网贷APP", version "1.2.0", engine code "5" gives
        // {"orgId":ORG_ID,"keyWord":"网贷APP","version":"1.2.0","appType":2,"engineCode":"5"}.
        sb.append("{");
        // orgId is written without quotes, so EQConstants.ORG_ID must already be a valid JSON
        // value as it stands.
        sb.append("\"orgId\":").append(mOrgId).append(",");
        sb.append("\"keyWord\":").append("\"").append(keyword).append("\"").append(",");
        sb.append("\"version\":").append("\"").append(version).append("\"").append(",");
        sb.append("\"appType\":").append(2).append(",");
        sb.append("\"engineCode\":").append("\"").append(engineCode).append("\"");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 获取 版本号
     */
    private String getAppVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83639, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // context is null after reset, and then the version is reported as the empty string.
        if (context != null) {
            return HexinUtils.getVersionName(context);
        }
        return "";
    }

    /**
     * 打开指定的网页地址
     *
     * @param url
     */
    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 83645, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The store URL opens through ACTION_VIEW only when the context resolves to an Activity;
        // otherwise nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        Activity activity = HexinUtils.getActivity(context);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    private boolean notifyUpdateRequest(boolean isRequestSuccess, HotUpdateModel updateModel) {
        Object[] params = new Object[2];
        params[0] = new Byte(isRequestSuccess ? (byte) 1 : (byte) 0);
        params[1] = updateModel;
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 83655, new Class[]{Boolean.TYPE, HotUpdateModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With no listener the answer is true, meaning go ahead; only the new-engine branch of
        // handleResponse looks at this value.
        if (listener == null) {
            return true;
        }
        return listener.requestSuccess(isRequestSuccess, updateModel);
    }

    private boolean notifyUpdateFinish(boolean pIsSuccess) {
        Object[] params = new Object[1];
        params[0] = new Byte(pIsSuccess ? (byte) 1 : (byte) 0);
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 83656, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With no result listener the answer is false, which the download callbacks read as "not
        // handled", so this class shows its own dialogs and saves the engine code itself.
        if (resultListener == null) {
            return false;
        }
        return resultListener.updateFinish(_updateModel, pIsSuccess);
    }

    private void handleResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 83642, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model covers both a failed parse and a server reply that did not report success.
        _updateModel = parseModel(response);
        if (_updateModel != null) {
            // The server version is compared with the app's version name, and the server engine
            // code with the engine code stored by EngineCodeManager.
            String curEngineVersion = getAppVersion();
            String curEngineCode = EngineCodeManager.INSTANCE.loadEngineCode(context);
            // The comparator returns m - n, so for parts 3 and 2 it gives 1 (newer) and for 2 and
            // 3 it gives -1.
            boolean newVersion = Utils.isVersionNewer(_updateModel.getVersion(), curEngineVersion, (m, n) -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{m, n}, null, changeQuickRedirect, true, 83659, new Class[]{Integer.class, Integer.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return m - n;
            });
            boolean newEngine = Utils.isVersionNewer(_updateModel.getEngineCode(), curEngineCode, (m, n) -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{m, n}, null, changeQuickRedirect, true, 83658, new Class[]{Integer.class, Integer.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return m - n;
            });
            // A newer app version takes precedence: when both are newer only the store dialog
            // appears and no bundle is downloaded.
            if (newVersion) {
                // Passes false so the listener knows no bundle download follows.
                notifyUpdateRequest(false, _updateModel);
                int type = 0;
                // In showUpdateDialog the cancel/exit button calls onPositiveClick and the "确定"
                // button calls onNegativeClick, so the two methods below map to those buttons in
                // that way.
                showConfirmDialog(type, "发现新版本\n" + _updateModel.getUpdateNotice(),
                        new DlgClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialogInterface, int which) {
                                // Reached from the cancel/exit button: the process ends when
                                // either silenceUpdate or versionUpdate is "1"; otherwise the
                                // dialog just closes.
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported || _updateModel == null) {
                                    return;
                                }
                                if (FLAG_TRUE.equals(_updateModel.getSilenceUpdate())) {
                                    System.exit(0);
                                } else if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                                    System.exit(0);
                                }
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialogInterface, int which) {
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported || _updateModel == null) {
                                    return;
                                }
                                // Reached from "确定": opens the store page, then ends the process
                                // under the same two flags so the old version stops running.
                                openUrl(_updateModel.getStoreUrl());//打开下载的网页地址，进行版本更新
                                if (FLAG_TRUE.equals(_updateModel.getSilenceUpdate())) {
                                    System.exit(0);
                                } else if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                                    System.exit(0);
                                }
                            }
                        });
            } else if (newEngine) {

                // The listener can veto the download by returning false; nothing further happens
                // in that case.
                boolean isRequest = notifyUpdateRequest(true, _updateModel);
                if (isRequest) {
                    // isEngineUpdate "1" downloads without asking, and onProgress then also skips
                    // the progress dialog.
                    if (FLAG_TRUE.equals(_updateModel.getEngineUpdate())) {
                        startDownload();
                    } else {
                        showUpdateDialog(1, "发现新资源，是否更新？", _updateModel.getUpdateNotice(),
                                new DlgClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialogInterface, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported || _updateModel == null) {
                                            return;
                                        }
                                        // Cancel/exit button: ends the process only when
                                        // versionUpdate is "1"; otherwise the bundle is skipped.
                                        if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                                            System.exit(0);
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialogInterface, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // "确定" button: starts the background download.
                                        startDownload();
                                    }
                                });
                    }
                }

            } else {
                Log.i(LOG_TAG, "版本无更新，引擎无更新");
                // Passes the model with false so the caller can still read what the server
                // returned.
                notifyUpdateRequest(false, _updateModel);//告知调用方，版本无更新
            }
        } else {
            notifyUpdateRequest(false, null);//告知调用方，请求数据异常
        }
    }

    private HotUpdateModel parseModel(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 83641, new Class[]{String.class}, HotUpdateModel.class);
        if (proxyResult.isSupported) {
            return (HotUpdateModel) proxyResult.result;
        }
        try {
            // Any malformed JSON, or a missing "datas" object (getJSONObject throws), lands in the
            // catch and yields null.
            JSONObject root = new JSONObject(result);
            HotUpdateModel model = null;
            String error = root.optString("error");
            String message = root.optString("message");
            // Only an "error" value of "1" is treated as a usable reply; any other value just logs
            // "message" and returns null.
            if (FLAG_TRUE.equals(error)) {
                JSONObject datas = root.getJSONObject("datas");
                if (datas.has("body")) {
                    JSONArray arr = datas.optJSONArray("body");
                    // Only the first element of datas.body is read; an empty or missing array
                    // gives null.
                    if (arr == null || arr.length() == 0) return null;
                    JSONObject obj = arr.optJSONObject(0);
                    if (obj == null) return null;
                    model = new HotUpdateModel();
                    String engineCode = obj.optString("engineCode", "");
                    // Every model points at resDir, the same directory the download and unzip use.
                    model.setFilePath(resDir);
                    model.setEngineCode(engineCode);
                    model.setType(obj.optString("updateType"));
                    model.setSilenceUpdate(obj.optString("silenceUpdate", ""));
                    // Applied after reading the server value so it always overrides it.
                    if (forceSilence) {
                        model.setSilenceUpdate(FLAG_TRUE);
                    }
                    model.setEngineUpdate(obj.optString("isEngineUpdate", ""));
                    model.setVersionUpdate(obj.optString("isVersionUpdate", ""));
                    model.setKeyWord(obj.optString("keyWord", ""));
                    model.setVersion(obj.optString("version", ""));
                    model.setMd5(obj.optString("md5", ""));
                    model.setUploadTime(obj.optString("uploadTime", ""));
                    model.setBak(obj.optString("bak", ""));
                    model.setUrl(obj.optString("url", ""));
                    model.setStoreUrl(obj.optString("storeUrl", ""));
                    model.setUpdateNotice(obj.optString("updateNotice", ""));
                }
            } else {
                Log.i(LOG_TAG, "message = " + message);
            }
            // Still null when "datas" has no "body" key.
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendRequest(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 83637, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is built inside a Runnable on the main looper, so this may be called from
        // any thread, and keyWord, cookie and timeOut are read when the Runnable runs.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83660, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    final String params = buildRequestParams(keyWord);
                    if (listener != null) {
                        // The listener sees the exact body before it is submitted.
                        listener.startRequest(params);
                    }
                    Log.i(LOG_TAG, "request param = " + params);
                    // An UnsupportedEncodingException is only printed; then no request is sent and
                    // no listener is told.
                    StringEntity reEntity = new StringEntity(params, "utf-8");
                    final HttpTransmitParamModel _rqParam = new HttpTransmitParamModel();
                    _rqParam.setUrl(url);
                    _rqParam.setMethod(HttpMethod.POST);
                    _rqParam.setHeaders(null);
                    _rqParam.setParams(null);
                    _rqParam.setEntity(reEntity);
                    _rqParam.setStringEntity(params);
                    _rqParam.setContentType("application/json");
                    _rqParam.setConnTimeout(timeOut);
                    // No transport retries: the only retry is the backup-URL path in
                    // NotifyHttpFinish.
                    _rqParam.setRetryCount(0);
                    _rqParam.setCookie(cookie);
                    _rqParam.setReferer(null); //用于设置 http 协议的 refer
                    _rqParam.setContext(context);
                    _rqParam.setRequestType(-1);
                    // The reply comes back through NotifyHttpFinish on this object.
                    _rqParam.setNotify(HotUpdateCtrl.this);
                    _rqParam.setServerUrls(null); // 服务器域名地址解析返回地址
                    _rqParam.setAsync(true);
                    // Stored so NotifyHttpFinish can match the callback to this request.
                    requestId = EQHttpManager.getInstance().submitRequest(_rqParam);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showDownloadDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 83649, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An already visible dialog is reused and only its message text is replaced, e.g.
        // "下载中，42%".
        if (downloadDialog != null && downloadDialog.isShowing()) {
            TextView textView = (TextView) downloadDialog.findViewById(R.id.message);
            textView.setText(msg);
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            return;
        }
        // The dialog is built once and kept in the static field; with a null context (after reset)
        // nothing is shown.
        if (downloadDialog == null && context != null) {
            CustomDialog.Builder tBuilder = new CustomDialog.Builder(context);
            tBuilder.setMessage(msg);
            // Its only button stops the downloader; the dialog is closed by the download
            // callbacks.
            tBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83680, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    _downloader.stopDownload();
                }
            });
            downloadDialog = tBuilder.create();
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 83681, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // The first back press is consumed, so the dialog cannot be closed with the
                    // back key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.i(LOG_TAG, "mDownloadDialog KEYCODE_BACK");
                        return true;
                    }
                    return false;
                }
            });
        }
        if (downloadDialog != null) {
            downloadDialog.show();
        }
    }

    /**
     * 仅仅只有一个消息提示框，提供两个主动退出和主动确认更新的响应
     *
     * @param dlgBtnType
     * @param msg
     * @param listener
     */
    private void showConfirmDialog(int dlgBtnType, String msg, final DlgClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(dlgBtnType), msg, listener}, this, changeQuickRedirect, false, 83650, new Class[]{Integer.TYPE, String.class, DlgClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same dialog without a title.
        showUpdateDialog(dlgBtnType, null, msg, listener);
    }

    private void showUpdateDialog(int dlgBtnType, String title, String msg, final DlgClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(dlgBtnType), title, msg, listener}, this, changeQuickRedirect, false, 83651, new Class[]{Integer.TYPE, String.class, String.class, DlgClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs both a parsed model and a context; otherwise no dialog appears and the flow stops
        // here.
        if (_updateModel != null && context != null) {
            String negativeName = "取消";
            // When the update is mandatory (silence or version flag "1") the cancel button is
            // labelled "退出程序", matching callers that end the process on that button.
            if (FLAG_TRUE.equals(_updateModel.getSilenceUpdate()) || FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                negativeName = "退出程序";
            }

            CustomDialog.Builder tBuilder = new CustomDialog.Builder(context);
            tBuilder.setTitle(title);
            tBuilder.setMessage(msg);
            // The negative (cancel/exit) button forwards to listener.onPositiveClick.
            tBuilder.setNegativeButton(negativeName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83682, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onPositiveClick(dialogInterface, which);
                }
            });
            // The positive "确定" button forwards to listener.onNegativeClick.
            tBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83661, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onNegativeClick(dialogInterface, which);
                }
            });
            // A new dialog is built on every call and replaces the static reference.
            updateDialog = tBuilder.create();
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 83662, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.i(LOG_TAG, "mUpdateDialog KEYCODE_BACK");
                        return true;
                    }
                    return false;
                }
            });
            // Only shown for an Activity context that is not finishing; with any other context the
            // prompt never appears and the flow waits.
            if (context instanceof Activity) {
                if (updateDialog != null && !((Activity) context).isFinishing()) {
                    // Any RuntimeException from show is printed and ignored.
                    try {
                        updateDialog.show();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // downloadFile runs on its own thread, because callers include main-thread dialog clicks.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83663, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                downloadFile();
            }
        }, "downloadfileThread").start();
    }

    /**
     * Returns true only if every entry was written; descDir must end with a separator because
     * entry names are appended to it directly.
     */
    private boolean unzipFile(File zipFile, String descDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipFile, descDir}, this, changeQuickRedirect, false, 83647, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Log.i(LOG_TAG, "开始解压");
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        boolean isSuccess = true;
        // The zip is closed by try-with-resources; the first IOException ends the loop, entries
        // already written stay on disk, and false is returned.
        try (ZipFile zip = new ZipFile(zipFile)) {
            String basePath = pathFile.getCanonicalPath();
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                InputStream in = zip.getInputStream(entry);
                Log.i(LOG_TAG, zipEntryName);

                //指定解压后的文件夹+当前zip文件的名称
                zipEntryName = zipEntryName.replaceAll("\\\\", "/");
                Log.i(LOG_TAG, zipEntryName);
                String outPath = descDir + zipEntryName;
                String entryPath = new File(outPath).getCanonicalPath();
                // An entry whose canonical path leaves descDir, such as "../x.js", throws
                // IOException and fails the whole unzip.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry outside target dir: " + zipEntryName);
                }
                //判断路径是否存在,不存在则创建文件路径
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }
                //判断文件全路径是否为文件夹,如果是则不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                Log.i(LOG_TAG, outPath);

                // Copies in 1024-byte chunks, overwriting any existing file with the same path.
                try (OutputStream out = new FileOutputStream(outPath)) {
                    byte[] buf1 = new byte[1024];
                    int len;
                    while ((len = in.read(buf1)) > 0) {
                        out.write(buf1, 0, len);
                    }
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        Log.i(LOG_TAG, "解压完毕");
        return isSuccess;
    }

    /**
     * 删除目录下文件名包含指定名称的文件
     */
    private void deleteOldFiles(final String dir, final String fileName) {
        if (PatchProxy.proxy(new Object[]{dir, fileName}, this, changeQuickRedirect, false, 83648, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on its own thread, so deletion may finish after the caller returns; any name that
        // contains fileName is removed, which covers both the archive and its ".cache" file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83679, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File pathFile = new File(dir);
                if (pathFile.exists()) {
                    File[] pathFiles = pathFile.listFiles();
                    for (int i = 0; i < pathFiles.length; i++) {
                        if (pathFiles[i].getName().contains(fileName)) {
                            pathFiles[i].delete();
                        }
                    }
                }

            }
        }, "downloadfileThread").start();
    }


    private void downloadFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (_updateModel != null) {
            String engineCode = _updateModel.getEngineCode();
            // E.g. engine code "12" gives foreFileName + "12" + backFileName + ".cache" inside
            // resDir; finish later strips the suffix.
            String tempFileName = foreFileName + engineCode + backFileName + ".cache";
            try {
                // The finished download triggers downloadListener.finish, which expects exactly
                // this name.
                this._downloader.download(_updateModel.getUrl(), tempFileName, resDir);
            } catch (IOException e) {
                Log.i(LOG_TAG, "DownLoadfile exception = " + e.getMessage());
                e.printStackTrace();
                // A thrown IOException goes through the same failure path as an unzip failure.
                showDownloadFailed();
            }
        }
    }

    /**
     * 显示下载失败
     */
    private void showDownloadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Switches to the main thread because dialogs and listeners are touched.
        Handler tempHandler = new Handler(Looper.getMainLooper());
        tempHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83668, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (_updateModel != null) {
                    // For a silent update the listener is told and no dialog is shown.
                    if (FLAG_TRUE.equals(_updateModel.getEngineUpdate())) {
                        notifyUpdateFinish(false);//更新完毕
                        return;
                    }
                }
                // A listener returning true has handled the failure, so no retry dialog appears.
                boolean notify = notifyUpdateFinish(false);//更新完毕
                if (notify) {
                    return;
                }
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();//关闭下载框
                }
                // "确定" (onNegativeClick) retries the download; the cancel/exit button
                // (onPositiveClick) ends the process only for a mandatory version update.
                showConfirmDialog(2, "下载失败，是否重试？", new DlgClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83670, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (_updateModel != null) {
                            if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                                System.exit(0);
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83669, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        startDownload();
                    }
                });
            }
        });
    }

    /**
     * 主动提供宿主进行缓存当前的引擎号
     */
    public void saveEngineCode(String engienCode) {
        if (PatchProxy.proxy(new Object[]{engienCode}, this, changeQuickRedirect, false, 83652, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty codes are ignored so a stored code is never replaced by an empty one.
        if (!TextUtils.isEmpty(engienCode)) {
            EngineCodeManager.INSTANCE.saveEngineCode(context, engienCode);
        }
    }
    /*---------------------------------------------------下载的中间状态回调---------------------------------------------*/

    /**
     * 执行下载等等操作时的监听器，用于处理下载的结果
     */
    private HttpDownLoad.DownLoadListener downloadListener = new HttpDownLoad.DownLoadListener() {
        /**
         * 进度回调的方法，显示下载进度
         *
         * @param pProgress 下载进度
         */
        @Override
        public void onProgress(int pProgress) {
            // Called by HttpDownLoad with a percentage value.
            if (PatchProxy.proxy(new Object[]{new Integer(pProgress)}, this, changeQuickRedirect, false, 83671, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.i(LOG_TAG, "progressChanged progress = " + pProgress);
            if (_updateModel != null) {
                // Silent updates show no progress.
                if (FLAG_TRUE.equals(_updateModel.getEngineUpdate())) {
                    return;
                }
            }
            //在主线程显示百分比的变化情况
            final String progressTxt = "下载中，" + pProgress + "%";
            // The percentage becomes text like "下载中，42%" and the dialog update is posted to the
            // main thread.
            Handler tempHandler = new Handler(Looper.getMainLooper());
            tempHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83674, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showDownloadDialog(progressTxt);
                }
            });
        }

        @Override
        public void onFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83673, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Failure reported by the downloader itself, as opposed to the thrown IOException
            // handled in downloadFile.
            Log.i(LOG_TAG, "downloadFailed");
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83678, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();//关闭下载框
                    }
                    // The listener hears about the failure before the silent check, so it is
                    // informed in every case.
                    boolean notify = notifyUpdateFinish(false);//更新完毕
                    if (_updateModel != null) {
                        if (FLAG_TRUE.equals(_updateModel.getEngineUpdate())) {
                            return;
                        }
                    }
                    if (notify) {
                        return;
                    }
                    if (_updateModel != null) {
                        // When nobody handled the failure and the version update is mandatory, the
                        // process ends.
                        if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                            System.exit(0);
                        }
                    }
                }
            });
        }

        @Override
        public void finish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83672, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Verifies, unpacks and cleans up synchronously before switching to the main thread
            // for UI.
            Log.i(LOG_TAG, "finish");
            String engineCode = "";
            if (_updateModel != null) {
                engineCode = _updateModel.getEngineCode();
            }
            final boolean isSuccess;
            // E.g. engine code "12": the temp file ends in backFileName + ".cache" and the real
            // file is the same path without ".cache"; with no model the engine code part is empty.
            String tempFileName = resDir + foreFileName + engineCode + backFileName + CACHE_SUFFIX;
            String realFileName = resDir + foreFileName + engineCode + backFileName;
            // Replaces any earlier archive of the same name with the new one.
            renameFile(tempFileName, realFileName);
            String expectedMd5 = _updateModel != null ? _updateModel.getMd5() : null;
            // An empty expected MD5 skips the check; otherwise the comparison ignores hex letter
            // case, and a mismatch fails without unzipping.
            if (TextUtils.isEmpty(expectedMd5) || expectedMd5.equalsIgnoreCase(FileUtil.getFileMd5(new File(realFileName)))) {
                isSuccess = unzipFile(new File(realFileName), resDir);
            } else {
                isSuccess = false;
            }
            // Failure also goes through showDownloadFailed, which shows the retry dialog or
            // informs the listener.
            if (!isSuccess) {//此处解压文件失败
                showDownloadFailed();
            }
            // Runs after unzip, so the archive and its ".cache" file are removed whether or not
            // unpacking worked; the unpacked files stay.
            deleteOldFiles(resDir, foreFileName + engineCode + backFileName);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83675, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();//关闭下载框
                    }
                    // On failure only the progress dialog is closed here; showDownloadFailed
                    // handles the rest.
                    if (!isSuccess) {
                        return;
                    }
                    // A listener returning true takes over saving the engine code and any restart.
                    boolean uploadSuc = notifyUpdateFinish(isSuccess);//更新完毕
                    // Non-silent update, or a silent one with no model, decides between the
                    // restart dialog and the quiet branch below.
                    if (_updateModel != null && !FLAG_TRUE.equals(_updateModel.getEngineUpdate())) {
                        if (uploadSuc) {
                            return;
                        }
                        if (isSuccess) {
                            if (_updateModel != null) {
                                String engienCode = _updateModel.getEngineCode();
                                // The new engine code is stored only when no listener handled the
                                // result, so the next check sees this bundle as current.
                                saveEngineCode(engienCode);//当回调处理失败的时候再进行更新
                            }
                            // "确定" (onNegativeClick) ends the process so the bundle loads on
                            // restart; the cancel/exit button ends it only for a mandatory version
                            // update.
                            showConfirmDialog(3, "更新完成，是否重启？", new DlgClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialogInterface, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83677, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported || _updateModel == null) {
                                        return;
                                    }
                                    if (FLAG_TRUE.equals(_updateModel.getVersionUpdate())) {
                                        System.exit(0);
                                    }
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialogInterface, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 83676, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    System.exit(0);
                                }
                            });
                        }
                    } else {
                        // Silent update: the engine code is saved quietly with no dialog, again
                        // only when the listener did not handle it.
                        if (_updateModel == null) {
                            return;
                        }
                        if (uploadSuc) {
                            return;
                        }
                        if (isSuccess) {
                            if (_updateModel != null) {
                                String engienCode = _updateModel.getEngineCode();
                                saveEngineCode(engienCode);//当回调处理失败的时候再进行更新
                            }
                        }
                    }
                }
            });
        }

    };

    @Override
    public HttpEntity getRequestParams(int arg0) {
        // The body is supplied through HttpTransmitParamModel in sendRequest, so this returns
        // null.
        return null;
    }

    @Override
    public Object onParse(int arg0, String arg1) {
        // Returns null; NotifyHttpFinish casts resultObject to String directly.
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object resultObject, int tStatusCode) {
        Object[] params = new Object[3];
        params[0] = new Integer(nIndex);
        params[1] = resultObject;
        params[2] = new Integer(tStatusCode);
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 83640, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks for other request ids are ignored.
        if (nIndex == requestId) {
            // Any status other than 200 retries once on the backup URL when one is configured;
            // listener.requestFailed(true) signals that a retry follows.
            if (tStatusCode != 200 && !TextUtils.isEmpty(backupUrl) && !retried) {
                retried = true;
                if (listener != null) {
                    listener.requestFailed(true);
                }
                sendRequest(backupUrl);
            } else {
                // A non-200 reply is still parsed when no backup remains; a null result is
                // reported as requestFailed(false).
                if (resultObject != null) {
                    handleResponse((String) resultObject);
                } else {
                    if (listener != null) {
                        listener.requestFailed(false);
                    }
                }
            }
        }
    }

    @Override
    public Object onProcessControl(int arg0) {
        // Returns null for every argument.
        return null;
    }

    public void setTimeOut(int timeOut) {
        // Applies only to requests sent after this call.
        this.timeOut = timeOut;
    }

    public void setForceSilence(boolean forceSilence) {
        // Takes effect at the next parseModel.
        this.forceSilence = forceSilence;
    }

    /**
     * 配置参数并请求资源更新配置
     *
     * @param cookie 请求时携带的 cookie
     */
    public void configure(String foreFileName, String backFileName, String mainUrl, String keyWord, String cookie) {
        if (PatchProxy.proxy(new Object[]{foreFileName, backFileName, mainUrl, keyWord, cookie}, this, changeQuickRedirect, false, 83635, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as configureWithExtUrl with no backup URL, which keeps any backup set earlier.
        configureWithExtUrl(foreFileName, backFileName, mainUrl, null, keyWord, cookie);
    }

    /**
     * 配置参数并请求资源更新配置
     *
     * @param extUrl 主地址请求失败时使用的备用地址
     * @param cookie 请求时携带的 cookie
     */
    public void configureWithExtUrl(String foreFileName, String backFileName, String mainUrl, String extUrl, String keyWord, String cookie) {
        if (PatchProxy.proxy(new Object[]{foreFileName, backFileName, mainUrl, extUrl, keyWord, cookie}, this, changeQuickRedirect, false, 83636, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument keeps the current value, so only changed parts need passing; the request
        // is then sent to mainUrl.
        if (foreFileName != null) this.foreFileName = foreFileName;
        if (backFileName != null) this.backFileName = backFileName;
        if (mainUrl != null) this.mainUrl = mainUrl;
        if (keyWord != null) this.keyWord = keyWord;
        if (cookie != null) this.cookie = cookie;
        // An empty backup URL keeps the previous one instead of clearing it.
        if (!TextUtils.isEmpty(extUrl)) this.backupUrl = extUrl;
        sendRequest(this.mainUrl);
    }

    public void setResultListener(IHotUpdateResultListener hotUpdateResultListener) {
        this.resultListener = hotUpdateResultListener;
    }

    /**
     * 将 tempFileName 文件重命名为正式的文件名 realFileName
     *
     * @param tempFileName  需要重命名的文件名
     * @param realFileName  重命名后的文件名( 最终的文件名)
     */
    public void renameFile(String tempFileName, String realFileName) {
        // Missing temp file does nothing; an existing target is deleted first so the rename can
        // take its name.
        if (PatchProxy.proxy(new Object[]{tempFileName, realFileName}, this, changeQuickRedirect, false, 83646, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(LOG_TAG, "将文件 " + tempFileName + " 重命名为正式文件 " + realFileName);
        File tempFile = new File(tempFileName);
        File realFile = new File(realFileName);
        if (!tempFile.exists()) return;
        if (realFile.exists()) realFile.delete();
        tempFile.renameTo(realFile);
    }

    public void reset() {
        // Clears the static instance so the next getInstance builds a fresh one; this object's
        // context is nulled, so dialogs from it no longer show.
        _instance = null;
        resultListener = null;
        listener = null;
        context = null;
        downloadDialog = null;
        updateDialog = null;
        cookie = null;
        timeOut = 8000;
        forceSilence = false;
    }
}
