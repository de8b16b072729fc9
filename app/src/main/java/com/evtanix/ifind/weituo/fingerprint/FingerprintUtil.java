/*
 * Runs fingerprint login support for the trading screens: it checks for fingerprint hardware,
 * enrolled fingers and a secure lock screen, and starts or cancels authentication with an AES key
 * held in the Android Keystore. The set of enrolled fingerprint IDs is saved per user to a JSON
 * file in the app files directory, and later compared with the device's current IDs to tell
 * whether fingers were added or removed. It also builds one-time hint, quick-open and guide
 * dialogs, whose "already shown" flags live in SPUtils under "sp_fingerprint", plus an
 * exceptional-state dialog shown when a fingerprint-bound account can no longer use fingerprints.
 * All state sits on one lazily created instance, createKey must run before initCipher, and
 * saveEnrolledFingerprintIds must have written a file before isFingerprintChanged can report
 * anything but false.
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the fingerprint and keyguard managers, the keystore, the cipher, the pending
 * cancellation signal and the two dialogs currently on screen.
 */
public class FingerprintUtil {
    /**
     * Status codes produced by handleFingerprintExceptionalStatus2 and handed to
     * showExceptionalStateDialog and then to the listener; STATE_NULL means every check passed and
     * no dialog is shown.
     */
    public static final int STATE_NO_FINGERPRINT = 1;//没有指纹
    public static final int STATE_CLOSE_FINGERPRINT = 2;//关闭指纹
    public static final int STATE_MODIFY_FINGERPRINT = 3;//变更指纹
    public static final int STATE_NULL = -1;//指纹状态正常
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns the redirected result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FingerprintUtil ";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    /**
     * Keystore alias that createKey generates under and initCipher reads back, so the two must
     * keep using the same name.
     */
    private static final String KEY_NAME = "hexin_fingerprint_key_name";
    /**
     * Each saved ID is wrapped in an object under this key, for example
     * [{"json_fingerprint_key":"5"}].
     */
    private static final String JSON_FINGERPRINT_KEY = "json_fingerprint_key";
    /**
     * Method names looked up by reflection in getEnrolledFingerprintIds, on the manager and on
     * each returned fingerprint object.
     */
    private static final String METHOD_GET_ENROLLED_FINGERPRINTS = "getEnrolledFingerprints";
    private static final String METHOD_GET_FINGER_ID = "getFingerId";
    /**
     * Suffix of the cache file; getUserFileName prefixes the user id, so user "1001" reads and
     * writes "1001fingerprint_ids.bat" under getFilesDir().
     */
    private static final String FINGERPRINT_IDS_FILE_NAME = "fingerprint_ids.bat";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FingerprintUtil instance;
    /**
     * Stays null below API 23, so every use of it is guarded by a version check, a null check or a
     * catch.
     */
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    /**
     * Created lazily by createKey; initCipher dereferences it directly, so if createKey has not
     * run first the resulting exception is caught there and initCipher returns false.
     */
    private KeyStore keyStore;
    /**
     * Built once with the AES/CBC/PKCS7 transformation and re-initialised for each authentication.
     */
    private Cipher cipher;
    /**
     * Signal of the request in flight; set by startFingerprintAuthentication and nulled by
     * cancelFingerprintAuthentication.
     */
    private CancellationSignal cancellationSignal;
    /**
     * The exceptional-state dialog currently shown, if any; showExceptionalStateDialog replaces it
     * and its own dismiss listener clears it.
     */
    private CustomDialog exceptionalStateDialog;
    /**
     * The guide overlay currently shown; nulled by its dismiss listener.
     */
    private Dialog guideDialog;

