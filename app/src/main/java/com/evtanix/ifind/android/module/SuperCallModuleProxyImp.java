/*
 * Connects the super-call module to the host app through one object that the module calls for
 * notifications, navigation, sharing, dialogs, audio control and environment values. Most methods
 * first pass their arguments and a numeric id to PatchProxy.proxy; when the returned result
 * reports isSupported, that result is returned, or a void method simply returns, and the body
 * below is skipped. Incoming IM messages flow through sendMessage, which filters muted and
 * stock-group chats and then posts a local push notification. State shared between calls is
 * frameId (written by setMode, read by openRoadShowPage and getCallStatus), netStatusListener (set
 * by addNetStatusListener, cleared by stopCall, fed by the inner communicationStatusListener),
 * cachedInputStream and the static foreground flag. Navigation into the road-show screens is
 * posted to the main handler, so it runs on the UI thread whichever thread calls in.
 */
package com.evtanix.ifind.android.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.searchdata.util.KeyboardHelper;
import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.base.SuperCallPage;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.voice.NetStatusChangeListener;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.theme.HexinResource;
import com.evtanix.android.theme.LayoutThemeSkinPairsManager;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.GoToPageProxy;
import com.evtanix.ifind.android.AndroidLogoActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.auth.HexinCallPhoneStart;
import com.evtanix.ifind.android.push.PushMessageManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanLivingRoomFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioFlowController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.security.RSAWithPem;
import com.draralia.io.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most public methods only forward to MiddlewareProxy, LuyanModuleProxy or another host singleton;
 * the instance itself holds just the few fields below.
 */
public class SuperCallModuleProxyImp implements SuperCallModuleProxyInterface {

    /**
     * Static, so it is shared by every instance; setVisible writes it, and nothing in this class
     * reads it.
     */
    public static boolean foreground;

    /**
     * Static handle passed to every PatchProxy.proxy call here, including those inside the
     * anonymous inner classes, together with a per-method id number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds at most one listener: addNetStatusListener replaces any earlier one and stopCall sets
     * it back to null, after which status changes are dropped.
     */
    private NetStatusChangeListener netStatusListener;

    /**
     * Starts at 0, which openRoadShowPage treats as "no target frame" and answers false; setMode
     * stores any int here and getCallStatus returns it unchanged.
     */
    private int frameId = 0;

    /**
     * Filled by the file-load callback in openStream and returned by that method; it keeps the
     * last stream delivered until a later load replaces it.
     */
    private InputStream cachedInputStream;

    /**
     * Registered with MiddlewareProxy in addNetStatusListener and removed in stopCall; both
     * overloads only forward to whatever netStatusListener is current.
     */
    private CommunicationStatusChangeListener communicationStatusListener = new CommunicationStatusChangeListener() {

        @Override
        public void onStatusChange(int sessionType, int status) {
            // When a patch claims this call, PatchProxy reports isSupported and the forwarding
            // below is skipped.
            if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status)},
                    this, changeQuickRedirect, false, 61039,
                    new Class[]{Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Reading the field once into a local keeps the null check and the call on the same
            // reference, even if stopCall clears the field in between.
            NetStatusChangeListener listener = netStatusListener;
            if (listener != null) {
                listener.onStatusChange(sessionType, status);
            }
        }

