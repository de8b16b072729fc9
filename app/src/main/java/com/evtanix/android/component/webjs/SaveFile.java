/*
 * Handles a page request carrying JSON with filename and content: the content is written to that
 * file under a per-user folder in the app's external cache directory, and the page gets a JSON
 * reply holding a code and the filename. A missing or empty filename ends the call with no reply;
 * empty content or a failed write replies with code -1, and a written file replies with code 1.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveFile extends PrinterJavaScriptInterface {

    private static final String FILENAME = "filename";
    private static final String CONTENT = "content";
    private static final String CODE = "code";

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private String mFilename;
    private String mContent;

    public SaveFile() {

    }

    @Override
    public void onEventAction(WebView webView, String cbString, String message) {
        if (PatchProxy.proxy(new Object[]{webView, cbString, message}, this, changeQuickRedirect, false, 37977, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, cbString, message);

        if (message == null || "".equals(message)) {
            return;
        }
        // mFilename and mContent are fields, so if parsing fails here the call returns before the
        // values from an earlier call can be used below.
        try {
            JSONObject object = new JSONObject(message);
            // optString yields an empty string for a missing key, so an absent filename or content
            // is caught by the empty checks below rather than as null.
            mFilename = object.optString(FILENAME);
            mContent = object.optString(CONTENT);

        } catch (JSONException e) {
            Log.printStackTrace(e);
            return;
        }

        if (mFilename == null || "".equals(mFilename)) {
            return;
        }

        if (mContent == null || "".equals(mContent)) {
            onActionCallBack(getResponseJsonObj(CODE_ERROR, mFilename));
            return;
        }

        boolean isInSD = saveFile(mFilename, mContent);

        if (isInSD) {
            onActionCallBack(getResponseJsonObj(CODE_SUCCESS, mFilename));
        } else {
            onActionCallBack(getResponseJsonObj(CODE_ERROR, mFilename));
        }
    }

    /**
     * The code is stored as a string, so the page sees {"code":"1","filename":"a.txt"} on success
     * and "-1" on error.
     */
    public JSONObject getResponseJsonObj(int code, String filename) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, filename}, this, changeQuickRedirect, false, 37979, new Class[]{int.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put(CODE, "" + code);
            responseObj.put(FILENAME, filename);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return responseObj;
    }

    /**
     * Returns true only after the content has been written and flushed; it returns false when the
     * cache directory, the user info or its user id is unavailable, when the target resolves
     * outside the user folder, or when writing throws.
     */
    private boolean saveFile(String filename, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename, content}, this, changeQuickRedirect, false, 37978, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if(filename == null || content == null){
            return false;
        }

        if(FileUtils.getExternalCacheDir(HXCommonContext.getContext()) == null){
            return false;
        }
        if(TradeProxy.getUserInfo() == null){
            return false;
        }
        if(TradeProxy.getUserInfo().getUserId() == null){
            return false;
        }

        // The folder is the external cache directory plus the user id, and the directory and user
        // info are looked up again here rather than reused from the checks above.
        String path = FileUtils.getExternalCacheDir(HXCommonContext.getContext()).getAbsolutePath() +File.separator+ TradeProxy.getUserInfo().getUserId();
        FileOutputStream out = null;
        try {
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File target = new File(path + File.separator + filename);
            String dirPath = dir.getCanonicalPath();
            // Canonical paths resolve ".." and links, and the separator is appended so that a
            // sibling such as /cache/1234 does not pass as inside /cache/123; for example,
            // filename "../a.txt" under /cache/123 resolves to /cache/a.txt and is refused.
            if (!target.getCanonicalPath().startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator)) {
                return false;
            }
            // An existing file of that name is overwritten, and content.getBytes() encodes with
            // the platform's default charset.
            out = new FileOutputStream(target);
            out.write(content.getBytes());
            out.flush();
            return true;

        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            // Closing happens whether the write succeeded or threw; a failure to close is only
            // logged and does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return false;

    }

}
