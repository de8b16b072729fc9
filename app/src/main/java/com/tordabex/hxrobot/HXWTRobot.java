/*
 * Runs one customer-service half-screen dialog for a trading channel through the shared
 * VoiceAssistantHalfScreenManager. A session begins with startWithChannel or startWithQuery, which
 * reset state and record channel, first query and content source. showDialog then builds the title
 * JSON, writes every setting into the manager, registers this object as the dialog's stats and
 * event listener and as the shake listener, and marks the robot active. channel must be set before
 * showDialog, because buildDialogTitle switches on it and a switch on a null String throws.
 * Teardown runs through cleanup and resetState, reached from detachDialog, setActive(false) and
 * release, while resumeIfActive reopens the dialog with the stored context.
 */
package com.tordabex.hxrobot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tordabex.ShakeControl;
import com.tordabex.VoiceAssistantHalfScreenManager;
import com.tordabex.VoiceAssistantManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Half-screen customer service robot for trading pages, opened per channel.
 */
public class HXWTRobot implements HalfScreenCBASSendListener, ShakeControl.OnShakeListener, HalfScreenDialogEventListener {

    private static final String KEFU_HALF_PAGE_TAG = "WT_KEFU_HALF_PAGE";//半屏区分标记，可以透传字段。
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by showDialog and cleared by resetState together with active, so resumeIfActive, which
     * needs active, only reaches a context set by a earlier showDialog.
     */
    public Context context;
    /**
     * 标记活跃状态
     */
    private boolean active = false;
    /**
     * 半屏弹窗参数，包含标题
     */
    private String dialogParams;
    //半屏窗口
    private HalfScreenDialog halfScreenDialog;
    /**
     * 会话id
     */
    private String sessionId = "";

    /**
     * Values matched in buildDialogTitle; updateContentConfig compares against the yzzz and xgsg
     * literals directly.
     */
    public static final String CHANNEL_KHZJ = "khzj";
    public static final String CHANNEL_DLZJ = "dlzj";
    public static final String CHANNEL_BDZJ = "bdzj";
    public static final String CHANNEL_XGSG = "xgsg";
    public static final String CHANNEL_YZZZ = "yzzz";

    public static final String CHANNEL_GZNHG = "gznhg";

    /**
     * 自选股
     */
    public static final String CHANNEL_SELFSTOCK = "selfstock";

    /**
     * 半屏的入口类型
     */
    private int screenType = 5;

    /**
     * 首查内容
     */
    private String firstQuery = "";
    /**
     * 半屏的内容配置来源
     */
    private int contentComefrom;

    /**
     * 渠道
     */
    private String channel;

