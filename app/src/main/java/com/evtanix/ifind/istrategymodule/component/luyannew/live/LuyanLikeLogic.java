/*
 * Drives a live view's like button. Taps raise a pending batch and the shown total at once, and a
 * LikeHandler timer flushes the batch every 3 seconds. Each flush requests authentication, posts
 * the count over HTTP and sends a like command through the IM client. Incoming thumb_up
 * notifications for this gid and road show id from other users add their count to the total and
 * animate that many floating likes. bindView finds the views and starts the timer, and onDestroy
 * stops the timer and any request. initData seeds the total, but if it runs before bindView the
 * total is only stored, not shown.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.view.anim.FlowLikeView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LuyanLikeLogic extends LuyanBaseLogic implements OnRequestFinishListener {
    /**
     * what value of the timer message; bindView, onDestroy and LikeHandler use the literal 1,
     * which equals it.
     */
    private static final int MSG_LIKE_TIMER = 1;
    private static final String TAG = "LuyanLikeLogic";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taps not yet sent; each click adds one, and sendLike sets it back to 0 once a batch has been
     * dispatched.
     */
    private int addLikeNum;
    private FlowLikeView likeView;
    private TextView likeCountText;
    /**
     * Shown total: the initData seed plus local clicks plus counts from other users' thumb_up
     * notifications.
     */
    private int likeNum;
    /**
     * Created with the logic on the constructing thread, so that thread needs a Looper for the
     * no-argument Handler constructor; the handler refers back to the logic only weakly.
     */
    private LikeHandler handler = new LikeHandler(this);
    /**
     * Created on the first non-empty flush and reused; stopRequest is called on it before each
     * later flush and in onDestroy.
     */
    private RequestCtrl requestCtrl;
    /**
     * Holds the same text as the request tag passed to startRequest and matched in
     * onRequestFinish.
     */
    private final String requestTag = "request_like";

    public LuyanLikeLogic(LuyanBaseLogic.IFragment fragment) {
        super(fragment);
    }

    private void updateLikeCount(int likeCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(likeCount)}, this, changeQuickRedirect, false, 66680, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until bindView has found the count text view.
        if (this.likeCountText != null) {
            String num = String.valueOf(likeCount);
            // Totals of 10000 or more switch to ten-thousands: 12345 gives 1.2345, cut to 1.2,
            // then the resource suffix. 19999 shows 1.9, not 2.0, and 10000 shows 1.0. Below the
            // threshold, 9999 shows as is.
            if (likeCount >= 10000) {
                // 万为单位，保留一位小数（舍去）
                num = String.valueOf(BigDecimal.valueOf(likeCount / 10000.0).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())
                        + getContext().getResources().getString(R.string.luyan_string_num_ten_thousand);
            }
            this.likeCountText.setText(num);
        }
    }

    private void addLikeViews(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 66681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Counts of zero or less add nothing, and nothing is shown before bindView.
        if (this.likeView != null) {
            for (int i = 0; i < num; i++) {
                this.likeView.addLikeView();
            }
        }
    }

    @Override
    public void bindView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 66675, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the layout to hold a FlowLikeView at this id; its drawables are set up
        // before any click can add a view.
        this.likeView = (FlowLikeView) contentView.findViewById(R.id.im_id_flow_layout);
        initLikeViews(this.likeView);
        contentView.findViewById(R.id.im_id_flow_view).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66685, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap updates the pending batch, the total and the animation immediately,
                // without waiting for the next flush.
                LuyanLikeLogic.this.addLikeNum++;
                LuyanLikeLogic.this.likeNum++;
                LuyanLikeLogic.this.updateLikeCount(LuyanLikeLogic.this.likeNum);
                LuyanLikeLogic.this.likeView.addLikeView();
                LuyanLikeLogic.this.log("user click like. addLikeNum = " + LuyanLikeLogic.this.addLikeNum + ",likeNum = " + LuyanLikeLogic.this.likeNum);
            }
        });
        this.likeCountText = (TextView) contentView.findViewById(R.id.im_id_flow_text);
        // Clearing queued timer messages before posting one keeps a single timer loop if bindView
        // runs again. The first flush runs at once and returns early when no taps are pending.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    private void initLikeViews(FlowLikeView flowLikeView) {
        if (PatchProxy.proxy(new Object[]{flowLikeView}, this, changeQuickRedirect, false, 66683, new Class[]{FlowLikeView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Eight drawables, in this order, form the set handed to the flow view's initParams.
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_stock1));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_stock2));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_money1));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_money2));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_star1));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_star2));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_heart1));
        drawables.add(getLikeDrawable(R.drawable.ifind_drawable_heart2));
        flowLikeView.initParams(drawables);
    }

    private Drawable getLikeDrawable(int resDrawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resDrawable)}, this, changeQuickRedirect, false, 66684, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return CompatibilityMethod.getDrawable(getContext(), resDrawable);
    }

    @Override
    public void initData(Map<String, Object> pageData) {
        if (PatchProxy.proxy(new Object[]{pageData}, this, changeQuickRedirect, false, 66676, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        log("initData start");
        // A null map leaves the count and the display unchanged.
        if (pageData != null) {
            String likeNumStr = "";
            // A missing or null likenum gives an empty string and a total of 0. Otherwise the
            // value's toString must be a base-10 int such as "42", or parseInt throws
            // NumberFormatException, which this method does not catch.
            if (pageData.get("likenum") != null) {
                likeNumStr = pageData.get("likenum").toString();
            }
            log("initData likeNum = " + likeNumStr);
            if (!TextUtils.isEmpty(likeNumStr)) {
                this.likeNum = Integer.parseInt(likeNumStr);
            } else {
                this.likeNum = 0;
            }
            updateLikeCount(this.likeNum);
        }
    }

    @Override
    public void refreshData(String cmd, String key, Map param) {
        if (PatchProxy.proxy(new Object[]{cmd, key, param}, this, changeQuickRedirect, false, 66677, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        log("refreshData start");
        // Other commands, a null param and the key argument are ignored.
        if ("thumb_up".equals(cmd) && param != null) {
            Log.i(TAG, "refreshData: param = " + param);
            String gid = (String) param.get("gid");
            Log.i(TAG, "refreshData: gid = " + gid);
            Log.i(TAG, "refreshData: owngid = " + getGid());
            String roadShowId = (String) param.get("roadshowid");
            Log.i(TAG, "refreshData: roadshowid = " + roadShowId);
            Log.i(TAG, "refreshData: owngroadshowid = " + getRoadShowId());
            String operator = (String) param.get("operator");
            Log.i(TAG, "refreshData: operator = " + operator);
            // Only notifications for this page's gid and road show id count; a null gid or
            // roadshowid in param fails the equals check.
            if (getGid().equals(gid) && getRoadShowId().equals(roadShowId)) {
                String userId = SuperCallSession.getInstance().getUserId();
                Log.i(TAG, "refreshData: userId = " + userId);
                log("refreshData userId = " + userId);
                log("refreshData operator = " + operator);
                // The current user's own likes are skipped, because those taps were already added
                // to likeNum on click.
                if (!userId.equals(operator)) {
                    Object countObj = param.get("count");
                    // A missing count becomes an empty string, which fails parsing and returns
                    // after logging.
                    String countS = countObj != null ? countObj.toString() : "";
                    log("refreshData countS = " + countS);
                    int count;
                    try {
                        count = Integer.parseInt(countS);
                    } catch (NumberFormatException e) {
                        log("refreshData invalid count");
                        return;
                    }
                    // Example: with likeNum 120 and count "3", the total becomes 123 and three
                    // floating likes are added; zero or negative counts change nothing.
                    if (count <= 0) {
                        return;
                    }
                    this.likeNum += count;
                    updateLikeCount(this.likeNum);
                    addLikeViews(count);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the flush loop and cancels any in-flight like request; taps not yet flushed are
        // not sent.
        this.handler.removeMessages(1);
        if (this.requestCtrl != null) {
            this.requestCtrl.stopRequest();
        }
    }

    @Override
    public void onRequestFinish(String url, Object result, int httpCode) {
        if (PatchProxy.proxy(new Object[]{url, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 66678, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Success is logged only for the request_like tag with HTTP 200; any other tag or status
        // is logged as a failure, with the result text when present.
        if ("request_like".equals(url) && httpCode == 200) {
            log("request httpRequest success");
            return;
        }
        log("request httpRequest fail, statusCode = " + httpCode);
        if (result != null) {
            log("request httpRequest fail, result = " + result.toString());
        }
    }

    private void sendLike() {
        // Returns without sending when a patch handles the call or no taps are pending.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66682, new Class[0], Void.TYPE).isSupported && this.addLikeNum != 0) {
            // A later flush calls stopRequest on the existing controller before the next request
            // is queued.
            if (this.requestCtrl == null) {
                this.requestCtrl = new RequestCtrl();
            } else {
                this.requestCtrl.stopRequest();
            }
            // For example, with 5 pending taps, both the HTTP addThumbNum parameter and the IM
            // like command carry 5.
            final int sentLikeNum = this.addLikeNum;
            PublicInterface.requestAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean suc, Map<String, Object> ret) {
                    // Auth runs async: this callback uses the count captured before the reset
                    // below. Auth failure or a missing cookie list sends no HTTP request.
                    if (!PatchProxy.proxy(new Object[]{new Byte(suc ? (byte) 1 : 0), ret}, this, changeQuickRedirect, false, 66686, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported && suc && ret != null && ret.get("sessionid_all") != null) {
                        // Takes the value of the first cookie named sessionid; session stays an
                        // empty string when the list is empty or has no such entry.
                        List cookieindata = (List) ret.get("sessionid_all");
                        String session = "";
                        if (cookieindata != null && cookieindata.size() > 0) {
                            Iterator it = cookieindata.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                SetCookieBean setCookieBean = (SetCookieBean) it.next();
                                if ("sessionid".equals(setCookieBean.name)) {
                                    session = setCookieBean.value;
                                    break;
                                }
                            }
                        }
                        String userid = PublicInterface.getUserId();
                        HttpRequestModel requestModel = new HttpRequestModel();
                        requestModel.setUrlStr(PublicInterface.getPageUrl("luyan_add_like"));
                        requestModel.setCookie(PublicInterface.getCurrentPageUrl());
                        // Requests time out after 8000 milliseconds, and the result comes back to
                        // onRequestFinish under the request_like tag.
                        requestModel.setTimeout(8000);
                        Map<String, String> params = new HashMap<>();
                        params.put("session", session);
                        params.put("gid", LuyanLikeLogic.this.getGid());
                        params.put("roadShowNum", LuyanLikeLogic.this.getRoadShowId());
                        params.put("userid", userid);
                        params.put("useragent", "phone");
                        params.put("addThumbNum", String.valueOf(sentLikeNum));
                        requestModel.setPostParams(params);
                        LuyanLikeLogic.this.log("request start httpRequest");
                        LuyanLikeLogic.this.requestCtrl.startRequest("request_like", requestModel, LuyanLikeLogic.this, null);
                    }
                }
            });
            log("request send mqtt message");
            // The IM like command goes to the group identified by this page's gid and is sent
            // right away, whether or not authentication succeeds.
            MsgCommonParam coomonParam = new MsgCommonParam("group", getGid());
            HXIMClient.get().sendMessage(getContext(), coomonParam, CmdFactory.getLikeCmd(getGid(), getRoadShowId(), this.addLikeNum), new OnIpcActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 66687, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        LuyanLikeLogic.this.log("request send mqtt message success");
                    }
                }

                @Override
                public void onFailure(IpcExcption error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 66688, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                        LuyanLikeLogic.this.log("request send mqtt message fail");
                        if (error != null) {
                            LuyanLikeLogic.this.log("request send mqtt message fail, ipcExcption = " + error.getMessage());
                        }
                    }
                }
            });
            // Cleared after both sends are dispatched, so taps from here on form the next batch.
            this.addLikeNum = 0;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Timer that calls sendLike and reposts itself every 3000 ms. The weak reference lets the
     * logic be garbage-collected, after which the loop stops because nothing reposts the message.
     */
    public static class LikeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds 3000, the same interval handleMessage passes as a literal.
         */
        private final int delay;
        private WeakReference<LuyanLikeLogic> logicRef;

        private LikeHandler(LuyanLikeLogic logic) {
            this.delay = 3000;
            this.logicRef = new WeakReference<>(logic);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66689, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                if (this.logicRef != null) {
                    LuyanLikeLogic logic = (LuyanLikeLogic) this.logicRef.get();
                    // Messages with any other what value are passed to super only and are not
                    // rescheduled.
                    if (logic != null && msg.what == 1) {
                        logic.sendLike();
                        sendEmptyMessageDelayed(1, 3000);
                    }
                }
            }
        }
    }
}
