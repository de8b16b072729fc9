package com.evtanix.android.component.supercall.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.im.bean.IMTextMessageModel;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.model.msg.CmdParam;
import com.evtanix.android.component.supercall.model.msg.FileParam;
import com.evtanix.android.component.supercall.model.msg.IMCmdPayload;
import com.evtanix.android.component.supercall.model.msg.IMFilePayload;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.module.FileUploadModule;
import com.evtanix.imsdk.http.module.callback.UploadFileCallback;
import com.evtanix.imsdk.ipc.IpcConnection;
import com.evtanix.imsdk.ipc.OnIpcActionData;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener2;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.SendMsgCallBackData;
import com.evtanix.imsdk.protocol.ImagePayload;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.callback.OkCallback;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Process-wide sender obtained through getInstance; its state is just the current user id,
 * nickname and the last application context seen by dispatchMessage.
 */
public class HXIMClient2 {


    private static final String LOG_TAG = "HXIMClient2";

    /**
     * Path segment placed between the chat type and the receiver id in topics when the old server
     * is in use; getPathPrefix swaps it for a single slash on the new server.
     */
    private static final String PA_PATH_PREFIX = "/$PA/";
    /**
     * Key passed to AppProvider.getServer to look up the URL that sendTextMessage posts to.
     */
    private static final String SEND_MSG_URL_KEY = "supercall_send_msg_url";
    /**
     * Form field names for the text-message HTTP request built in sendTextMessage, followed by the
     * fixed values it sends.
     */
    private static final String RECEIVER_ID_KEY = "receiverId";
    private static final String USER_AGENT_KEY = "useragent";
    private static final String MESSAGE_TYPE_KEY = "messageType";
    private static final String MESSAGE_ID_KEY = "messageId";
    private static final String CHAT_TYPE_KEY = "chatType";
    private static final String CONTENT_KEY = "content";
    private static final String EXTENSION_KEY = "extension";
    private static final String MOBILE_VALUE = "mobile";
    private static final String TXT_TYPE = "txt";
    private static final String PEER_VALUE = "peer";

    /**
     * Written by dispatchMessage with the caller's application context, so it never holds an
     * Activity.
     */
    private Context appContext = null;
    /**
     * Forms the last segment of every topic built here and the sender half of a private "to" key;
     * while it is still empty, a topic such as "$hexin_comm/A/private/$PA/u2/" ends in a bare
     * slash.
     */
    private String currentUserId = "";
    /**
     * Sender display name stamped into each payload via setSname; setNickname ignores null, so
     * this field is never null.
     */
    private String nickname = "";
    private IpcConnection ipcConnection;

    /**
     * Composes the review key from the messageId, type and to entries, e.g. messageId "m1", type
     * "private", to "u2||u1" gives "supercall_m1_private_u2||u1"; a missing entry appears as the
     * text "null" through string concatenation.
     */
    private String buildMessageKey(Map<String, String> extParamMap) {
        return "supercall_" + extParamMap.get(MESSAGE_ID_KEY) + "_" + extParamMap.get("type") + "_" +
               extParamMap.get("to");
    }

    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private static volatile HXIMClient2 instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static HXIMClient2 getInstance() {
        if (instance == null) {
            synchronized (HXIMClient2.class) {
                if (instance == null) {
                    instance = new HXIMClient2();
                }
            }
        }
        return instance;
    }

    /**
     * Produces the text sent for review: a txt payload yields its content, an img payload yields
     * an img tag around ext.fileUrl (e.g. fileUrl "a.png" gives <img src="a.png"/>), and a null
     * payload, an img without ext or any other type yields the empty string.
     */
    private String getDataContent(MessagePayload payload) {
        String result = "";
        if (payload != null) {
            String mtype = payload.getMtype();
            if (TXT_TYPE.equals(mtype)) {
                result = payload.getContent();
            } else if ("img".equals(mtype)) {
                JSONObject object = payload.getExt();
                if (object != null) {
                    result = "<img src=\"" + object.optString("fileUrl") + "\"/>";
                }
            }
        }
        Log.i(LOG_TAG, "getDataContent: result = " + result);
        return result;
    }

