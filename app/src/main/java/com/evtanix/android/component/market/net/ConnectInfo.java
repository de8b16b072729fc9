/*
 * Shows a panel of connection details: the current server address, the quote and trade server
 * info, and a full quote-server list. After inflation it finds its four text views, registers with
 * AMMiniHeadRequestManager and calls refreshInfo. refreshInfo fills each text from a cached value,
 * or fires a request when that value is empty. Replies arrive in notifyReceiveSucc, which caches
 * the decoded text and calls refreshInfo again on the main thread so the cached value is now
 * shown. The full list comes back through a HangqingServerInfoNetwork callback, and onRemove
 * undoes the registration and drops any pending request.
 */
package com.evtanix.android.component.market.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.component.webjs.HangqingServerInfoNetwork;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.AMMiniHeadRequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConnectInfo extends FrameLayout implements AMMiniHeadRequestManager.AMMiniHeadRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView allHangqingInfoText;
    /**
     * Holds at most one outstanding quote-list request; it is replaced through
     * releaseHqServerInfoNetwork before a new one is made and cleared in onRemove.
     */
    private HangqingServerInfoNetwork hqServerInfoNetwork;
    private TextView hangqingInfoText;
    private final String hangqingPrefix = "行情：";
    /**
     * Bound to the main looper, so work posted from notifyReceiveSucc touches views on the UI
     * thread whatever thread delivered the reply.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView currentInfoText;
    private final String weituoPrefix = "委托：";
    private TextView weituoInfoText;

    /**
     * The text update is posted through View.post so it runs on the UI thread, and the null check
     * skips it if the view field is unset.
     */
    private void showAllHangqingInfo(final String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 26622, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26626, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ConnectInfo.this.allHangqingInfoText != null) {
                    ConnectInfo.this.allHangqingInfoText.setText(info);
                }
            }
        });
    }

    public ConnectInfo(Context context) {
        super(context);
    }

    /**
     * Fills the panel from cached values and requests whatever is missing. It writes to the view
     * fields, so it may only run after onFinishInflate has found them, and on the UI thread.
     */
    private void refreshInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            String currentInfo = service.getServerAddress();
            this.currentInfoText.setText(currentInfo);
            // Frame 2200 carries the quote server info, frame 2699 the trade server info
            String hangqingInfo = AMMiniHeadRequestManager.getInstance().getHangQingConnectInfo();
            // An empty cache only sends the request and leaves the text as is. notifyReceiveSucc
            // stores the reply and calls back here, and that second pass takes the else branch.
            if (TextUtils.isEmpty(hangqingInfo)) {
                AMMiniHeadRequestManager.getInstance().request3(2200);
            } else {
                this.hangqingInfoText.setText("行情：" + hangqingInfo);
            }
            // Trade info is only shown or requested when a trade account key exists; without one
            // the trade text is never touched.
            if (!TextUtils.isEmpty(TradeMethod.getTradeAccountKey())) {
                String weituoInfo = AMMiniHeadRequestManager.getInstance().getWeituoConnectInfo();
                if (TextUtils.isEmpty(weituoInfo)) {
                    AMMiniHeadRequestManager.getInstance().request3(2699);
                } else {
                    this.weituoInfoText.setText("委托：" + weituoInfo);
                }
            }
        }
        // This part runs even when CommunicationService is null, since it depends only on the
        // runtime data manager.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            String hqServerInfo = runtimeDataManager.getHangqingInfo();
            // Null or empty means no list yet. Any earlier request is released first so only one
            // listener can call back, then a new one starts. The return skips setting the text,
            // which the callback fills later through showAllHangqingInfo.
            if (hqServerInfo == null || "".equals(hqServerInfo)) {
                releaseHqServerInfoNetwork();
                this.hqServerInfoNetwork = new HangqingServerInfoNetwork();
                this.hqServerInfoNetwork.setmHqInfoListener(new HangqingServerInfoNetwork.OnHangqingServerInfoReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onHangqingServerInfoReceive(String str) {
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26625, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ConnectInfo.this.showAllHangqingInfo(str);
                    }
                });
                this.hqServerInfoNetwork.requestHQServerInfo();
                return;
            }
            this.allHangqingInfoText.setText(hqServerInfo);
        }
    }

    /**
     * The work is posted to the main-looper handler, so this may be called from any thread. Only
     * StuffResourceStruct replies with the two frame ids used in refreshInfo are handled; any
     * other reply is ignored. The buffer is decoded with the platform default charset and cached
     * in the manager, and refreshInfo then reads it back from there.
     */
    public void notifyReceiveSucc(final StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 26623, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26627, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StuffBaseStruct struct = stuffBaseStruct;
                if (struct instanceof StuffResourceStruct) {
                    StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) struct;
                    int frameId = stuffResourceStruct.getFrameId();
                    byte[] buffer = stuffResourceStruct.getBuffer();
                    if (frameId == 2200) {
                        String hangQingStr = new String(buffer);
                        AMMiniHeadRequestManager.getInstance().setHangQingConnectInfo(hangQingStr);
                        ConnectInfo.this.refreshInfo();
                    } else if (frameId == 2699) {
                        String weituoStr = new String(buffer);
                        AMMiniHeadRequestManager.getInstance().setWeituoConnectInfo(weituoStr);
                        ConnectInfo.this.refreshInfo();
                    }
                }
            }
        });
    }

    /**
     * The views must be found before refreshInfo runs because it writes to them. Registering as a
     * listener first lets the replies to the requests refreshInfo sends reach notifyReceiveSucc.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.hangqingInfoText = (TextView) findViewById(R.id.hangqing_info_detail);
        this.weituoInfoText = (TextView) findViewById(R.id.weituo_info_detail);
        this.currentInfoText = (TextView) findViewById(R.id.current_info_detail);
        this.allHangqingInfoText = (TextView) findViewById(R.id.all_hangqing_info_detail);
        AMMiniHeadRequestManager.getInstance().addListener(this);
        refreshInfo();
    }

    /**
     * Counterpart of onFinishInflate: stops manager callbacks and drops the pending quote-list
     * request, so nothing updates this view after removal.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AMMiniHeadRequestManager.getInstance().removeListener(this);
        releaseHqServerInfoNetwork();
    }

    /**
     * Detaches and dequeues any pending quote-server request, so no callback reaches this view.
     */
    private void releaseHqServerInfoNetwork() {
        if (this.hqServerInfoNetwork != null) {
            this.hqServerInfoNetwork.setmHqInfoListener(null);
            QueueManagement.removeClient(this.hqServerInfoNetwork);
            this.hqServerInfoNetwork = null;
        }
    }

    public ConnectInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
