/*
 * Reacts to pushed group messages that carry a command version. When the version is newer than the
 * one cached for this user and audience, it downloads the command list and runs each command.
 * onReceiveGroup2 skips temporary users, compares versions and hands the download to
 * HexinThreadPool. fetchAndApply then reports receipt, requests the URL for that version, checks
 * status_code, stores the version, parses the data field through the controller, and executes
 * every command, reporting each result code. The cached version lives in multi-process SPUtils
 * storage under a key built from the user id and the all/part flag, so the two handler variants
 * track versions separately.
 */
package com.evtanix.android.grouphandler;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.evtanix.android.multicommand.IMultiCommandController;
import com.evtanix.android.multicommand.MultiCommandController;
import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiCommandHandler implements GroupHandler {
    private static final String TAG = "MultiCommandHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String STATUS_CODE_KEY = "status_code";
    private static final String DATA_KEY = "data";
    private static final String VERSION_KEY = "version";
    private static final String ALL_USER_TAG = "all";
    private static final String PART_USER_TAG = "part";

    /**
     * Filled lazily from MultiCommandController.getInstance() in fetchAndApply; executeCommands
     * relies on that having happened first.
     */
    private IMultiCommandController multiCommandController;
    // 是否面向全部用户
    private boolean allUser;

    public MultiCommandHandler(boolean allUser){
        this.allUser = allUser;
    }

    /**
     * Runs the commands in list order and reports each one with its own key and result code under
     * the same version.
     */
    private void executeCommands(List<MultiCommand> multiCommands, long version){
        if (PatchProxy.proxy(
                new Object[]{multiCommands, new Long(version)}, this, changeQuickRedirect, false, 41330, new Class[]{List.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (MultiCommand multiCommand : multiCommands) {
            int resultCode = multiCommandController.execute(multiCommand);
            reportResult(multiCommand.getKey(), resultCode, version);
        }
    }

    private String getDownloadUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41329, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Used as a String.format pattern; requestConfig fills it with the version.
        return MiddlewareProxy.getUrlOrDefault("multi_command_download_url");
    }

    @NotNull
    private String getCacheKey(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41332, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, user id "123" with allUser true gives "123_all_multi_command".
        return String.format("%s_%s_multi_command",
                TradeProxy.getUserId(),
                allUser ? ALL_USER_TAG : PART_USER_TAG);
    }

    /**
     * Thread-pool entry point that only delegates to fetchAndApply.
     */
    private void fetchCommands(long version){
        if (PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 41333, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fetchAndApply(version);
    }

    private String requestConfig(long version){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 41328, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The version is the only format argument, so the configured URL decides where it appears.
        // The GET runs synchronously on the calling pool thread and returns the body as a string.
        String url = String.format(getDownloadUrl(), version);
        return OkHttpUtils.get().url(url).params(null).build(null).executeForString();
    }

    private void fetchAndApply(long version) {
        String response;
        if (PatchProxy.proxy(
                new Object[]{new Long(version)}, this, changeQuickRedirect, false, 41327, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Receipt is reported with code 0 before the download, so it is logged even when the
        // request or parsing later fails.
        reportResult("receiveCommandOrder", 0, version);
        response = requestConfig(version);
        HXLog.multiCommandLogger().i(TAG, "parse onReceiveGroup , request config {}", response);
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status_code reads as -1. Like any non-zero code, it aborts without caching
            // the version, so a later push of the same version fetches again.
            int statusCode = jsonObject.optInt(STATUS_CODE_KEY, -1);
            if (statusCode != 0) {
                return;
            }

            // The version is cached before commands are parsed or run, so this version is not
            // retried after an empty list or a failing command.
            SPUtils.applyLongMultiProcessDefault("sp_name_multi_command", getCacheKey(), version);

            if (multiCommandController == null) {
                multiCommandController = MultiCommandController.getInstance();
            }

            List<MultiCommand> multiCommands = multiCommandController.parseCommands(jsonObject.optString(DATA_KEY));
            if (multiCommands == null || multiCommands.isEmpty()) {
                HXLog.multiCommandLogger().w(TAG, "parse onReceiveGroup command is null or empty!!");
                return;
            }

            executeCommands(multiCommands, version);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void reportResult(String command, int resultCode, long version){
        if (PatchProxy.proxy(
                new Object[]{command, new Integer(resultCode), new Long(version)}, this, changeQuickRedirect, false, 41331, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        MiddlewareProxy.reportBehaviorWithAction(
                CBASFieldBuilder.buildRepairOrderLog(command, resultCode, version),
                41);
    }

    @Override
    @WorkerThread
    public void onReceiveGroup2(String value) {
        if (PatchProxy.proxy(
                new Object[]{value}, this, changeQuickRedirect, false, 41326, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Temporary users never fetch commands or update the cached version.
            if (TradeProxy.isTempUser()) {
                HXLog.multiCommandLogger().i(TAG, "current is temp user!!");
                return;
            }
            JSONObject jsonObject = new JSONObject(value);
            // A missing version reads as 0 through optLong.
            long version = jsonObject.optLong(VERSION_KEY);
            long cachedVersion = SPUtils.getLongMultiProcessDefault("sp_name_multi_command", getCacheKey());
            if (version <= cachedVersion) {
                HXLog.multiCommandLogger().i(TAG, "parse onReceiveGroup version is not changed");
                return;
            }

            // Nothing is cached at this point, so a repeat push of the same version that arrives
            // before the fetch succeeds schedules another fetch.
            HexinThreadPool.execute3(() -> fetchCommands(version));
        } catch (JSONException e) {
            // Malformed push JSON is only logged, and nothing is scheduled.
            HXLog.multiCommandLogger().e(TAG, "parse onReceiveGroup error", e);
        }
    }
}