    /**
     * Private so instances come only from getInstance; services are taken from the application
     * context, so the singleton keeps no activity alive.
     */
    private FingerprintUtil() {
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager = HXCommonContext.getAppContext().getSystemService(FingerprintManager.class);
        }
        keyguardManager = (KeyguardManager) HXCommonContext.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Returns the same instance on every call after the first; the null check is not synchronized.
     */
    public static FingerprintUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91910, new Class[0], FingerprintUtil.class);
        if (result.isSupported) {
            return (FingerprintUtil) result.result;
        }
        if (instance == null) {
            instance = new FingerprintUtil();
        }
        return instance;
    }

    /**
     * A SecurityException thrown by the manager is logged and reported as no hardware, as is any
     * device below API 23.
     */
    private boolean isFingerprintHardwareDetected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91911, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Checks hardware only; enrolment and lock-screen state are checked separately by callers such
     * as createFingerprintHintDialog.
     */
    public boolean isFingerprintAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91912, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isFingerprintHardwareDetected();
    }

    public boolean isLockScreenSecure() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91913, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Below API 23 the lock screen is always reported as not secure, which keeps fingerprint
        // flows off on those versions.
        return Build.VERSION.SDK_INT >= 23 ? keyguardManager.isKeyguardSecure() : false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isFingerprintEnrolled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the hardware is detected, the manager exists and at least one finger is
        // enrolled; the hardware check comes first so hasEnrolledFingerprints is never reached
        // below API 23.
        return isFingerprintHardwareDetected() && fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Generates an AES key under KEY_NAME for CBC with PKCS7 padding, and marks it as needing user
     * authentication, so a cipher using it only works through a successful fingerprint match; any
     * failure is logged and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean createKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91915, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            }
            // The Android Keystore has to be loaded, with a null parameter, before keys are read
            // or generated.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            Log.debug(TAG, "FingerprintUtil create key fail.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the key back by alias and prepares the cipher for encryption; the transformation
     * string resolves to "AES/CBC/PKCS7Padding", matching the block mode and padding the key was
     * generated with, otherwise init would throw.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91916, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, null);
            if (cipher == null) {
                // The cipher object is created once and kept; the init below binds it to the key
                // fetched on this call.
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            }
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return true;
        } catch (Exception e) {
            Log.debug(TAG, "FingerprintUtil initCipher fail.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs createKey, then initCipher, then wraps the cipher in a CryptoObject and asks the
     * manager to authenticate; callback methods arrive on the context's main looper through the
     * Handler. If either step fails, or the manager is null, no request starts and the callback is
     * never called.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startFingerprintAuthentication(Context context, FingerprintManager.AuthenticationCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 91917, new Class[]{Context.class, FingerprintManager.AuthenticationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (createKey() && initCipher()) {
                // A fresh signal is stored so a later cancelFingerprintAuthentication can stop
                // this request.
                cancellationSignal = new CancellationSignal();
                if (fingerprintManager != null) {
                    fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher),
                            cancellationSignal,
                            0,
                            callback,
                            new Handler(context.getMainLooper()));
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Cancels the request in flight; a second call does nothing because the field is nulled after
     * the first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void cancelFingerprintAuthentication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Reads IDs through reflection: it invokes the manager's getEnrolledFingerprints, then
     * getFingerId on each element, and keeps each result as its toString(). Two enrolled fingers
     * with IDs 17 and 42 give ["17","42"]; none enrolled gives an empty list. Any failure,
     * including a null manager, returns null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private List<String> getEnrolledFingerprintIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91919, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> fingerprintIdsList;
        try {
            Method method = fingerprintManager.getClass().getDeclaredMethod(METHOD_GET_ENROLLED_FINGERPRINTS);
            method.setAccessible(true);
            fingerprintIdsList = new ArrayList<String>();
            List<Object> fingerprintList = (List<Object>) method.invoke(fingerprintManager);
            for (int index = 0; index < fingerprintList.size(); index++) {
                Object fingerprint = fingerprintList.get(index);
                Method getFingerIdMethod = fingerprint.getClass().getDeclaredMethod(METHOD_GET_FINGER_ID);
                getFingerIdMethod.setAccessible(true);
                fingerprintIdsList.add(getFingerIdMethod.invoke(fingerprint).toString());
            }
            return fingerprintIdsList;
        } catch (Exception e) {
            Log.debug(TAG, "FingerprintUtil getEnrollFingerprintsId fial.");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When fingers are enrolled, writes their IDs as a JSON array and returns true; if the ID list
     * cannot be read it returns false and leaves the old file in place. When none are enrolled,
     * the file is deleted and false is returned.
     */
    public boolean saveEnrolledFingerprintIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91920, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isFingerprintEnrolled()) {
            try {
                List<String> fingerprintIdsList = getEnrolledFingerprintIds();
                if (fingerprintIdsList != null) {
                    // For IDs ["17","42"] this builds
                    // [{"json_fingerprint_key":"17"},{"json_fingerprint_key":"42"}], the format
                    // getLocalFingerprintIds parses back.
                    JSONArray jsonArray = new JSONArray();
                    for (String fingerprintId : fingerprintIdsList) {
                        JSONObject item = new JSONObject();
                        item.put(JSON_FINGERPRINT_KEY, fingerprintId);
                        jsonArray.put(item);
                    }
                    writeFingerprintIdsFile(jsonArray.toString());
                    return true;
                }
            } catch (Exception e) {
                Log.debug(TAG, "FingerprintUtil saveEnrollFingerprintsId fail");
                e.printStackTrace();
                return false;
            }
        } else {
            deleteFingerprintIdsFile();
            return false;
        }
        return false;
    }

    /**
     * Writes the text to the current user's file; an empty string is skipped, but an empty ID list
     * still serialises to "[]" and is written.
     */
    private void writeFingerprintIdsFile(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 91922, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            String fingerprintIdsCacheFileName = getUserFileName(TradeProxy.getUserId(), FINGERPRINT_IDS_FILE_NAME);
            FileUtils.writeString(new File(HXCommonContext.getAppContext().getFilesDir(), fingerprintIdsCacheFileName), s);
        }
    }

    /**
     * Reads the current user's file; whatever FileUtils.readString yields for a missing file is
     * passed on to the JSON parsing in getLocalFingerprintIds.
     */
    private String readFingerprintIdsFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91924, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fingerprintIdsCacheFileName = getUserFileName(TradeProxy.getUserId(), FINGERPRINT_IDS_FILE_NAME);
        String cacheData = FileUtils.readString(new File(HXCommonContext.getAppContext().getFilesDir(), fingerprintIdsCacheFileName));
        return cacheData;
    }

    /**
     * Parses the saved file back into IDs; a missing file, malformed JSON or an item without the
     * key makes the whole call return null instead of a partial list.
     */
    private List<String> getLocalFingerprintIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91921, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            List<String> fingerprintIdsList = new ArrayList<>();
            String fingerprintIdsJsonString = readFingerprintIdsFile();
            JSONArray jsonArray = new JSONArray(fingerprintIdsJsonString);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject item = jsonArray.getJSONObject(index);
                String id = item.getString(JSON_FINGERPRINT_KEY);
                fingerprintIdsList.add(id);
            }
            return fingerprintIdsList;
        } catch (Exception e) {
            Log.debug(TAG, "FingerprintUtil getLocalFingerprintsId fail.");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the current user's file; the result of delete() is ignored, so a file that is
     * already absent is not an error.
     */
    private void deleteFingerprintIdsFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fingerprintIdsCacheFileName = getUserFileName(TradeProxy.getUserId(), FINGERPRINT_IDS_FILE_NAME);
        File oFingerprintIdsCacheFile = new File(HXCommonContext.getAppContext().getFilesDir(), fingerprintIdsCacheFileName);
        oFingerprintIdsCacheFile.delete();
    }

    /**
     * Plain concatenation with no separator: uid "1001" and "fingerprint_ids.bat" give
     * "1001fingerprint_ids.bat".
     */
    private String getUserFileName(String uid, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, fileName}, this, changeQuickRedirect, false, 91925, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return uid + fileName;
    }

    /**
     * Compares saved and current IDs as sorted lists. If either list is null, for example because
     * nothing was ever saved, the answer is "unchanged". Saved ["3","1"] against current ["1","4"]
     * have equal sizes, sort to ["1","3"] and ["1","4"], differ at index 1, and so return true.
     */
    public boolean isFingerprintChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91926, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<String> oLocalFingerprintIds = getLocalFingerprintIds();
        List<String> oEnrolledFingerprintIds = getEnrolledFingerprintIds();
        if (oLocalFingerprintIds == null || oEnrolledFingerprintIds == null) {
            return false;
        }
        if (oLocalFingerprintIds.size() != oEnrolledFingerprintIds.size()) {
            return true;
        }
        // Sorting makes the order the IDs were read in irrelevant; both lists are freshly built,
        // so sorting them in place touches no shared data.
        Collections.sort(oLocalFingerprintIds);
        Collections.sort(oEnrolledFingerprintIds);
        for (int index = 0; index < oLocalFingerprintIds.size(); index++) {
            if (!oLocalFingerprintIds.get(index).equals(oEnrolledFingerprintIds.get(index))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a not-yet-shown hint dialog, or null when there is no hardware, fingerprint login is
     * already bound, or the dialog for the current device state was offered before. Enrolled
     * fingers with a secure lock screen get the two-button "open now" dialog; otherwise the
     * buttonless "add fingerprint" dialog. Dismissing either one lets PriorityDialogManager move
     * to its next dialog.
     */
    public FingerprintHintDialog createFingerprintHintDialog(final Context context, final View.OnClickListener hintDialogCancle, final String cbasPreStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, hintDialogCancle, cbasPreStr}, this, changeQuickRedirect, false, 91927, new Class[]{Context.class, View.OnClickListener.class, String.class}, FingerprintHintDialog.class);
        if (result.isSupported) {
            return (FingerprintHintDialog) result.result;
        }
        // 设备不支持指纹功能
        if (!isFingerprintAvailable()) {
            return null;
        }
        // 已经绑定指纹登录的不弹框
        if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
            return null;
        }
        // Both flags are read up front, but each branch consults only its own, so a device that
        // later enrols fingers can still get the "open" dialog after having seen the "add" one.
        boolean startFingerDialogShowed = SPUtils.getBoolean(context, "sp_fingerprint", "sp_key_start_fingerprint_dialog", false);
        boolean addFingerDialogShowed = SPUtils.getBoolean(context, "sp_fingerprint", "sp_key_add_fingerprint_dialog", false);
        // 设备已经设置了锁屏密码且已经录入了指纹
        if (isFingerprintEnrolled() && isLockScreenSecure()) {
            // 引导开启指纹
            if (!startFingerDialogShowed) {
                // The flag is set when the dialog is built, not when it is shown, so it is never
                // offered again even if the caller drops it.
                SPUtils.putBoolean(context, "sp_fingerprint", "sp_key_start_fingerprint_dialog", true);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.view_hint_start_fingerprint, null);
                TextView tv1 = dialogView.findViewById(R.id.text1);
                int color = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
                tv1.setTextColor(color);
                final FingerprintHintDialog dialog = new FingerprintHintDialog(context, dialogView);
                dialog.setOkText(R.string.fp_open_right_now);
                dialog.setCancelText(R.string.fp_open_next_time);
                dialog.setCancelable(false);
                dialog.setCancelClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91936, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendBehaviorCbas(cbasPreStr + "zwopen.quxiao", false);
                        dialog.dismiss();
                        // The caller's cancel listener is optional and receives a null view.
                        if (hintDialogCancle != null) {
                            hintDialogCancle.onClick(null);
                        }
                    }
                });
                dialog.setOkClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91940, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendStockJumpCbas(cbasPreStr + "zwopen.ok", 2674,
                                null, false, "");
                        dialog.dismiss();
                        // The goto action targets the same frame id used in the jump event logged
                        // just above; the extra parameter is attached only when several accounts
                        // are bound.
                        EQAction action = new EQGotoFrameAction(1, 2674);
                        if (YKBindingAccountsManager.getInstance().isMultiBound()) {
                            action.setParam(new EQParam(25, Integer.valueOf(13)));
                        }
                        // The navigation action is handed to TradeProxy.runOnMainThread after the
                        // dialog is dismissed.
                        TradeProxy.runOnMainThread(action);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91941, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Hands control back to the priority queue so the next pending dialog can
                        // be shown.
                        PriorityDialogManager.getInstance().processNext();
                    }
                });
                return dialog;
            }
        }
        // 设备未录入指纹或未设置锁屏密码
        else {
            // 引导添加指纹
            if (!addFingerDialogShowed) {
                SPUtils.putBoolean(context, "sp_fingerprint", "sp_key_add_fingerprint_dialog", true);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.view_hint_add_fingerprint, null);
                TextView tv1 = dialogView.findViewById(R.id.text1);
                int color = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
                tv1.setTextColor(color);
                final FingerprintHintDialog dialog = new FingerprintHintDialog(context, dialogView);
                // Buttons are hidden for this variant; the OK listener below only logs the "zwset"
                // event and dismisses.
                dialog.setButtonsVisible(false);
                dialog.setCancelable(false);
                dialog.setOkClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91942, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendBehaviorCbas(cbasPreStr + "zwset", false);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91943, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        PriorityDialogManager.getInstance().processNext();
                    }
                });
                return dialog;
            }
        }
        return null;
    }

    /**
     * Offers the quick-open dialog once, and only when exactly two accounts are selected and
     * neither fingerprint binding nor multi-account binding exists; otherwise null. The flag is
     * set at creation, and dismissal advances the priority dialog queue.
     */
    public Dialog createOpenQuickDialog(Context context, View.OnClickListener closeClicked, String cbasStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, closeClicked, cbasStr}, this, changeQuickRedirect, false, 91932, new Class[]{Context.class, View.OnClickListener.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        boolean openQuickDialogShowed = SPUtils.getBoolean(context, "sp_fingerprint", "sp_key_show_open_quick_dialog_wt", false);
        if (!openQuickDialogShowed && WeituoAccountManager.getInstance().getSelectedAccountCount() == 2 && !YKBindingAccountsManager.getInstance().isFingerprintBound()
                && !YKBindingAccountsManager.getInstance().isMultiBound()) {
            SPUtils.putBoolean(context, "sp_fingerprint", "sp_key_show_open_quick_dialog_wt", true);
            final OpenQuickDialog dialog = new OpenQuickDialog(context);
            dialog.setType(2);
            dialog.setCbasPrefix(cbasStr);
            dialog.setCloseListener(closeClicked);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog1) {
                    if (PatchProxy.proxy(new Object[]{dialog1}, this, changeQuickRedirect, false, 91947, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    PriorityDialogManager.getInstance().processNext();
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * Shortcut with default texts: fp_no_fingerprint serves both the no-finger and the
     * insecure-lock-screen cases, fp_modify_fingerprint the changed-finger case, and the two flags
     * choose the dialog style for those two groups in that order.
     */
    public boolean handleExceptionalStatusWithDefaultContent(Context oActivity, boolean isCancelable1, boolean isCancelable2, final OnFingerprintExceptionalStateDialogClickListener onDialogButtonClickRunnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oActivity, new Byte(isCancelable1 ? (byte) 1 : (byte) 0), new Byte(isCancelable2 ? (byte) 1 : (byte) 0),
                onDialogButtonClickRunnable}, this, changeQuickRedirect, false, 91928, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, OnFingerprintExceptionalStateDialogClickListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return handleFingerprintExceptionalStatus2(
                oActivity,
                isCancelable1,
                isCancelable2,
                R.string.fp_no_fingerprint,
                R.string.fp_modify_fingerprint,
                onDialogButtonClickRunnable);
    }

    /**
     * Returns true when login may go on: either fingerprint login is not bound, or every check
     * passes. Otherwise it shows the matching dialog and returns false. The first failing check
     * wins, so a device with no fingers enrolled reports STATE_NO_FINGERPRINT even if its lock
     * screen is also insecure, and the change check runs only with enrolled fingers and a secure
     * lock screen.
     */
    public boolean handleFingerprintExceptionalStatus2(Context oHolderActivity, boolean isCloseFingerprintDialogCancelable, boolean isModifyFingerprintDialogCancelable, int closeFingerprintMessageId, int modifyFingerprintMessageId, final OnFingerprintExceptionalStateDialogClickListener onDialogButtonClickRunnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oHolderActivity, new Byte(isCloseFingerprintDialogCancelable ? (byte) 1 : (byte) 0),
                new Byte(isModifyFingerprintDialogCancelable ? (byte) 1 : (byte) 0),
                Integer.valueOf(closeFingerprintMessageId),
                Integer.valueOf(modifyFingerprintMessageId),
                onDialogButtonClickRunnable}, this, changeQuickRedirect, false, 91929, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, OnFingerprintExceptionalStateDialogClickListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
            int status = STATE_NULL;
            boolean isCancelable = true;
            int contentResId = 0;
            if (!isFingerprintEnrolled()) {
                status = STATE_NO_FINGERPRINT;
                isCancelable = isCloseFingerprintDialogCancelable;
                contentResId = closeFingerprintMessageId;
                Log.info("wt_login_", "FingerprintUtil  handleFingerprintExceptionalStatus() STATE_NO_FINGERPRINT");
            } else if (!isLockScreenSecure()) {
                status = STATE_CLOSE_FINGERPRINT;
                isCancelable = isCloseFingerprintDialogCancelable;
                contentResId = closeFingerprintMessageId;
                Log.info("wt_login_", "FingerprintUtil  handleFingerprintExceptionalStatus() STATE_CLOSE_FINGERPRINT");
            } else if (isFingerprintChanged()) {
                status = STATE_MODIFY_FINGERPRINT;
                isCancelable = isModifyFingerprintDialogCancelable;
                contentResId = modifyFingerprintMessageId;
                Log.info("wt_login_", "FingerprintUtil  handleFingerprintExceptionalStatus() STATE_MODIFY_FINGERPRINT");
            }
            if (status != STATE_NULL) {
                showExceptionalStateDialog(status, oHolderActivity, contentResId, isCancelable, onDialogButtonClickRunnable);
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces any dialog already shown with a new one whose text comes from messageId; an unknown
     * state leaves the message empty. With isCancelable the dialog has one OK button; without it,
     * Cancel and "login by password". The listener learns the state, whether ok_btn (true) or
     * cancel_btn (false) was pressed, and the isCancelable value.
     */
    public void showExceptionalStateDialog(final int state, Context oContext, int messageId, boolean isCancelable, final OnFingerprintExceptionalStateDialogClickListener onDialogButtonClickRunnable) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state), oContext, Integer.valueOf(messageId), new Byte(isCancelable ? (byte) 1 : (byte) 0), onDialogButtonClickRunnable}, this, changeQuickRedirect, false, 91930, new Class[]{Integer.TYPE, Context.class, Integer.TYPE, Boolean.TYPE, OnFingerprintExceptionalStateDialogClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exceptionalStateDialog != null && exceptionalStateDialog.isShowing()) {
            exceptionalStateDialog.dismiss();
        }
        String message = "";
        switch (state) {
            case STATE_NO_FINGERPRINT:
            case STATE_CLOSE_FINGERPRINT:
                message = oContext.getString(messageId);
                break;
            case STATE_MODIFY_FINGERPRINT:
                message = oContext.getString(messageId);
                break;
        }
        String cancelStr = oContext.getString(R.string.button_cancel);
        String okRightStr = oContext.getString(R.string.fp_login_by_password);
        String titleString = oContext.getString(R.string.tip_str);
        if (isCancelable) {
            exceptionalStateDialog = HXDialogFactory.createPromptDialog(oContext, titleString, message, oContext.getString(R.string.button_ok));
        } else {
            exceptionalStateDialog = HXDialogFactory.createTwoBtnDialog(oContext, titleString, message, cancelStr, okRightStr);
        }
        // Always non-cancelable, so the back key and outside taps cannot close it; only the
        // buttons or dismissExceptionalStateDialog do.
        exceptionalStateDialog.setCancelable(false);
        // Copied into a final local so the anonymous listeners below can capture it.
        final boolean finalCancelable = isCancelable;
        exceptionalStateDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 91944, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (exceptionalStateDialog != null) {
                    exceptionalStateDialog.dismiss();
                }
                if (onDialogButtonClickRunnable != null) {
                    onDialogButtonClickRunnable.onExceptionalStateClick(state, true, finalCancelable);
                }
            }
        });
        // cancel_btn is looked up and wired only when the created dialog contains it.
        View okView = exceptionalStateDialog.findViewById(R.id.cancel_btn);
        if (okView != null) {
            okView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91945, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (exceptionalStateDialog != null) {
                        exceptionalStateDialog.dismiss();
                    }
                    if (onDialogButtonClickRunnable != null) {
                        onDialogButtonClickRunnable.onExceptionalStateClick(state, false, finalCancelable);
                    }
                }
            });
        }
        exceptionalStateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91946, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the field only if the dismissed dialog is still the current one, so
                // closing a replaced dialog never wipes the newer reference.
                if (exceptionalStateDialog == dialog) {
                    exceptionalStateDialog = null;
                }
            }
        });
        if (!exceptionalStateDialog.isShowing()) {
            exceptionalStateDialog.show();
        }
    }

    /**
     * The field itself is cleared by the dialog's dismiss listener.
     */
    public void dismissExceptionalStateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (exceptionalStateDialog != null && exceptionalStateDialog.isShowing()) {
            exceptionalStateDialog.dismiss();
        }
    }

    /**
     * Picks the fingerprint guide when there is hardware, isDeal is set and both the manager and
     * SPUtils flags allow it (the SPUtils flag defaults to true); otherwise the quick guide, under
     * its own pair of flags. If the anchor view is visible and at least one menu height tall, the
     * guide is placed at its top at once; otherwise the scroll view jumps to the bottom and the
     * position is measured again after 200 ms.
     */
    public void showFingerprintGuide(final Context context, final View debut, final ScrollView scrollView, final boolean isDeal) {
        if (PatchProxy.proxy(new Object[]{context, debut, scrollView, new Byte(isDeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91933, new Class[]{Context.class, View.class, ScrollView.class,
                Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final boolean showFingerGuide = isFingerprintAvailable() && isDeal && YKBindingAccountsManager.getInstance().isShowManageGuide()
                && SPUtils.getBoolean(context, "sp_fingerprint", "sp_key_show_binding_manage_guide_fingerprint", true);
        boolean showQuickGuide = !showFingerGuide && YKBindingAccountsManager.getInstance().isShowQuickGuide()
                && SPUtils.getBoolean(context, "sp_fingerprint", "sp_key_show_binding_manage_guide_quick", true);
        if (!showFingerGuide && !showQuickGuide) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when the view is entirely off screen, and the rect
        // then holds only the visible part; with a 180 px menu height, a visible slice from 900 to
        // 1000 px is too short and takes the scroll path.
        boolean localVisibleRect = debut.getGlobalVisibleRect(rect);
        int totalHeight = context.getResources().getDimensionPixelSize(R.dimen.weituo_firstpage_horizontal_menu_height);
        if (localVisibleRect && rect.bottom - rect.top >= totalHeight) {
            showGuideDialog(context, showFingerGuide, rect.top);
        } else {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            scrollView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91937, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Rect scrollRect = new Rect();
                    // After scrolling, the top is used whether or not the view became visible.
                    debut.getGlobalVisibleRect(scrollRect);
                    showGuideDialog(context, showFingerGuide, scrollRect.top);
                }
            }, 200);
        }
    }

    /**
     * Here isDeal selects the fingerprint guide image over the quick one. The top overlay is sized
     * so the image starts at the anchor: a screen top of 800 px with a 60 px status bar gives a
     * 740 px overlay. The image height follows its layout width at a 1.86 ratio, so 558 px wide
     * gives 300 px tall.
     */
    private void showGuideDialog(Context context, boolean isDeal, int top) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDeal ? (byte) 1 : (byte) 0), Integer.valueOf(top)}, this, changeQuickRedirect, false, 91934, new Class[]{Context.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only one guide is kept; an older one still showing is dismissed first.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = new Dialog(context, R.style.FlashTrade);
        final View root = LayoutInflater.from(context).inflate(R.layout.view_guide_binding_manager, null);
        View overlayTop = root.findViewById(R.id.overlay_top);
        LinearLayout.LayoutParams overlayParam = (LinearLayout.LayoutParams) overlayTop.getLayoutParams();
        overlayParam.height = top - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
        overlayTop.setLayoutParams(overlayParam);
        View content = root.findViewById(R.id.img);
        RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) content.getLayoutParams();
        contentParam.height = (int) (contentParam.width / 1.86);
        content.setLayoutParams(contentParam);
        if (isDeal) {
            content.setBackgroundResource(R.drawable.img_guide_binding_manage_fingerprint);
        } else {
            content.setBackgroundResource(R.drawable.img_guide_binding_manage_quick);
        }
        content.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (guideDialog != null) {
                    guideDialog.dismiss();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideDialog.setContentView(root, params);
        // Unlike the exceptional-state dialog, the guide can be closed by back or an outside tap,
        // as well as by tapping the image.
        guideDialog.setCancelable(true);
        Window window = guideDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91939, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                guideDialog = null;
            }
        });
        guideDialog.show();
        // After the first showing, both the in-memory flag and the stored SPUtils flag are turned
        // off, so the same guide is not shown again in this session or after a restart.
        if (isDeal) {
            // 引导过一次就标记为false
            YKBindingAccountsManager.getInstance().setShowManageGuide(false);
            SPUtils.putBoolean(context, "sp_fingerprint", "sp_key_show_binding_manage_guide_fingerprint", false);
        } else {
            YKBindingAccountsManager.getInstance().setShowQuickGuide(false);
            SPUtils.putBoolean(context, "sp_fingerprint", "sp_key_show_binding_manage_guide_quick", false);
        }
    }

    /**
     * Closes the guide if it is showing; guideDialog is reset to null by the dismiss listener.
     */
    public void dismissGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }
}