    public HXWTRobot() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Leaves halfScreenDialog alone: only onDialogCancel and onDialogDismiss null it, and
     * showDialog creates no new dialog while it is set.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        active = false;
        dialogParams = null;
        VoiceAssistantManager.getInstance().addShakeListener(null);
        context = null;
        VoiceAssistantHalfScreenManager.getInstance().removeWtRobot(this);
        VoiceAssistantHalfScreenManager.getInstance().resetPendingState();
    }

    /**
     * Each listed channel picks its own string, which is then inserted into the
     * wt_kf_halfscreen_title template; any other channel, such as selfstock, yields an empty title
     * that is left unformatted.
     */
    private String buildDialogTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String title = "";
        switch (channel) {
            case CHANNEL_YZZZ:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_yzzz);
                break;
            case CHANNEL_GZNHG:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_gznhg);
                break;
            case CHANNEL_XGSG:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_xgsg);
                break;
            case CHANNEL_DLZJ:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_dl);
                break;
            case CHANNEL_BDZJ:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_bd);
                break;
            case CHANNEL_KHZJ:
                title = context.getResources().getString(R.string.wt_kf_halfscreen_title_kh);
                break;
        }
        if (!TextUtils.isEmpty(title)) {
            title = String.format(context.getResources().getString(R.string.wt_kf_halfscreen_title), title);
        }
        return title;
    }


    // statement: 整理半屏展示所需的参数，为展示做准备。
    private void buildDialogParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CHANNEL_SELFSTOCK.equals(this.channel)) {
            dialogParams = "";
        }
        // The params are a JSON object with a single title field; on a JSONException they become
        // an empty string.
        JSONObject dialogData = new JSONObject();
        try {
            dialogData.put("title", buildDialogTitle());
            dialogParams = dialogData.toString();
        } catch (JSONException e) {
            Log.printStackTrace(e);
            dialogParams = "";
        }
    }

    private void updateContentConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Source 9 is chosen only for account natures 2, 6 or 8 on the yzzz or xgsg channel;
        // everything else, including no cached account, gives 8. Example: nature 6 on xgsg gives
        // 9, nature 6 on khzj gives 8.
        BaseAccount currentAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
        if (currentAccount == null) {
            contentComefrom = 8;
            return;
        }
        switch (currentAccount.getAccountNature()) {
            case 1:
                contentComefrom = 8;
                break;
            case 2:
            case 6:
            case 8:
                contentComefrom = 9;
                if (!"yzzz".equals(this.channel) && !"xgsg".equals(this.channel)) {
                    contentComefrom = 8;
                    break;
                }
                break;
            case 5:
                contentComefrom = 8;
                break;
            default:
                contentComefrom = 8;
                break;
        }
    }


    @Override
    public void onDialogCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike resetState, this keeps context and the shake listener; it only marks the robot
        // inactive, drops the dialog and unbinds it from the manager.
        active = false;
        halfScreenDialog = null;
        VoiceAssistantHalfScreenManager.getInstance().removeWtRobot(this);
    }

    @Override
    public void onVoiceCbasSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 825, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();

        // The page name gains the dialog's current page when known, so page 3 gives
        // zhushou.yuyinzhushou.q3; with no dialog the bare name is sent.
        String pageName = "zhushou.yuyinzhushou";
        if (null != halfScreenDialog){
            if (!TextUtils.isEmpty(halfScreenDialog.getCurrentPage())){
                pageName += ".q" + halfScreenDialog.getCurrentPage();
            }
        }
        // The model is configured here and passed to the send call below.
        cbasJumpPageModel.setmFrameId("2719");
        HexinCBASUtil.sendGotoCbasWithPage(1, pageName, cbasJumpPageModel, false);
    }

    @Override
    public void onCloseCbasSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 826, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The close event is only sent for an enabled dialog, but the shake listener is removed in
        // every case.
        if (null != halfScreenDialog && halfScreenDialog.isEnabled()) {
            String pageName = "zhushou.guanbi";
            if (!TextUtils.isEmpty(halfScreenDialog.getCurrentPage())){
                pageName += ".q" + halfScreenDialog.getCurrentPage();
            }
            HexinCBASUtil.sendOperateCbasWithPage(1, pageName, MiddlewareProxy.getCurrentStockInfo(), false);
        }
        VoiceAssistantManager.getInstance().addShakeListener(null);
    }

    // statement: 解除半屏的统计回调并关闭半屏。
    public void cleanup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != halfScreenDialog) {
            // The stats listener is detached before the dismiss, so this robot is no longer the
            // dialog's stats listener while it closes.
            halfScreenDialog.setCbasSendListener(null);
            if (halfScreenDialog.isDialogShowing()) {
                halfScreenDialog.dismiss();
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanup();
        // Checked before resetState, which clears active; in the reverse order the half-screen
        // view would never be removed.
        if (active) {
            VoiceAssistantHalfScreenManager.getInstance().removeHalfScreenView();
        }
        resetState();
    }


    public String getSessionId() {
        return sessionId;
    }

    // statement: 使用 channel 进入状态流程（不带首查）。
    public void startWithChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // resetState runs first so the previous session is cleared before the new channel is
        // recorded; the content source is then derived from the cached account.
        resetState();
        this.firstQuery = "";
        this.channel = channel;
        updateContentConfig();
    }

    // statement: 使用 channel + firstQuery 进入状态流程（带首查）。
    public void startWithQuery(String channel, String query, int contentConfigFrom) {
        if (PatchProxy.proxy(new Object[]{channel, query, Integer.valueOf(contentConfigFrom)}, this, changeQuickRedirect, false, 815, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's content source is used as given, with no account lookup.
        resetState();
        this.firstQuery = query;
        this.channel = channel;
        this.contentComefrom = contentConfigFrom;
    }


    // statement: 定义机器人会话活跃状态的管理入口。
    public boolean isActive() {
        return active;
    }

    // statement: 关闭正在显示的半屏并移除摇一摇监听。
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps active and, until onDialogDismiss runs, the dialog reference, so resumeIfActive
        // may show it again.
        if (halfScreenDialog != null && halfScreenDialog.isDialogShowing()) {
            halfScreenDialog.dismiss();
        }
        VoiceAssistantManager.getInstance().addShakeListener(null);
    }

    @Override
    public void onDialogDismiss() {
        // Clearing the reference lets the next showDialog build a new dialog; active is not
        // changed.
        halfScreenDialog = null;
    }


    // statement: 活跃时重新展示机器人。
    public void resumeIfActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the context stored by the last showDialog, which resetState clears together with
        // active.
        if (active) {
            showDialog(context);
        }
    }

    // statement: 当前功能：分离View与Robot，清理资源并重置状态。
    public void detachDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanup();
        resetState();
    }

    //当前功能：设置活跃状态，不活跃时分离半屏。
    public void setActive(boolean active) {
        if (PatchProxy.proxy(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 821, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting true only flips the flag; setting false tears down through detachDialog, whose
        // resetState clears active again.
        this.active = active;
        if (!active) {
            detachDialog();
        }
    }

    // statement: 展示机器人并驱动对应业务动作。
    public void showDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 816, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = MiddlewareProxy.getCurrentActivity();
        // Needs a live top activity and a non-null context; the dialog itself is built from the
        // passed context, not the activity.
        if (topActivity == null || topActivity.isFinishing() || context == null) {
            return;
        }
        this.context = context;

        // Params are rebuilt before the existing-dialog check, so the stored title follows the
        // current channel even when no new dialog is created.
        buildDialogParams();
        if (halfScreenDialog != null) {
            return;
        }
        halfScreenDialog = new HalfScreenDialog(this.context);

        VoiceAssistantHalfScreenManager.getInstance().bindWtRobot(this);

        VoiceAssistantHalfScreenManager.getInstance().setBundleValue(KEFU_HALF_PAGE_TAG);
        VoiceAssistantHalfScreenManager.getInstance().setContentConfigFrom(contentComefrom);
        VoiceAssistantHalfScreenManager.getInstance().setChannel(channel);
        VoiceAssistantHalfScreenManager.getInstance().setEntryType(screenType);
        // An empty first query is passed to the manager as null.
        VoiceAssistantHalfScreenManager.getInstance().setFirstQuery(TextUtils.isEmpty(firstQuery) ? null : firstQuery);
        VoiceAssistantHalfScreenManager.getInstance().setFirstPageInfo(dialogParams);

        halfScreenDialog.setCbasSendListener(this);
        halfScreenDialog.setEventListener(this);
        // All listeners are registered before show(), and active is set only after show() has been
        // called.
        VoiceAssistantManager.getInstance().addShakeListener(this);
        halfScreenDialog.show();
        active = true;
    }


    @Override
    public void onShake() {
        // 客服半屏不响应摇一摇
    }
}
