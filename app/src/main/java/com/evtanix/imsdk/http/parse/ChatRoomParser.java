/*
 * Builds a ChatRoom from one JSON object. Scalar room fields are read with opt getters, so missing
 * keys give defaults instead of errors, and an optional adminList array becomes the member list.
 * Only a malformed adminList (not an array, or an element that is not an object) makes parsing
 * throw JSONException.
 */
package com.evtanix.imsdk.http.parse;

import com.evtanix.imsdk.msg.model.ChatRoom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomParser extends BaseParser<ChatRoom> {
    public static final String RESULT_PARAM_KEY_ROOM_ID = "roomId";
    // 群头像
    public static final String RESULT_PARAM_KEY_CHAT_ROOM_AVATAR = "chatroomAvatar";
    // 群名称
    public static final String RESULT_PARAM_KEY_NAME = "chatroomName";
    // 禁言设置
    public static final String RESULT_PARAM_KEY_MUTE = "mute";
    // 离线数
    public static final String RESULT_PARAM_KEY_OFFLINE_NUM = "offlineNum";
    // 管理员列表
    public static final String RESULT_PARAM_KEY_ADMINLIST = "adminList";
    // 角色
    public static final String RESULT_PARAM_KEY_ROLE = "role";
    // 用户Id
    public static final String RESULT_PARAM_KEY_USERID = "userId";
    // 用户角色
    public static final String RESULT_PARAM_KEY_SELFROLE = "selfRole";
    // 用户禁言设置
    public static final String RESULT_PARAM_KEY_SELFMUTE = "selfIsMute";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatRoomParser(String selfCode) {
        super(selfCode);
    }

    @Override
    public ChatRoom parse(JSONObject jsonObj) throws JSONException {
        // Robust hot-patch hook: when a loaded patch supports this method, its result is returned
        // and the parsing below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101030, new Class[]{JSONObject.class}, ChatRoom.class);
        if (result.isSupported) {
            return (ChatRoom) result.result;
        } else {
            ChatRoom chatRoom = new ChatRoom();
            chatRoom.setRoomId(jsonObj.optString(RESULT_PARAM_KEY_ROOM_ID));
            chatRoom.setChatroomAvatar(jsonObj.optString(RESULT_PARAM_KEY_CHAT_ROOM_AVATAR));
            chatRoom.setChatroomName(jsonObj.optString(RESULT_PARAM_KEY_NAME));
            chatRoom.setMute(jsonObj.optInt(RESULT_PARAM_KEY_MUTE));
            chatRoom.setOfflineNum(jsonObj.optInt(RESULT_PARAM_KEY_OFFLINE_NUM));

            // The has check matters because getJSONArray throws when the key is absent; with it, a
            // response without adminList leaves the member list unset here.
            if (jsonObj.has(RESULT_PARAM_KEY_ADMINLIST)) {
                JSONArray jsonArray = jsonObj.getJSONArray(RESULT_PARAM_KEY_ADMINLIST);
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    JSONObject jsonItem = null;
                    List<ChatRoom.ChatRoomMember> chatRoomMembers = new ArrayList<>();
                    ChatRoom.ChatRoomMember chatRoomMember = null;
                    for (int i = 0; i < len; i++) {
                        chatRoomMember = new ChatRoom.ChatRoomMember();
                        // getJSONObject throws if any element is not an object, so one bad entry
                        // aborts the whole parse rather than being skipped.
                        jsonItem = jsonArray.getJSONObject(i);
                        // Each member takes its roomId from its own item, not from the room id
                        // read above; for example {"userId":"u1","role":2} gives a member with
                        // userId u1, role 2 and a default roomId.
                        chatRoomMember.setRoomId(jsonItem.optString(RESULT_PARAM_KEY_ROOM_ID));
                        chatRoomMember.setUserId(jsonItem.optString(RESULT_PARAM_KEY_USERID));
                        chatRoomMember.setRole(jsonItem.optInt(RESULT_PARAM_KEY_ROLE));

                        chatRoomMembers.add(chatRoomMember);
                    }
                    chatRoom.setmCharRoomMemberList(chatRoomMembers);
                }
            }

            // The caller's own role and mute flag sit at the top level, not inside adminList, and
            // default to 0 when absent.
            chatRoom.setSelfRole(jsonObj.optInt(RESULT_PARAM_KEY_SELFROLE));
            chatRoom.setSelfIsMute(jsonObj.optInt(RESULT_PARAM_KEY_SELFMUTE));

            return chatRoom;
        }
    }
}
