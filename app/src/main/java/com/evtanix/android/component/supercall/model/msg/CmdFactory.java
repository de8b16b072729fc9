/*
 * Builds IMCmdPayload objects for IM commands: each builder fills a CmdParam with a command type
 * (message_cmd or friend_cmd), a notification name and a string-keyed parameter map, then attaches
 * it with setParams. Identity values are read from shared singletons at call time, the user id
 * from SuperCallSession and the display name or avatar from IMUserInfo, so the command carries
 * whatever they hold then. Only the burn-setting and share builders also set the payload content.
 * Every builder first consults PatchProxy and returns a patched result when isSupported is set.
 */
package com.evtanix.android.component.supercall.model.msg;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: CmdFactory.java
 * ClassPurpose: IM 命令消息工厂
 */

public class CmdFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 职责说明: 获取撤回命令的命令载荷
     *
     * @param message
     * @return
     */
    public static IMCmdPayload getWithDrawnCmd(Message message) {
        // A patched implementation, when present, supplies the payload instead of the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35189, new Class[]{Message.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        // A fresh payload and CmdParam are created per call, so one result can be changed without
        // touching another.
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：消息类命令
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("recall");
        // The recall names the current user as operator, by id and by display name, and identifies
        // the withdrawn message by its mid.
        Map<String, Object> param = new HashMap<>();
        //撤回命令
        String operator = SuperCallSession.getInstance().getUserId();
        String operatorName = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
        param.put("operator", operator);
        param.put("operator_name", operatorName);
        param.put("messageid", message.getMid());
        param.put("useragent", "phone");
        // The comment text is the operator's display name with a fixed recall suffix appended.
        param.put("comment", operatorName + "撤回了一条消息");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取添加好友命令的命令载荷
     *
     * @param targetUserId
     * @return
     */
    public static IMCmdPayload getFriendApplyCmd(String targetUserId, String comment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetUserId, comment}, null, changeQuickRedirect, true, 35188, new Class[]{String.class, String.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：好友关系命令
        cmdParam.setCommand_type("friend_cmd");
        //命令
        cmdParam.setNotification("apply");
        // The applicant is the current session user; the target id and comment are passed through
        // as given, null included, since HashMap accepts null values.
        Map<String, Object> param = new HashMap<>();
        //添加好友命令
        param.put("user_id_applicant", SuperCallSession.getInstance().getUserId());
        param.put("user_id_target", targetUserId);
        param.put("apply_comment", comment);
        param.put("display_name", HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem()));
        // The avatar is read straight from IMUserInfo, unlike the name, which goes through the
        // friend-item conversion.
        param.put("avatar", IMUserInfo.getInstance().getAvatar());
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取阅后即焚开关设置的命令载荷
     *
     * @param isSet 阅后即焚设置是否开启: true 开启，false 关闭
     * @return
     */
    public static IMCmdPayload getBurnSetCmd(boolean isSet) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check, while the declared
        // parameter type stays boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSet ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35191, new Class[]{boolean.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("self_deal_burn_set");
        Map<String, Object> param = new HashMap<>();
        //阅后即焚设置提示
        String burnSetTip = IMApplication.getHxApplication().getString(R.string.im_chat_burn_msg_set_tip);
        String burnUnSetTip = IMApplication.getHxApplication().getString(R.string.im_chat_burn_msg_unset_tip);
        // The chosen tip is used twice, as the comment parameter and as the payload content, so
        // both always match.
        String setTip = isSet ? burnSetTip : burnUnSetTip;
        param.put("comment", setTip);
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        imCmdPayload.setContent(setTip);
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取分享的命令载荷
     *
     * @param title
     * @param content
     * @param url
     * @param iconUrl
     * @param type
     * @return
     */
    public static IMCmdPayload getShareCmd(String title, String content, String url, String iconUrl, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, content, url, iconUrl, type}, null, changeQuickRedirect, true, 35192, new Class[]{String.class, String.class, String.class, String.class, String.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        // Delegates with an empty ext, so both overloads produce the same shape of payload.
        return getShareCmd(title, content, url, iconUrl, type, "");
    }

    /**
     * 职责说明: 获取分享的命令载荷
     *
     * @param title
     * @param content
     * @param url
     * @param iconUrl
     * @param type
     * @param ext
     * @return
     */
    public static IMCmdPayload getShareCmd(String title, String content, String url, String iconUrl, String type, String ext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, content, url, iconUrl, type, ext}, null, changeQuickRedirect, true, 35193, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("share");
        // The parameter map copies the six arguments unchanged and adds useragent phone; the
        // payload content is a fixed bracketed link label, not the title.
        Map<String, Object> param = new HashMap<>();
        //分享
        String operatorName = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
        //分享命令
        param.put("title", title);
        param.put("content", content);
        param.put("url", url);
        param.put("iconUrl", iconUrl);
        param.put("type", type);
        param.put("ext", ext);
        param.put("useragent", "phone");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        imCmdPayload.setContent("[链接]");
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取路演推流命令的命令载荷
     *
     * @param gid        群id
     * @param roadShowId 路演id
     * @param on_the_air 推流动作
     * @return
     */
    public static IMCmdPayload getShoveStreamCmd(String gid, String roadShowId, int on_the_air) {
        // The int argument is boxed into the argument array for the patch check, matching the
        // int.class entry.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid, roadShowId, on_the_air}, null, changeQuickRedirect, true, 35194, new Class[]{String.class, String.class, int.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：消息类命令
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("on_the_air");
        // The action integer is sent as its decimal string, e.g. 1 becomes "1", with the group id,
        // roadshow id and operator id alongside.
        Map<String, Object> param = new HashMap<>();
        //推流命令
        param.put("gid", gid);
        param.put("roadshowid", roadShowId);
        param.put("action", String.valueOf(on_the_air));
        param.put("operator", SuperCallSession.getInstance().getUserId());
        param.put("useragent", "phone");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取翻页命令的命令载荷
     *
     * @param gid        群id
     * @param roadShowId 路演id
     * @param curpage    PPT当前的页数
     * @return
     */
    public static IMCmdPayload getPPTCmd(String gid, String roadShowId, int curpage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid, roadShowId, curpage}, null, changeQuickRedirect, true, 35196, new Class[]{String.class, String.class, int.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：消息类命令
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("ppt");
        // curpage travels as its decimal string, so page 5 is sent as "5", together with the
        // group, roadshow and operator ids.
        Map<String, Object> param = new HashMap<>();
        //翻页命令
        param.put("gid", gid);
        param.put("roadshowid", roadShowId);
        param.put("curpage", String.valueOf(curpage));
        param.put("operator", SuperCallSession.getInstance().getUserId());
        param.put("useragent", "phone");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }

    /**
     * 职责说明: 获取点赞命令的命令载荷
     *
     * @param gid        群id
     * @param roadShowId 路演id
     * @param count      点赞的数量
     * @return
     */
    public static IMCmdPayload getLikeCmd(String gid, String roadShowId, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gid, roadShowId, count}, null, changeQuickRedirect, true, 35195, new Class[]{String.class, String.class, int.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：消息类命令
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("thumb_up");
        Map<String, Object> param = new HashMap<>();
        //点赞命令
        param.put("gid", gid);
        param.put("roadshowid", roadShowId);
        // count is likewise stringified, e.g. 3 becomes "3"; the map keys match those of the
        // stream and page commands apart from this one.
        param.put("count", String.valueOf(count));
        param.put("operator", SuperCallSession.getInstance().getUserId());
        param.put("useragent", "phone");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }

    /**
     * Builds the snap_msg_read command that reports the current user has read the given message.
     */
    public static IMCmdPayload getBurnReadedCmd(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 35190, new Class[]{Message.class}, IMCmdPayload.class);
        if (proxyResult.isSupported) {
            return (IMCmdPayload) proxyResult.result;
        }
        IMCmdPayload imCmdPayload = new IMCmdPayload();
        CmdParam cmdParam = new CmdParam();
        //命令类型：消息类命令
        cmdParam.setCommand_type("message_cmd");
        //命令
        cmdParam.setNotification("snap_msg_read");
        // The read receipt carries the current user as reader_id and the message's rid and mid as
        // session_id and message_id; no content is set on the payload.
        Map<String, Object> param = new HashMap<>();
        //阅后即焚已读命令
        String readerId = SuperCallSession.getInstance().getUserId();
        String nickName = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
        param.put("reader_id", readerId);
        param.put("session_id", message.getRid());
        param.put("message_id", message.getMid());
        // useragent is fixed to phone here as in the recall, share and roadshow commands, while
        // the friend-apply and burn-setting commands omit it.
        param.put("useragent", "phone");
        cmdParam.setParam(param);
        imCmdPayload.setParams(cmdParam);
        return imCmdPayload;
    }
}
