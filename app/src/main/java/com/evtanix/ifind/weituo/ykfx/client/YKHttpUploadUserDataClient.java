/*
 * Sends one account's user-data bytes to the HTTP endpoint looked up under "yk_upload_url" and
 * turns the server reply into an account status. uploadUserData stores the account and may
 * Snappy-compress the bytes. It then Base64-encodes and AES-encrypts them and posts them as form
 * fields, waiting for the body from executeForString. Parsing is posted to GlobalHandler, and it
 * feeds handleUploadResult. That method sets the status through updateAccountState, informs
 * YKManager and fires the one-shot listener. The account field written by uploadUserData is read
 * by every later handler, so it must run first, and setListener must come before it for completion
 * to be reported.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.security.AESUtil;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xerial.snappy.SnappyCheck;

public class YKHttpUploadUserDataClient {

    private static final String TAG = "YKHttpUploadUserDataClient ";
    private static final String KEY_QSID = "qsid";
    private static final String KEY_USER_ID = "userid";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_WT_DATA = "wtdata";
    private static final String KEY_JOB_ID = "jobid";
    private static final String KEY_EN_VERSION = "enversion";
    private static final String KEY_SNAPPY = "snappy";
    private static final String KEY_TERMINAL = "terminal";
    private static final String KEY_RET_ENCODE_TYPE = "ret_encode_type";
    private static final String KEY_VERSION = "version";
    private static final String VERSION_1_VALUE = "version_1";
    private static final String TERMINAL_VALUE = "2";
    private static final String RET_ENCODE_JSON = "json";
    private static final String KEY_RET_CODE = "ret_code";
    private static final String KEY_RET_MSG = "ret_msg";
    private YKAccount account;
    private onReceiveListener listener;

    YKHttpUploadUserDataClient() {
    }

    /**
     * An empty code is not "0", so this always takes the failure branch of handleUploadResult with
     * an empty message.
     */
    private void handleUploadFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleUploadResult("", "");
    }

    /**
     * Only a code exactly equal to "0" counts as success. An empty, null or any other code fails
     * and passes retMsg on to YKManager. The listener is notified in both branches.
     */
    private void handleUploadResult(final String retCode, final String retMsg) {
        if (PatchProxy.proxy(new Object[]{retCode, retMsg}, this, changeQuickRedirect, false, 99699, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "YKHttpUploadUserDataClient handleUploadResult");
        if (TextUtils.equals(retCode, "0")) {
            this.account.markSynced();
            updateAccountState(true);
            YKManager.getInstance().notifyYKLoadDataSucc(this.account);
            TradeCBASUtil.sendFunctionPoints(String.format("yk.uploaddata.succ_%s", this.account.wtId));
        } else {
            updateAccountState(false);
            YKManager.getInstance().notifyYKLoadDataFail(this.account, retMsg);
            TradeCBASUtil.sendFunctionPoints(String.format("yk.uploaddata.fail_%s", this.account.wtId));
        }
        notifyListener();
    }

    /**
     * The status becomes "1" on success and "-100" on failure. Merging before saveToCache is what
     * puts this change into the saved cache.
     */
    private void updateAccountState(boolean succ) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (succ) {
            this.account.status = "1";
        } else {
            this.account.status = "-100";
        }
        YKAccountFactory.getInstance().merge(this.account);
        YKAccountFactory.getInstance().saveToCache();
    }

    /**
     * The listener is cleared after its first call, so onUploadComplete fires at most once per
     * setListener. A later result notifies no one unless a new listener is set.
     */
    private void notifyListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onReceiveListener onreceivelistener = this.listener;
        if (onreceivelistener != null) {
            onreceivelistener.onUploadComplete();
            this.listener = null;
        }
    }

    /**
     * Set this before uploadUserData, because the result handlers read the field when the response
     * arrives.
     */
    void setListener(onReceiveListener onreceivelistener) {
        this.listener = onreceivelistener;
    }

    /**
     * executeForString returns the response body directly, so this call waits on the network in
     * the calling thread. Only the response handling is moved to GlobalHandler.
     */
    public void uploadUserData(byte[] bytes, @NonNull YKAccount ykAccount) {
        if (PatchProxy.proxy(new Object[]{bytes, ykAccount}, this, changeQuickRedirect, false, 99697, new Class[]{byte[].class, YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "YKHttpUploadUserDataClient receive");
        this.account = ykAccount;
        final String qsId = ykAccount.qsId;
        final String jobId = ykAccount.jobId;
        String snappy = "0";
        byte[] finnalBytes = bytes;
        // Larger payloads are Snappy-compressed when the device supports it
        if (finnalBytes.length > 300 && SnappyCheck.INSTANCE.isSupportSnappy()) {
            // If compression throws, snappy stays "0" and the original bytes are sent, so the flag
            // always describes the payload. For example, 250 bytes are never compressed, while
            // 1,000 bytes on a supported device are sent with snappy "1".
            try {
                byte[] snappyResult = Snappy.h(finnalBytes);
                snappy = "1";
                finnalBytes = snappyResult;
            } catch (IOException e2) {
                Log.printStackTrace(e2);
            }
        }
        try {
            // Base64 output can contain line breaks. Removing "\n" keeps the text on one line
            // before it is encrypted.
            String base64string = new String(Base64.encode(finnalBytes, 0), "UTF-8").replaceAll("\n", "");
            String key = "YOUR_16_BYTE_KEY";
            String iv = "0000000000000000";
            AESUtil aesUtil = new AESUtil(key).setIv(iv);
            // The UTF-8 bytes of the Base64 text are encrypted, not the raw payload. Newlines are
            // stripped from the cipher text too, before it becomes the wtdata form field.
            String aesString = aesUtil.encrypt(base64string.getBytes("UTF-8"));
            aesString = aesString.replaceAll("\n", "");
            final String finalAesString = aesString;
            final String finalSnappy = snappy;
            // The snappy field tells the receiver how wtdata was packed. Asking for the "json"
            // return encoding matches the JSONObject parsing done below.
            String response = OkHttpUtils.post().url(TradeProxy.getUrlByKey("yk_upload_url", true)).addParams("qsid", qsId).addParams("userid", TradeProxy.getUserId()).addParams("wtdata", finalAesString).addParams("jobid", jobId).addParams("enversion", "version_1").addParams("snappy", finalSnappy).addParams("terminal", "2").addParams(KEY_RET_ENCODE_TYPE, "json").addParams("version", "AF037.08.211.1.1").tag(null).build().executeForString();

            // handleUploadResult and its YKManager notifications run on GlobalHandler, not on the
            // thread that made the request.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99702, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A null or empty body is treated like a failed upload.
                    if (TextUtils.isEmpty(response)) {
                        Log.info(YKHttpUploadUserDataClient.TAG, "zcfx upload data receive fail");
                        YKHttpUploadUserDataClient.this.handleUploadFailure();
                        return;
                    }
                    Log.info(YKHttpUploadUserDataClient.TAG, "zcfx upload data receive success,result is " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString yields "" for a missing key, so a reply without ret_code ends
                        // in the failure branch.
                        String retCode = jsonObject.optString("ret_code");
                        String retMeg = jsonObject.optString("ret_msg");
                        YKHttpUploadUserDataClient.this.handleUploadResult(retCode, retMeg);
                        // This function point records the length of the encrypted string and is
                        // sent after the result has been handled.
                        TradeCBASUtil.sendFunctionPoints(String.format("yk.uploaddata.%1$s.%2$s_%3$s_%4$s", YKHttpUploadUserDataClient.this.account.userId, YKHttpUploadUserDataClient.this.account.qsId, YKHttpUploadUserDataClient.this.account.wtId, Integer.valueOf(finalAesString.length())));
                    } catch (JSONException e3) {
                        Log.printStackTrace(e3);
                        YKHttpUploadUserDataClient.this.handleUploadFailure();
                    }
                }
            });
        } catch (UnsupportedEncodingException e3) {
            Log.printStackTrace(e3);
        }
    }

    /**
     * Called once after a result has been handled, whether the upload succeeded or failed.
     */
    public interface onReceiveListener {
        void onUploadComplete();
    }
}