    /**
     * The forward-confirm methods treat MODE_TWO as "send without asking"; any other value,
     * MODE_ONE included, shows a confirmation dialog first.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;


    /**
     * Looks up the SDK client's non-public getIpcConnection method on every call and invokes it;
     * any failure (method absent, access denied, invocation error) is printed and null is
     * returned, so callers must null-check, as dispatchMessage does.
     */
    private IpcConnection getIpcConnection() {
        HXIMClient client = HXIMClient.get();
        try {
            // SDK 未公开该方法，通过反射获取
            Method method = HXIMClient.class.getDeclaredMethod("getIpcConnection");
            method.setAccessible(true);
            return (IpcConnection) method.invoke(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the topic segment after the chat type; with appId "A", type "group", rid "g1", user
     * "u1", the old server gives "$hexin_comm/A/group/$PA/g1/u1" and the new server gives
     * "$hexin_comm/A/group/g1/u1".
     */
    private String getPathPrefix() {
        if (ImCallUtil.isUseNewServer()) {
            return "/";
        }
        return PA_PATH_PREFIX;
    }

    /**
     * Posts the user id, user name, message content, message key and device IP to the
     * "supercall_commit_review" server address with a 5 second timeout and the session cookie. The
     * response is only logged and any exception while building the request is printed, so the
     * outcome never affects the message send itself.
     */
    private void commitReview(final Context context, String reviewData,
                              final Map<String, String> extParamMap) {
        String url = SupercallCommonMethod.getServerAddress("supercall_commit_review");
        RequestCtrl httpctrl = new RequestCtrl();
        try {
            HttpRequestModel requestModel = new HttpRequestModel();
            requestModel.setUrlStr(url);
            requestModel.setTimeout(5000);
            requestModel.setCookie(SupercallCommonMethod.getStringValue());
            ArrayMap<String, String> postParams = new ArrayMap<String, String>();
            postParams.put("userid", currentUserId);
            postParams.put("userName", SupercallCommonMethod.getUserInfoName());
            postParams.put("reviewData", reviewData);
            postParams.put("keyid", buildMessageKey(extParamMap));
            postParams.put("ip", com.evtanix.ifind.tool.hardware.HardwareInfo.INSTANCE.getIpAddress());
            Log.i(LOG_TAG, "verifyMessage: params = " + postParams.toString());
            requestModel.setPostParams(postParams);
            httpctrl.startRequest("verifyMessage", requestModel, new
                    OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String action, Object obj, int
                                statusCode) {
                            Log.i(LOG_TAG, "verifyMessage onRequestFinish: statusCode = " + statusCode);
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建消息实体
     *
     * @param type           会话类型
     * @param rid            会话id
     * @param messagePayload 消息体
     * @return Message 消息实体
     */
    public Message buildMessage(String type, String rid, MessagePayload messagePayload) {
        // Topic uses the same layout as the send paths: fixed prefix, app id, chat type,
        // getPathPrefix, receiver id, then the current user id.
        String appId = HXIMConfigure.get().getAppId();
        String topic = "$hexin_comm/" + appId + "/" + type + getPathPrefix() + rid + "/" + currentUserId;
        Message message = null;
        // Each call gets a fresh random message id and the current server time, so two builds of
        // the same payload are distinct messages.
        byte[] bs = new PayloadBuilder(messagePayload).setSname(nickname).setTopic(topic)
                .setRtype(type).setRid(rid).setMid(UUID.randomUUID().toString())
                .setStime(com.evtanix.android.component.supercall.util.HexinUtils.getServerTime()).toPayload();
        // The Message is recovered by parsing the serialized bytes back; on success it is marked
        // status 0, and if parsing throws the method returns null.
        try {
            message = PayloadBuilder.toMessage(bs);
            message.setStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
            if (message != null) {
                message.setStatus(-1);
            }
        }
        return message;
    }

    /**
     * 转发前弹窗确认，status为MODE_TWO时直接转发
     *
     * @param context  上下文
     * @param message  转发消息
     * @param group    转发群组
     * @param status   转发模式
     */
    public void showForwardConfirm(final Context context, final Message message,
                                   final IMGroupItem group, int status) {
        // MODE_TWO bypasses the dialog entirely and forwards at once.
        if (status == MODE_TWO) {
            forwardToGroup(context, message, group);
        } else {
            // The dialog cannot be dismissed by back or outside touch, so the user must pick OK,
            // which forwards and closes, or Cancel, which only closes; the tip text is formatted
            // with the group's name.
            new AlertDialog.Builder(context)
                    .setMessage(String.format(context.getString(R.string
                            .im_chat_forward_tip), group.getGname()))
                    .setCancelable(false)
                    .setPositiveButton(R.string.im_ok, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forwardToGroup(context, message, group);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.tip_cancel, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 转发消息: 此时接收人为群组
     *
     * @param context  上下文
     * @param message  转发消息
     * @param imGroupItem  转发群组
     */
    public void forwardToGroup(final Context context, Message message, IMGroupItem imGroupItem) {
        // The group id is read before the message null check, so imGroupItem must be non-null even
        // when message is null.
        String gid = imGroupItem.getGid();
        Map messageMap;
        if (message == null) return;
        // 普通文本
        if (TXT_TYPE.equals(message.getMtype())) {
            String textValue = message.getBody().getContent();
            HXIMClient2.getInstance().sendTextMessage(context, "group", gid,
                                                      textValue, false, null, false);
        }
        // 图片
        else if ("img".equals(message.getMtype())) {
            String extStr = message.getBody().getExt();
            // Gson turns every JSON number in an untyped Map into a Double, which is why size,
            // width and height are tested with instanceof Double; if any of them is missing or not
            // a number, the image is not forwarded.
            messageMap = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, Map.class);
            if (messageMap.get("size") instanceof Double &&
                    messageMap.get("width") instanceof Double && messageMap.get("height")
                            instanceof Double) {
                // Reuses the original remote fileUrl rather than uploading again; the file name
                // comes from the original receive time, e.g. rtime 1700 gives "1700.jpeg".
                ImagePayload2 imagePayload = new ImagePayload2(IMApplication.getHxApplication()
                                                                       .getString(R.string.im_chat_type_img),
                                                               (String) messageMap.get
                                                                       ("fileUrl"), ((Double) messageMap
                                                                                             .get("size"))
                                                                       .longValue(),
                                                               ((Double) messageMap
                                                                        .get("width")).intValue(),
                                                               ((Double) messageMap
                                                                        .get("height")).intValue(),
                                                               message.getRtime() + ".jpeg");
                // Forwarded images are always sent with burn turned off, whatever the source
                // message had.
                imagePayload.setBurnEnabled(false);
                // sendPayloadNow stamps the current server time and goes through dispatchMessage,
                // so the forward uses the IPC route and, for images, is also sent for review.
                HXIMClient2.getInstance().sendPayloadNow(context, "group", gid, imagePayload, null);
            }
        }
        // 文件
        else if ("file".equals(message.getMtype())) {
            String extStr = message.getBody().getExt();
            // The file message's ext JSON is mapped straight onto FileParam and wrapped, reusing
            // the already uploaded file.
            FileParam fileParam = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, FileParam.class);
            IMFilePayload filePayload = new IMFilePayload(fileParam);
            HXIMClient2.getInstance().sendPayloadNow(context, "group", gid, filePayload, null);
        }
        // 仅转发包含share结构的cmd消息
        else if ("cmd".equals(message.getMtype()) && message.getBody() != null
                && message.getBody().getExt() != null &&
                message.getBody().getExt().contains("\"share\"")) {
            String extStr = message.getBody().getExt();
            CmdParam cmdParam = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, CmdParam.class);
            IMCmdPayload imCmdPayload = new IMCmdPayload();
            imCmdPayload.setParams(cmdParam);
            // The original display content travels with the share parameters so the receiver sees
            // the same summary.
            imCmdPayload.setContent(message.getBody().getContent());
            HXIMClient2.getInstance().sendPayloadNow(context, "group", gid, imCmdPayload, null);
        }
    }

    /**
     * 转发给用户前弹窗确认，status为MODE_TWO时直接转发
     *
     * @param context   上下文
     * @param message   转发消息
     * @param imGroupItemList 转发用户
     * @param status    转发模式
     */
    public void showForwardConfirmUsers(final FlowBaseActivity context, final Message message,
                                        final List<? extends IUserItem> imGroupItemList, int status) {
        // Joins display names with the "、" separator, e.g. users A and B give "A、B", and then
        // strips the trailing separator. The list must hold at least one user: with none,
        // substring(-1) throws.
        StringBuilder sb = new StringBuilder();
        for (IUserItem imGroupItem : imGroupItemList) {
            sb.append(HexinUtils.getUserDisplayName(imGroupItem)).append("、");
        }
        if ("、".equals(sb.substring(sb.length() - 1))) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Direct mode forwards without the dialog and without popping the fragment stack.
        if (status == MODE_TWO) {
            // 直接转发消息
            forwardToUsers(context, message, imGroupItemList);
        } else {
            // Only the dialog path returns early on a null message.
            if (message == null) return;
            new CustomDialog.Builder(context).setMessage(String.format(context.getString(R.string
                            .im_chat_forward_tip), sb.toString()))
                    .setCancelable(false)
                    .setPositiveButtonRes(R.string.im_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 直接转发消息
                            forwardToUsers(context, message, imGroupItemList);
                            dialog.dismiss();

                            // After confirming, the stack for the proxy's current theme is unwound
                            // back to the chat screen; if the activity has no stack manager for
                            // that theme, the user stays where they are.
                            SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
                            StackManager manager = context.getStackManager(scmpi.getThemeId());
                            if (manager != null) {
                                manager.popToFragment(ChatFragment.class);
                            }
                        }
                    }).setNegativeButtonRes(R.string.tip_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * 转发消息: 此时接收人为普通用户
     *
     * @param context  上下文
     * @param message      转发消息
     * @param imGroupItems 转发用户列表
     */
    public void forwardToUsers(final Context context, final Message message, final
    List<? extends IUserItem> imGroupItems) {
        // Each recipient gets a separate private send keyed by its user id, and the source
        // message's ext is parsed again for every recipient.
        Map messageMap;
        for (IUserItem iUser : imGroupItems) {
            // 普通文本
            String chatId = iUser.getUserId();
            // Text goes through sendTextMessage's HTTP route as a private chat, not sensitive and
            // not burn, with no listener.
            if (TXT_TYPE.equals(message.getMtype())) {
                String textValue = message.getBody().getContent();
                HXIMClient2.getInstance().sendTextMessage(context, "private", chatId,
                                                          textValue, false, null, false);

            }
            // 图片
            else if ("img".equals(message.getMtype())) {
                String extStr = message.getBody().getExt();
                // As in forwardToGroup, Gson yields Double for numbers, so an image whose size,
                // width or height is absent or non-numeric is not sent to this user.
                messageMap = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, Map.class);
                if (messageMap.get("size") instanceof Double &&
                        messageMap.get("width") instanceof Double && messageMap.get("height") instanceof Double) {
                    ImagePayload2 imagePayload = new ImagePayload2(IMApplication.getHxApplication
                                                                           ().getString(R.string.im_chat_type_img),
                                                                   (String) messageMap.get
                                                                           ("fileUrl"),
                                                                   ((Double) messageMap.get("size")).longValue(),
                                                                   ((Double) messageMap.get("width")).intValue(),
                                                                   ((Double) messageMap.get("height")).intValue(),
                                                                   message.getRtime() + ".jpeg");
                    // Forwarded images never carry burn, even if the source did.
                    imagePayload.setBurnEnabled(false);
                    HXIMClient2.getInstance().sendPayloadNow(context, "private", chatId, imagePayload, null);
                }
            }
            // 文件
            else if ("file".equals(message.getMtype())) {
                String extStr = message.getBody().getExt();
                // The stored file parameters are reused, so the file is not uploaded again.
                FileParam fileParam = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, FileParam.class);
                IMFilePayload filePayload = new IMFilePayload(fileParam);
                HXIMClient2.getInstance().sendPayloadNow(context, "private", chatId, filePayload, null);
            }
            // 仅转发包含share结构的cmd消息
            else if ("cmd".equals(message.getMtype()) && message.getBody() != null
                    && message.getBody().getExt() != null &&
                    message.getBody().getExt().contains("\"share\"")) {
                String extStr = message.getBody().getExt();
                CmdParam cmdParam = com.evtanix.android.component.supercall.util.HexinUtils.getGson().fromJson(extStr, CmdParam.class);
                IMCmdPayload imCmdPayload = new IMCmdPayload();
                imCmdPayload.setParams(cmdParam);
                imCmdPayload.setContent(message.getBody().getContent());
                HXIMClient2.getInstance().sendPayloadNow(context, "private", chatId, imCmdPayload, null);
            }
        }
    }

    /**
     * 发送burn设置消息
     *
     * @param type    消息体类型
     * @param rid     消息接收对象id
     * @param isOpend 是否开启burn
     */
    public void sendBurnSetting(String type, String rid, boolean isOpend) {
        // The burn toggle is built as a command message and handed directly to the SDK
        // persistence's onMessageTransmit, not to dispatchMessage, so it is not sent for review.
        Message message = buildMessage(type, rid, CmdFactory.getBurnSetCmd(isOpend));
        HXIMClient.get().getPersistence().onMessageTransmit(IMApplication.getHxApplication(), message, true, true);
    }

    /**
     * 发送通话失败消息
     *
     * @param type 消息体类型
     * @param rid  消息接收对象id
     */
    public void sendCallFailedMessage(String type, String rid, String reason) {
        // Without a logged-in user id nothing is recorded.
        if (SuperCallSession.getInstance().getUserId() == null) {
            return;
        }
        String callerId = SuperCallSession.getInstance().getUserId();
        // The call session id joins caller and callee, e.g. caller "u1" and rid "u2" give "u1_u2".
        String sessionId = callerId + "_" + rid;
        TelCallPayload payload = new TelCallPayload(sessionId,
                                                    "error",
                                                    6);
        Message message = buildMessage("private", rid, payload);
        // The body text is replaced with a fixed "call failed" string, and the message is flagged
        // as received before it is handed to the persistence layer.
        message.getBody().setContent("通话失败");
        message.setReceived(true);
        HXIMClient.get().getPersistence().onMessageTransmit(IMApplication.getHxApplication(), message, true, true);
    }

    /**
     * 构造一条语音消息，并发送。同时将消息存入本地数据库
     *
     * @param context         上下文对象
     * @param type            类型。群组：group，个人：private
     * @param rid             会话id
     * @param path            文件路径
     * @param length          语音消息的播放长度
     * @param adapter         消息适配器
     * @param listener        回调
     * @param isBurn          是否为burn消息
     */
    public void sendAudioMessage(final Context context, final String type, final String rid,
                                 String path, final int length, final ChatAdapter adapter,
                                 final OnIpcActionListener listener, boolean isBurn) {
        // 文件大小
        File file = new File(path);
        // A missing file leaves the recorded size at 0 but still goes on to upload.
        long fileLength = 0;
        if (file.exists()) {
            fileLength = file.length();
        }

        String sNick = nickname;
        String appId = HXIMConfigure.get().getAppId();
        String topic = "$hexin_comm/" + appId + "/" + type + getPathPrefix() + rid + "/" + currentUserId;

        // build payload
        AudioPayload2 audioPayload = new AudioPayload2(IMApplication.getHxApplication().getString(R.string.im_chat_type_aud),
                                                       "file://" + path, fileLength, length);
        // The burn flag and its member count travel in the payload; in a group the count excludes
        // the sender, so a group of 5 members records 4. getGroup must find the group, or the
        // member count call fails.
        audioPayload.setBurn(isBurn);
        if (isBurn && "group".equals(type)) {
            IMGroupItem group = ContactsInfo.getInstance().getGroup(rid);
            audioPayload.setBurnMemberCount(group.getMemberCount()-1);
        }
        Message message = null;

        // Captured once and passed to both the local message and AudioCallBack, so the re-sent
        // message keeps this send time.
        long curTime = com.evtanix.android.component.supercall.util.HexinUtils.getServerTime();

        byte[] bs = new PayloadBuilder(audioPayload)
                .setSname(sNick)
                .setTopic(topic)
                .setRtype(type)
                .setRid(rid)
                .setMid(UUID.randomUUID().toString())
                .setStime(curTime)
                .toPayload();
        // A parse failure returns before anything is persisted or uploaded, so no placeholder is
        // left behind.
        try {
            message = PayloadBuilder.toMessage(bs);
            message.setStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
            if (message != null) {
                message.setStatus(-1);
            }
            return;
        }

        // commit to local db
        HXIMClient.get().getPersistence().onMessageTransmit(context, message, true, true);

        // The callback keeps every value needed to rebuild the payload with the remote URL, along
        // with the placeholder to delete or mark failed.
        AudioCallBack callBack = new AudioCallBack(context, type, rid, path, adapter, message,
                                                   curTime, fileLength, length, listener, isBurn);
        // The upload is named after the local file; its result drives AudioCallBack.
        FileUploadModule.uploadFile(context, file.getName(), path, callBack);
    }

    /**
     * burn消息已读回执
     * @param burnMessage 接收到的burn消息对象
     */
    public void sendBurnReadReceipt(Message burnMessage) {
        // Receipts go back to where the burn message came from: the group id for a group message,
        // and the sender id for a private one, since in private chats the rid is the current user.
        getInstance().sendPayloadNow(IMApplication.getHxApplication(), burnMessage.getRtype(),
                                     "group".equals(burnMessage.getRtype()) ? burnMessage.getRid() : burnMessage.getSid(),
                                     CmdFactory.getBurnReadedCmd(burnMessage), null);

    }

    /**
     * 构造一条图片消息，并发送。同时将消息存入本地数据库
     *
     * @param context         上下文对象
     * @param type            类型。群组：group，个人：private
     * @param rid             会话id
     * @param path            文件路径
     * @param width           图片宽
     * @param height          图片高
     * @param adapter         消息适配器
     * @param listener        回调
     * @param isBurn          是否为burn消息
     */
    public void sendImageMessage(final Context context, final String type, final String rid,
                                 String path, final int width, final int height, final ChatAdapter adapter,
                                 final OnIpcActionListener listener, boolean isBurn) {
        // A missing file gives a recorded size of 0.
        File file = new File(path);
        long fileLength = 0;
        if (file.exists()) {
            fileLength = file.length();
        }

        String sNick = nickname;

        String appId = HXIMConfigure.get().getAppId();
        // 点对点或群消息时, 使用到的私密频道
        String topic = "$hexin_comm/" + appId + "/" + type + getPathPrefix() + rid + "/" + currentUserId;

        long curtime = com.evtanix.android.component.supercall.util.HexinUtils.getServerTime();
        // Payload points at the local file and is named after the send time, e.g. curtime 1700
        // gives "1700.jpeg"; ImageCallBack builds the same name after upload.
        ImagePayload2 imgPayload = new ImagePayload2(IMApplication.getHxApplication().getString(R.string.im_chat_type_img),
                                                     "file://" + path, fileLength, width, height, curtime + ".jpeg");
        imgPayload.setBurnEnabled(isBurn);
        if (isBurn && "group".equals(type)) {
            IMGroupItem group = ContactsInfo.getInstance().getGroup(rid);
            // A group with zero members gets 0 instead of -1; otherwise the sender is excluded, so
            // 5 members give 4.
            imgPayload.setBurnMemberCount(group.getMemberCount() == 0 ? 0 : group.getMemberCount() - 1);
        }
        File imgFile = FileUtils.getImagesDir(context, SuperCallSession.getInstance().getUserId());

        // A copy of the image is kept in the current user's image directory under the bare send
        // time, e.g. ".../1700", before the message is built.
        FileUtils.copyFile(new File(path), new File(imgFile.getAbsolutePath() + File.separator + curtime));

        Message message = null;

        byte[] bs = new PayloadBuilder(imgPayload)
                .setSname(sNick)
                .setTopic(topic)
                .setRtype(type)
                .setRid(rid)
                .setMid(UUID.randomUUID().toString())
                .setStime(curtime)
                .toPayload();

        // On parse failure the method returns before persisting or uploading; the copied image
        // file stays in place.
        try {
            message = PayloadBuilder.toMessage(bs);
            message.setStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
            if (message != null) {
                message.setStatus(-1);
            }
            return;
        }

        // store in local db
        HXIMClient.get().getPersistence().onMessageTransmit(context, message, true, true);

        // Carries the dimensions, send time and size so the callback can rebuild an identical
        // payload with the remote URL.
        ImageCallBack callBack = new ImageCallBack(context, type, rid, path, width, height,
                                                   adapter, message, curtime, fileLength, listener, isBurn);
        FileUploadModule.uploadFile(context, file.getName(), path, callBack);
    }

    /**
     * 上传图片，成功后通过IM SDK直接发送图片消息
     */
    public void uploadAndSendImage(final Context context, final String type, final String rid,
                                   String path, final int width, final int height,
                                   final OnIpcActionListener listener) {
        File file = new File(path);
        long fileLength = 0;
        if (file.exists()) {
            fileLength = file.length();
        }

        // The id is fixed before uploading, so an OnIpcActionListener2 learns it at once through
        // commitMsgBackImmediately and the later SDK send reuses it.
        final String msgid = UUID.randomUUID().toString();
        // Wraps the listener with the id so that upload or send errors are reported against that
        // same message.
        final OnIpcActionData actionData = new OnIpcActionData(listener, msgid);
        if (listener instanceof OnIpcActionListener2) {
            ((OnIpcActionListener2) listener).commitMsgBackImmediately(msgid, new
                    SendMsgCallBackData(msgid));
        }
        // Captured in a final local so the anonymous callback can read it.
        final long size = fileLength;
        // The uploaded name comes from the current millisecond clock with a .png suffix,
        // independent of the source file name.
        String name = System.currentTimeMillis() + ".png";

        FileUploadModule.uploadFile(context, name, path, new UploadFileCallback() {

            @Override
            public void onUploadSuccess(String fileUrl) {
                try {

                    // Uses the SDK's own ImagePayload with the remote URL: no burn settings, no
                    // local placeholder and no review submission on this route.
                    ImagePayload imagePayload = new ImagePayload(IMApplication.getHxApplication()
                                                                         .getString(R.string.im_chat_type_img),
                                                                 fileUrl,
                                                                 size,
                                                                 width,
                                                                 height);
                    MsgCommonParam messageParam = new MsgCommonParam(type, rid);
                    // Sends through the public SDK with the pre-assigned id; success and failure
                    // after this point come from the SDK through the caller's listener.
                    HXIMClient.get().sendMessage(msgid, context, messageParam, imagePayload, listener,
                                                 false);
                } catch (Exception e) {
                    // Any exception while building or sending is reported as code -1 through
                    // actionData.
                    actionData.onFailure(new IpcExcption(-1, e));
                }
            }

            @Override
            public void onError(int statusCode, Exception error) {
                // Upload failures are reported as code -1 wrapping the upload error, whatever the
                // HTTP status.
                actionData.onFailure(new IpcExcption(-1, error));
            }
        });
    }

    /**
     * 发送消息
     *
     * @param context         上下文对象
     * @param type            类型。群组：group，个人：private
     * @param rid             会话id
     * @param payload         消息体 例如Audio Message
     * @param curTime         当前时间
     * @param listener        回调
     */

    public void sendPayload(final Context context, final String type, final String rid,
                            final MessagePayload payload, final long curTime, final OnIpcActionListener listener) {
        // Passing a null id makes dispatchMessage generate a fresh one, so callers of this method
        // cannot choose the message id.
        dispatchMessage(context, null, type, rid, payload, curTime, listener);
    }

    /**
     * 当前即时发送消息
     * @param context  上下文对象
     * @param type     类型。群组：group，个人：private
     * @param rid      会话id
     * @param payload  消息体 例如Audio Message、ImagePayload2
     * @param listener 回调
     */
    public void sendPayloadNow(Context context, String type, String rid, MessagePayload payload, OnIpcActionListener listener) {
        // Stamps the message with the server time at the moment of sending.
        sendPayload(context, type, rid, payload, com.evtanix.android.component.supercall.util.HexinUtils.getServerTime(), listener);

    }

    /**
     * 发送文本消息
     *
     * @param context         上下文对象
     * @param type            类型。群组：group，个人：private
     * @param rid             会话id
     * @param content         文本内容
     * @param isSensitive     是否敏感
     * @param listener        回调
     * @param isBurn          是否为burn消息
     */
    public void sendTextMessage(Context context, final String type, final String rid,
                                String content, boolean isSensitive, OnIpcActionListener listener,boolean isBurn) {
        // The sensitivity flag is stored in the payload and so reaches the server through the
        // extension field below.
        TextPayload2 payload = new TextPayload2(content, isSensitive);
        payload.setBurn(isBurn);
        if (isBurn && "group".equals(type)) {
            IMGroupItem group = ContactsInfo.getInstance().getGroup(rid);
            // Group burn counts exclude the sender and stay at 0 for an empty group.
            payload.setBurnMemberCount(group.getMemberCount() == 0 ? 0 : group.getMemberCount() - 1);
        }
        // One id serves both the local Message and the messageId form field, so the server result
        // and the local record refer to the same message.
        String mid = UUID.randomUUID().toString();
        Message message = null;
        long currentTime = com.evtanix.android.component.supercall.util.HexinUtils.getServerTime();

        Bundle data = new Bundle();
        String sNick = nickname;
        String appId = HXIMConfigure.get().getAppId();
        // 点对点或群消息时, 使用到的私密频道
        String topic = "$hexin_comm/" + appId + "/" + type + getPathPrefix() + rid + "/" + currentUserId;
        data.putString("action", "send");
        data.putString("topic", topic);

        // Serialized here only so it can be parsed into the local Message handed to the listener;
        // this route sends the text over HTTP, not over IPC.
        byte[] bs = new PayloadBuilder(payload)
                .setSname(sNick)
                .setTopic(topic)
                .setRtype(type)
                .setRid(rid)
                .setMid(mid)
                .setStime(currentTime)
                .toPayload();
        data.putByteArray("body", bs);

        // A parse failure is only printed; the HTTP request is still sent.
        try {
            message = PayloadBuilder.toMessage(bs);
            message.setStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // request imserver
        String messageUrl = AppProvider.INSTANCE.getServer(SEND_MSG_URL_KEY);
        Map<String, String> params = new HashMap<>(6);
        params.put(RECEIVER_ID_KEY, rid);
        params.put(USER_AGENT_KEY, MOBILE_VALUE);
        params.put(MESSAGE_TYPE_KEY, TXT_TYPE);
        params.put(MESSAGE_ID_KEY, mid);
        // Private chats are sent as "peer"; any other type is passed through unchanged, e.g.
        // "group".
        params.put(CHAT_TYPE_KEY, "private".equals(type) ? PEER_VALUE : type);
        params.put(CONTENT_KEY, content);
        // The extension is the payload's ext JSON as a string, including the sensitivity and burn
        // fields set above.
        params.put(EXTENSION_KEY, payload.getExt()
                .toString());
        final Message finalMessage = message;
        OkHttpUtils
                .post()
                .url(messageUrl)
                .params(params)
                .addHeader("cookie", AppProvider.INSTANCE.getCookie(""))
                .build()
                .connTimeOut(8000L)
                .readTimeOut(8000L)
                .execute(new OkCallback<IMTextMessageModel>(IMTextMessageModel.class) {

                    @Override
                    public void onSuccess(Call call, IMTextMessageModel response) {
                        // Without a listener, or when the response body is null, the result is
                        // dropped silently.
                        if (listener != null && response != null) {
                            // Code 1 means accepted; the listener receives the locally parsed
                            // Message under the key "message".
                            if (response.getCode() == 1) {
                                Bundle data = new Bundle();
                                data.putParcelable("message",
                                                   finalMessage);
                                listener.onSuccess(data);
                            } else {
                                // A numeric subCode overrides the top-level code, e.g. code 0 with
                                // subCode "4" becomes 4. Codes 2 and 4 select local
                                // sensitive-content and bind-mobile texts, and any non-empty
                                // subMsg from the server replaces either of them.
                                int errorCode = response.getCode();
                                if (HexinUtils.isNumeric(response.getSubCode())) {
                                    errorCode = Integer.parseInt(response.getSubCode());
                                }
                                String reason = "";
                                if (errorCode == 2) {
                                    // 含敏感内容
                                    reason = IMApplication.getStringR(R.string
                                                                              .im_opera_send_failed_sensitive);
                                } else if (errorCode == 4) {
                                    // 未绑定手机号
                                    reason = IMApplication.getStringR(R.string
                                                                              .im_opera_send_failed_bind_mobile);
                                }
                                if (!TextUtils.isEmpty(response.getSubMsg())) {
                                    reason = response.getSubMsg();
                                }
                                IpcExcption ipcExcption = new IpcExcption(errorCode, reason);
                                listener.onFailure(ipcExcption);
                            }
                        }
                    }

                    @Override
                    public void onParseError(Exception e) {
                        if (listener != null) {
                            IpcExcption ipcExcption = new IpcExcption(-1,
                                                                      "");
                            listener.onFailure(ipcExcption);
                        }
                    }
                });
    }

    /**
     * Builds the payload bytes, checks that they parse into a Message, then posts a Bundle with
     * action "send", the topic and the bytes over the SDK's IPC connection. An empty mid is
     * replaced by a random one, so the upload callbacks pass their own to keep the retry listener
     * and the message in step.
     */
    public void dispatchMessage(final Context context, String mid, final String type, final String rid,
                                final MessagePayload payload, final long currentTime, final OnIpcActionListener listener) {
        if (TextUtils.isEmpty(mid)) {
            mid = UUID.randomUUID().toString();
        }
        Message message = null;

        Bundle data = new Bundle();
        String sNick = nickname;
        String appId = HXIMConfigure.get().getAppId();
        // 点对点或群消息时, 使用到的私密频道
        String topic = "$hexin_comm/" + appId + "/" + type + getPathPrefix() + rid + "/" + currentUserId;
        data.putString("action", "send");
        data.putString("topic", topic);

        byte[] bs = new PayloadBuilder(payload)
                .setSname(sNick)
                .setTopic(topic)
                .setRtype(type)
                .setRid(rid)
                .setMid(mid)
                .setStime(currentTime)
                .toPayload();
        data.putByteArray("body", bs);

        // The parse result is not used further; it only gates sending, since a failure returns
        // before any IPC post or review.
        try {
            message = PayloadBuilder.toMessage(bs);
            message.setStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Keeps only the application context so that holding it does not retain an Activity.
        appContext = context.getApplicationContext();
        IpcConnection connection = getIpcConnection();
        // If reflection gave no connection, nothing is posted and the listener is never called,
        // but the review step below still runs.
        if (connection != null) {
            connection.postRequest(data, listener);
        }

        String mtype = payload.getMtype();
        Log.i(LOG_TAG, "sendMessage: mtype = " + mtype);
        // Only text and image payloads are sent for review; audio, file and cmd payloads skip it.
        if (TXT_TYPE.equals(mtype) || "img".equals(mtype)) {
            Map<String, String> extParamMap = new ArrayMap<String, String>();
            extParamMap.put(MESSAGE_ID_KEY, mid);
            extParamMap.put("type", type);
            if ("private".equals(type)) {
                // Private keys name both sides, receiver first, e.g. rid "u2" and user "u1" give
                // "u2||u1"; groups use the group id alone.
                extParamMap.put("to", rid + "||" + currentUserId);
            } else {
                extParamMap.put("to", rid);
            }
            commitReview(context, getDataContent(payload), extParamMap);
        }
    }


    /**
     * 设置用户当前的昵称信息
     *
     * @param nickname  昵称*/
    public void setNickname(String nickname) {
        // Null is ignored, so the previous name, or the initial empty string, stays in effect.
        if (nickname == null) {
            return;
        }
        this.nickname = nickname;
    }

    /**
     * 更新当前用户id
     *
     * @param currentUserId  用户id */
    public void setCurrentUserId(String currentUserId) {
        // No null check: a null id would appear as the text "null" in every topic built
        // afterwards.
        this.currentUserId = currentUserId;
    }

    /**
     * 消息撤回
     * @param message 要撤回的消息
     */
    public void withdrawMessage(final FlowBaseActivity activity, Message message) {
        // The withdraw command is built from the original message and sent back to the same
        // conversation; any rtype other than "private" is treated as a group.
        IMCmdPayload payload = CmdFactory.getWithDrawnCmd(message);
        String type = message.getRtype().equals("private") ? "private":"group";
        String rid = message.getRid();
        // A loading indicator with a fixed "withdrawing" text covers the screen until the IPC
        // result arrives.
        Loading.showWithFocus(activity, "正在撤回",false);
        getInstance().sendPayloadNow(activity, type,rid,payload, new OnIpcActionListener() {
            // Success and failure both just dismiss the loading indicator; the caller gets no
            // other signal. If the IPC connection was unavailable neither runs, and the indicator
            // stays up.
            @Override
            public void onSuccess(Bundle bundle) {
                Loading.dismiss(activity);
            }

            @Override
            public void onFailure(IpcExcption e) {
                Loading.dismiss(activity);
            }
        });
    }


    /**
     * Static nested class, so it keeps no reference to the singleton; it holds the application
     * context and only a weak reference to the adapter, so a slow upload does not keep the chat
     * screen alive.
     */
    public static class ImageCallBack implements UploadFileCallback {
        private Context appContext;
        String type;
        String rid;
        String path;
        int width;
        int height;
        long length;
        long curTime;
        boolean isBurn;
        OnIpcActionListener listener;
        private WeakReference<ChatAdapter> adapterRef;
        private Message message;
        public ImageCallBack(final Context context, final String type, final String rid, String path, final int width, final int height, ChatAdapter adapter, Message message,
                             long curTime, long length, final OnIpcActionListener listener, boolean isBurn) {
            this.appContext = context.getApplicationContext();
            this.type = type;
            this.rid = rid;
            this.path = path;
            this.width = width;
            this.height = height;
            this.length = length;
            this.message = message;
            this.curTime = curTime;
            this.adapterRef = new WeakReference<>(adapter);
            this.listener = listener;
            this.isBurn = isBurn;
        }

        @Override
        public void onUploadSuccess(final String fileUrl) {
            try {
                if (message != null){
                    HXIMClient.get().getPersistence().delateMessage(appContext,message);
                }
                // The message is resent even when the adapter has already been collected.
                // 在主线程用上传后的地址重新发送消息
                com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds the image with the remote URL and the original size, dimensions
                        // and time-based name, so it matches the placeholder except for its
                        // address.
                        ImagePayload2 payload = new ImagePayload2(IMApplication.getHxApplication().getString(R.string.im_chat_type_img),
                                                                  fileUrl,
                                                                  length,
                                                                  width,
                                                                  height,
                                                                  curTime + ".jpeg");
                        payload.setBurnEnabled(isBurn);
                        if (isBurn && "group".equals(type)) {
                            IMGroupItem group = ContactsInfo.getInstance().getGroup(rid);
                            // Same group burn count rule as at send time: exclude the sender, with
                            // 0 kept at 0.
                            payload.setBurnMemberCount(group.getMemberCount() == 0 ? 0 : group.getMemberCount() - 1);
                        }
                        RetryIpcActionListener listenerProxy =
                                new RetryIpcActionListener(listener);
                        // A new id plus the original send time; the retry listener receives these
                        // same values so it can refer to exactly this dispatch.
                        String mid = UUID.randomUUID().toString();
                        listenerProxy.setRetryParams(mid, type, rid, payload, curTime);
                        HXIMClient2.getInstance().dispatchMessage(appContext, mid, type, rid, payload, curTime, listenerProxy);
                    }
                });
            } catch (Exception e) {
                // Failures while scheduling the resend mark the placeholder failed, store that,
                // and refresh the list on the main thread.
                if (message != null){
                    message.setStatus(-1);
                }
                HXIMClient.get().getPersistence().updateMessage(appContext,message);
                com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapterRef.get().notifyDataSetChanged();
                    }
                });

                e.printStackTrace();
            }
        }

        @Override
        public void onError(int statusCode, Exception error) {
            // Marks the stored placeholder failed so the chat shows it as unsent; the listener is
            // not told.
            error.printStackTrace();
            message.setStatus(-1);
            HXIMClient.get().getPersistence().updateMessage(appContext,message);
            // 刷新消息列表
            com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    // The refresh is skipped when the adapter has already been collected.
                    if (adapterRef != null && adapterRef.get() != null) {
                        adapterRef.get().notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * Mirrors ImageCallBack for audio: it keeps the byte size and the play duration apart, holds
     * the application context and a weak adapter reference, and swaps the placeholder for a
     * dispatched message once the upload succeeds.
     */
    public static class AudioCallBack implements UploadFileCallback {
        private Context appContext;
        String type;
        String rid;
        String path;
        long length;
        int duration;
        long curTime;
        boolean isBurn;
        OnIpcActionListener listener;
        private WeakReference<ChatAdapter> adapterRef;
        private Message message;
        public AudioCallBack(Context context, final String type, final String rid, String path, ChatAdapter adapter, Message message,
                             long curTime, long length, int duration, final OnIpcActionListener listener, boolean isBurn) {
            this.appContext = context.getApplicationContext();
            this.type = type;
            this.rid = rid;
            this.path = path;
            this.length = length;
            this.duration = duration;
            this.message = message;
            this.curTime = curTime;
            this.adapterRef = new WeakReference<>(adapter);
            this.listener = listener;
            this.isBurn = isBurn;
        }

        @Override
        public void onUploadSuccess(final String fileUrl) {
            try {
                if (message != null){
                    // The placeholder is deleted because the resend below creates a message with a
                    // fresh id.
                    HXIMClient.get().getPersistence().delateMessage(appContext,message);
                }
                // 在主线程用上传后的地址重新发送消息
                com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AudioPayload2 payload = new AudioPayload2(IMApplication.getHxApplication().getString(R.string.im_chat_type_aud),
                                                                  fileUrl,
                                                                  length,
                                                                  duration);
                        payload.setBurn(isBurn);
                        if (isBurn && "group".equals(type)) {
                            IMGroupItem group = ContactsInfo.getInstance().getGroup(rid);
                            // The sender is excluded from the burn count, and an empty group stays
                            // at 0.
                            payload.setBurnMemberCount(group.getMemberCount() == 0 ? 0 : group.getMemberCount() - 1);
                        }
                        RetryIpcActionListener listenerProxy = new RetryIpcActionListener(listener);
                        String mid = UUID.randomUUID().toString();
                        // The retry listener receives the same id, target, payload and time as the
                        // dispatch that follows.
                        listenerProxy.setRetryParams(mid, type, rid, payload, curTime);
                        HXIMClient2.getInstance().dispatchMessage(appContext, mid, type, rid, payload, curTime, listenerProxy);
                    }
                });
            } catch (Exception e) {
                if (message != null) message.setStatus(-1);
                HXIMClient.get().getPersistence().updateMessage(appContext,message);
                // Unlike ImageCallBack, this path also reports the failure to the listener as code
                // -1, so the listener must be non-null here.
                listener.onFailure(new IpcExcption(-1,e));
                com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapterRef.get().notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onError(int statusCode, Exception error) {
            // Upload failure marks the stored placeholder failed and refreshes the list if the
            // adapter is still alive; the listener is not called.
            message.setStatus(-1);
            HXIMClient.get().getPersistence().updateMessage(appContext, message);
            // 刷新消息列表
            com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (adapterRef != null && adapterRef.get() != null) {
                        adapterRef.get().notifyDataSetChanged();
                    }
                }
            });
        }

    }
}
