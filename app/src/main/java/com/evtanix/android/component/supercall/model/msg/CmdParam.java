/*
 * Defines the string vocabulary and data holder for command messages. A command carries a
 * command_type, a notification naming the event, and a free-form param map with the event details.
 * The same JSON key names feed both Gson's SerializedName and Moshi's Json annotations, so either
 * library maps the object the same way. IMCmdPayload turns an instance into message extension JSON
 * through Gson. Readers fetch single entries with getParamByKey, which also works when no map is
 * present.
 */
package com.evtanix.android.component.supercall.model.msg;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.util.Map;

@KeepNotProguard
public class CmdParam {

    /**
     * Each constant is a literal wire value. Renaming a constant is harmless, but changing its
     * string changes what is sent or matched.
     */
    public static final String TYPE_CMD_MESSAGE = "message_cmd";//消息类型
    public static final String TYPE_CMD_GROUP = "group_cmd";//群类型
    public static final String TYPE_CMD_ROAD_SHOW = "roadshow_cmd";//路演里程碑
    public static final String TYPE_CMD_USER = "user_cmd";//用户类型
    public static final String TYPE_CMD_FRIEND = "friend_cmd";//新增好友类型


    public static final String TYPE_NOTIFY_MEMBER_IN = "member_in";//成员加入群
    public static final String TYPE_NOTIFY_MEMBER_OUT = "member_out";//成员退出群
    public static final String TYPE_NOTIFY_ANNOUNCEMENT_CHANGED = "announcement_changed";//群公告修改
    public static final String TYPE_NOTIFY_LEVEL_CHANGED = "member_level_changed";//群等级变更
    public static final String TYPE_NOTIFY_AVATAR_CHANGED = "avatar_changed";//群头像修改
    public static final String TYPE_NOTIFY_NAME_CHANGED = "name_changed";//群名称修改
    public static final String TYPE_NOTIFY_APPLY = "apply";//审核类型群通知
    public static final String TYPE_NOTIFY_DISMISS = "dismiss";//群解散
    public static final String TYPE_NOTIFY_FORBID = "talk_forbid_changed";//群聊天
    public static final String TYPE_NOTIFY_CONCENT = "concent";//集团&券商推荐
    /**
     * Shares its description with TYPE_NOTIFY_DEL_MSG, but the two are different wire values,
     * delete and recall, and cannot be swapped.
     */
    public static final String TYPE_NOTIFY_DEL = "delete";//删除消息
    public static final String TYPE_NOTIFY_CREATE = "create";//解散后再次创建
    public static final String TYPE_NOTIFY_SHARE_MSG = "share";     //消息分享
    public static final String TYPE_NOTIFY_JB_CHANGE = "jb_change";         //集团设置的类型改变通知
    public static final String TYPE_NOTIFY_SELF_DEAL_BURN_SET = "self_deal_burn_set";   //自己发起的阅后即焚设置改变
    public static final String TYPE_NOTIFY_DEL_MSG = "recall";              //删除消息





    /**
     * JSON key names used by both the Gson and Moshi annotations below, so the two libraries read
     * and write identical keys.
     */
    public static final String PARAM_COMMAND_TYPE = "command_type";
    public static final String PARAM_NOTIFY = "notification";
    public static final String PARAM_PARAM = "param";

    /**
     * Hook passed to PatchProxy.proxy; a patch registered here can take over getParamByKey.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(PARAM_COMMAND_TYPE)
    @Json(name = PARAM_COMMAND_TYPE)
    private String command_type;//请求类型

    @SerializedName(PARAM_NOTIFY)
    @Json(name = PARAM_NOTIFY)
    private String notification;//消息类型

    /**
     * Raw map whose value types come from the JSON parser. With default Gson or Moshi settings, a
     * JSON number arrives as a Double.
     */
    @SerializedName(PARAM_PARAM)
    @Json(name = PARAM_PARAM)
    private Map param;//参数

    public String getCommand_type() {
        return command_type;
    }

    public String getNotification() {
        return notification;
    }

    public Map getParam() {
        return param;
    }

    /**
     * Returns null when no param map was deserialized, when the key is absent, and when its value
     * is null, so callers cannot tell these cases apart. For example, a stored 3 reads back as 3.0
     * under default parser settings.
     */
    public Object getParamByKey(String key) {
        // PatchProxy.proxy lets a patch supply the result; only when it reports isSupported is
        // that value returned and the body skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 35197, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (param != null) {
            return param.get(key);
        }
        return null;
    }

    public void setCommand_type(String command_type) {
        this.command_type = command_type;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setParam(Map param) {
        this.param = param;
    }

    public static final String TYPE_NOTIFY_MSG_ROAD_START = "roadshow_start";//路演开始时间
    /**
     * Spelled with an upper-case S, unlike the neighbouring roadshow values, and must be kept
     * exactly as written.
     */
    public static final String TYPE_NOTIFY_MSG_ROAD_OVER = "roadShow_over";//路演结束时间
    public static final String TYPE_NOTIFY_MSG_ROAD_30_START = "roadshow_30_start";//路演将在30分钟后开始时间
    public static final String TYPE_NOTIFY_MSG_THUMB_UP = "thumb_up";// 点赞
    public static final String TYPE_NOTIFY_MSG_PPT = "ppt";// ppt 翻页
    public static final String TYPE_NOTIFY_MSG_AIR = "on_the_air";//上麦状态
    public static final String TYPE_NOTIFY_MSG_SCREENSHOT = "screenshot_receipt";// 截图回执

    //<手机号-机构> 上麦状态
    public static final int ACTION_AIR_FLOWING = 1;//加入
    public static final int ACTION_AIR_CLOSE_BY_GUEST = 2;//正常下麦,客户点击结束发言。状态是正在发言中
    public static final int ACTION_AIR_CLOSE_BY_HOST = 3;//正常下麦,看会人抢权,状态是正在发言中
    public static final int ACTION_AIR_CLOSE_BY_OTHER = 4;//正常下麦,设置管理或者投票需要上麦,状态是排队的状态时
    public static final int ACTION_AIR_FORCE = 5;//是强制下麦,手机端不做处理


    //<圈子快讯阅读收发；语音消息未读读取>
    public static final String TYPE_NOTIFY_SNAP_MSG_READ = "snap_msg_read";

}
