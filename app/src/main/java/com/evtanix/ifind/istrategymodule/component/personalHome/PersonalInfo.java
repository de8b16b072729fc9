/*
 * Holds one user's profile: id, avatar URL, nickname, description, URL and a sex code.
 * parseResponse reads the server envelope and, when errno is "0", passes its "data" text to
 * parseData, which fills the fields; otherwise it shows the "error" text as a toast. Setters let
 * callers fill or override each field directly, and url is set only that way.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    //性别常量
    private static final int SEX_FEMALE = 0;
    private static final int SEX_MALE = 1;
    private static final int SEX_UNSPECIFIED = 2; //未指定的
    private static final int SEX_NONE = -1;
    private static final String LOG_TAG = "PersonData";

    //用户的头像地址
    private String avatarUrl;
    private String uid;
    private String description;
    private String nickName;
    private String url;
    /**
     * Holds one of the SEX_ codes or whatever integer parseData reads.
     */
    private int sex;



    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }



    /**
     * Empty or null text is ignored. A missing errno, or a missing error key on failure, makes
     * getString throw, and the catch prints the trace and leaves the fields unchanged. A data
     * value that is not a string is passed on in its string form.
     */
    public void parseResponse(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 67401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //解析获取到的人物信息数据
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject resultObj = new JSONObject(result);
            if (resultObj.getString("errno").equals("0")) {
                String data = resultObj.optString("data");
                parseData(data);
            } else {
                String msg = resultObj.getString("error");
                ToastUtil.showTextToastOnMain(PublicInterface.getContext(), msg, 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the JSONObject constructor can throw here, since the opt and isNull calls return
     * defaults instead. On malformed text every field keeps its previous value and the failure is
     * logged.
     */
    public void parseData(String resultJsonString) {
        if (PatchProxy.proxy(new Object[]{resultJsonString}, this, changeQuickRedirect, false, 67402, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultJsonString);
            this.uid = jsonObject.optString("");
            this.avatarUrl = jsonObject.optString("");
            this.nickName = jsonObject.optString("");
            this.description = jsonObject.optString("");
            if(jsonObject.isNull("")){
                this.sex = SEX_UNSPECIFIED;
            }else {
                this.sex = jsonObject.optInt("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "parse error");
        }
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
