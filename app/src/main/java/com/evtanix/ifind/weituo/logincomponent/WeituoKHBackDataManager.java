/*
 * Bridges the trade module and the account-opening plugin: requests go out as DLIntents launched
 * into the plugin, and replies come back through the dispatch methods to whichever verify-code,
 * query-result or list-refresh listener is registered. One process-wide instance, reached through
 * getInstance, holds those listeners, a fake-to-real phone map, the pending-request flag and the
 * push dialog it shows. Registering an opened account builds an AccountKH, requests its
 * WeituoYYBInfo through YYBDetailClient, adds it to WeituoAccountManager once a matching reply
 * arrives, and posts an addUser notice. For temporary users the account is also appended to an
 * internal JSON file, which restoreCachedAccounts replays and clears once the user is no longer
 * temporary. Most methods first ask PatchProxy whether a patch handles the call and, if it does,
 * return the patch's result without running their own body.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.YYBDetailClient;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoKHBackDataManager {

    /**
     * Hook passed to each PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Internal file holding a JSON array of accounts cached for temporary users; writing an empty
     * string here leaves no cache, because readCachedAccountJson treats empty content as absent.
     */
    private static final String accountsCacheFileName = "tmp_user_kaihu_accounts";
    public static final String kaihuPackageName = "com.evtanix.plat.kaihu";
    public static final String qsDetailActivityClassName = "com.evtanix.plat.kaihu.activity.QsDetailActi";
    private static final String mainActivityClassName = "com.evtanix.plat.kaihu.activity.MainActi";
    /**
     * Intent extra keys and action values exchanged with the plugin; cancelRequest puts its action
     * value under the "action" key.
     */
    public static final String extraQsid = "qsid";
    public static final String extraCode = "code";
    public static final String extraPhone = "phone";
    public static final String extraAction = "action";
    public static final String extraFailInfo = "failinfo";
    public static final String actionQueryVerifyCode = "query_verify_code";
    public static final String actionQueryResult = "query_result";
    public static final String actionChangeKaihuInfo = "change_kaihu_info";
    public static final String actionCancelReq = "cancel_req";
    /**
     * Query strings that postKaihuPush appends to the push base URL; the two %s slots take the
     * user id first, then the apply time or the user status.
     */
    public static final String addUserUrlFormat = "op=addUser&userid=%s&applytime=%s";
    public static final String addUserLoginUrlFormat = "op=addUserLogin&userid=%s&userStatus=%s";
    /**
     * Written as the account's from-kaihu marker by buildAccount.
     */
    public static final String flagYes = "1";
    /**
     * Keys of the account maps given to registerAccount and of the cached JSON objects;
     * loadCachedAccounts rebuilds maps with these keys so that buildAccount reads fresh and
     * restored data the same way.
     */
    private static final String keyUserId = "userid";
    private static final String keyQsidField = "qsid";
    private static final String keyNewQsid = "newqsid";
    private static final String keyWtid = "wtid";
    private static final String keyRealPhone = "realphone";
    private static final String keyFakePhone = "fakephone";
    private static final String keyRealName = "realname";
    private static final String keyStartTime = "stime";
    private static final String keyEndTime = "etime";
    private static final String keyQsName = "qsname";
    private static final String keyIsCanReward = "isCanReward";
    /**
     * One listener of each kind is kept; a later setter call replaces it, and a null one turns the
     * matching dispatch method into a no-op.
     */
    private QueryResultBackListener queryResultListener;
    private RefreshKHListViewListener refreshKHListListener;
    private VerifyCodeBackListener verifyCodeListener;
    /**
     * Maps the fake phone shown for an account to its real phone; a repeated fake phone overwrites
     * the earlier entry.
     */
    private Map<String, String> phoneByKey = new HashMap<>();
    /**
     * Dialog last shown by showPushDialog, shared with its button and key listeners so that they
     * close that same dialog.
     */
    private Dialog currentDialog;
    /** Set while a request sent through sendRequest has had no reply; only then is a cancel sent. */
    private volatile boolean requestPending;

    /**
     * Holder whose static field is created when the holder class is first loaded, giving one
     * instance for the process without locking in getInstance.
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WeituoKHBackDataManager instance = new WeituoKHBackDataManager();

        private Initialize() {
        }
    }

    public interface QueryResultBackListener {
        void onQueryResultBack(String result, String zjzh, String failInfo);
    }

    public interface RefreshKHListViewListener {
        void refreshKHList();
    }

    public interface VerifyCodeBackListener {
        void onVerifyCodeBack(String result);
    }

    public static WeituoKHBackDataManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94985, new Class[0], WeituoKHBackDataManager.class);
        return proxy.isSupported ? (WeituoKHBackDataManager) proxy.result : Initialize.instance;
    }

    void setVerifyCodeListener(VerifyCodeBackListener listener) {
        this.verifyCodeListener = listener;
    }

    void setQueryResultListener(QueryResultBackListener listener) {
        this.queryResultListener = listener;
    }

    public void setRefreshKHListListener(RefreshKHListViewListener listener) {
        this.refreshKHListListener = listener;
    }

    /**
     * Asks the account-opening plugin to cancel its pending request by launching it with the
     * cancel action. Without a pending request (none sent, or its reply already arrived) nothing
     * is sent, so closing the progress dialog after a reply does not open the plugin again.
     */
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!requestPending) {
            return;
        }
        requestPending = false;
        DLIntent intent = new DLIntent();
        intent.putExtra("action", actionCancelReq);
        getInstance().launchKaihuPlugin(intent);
    }

    /**
     * Builds a dialog only when no account is stored, the current account needs no keep-login, the
     * activity is not finishing and msg is given; otherwise lastDialog is returned unchanged.
     * msg.obj must be a Bundle carrying the pushDialogTitle and pushDialogBody strings. The
     * returned dialog is meant to be passed back as lastDialog on the next call.
     */
    public Dialog showPushDialog(Message msg, Dialog lastDialog, final Activity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, lastDialog, context}, this, changeQuickRedirect, false, 94993, new Class[]{Message.class, Dialog.class, Activity.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // Adopting the caller's dialog first lets the check further down dismiss one that is still
        // on screen from an earlier call.
        this.currentDialog = lastDialog;
        if (!hasAnyAccount() && !isKeepLoginAccount() && !context.isFinishing() && msg != null) {
            Bundle bundle = (Bundle) msg.obj;
            String title = HxBundleUtil.getStringFromBundle(bundle, "pushDialogTitle");
            String content = HxBundleUtil.getStringFromBundle(bundle, "pushDialogBody");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Close cancels the dialog and records the cancel event.
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 95008, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (WeituoKHBackDataManager.this.currentDialog != null) {
                            WeituoKHBackDataManager.this.currentDialog.cancel();
                        }
                        TradeCBASUtil.sendOperateCbas(1, "dialog.khstate.cancel", null);
                    }
                }
            });
            builder.setPositiveButton(R.string.button_lookover, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 95009, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Look over cancels the dialog, records the jump, then has TradeProxy run
                        // a goto of frame 2602 on the main thread, with a param carrying true.
                        if (WeituoKHBackDataManager.this.currentDialog != null) {
                            WeituoKHBackDataManager.this.currentDialog.cancel();
                        }
                        boolean isStand = true;
                        TradeCBASUtil.sendJumpCbas("dialog.khstate.check", 2602, true);
                        EQGotoFrameAction action = new EQGotoFrameAction(1, 2602);
                        EQGotoParam param = new EQGotoParam(239, Boolean.valueOf(isStand));
                        action.setParam(param);
                        TradeProxy.runOnMainThread(action);
                    }
                }
            });
            // Any earlier dialog still showing is dismissed so that only one push dialog is
            // visible; in both branches the reference is cleared before the new dialog is
            // assigned.
            if (this.currentDialog == null || !this.currentDialog.isShowing()) {
                this.currentDialog = null;
            } else {
                this.currentDialog.dismiss();
                this.currentDialog = null;
            }
            this.currentDialog = builder.create();
            this.currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 95010, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Handles only the key-down of the Back key. Other
                    // events fall through to default handling.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || WeituoKHBackDataManager.this.currentDialog == null) {
                        return false;
                    }
                    // Returning true marks the Back press as handled, so the dialog's default Back
                    // handling does not also act on it.
                    WeituoKHBackDataManager.this.currentDialog.dismiss();
                    return true;
                }
            });
            this.currentDialog.show();
        }
        // Null only when lastDialog was null and no dialog was built.
        return this.currentDialog;
    }

    /**
     * Forwards a reply from the plugin to the registered listener; with none registered the reply
     * is dropped.
     */
    void dispatchVerifyCodeBack(String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 95001, new Class[]{String.class}, Void.TYPE).isSupported && this.verifyCodeListener != null) {
            this.verifyCodeListener.onVerifyCodeBack(errorMsg);
        }
    }

    void dispatchQueryResult(String errorMsg, String zjzh, String failinfo) {
        if (!PatchProxy.proxy(new Object[]{errorMsg, zjzh, failinfo}, this, changeQuickRedirect, false, 95002, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && this.queryResultListener != null) {
            this.queryResultListener.onQueryResultBack(errorMsg, zjzh, failinfo);
        }
    }

    void notifyRefreshKHList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95003, new Class[0], Void.TYPE).isSupported && this.refreshKHListListener != null) {
            this.refreshKHListListener.refreshKHList();
        }
    }

    /**
     * Called by registerAccount with the account's fakephone and realphone values.
     */
    void rememberPhone(String fakePhone, String realPhone) {
        if (!PatchProxy.proxy(new Object[]{fakePhone, realPhone}, this, changeQuickRedirect, false, 94986, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.phoneByKey.put(fakePhone, realPhone);
        }
    }

    /**
     * Returns null for a fake phone that was never remembered.
     */
    String getRememberedPhone(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 94987, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : this.phoneByKey.get(key);
    }

    /**
     * Sends a request (its "action" extra: query_verify_code, query_result, change_kaihu_info) to
     * the account-opening plugin; the reply comes back through the listeners.
     */
    void sendRequest(DLIntent intent) {
        // The flag is set before the launch is posted, so a cancelRequest that comes right after
        // still sends its cancel.
        requestPending = true;
        launchKaihuPlugin(intent);
    }

    /** The reply to the pending request has arrived. */
    void onRequestFinished() {
        requestPending = false;
    }

    /**
     * Points the intent at the plugin's main activity and adds the no-user-action flag and the
     * current user id. The launch is then posted through GlobalHandler, so it runs from that
     * handler's queue and not inside the caller. The login component is switched off right before
     * each launch.
     */
    void launchKaihuPlugin(DLIntent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 94988, new Class[]{DLIntent.class}, Void.TYPE).isSupported) {
            // A null intent becomes an empty one, which launches the plugin with no action extra.
            if (intent == null) {
                intent = new DLIntent();
            }
            // Final copy needed by the Runnable below.
            final DLIntent tmpIntent = intent;
            tmpIntent.setPluginPackage("com.evtanix.plat.kaihu");
            tmpIntent.setPluginClass(mainActivityClassName);
            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            tmpIntent.putExtra("userid", TradeProxy.getUserId());
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95004, new Class[0], Void.TYPE).isSupported) {
                        WeituoLoginComponentManager.getInstance().setNeedShowLoginComponent(false);
                        BullBundleManager.getOrCreateInstance(TradeProxy.getContext()).startBundleActivity(TradeProxy.getContext(), tmpIntent, null);
                    }
                }
            });
        }
    }

    /**
     * Does nothing for null or empty data. Otherwise the built account is added to
     * WeituoAccountManager only when YYBDetailClient later returns an info with the same qsid; the
     * addUser push and the temporary-user cache are started at once and do not wait for that
     * reply.
     */
    void registerAccount(Map<String, String> data, boolean isCanReward) {
        if (!PatchProxy.proxy(new Object[]{data, new Byte(isCanReward ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 94989, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported && data != null && data.size() > 0) {
            final List accounts = new ArrayList<>();
            // Single-element list that the YYB reply fills in through applyYybInfos.
            accounts.add(buildAccount(data, isCanReward));
            rememberPhone(data.get("fakephone"), data.get("realphone"));
            final YYBDetailClient client = new YYBDetailClient();
            client.setRequestListener(new YYBDetailClient.YYBDetailRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(List<WeituoYYBInfo> yybInfos) {
                    if (!PatchProxy.proxy(new Object[]{yybInfos}, this, changeQuickRedirect, false, 95005, new Class[]{List.class}, Void.TYPE).isSupported) {
                        // The client is released as soon as its result arrives, before the
                        // accounts are updated.
                        client.release();
                        WeituoKHBackDataManager.this.applyYybInfos(yybInfos, accounts);
                    }
                }
            });
            client.requestWithAccounts(accounts);
            // The apply time sent is stime parsed with the yyyy-MM-dd-HH:mm pattern and turned
            // into a timestamp string.
            postKaihuPush(addUserUrlFormat, data.get(keyUserId), String.valueOf(DateUtil.dateToTimestamp(data.get(keyStartTime), "yyyy-MM-dd-HH:mm")));
            // Only temporary users get the file cache; restoreCachedAccounts replays it later.
            if (TradeProxy.isTempUser()) {
                cacheAccount(data, isCanReward);
            }
        }
    }

    /**
     * Turns one account map into an AccountKH; returns null for null or empty data.
     */
    private AccountKH buildAccount(Map<String, String> data, boolean isCanReward) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Byte(isCanReward ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 94996, new Class[]{Map.class, Boolean.TYPE}, AccountKH.class);
        if (proxy.isSupported) {
            return (AccountKH) proxy.result;
        }
        if (data == null || data.size() == 0) {
            return null;
        }
        // The cast requires createByNature(10) to yield an AccountKH; any other type would throw
        // ClassCastException here.
        AccountKH account = (AccountKH) BaseAccount.createByNature(10);
        // Placeholder info made from the raw map values; applyYybInfos replaces it when a matching
        // info arrives.
        WeituoYYBInfo yybInfo = new WeituoYYBInfo();
        yybInfo.qsId = data.get("qsid");
        yybInfo.wtId = data.get(keyWtid);
        yybInfo.qsName = data.get(keyQsName);
        account.setWeituoYYBInfo(yybInfo);
        account.setQsId(data.get("qsid"));
        account.setWtId(data.get(keyWtid));
        account.setNewQsId(data.get(keyNewQsid));
        account.setFakePhone(data.get(keyFakePhone));
        // realname and qsname are URL-decoded here; cacheAccount stores them still encoded, so
        // restored accounts are decoded exactly once too.
        account.setRealName(com.evtanix.util.HexinUtils.decodeUrl(data.get(keyRealName)));
        account.setApplyTime(data.get("stime"));
        account.setSuccessTime(data.get("etime"));
        account.setHasReward(isCanReward ? "1" : "0");
        account.setFromKaihu(flagYes);
        account.setQsName(com.evtanix.util.HexinUtils.decodeUrl(data.get(keyQsName)));
        return account;
    }

    /**
     * Pairs every returned info with every account of equal qsId and adds each such account to the
     * manager. For example, infos with qsid 5 and 7 against one account with qsid 7 apply only the
     * second info and add that account once. Accounts with no match are never added, and
     * TextUtils.equals also pairs two null qsids.
     */
    private void applyYybInfos(List<WeituoYYBInfo> yybInfos, List<AccountKH> accounts) {
        if (!PatchProxy.proxy(new Object[]{yybInfos, accounts}, this, changeQuickRedirect, false, 94990, new Class[]{List.class, List.class}, Void.TYPE).isSupported && yybInfos != null && accounts != null) {
            for (WeituoYYBInfo yyb : yybInfos) {
                for (AccountKH account : accounts) {
                    if (TextUtils.equals(account.getQsId(), yyb.qsId)) {
                        account.setWeituoYYBInfo(yyb);
                        WeituoAccountManager.getInstance().addAccount(account);
                    }
                }
            }
        }
    }

    private boolean hasAnyAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94994, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : WeituoAccountUtils.getAccountCount() > 0;
    }

    /**
     * True only when there is a current account and PublicKeep says it needs keep-login.
     */
    private boolean isKeepLoginAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94995, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseAccount account = TradeProxy.getCurrentAccount();
        return account != null && PublicKeep.needsKeepLogin(account);
    }

    /**
     * Appends one account to the cached JSON array and rewrites the whole file. Null or empty data
     * clears the cache instead.
     */
    private void cacheAccount(Map<String, String> data, boolean isCanReward) {
        if (!PatchProxy.proxy(new Object[]{data, new Byte(isCanReward ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 94997, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (data == null || data.size() == 0) {
                FileUtils.writeInternalString(TradeProxy.getContext(), accountsCacheFileName, "");
                return;
            }
            // A missing or unparseable file starts a new array, which drops any unreadable earlier
            // content on the next write.
            JSONArray accountsJSON = readCachedAccountJson();
            if (accountsJSON == null) {
                accountsJSON = new JSONArray();
            }
            JSONObject accountJSON = new JSONObject();
            try {
                // A null map value leaves the key out, since org.json put with a null value
                // removes the mapping; loadCachedAccounts then reads it back as an empty string.
                accountJSON.put(keyQsidField, data.get("qsid"));
                accountJSON.put(keyWtid, data.get(keyWtid));
                accountJSON.put(keyNewQsid, data.get(keyNewQsid));
                accountJSON.put(keyFakePhone, data.get(keyFakePhone));
                accountJSON.put(keyRealName, data.get(keyRealName));
                accountJSON.put(keyStartTime, data.get("stime"));
                accountJSON.put(keyEndTime, data.get("etime"));
                // Stored as a JSON boolean; loadCachedAccounts reads it with optBoolean and turns
                // it into "true" or "false" for the map.
                accountJSON.put(keyIsCanReward, isCanReward);
                accountJSON.put(keyQsName, data.get(keyQsName));
                accountsJSON.put(accountJSON);
                FileUtils.writeInternalString(TradeProxy.getContext(), accountsCacheFileName, accountsJSON.toString());
            } catch (JSONException ex) {
                Log.printStackTrace(ex);
            }
        }
    }

    /**
     * Rebuilds every cached account, posts an addUser notice for each, and requests their YYB info
     * in one call so that matches are added as in registerAccount. Nothing happens when the cache
     * is absent, empty or unparseable.
     */
    public void restoreCachedAccounts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94991, new Class[0], Void.TYPE).isSupported) {
            List<Map<String, String>> list = loadCachedAccounts();
            final List accounts = new ArrayList<>();
            if (list != null) {
                for (Map<String, String> map : list) {
                    // parseBoolean turns the stored "true" back into true; any other text gives
                    // false.
                    accounts.add(buildAccount(map, Boolean.parseBoolean(map.get(keyIsCanReward))));
                    postKaihuPush(addUserUrlFormat, map.get(keyUserId), String.valueOf(DateUtil.dateToTimestamp(map.get(keyStartTime), "yyyy-MM-dd-HH:mm")));
                }
                final YYBDetailClient client = new YYBDetailClient();
                client.setRequestListener(new YYBDetailClient.YYBDetailRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(List<WeituoYYBInfo> yybInfos) {
                        if (!PatchProxy.proxy(new Object[]{yybInfos}, this, changeQuickRedirect, false, 95006, new Class[]{List.class}, Void.TYPE).isSupported) {
                            client.release();
                            WeituoKHBackDataManager.this.applyYybInfos(yybInfos, accounts);
                        }
                    }
                });
                client.requestWithAccounts(accounts);
                // The cache is kept while the user is still temporary, so each restore replays the
                // same entries; it is cleared once the user is not temporary.
                if (!TradeProxy.isTempUser()) {
                    cacheAccount(null, false);
                }
            }
        }
    }

    /**
     * Reads the cached array into maps with the same keys registerAccount receives; returns null
     * when the file is absent, empty, unparseable or holds an empty array.
     */
    private List<Map<String, String>> loadCachedAccounts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94998, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        JSONArray accountsJSON = readCachedAccountJson();
        if (accountsJSON == null || accountsJSON.length() <= 0) {
            return null;
        }
        int len = accountsJSON.length();
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject json = accountsJSON.optJSONObject(i);
            Map<String, String> map = new HashMap<>();
            map.put("qsid", json.optString(keyQsidField));
            map.put(keyWtid, json.optString(keyWtid));
            map.put(keyNewQsid, json.optString(keyNewQsid));
            map.put(keyFakePhone, json.optString(keyFakePhone));
            map.put(keyRealName, json.optString(keyRealName));
            map.put(keyStartTime, json.optString(keyStartTime));
            map.put(keyEndTime, json.optString(keyEndTime));
            // optBoolean yields false when the key is missing.
            map.put(keyIsCanReward, String.valueOf(json.optBoolean(keyIsCanReward)));
            map.put(keyQsName, json.optString(keyQsName));
            list.add(map);
        }
        return list;
    }

    /**
     * Returns null for a missing or empty file and for content that does not parse as a JSON
     * array; parse errors are logged.
     */
    private JSONArray readCachedAccountJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94999, new Class[0], JSONArray.class);
        if (proxy.isSupported) {
            return (JSONArray) proxy.result;
        }
        String accountsStr = FileUtils.readFileString(TradeProxy.getContext(), accountsCacheFileName);
        if (!TextUtils.isEmpty(accountsStr)) {
            try {
                return new JSONArray(accountsStr);
            } catch (JSONException ex) {
                Log.printStackTrace(ex);
            }
        }
        return null;
    }

    /**
     * Sends the request on a HexinThreadPool thread so the caller is never blocked on the network,
     * and only when WeiTuoUtil.allNotEmpty accepts all three values. For example, addUserUrlFormat
     * with user id u1 and apply time 123 appends op=addUser&userid=u1&applytime=123 to the URL
     * stored under weituo_khpush_url.
     */
    void postKaihuPush(final String urlFormat, final String userid, final String applytime) {
        if (!PatchProxy.proxy(new Object[]{urlFormat, userid, applytime}, this, changeQuickRedirect, false, 94992, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95007, new Class[0], Void.TYPE).isSupported && WeiTuoUtil.allNotEmpty(urlFormat, userid, applytime)) {
                        // The fetched reply is not read; the request only reports the event.
                        HttpUtils.fetchString(TradeProxy.getUrlByKey("weituo_khpush_url", true) + String.format(urlFormat, userid, applytime));
                    }
                }
            });
        }
    }
}
