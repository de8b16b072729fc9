/*
 * Asks the trade network channel for one account's user data and acts on the reply. request,
 * requestFrame and sendRequest fill a control-field template from the account and send it after
 * starting a 180-second timer. receiveData moves handling onto GlobalHandler and branches on the
 * reply type. A control reply marks the account synced, and a text reply marks it failed. A
 * resource reply carries a buffer that is saved locally and then uploaded on a pool thread through
 * YKHttpUploadUserDataClient. This class removes itself from YKManager after control or text
 * replies, on timeout, or when the upload listener fires.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKUserDataManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpDataInterceptListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YKLoadUserDataClient extends WeituoBaseNetworkClient {
    private static final String TAG = "YKLoadUserDataClient ";
    private static final int TIMEOUT_MS = 180000;
    /**
     * The placeholders are filled in order: userId, qsId, wtId, jobId, a literal "0" and fundKey.
     * The WITH_EXTRA form adds a seventh control whose value is fixed at "1", and its ctrlcount is
     * 7 to match.
     */
    public static final String REQUEST_TEMPLATE = "ctrlcount=6\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s\nctrlid_4=36820\nctrlvalue_4=%5$s\nctrlid_5=36821\nctrlvalue_5=%6$s";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String REQUEST_TEMPLATE_WITH_EXTRA = "ctrlcount=7\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s\nctrlid_4=36820\nctrlvalue_4=%5$s\nctrlid_5=36821\nctrlvalue_5=%6$s\nctrlid_6=36900\nctrlvalue_6=1";
    /**
     * Both constructors require this, and most handlers dereference it without a null check.
     */
    private YKAccount account;
    /**
     * This is null when the one-argument constructor is used, in which case every resource buffer
     * is saved and uploaded.
     */
    private YKUpDataInterceptListener interceptListener;

    public YKLoadUserDataClient(@NonNull YKAccount ykAccount) {
        this.account = ykAccount;
    }

    /**
     * For example, userId "u1" and qsId "7" with the six-field template give text starting
     * "ctrlcount=6\nctrlid_0=36633\nctrlvalue_0=u1\nctrlid_1=36634\nctrlvalue_1=7". The fifth
     * value is always "0".
     */
    private String buildRequestText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99711, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String template = chooseTemplate(this.account);
        YKAccount yKAccount = this.account;
        return String.format(template, yKAccount.userId, yKAccount.qsId, yKAccount.wtId, yKAccount.jobId, "0", yKAccount.fundKey);
    }

    /**
     * It falls back to the six-field template when the account or its base account is null, or
     * when WTModuleManager does not allow that YYB info.
     */
    private String chooseTemplate(YKAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99712, new Class[]{YKAccount.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String template = REQUEST_TEMPLATE;
        if (account != null) {
            BaseAccount baseAccount = account.getBaseAccount();
            if (baseAccount != null) {
                WeituoYYBInfo yybInfo = baseAccount.getWeituoYYBInfo();
                if (WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo)) {
                    template = REQUEST_TEMPLATE_WITH_EXTRA;
                }
            }
        }
        return template;
    }

    /**
     * The value taken from control 36625 is compared with account.account and the value from 36626
     * with qsId. Both must match, and TextUtils.equals counts two nulls as equal.
     */
    private boolean matchesAccount(String resAccountId, String resQsId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resAccountId, resQsId}, this, changeQuickRedirect, false, 99708, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return TextUtils.equals(this.account.account, resAccountId) && TextUtils.equals(this.account.qsId, resQsId);
    }

    /**
     * With a null account nothing is changed. Otherwise the status codes match those set by the
     * upload client, and the account is merged before the cache is saved.
     */
    private void updateAccountStatus(boolean succ) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99709, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.account == null) {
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
     * A mismatch only changes the function-point name. The account is still marked synced, its
     * status set to "1", and success reported to YKManager.
     */
    private void handleCtrlResponse(StuffCtrlStruct ctrlStruct) {
        if (PatchProxy.proxy(new Object[]{ctrlStruct}, this, changeQuickRedirect, false, 99704, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported || ctrlStruct == null) {
            return;
        }
        // Multi-line control content carries the value on its second line
        String rspUserId = ctrlStruct.getCtrlContent(36625);
        // For example, "a\nb" becomes "b". Single-line content is kept as it is, and null stays
        // null and then reaches matchesAccount.
        if (rspUserId != null) {
            String[] sArray = rspUserId.split("\n");
            if (sArray.length > 1) {
                rspUserId = sArray[1];
            }
        }
        String rspQsId = ctrlStruct.getCtrlContent(36626);
        if (rspQsId != null) {
            String[] sArray2 = rspQsId.split("\n");
            if (sArray2.length > 1) {
                rspQsId = sArray2[1];
            }
        }
        if (matchesAccount(rspUserId, rspQsId)) {
            TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.succ_%s", this.account.wtId));
        } else {
            TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.succ_mismatch_%s", this.account.wtId));
        }
        this.account.markSynced();
        updateAccountStatus(true);
        YKManager.getInstance().notifyYKLoadDataSucc(this.account);
    }

    /**
     * If interceptListener returns true, the buffer is neither saved nor uploaded, and nothing
     * here removes this client from YKManager. Saving happens on the handler thread, while the
     * upload, which waits on the network, runs on the thread pool.
     */
    private void handleResourceResponse(StuffResourceStruct resourceStruct) {
        if (PatchProxy.proxy(new Object[]{resourceStruct}, this, changeQuickRedirect, false, 99707, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported || resourceStruct == null) {
            return;
        }
        byte[] buffer = resourceStruct.getBuffer();
        YKUpDataInterceptListener ykUpDataInterceptListener = this.interceptListener;
        if (ykUpDataInterceptListener != null && ykUpDataInterceptListener.interceptUpData(buffer)) {
            return;
        }
        YKUserDataManager.getInstance().saveUserData(buffer, this.account.qsId, this.account.account, false);
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99717, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A fresh upload client is made per buffer. Its listener is the only place a
                // resource reply leads to this load client being removed.
                YKHttpUploadUserDataClient uploadUserDataClient = new YKHttpUploadUserDataClient();
                uploadUserDataClient.setListener(new YKHttpUploadUserDataClient.onReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evtanix.ifind.weituo.ykfx.client.YKHttpUploadUserDataClient.onReceiveListener
                    public void onUploadComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99718, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        YKManager.getInstance().removeLoadUserDataClient(YKLoadUserDataClient.this);
                    }
                });
                // The same account object is shared, so the status the upload client sets lands on
                // this client's account too.
                uploadUserDataClient.uploadUserData(buffer, YKLoadUserDataClient.this.account);
                TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata_client_%s", YKLoadUserDataClient.this.account.wtId));
            }
        });
    }

    /**
     * Any text reply counts as failure, and its content is passed to YKManager as the message.
     */
    private void handleTextResponse(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 99706, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported || textStruct == null) {
            return;
        }
        updateAccountStatus(false);
        YKManager.getInstance().notifyYKLoadDataFail(this.account, textStruct.getContent());
        TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.fail_%s", this.account.wtId));
    }

    public YKAccount getAccount() {
        return this.account;
    }

    /**
     * The listener given here can claim resource buffers before they are saved and uploaded.
     */
    public YKLoadUserDataClient(@NonNull YKAccount ykAccount, YKUpDataInterceptListener ykUpDataInterceptListener) {
        this.account = ykAccount;
        this.interceptListener = ykUpDataInterceptListener;
    }

    /**
     * The id returned by QueueManagement.getInstanceId is not kept.
     */
    public void registerForQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.getInstanceId(this);
    }

    /**
     * The built request text is always used here, so sendRequest never takes its fallback path
     * when called from this method.
     */
    public void requestFrame(int frameId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 99710, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendRequest(frameId, buildRequestText());
    }

    /**
     * Returning false means removal happens only through the explicit removeLoadUserDataClient
     * calls in this class.
     */
    @Override // com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
    public boolean isAutoRemoveNetworkClient() {
        return false;
    }

    /**
     * The value is 180000 ms, or three minutes, the same as TIMEOUT_MS.
     */
    @Override // com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
    public long getOutTime() {
        return 180000L;
    }

    /**
     * The timer starts before the request is sent. A funcNo of -1 becomes frame 2671, and a null
     * or empty request is replaced by buildRequestText. So sendRequest(-1, "") sends the same
     * thing as request().
     */
    public void sendRequest(int funcNo, String request) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(funcNo), request}, this, changeQuickRedirect, false, 99713, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        startOverTimeTask();
        int frameNo = funcNo;
        if (funcNo == -1) {
            frameNo = 2671;
        }
        String reqStr = TextUtils.isEmpty(request) ? buildRequestText() : request;
        Log.info("ykfx_", "YKLoadUserDataClient request()");
        BaseAccount baseAccount = this.account.getBaseAccount();
        // The account's BaseAccount travels with the request under the "wt_account" key.
        TradeRequestBuilder.createLegacy(true).setNetWorkTarget(frameNo, 21520, this, reqStr).putExtParamLegacy("wt_account", baseAccount).sendInBackground();
        TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.%1$s.%2$s_%3$s", this.account.userId, this.account.qsId, this.account.wtId));
    }

    /**
     * A timeout informs YKManager and removes the client, but it leaves the account status
     * unchanged.
     */
    @Override // com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "YKLoadUserDataClient requestTimeOut");
        YKManager.getInstance().notifyYKLoadDataTimeOut(this.account);
        YKManager.getInstance().removeLoadUserDataClient(this);
        TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.timeout_%s", this.account.wtId));
    }

    /**
     * Reply types other than the three handled are ignored, and the client stays registered until
     * it times out.
     */
    @Override // com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
    public void receiveData(final StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 99703, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "YKLoadUserDataClient receive");
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99716, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StuffBaseStruct stuffBaseStruct = data;
                if (stuffBaseStruct instanceof StuffCtrlStruct) {
                    YKLoadUserDataClient.this.handleCtrlResponse((StuffCtrlStruct) stuffBaseStruct);
                    // Removal comes after the handler, so the account has already been updated and
                    // YKManager notified before the client is dropped.
                    YKManager.getInstance().removeLoadUserDataClient(YKLoadUserDataClient.this);
                } else if (stuffBaseStruct instanceof StuffTextStruct) {
                    YKLoadUserDataClient.this.handleTextResponse((StuffTextStruct) stuffBaseStruct);
                    YKManager.getInstance().removeLoadUserDataClient(YKLoadUserDataClient.this);
                } else if (stuffBaseStruct instanceof StuffResourceStruct) {
                    YKLoadUserDataClient.this.handleResourceResponse((StuffResourceStruct) stuffBaseStruct);
                }
            }
        });
    }

    /**
     * This is the default entry point, and it uses frame 2671, the same frame sendRequest picks
     * for -1.
     */
    @Override // com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestFrame(2671);
    }
}
