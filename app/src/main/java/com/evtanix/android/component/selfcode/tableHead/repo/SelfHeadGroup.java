/*
 * Reacts to a header-version message by comparing its version numbers with ones stored per user in
 * the "sp_user_set" preferences and requesting header sets that are newer or not yet stored.
 * onReceiveGroup2 logs the raw JSON and hands it to updateHeadVersions, which parses it and calls
 * SelfHeadManager on HexinThreadPool. The customized header version is compared against a separate
 * int key, written in this class only by saveHqHeadVersion, while the others are compared against
 * the previous message saved as a JSON string.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import android.text.TextUtils;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.group.GroupHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfHeadGroup implements GroupHandler {

    private static final String TAG = "SelfHeadGroup";

    private static final String KEY_ALL_HEADER = "AllHeader";
    private static final String KEY_CUSTOMIZE_HQ_HEADER = "CustomizeHqHeader";
    private static final String KEY_IWC_HEADER = "IwcHeader";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no user id or no saved value this returns 0, which updateHeadVersions treats as a
     * reason to request customized heads.
     */
    private static int getHqHeadVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32183,
                new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        int newHeadVersion = 0;
        String userID = UserInfoManager.Companion.getInstance().currentUserId();
        if (userID != null) {
            userID = userID.trim();
            newHeadVersion = SPUtils.getInt(HXCommonContext.getContext(), "sp_user_set", userID + "_hq_new_head_version", 0);
        }
        return newHeadVersion;
    }


    /**
     * Returns the previously saved message JSON, or an empty string when there is no user id or
     * nothing saved, which sends updateHeadVersions down its first-run branch.
     */
    private String getMobileHeadVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32181,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String defaultValue = "";
        String userID = UserInfoManager.Companion.getInstance().currentUserId();
        if (userID != null) {
            userID = userID.trim();
            return SPUtils.getStringWithDefault(HXCommonContext.getContext(), "sp_user_set", userID + "_mobile_head_version", defaultValue);
        }
        return defaultValue;
    }

    private void updateHeadVersions(final String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 32179,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns before any task is queued, so nothing is initialized,
        // requested or saved.
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32184,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Runs first on every message, before any version check, even when no request
                // follows.
                SelfHeadManager.getInstance().initHeads();

                try {
                    JSONObject jsonObject = new JSONObject(groupString);
                    // optInt yields 0 for a missing or non-numeric field, so an absent version
                    // never exceeds a saved one; it can only trigger a request through the
                    // nothing-saved checks.
                    final int allHeader = jsonObject.optInt(KEY_ALL_HEADER);
                    final int customizeHqHeader = jsonObject.optInt(KEY_CUSTOMIZE_HQ_HEADER);
                    final int iwcHeader = jsonObject.optInt(KEY_IWC_HEADER);

                    int saveHqVer = getHqHeadVersion();
                    boolean needUpdatePC = false;

                        /*
                          私有化表头的更新逻辑
                          saveHqVer小于等于0时，请求一次
                          customizeHqHeader大于saveHqVer 请求一次
                          */
                    if (saveHqVer <= 0 || customizeHqHeader > saveHqVer) {
                        // Example: saved 3 and message 5 requests customized heads for version 5;
                        // saved 5 and message 5 requests nothing. The new number is not stored
                        // here.
                        HXLog.selfcodeLogger().i(TAG, " initAllHQHeadTime  ");
                        SelfHeadManager.getInstance().requestCustomizeHqHeads(customizeHqHeader);
                    }

                    String mobileVer = getMobileHeadVersion();
                    if (TextUtils.isEmpty(mobileVer)) {
                            /*
                              PC端通用表头的更新逻辑
                              mobileVer为空时，请求一次
                            */

                        SelfHeadManager.getInstance().requestAllPcHeads(allHeader);

                        SelfHeadManager.getInstance().requestWencaiHeads(iwcHeader);

                        SelfHeadManager.getInstance().ensurePreferredHeads();
                    } else {

                        //分别比较各个版本号
                        JSONObject mobileHeadVersionBean = new JSONObject(mobileVer);
                        // A stored string that is not valid JSON throws here, skipping the save
                        // below, so the same stored value is parsed again on the next message. The
                        // saved CustomizeHqHeader is never read back.
                        int saveAllHeadVer = mobileHeadVersionBean.optInt(KEY_ALL_HEADER);
                        int saveWcHeadVer = mobileHeadVersionBean.optInt(KEY_IWC_HEADER);

                        // Example: saved AllHeader 4 and IwcHeader 2, message 5 and 2: only
                        // requestAllPcHeads(5) runs, then ensurePreferredHeads follows.
                        if (allHeader > saveAllHeadVer) {
                            HXLog.selfcodeLogger().i(TAG, " intAllHead  ");
                            SelfHeadManager.getInstance().requestAllPcHeads(allHeader);
                            needUpdatePC = true;
                        }

                        if (iwcHeader > saveWcHeadVer) {
                            HXLog.selfcodeLogger().i(TAG, " initAllWcHeadTime  ");
                            SelfHeadManager.getInstance().requestWencaiHeads(iwcHeader);
                            needUpdatePC = true;
                        }

                        if (needUpdatePC) {
                            SelfHeadManager.getInstance().ensurePreferredHeads();
                        }
                    }
                    // Saved right after the request calls return, so the next message is compared
                    // against these numbers.
                    saveMobileHeadVersion(jsonObject.toString());
                } catch (JSONException e) {
                    // On a parse failure, requests already made stay made and no version is saved.
                    e.printStackTrace();
                }
            }
        });

    }

    private void saveMobileHeadVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 32180,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String userID = UserInfoManager.Companion.getInstance().currentUserId();
        if (userID != null) {
            userID = userID.trim();
            SPUtils.applyStringDefault("sp_user_set", userID + "_mobile_head_version", String.valueOf(version));
        }
        HXLog.selfcodeLogger().i(TAG, " saveVersionToSp version =" + version);
    }

    /**
     * Writes the int that getHqHeadVersion reads; nothing in this class calls it, so until it runs
     * that version stays 0 and every message requests customized heads again.
     */
    public static void saveHqHeadVersion(int version) {
        if (PatchProxy.proxy(new Object[]{new Integer(version)}, null,
                changeQuickRedirect, true, 32182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String userID = UserInfoManager.Companion.getInstance().currentUserId();
        if (userID != null) {
            userID = userID.trim();
            SPUtils.applyInt(HXCommonContext.getContext(), "sp_user_set", userID + "_hq_new_head_version", version);
        }
    }

    /**
     * Logs the full raw message before handing it off, so a null or empty string is still logged
     * and then dropped.
     */
    @Override
    public void onReceiveGroup2(final String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 32178,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.selfcodeLogger().i(TAG, "groupString: " + groupString);
        updateHeadVersions(groupString);
    }
}
