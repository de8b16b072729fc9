/*
 * Gives the record module static access to the host app through one module manager: each getter
 * sends a numbered ModuleEvent to the "ifind" target with getResult and casts the reply, and each
 * action sends one with dispatch. The host decides what every event code means. shareRecordNote is
 * the one flow that combines several of these calls. It reports statistics, reads a URL template
 * from config and fills it with the note's id, builds a ShareModel and shows the share dialog. It
 * then attaches a listener that sends each channel click through reportShareClick and
 * recordShareEvent.
 */
package com.evtanix.ifind.hxrecord.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.hxrecord.bean.RecordNoteBean;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;

/**
 * 与其他模块交互的接口
 */
public class PublicInterface {

    /***
     * 获取当前activity对象
     */
    public static Activity getActivity() {
        // The reply is cast straight to Activity, so a reply of another type throws
        // ClassCastException here, while null passes through to the caller.
        return (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
    }

    /**
     * 获取接口地址
     *
     * @param key
     */
    public static String getPageUrl(String key) {
        String url = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4213, key));
        // Null and empty replies both become "", so callers never get null; for example, a null
        // reply for any key returns "".
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }


    /**
     * 获取上下文
     */
    public static Context getContext() {
        return (Context) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(1));
    }

    /**
     * 获取appInfo
     */
    public static String getAppInfo() {
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
    }

    public static String getConfigValue(String cfg) {
        // Unlike getPageUrl, there is no fallback to "", so the reply is returned exactly as the
        // manager gives it.
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(3, cfg));
    }


    /**
     * 获取titlebar
     */
    public static TitleBar getTitleBar(Context context) {
        return (TitleBar) AppProvider.INSTANCE.getTitleBar(context);
    }

    /**
     * 获取登录的用户信息
     */
    public static String getUserId() {
        String result = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
        // A missing user id is turned into "", so callers can compare or concatenate without a
        // null check.
        return result == null ? "" : result;
    }

    /**
     * 回退，主框架的回退键的实现
     */
    public static void goBack() {
        EQBackAction eqBackAction = new EQBackAction(1);
        // This uses the same event code as goToFrame, so a back request and a frame jump take the
        // same dispatch route and differ only in the action object they carry.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eqBackAction));
    }

    /**
     * 录视界面跳转的具体实现
     *
     * @param eqAction
     */
    public static void jumpToFrame(EQAction eqAction) {
        // This uses a different event code from goToFrame, so the host can handle this jump apart
        // from a plain frame jump.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4153, eqAction));
    }

    /**
     * 窗口跳转的实现
     *
     * @param eqAction
     */
    public static void goToFrame(EQAction eqAction) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eqAction));
    }

    /***
     * 请求刷新录音列表
     */
    public static void requestRecordRefresh() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4167));
    }

    /**
     * 第三方分享按钮点击处理
     *
     * @param shareWay
     */
    static void reportShareClick(String shareWay) {
        // Package-private; within this class it is reached only from the share-click listener in
        // shareRecordNote.
        recordShareEvent(shareWay);
    }

    private static void recordShareEvent(String shareWay) {
        // The value stays null for any channel not listed below, so unknown channels are silently
        // not reported; a null shareWay makes the String switch throw NullPointerException.
        String shareEventToCbas = null;
        switch (shareWay) {
            case "share_wechat_friend":
                shareEventToCbas = "af_wode_transfer_share_moments";
                break;
            case "share_wechat":
                shareEventToCbas = "af_wode_transfer_share_wechat";
                break;
            case "share_supercall":
                shareEventToCbas = "af_wode_transfer_share_supercall";
                break;
            case "share_qq":
                shareEventToCbas = "af_wode_transfer_share_qq";
                break;
        }
        if (shareEventToCbas != null) {
            VoiceRecordUtils.postCbasBehavior(shareEventToCbas);
        }
    }

    /**
     * 发送推送事件
     *
     * @param desc
     * @param param
     * @param pushType
     */
    public static void sendPushEvent(String desc, String param, String pushType) {
        ModuleEvent moduleEvent = new ModuleEvent(65616, desc);
        // desc travels as the event payload, while param and pushType are attached as extras under
        // the keys "get_url" and "get_push_type".
        moduleEvent.putExtra("get_url", param);
        moduleEvent.putExtra("get_push_type", pushType);
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    /**
     * 行为统计
     *
     * @param cbasObj
     * @param toFrameId
     */
    public static void jumpCbasPage(String cbasObj, int toFrameId) {
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        // Passing -1 leaves the frame id unset, so the statistics event carries no target page;
        // for example, shareRecordNote passes -1.
        if (-1 != toFrameId) {
            cbasJumpPageModel.setmFrameId(String.valueOf(toFrameId));
        }
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4233,
                        new CbasModel(1, cbasObj, cbasJumpPageModel, null)));
    }

    /***
     * 通知录音列表
     */
    public static void notifyRecordList() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4211));
    }

    /***
     * 通知录音更新
     */
    public static void notifyRecordUpdate() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65908));
    }

    /**
     * 切到主线程发送事件
     */
    public static void postMainEvent() {
        // The event is posted to the main looper, so dispatch runs later on the UI thread whatever
        // thread the caller is on, and this method returns before it runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4212));
            }
        });
    }

    public static void shareRecordNote(Context context, RecordNoteBean note) {
        // A null note ends the method early: nothing is reported and no dialog opens.
        if (null == note) {
            return;
        }
        // Both statistics calls happen before the dialog is shown, so they are recorded even if
        // the user then cancels.
        PublicInterface.jumpCbasPage("fx", -1);
        VoiceRecordUtils.postCbasBehavior("af_wode_transfer_share");
        final String getRecordNoteShareUrl = PublicInterface.getConfigValue("record_note_share_record");
        // The config value is a format template filled with the note's uuid; for example, a
        // template "share?id=%s" and uuid "abc" give "share?id=abc".
        final String shareUrl = String.format(getRecordNoteShareUrl, note.getUuId());

        ShareManager shareManager = new ShareManager(context);
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        shareModel.title = note.getTitle();
        shareModel.description = note.getDescription();
        // The same filled URL is used as both the content id and the friendster URL.
        shareModel.contentId = shareUrl;
        shareModel.shareWay = 8;
        shareModel.urlFriendster = shareUrl;

        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();

        // The listener returns false after reporting each clicked channel.
        shareManager.setShareClickListener(new IOnShareClickListener() {
            @Override
            public boolean onShareClick(String clickType) {
                PublicInterface.reportShareClick(clickType);
                return false;
            }
        });
    }
}
