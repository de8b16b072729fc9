/*
 * Turns one group member JSON object into a GroupMember with opt getters, so missing keys yield
 * defaults; GroupParser uses it for each entry of a group's frontMember array.
 */
package com.evtanix.imsdk.http.parse;

import com.evtanix.imsdk.msg.model.GroupMember;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberParse extends BaseParser<GroupMember> {
    public static final String RESULT_PARAM_KEY_USER_ID = "userId";
    /**
     * Keys are case-sensitive: members use "username" in lower case, unlike "userName" in
     * ContactParser.
     */
    public static final String RESULT_PARAM_KEY_USER_NAME = "username";
    public static final String RESULT_PARAM_KEY_AVATAR = "avatar";
    public static final String RESULT_PARAM_KEY_ROLE = "role";
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupMemberParse(String selfCode) {
        super(selfCode);
    }

    @Override
    public GroupMember parse(JSONObject jsonObj) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101032, new Class[]{JSONObject.class}, GroupMember.class);
        if (result.isSupported) {
            return (GroupMember) result.result;
        } else {
            GroupMember member = new GroupMember();
            member.setUserId(jsonObj.optString(RESULT_PARAM_KEY_USER_ID));
            member.setUserName(jsonObj.optString(RESULT_PARAM_KEY_USER_NAME));
            member.setUserAvatar(jsonObj.optString(RESULT_PARAM_KEY_AVATAR));
            // The integer role becomes the member's admin level, defaulting to 0 when absent or
            // not numeric.
            member.setAdminLevel(jsonObj.optInt(RESULT_PARAM_KEY_ROLE));

            return member;
        }
    }
}
