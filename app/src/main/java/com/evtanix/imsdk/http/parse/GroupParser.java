/*
 * Builds a Group from a group JSON object and, separately, a member list from its frontMember
 * array. parse copies known keys into the Group and removes each one from the passed object, so
 * whatever is left is kept as the group's extension data. The caller's JSONObject is therefore
 * changed in place.
 */
package com.evtanix.imsdk.http.parse;

import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.GroupMember;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends BaseParser<Group> {

    public static final String RESULT_PARAM_KEY_GROUP_ID = "groupId";

    public static final String RESULT_PARAM_KEY_GROUP_NAME = "groupName";

    public static final String RESULT_PARAM_KEY_IS_PUBLIC = "isPublic";

    public static final String RESULT_PARAM_KEY_GROUP_AVATAR = "groupAvatar";

    public static final String RESULT_PARAM_KEY_ROLE = "role";

    public static final String RESULT_PARAM_KEY_COUNT = "count";

    public static final String RESULT_PARAM_KEY_GROUP_MEMBER = "frontMember";

    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupParser(String selfCode) {
        super(selfCode);
    }

    /**
     * Returns null for a null object, but throws JSONException when frontMember is missing or not
     * an array; each element is parsed by a GroupMemberParse, in array order.
     */
    public List<GroupMember> parseGroupMember(JSONObject jsonObj) throws JSONException{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101034, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (jsonObj == null) {
            return null;
        }

        JSONArray jsonArray = jsonObj.getJSONArray(RESULT_PARAM_KEY_GROUP_MEMBER);
        if(jsonArray == null) {
            return null;
        }

        // A fresh member parser per call; member parsing does not use its self code.
        GroupMemberParse groupMemberParse = new GroupMemberParse("");
        int len = jsonArray.length();
        JSONObject jsonItem = null;
        List<GroupMember> groupList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            jsonItem = jsonArray.getJSONObject(i);
            GroupMember item = groupMemberParse.parse(jsonItem);
            groupList.add(item);
        }

        return groupList;
    }

    @Override
    public Group parse(JSONObject jsonObj) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101033, new Class[]{JSONObject.class}, Group.class);
        if (result.isSupported) {
            return (Group) result.result;
        } else {
            Group group = new Group();
            group.setGroupId(jsonObj.optString(RESULT_PARAM_KEY_GROUP_ID));
            // Removing each key after reading it keeps known fields out of the extension data; for
            // {"groupId":"g1","groupName":"A","note":"x"} the ext becomes {"note":"x"}.
            jsonObj.remove(RESULT_PARAM_KEY_GROUP_ID);

            group.setGroupName(jsonObj.optString(RESULT_PARAM_KEY_GROUP_NAME));
            jsonObj.remove(RESULT_PARAM_KEY_GROUP_NAME);

            group.setGroupAvatar(jsonObj.optString(RESULT_PARAM_KEY_GROUP_AVATAR));
            jsonObj.remove(RESULT_PARAM_KEY_GROUP_AVATAR);

            group.setAdminLevel(jsonObj.optInt(RESULT_PARAM_KEY_ROLE));
            jsonObj.remove(RESULT_PARAM_KEY_ROLE);

            group.setMemberCount(jsonObj.optInt(RESULT_PARAM_KEY_COUNT));
            jsonObj.remove(RESULT_PARAM_KEY_COUNT);

            // isPublic is read as an int into the group type.
            group.setgType(jsonObj.optInt(RESULT_PARAM_KEY_IS_PUBLIC));
            jsonObj.remove(RESULT_PARAM_KEY_IS_PUBLIC);

            // frontMember is not removed, so it stays in the extension data, and parseGroupMember
            // can still read it from the same object after parse.
            group.setmExtJson(jsonObj);
            group.setExt(jsonObj.toString());

            return group;
        }
    }
}