        @Override
        public void onStatusChange(int sessionType, int status, int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status),
                            new Integer(errorCode)}, this, changeQuickRedirect,
                    false, 61040, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Same forwarding as the two-argument overload, but also passes the error code on.
            if (netStatusListener != null) {
                netStatusListener.onStatusChange(sessionType, status, errorCode);
            }
        }
    };

    /**
     * Handed to MiddlewareProxy.checkEntryStatusInner by showLoading; it is the step that may open
     * the road-show main page once the entry check completes.
     */
    private OnGotEntryStatusListener entryStatusListener = new OnGotEntryStatusListener() {
        @Override
        public void onGotEntryStatus(final boolean isGoNext) {
            if (PatchProxy.proxy(new Object[]{new Byte(isGoNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 61043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Both conditions must hold: a go-next answer with the road-show entry disabled, or
            // any negative answer, does nothing.
            if (isGoNext && MiddlewareProxy.isLuyanEntryEnabled()) {
                // The jump is posted rather than run inline, so it happens on the main thread even
                // when the entry check calls back on another thread.
                HexinUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61044,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LuyanModuleProxy.jumpToMainPage();
                    }
                });
            }
        }

        // Entry errors are ignored; no page is opened and nothing is reported.
        @Override
        public void onGotEntryError(String errorCode) {
        }
    };

    /**
     * 根据发送的消息，收到这条消息的时候，弹出通知
     */
    @Override
    public void sendMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 61022,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The steps below compute a title, a prefix and a body; any early return means no
        // notification is shown for this message.
        Context context = MiddlewareProxy.getAppContext();
        // The icon is passed to the push manager by name, as the text "60" rather than a resource
        // id.
        String smallIconName = String.valueOf(60);
        String sname = message.getSname();
        String type = message.getMtype();
        String rtype = message.getRtype();
        long stime = message.getStime();
        // content and ext stay null when the message has no body, so a "txt" message without a
        // body is shown as "name : null".
        String content = null;
        Message.Body body = message.getBody();
        String ext = null;
        if (null != body) {
            content = body.getContent();
            ext = body.getExt();
        }
        String message_content = "";
        String message_prefix = "";
        // Kept for private chats and for groups not found in ContactsInfo; a known group replaces
        // it with its group name.
        String message_title = "来自iFinD";
        //设置免打扰
        if (!TextUtils.isEmpty(rtype) && rtype.equals("group")) {
            // Groups are looked up by the receiver id (rid), because for group messages the
            // receiver is the group itself.
            IMGroupItem imGroupItem = ContactsInfo.getInstance().getGroup(message.getRid());
            if (imGroupItem != null && "1"
                    .equals(imGroupItem.getNodisturb())) {//点击了设置了群设置了消息免打扰
                return;
            }
            if (imGroupItem != null) {
                message_title = imGroupItem.getGname();
            }
            // Only group notifications get this label; it is prepended to the body when the push
            // is sent.
            message_prefix = context.getResources()
                    .getString(R.string.ifind_supercall_s_group_chat_label);

            // Messages for any group listed by StockGroupInfo never produce a notification, even
            // if that group is not muted.
            List<IMGroupItem> items = StockGroupInfo.getInstance().getGroupItems();
            if (items != null && items.size() > 0) {
                for (IMGroupItem groupItem : items) {
                    if (groupItem.getGid().equals(message.getRid())) {
                        return;
                    }
                }
            }
        } else {
            // Private chats look up the sender id; here the mute flag is an int compared with 1,
            // unlike the group flag, which is the string "1".
            if (!TextUtils.isEmpty(rtype) && rtype.equals("private")) {
                IMFriendItem mQQItem = ContactsInfo.getInstance().getFriend(message.getSid());
                if (mQQItem != null && 1 == mQQItem.getNodisturb()) {
                    return;
                }
            }
        }
        // Burn-after-reading messages are described only by sender and chat kind, so their real
        // text never appears in a notification.
        if (BurnMsgUtil.isBurnMsg(message)) {
            if ("private".equals(rtype)) {
                message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                        context.getResources().getString(R.string.ifind_supercall_s_send_msg_by_private),
                        sname);
            } else if ("group".equals(rtype)) {
                message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                        context.getResources().getString(R.string.ifind_supercall_s_send_msg_by_group),
                        sname);
            }
        } else {
            // Only txt, img, aud, file and cmd types notify; any other type returns. For img, aud
            // and file with an rtype other than private or group, the body stays empty but the
            // push is still sent.
            switch (type) {
                case "txt":
                    // Example: sname "trader1" with content "hello" gives the body "trader1 :
                    // hello".
                    message_content = sname + " : " + content;
                    break;
                case "img":
                    if ("private".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_img_by_private),
                                sname);
                    } else if ("group".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_img_by_group),
                                sname);
                    }
                    break;
                case "aud":
                    if ("private".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_audio_by_private),
                                sname);
                    } else if ("group".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_audio_by_group),
                                sname);
                    }
                    break;
                case "file":
                    if ("private".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_file_by_private),
                                sname);
                    } else if ("group".equals(rtype)) {
                        message_content = com.evtanix.util.HexinUtils.fillPlaceholder(
                                context.getResources().getString(R.string.ifind_supercall_s_send_file_by_group),
                                sname);
                    }
                    break;
                case "cmd":
                    // The ext field is parsed as a JSON map with Gson; a parse or cast failure is
                    // printed and the method returns without notifying.
                    try {
                        Map cmdMap = com.evtanix.ifind.tool.util.HexinUtils.getGson()
                                .fromJson(ext, Map.class);
                        if (cmdMap == null) {
                            return;
                        }
                        String cmdInfo = (String) cmdMap.get("notification");
                        String commandType = (String) cmdMap.get("command_type");
                        // Only a friend command whose notification value is "concent" produces a
                        // notice; every other command type returns here.
                        if ("friend_cmd".equals(commandType) && "concent".equals(cmdInfo)) {
                            String uniqid = SuperCallSession.getInstance().getUserId();
                            String sendId = message.getSid();
                            String recvId = message.getRid();
                            // The notice is shown only when the logged-in user is the sender or
                            // the receiver of the command.
                            if (!sendId.equals(uniqid) && !recvId.equals(uniqid)) {
                                return;
                            }
                            // The command's param map must supply the name that is filled into the
                            // agree-friend-request text; without it, nothing is shown.
                            Map paramMap = (Map) cmdMap.get("param");
                            if (paramMap == null) {
                                return;
                            }
                            String name = (String) paramMap.get("name");
                            message_content = com.evtanix.util.HexinUtils.fillPlaceholder(context.getResources()
                                    .getString(R.string.ifind_supercall_s_agree_friend_request), name);
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                default:
                    return;
            }
        }
        try {
            // The payload carries the raw type, sender, timestamp, content and ext under short
            // keys, plus a fixed id marking it as a locally built notice.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tp", type);
            jsonObject.put("sn", sname);
            jsonObject.put("ts", stime);
            jsonObject.put("ct", content);
            jsonObject.put("ex", ext);
            jsonObject.put("id", "no-id,this is a notice from local mqtt msg.");
            // Shown text is prefix plus body: a group text message becomes the group-chat label
            // followed by "sender : text".
            PushMessageManager.getInstance().sendPushWithTitle(context, message_title,
                    message_prefix + message_content,
                    jsonObject.toString(), -1, smallIconName, sname,
                    null);
        } catch (JSONException e) {
            // A JSON failure is printed and logged, and no notification is shown.
            e.printStackTrace();
            Log.i("SuperCallModuleProxyImp", "JSON　Exception:" + e.toString());
        }
    }

    /**
     * When the main Hexin activity already exists, the listener is called at once with (1, null).
     * Otherwise, when obj is an Activity, HexinCallPhoneStart is run and the same callback fires
     * from onFinish; for any other obj, the listener is never called.
     */
    private void startCallPhoneAction(final Object obj, final IOnActionListener actionListener) {
        if (PatchProxy.proxy(new Object[]{obj, actionListener}, this, changeQuickRedirect, false,
                61010, new Class[]{Object.class, IOnActionListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (MiddlewareProxy.getHexin() != null) {
            actionListener.onAction(1, null);
            return;
        }
        if (obj != null && obj instanceof Activity) {
            HexinCallPhoneStart start = new HexinCallPhoneStart((Activity) obj,
                    new HexinCallPhoneStart.IOnStartFinishListener() {

                        @Override
                        public void onFinish() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    61041, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (actionListener != null) {
                                actionListener.onAction(1, null);
                            }
                        }
                    });
            start.start();
        }
    }

    /**
     * Does nothing when the main Hexin activity already exists. Otherwise it expects a HashMap
     * with an Activity under "activity" and an optional Boolean under "isNeedReSet", then starts
     * Hexin with the extra from=call.
     */
    private void openHexinFromParams(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 61011,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getHexin() != null) {
            return;
        }
        if (object instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) object;
            if (params.containsKey("activity") && params.get("activity") instanceof Activity) {
                Activity activity = (Activity) params.get("activity");
                // A missing flag becomes true below; a value that is not a Boolean throws
                // ClassCastException at this cast.
                Boolean isNeedReSet = (Boolean) params.get("isNeedReSet");
                // The reset flag is set on ImCallSdk only when the caller is CallInActivity; other
                // activities just start Hexin.
                if (activity instanceof CallInActivity) {
                    ImCallSdk.getInstance(activity).setNeedReset(isNeedReSet == null ? true : isNeedReSet);
                }
                Intent intent = new Intent(activity, Hexin.class);
                intent.putExtra("from", "call");
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Prepares the global audio player adapter for this context; the GlobalPlayerManager instance
     * it uses is the same one that onResume and onPause later reach.
     */
    @Override
    public void initSdk(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 61013,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalPlayerManager.getInstance(ctx).initAudioPlayerAdapter();
    }

    /**
     * ctx is cast to Activity, so it must be an Activity context or a ClassCastException is
     * thrown.
     */
    @Override
    public void onResume(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 61014,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalPlayerManager.getInstance(ctx).onResume((Activity) ctx);
    }

    /**
     * Forwards the pause to the global player; unlike onResume, it passes the context without a
     * cast.
     */
    @Override
    public void onPause(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 61012,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalPlayerManager.getInstance(ctx).onPause(ctx);
    }

    /**
     * Wraps userId as {"USERID": userId} and hands it, with desc, to the push dispatcher. A JSON
     * failure only prints, and an empty object is sent.
     */
    @Override
    public void openWebPage(Context ctx, String userId, String desc, String type) {
        if (PatchProxy.proxy(new Object[]{ctx, userId, desc, type}, this, changeQuickRedirect,
                false, 61015,
                new Class[]{Context.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USERID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushMessageManager.getInstance().dispatchPush(ctx, desc, jsonObject.toString(), 0,
                "100",
                "", "");

    }

    /**
     * Has no PatchProxy check; the value is read later by openRoadShowPage and getCallStatus.
     */
    @Override
    public void setMode(int mode) {
        frameId = mode;
    }

    /**
     * Handles the request only when curActivityClass is Hexin; otherwise it returns false without
     * going back. With needClose, the back action runs before the checks, so it happens even when
     * the method then returns false for an empty roadShowNum or a frameId of 0.
     */
    @Override
    public boolean openRoadShowPage(Context context, String roadShowNum, Class curActivityClass, boolean needClose) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, roadShowNum, curActivityClass,
                        new Byte(needClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61006,
                new Class[]{Context.class, String.class, Class.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            // A patch result replaces the whole routing, including its return value.
            return (Boolean) result.result;
        }
        if (curActivityClass != null && curActivityClass == Hexin.class) {

            if (needClose) {
                goBack(context);
            }
            if (TextUtils.isEmpty(roadShowNum) || frameId == 0) {
                return false;
            }
            // Example: frameId 10225 with roadShowNum "123" calls jumpReplaceOldRoadShow("123")
            // and returns true. 10226 ignores the number. Any other non-zero frameId opens that
            // frame, with the number carried in a map under "roadShowNum" inside EQParam key 12.
            switch (frameId) {
                case 10223:
                    LuyanModuleProxy.jumpToRoadShow(roadShowNum);
                    break;
                case 10225:
                    LuyanModuleProxy.jumpReplaceOldRoadShow(roadShowNum);
                    break;
                case 10226:
                    LuyanModuleProxy.jumpToSecondaryFrame(null);
                    break;
                default:
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("roadShowNum", roadShowNum);
                    EQParam paramString = new EQParam(12, null);
                    paramString.setValue(12, map);
                    EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, frameId);
                    eqGotoFrameAction.setParam(paramString);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqGotoFrameAction);
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Finds the first stock group whose gid equals gId and saves its unread state as false, keyed
     * by the group type parsed as an int. A non-numeric gtype throws NumberFormatException, and an
     * unknown gId changes nothing.
     */
    @Override
    public void setEnvironment(String gId) {
        if (PatchProxy.proxy(new Object[]{gId}, this, changeQuickRedirect, false, 61016,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<IMGroupItem> items = StockGroupInfo.getInstance().getGroupItems();
        if (items != null && items.size() > 0) {
            for (IMGroupItem groupItem : items) {
                if (groupItem.getGid().equals(gId)) {
                    SuperCallUtil.saveChatRoomUnread(Integer.parseInt(groupItem.getGtype()), false);
                    break;
                }
            }
        }
    }

    /**
     * Undoes addNetStatusListener: the listener is dropped first, and then the forwarding listener
     * is unregistered from MiddlewareProxy.
     */
    @Override
    public void stopCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60987, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.netStatusListener = null;
        MiddlewareProxy.removeStatusChangeListener(communicationStatusListener);
    }

    /**
     * Delegates to HXNetworkManager; a patch result can replace the answer.
     */
    @Override
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60988,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return HXNetworkManager.isNetworkAvailable();
    }

    /**
     * Resets the road-show module, passing null as the argument.
     */
    @Override
    public void resetLuyan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60989, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        LuyanModuleProxy.reset(null);
    }

    /**
     * Posted to the main handler, so the jump runs later on the UI thread; the pages array is
     * passed along for removal by LuyanModuleProxy.
     */
    @Override
    public void startCallPage(final String triggerCode, final String triggerMode,
                              final String param, Context context, final boolean isNew, final int[] pages) {
        if (PatchProxy.proxy(new Object[]{triggerCode, triggerMode, param, context,
                        new Byte(isNew ? (byte) 1 : (byte) 0), pages}, this, changeQuickRedirect, false,
                60991, new Class[]{String.class, String.class, String.class,
                Context.class, Boolean.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61046,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LuyanModuleProxy.jumpToRoadRemovePages(isNew, triggerMode, triggerCode,
                        param, pages);
            }
        });
    }

    /**
     * Restarts the entry activity with restart=true; the context is cast to Activity, so an
     * application context throws ClassCastException.
     */
    @Override
    public void showCallPanel(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61005,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent((Activity) context, AndroidLogoActivity.class);
        intent.putExtra("restart", true);
        context.startActivity(intent);
    }

    /**
     * Same posting pattern as startCallPage, but with no page list to remove.
     */
    @Override
    public void openCallUrl(final String triggerCode, final String triggerMode, final String param,
                            Context context, final boolean isNew) {
        if (PatchProxy.proxy(new Object[]{triggerCode, triggerMode, param, context,
                        new Byte(isNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60990,
                new Class[]{String.class, String.class, String.class, Context.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61045,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LuyanModuleProxy.jumpToRoad(isNew, triggerMode, triggerCode, param);
            }
        });
    }

    /**
     * A null params map is skipped inside the posted task. Otherwise the pages to remove are set
     * before loginAndJump, so they are in place when the jump happens.
     */
    @Override
    public void updateParams(final Map<String, Object> params, final int[] pages) {
        if (PatchProxy.proxy(new Object[]{params, pages}, this, changeQuickRedirect, false, 60994,
                new Class[]{Map.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61049,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (params != null) {
                    LuyanDetailJump jump = new LuyanDetailJump(MiddlewareProxy.getAppContext());
                    jump.setPagesToRemove(pages);
                    jump.loginAndJump(params);
                }
            }
        });
    }

    /**
     * An empty or null triggerCode is ignored inside the posted task.
     */
    @Override
    public void setPageIds(final String triggerCode, final int[] pages) {
        if (PatchProxy.proxy(new Object[]{triggerCode, pages}, this, changeQuickRedirect, false,
                60993, new Class[]{String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61048,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(triggerCode)) {
                    LuyanModuleProxy.jumpToRoadShowRemovePages(triggerCode, pages);
                }
            }
        });
    }

    /**
     * Runs a cached authorization for "sessionid" and then checks the road-show entry for the
     * current activity. The flag passed on is true only when the result map holds Boolean true
     * under "isHasGrant"; a missing or non-Boolean value passes false. The outcome arrives in
     * entryStatusListener.
     */
    @Override
    public void showLoading(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60992,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().authorizeCached("sessionid", false, new AuthListener() {
            @Override
            public void authRet(boolean resultFlag, Map<String, Object> map) {
                if (PatchProxy.proxy(new Object[]{new Byte(resultFlag ? (byte) 1 : (byte) 0), map}, this,
                        changeQuickRedirect, false, 61047, new Class[]{boolean.class, Map.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                Object object = map.get("isHasGrant");
                if (object instanceof Boolean && (Boolean) object) {
                    MiddlewareProxy.checkEntryStatusInner(MiddlewareProxy.getCurrentActivity(), true, entryStatusListener);
                } else {
                    MiddlewareProxy.checkEntryStatusInner(MiddlewareProxy.getCurrentActivity(), false, entryStatusListener);
                }
            }
        }, false);
    }

    /**
     * Reports an "af_scan" event for the value 7401, then asks for camera permission through the
     * application context. Only on success is the goto action for 7401 executed, on the activity
     * found from mContext; on failure nothing happens.
     */
    @Override
    public void dismissLoading(final Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 61032,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.reportCbasModel(new CbasModel("af_scan",
                new CbasJumpPageModel(String.valueOf(7401))));
        SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(getContext(),
                PermissionBranch.SCAN_CODE, new SimpleCheckPermissions.OnRequestListener() {
                    @Override
                    public boolean onSuccess(boolean x) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(x ? (byte) 1 : (byte) 0)},
                                this, changeQuickRedirect, false, 61042,
                                new Class[]{Boolean.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction
                                (1, 7401, false);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), eqGotoFrameAction);
                        return true;
                    }

                    @Override
                    public boolean onFailed(boolean x) {
                        return false;
                    }
                });

    }

    /**
     * Returns the current page's component container only when it is a SuperCallPage; a missing
     * page, a missing container or any other container type gives null.
     */
    @Override
    public SuperCallPage getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61027,
                new Class[0], SuperCallPage.class);
        if (result.isSupported) {
            return (SuperCallPage) result.result;
        }
        Page currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage != null) {
            ComponentContainer componentContainer = currentPage.getComponentContainer();
            if (componentContainer != null && componentContainer instanceof SuperCallPage) {
                return (SuperCallPage) componentContainer;
            }
        }
        return null;
    }

    /**
     * Returns the same frameId that setMode stored; it is 0 until setMode is first called.
     */
    @Override
    public int getCallStatus() {
        return frameId;
    }

    /**
     * Writes the static flag, so the value is seen through every instance.
     */
    @Override
    public void setVisible(boolean isVisible) {
        foreground = isVisible;
    }

    /**
     * Shares a link through the "share_qq" key. Apart from that key it builds the same share model
     * as openPage: media type 3, share way 5, a default bitmap, and the link from super_share_url
     * plus buildShareQuery. A null params map does nothing.
     */
    @Override
    public void openSchemeUrl(Context context, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                60984, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == params) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareRequest = new ShareManager(context, new String[]{"share_qq"});
        final ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = params.get("title");
        shareModel.description = params.get("content");
        Bitmap bitmap = WeiXinShowPopWindow.getDefaultBitmap(HXCommonContext.getContext());
        shareModel.setBitmap(bitmap);
        String url = MiddlewareProxy.getUrlByName("super_share_url");
        // No "?" or "&" is added here, so the link is the configured URL followed directly by
        // "account=...".
        url += buildShareQuery(params.get("userName"), params.get("userId"), params.get("roomId"));
        shareModel.contentId = url;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = url;
        String platform = "weixin_share_app";
        shareModel.useStrategyDetailTag(platform);
        shareRequest.setShareModel(shareModel);
        shareRequest.shareByKey("share_qq");
    }

    /**
     * Identical to openSchemeUrl except that the ShareManager is created with, and triggered by,
     * the "share_wechat" key.
     */
    @Override
    public void openPage(Context context, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                60983, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == params) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareRequest = new ShareManager(context,
                new String[]{"share_wechat"});
        final ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;

        shareModel.title = params.get("title");
        shareModel.description = params.get("content");
        Bitmap bitmap = WeiXinShowPopWindow.getDefaultBitmap(HXCommonContext.getContext());
        shareModel.setBitmap(bitmap);

        String url = MiddlewareProxy.getUrlByName("super_share_url");
        url += buildShareQuery(params.get("userName"), params.get("userId"), params.get("roomId"));
        shareModel.contentId = url;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = url;
        String platform = "weixin_share_app";
        shareModel.useStrategyDetailTag(platform);
        shareRequest.setShareModel(shareModel);
        shareRequest.shareByKey("share_wechat");
    }

    /**
     * Builds the same link that the two share methods send; params must not be null, because its
     * entries are read without a check.
     */
    @Override
    public String getShareUrl(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false,
                60982, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getUrlByName("super_share_url")
                + buildShareQuery(params.get("userName"), params.get("userId"), params.get("roomId"));
    }

    /**
     * Both values are passed through Uri.encode. Example: userId "42", roomId "7", server time
     * 1000 give info "accountid=42^roomid=7^time=1000", which is sent as
     * accountid%3D42%5Eroomid%3D7%5Etime%3D1000 when encryption is off.
     */
    private String buildShareQuery(String userName, String userId, String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userName, userId, roomId}, this,
                changeQuickRedirect, false, 61017,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "account=" + Uri.encode(userName) + "&info=" + Uri.encode(
                buildAccountInfo(userId, roomId));
        return url;
    }

    /**
     * Joins the fields with "^"; roomid is left out when empty, and the time comes from the server
     * clock, not the device clock. When the switch is on, the text is RSA-encrypted and
     * Base64-encoded. If any step throws, the exception is printed and the unencrypted text is
     * returned.
     */
    private String buildAccountInfo(String userId, String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roomId}, this, changeQuickRedirect,
                false, 61018,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("accountid=").append(userId);
        if (!TextUtils.isEmpty(roomId)) {
            sb.append("^roomid=").append(roomId);
        }
        long reqTime = HexinUtils.getServerTime();
        sb.append("^time=").append(reqTime);
        String origin = sb.toString();
        // When the switch is on, the account info is RSA encrypted and Base64 encoded
        if (CodeSwitch.getSwitchFlagWithDefault("share_encrypt_switch", false)) {
            try {
                // Round-tripping through GBK first makes the string hold exactly what the GBK
                // bytes below can carry; characters GBK cannot map are replaced.
                origin = new String(origin.getBytes("GBK"), "GBK");
                RSAWithPem pem = new RSAWithPem();
                // A fixed public key embedded as text is loaded on every call; no key is cached
                // between calls.
                pem.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGhNZrhNPUGY/qKbwYn+/uV89k\roEtX/lh6D3AU85RDhzfH5Wf470BanhdrsE4LyV751wBrJTrwy0YSmbYQfjeV/gFU\rBWQTg0q94Tu6h+XSPR9KruYesrbF7jxlUlYS7m627rQhVCLNpn9d78WQPisod3RE\rteBvzlOOT2KTe0/hvQIDAQAB\r");
                byte[] data = origin.getBytes("GBK");
                byte[] enData = pem.encrypt(pem.getPublicKey(), data);
                origin = Base64.encode(enData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return origin;
    }

    /**
     * True only when the main Hexin activity exists and the user's login type equals 6; every
     * other case gives false.
     */
    @Override
    public boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61023,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (MiddlewareProxy.getHexin() != null && 6 == MiddlewareProxy.getUserInfo().getLoginType()) {
            return true;
        }
        return false;
    }

    /**
     * Asks FileUpdateCtrl to load the file and returns the field as it stands when loadFile
     * returns. That is this file's stream only if the callback has already run; otherwise it is
     * the stream kept from an earlier load, or null. A null filename skips loading and returns the
     * cached value.
     */
    @Override
    public InputStream openStream(String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false,
                61008, new Class[]{String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        if (filename != null) {
            FileUpdateCtrl.getInstance().loadFile(filename, new OnFileLoadSucceedListener() {
                @Override
                public void onFileLoaded(InputStream is) {
                    if (PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false,
                            61051, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    cachedInputStream = is;
                }
            });
        }
        return cachedInputStream;
    }

    /**
     * Hands the parameter straight to SuperCallUtil.openSuperCall.
     */
    @Override
    public void sendEqParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 61031,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        SuperCallUtil.openSuperCall(param);
    }

    /**
     * State 0 pauses and 888 resumes the road-show audio flow; other values, or no controller
     * instance, change nothing.
     */
    @Override
    public void setCallState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false,
                60998, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 0) {
            if (AudioFlowController.getInstance() != null) {
                AudioFlowController.getInstance().pauseAudio();
            }
        } else if (888 == state) {
            if (AudioFlowController.getInstance() != null) {
                AudioFlowController.getInstance().resumeAudio();
            }
        }
    }

    /**
     * Reads the controller's static pushing flag, so it needs no controller instance.
     */
    @Override
    public boolean isAudioPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61020,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AudioFlowController.isPushing();
    }

    /**
     * Asks the "ifind" module for the result of event 4225 and casts it to Boolean before
     * returning it as this method's boolean.
     */
    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61036,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ModuleEvent moduleEvent = new ModuleEvent(4225);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind",
                moduleEvent);
    }

    /**
     * Sends the flag to the "ifind" module as a boxed Boolean carried by event 4226.
     */
    @Override
    public void setFloatingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 61037, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4226, Boolean.valueOf(enabled)));
    }

    /**
     * The local frameId shadows the field, so opening frame 5308 here leaves the value stored by
     * setMode untouched. The report-and-complaints text rides along as EQParam 272.
     */
    @Override
    public void startService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61038,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int frameId = 5308;
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction
                (1, frameId, false);
        EQParam paramString = new EQParam(272, getContext().getResources().getString(R.string.ifind_string_report_and_complaints));
        eqGotoFrameAction.setParam(paramString);
        AppProvider.INSTANCE.executorAction(context, eqGotoFrameAction);
    }

    /**
     * Action 1 starts the call-phone flow and 2 opens Hexin from a parameter map; any other code
     * does nothing. Without a patch, the return value is always null.
     */
    @Override
    public Object invokeAction(int i, Object obj, IOnActionListener callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), obj, callback}, this,
                changeQuickRedirect, false, 61009,
                new Class[]{Integer.TYPE, Object.class, IOnActionListener.class},
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        switch (i) {
            case 1:
                startCallPhoneAction(obj, callback);
                break;
            case 2:
                openHexinFromParams(obj);
                break;
        }
        return null;
    }

    /**
     * Records event type 1 for the user with the current time in seconds; it is skipped when
     * either the analysis object or uid is null.
     */
    @Override
    public void setUserId(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 61003,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null && uid != null) {
            analysis.recordEvent(uid, 1,
                    UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    /**
     * Hexin is also the activity that openHexinFromParams starts and that openRoadShowPage
     * requires.
     */
    @Override
    public Class getCallActivityClass() {
        return Hexin.class;
    }

    /**
     * The same entry activity that showCallPanel restarts.
     */
    @Override
    public Class getMainActivityClass() {
        return AndroidLogoActivity.class;
    }

    /**
     * Without a patch, it always returns LuyanLivingRoomFragment.class. For callStatus -1 that is
     * all it does. Otherwise, when confirmCloseFlow returns false, or when there is no controller,
     * cancel is clicked at once with a null dialog and which 0. When confirmCloseFlow returns
     * true, cancel is not clicked here.
     */
    @Override
    public Class getDialogClass(DialogInterface.OnClickListener cancel, int callStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cancel, new Integer(callStatus)}, this,
                changeQuickRedirect,
                false, 60997, new Class[]{DialogInterface.OnClickListener.class, Integer.TYPE}, Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        if (callStatus == -1) {
            return LuyanLivingRoomFragment.class;
        }
        if (AudioFlowController.getInstance() != null) {
            if (!AudioFlowController.getInstance().confirmCloseFlow(cancel, callStatus) && cancel != null) {
                cancel.onClick(null, 0);
            }
        } else if (cancel != null) {
            cancel.onClick(null, 0);
        }
        return LuyanLivingRoomFragment.class;
    }

    /**
     * Opens the user's page for ifindId with no extra parameters and the given page list.
     */
    @Override
    public void addPages(String ifindId, int[] pageList) {
        if (PatchProxy.proxy(new Object[]{ifindId, pageList}, this, changeQuickRedirect, false,
                61034, new Class[]{String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        GoToPageProxy.gotoMyPageWithParams(ifindId, null, pageList);
    }

    /**
     * Passes the list to MiddlewareProxy.openPages.
     */
    @Override
    public void removePages(int[] pageList) {
        if (PatchProxy.proxy(new Object[]{pageList}, this, changeQuickRedirect, false, 61033,
                new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.openPages(pageList);
    }

    /**
     * Creates a new HexinResource on each call, wrapping the activity's own assets and resources.
     */
    @Override
    public Resources getResourcesFor(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                60978, new Class[]{Activity.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        return new HexinResource(activity.getAssets(),
                activity.getResources());
    }

    /**
     * Answers true when id matches the gid of any stock group; an empty id or an empty group list
     * gives false, and null entries are skipped.
     */
    @Override
    public boolean isSupportedUrl(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 61004,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        List<IMGroupItem> items = StockGroupInfo.getInstance().getGroupItems();
        if (items == null || items.size() == 0) {
            return false;
        }
        for (int i = 0; i < items.size(); ++i) {
            IMGroupItem item = items.get(i);
            if (item != null && id.equals(item.getGid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers from the floating phone window's singleton.
     */
    @Override
    public boolean isInCall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61019,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return com.evtanix.android.component.supercall.component.PhoneFloatInstance.getInstance().isInCall();
    }

    /**
     * Measures the status bar against the main Hexin activity, not the caller's activity.
     */
    @Override
    public int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60996,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Activity activity = MiddlewareProxy.getHexin();
        return com.evtanix.android.component.supercall.util.KeyboardHelper.getStatusBarHeight(activity);
    }

    /**
     * Replaces any earlier listener and registers the forwarding listener with MiddlewareProxy
     * again on each call; stopCall is the counterpart.
     */
    @Override
    public void addNetStatusListener(NetStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 60986,
                new Class[]{NetStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.netStatusListener = listener;
        MiddlewareProxy.addCommunicationListener(communicationStatusListener);
    }

    /**
     * Delegates to MiddlewareProxy; the answer depends on which activity it currently tracks.
     */
    @Override
    public Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61035,
                new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return MiddlewareProxy.getCurrentActivity();
    }

    /**
     * One-button dialog with a centered message. No show() call is made here; the created dialog
     * is returned to the caller.
     */
    @Override
    public Dialog showAlertDialog(Context context, String title, String message, String btnLabel,
                                  DialogInterface.OnClickListener btnClickLister) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, btnLabel, btnClickLister},
                this, changeQuickRedirect, false, 60980,
                new Class[]{Context.class, String.class, String.class, String.class,
                        DialogInterface.OnClickListener.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(
                context);
        builder.setMessageGravity(Gravity.CENTER);
        return builder.setTitleText(title).setMessage(message)
                .setPositiveButton(btnLabel, btnClickLister).create();
    }

    /**
     * The left label and listener become the negative button and the right ones the positive
     * button; the message is not centered, unlike in showAlertDialog.
     */
    @Override
    public Dialog showConfirmDialog(Context context, String title, String message,
                                    String leftButton, DialogInterface.OnClickListener leftClickListener,
                                    String rightButton, DialogInterface.OnClickListener rightClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, leftButton,
                        leftClickListener, rightButton, rightClickListener}, this, changeQuickRedirect, false,
                60979,
                new Class[]{Context.class, String.class, String.class, String.class,
                        DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class},
                Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        return builder.setTitleText(title).setMessage(message)
                .setNegativeButton(leftButton, leftClickListener)
                .setPositiveButton(rightButton, rightClickListener).create();
    }

    /**
     * Forwards the type number and message to DialogFactory unchanged.
     */
    @Override
    public Dialog createDialog(Context mContext, int i, String messge) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, new Integer(i), messge}, this,
                changeQuickRedirect, false,
                60981, new Class[]{Context.class, Integer.TYPE, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return DialogFactory.createDialog(mContext, i, messge);
    }

    /**
     * Returns the configured URL stored under "istrategy_luyan_newest_first".
     */
    @Override
    public String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60995,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sessionId = MiddlewareProxy.getUrlByName("istrategy_luyan_newest_first");
        return sessionId;
    }

    /**
     * Always the application context; dismissLoading and startService use it, not their caller's
     * context, for permission checks and string lookups.
     */
    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61030,
                new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return MiddlewareProxy.getAppContext();
    }

    /**
     * Delegates to MiddlewareProxy's stored login cookie.
     */
    @Override
    public String getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61001,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getLoginCookie();
    }

    /**
     * Built from the application context returned by getContext, so a patched getContext also
     * changes the agent.
     */
    @Override
    public String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61002,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return com.evtanix.util.HexinUtils.getUserAgent(getContext());
    }

    /**
     * Also used by openRoadShowPage when needClose is set.
     */
    @Override
    public void goBack(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61028,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.performBackAction(context);
    }

    /**
     * Returns the configured URL stored under "istrategy_luyan_del_member".
     */
    @Override
    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61000,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getUrlByName("istrategy_luyan_del_member");
    }

    /**
     * Returns the configured URL stored under "istrategy_luyan_add_member".
     */
    @Override
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60999,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sessionId = MiddlewareProxy.getUrlByName("istrategy_luyan_add_member");
        return sessionId;
    }

    /**
     * Delegates to MiddlewareProxy.
     */
    @Override
    public int getThemeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61029,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return MiddlewareProxy.getThemeId();
    }

    /**
     * Builds a new factory with a fresh LayoutThemeSkinPairsManager on each call; nothing is
     * cached.
     */
    @Override
    public BaseThemeInflaterFactory getThemeFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60977,
                new Class[0], BaseThemeInflaterFactory.class);
        if (result.isSupported) {
            return (BaseThemeInflaterFactory) result.result;
        }
        BaseThemeInflaterFactory tf = new ThemeInflaterFactory(
                new LayoutThemeSkinPairsManager());
        return tf;
    }

    /**
     * The key goes through MiddlewareProxy.convertUrlScheme, and its result is returned as the
     * text.
     */
    @Override
    public String getLocalizedText(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 61021,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.convertUrlScheme(key);
    }

    /**
     * Returns the configured URL stored under "luyan_detail_get_sign_info".
     */
    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60985,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MiddlewareProxy.getUrlByName("luyan_detail_get_sign_info");
    }

    /**
     * Returns getRzzt from the current page base info, or an empty string when there is none.
     */
    @Override
    public String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61026,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MyModelPageBaseInfo data = MiddlewareProxy.getPageBaseInfo();
        if (data != null) {
            return data.getRzzt();
        }
        return "";
    }

    /**
     * Copies the download URL, title and download name from the intent extras, then fixes the page
     * title and turns sharing off. The jump runs 300 ms later on the main looper and is guarded by
     * a login check.
     */
    @Override
    public void openPdf(final Context context, Intent pdfParam) {
        if (PatchProxy.proxy(new Object[]{context, pdfParam}, this, changeQuickRedirect, false, 61007,
                new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        final AnnouncementJumpModel jumpModel = new AnnouncementJumpModel();
        jumpModel.setPdfUrl(SecurityIntentUtils.getStringExtra(pdfParam, "downLoadUrl"));
        jumpModel.setTitle(SecurityIntentUtils.getStringExtra(pdfParam, "middleTilte"));
        jumpModel.setDownloadName(SecurityIntentUtils.getStringExtra(pdfParam, "downLoadName"));
        jumpModel.setPageTitle(context.getResources().getString(R.string.pdf_detail));
        jumpModel.setShareable(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61050,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SelfCodeAnncDetailProxy.jumpWithLoginCheck(context, new EQParam(12, jumpModel));
            }
        }, 300L);
    }

    /**
     * Does not build a toast itself: it opens the value 5005 through a goto action, carrying the
     * tip as EQParam 223.
     */
    @Override
    public void showToast(Context context, String tip) {
        if (PatchProxy.proxy(new Object[]{context, tip}, this, changeQuickRedirect, false, 61024,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQParam parameter = new EQParam(223, tip);
        EQGotoFrameAction action = new EQGotoFrameAction(
                1,
                5005);
        action.setParam(parameter);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * The answer comes from the current page base info, not from any call or audio state.
     */
    @Override
    public boolean isCalling() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61025,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MyModelPageBaseInfo data = MiddlewareProxy.getPageBaseInfo();
        // True only when the current page's subject is SUBJECT_TWO.
        if (data != null && MyModelPageBaseInfo.SUBJECT_TWO.equals(data.getSubject())) {
            return true;
        }
        return false;
    }


}
