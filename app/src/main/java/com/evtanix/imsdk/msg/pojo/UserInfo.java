/*
 * Holds a user's identity and credentials for the IM SDK: id, display name, avatar URL, user type,
 * tokens, job number, email and mobile. toObject builds an instance from a JSON string and
 * toJsonStr writes one back, both using the KEY_ constants as field names. Optional fields are
 * written only when non-null and read only when present. The user id and user type are always
 * written and are required when reading. Both conversion methods let a Robust patch take over
 * through PatchProxy before their own bodies run.
 */
package com.evtanix.imsdk.msg.pojo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * UserInfo
 */
public class UserInfo implements Serializable{

    /**
     * 用户的关键变量
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_AVATAR = "userAvatar";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_USER_TOKEN = "token";
    public static final String KEY_USER_JOB_NO = "jobNum";
    public static final String KEY_USER_EMAIL = "email";
    public static final String KEY_USER_MOBILE = "mobile";
    public static final String KEY_USER_WEBSERVER_TOKEN = "webServerToken";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户类型
     */
    public static final class UserType{
        /**
         * 用户
         */
        public static final int USER_TYPE_CLIENT = 0;
        /**
         * 客户经理
         */
        public static final int USER_TYPE_MANAGER = 1;
    }

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the fields stay
     * compatible. Changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -8458361032666416527L;

    /**
     * Read from and written to JSON under the key userId, not userCid.
     */
    private String userCid;
    private String userName;
    private String userAvatar;
    /**
     * Stays USER_TYPE_CLIENT with the no-argument constructor until a setter or toObject
     * overwrites it.
     */
    private int userType = UserType.USER_TYPE_CLIENT;
    private String token;
    private String jobNum;
    private String email;
    private String mobile;
    private String webServerToken;



    /**
     * 建立一个IMCS客户端用户信息对象
     */
    public UserInfo() {

    }

    /**
     * Sets only the four basic fields; token, jobNum, email, mobile and webServerToken stay null
     * until their setters are called.
     */
    public UserInfo(String usercid, String username, String userAvatar, int userType) {
        this.userCid = usercid;
        this.userName = username;
        this.userAvatar = userAvatar;
        this.userType = userType;
    }

    // 从json解析
    public static UserInfo toObject(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 101683, new Class[]{String.class}, UserInfo.class);
        if (result.isSupported) {
            return (UserInfo) result.result;
        }
        // Null or empty text returns null without parsing.
        if(TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        UserInfo userInfo = null;
        try {
            JSONObject object = new JSONObject(jsonStr);
            userInfo = new UserInfo();
            // userId and userType are read with getString and getInt, so a missing key throws. In
            // that case null is returned, not the partly filled object.
            userInfo.setUserCid(object.getString(KEY_USER_ID));
            // Each optional key is checked with has first, so an absent key leaves its field null
            // instead of throwing.
            if(object.has(KEY_USER_NAME)) {
                userInfo.setUserName(object.getString(KEY_USER_NAME));
            }
            if(object.has(KEY_USER_AVATAR)) {
                userInfo.setUserAvatar(object.getString(KEY_USER_AVATAR));
            }
            // A missing userType, or one that cannot be read as an int, throws here and makes the
            // whole result null.
            userInfo.setUserType(object.getInt(KEY_USER_TYPE));
            if(object.has(KEY_USER_TOKEN)) {
                userInfo.setToken(object.getString(KEY_USER_TOKEN));
            }
            if(object.has(KEY_USER_JOB_NO)) {
                userInfo.setJobNum(object.getString(KEY_USER_JOB_NO));
            }
            if(object.has(KEY_USER_EMAIL)) {
                userInfo.setEmail(object.getString(KEY_USER_EMAIL));
            }
            if(object.has(KEY_USER_MOBILE)) {
                userInfo.setMobile(object.getString(KEY_USER_MOBILE));
            }
            if(object.has(KEY_USER_WEBSERVER_TOKEN)) {
                userInfo.setWebServerToken(object.getString(KEY_USER_WEBSERVER_TOKEN));
            }

        } catch (JSONException el) {
            el.printStackTrace();
            userInfo = null;
        }
        return userInfo;
    }
    /**
     * 获取用户IMCS ID
     *
     * @return 用户IMCS ID字符串
     */
    public String getUserCid() {
        return userCid;
    }

    public String getUserName() {
        return userName;
    }


    /**
     * 获取用户类型
     *
     * @return 用户类型,定义在UserType中
     */
    public int getUserType() {
        return userType;
    }

    /**
     * 设置ipImSdk 用户ID
     *
     * @param userCid ipImSdk 用户ID
     */
    public void setUserCid(String userCid) {
        this.userCid = userCid;
    }


    public void setUserName(String name) {
        this.userName = name;
    }


    /**
     * 设置用户类型
     *
     * @param type 用户类型
     */
    public void setUserType(int type) {
        this.userType = type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String toJsonStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101684, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // If userCid is null, Android's JSONObject.put with a null value removes the key.
            // toObject would then fail on getString and return null for this output.
            object.put(KEY_USER_ID, userCid);
            if(userName != null) {
                object.put(KEY_USER_NAME, userName);
            }
            if(userAvatar != null) {
                object.put(KEY_USER_AVATAR, userAvatar);
            }
            // Always written as a number, so the getInt that toObject requires succeeds on JSON
            // produced here.
            object.put(KEY_USER_TYPE, userType);
            if(token != null) {
                object.put(KEY_USER_TOKEN, token);
            }
            if(jobNum != null) {
                object.put(KEY_USER_JOB_NO, jobNum);
            }
            if(email != null) {
                object.put(KEY_USER_EMAIL, email);
            }
            if(mobile != null) {
                object.put(KEY_USER_MOBILE, mobile);
            }
            if(webServerToken != null) {
                object.put(KEY_USER_WEBSERVER_TOKEN, webServerToken);
            }
            return object.toString();
        } catch (JSONException el) {
            el.printStackTrace();
        }
        // Reached only if a put throws JSONException. The empty string returned here makes
        // toObject return null.
        return "";
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token
     *            the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getJobNum() {
        return jobNum;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWebServerToken() {
        return webServerToken;
    }

    public void setWebServerToken(String webServerToken) {
        this.webServerToken = webServerToken;
    }
}
