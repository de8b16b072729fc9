/*
 * Turns an incoming cmd data object into a CmdEntity and routes it to one CmdNotificationListener
 * callback chosen by ext_type. parseCmd reads sid, rid and room from the top level, then ext_type,
 * ext_value, scope and code_list from the nested ext object. All reads use optString, so absent
 * keys come back as empty strings. A null data object or a missing ext only logs and returns. A
 * null listener still parses the message but delivers nothing.
 */
package com.zendanex.sdk.im.cmd.receive;

import android.text.TextUtils;

import com.zendanex.sdk.im.Constant;
import com.zendanex.sdk.listener.CmdNotificationListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.zendanex.droid.Logger;

public class CmdMessageParser {
    private static final String TAG = "CmdMessageParser";

    //codeList 为空或不含有该code返回false
    private static boolean isInCodeList(String myCode, String codeList) {
        if (TextUtils.isEmpty(codeList)) {
            return false;
        }
        if (TextUtils.isEmpty(myCode)) {
            return false;
        }
        List<String> codes = splitCodeList(codeList);
        if (codes == null) {
            return false;
        }
        if (codes.size() == 0) {
            return false;
        }
        return codes.contains(myCode);
    }

    public static void parseCmd(JSONObject dataObject, CmdNotificationListener listener) throws Exception {
        if (dataObject == null) {
            Logger.e(TAG, " parse dataObject is null");
            return;
        }

        String sid = dataObject.optString(Constant.KEY_SID);
        String rid = dataObject.optString(Constant.KEY_RID);
        // rid is only logged; it is not copied into the CmdEntity.
        String roomId = dataObject.optString(Constant.KEY_ROOM);

        JSONObject extObject = dataObject.optJSONObject(Constant.KEY_EXT);
        Logger.d(TAG, " parse sid=" + sid + "\n" +
                "rid=" + rid + "\n" +
                "roomId=" + roomId + "\n" +
                "ext=" + (extObject == null ? "" : extObject.toString()));

        // Checked after logging so that the raw fields still appear in the log when ext is absent.
        if (extObject == null) {
            Logger.e(TAG, " parse extObject is null");
            return;
        }

        // ext_type 命令类型，必填
        String extType = extObject.optString(Constant.KEY_EXT_TYPE);

        String scopeStr = extObject.optString(Constant.KEY_SCOPE);
        String extValue = extObject.optString(Constant.KEY_EXT_VALUE);
        String codeList = extObject.optString(Constant.KEY_CODE_LIST);

        // A missing or non-numeric scope leaves 0, the same value as Constant.CODE_0; a scope of
        // "1" becomes 1.
        int scrop = 0;
        if (!TextUtils.isEmpty(scopeStr)) {
            try {
                scrop = Integer.parseInt(scopeStr);
            } catch (Exception e) {
                Logger.e(TAG, " parse scopeStr=" + scopeStr, e);
            }
        }
        List<String> codeLists = splitCodeList(codeList);
        CmdEntity cmdEntity = new CmdEntity(roomId, sid, extType, extValue, scrop, codeLists);
        // Each branch calls equals on the constant, so an empty ext_type matches nothing and falls
        // through to the error log.
        if (Constant.EXT_CONF_MUTE.equals(extType)) {//全员静音
            //ext_value 0为释放 1为禁用
            if (listener != null) {
                listener.onConfMute(cmdEntity);
            }
        } else if (Constant.EXT_VIDEO_ENABLE.equals(extType)) {//管理员开关
            if (listener != null) {
                listener.onVideoEnable(cmdEntity);
            }
        } else if (Constant.EXT_HAND_UP.equals(extType)) {//手势举起、放下
            //ext_value 1为手势举起，0为手势放下
            if (listener != null) {
                listener.onHandUp(cmdEntity);
            }
        } else if (Constant.EXT_LOCK_ROOM.equals(extType)) {//锁定会议室
            //ext_value 1为锁定 0为解锁
            if (listener != null) {
                listener.onLockRoom(cmdEntity);
            }
        } else if (Constant.EXT_KICK_MEMBER.equals(extType)) {//踢成员
            //ext_value 1为踢人
            if (listener != null) {
                listener.onKickMember(cmdEntity);
            }
        } else if (Constant.EXT_CHANGE_HOST.equals(extType)) {//切换主持人
            //ext_value 1为切换
            String newHostCode = extObject.optString("new_host_code");
            cmdEntity.setNewHostCode(newHostCode);
            if (listener != null) {
                listener.onChangeHost(cmdEntity);
            }
        } else if (Constant.EXT_SCREEN_SHARE.equals(extType)) {//屏幕共享授权
            //ext_value 1允许，0不允许
            if (listener != null) {
                listener.onScreenShare(cmdEntity);
            }
        } else if (Constant.EXT_CONF_DISMISS.equals(extType)) {//会议解散(系统消息)
            //ext_value 1
            if (listener != null) {
                listener.onConfDismiss(cmdEntity);
            }
        } else if (Constant.EXT_CONF_GLOBAL_MUTE.equals(extType)) {//全局静音授权
            //ext_value 1为授权，0为不授权
            if (listener != null) {
                listener.onConfGlobalMute(cmdEntity);
            }
        } else if (Constant.EXT_REALTIME.equals(extType) || Constant.EXT_MUTE_EVENT.equals(extType)) {//非业务消息类型
            if (listener != null) {
                listener.onCmdRawReceived(dataObject, cmdEntity);
            }
        } else {
            // Unknown types are logged and dropped without calling the listener.
            Logger.e(TAG, " parse extType = " + extType + " not support>error!", null);
        }
    }

    /**
     * code分割成list
     *
     * @param codeList 逗号分隔的code
     * @return code列表，codeList为空时返回null
     */
    private static List<String> splitCodeList(String codeList) {
        // Examples: "a,b" gives [a, b]; "a,,b" keeps an empty middle entry; "a,b," gives [a, b]
        // because split drops trailing empty strings. Null or empty input gives null.
        if (TextUtils.isEmpty(codeList)) {
            return null;
        }
        String[] codes = codeList.split(",");
        if (codes == null) {
            return null;
        }
        // Arrays.asList wraps the array, so the returned list has a fixed size.
        List<String> codeLists = Arrays.asList(codes);
        return codeLists;
    }
}
