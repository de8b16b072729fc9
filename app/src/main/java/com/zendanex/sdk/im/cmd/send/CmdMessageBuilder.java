/*
 * Builds the serialized cmd messages for host actions: mute, hand up, lock, kick, host change,
 * dismiss, screen share and video enable. Every public method follows the same steps. It makes the
 * ext object, puts it under ext in the room object from buildRoomJson, puts that under params in
 * the body from buildBaseJson, and returns the body as a string. The result is the text
 * CmdMessageSender.sendMessage expects, and its keys are the ones CmdMessageParser reads back.
 */
package com.zendanex.sdk.im.cmd.send;

import android.text.TextUtils;

import com.zendanex.sdk.im.Constant;

import org.json.JSONObject;

public class CmdMessageBuilder extends BaseMessageBuilder {
    public CmdMessageBuilder(Params params) {
        super(params);
    }

    /**
     * Commands without a target list use scope CODE_0 and omit code_list.
     */
    private JSONObject buildExt(String type, int value) throws Exception {
        return buildExtWithScope(type, value, Constant.CODE_0, "");
    }

    /**
     * Value and scope are written as strings, so value 1 and scope 0 become "1" and "0", matching
     * the parser's optString reads. code_list is added only when it is non-empty.
     */
    private JSONObject buildExtWithScope(String type, int value, int scope, String codeList) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Constant.KEY_EXT_TYPE, type);
        jsonObject.put(Constant.KEY_EXT_VALUE, value + "");
        jsonObject.put(Constant.KEY_SCOPE, scope + "");
        if (!TextUtils.isEmpty(codeList)) {
            jsonObject.put(Constant.KEY_CODE_LIST, codeList);
        }
        return jsonObject;
    }

    /**
     * 切换会议室主持人
     *
     * @param newHostCode 新主持人的code
     */
    public String buildChangeHostMessage(String newHostCode) throws Exception {
        // For example, the result contains ext {ext_type: change_host, ext_value: "1", scope: "0",
        // new_host_code: newHostCode}; ext_value is fixed at 1.
        JSONObject ext = buildExt(Constant.EXT_CHANGE_HOST, 1);
        ext.put(Constant.KEY_NEW_HOST_CODE, newHostCode);
        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 主持人解散结束会议
     */
    public String buildConfDismissMessage() throws Exception {
        JSONObject ext = buildExt(Constant.EXT_CONF_DISMISS, 1);
        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 全员静音
     *
     * @param value 0：解除全员静音、1：全员静音
     */
    public String buildConfMuteMessage(int value, int scope, String codeList) throws Exception {
        JSONObject ext = buildExtWithScope(Constant.EXT_CONF_MUTE, value, scope, codeList);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 举手、取消举手
     *
     * @param value 0：取消举手，1：举手
     */
    public String buildHandUpMessage(int value, int scope, String codeList) throws Exception {
        JSONObject ext = buildExtWithScope(Constant.EXT_HAND_UP, value, scope, codeList);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 踢人
     *
     * @param scope    0：会议室内所有成员（含主持人）都生效，1：仅会议室内指定成员生效
     * @param codeList 逗号分隔的成员code，为空时不写入
     */
    public String buildKickMemberMessage(int scope, String codeList) throws Exception {
        // ext_value is always 1 here; only the scope and the code list vary between calls.
        JSONObject ext = buildExtWithScope(Constant.EXT_KICK_MEMBER, 1, scope, codeList);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 锁定会议室
     *
     * @param value 1：锁定会议室，0：解锁会议室
     */
    public String buildLockRoomMessage(int value) throws Exception {
        // Uses buildExt, so scope is "0" and no code list is sent.
        JSONObject ext = buildExt(Constant.EXT_LOCK_ROOM, value);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 屏幕共享授权、取消授权
     *
     * @param value    0：取消共享授权，1：共享授权
     * @param codeList 仅会议室内指定成员生效
     */
    public String buildScreenShareMessage(int value, String codeList) throws Exception {
        // Scope is fixed at 1 (Constant.CODE_1), so an empty codeList yields a message with scope
        // 1 and no code_list key.
        JSONObject ext = buildExtWithScope(Constant.EXT_SCREEN_SHARE, value, 1,
                codeList);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    /**
     * 共享成员的摄像头授权开关
     *
     * @param value    0：摄像头开启，1：摄像头禁用
     * @param codeList 仅会议室内指定成员生效
     */
    public String buildVideoEnableMessage(int value, String codeList) throws Exception {
        // Uses the same fixed scope of 1 as screen share; an empty codeList leaves code_list out.
        JSONObject ext = buildExtWithScope(Constant.EXT_VIDEO_ENABLE, value, 1, codeList);

        JSONObject room = buildRoomJson();
        room.put(Constant.KEY_EXT, ext);

        JSONObject body = buildBaseJson();
        body.put(Constant.KEY_PARAMS, room);
        return body.toString();
    }

    @Override
    public String getMethod() {
        // Supplies "cmd" as the method value written by buildBaseJson.
        return Constant.KEY_CMD;
    }
}
