/*
 * Asks a remote trade endpoint to open login permission for the current account, and on success
 * runs the login again. openPermission reads the login info on the calling thread and builds a URL
 * whose token passes through encryptPassword, which applies DES via desEncrypt, then Base64, then
 * URL encoding. It then fetches that URL on HexinThreadPool. The JSON reply is parsed on that pool
 * thread, and everything that touches the UI is posted through GlobalHandler. A zero error_code
 * shows the message and calls loginWeiTuo; any other code shows a dialog whose confirm button
 * starts openPermission again from the top.
 */
package com.evtanix.ifind.weituo.interact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoLoginInfo;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaXiOpenLoginPermission implements IOpenLoginPermission {
    private static final String OPEN_URL = "https://trade.example/trade/open.jsp?op=open&useraccount=%s&usertoken=%s";
    private static final String DES_KEY = "";
    /**
     * Robust hot-fix redirect slot read by the PatchProxy calls in the three outer methods; each
     * anonymous class below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * DES-encrypts data under the given key bytes. Mode 1 is Cipher.ENCRYPT_MODE, and a fresh
     * SecureRandom is handed to init. Any failure from the key spec, key factory or cipher
     * propagates to encryptPassword.
     */
    private byte[] desEncrypt(byte[] data, byte[] key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, 94485, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        SecureRandom secureRandom = new SecureRandom();
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(1, secretKey, secureRandom);
        return cipher.doFinal(data);
    }

    /**
     * Turns text into a query-safe token: the string's default-charset bytes are DES-encrypted,
     * Base64-encoded and then URL-encoded as UTF-8, so characters that are special in a query
     * string come out percent-encoded. Null or empty input returns an empty string without
     * encrypting. Any exception is printed and also yields an empty string, so the URL is still
     * built.
     */
    private String encryptPassword(String originPwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPwd}, this, changeQuickRedirect, false, 94484, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(originPwd)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(new String(Base64.encode(desEncrypt(originPwd.getBytes(), "".getBytes()), 0)), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Does nothing if the runtime data manager or its login info is missing. Otherwise it starts
     * one request and returns at once, and the outcome is handled later on the pool thread and
     * through GlobalHandler.
     */
    @Override
    public void openPermission() {
        RuntimeDataManager manager;
        WeituoLoginInfo loginInfo;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((manager = TradeProxy.getRuntimeDataManager()) != null && (loginInfo = manager.getLoginInfo()) != null) {
            // Fills the two %s slots with the account number and the token made from the account
            // name; the encryption runs on the calling thread before the pool task starts.
            final String url = String.format("https://trade.example/trade/open.jsp?op=open&useraccount=%s&usertoken=%s", loginInfo.getAccountNo(), encryptPassword(loginInfo.getAccountName()));
            // The fetch runs on the pool, not on the caller; url and loginInfo are captured by the
            // task.
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94486, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A null or empty response ends the task with no message and no dialog.
                    String response = HttpUtils.fetchText(url, false, "");
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a reply
                            // without error_code takes the failure branch below.
                            final String errorCode = jsonObject.optString("error_code");
                            final String message = jsonObject.optString("message");
                            // UI work is handed to GlobalHandler rather than done on the pool
                            // thread; errorCode and message are final so the posted task can
                            // capture them.
                            GlobalHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94487, new Class[0], Void.TYPE).isSupported) {
                                        final Activity activity = TradeProxy.getCurrentActivity();
                                        // With no current activity the reply is dropped silently,
                                        // even on success, so no re-login happens.
                                        if (activity != null) {
                                            if ("0".equals(errorCode)) {
                                                WeiTuoUtil.showMessage(message);
                                                WeituoLoginManager loginManager = WeituoLoginManager.getInstance();
                                                WeituoLoginInfo weituoLoginInfo = loginInfo;
                                                // Re-runs the login with the callback, login data,
                                                // type, status and yybInfo saved in the captured
                                                // loginInfo, plus two literal 1 arguments whose
                                                // meaning lies in WeituoLoginManager.
                                                loginManager.loginWeiTuo(weituoLoginInfo.statusCallBack, weituoLoginInfo.loginInfo, weituoLoginInfo.loginType, weituoLoginInfo.loginStatus, weituoLoginInfo.yybInfo, 1, 1);
                                            } else {
                                                // Shows the server message with two buttons; if the
                                                // factory returns null there is no prompt and no
                                                // retry.
                                                final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(activity, "", message, "", "");
                                                if (dialog != null) {
                                                    Button button = (Button) dialog.findViewById(R.id.cancel_btn);
                                                    Button button2 = (Button) dialog.findViewById(R.id.ok_btn);
                                                    button.setOnClickListener(new View.OnClickListener() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onClick(View view) {
                                                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94488, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                    });
                                                    button2.setOnClickListener(new View.OnClickListener() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onClick(View view) {
                                                            // Dismisses first, then calls openPermission from
                                                            // scratch, which rereads the login info and sends a
                                                            // new request. Each click adds one request, and
                                                            // nothing caps the number of retries.
                                                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94489, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                                dialog.dismiss();
                                                                // retry
                                                                HuaXiOpenLoginPermission.this.openPermission();
                                                            }
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
