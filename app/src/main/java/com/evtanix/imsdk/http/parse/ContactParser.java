/*
 * Maps one contact JSON object onto a Contact, copying each listed key with optString, so absent
 * or non-string keys do not throw.
 */
package com.evtanix.imsdk.http.parse;

import com.evtanix.imsdk.msg.model.Contact;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser extends BaseParser<Contact> {

    /**
     * The user id is read from the key "code", not "userId" as in the other parsers.
     */
    public static final String RESULT_PARAM_KEY_USER_ID = "code";

    public static final String RESULT_PARAM_KEY_USER_NAME = "userName";

    public static final String RESULT_PARAM_KEY_ALIAS = "alias";

    public static final String RESULT_PARAM_KEY_GROUP_ID = "groupId";

    public static final String RESULT_PARAM_KEY_GROUP_NAME = "groupName";

    public static final String RESULT_PARAM_KEY_AVATAR = "avatar";

    public static final String RESULT_PARAM_KEY_EMAIL = "email";

    public static final String RESULT_PARAM_KEY_MOBILE = "mobile";

    public static final String RESULT_PARAM_KEY_JOB_NUM = "jobNum";

    public static ChangeQuickRedirect changeQuickRedirect;

    public ContactParser(String selfCode) {
        super(selfCode);
    }

    @Override
    public Contact parse(JSONObject jsonObj) throws JSONException {
        // Robust hot-patch hook; a supporting patch supplies the Contact and the mapping below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101031, new Class[]{JSONObject.class}, Contact.class);
        if (result.isSupported) {
            return (Contact) result.result;
        } else {
            Contact member = new Contact();
            member.setUserId(jsonObj.optString(RESULT_PARAM_KEY_USER_ID));
            member.setUserName(jsonObj.optString(RESULT_PARAM_KEY_USER_NAME));
            // The server's group fields land in the section fields, and further down alias lands
            // in the nickname, so renaming a key means checking both the constant and this
            // mapping.
            member.setSectionId(jsonObj.optString(RESULT_PARAM_KEY_GROUP_ID));
            member.setSectionName(jsonObj.optString(RESULT_PARAM_KEY_GROUP_NAME));
            member.setAvatar(jsonObj.optString(RESULT_PARAM_KEY_AVATAR));
            member.setMail(jsonObj.optString(RESULT_PARAM_KEY_EMAIL));
            member.setPhone(jsonObj.optString(RESULT_PARAM_KEY_MOBILE));
            member.setJobNum(jsonObj.optString(RESULT_PARAM_KEY_JOB_NUM));
            member.setNickName(jsonObj.optString(RESULT_PARAM_KEY_ALIAS));

            return member;
        }
    }
}
