/*
 * Fetches the user's collected report list and turns it into TreeNode lists for a listener.
 * requestCollection either starts an HTTP request or, when the author manager reports one or no
 * author names, starts a one-second Timer whose ticks post message 2 until the session id is
 * complete or ten ticks pass. onRequestFinish pulls a Base64 gzip payload out of the JSON reply,
 * and decodeAndParse decodes, decompresses and parses it on a pool thread. The result is then
 * posted back as message 1, and the handler hands it to the listener. Callers set the listener
 * before requesting and call release to stop the timer and request and drop the listener and
 * context. isNodeAllowed separately filters nodes against the auth-node and permission caches.
 */
package com.evtanix.form.reporttablenew.firstpage.mycollection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.firstpage.ReportTableAuth;
import com.evtanix.form.reporttablenew.model.firstpage.AuthNode;
import com.evtanix.form.reporttablenew.model.firstpage.BanFormParser;
import com.evtanix.form.reporttablenew.model.firstpage.FormFirstParser;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.util.ContextUtils;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class ReportTableMyCollectionLogic implements OnRequestFinishListener {
    /**
     * Robust patch field: when a matching patch is loaded, each PatchProxy check below runs the
     * patched code instead and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int resultWhat = 1;
    private final int pollWhat = 2;
    private final String requestTag = "requet_str_list";
    private Context context;
    private RequestCtrl requestCtrl;
    private OnReportTableLogicResultLisenter listener;
    /**
     * Created lazily by startPolling and set back to null by stopPolling.
     */
    private Timer pollTimer;
    /**
     * Counts the incomplete-session ticks in the current polling round; requestCollection resets
     * it to 0 before each round.
     */
    private int retryCount;
    private HashMap<String, String[]> itemCache;
    // what 1 delivers the parsed nodes, what 2 polls until the session id is complete
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 51766, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 1) {
                Object obj = msg.obj;
                // After release the listener is null, so results that arrive late are dropped
                // here.
                if (ReportTableMyCollectionLogic.this.listener == null) {
                    return;
                }
                // Anything that is not a List, including the null posted when the response had no
                // payload or parsing failed, reaches the listener as null.
                if (obj instanceof List) {
                    List<TreeNode> resultNodes = (List) obj;
                    ReportTableMyCollectionLogic.this.listener.onCollectionRequestFinish(resultNodes);
                    return;
                }
                ReportTableMyCollectionLogic.this.listener.onCollectionRequestFinish(null);
                return;
            }
            if (i == 2) {
                HXAuthorManagerInterface authorManager = ModuleProxy.getAuthorManager();
                Map<String, Object> obj2 = authorManager.getAuth("sessionid", null);
                boolean isSessionIdComplete = false;
                // A missing map, a missing key or false all count as incomplete; when present, the
                // value is cast to Boolean.
                if (obj2 != null && obj2.containsKey("isSessionIdComplete")) {
                    isSessionIdComplete = ((Boolean) obj2.get("isSessionIdComplete")).booleanValue();
                }
                if (isSessionIdComplete) {
                    // The timer is stopped first, so no further ticks arrive while the request is
                    // in flight.
                    ReportTableMyCollectionLogic.this.stopPolling();
                    List<String> authorsList = authorManager.getAuthorNames();
                    // This is the same author-name test as in requestCollection, so that call goes
                    // straight to the HTTP request instead of starting a new polling round.
                    if (authorsList != null && authorsList.size() > 1) {
                        ReportTableMyCollectionLogic.this.requestCollection();
                        return;
                    } else {
                        if (ReportTableMyCollectionLogic.this.listener != null) {
                            ReportTableMyCollectionLogic.this.listener.onCollectionRequestFinish(null);
                            return;
                        }
                        return;
                    }
                }
                // With one tick per second, the tenth incomplete tick ends polling about ten
                // seconds after it starts and reports null.
                ReportTableMyCollectionLogic.this.retryCount++;
                if (ReportTableMyCollectionLogic.this.retryCount >= 10) {
                    ReportTableMyCollectionLogic.this.stopPolling();
                    if (ReportTableMyCollectionLogic.this.listener != null) {
                        ReportTableMyCollectionLogic.this.listener.onCollectionRequestFinish(null);
                    }
                }
            }
        }
    };

    public interface OnReportTableLogicResultLisenter {
        void onCollectionRequestFinish(List<TreeNode> list);
    }

    /**
     * The Handler field is created with no Looper argument, so it binds to the thread that
     * constructs this object. That thread needs a Looper, such as the main thread, and every
     * listener call runs there.
     */
    public ReportTableMyCollectionLogic(Context context) {
        this.retryCount = 0;
        this.context = context;
        this.itemCache = new HashMap<>();
    }

    /**
     * Ticks start after one second and repeat every second on the timer's own thread, which only
     * posts message 2 so the session check runs on the handler's thread.
     */
    private void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
        }
        this.pollTimer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51768, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Message msg = ReportTableMyCollectionLogic.this.handler.obtainMessage();
                msg.what = 2;
                msg.sendToTarget();
            }
        }, 1000L, 1000L);
    }

    private void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Timer timer = this.pollTimer;
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes the next startPolling build a new Timer, since a cancelled
            // java.util.Timer cannot be scheduled again.
            this.pollTimer = null;
        }
    }

    // Decompresses gzip bytes and decodes them with the given charset (UTF-8 by default)
    private String gunzipToString(byte[] bytes, String encode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, encode}, this, changeQuickRedirect, false, 51759, new Class[]{byte[].class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null input returns null; any read or decoding failure is printed and also yields null,
        // so callers must handle null.
        if (bytes == null) {
            return null;
        }
        if (encode == null) {
            encode = "UTF-8";
        }
        String result = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(bytes);
            GZIPInputStream gis = new GZIPInputStream(in);
            // Reads 256-byte chunks until read returns -1 at the end of the gzip stream.
            byte[] b = new byte[256];
            while (true) {
                int rc = gis.read(b);
                if (rc < 0) {
                    break;
                }
                out.write(b, 0, rc);
            }
            result = out.toString(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Stops polling and any pending request, then drops the listener and context; a handler
     * message already queued still runs but finds the listener null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopPolling();
        RequestCtrl requestCtrl = this.requestCtrl;
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
        HashMap<String, String[]> hashMap = this.itemCache;
        if (hashMap != null) {
            hashMap.clear();
        }
        this.listener = null;
        this.context = null;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Looks up the key category + "-" + id in the auth-node map, so category "A" and id "12" give
     * "A-12". The node is allowed outright when the key is absent, when its stored category
     * differs, or when its type is "chinabond". Otherwise a missing permission cache triggers
     * requestCbReportAuth and returns false. With a cache, a null type is allowed and a cached
     * Boolean for the type is returned as is. A missing entry triggers the same request and
     * returns false for now.
     */
    public boolean isNodeAllowed(String id, String category) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id, category}, this, changeQuickRedirect, false, 51762, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Map<String, AuthNode> nodesMap = BanFormParser.getInstance().getAuthNodes();
        Map<String, Boolean> filterTypesMap = ReportTableAuth.getCache();
        String type = category + "-" + id;
        if (!TextUtils.isEmpty(type) && nodesMap != null && nodesMap.containsKey(type)) {
            AuthNode authNode = nodesMap.get(type);
            String categoryJson = authNode.getCategory();
            if (category != null && category.equals(categoryJson)) {
                String stype = authNode.getType();
                if (TextUtils.isEmpty(stype) || !stype.equals("chinabond")) {
                    if (filterTypesMap == null) {
                        ReportTableAuth.getInstance().requestCbReportAuth();
                        return false;
                    }
                    if (stype != null) {
                        Boolean isAuth = filterTypesMap.get(stype);
                        if (isAuth != null) {
                            return isAuth.booleanValue();
                        }
                        ReportTableAuth.getInstance().requestCbReportAuth();
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Runs on HexinThreadPool so that Base64 decoding, gunzip as gb2312 text and XML parsing stay
     * off the calling thread. The List, or null, returns through message 1 to the handler thread;
     * the FutureTask's own value is always null.
     */
    public void decodeAndParse(final String encodeContent) {
        if (PatchProxy.proxy(new Object[]{encodeContent}, this, changeQuickRedirect, false, 51761, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FutureTask<String> decodeAndParse = new FutureTask<>(new Callable<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51767, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                byte[] decodeBytes = Base64.decode(encodeContent, 0);
                String decompressStr = ReportTableMyCollectionLogic.this.gunzipToString(decodeBytes, "gb2312");
                List<TreeNode> resultNodes = ReportTableMyCollectionLogic.this.parseTreeNodes(decompressStr);
                Message msg = ReportTableMyCollectionLogic.this.handler.obtainMessage(1);
                msg.obj = resultNodes;
                ReportTableMyCollectionLogic.this.handler.sendMessage(msg);
                return null;
            }
        });
        HexinThreadPool.getInstance().execute(decodeAndParse);
    }

    public List<TreeNode> parseTreeNodes(String strXml) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strXml}, this, changeQuickRedirect, false, 51760, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (strXml == null) {
            return null;
        }
        // This escapes bare ampersands so the XML parser accepts them. For example, "a&b" becomes
        // "a&amp;b", while "&amp;" is left as it is. Other entities such as "&lt;" would also be
        // escaped a second time.
        String strXml2 = strXml.replaceAll("&(?!amp)", "&amp;");
        return FormFirstParser.getInstance().parseNodesFromString(strXml2);
    }

    /**
     * With one or no author names, a new polling round replaces any running one by resetting
     * retryCount and restarting the timer. The handler calls this method again once the session id
     * is complete and more names exist; otherwise the list is fetched over HTTP.
     */
    public void requestCollection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManagerInterface authorManager = ModuleProxy.getAuthorManager();
        List<String> authorsList = authorManager.getAuthorNames();
        if (authorsList == null || authorsList.size() <= 1) {
            this.retryCount = 0;
            stopPolling();
            startPolling();
            return;
        }
        if (this.requestCtrl == null) {
            this.requestCtrl = new RequestCtrl();
        }
        // Cancels any request still running on this controller, so only the latest response
        // reaches onRequestFinish.
        this.requestCtrl.stopRequest();
        // The configured base URL gets "s=collect" appended as is, with no separator added.
        String url = ModuleProxy.queryParam("reporttable_mycollection_list");
        HttpRequestModel requestModel = new HttpRequestModel(url + "s=collect", null, null, 10000, ModuleProxy.getCookie(), null);
        // The tag passed here is the one onRequestFinish checks before handling a response.
        this.requestCtrl.startRequest("requet_str_list", requestModel, this, null);
    }

    public void setListener(OnReportTableLogicResultLisenter listener) {
        this.listener = listener;
    }

    /**
     * Non-200 codes and empty bodies show a toast and notify no one. Otherwise the JSON carries
     * errno, error and data, where data is itself a JSON string whose content field holds the
     * Base64 gzip payload for decodeAndParse.
     */
    @Override
    public void onRequestFinish(String tag, Object result, int code) {
        String fileName;
        String content;
        if (PatchProxy.proxy(new Object[]{tag, result, new Integer(code)}, this, changeQuickRedirect, false, 51758, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tag == null || !tag.equals("requet_str_list")) {
            return;
        }
        if (200 != code) {
            // The context may already be null after release, and the toast is skipped in that
            // case.
            if (ContextUtils.isContextValid(getContext())) {
                ToastUtil.showTextToastOnMain(this.context, getContext().getResources().getString(R.string.report_http_request_error), 500);
                return;
            }
            return;
        }
        if (result == null || result.toString().equals("")) {
            ToastUtil.showTextToastOnMain(this.context, getContext().getResources().getString(R.string.report_http_data_error), 500);
            return;
        }
        String responseStr = result.toString();
        try {
            JSONObject object = new JSONObject(responseStr);
            String errno = object.optString("errno", "");
            String msg = object.optString("error", null);
            // A nonzero errno notifies the listener with null right away, but only if an error
            // message is present, and then returns; otherwise message 1 is posted with no object.
            if (errno.equals("0")) {
                content = object.optString("data", null);
                if (content != null) {
                    JSONObject data = new JSONObject(content);
                    // optString without a default returns an empty string when content is absent,
                    // and that empty string is still passed on to decodeAndParse.
                    fileName = data.optString("content");
                } else {
                    fileName = content;
                }
            } else {
                fileName = null;
                if (msg != null && this.listener != null) {
                    this.listener.onCollectionRequestFinish(null);
                    return;
                }
            }
            content = fileName;
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        }
        // Any missing or unparsable payload still posts message 1 with no object. The handler then
        // notifies the listener with null, because the object is not a List.
        if (content != null) {
            decodeAndParse(content);
            return;
        }
        Message msg2 = this.handler.obtainMessage(1);
        this.handler.sendMessage(msg2);
    }
}
