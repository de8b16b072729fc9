/*
 * Keeps, for each app user id, an in-memory list of trading-account bindings (BindingWTInfo) that
 * is read from and written to a per-user JSON file in the app files directory. It uses that list
 * to answer whether an account is bound by quick password, by fingerprint, or by both. Each
 * binding's secrets are DES-encrypted with a key that getDesKey derives from either the quick
 * password or the device id. getInstance lazily creates a shared instance that holds the maps, the
 * current quick password and the open dialogs. A user's file must be loaded before queries for
 * that user find anything, and mutators change memory only until saveBindingInfos writes the file.
 * Add, remove and clear operations are passed with an operation code to
 * YKManagerProxy.requestRemainsData2.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.FingerprintKeepLoginManager;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class YKBindingAccountsManager {
    private static final String TAG = "YKBindingAccountsManager ";
    /**
     * Keys of the map built by getBindingAccountsMap: this one maps to the accounts matching a
     * binding entry, KEY_NO_BIND_ACCOUNT to the remaining accounts.
     */
    public static final String KEY_HAS_BIND_ACCOUNT = "KEY_HAS_BIND_ACCOUNT";
    public static final String KEY_NO_BIND_ACCOUNT = "KEY_NO_BIND_ACCOUNT";
    /**
     * Every PatchProxy.proxy call in the class reads this field; when a patch is installed and
     * reports isSupported, the patch's result is returned and the method body below it does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * File names are built by plain concatenation with the user id in getBindingFileName. This
     * legacy name is only read, and then deleted, when loadBindingInfos migrates it into the
     * BINDING_FILE name under getFilesDir.
     */
    private static final String BINDING_CACHE_FILE = "binding_2.bat";
    private static final String BINDING_FILE = "binding_2.txt";
    /**
     * Both dialogs are held so that a new show call can close the previous one first, and so that
     * dismissProtectPasswordDialog and stopFingerprintCheck can reach them later.
     */
    private CustomDialog protectPasswordDialog;
    private CheckFingerprintDialog fingerprintDialog;
    private boolean forceRefresh = false;
    private boolean forceRefreshGgt = false;
    private static YKBindingAccountsManager sInstance = null;
    /**
     * Maps each user id to that user's mutable list of bindings. Once a key is present,
     * loadBindingInfos skips the file for that user. getBindingInfos hands out the live list, so
     * edits made by callers change this state directly.
     */
    private Map<String, ArrayList<BindingWTInfo>> bindingInfoMap = new HashMap();
    /**
     * Used as the fallback in getQuickPwd only when no binding key is stored for the current trade
     * user. Every clear path resets it to "".
     */
    private String quickPwd = "";
    /**
     * Per-user binding keys, kept in memory only. getQuickPwd prefers this value over quickPwd.
     */
    private Map<String, String> bindingKeyMap = new HashMap();
    /**
     * Set through setFingerprintChecked and reset to false whenever fingerprint or user bindings
     * are cleared.
     */
    private boolean fingerprintChecked = false;
    private boolean showManageGuide = false;
    private boolean showQuickGuide = false;

    // Uses the first 16 characters of the digest as the key; falls back to the key prefixed with "hx".
    public static String getDesKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 98802, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For any non-null key, md5 returns at least 16 characters, because each of the 16 digest
        // bytes adds at least one digit, so this branch is normally taken. The code below is
        // reached for a null key, or when MD5 is unavailable and md5 hands back a raw key shorter
        // than 16 characters.
        String md5Key = md5(key);
        if (md5Key != null && md5Key.length() >= 16) {
            return md5Key.substring(0, 16);
        }
        // A null or empty key is returned unchanged, so null reaches callers, and each caller
        // checks for null before encrypting. A key that already starts with "hx" is also returned
        // as is, so it is never prefixed twice.
        if (TextUtils.isEmpty(key) || key == null || key.startsWith("hx")) {
            return key;
        }
        return "hx" + key;
    }

    // Digest bytes are appended as signed decimal numbers.
    public static String md5(String str) {
        // A null input comes back as null. If MD5 is unavailable, the input string itself is
        // returned, so the result is not always a digest. A raw key of 16 or more characters then
        // gives getDesKey its own first 16 characters.
        if (str != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the digest of non-ASCII text
                // depends on that charset.
                messageDigest.update(str.getBytes());
                byte[] digest = messageDigest.digest();
                StringBuilder sb = new StringBuilder();
                for (byte value : digest) {
                    // Each byte lies between -128 and 127 and adds 1 to 4 characters, so the
                    // result is 16 to 64 characters long. For example, bytes 0x0A then 0xF0 append
                    // "10" then "-16".
                    sb.append((int) value);
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                Log.printStackTrace(e);
            }
        }
        return str;
    }

    /**
     * Converts the list into the JSON array string that is stored in the binding file. It also
     * mutates each entry: marks it bound and clears both temporary flags. After a save,
     * clearTempBindings no longer strips credentials that addBindingWTAccount2 copied, because it
     * relies on those flags.
     */
    private String serializeBindingInfos(List<BindingWTInfo> bindingInfos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bindingInfos}, this, changeQuickRedirect, false, 98770, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONArray array = new JSONArray();
        for (BindingWTInfo binding : bindingInfos) {
            binding.isBinding = true;
            binding.isTmpQuickFromFinger = false;
            binding.isTmpFingerFromQuick = false;
            array.put(binding.getBindingWTInfoJsonObject());
        }
        return array.toString();
    }

    /**
     * Device id used both as the source of the fingerprint-side DES key and as the suid passed to
     * binding login. It prefers the old-style IMEI without UDID and falls back to the system UDID
     * only when that is empty. Both values are logged.
     */
    public static String getDeviceSuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98803, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
        String imeiByType = hardwareInfo.getImeiByType(HardwareInfo.IMEIType.OLD_WITH_OUT_UDID);
        Log.i("wt_login_", TAG + "getBindingDeviceSUID() suid=" + imeiByType);
        if (TextUtils.isEmpty(imeiByType)) {
            imeiByType = hardwareInfo.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
            Log.i("wt_login_", TAG + "getBindingDeviceSUID() Unique suid=" + imeiByType);
        }
        return imeiByType;
    }

    /**
     * Looks up the bound entry for an account. It returns null when qsId, accountStr or userid is
     * empty, or when the user has no list. The first entry that is marked bound, holds at least
     * one secret and matches wins.
     */
    private BindingWTInfo findBindingWTInfo(String userid, String qsId, String accountStr, int accountNatureType, int accountTypeCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid, qsId, accountStr, new Integer(accountNatureType), new Integer(accountTypeCode)}, this, changeQuickRedirect, false, 98782, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, BindingWTInfo.class);
        if (proxy.isSupported) {
            return (BindingWTInfo) proxy.result;
        }
        if (!TextUtils.isEmpty(qsId) && !TextUtils.isEmpty(accountStr)) {
            if (TextUtils.isEmpty(userid)) {
                return null;
            }
            List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
            if (WeiTuoUtil.listSize(bindingInfos) > 0) {
                for (BindingWTInfo binding : bindingInfos) {
                    // Entries with neither a quick nor a fingerprint secret are rejected before
                    // isSameWTAccount is consulted. That method receives qsId, account, type code
                    // and nature.
                    boolean isTheSameBinding = (binding.encryptedPwd == null && binding.encryptedFingerPrintPwd == null) ? false : binding.isSameWTAccount(qsId, accountStr, accountTypeCode, accountNatureType);
                    if (binding.isBinding && isTheSameBinding) {
                        return binding;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Static helper that scans accounts in order and returns the first one that
     * isAccountFingerprintBound accepts for the current trade user. It returns null for a null
     * list, an empty list, or no match. It does not check whether the device has fingerprint
     * hardware.
     */
    public static BaseAccount findFirstBoundAccount(List<BaseAccount> accounts) {
        BaseAccount baseAccount;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accounts}, null, changeQuickRedirect, true, 98784, new Class[]{List.class}, BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        if (accounts == null || accounts.size() == 0) {
            return null;
        }
        YKBindingAccountsManager instance = getInstance();
        Iterator<BaseAccount> it = accounts.iterator();
        while (true) {
            if (it.hasNext()) {
                baseAccount = it.next();
                if (instance.isAccountFingerprintBound(baseAccount)) {
                    break;
                }
            } else {
                baseAccount = null;
                break;
            }
        }
        return baseAccount;
    }

    /**
     * True only when fingerprint is available and some account from WeituoAccountManager matches
     * an entry of the current trade user that has a fingerprint secret. The match compares qsId,
     * account and nature; unlike findBindingWTInfo, it does not compare the type code or
     * isBinding.
     */
    private boolean checkFingerprintBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98820, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String userId = TradeProxy.getUserId();
        List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
        if (FingerprintUtil.getInstance().isFingerprintAvailable() && allAccounts.size() > 0) {
            List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userId);
            if (bindingInfos != null && bindingInfos.size() > 0) {
                for (BaseAccount account : allAccounts) {
                    String qsId = account.getQsId();
                    String accountStr = account.getAccount();
                    int nature = account.getAccountNature();
                    Iterator<BindingWTInfo> it = bindingInfos.iterator();
                    while (it.hasNext()) {
                        BindingWTInfo bindingWTInfo = it.next();
                        if (bindingWTInfo.encryptedFingerPrintPwd != null && TextUtils.equals(qsId, bindingWTInfo.qsId) && TextUtils.equals(accountStr, bindingWTInfo.accountStr) && nature == bindingWTInfo.accountNatureType) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts pairs of a manager account and an entry with a quick secret that match on qsId,
     * account and nature, and returns true at two or more. Both lists must hold more than one
     * element before counting starts. Example: accounts A and B, entries A(quick), B(no quick),
     * C(quick) give amount 1, so the result is false.
     */
    private boolean hasMultipleBindings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98821, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String userId = TradeProxy.getUserId();
        List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
        if (allAccounts.size() > 1) {
            List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userId);
            if (bindingInfos != null && bindingInfos.size() > 1) {
                int amount = 0;
                for (BaseAccount account : allAccounts) {
                    String qsId = account.getQsId();
                    String accountStr = account.getAccount();
                    int nature = account.getAccountNature();
                    Iterator<BindingWTInfo> it = bindingInfos.iterator();
                    while (it.hasNext()) {
                        BindingWTInfo bindingWTInfo = it.next();
                        if (bindingWTInfo.encryptedPwd != null && TextUtils.equals(qsId, bindingWTInfo.qsId) && TextUtils.equals(accountStr, bindingWTInfo.accountStr) && nature == bindingWTInfo.accountNatureType) {
                            // Every matching pair counts, so one account that matches two equal
                            // quick entries alone reaches 2.
                            amount++;
                        }
                    }
                }
                return amount > 1;
            }
            return false;
        }
        return false;
    }

    public static YKBindingAccountsManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98801, new Class[0], YKBindingAccountsManager.class);
        if (proxy.isSupported) {
            return (YKBindingAccountsManager) proxy.result;
        }
        // Created on first use. Later calls return the same object.
        if (sInstance == null) {
            sInstance = new YKBindingAccountsManager();
        }
        return sInstance;
    }

    private String getBindingFileName(String ft, String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ft, suffix}, this, changeQuickRedirect, false, 98796, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // There is no separator: user "u1" with BINDING_FILE gives "u1binding_2.txt".
        return ft + suffix;
    }

    /**
     * Here "bound" means an entry of the current trade user (not a userid argument) that has a
     * quick-password secret and the same qsId, account and nature. isBinding and the type code are
     * not consulted, so an unsaved temporary entry also counts. Each scanned entry is logged.
     */
    public boolean isAccountBound(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98815, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (account == null) {
            return false;
        } else {
            List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(TradeProxy.getUserId());
            if (bindingInfos != null && bindingInfos.size() > 0) {
                String qsId = account.getQsId();
                String accountStr = account.getAccount();
                int nature = account.getAccountNature();
                for (BindingWTInfo bindingWTInfo : bindingInfos) {
                    Log.i("wt_login_", "---------bindingWtInfo=" + bindingWTInfo.toString());
                    if (bindingWTInfo.encryptedPwd != null && TextUtils.equals(qsId, bindingWTInfo.qsId) && TextUtils.equals(accountStr, bindingWTInfo.accountStr) && nature == bindingWTInfo.accountNatureType) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Binding is kept per app user, so a temporary (guest) user has none.
     */
    public boolean isSupportBinding() {
        return !TradeProxy.isTempUser();
    }

    /**
     * An account can be bound when its kind supports binding and it is not bound yet.
     */
    public boolean canBindAccount(BaseAccount account) {
        return account != null && account.isBindingSupported() && !isAccountBound(account);
    }

    /**
     * Checks quickPWD only against the first entry marked bound; later entries are never tried. A
     * missing list, or a list with no bound entry, gives false.
     */
    public boolean isBindingKeyRight(String userid, String quickPWD) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid, quickPWD}, this, changeQuickRedirect, false, 98783, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.i("wt_login_", TAG + "judgeBindingKeyIsRight()");
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
        if (bindingInfos != null) {
            for (BindingWTInfo binding : bindingInfos) {
                if (binding.isBinding) {
                    return binding.judgeEnterKeyIsOk(quickPWD);
                }
            }
            return false;
        }
        return false;
    }

    public boolean loginWithDefaultType(BaseAccount account, WeituoLoginStatusCallBack weituoLoginStateListener, int dialogType, int tipsType, int bindType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, weituoLoginStateListener, new Integer(dialogType), new Integer(tipsType), new Integer(bindType)}, this, changeQuickRedirect, false, 98785, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same as loginWithBindingType with loginType fixed at 4.
        return loginWithBindingType(account, weituoLoginStateListener, 4, dialogType, tipsType, bindType);
    }

    /**
     * Returns false and does nothing when the account has no usable bound entry for the current
     * trade user. Otherwise it starts the binding-key login with the entry, the device suid and
     * the entry's nature code, and returns true. True means the login was started, not that it
     * succeeded.
     */
    public boolean loginWithBindingType(BaseAccount account, WeituoLoginStatusCallBack weituoLoginStateListener, int loginType, int dialogType, int tipsType, int bindType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, weituoLoginStateListener, new Integer(loginType), new Integer(dialogType), new Integer(tipsType), new Integer(bindType)}, this, changeQuickRedirect, false, 98786, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        WeituoYYBInfo yybInfo = ChiCangSyncManagerUtil.getYYBInfoOf(account);
        String userId = TradeProxy.getUserId();
        BindingWTInfo findBindingInfo = getInstance().findBindingInfoForAccount(userId, account);
        if (findBindingInfo != null) {
            // Replaces the entry's wtId with the current, non-empty YYB wtId when the two differ.
            // Only the in-memory entry changes; the file keeps the old value until the next save.
            if (yybInfo != null && !TextUtils.isEmpty(yybInfo.wtId) && !TextUtils.equals(yybInfo.wtId, findBindingInfo.wtId)) {
                findBindingInfo.wtId = yybInfo.wtId;
            }
            int bindingLoginType = WeituoBindingLoginProxy.getAccountNatureCode(findBindingInfo);
            WeituoLoginManager.getInstance().loginOnBindingKey(weituoLoginStateListener, findBindingInfo, getDeviceSuid(), bindingLoginType, loginType, dialogType, tipsType, bindType);
            return true;
        }
        return false;
    }

    /**
     * Entries read from the file, and entries that have been saved, are always marked bound. True
     * here therefore means the list holds an entry with isBinding false that was added (for
     * example through addBindingWTAccount2) since the last save.
     */
    public boolean hasUnboundInfo(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98771, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
        if (bindingInfos != null && bindingInfos.size() >= 1) {
            for (BindingWTInfo next : bindingInfos) {
                if (!next.isBinding) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isShowManageGuide() {
        return this.showManageGuide;
    }

    public boolean isShowQuickGuide() {
        return this.showQuickGuide;
    }

    public void loadBindingInfos(String userid) {
        // Reads a user only once: any existing key, even from a partial earlier parse, blocks a
        // re-read. When the file is missing or empty, no key is added, so a later call tries
        // again.
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98772, new Class[]{String.class}, Void.TYPE).isSupported || this.bindingInfoMap.containsKey(userid)) {
            return;
        }
        String bindingFileName = getBindingFileName(userid, BINDING_FILE);
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), bindingFileName);
        String readString = null;
        // The file in the files directory takes precedence; the legacy cache file is consulted
        // only when it does not exist.
        if (file.exists()) {
            readString = FileUtils.readString(file);
        } else {
            // Migrate the old cache file into the files directory.
            String cacheFileName = getBindingFileName(userid, BINDING_CACHE_FILE);
            if (FileUtils.cacheFileExists(HXCommonContext.getAppContext(), cacheFileName)) {
                readString = FileUtils.readCacheString(cacheFileName, HXCommonContext.getAppContext());
                FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), getBindingFileName(userid, BINDING_CACHE_FILE));
                FileUtils.writeString(new File(HXCommonContext.getAppContext().getFilesDir(), getBindingFileName(userid, BINDING_FILE)), readString);
            }
        }
        if (!TextUtils.isEmpty(readString)) {
            try {
                JSONArray array = new JSONArray(readString);
                int length = array.length();
                ArrayList<BindingWTInfo> bindingInfos = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    // Entries that parse to null are dropped. Every kept entry is marked bound,
                    // because the file holds only saved bindings.
                    BindingWTInfo info = BindingWTInfo.parseJsonObjectToBindingWTInfo(array.getJSONObject(index));
                    if (info != null) {
                        info.isBinding = true;
                        bindingInfos.add(info);
                    }
                    // The same list is put on every iteration, so a zero-length array leaves the
                    // user unloaded. If a JSONException hits midway, the entries parsed before it
                    // remain in the map.
                    this.bindingInfoMap.put(userid, bindingInfos);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Removes only the first entry whose qsId matches, then saves without reporting. Empty ids, a
     * missing or empty list, or no match change nothing. Removing the last entry makes
     * saveBindingInfos see an empty list, which clears all of the user's bindings (file, key,
     * token) without a report.
     */
    public void removeBindingByQsId(String userid, String qsId) {
        boolean removed;
        if (PatchProxy.proxy(new Object[]{userid, qsId}, this, changeQuickRedirect, false, 98766, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(userid) || TextUtils.isEmpty(qsId)) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
        if (bindingInfos != null) {
            if (bindingInfos.size() > 0) {
                Iterator<BindingWTInfo> it = bindingInfos.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        removed = false;
                        break;
                    } else if (TextUtils.equals(qsId, it.next().qsId)) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            } else {
                removed = false;
            }
            if (removed) {
                saveBindingInfos(userid, false, false);
            }
        }
    }

    /**
     * Removes from memory every entry equal to one in the given list; nothing is saved or
     * reported. The loop runs backwards so that removing index i cannot shift entries not yet
     * visited. Example: [a, b, c] with [b, c] removes c at 2, then b at 1, leaving [a].
     */
    public void removeBindingInfos(String userid, List<BindingWTInfo> removeBindingWTInfos) {
        if (PatchProxy.proxy(new Object[]{userid, removeBindingWTInfos}, this, changeQuickRedirect, false, 98768, new Class[]{String.class, List.class}, Void.TYPE).isSupported || WeiTuoUtil.listSize(removeBindingWTInfos) <= 0) {
            return;
        }
        List<BindingWTInfo> bindingWTInfos = this.bindingInfoMap.get(userid);
        int listSize = WeiTuoUtil.listSize(bindingWTInfos);
        if (listSize <= 0) {
            return;
        }
        for (int index = listSize - 1; index >= 0; index--) {
            BindingWTInfo bindingWTInfo = bindingWTInfos.get(index);
            for (BindingWTInfo removeBindingInfo : removeBindingWTInfos) {
                if (removeBindingInfo.equals(bindingWTInfo)) {
                    bindingWTInfos.remove(index);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first equal entry, in memory and without saving. Returning right after the
     * removal keeps the loop from indexing past the shrunken list.
     */
    public void removeBindingInfo(String userid, BindingWTInfo removeBindingWTInfo) {
        if (!PatchProxy.proxy(new Object[]{userid, removeBindingWTInfo}, this, changeQuickRedirect, false, 98767, new Class[]{String.class, BindingWTInfo.class}, Void.TYPE).isSupported) {
            List<BindingWTInfo> bindingWTInfos = this.bindingInfoMap.get(userid);
            if (bindingWTInfos != null) {
                int size = bindingWTInfos.size();
                for (int index = 0; index < size; index++) {
                    BindingWTInfo bindingWTInfo = bindingWTInfos.get(index);
                    if (bindingWTInfo.equals(removeBindingWTInfo)) {
                        bindingWTInfos.remove(index);
                        return;
                    }
                }
            }
        }
    }

    public void removeBindingKey(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98798, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the in-memory key is dropped; quickPwd and the file are left as they are.
        this.bindingKeyMap.remove(userid);
    }

    /**
     * Undoes changes that have not been saved, in memory only. Entries not marked bound are
     * deleted. On bound entries, a secret that addBindingWTAccount2 copied from the other method
     * is nulled again.
     */
    public void clearTempBindings(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
        int size = bindingInfos != null ? bindingInfos.size() : 0;
        for (int index = 0; index < size; index++) {
            BindingWTInfo bindingWTInfo = bindingInfos.get(index);
            if (!bindingWTInfo.isBinding) {
                // After a removal, size is refreshed and index is stepped back so the entry that
                // slid into this slot is examined too. Example: [u1, u2, b] removes u1 at 0,
                // revisits 0 and removes u2, then reaches b at 0.
                bindingInfos.remove(index);
                size = bindingInfos.size();
                index--;
            } else if (bindingWTInfo.isTmpFingerFromQuick) {
                bindingWTInfo.encryptedFingerPrintPwd = null;
                bindingWTInfo.isTmpFingerFromQuick = false;
            } else if (bindingWTInfo.isTmpQuickFromFinger) {
                bindingWTInfo.encryptedPwd = null;
                bindingWTInfo.isTmpQuickFromFinger = false;
            }
        }
    }

    /**
     * Persists the user's list to the files directory and then notifies TokenManager. A missing or
     * empty list instead clears every binding of the user through clearBindingsForUser, which
     * receives remainOperationReport as its report flag.
     */
    public void saveBindingInfos(String userid, boolean remainOperationReport, boolean isRemainFingerprintOperationReport) {
        if (PatchProxy.proxy(new Object[]{userid, Byte.valueOf(remainOperationReport ? (byte) 1 : (byte) 0), Byte.valueOf(isRemainFingerprintOperationReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98769, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userid);
        if (bindingInfos != null && bindingInfos.size() >= 1) {
            // Serializing marks every entry bound and clears its temporary flags, so unsaved
            // staged changes become permanent from this point on.
            String serializeBindingInfos = serializeBindingInfos(bindingInfos);
            // An empty serialization skips the write and the report, but TokenManager is still
            // notified.
            if (!TextUtils.isEmpty(serializeBindingInfos)) {
                String bindingFileName = getBindingFileName(userid, BINDING_FILE);
                FileUtils.writeString(new File(HXCommonContext.getAppContext().getFilesDir(), bindingFileName), serializeBindingInfos);
                if (remainOperationReport) {
                    // Reports the whole list with code 1, or with 11 when the fingerprint flag is
                    // set.
                    reportBindingOperation(isRemainFingerprintOperationReport ? 11 : 1, bindingInfos);
                }
            }
            TokenManager.getInstance().onBindingChanged();
            return;
        }
        clearBindingsForUser(userid, remainOperationReport);
    }

    public void putBindingKey(String userid, String bindingKey) {
        if (PatchProxy.proxy(new Object[]{userid, bindingKey}, this, changeQuickRedirect, false, 98797, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Memory only. For the current trade user, getQuickPwd returns this value ahead of
        // quickPwd.
        this.bindingKeyMap.put(userid, bindingKey);
    }

    /**
     * Collects the accounts that match any entry, whatever their isBinding state or secrets, then
     * lets WTModuleManager drop invalid ones. An account that matches several entries is added
     * once per match, so duplicates can occur. A null or empty input yields an empty list, which
     * still goes through removeInvalidAccounts.
     */
    public List<BaseAccount> filterBoundAccounts(String userid, List<BaseAccount> accountList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid, accountList}, this, changeQuickRedirect, false, 98779, new Class[]{String.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<BaseAccount> boundAccounts = new ArrayList<>();
        if (accountList != null && accountList.size() >= 1) {
            List<BindingWTInfo> bindingWTInfos = this.bindingInfoMap.get(userid);
            if (bindingWTInfos != null && bindingWTInfos.size() > 0) {
                for (BaseAccount account : accountList) {
                    String qsId = account.getQsId();
                    String accountStr = account.getAccount();
                    int nature = account.getAccountNature();
                    int accountType = account.getAccountTypeCode();
                    for (BindingWTInfo bindingWTInfo : bindingWTInfos) {
                        if (bindingWTInfo.isSameWTAccount(qsId, accountStr, accountType, nature)) {
                            boundAccounts.add(account);
                        }
                    }
                }
            }
        }
        WTModuleManager.getInstance().removeInvalidAccounts(boundAccounts);
        return boundAccounts;
    }

    /**
     * Like filterBoundAccounts, but only entries marked bound count, and removeInvalidAccounts is
     * not applied. Empty input or no list returns an empty, non-null list early. Duplicates per
     * matching entry are possible here too.
     */
    public List<BaseAccount> filterActiveBoundAccounts(String userid, List<BaseAccount> accountList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid, accountList}, this, changeQuickRedirect, false, 98780, new Class[]{String.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<BaseAccount> boundAccounts = new ArrayList<>();
        if (accountList == null || accountList.size() < 1) {
            return boundAccounts;
        }
        List<BindingWTInfo> bindingWTInfos = this.bindingInfoMap.get(userid);
        if (bindingWTInfos == null || bindingWTInfos.size() <= 0) {
            return boundAccounts;
        }
        for (BaseAccount account : accountList) {
            String qsId = account.getQsId();
            String accountStr = account.getAccount();
            int nature = account.getAccountNature();
            int accountType = account.getAccountTypeCode();
            for (BindingWTInfo bindingWTInfo : bindingWTInfos) {
                if (bindingWTInfo.isBinding && bindingWTInfo.isSameWTAccount(qsId, accountStr, accountType, nature)) {
                    boundAccounts.add(account);
                }
            }
        }
        return boundAccounts;
    }

    public void setFingerprintChecked(boolean haveChecked) {
        this.fingerprintChecked = haveChecked;
    }

    public void setQuickPwd(String quickPwd) {
        this.quickPwd = quickPwd;
    }

    public void setShowManageGuide(boolean isNeedShowGuide) {
        this.showManageGuide = isNeedShowGuide;
    }

    public void setShowQuickGuide(boolean isNeedShowGuide) {
        this.showQuickGuide = isNeedShowGuide;
    }

    /**
     * Replaces any fingerprint dialog that is showing with a new, non-cancelable one. The
     * quick-password button is added only when clickToQuickPassword is non-null, and it gets an
     * empty label. The dialog is kept so stopFingerprintCheck can dismiss it.
     */
    public void showFingerprintCheckDialog2(Context context, FingerprintCheckListener fingerprintCheckListener, View.OnClickListener clickToQuickPassword, String cbasPrefix) {
        if (PatchProxy.proxy(new Object[]{context, fingerprintCheckListener, clickToQuickPassword, cbasPrefix}, this, changeQuickRedirect, false, 98811, new Class[]{Context.class, FingerprintCheckListener.class, View.OnClickListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "showFingerprintCheckDialog()");
        CheckFingerprintDialog checkFingerprintDialog = this.fingerprintDialog;
        if (checkFingerprintDialog != null && checkFingerprintDialog.isShowing()) {
            this.fingerprintDialog.dismiss();
        }
        this.fingerprintDialog = new CheckFingerprintDialog(context);
        this.fingerprintDialog.setListener(fingerprintCheckListener);
        if (clickToQuickPassword != null) {
            this.fingerprintDialog.setOkButton("", clickToQuickPassword);
        }
        this.fingerprintDialog.setCbasPrefix(cbasPrefix);
        this.fingerprintDialog.setCancelable(false);
        this.fingerprintDialog.show();
    }

    public void showFingerprintCheckWithoutButton(Context context, FingerprintCheckListener fingerprintCheckListener, String cbasPrefix) {
        if (PatchProxy.proxy(new Object[]{context, fingerprintCheckListener, cbasPrefix}, this, changeQuickRedirect, false, 98810, new Class[]{Context.class, FingerprintCheckListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null for the click listener leaves out the quick-password button.
        showFingerprintCheckDialog2(context, fingerprintCheckListener, null, cbasPrefix);
    }

    public void showBindingVerifyDialog(Context context, FingerprintCheckListener fingerprintCheckListener, OnBindingProtectPasswordKeyStatusChangeListener onBindingProtectPasswordListener, View.OnClickListener clickToQuickPassword) {
        if (PatchProxy.proxy(new Object[]{context, fingerprintCheckListener, onBindingProtectPasswordListener, clickToQuickPassword}, this, changeQuickRedirect, false, 98808, new Class[]{Context.class, FingerprintCheckListener.class, OnBindingProtectPasswordKeyStatusChangeListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with an empty cbas prefix.
        showBindingVerifyDialogWithCbas(context, fingerprintCheckListener, onBindingProtectPasswordListener, clickToQuickPassword, "");
    }

    public void showBindingVerifyDialogWithCbas(Context context, FingerprintCheckListener fingerprintCheckListener, OnBindingProtectPasswordKeyStatusChangeListener onBindingProtectPasswordListener, View.OnClickListener clickToQuickPassword, String cbasPrefix) {
        if (PatchProxy.proxy(new Object[]{context, fingerprintCheckListener, onBindingProtectPasswordListener, clickToQuickPassword, cbasPrefix}, this, changeQuickRedirect, false, 98809, new Class[]{Context.class, FingerprintCheckListener.class, OnBindingProtectPasswordKeyStatusChangeListener.class, View.OnClickListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fingerprint check is chosen only when the device supports fingerprint and some current
        // account has a fingerprint secret. Otherwise the protect-password dialog opens with
        // keep-login visible, and fingerprintCheckListener and clickToQuickPassword are not used.
        if (isFingerprintBound()) {
            showFingerprintCheckDialog2(context, fingerprintCheckListener, clickToQuickPassword, cbasPrefix);
        } else {
            showProtectPasswordDialogWithExtra(context, onBindingProtectPasswordListener, "", cbasPrefix, true);
        }
    }

    /**
     * Adds or replaces newBindingWTInfo in the user's list, in memory only. An old equal entry is
     * removed after the loop and the new one is appended, so a replaced entry moves to the end.
     * Secrets the old entry had but the new one lacks are rebuilt on the new entry. The synchro
     * flags copy the new entry's kind of secret onto the other entries and flag them temporary, so
     * clearTempBindings can undo it.
     */
    public void addBindingWTAccount2(String userid, BindingWTInfo newBindingWTInfo, boolean synchroEncryptedPwd, boolean synchroEncryedFingerprintPwd) {
        if (PatchProxy.proxy(new Object[]{userid, newBindingWTInfo, Byte.valueOf(synchroEncryptedPwd ? (byte) 1 : (byte) 0), Byte.valueOf(synchroEncryedFingerprintPwd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98765, new Class[]{String.class, BindingWTInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "addBindingWTAccount()");
        ArrayList<BindingWTInfo> list = this.bindingInfoMap.get(userid);
        // Creating the list also makes the user count as loaded, so a later loadBindingInfos for
        // this user will not read the file.
        if (list == null) {
            list = new ArrayList<>();
            this.bindingInfoMap.put(userid, list);
        }
        int size = list.size();
        int matchedIndex = -1;
        for (int index = 0; index < size; index++) {
            BindingWTInfo bindingWTInfo = list.get(index);
            if (bindingWTInfo.equals(newBindingWTInfo)) {
                // The quick secret is rebuilt only when getQuickPwd is non-empty, using its
                // derived DES key. mediumPwdId is set to md5 of the medium password only when that
                // key exists.
                if (bindingWTInfo.encryptedPwd != null && newBindingWTInfo.encryptedPwd == null && !TextUtils.isEmpty(getQuickPwd())) {
                    Log.i("wt_login_", TAG + "addBindingWTAccount() reset encryptedPwd");
                    String bindingMediumPwd = newBindingWTInfo.getBindingMediumPwd(1);
                    String desKey = getDesKey(getQuickPwd());
                    if (desKey != null) {
                        newBindingWTInfo.encryptedPwd = HexinUtils.encryptDes(bindingMediumPwd, desKey.getBytes());
                        newBindingWTInfo.mediumPwdId = md5(bindingMediumPwd);
                    }
                }
                // The fingerprint secret is rebuilt with the device-id key, so it needs no quick
                // password.
                if (bindingWTInfo.encryptedFingerPrintPwd != null && newBindingWTInfo.encryptedFingerPrintPwd == null) {
                    Log.i("wt_login_", TAG + "addBindingWTAccount() reset encryptedFingerPrintPwd");
                    String bindingMediumPwd2 = newBindingWTInfo.getBindingMediumPwd(2);
                    String desKey2 = getDesKey(getDeviceSuid());
                    if (desKey2 != null) {
                        newBindingWTInfo.encryptedFingerPrintPwd = HexinUtils.encryptDes(bindingMediumPwd2, desKey2.getBytes());
                    }
                }
                // With several equal entries, only the last matching index is kept, so only that
                // one is removed below.
                matchedIndex = index;
            } else {
                // Example: with synchroEncryptedPwd true, the list [A with fingerprint only] and a
                // new B with a quick secret, A gets a quick secret made from its own medium
                // password and isTmpQuickFromFinger becomes true. Here mediumPwdId is set even
                // when no key could be derived.
                if (synchroEncryptedPwd && bindingWTInfo.encryptedPwd == null && newBindingWTInfo.encryptedPwd != null) {
                    String bindingMediumPwd3 = bindingWTInfo.getBindingMediumPwd(1);
                    String desKey3 = getDesKey(getQuickPwd());
                    if (desKey3 != null) {
                        bindingWTInfo.encryptedPwd = HexinUtils.encryptDes(bindingMediumPwd3, desKey3.getBytes());
                    }
                    bindingWTInfo.mediumPwdId = md5(bindingMediumPwd3);
                    bindingWTInfo.isTmpQuickFromFinger = true;
                }
                // The mirror case: a fingerprint secret is copied onto an entry that has none, and
                // isTmpFingerFromQuick marks it for clearTempBindings.
                if (synchroEncryedFingerprintPwd && bindingWTInfo.encryptedFingerPrintPwd == null && newBindingWTInfo.encryptedFingerPrintPwd != null) {
                    String bindingMediumPwd4 = bindingWTInfo.getBindingMediumPwd(2);
                    String desKey4 = getDesKey(getDeviceSuid());
                    if (desKey4 != null) {
                        bindingWTInfo.encryptedFingerPrintPwd = HexinUtils.encryptDes(bindingMediumPwd4, desKey4.getBytes());
                    }
                    bindingWTInfo.isTmpFingerFromQuick = true;
                }
            }
        }
        if (matchedIndex != -1) {
            list.remove(matchedIndex);
        }
        list.add(newBindingWTInfo);
    }

    public void showProtectPasswordDialog(Context context, OnBindingProtectPasswordKeyStatusChangeListener onBindingProtectPasswordListener) {
        if (PatchProxy.proxy(new Object[]{context, onBindingProtectPasswordListener}, this, changeQuickRedirect, false, 98788, new Class[]{Context.class, OnBindingProtectPasswordKeyStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses an empty extra, an empty cbas prefix and a visible keep-login option.
        showProtectPasswordDialogWithExtra(context, onBindingProtectPasswordListener, "", "", true);
    }

    /**
     * Drops the user from memory, deletes the file, and clears fingerprint records, the binding
     * key, quickPwd and the SixPassport token. It always reports code 3 with an empty list. Unlike
     * clearBindingsForUser, it never reports 13 and has no flag to skip the report.
     */
    public void clearUserBinding(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bindingInfoMap.remove(userid);
        setFingerprintChecked(false);
        FingerprintKeepLoginManager.getInstance().clearRecords();
        removeBindingKey(userid);
        setQuickPwd("");
        HXCommonContext.getAppContext().deleteFile(getBindingFileName(userid, BINDING_FILE));
        reportBindingOperation(3, new ArrayList());
        SixPassportEncryptModel.getInstance().clearToken(userid);
    }

    public void showProtectPasswordDialogWithExtra(Context context, OnBindingProtectPasswordKeyStatusChangeListener onBindingProtectPasswordListener, String extra, String cbasPrefix, boolean isSupportKeepLoginEnable) {
        if (PatchProxy.proxy(new Object[]{context, onBindingProtectPasswordListener, extra, cbasPrefix, Byte.valueOf(isSupportKeepLoginEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98789, new Class[]{Context.class, OnBindingProtectPasswordKeyStatusChangeListener.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any protect-password dialog that is showing, then inflates a fresh view and
        // shows it at full width. Taps outside the dialog do not close it.
        Log.i("wt_login_", TAG + "showZCFXProtectPasswordDialog()");
        CustomDialog customDialog = this.protectPasswordDialog;
        if (customDialog != null && customDialog.isShowing()) {
            this.protectPasswordDialog.cancel();
        }
        final BandingProtectPasswordKeyDialogView bandingProtectPasswordKeyDialogView = (BandingProtectPasswordKeyDialogView) LayoutInflater.from(context).inflate(R.layout.page_protect_password_dialog, null);
        bandingProtectPasswordKeyDialogView.setOnBindingProtectPasswordKeyStatusChangeListener(onBindingProtectPasswordListener);
        bandingProtectPasswordKeyDialogView.setExtraString(extra);
        bandingProtectPasswordKeyDialogView.setCbasPrefix(cbasPrefix);
        this.protectPasswordDialog = HXDialogFactory.createDialogWithFullWidth(context, bandingProtectPasswordKeyDialogView, true);
        this.protectPasswordDialog.setCanceledOnTouchOutside(false);
        this.protectPasswordDialog.show();
        // The dismiss listener is attached after show and forwards onHideThisView, pairing it with
        // the onShowThisView call below.
        this.protectPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 98822, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                bandingProtectPasswordKeyDialogView.onHideThisView();
            }
        });
        bandingProtectPasswordKeyDialogView.onShowThisView();
        // The keep-login control is hidden after the dialog is already shown.
        if (!isSupportKeepLoginEnable) {
            bandingProtectPasswordKeyDialogView.findViewById(R.id.keeplogin).setVisibility(View.GONE);
        }
    }

    public void clearBindingsForUser(String userid, boolean isNeedReport) {
        if (PatchProxy.proxy(new Object[]{userid, Byte.valueOf(isNeedReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98774, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fingerprint state must be read before the map entry is removed, because
        // isFingerprintBound scans that list. It checks the current trade user rather than the
        // userid argument, and it picks report code 13 over 3.
        boolean wasFingerprintBound = isNeedReport && isFingerprintBound();
        this.bindingInfoMap.remove(userid);
        setFingerprintChecked(false);
        setQuickPwd("");
        removeBindingKey(userid);
        FingerprintKeepLoginManager.getInstance().clearRecords();
        SixPassportEncryptModel.getInstance().clearToken(userid);
        // Deletes only the files-directory copy; the file name is the same one that
        // saveBindingInfos writes.
        HXCommonContext.getAppContext().deleteFile(getBindingFileName(userid, BINDING_FILE));
        if (isNeedReport) {
            reportBindingOperation(wasFingerprintBound ? 13 : 3, new ArrayList());
        }
    }

    public void showProtectPasswordDialogWithKeepLogin(Context context, OnBindingProtectPasswordKeyStatusChangeListener onBindingProtectPasswordListener, boolean isSupportKeepLoginEnable) {
        if (PatchProxy.proxy(new Object[]{context, onBindingProtectPasswordListener, Byte.valueOf(isSupportKeepLoginEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98790, new Class[]{Context.class, OnBindingProtectPasswordKeyStatusChangeListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Empty extra and empty cbas prefix; the caller decides whether keep-login is shown.
        showProtectPasswordDialogWithExtra(context, onBindingProtectPasswordListener, "", "", isSupportKeepLoginEnable);
    }

    /**
     * Removes fingerprint binding for the current trade user. With a single entry the whole list
     * is emptied, even if that entry also holds a quick secret; with more entries only fingerprint
     * secrets are nulled. The result is then saved and code 13 is reported.
     */
    public void clearFingerprintBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFingerprintChecked(false);
        String userId = TradeProxy.getUserId();
        FingerprintKeepLoginManager.getInstance().clearRecords();
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userId);
        int size = bindingInfos == null ? 0 : bindingInfos.size();
        // An empty or missing list returns here, after fingerprintChecked and the records are
        // cleared but before the enrolled ids are saved or anything is reported.
        if (size == 0) {
            return;
        }
        if (size == 1) {
            bindingInfos.clear();
        } else {
            for (BindingWTInfo next : bindingInfos) {
                if (next.encryptedFingerPrintPwd != null) {
                    next.encryptedFingerPrintPwd = null;
                }
            }
        }
        FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
        // If the list is now empty, this save clears all of the user's bindings without a report;
        // code 13 is still sent on the next line.
        saveBindingInfos(userId, false, false);
        reportBindingOperation(13, new ArrayList());
    }

    /**
     * Codes sent from this class: 1 or 11 from saveBindingInfos, 2 or 12 from
     * removeAccountBindingKeepRemain, 3 or 13 from the clear paths. The second value of each pair
     * is used where a fingerprint binding is involved.
     */
    public void reportBindingOperation(int optType, List<BindingWTInfo> bindingWTInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(optType), bindingWTInfo}, this, changeQuickRedirect, false, 98775, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        YKManagerProxy.requestRemainsData2(optType, bindingWTInfo);
    }

    /**
     * Clears the quick-password side for the current trade user: the binding key, quickPwd, the
     * token and every entry's quick secret, and then saves. Entries stay even when they are left
     * with no secret, and findBindingWTInfo and isAccountBound ignore those. Nothing is reported.
     */
    public void clearQuickPwdBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userId = TradeProxy.getUserId();
        removeBindingKey(userId);
        setQuickPwd("");
        SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(userId);
        if ((bindingInfos == null ? 0 : bindingInfos.size()) == 0) {
            return;
        }
        for (BindingWTInfo bindingWTInfo : bindingInfos) {
            if (bindingWTInfo.encryptedPwd != null) {
                bindingWTInfo.encryptedPwd = null;
            }
        }
        saveBindingInfos(userId, false, false);
    }

    /**
     * Gives every entry of the current user that lacks a fingerprint secret one encrypted with the
     * device-id key, in memory only. No temporary flag is set, so clearTempBindings will not undo
     * it; a save is needed to persist it.
     */
    public void fillMissingFingerprintPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(TradeProxy.getUserId());
        if (bindingInfos == null) {
            return;
        }
        int size = bindingInfos.size();
        for (int index = 0; index < size; index++) {
            BindingWTInfo bindingWTInfo = bindingInfos.get(index);
            if (bindingWTInfo.encryptedFingerPrintPwd == null) {
                String bindingMediumPwd = bindingWTInfo.getBindingMediumPwd(2);
                String desKey = getDesKey(getDeviceSuid());
                if (desKey != null) {
                    bindingWTInfo.encryptedFingerPrintPwd = HexinUtils.encryptDes(bindingMediumPwd, desKey.getBytes());
                }
            }
        }
    }

    /**
     * Only entries that have a fingerprint secret but no quick secret gain one, encrypted with the
     * key derived from whatever getQuickPwd returns at call time. If that value is null, no key
     * results and only mediumPwdId is updated.
     */
    public void fillMissingQuickPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(TradeProxy.getUserId());
        if (bindingInfos == null) {
            return;
        }
        int size = bindingInfos.size();
        for (int index = 0; index < size; index++) {
            BindingWTInfo bindingWTInfo = bindingInfos.get(index);
            if (bindingWTInfo.encryptedPwd == null && bindingWTInfo.encryptedFingerPrintPwd != null) {
                String bindingMediumPwd = bindingWTInfo.getBindingMediumPwd(1);
                String desKey = getDesKey(getQuickPwd());
                if (desKey != null) {
                    bindingWTInfo.encryptedPwd = HexinUtils.encryptDes(bindingMediumPwd, desKey.getBytes());
                }
                bindingWTInfo.mediumPwdId = md5(bindingMediumPwd);
            }
        }
    }

    public void dismissProtectPasswordDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomDialog customDialog = this.protectPasswordDialog;
        // dismiss, unlike the cancel in showProtectPasswordDialogWithExtra, is followed here only
        // by the dismiss listener, which calls onHideThisView.
        if (customDialog != null && customDialog.isShowing()) {
            this.protectPasswordDialog.dismiss();
        }
    }

    public void removeAccountBinding(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98804, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always reports the removal.
        removeAccountBindingKeepRemain(account, true);
    }

    /**
     * Unbinds the first entry of the current trade user matching qsId, account and nature. A
     * quick-only entry in a list of at most 2 clears the whole user. A fingerprint entry in a list
     * of exactly 2 also drops every quick secret, quickPwd, the token and the key. Otherwise only
     * that entry is removed. isRemain controls reporting.
     */
    public void removeAccountBindingKeepRemain(BaseAccount account, boolean isRemain) {
        BindingWTInfo bindingWTInfo;
        int fingerprintFlag = 1;
        if (PatchProxy.proxy(new Object[]{account, Byte.valueOf(isRemain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98805, new Class[]{BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(TradeProxy.getUserId());
        int size = bindingInfos == null ? 0 : bindingInfos.size();
        if (account != null && size > 0) {
            String qsId = account.getQsId();
            String accountStr = account.getAccount();
            int nature = account.getAccountNature();
            ArrayList<BindingWTInfo> removedInfos = new ArrayList<>();
            Iterator<BindingWTInfo> it = bindingInfos.iterator();
            while (true) {
                if (it.hasNext()) {
                    BindingWTInfo next = it.next();
                    if (TextUtils.equals(qsId, next.qsId) && TextUtils.equals(accountStr, next.accountStr) && nature == next.accountNatureType) {
                        bindingWTInfo = next;
                        break;
                    }
                } else {
                    bindingWTInfo = null;
                    break;
                }
            }
            if (bindingWTInfo != null) {
                removedInfos.add(bindingWTInfo);
                if (bindingWTInfo.encryptedFingerPrintPwd == null) {
                    // Example: size 2 with a quick-only match. clearBindingsForUser also drops the
                    // other entry, reports 3 or 13 when isRemain is set, and returns before the
                    // code 2 report.
                    if (size <= 2) {
                        clearBindingsForUser(TradeProxy.getUserId(), isRemain);
                        return;
                    }
                    // A quick-only removal from a larger list reports code 2; a removal of an
                    // entry with a fingerprint secret keeps the flag at 1 and reports 12.
                    fingerprintFlag = 0;
                } else if (size == 2) {
                    for (BindingWTInfo bindingWTInfo2 : bindingInfos) {
                        if (bindingWTInfo2.encryptedPwd != null) {
                            bindingWTInfo2.encryptedPwd = null;
                        }
                    }
                    setQuickPwd("");
                    SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                    removeBindingKey(TradeProxy.getUserId());
                }
                if (bindingWTInfo != null) {
                    if (isRemain) {
                        reportBindingOperation(fingerprintFlag != 0 ? 12 : 2, removedInfos);
                    }
                    // If the list becomes empty (a fingerprint entry from a list of 1), this save
                    // clears the user without a second report, after 12 has been sent.
                    bindingInfos.remove(bindingWTInfo);
                    saveBindingInfos(TradeProxy.getUserId(), false, false);
                }
            }
        }
    }

    public BindingWTInfo findBindingInfoForAccount(String userid, BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid, account}, this, changeQuickRedirect, false, 98781, new Class[]{String.class, BaseAccount.class}, BindingWTInfo.class);
        if (proxy.isSupported) {
            return (BindingWTInfo) proxy.result;
        }
        if (account != null) {
            // A null account gives null. Unlike the checks in isAccountBound, this lookup also
            // passes the account type code.
            return findBindingWTInfo(userid, account.getQsId(), account.getAccount(), account.getAccountNature(), account.getAccountTypeCode());
        }
        return null;
    }

    /**
     * True when at least two accounts have quick secrets, or when checkFingerprintBound passes. A
     * single quick-only binding gives false.
     */
    public boolean hasAnyBinding() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98817, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean hasMultiBinding = hasMultipleBindings();
        if (hasMultiBinding) {
            return hasMultiBinding;
        }
        return checkFingerprintBound();
    }

    public boolean isFingerprintChecked() {
        return this.fingerprintChecked;
    }

    public boolean hasBindingKey(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98800, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null and empty keys both count as absent.
        return !TextUtils.isEmpty(this.bindingKeyMap.get(userid));
    }

    /**
     * A positive accountType selects accounts of that type; otherwise the HS accounts are used.
     * Bound accounts are removed in place from whatever list those helpers returned, using equals.
     * If that list is null, KEY_NO_BIND_ACCOUNT maps to null, while KEY_HAS_BIND_ACCOUNT always
     * gets the filtered list.
     */
    public Map<String, List<BaseAccount>> getBindingAccountsMap(int accountType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 98778, new Class[]{Integer.TYPE}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        List<BaseAccount> accounts;
        if (accountType > 0) {
            accounts = WeituoAccountUtils.getAccountsMatchingType(accountType);
        } else {
            accounts = WeituoAccountManager.getInstance().getHsAccounts(true);
        }
        List<BaseAccount> filterBoundAccounts = filterBoundAccounts(TradeProxy.getUserId(), accounts);
        if (accounts != null && accounts.size() > 0 && filterBoundAccounts != null) {
            accounts.removeAll(filterBoundAccounts);
        }
        Map<String, List<BaseAccount>> hashMap = new HashMap<>();
        hashMap.put(KEY_HAS_BIND_ACCOUNT, filterBoundAccounts);
        hashMap.put(KEY_NO_BIND_ACCOUNT, accounts);
        return hashMap;
    }

    public List<BaseAccount> getBindableAccounts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98777, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns the HS accounts that filterBoundAccounts keeps for the current trade user.
        return filterBoundAccounts(TradeProxy.getUserId(), WeituoAccountManager.getInstance().getHsAccounts(true));
    }

    public String getQuickPwd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98795, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String bindingKey = getBindingKey(TradeProxy.getUserId());
        // Example: a stored binding key "k" returns "k". With no key, or an empty one, quickPwd is
        // returned, which is "" after any clear.
        return TextUtils.isEmpty(bindingKey) ? this.quickPwd : bindingKey;
    }

    public String getBindingKey(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98799, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.bindingKeyMap.get(userid);
    }

    public List<BindingWTInfo> getBindingInfos(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 98794, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns the live list or null; changes made to it act on this manager's state without
        // any save.
        return this.bindingInfoMap.get(userid);
    }

    public void gotoBindingLogin(BaseAccount account, boolean goback2LastTab, int frameid, SimpleWeituoLogin.WeiTuoBindLoginEqParamObj weituoBindLoginEqParamObj, boolean isRunningUI) {
        if (PatchProxy.proxy(new Object[]{account, Byte.valueOf(goback2LastTab ? (byte) 1 : (byte) 0), new Integer(frameid), weituoBindLoginEqParamObj, Byte.valueOf(isRunningUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98787, new Class[]{BaseAccount.class, Boolean.TYPE, Integer.TYPE, SimpleWeituoLogin.WeiTuoBindLoginEqParamObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With an account that has YYB info, it opens frameid with the account placed in a
        // WeiTuoBindLoginEqParamObj; a passed object is mutated, a null one is created. Otherwise
        // it opens frame 2602 with goto param 230. Both actions go through runOnMainThread.
        if (account != null && account.getWeituoYYBInfo() != null) {
            EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, frameid);
            if (goback2LastTab) {
                gotoFrameAction.setGoback2LastTabAndPushView(true, true);
            }
            if (weituoBindLoginEqParamObj == null) {
                weituoBindLoginEqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            }
            weituoBindLoginEqParamObj.account = account;
            gotoFrameAction.setParam(new EQParam(0, weituoBindLoginEqParamObj));
            gotoFrameAction.setRuningInUIThread(isRunningUI);
            TradeProxy.runOnMainThread(gotoFrameAction);
            return;
        }
        EQAction loginAction = new EQGotoFrameAction(1, 2602);
        loginAction.setParam(new EQGotoParam(230, null));
        TradeProxy.runOnMainThread(loginAction);
    }

    public static boolean isSpecialFrame(int frameId) {
        // Membership test over a fixed set of six frame ids.
        return frameId == 2647 || frameId == 2649 || frameId == 4602 || frameId == 4603 || frameId == 4605 || frameId == 4604;
    }

    public boolean isFingerprintBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98818, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // checkFingerprintBound repeats this availability test, so the result is the same without
        // it.
        if (!FingerprintUtil.getInstance().isFingerprintAvailable()) {
            return false;
        }
        return checkFingerprintBound();
    }

    /**
     * 重新绑定时是否要求服务端强制刷新（bit 1）；没有下发此设置的地方，默认不要求
     */
    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /**
     * 重新绑定时是否要求服务端强制刷新港股通（bit 2）；没有下发此设置的地方，默认不要求
     */
    public boolean isForceRefreshGgt() {
        return forceRefreshGgt;
    }

    public boolean isMultiBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98819, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same test as the first half of hasAnyBinding: at least two accounts with quick secrets.
        return hasMultipleBindings();
    }

    public void stopFingerprintCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed only if it is showing, but authentication is cancelled in every
        // case, so sensor listening stops even without a visible dialog.
        CheckFingerprintDialog checkFingerprintDialog = this.fingerprintDialog;
        if (checkFingerprintDialog != null && checkFingerprintDialog.isShowing()) {
            this.fingerprintDialog.dismiss();
        }
        FingerprintUtil.getInstance().cancelFingerprintAuthentication();
    }

    /**
     * Keeps a per-user counter through SPUtils in "_sp_yirenduohu" under userId +
     * "_fial_protect_pwd". It starts from 0, so the first failure returns 1. An empty userId
     * returns 0 and stores nothing.
     */
    public int increaseProtectPwdFailCount(String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 98793, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!TextUtils.isEmpty(userId)) {
            String key = userId + "_fial_protect_pwd";
            int count = SPUtils.getInt("_sp_yirenduohu", key, 0) + 1;
            SPUtils.putInt("_sp_yirenduohu", key, count);
            return count;
        }
        return 0;
    }

    public void resetProtectPwdFailCount(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 98792, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            // Writes 0 instead of deleting the key; an empty userId does nothing.
            SPUtils.putInt("_sp_yirenduohu", userId + "_fial_protect_pwd", 0);
        }
    }

    /**
     * Like isAccountBound, but it requires a fingerprint secret. The device's fingerprint
     * availability is not checked here, unlike in isFingerprintBound.
     */
    public boolean isAccountFingerprintBound(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98816, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (account == null) {
            return false;
        } else {
            List<BindingWTInfo> bindingInfos = this.bindingInfoMap.get(TradeProxy.getUserId());
            if (bindingInfos != null && bindingInfos.size() > 0) {
                String qsId = account.getQsId();
                String accountStr = account.getAccount();
                int nature = account.getAccountNature();
                for (BindingWTInfo bindingWTInfo : bindingInfos) {
                    if (bindingWTInfo.encryptedFingerPrintPwd != null && TextUtils.equals(qsId, bindingWTInfo.qsId) && TextUtils.equals(accountStr, bindingWTInfo.accountStr) && nature == bindingWTInfo.accountNatureType) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
