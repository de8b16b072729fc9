/*
 * Coordinates per-account query and upload network objects from one singleton. start posts a start
 * message to a main-looper handler, whose handling creates or reuses the query network for the
 * current account key. That network later posts either a response or a timeout message, and either
 * one makes the handler cancel it and drop it from the list. A parsed reply comes back through
 * upload, which keeps a separate list of upload networks keyed the same way. The account key links
 * the lists, the messages and the networks.
 */
package com.evtanix.ifind.weituo.apply.peihao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配号信息查询管理类
 *
 */

public class PeiHaoRequestManager {

    public static class PeiHaoRequestManagerHolder {
        private static final PeiHaoRequestManager INSTANCE = new PeiHaoRequestManager();

        private PeiHaoRequestManagerHolder() {}
    }

    public static PeiHaoRequestManager getInstance() {
        return PeiHaoRequestManagerHolder.INSTANCE;
    }

    /**
     * startRequest and startUpload add only after finding no network for the key or removing the
     * one found, so through them each list holds at most one network per account key.
     */
    private final List<PeiHaoRequestNetwork> requestNetworks = new ArrayList<>();
    private final List<PeiHaoUploadNetwork> uploadNetworks = new ArrayList<>();

    /**
     * Bound to the main looper, so message handling runs on the main thread; obj carries the
     * account key for the removal cases.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PeiHaoConstants.MSG_START_REQUEST:
                    startRequest();
                    break;
                case PeiHaoConstants.MSG_RESPONSE_RECEIVED:
                    removeRequestNetwork((String) msg.obj);
                    break;
                case PeiHaoConstants.MSG_REQUEST_TIMEOUT:
                    // A timeout is handled like a response: the network is cancelled and
                    // forgotten, so a later start can create a fresh one.
                    removeRequestNetwork((String) msg.obj);
                    break;
                case PeiHaoConstants.MSG_UPLOAD_REMOVE:
                case PeiHaoConstants.MSG_UPLOAD_TIMEOUT:
                    removeUploadNetwork((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Linear scan returning the first match, or null when none matches.
     */
    private PeiHaoRequestNetwork findRequestNetwork(String weituoAccount) {
        for (PeiHaoRequestNetwork requestNetwork : requestNetworks) {
            if (requestNetwork.matchesAccount(weituoAccount)) {
                return requestNetwork;
            }
        }
        return null;
    }

    private PeiHaoUploadNetwork findUploadNetwork(String account) {
        for (PeiHaoUploadNetwork uploadNetwork : uploadNetworks) {
            if (uploadNetwork.matchesAccount(account)) {
                return uploadNetwork;
            }
        }
        return null;
    }

    private void removeRequestNetwork(String weituoAccount) {
        PeiHaoRequestNetwork network = findRequestNetwork(weituoAccount);
        if (network != null) {
            network.cancel();
            requestNetworks.remove(network);
        }
    }

    private void removeUploadNetwork(String account) {
        PeiHaoUploadNetwork network = findUploadNetwork(account);
        if (network != null) {
            network.unregister();
            uploadNetworks.remove(network);
        }
    }

    /**
     * With no current account key nothing happens. An existing network is kept unless it has
     * expired: for one created at t=0, a start at t=5s does nothing, while a start at t=25s
     * cancels it and sends a fresh query.
     */
    private void startRequest() {
        String accountKey = ApplyCommUtil.getCurrentAccountKey();
        if (accountKey != null) {
            PeiHaoRequestNetwork network = findRequestNetwork(accountKey);
            if (network != null) {
                if (network.isExpired()) {
                    network.cancel();
                    requestNetworks.remove(network);
                    network = new PeiHaoRequestNetwork(accountKey);
                    network.request();
                    requestNetworks.add(network);
                }
            } else {
                network = new PeiHaoRequestNetwork(accountKey);
                network.request();
                requestNetworks.add(network);
            }
        }
    }

    private void startUpload(PeiHaoRecordInfo recordInfo) {
        String accountKey = ApplyCommUtil.getCurrentAccountKey();
        if (accountKey != null) {
            PeiHaoUploadNetwork network = findUploadNetwork(accountKey);
            if (network != null) {
                // If an upload network for this account exists and has not timed out, the new
                // record is not sent.
                if (network.isRequestTimedOut()) {
                    network.unregister();
                    uploadNetworks.remove(network);
                    network = new PeiHaoUploadNetwork(accountKey);
                    network.sendRequest(recordInfo);
                    uploadNetworks.add(network);
                }
            } else {
                network = new PeiHaoUploadNetwork(accountKey);
                network.sendRequest(recordInfo);
                uploadNetworks.add(network);
            }
        }
    }

    /**
     * Package-private so the network classes can post timeout and response messages to this
     * handler.
     */
    Handler getHandler() {
        return handler;
    }

    public void start() {
        // Both the account check and the module switch must pass; otherwise no message is sent and
        // no query starts.
        if (WTModuleManager.getInstance().isAccountEnabled(WeituoAccountUtils.getLatestAccount(116)) && WTModuleSwitchUtils.isPeiHaoEnabled()) {
            handler.sendEmptyMessage(PeiHaoConstants.MSG_START_REQUEST);
        }
    }

    /**
     * 取消配号查询：未执行的开始请求不再执行，进行中的查询全部取消并移除
     */
    public void cancelRequest() {
        handler.removeMessages(PeiHaoConstants.MSG_START_REQUEST);
        // Upload networks are left running; only query networks are cancelled here.
        for (PeiHaoRequestNetwork network : requestNetworks) {
            network.cancel();
        }
        requestNetworks.clear();
    }

    void upload(PeiHaoRecordInfo recordInfo) {
        // A null record is ignored.
        if (recordInfo == null) {
            return;
        }
        startUpload(recordInfo);
    }

    private PeiHaoRequestManager() {}
}
