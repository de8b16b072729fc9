/*
 * Shared string keys and numeric codes for the cmd signalling messages. The builder writes these
 * keys and ext types into outgoing JSON, and the parser reads the same keys back and dispatches on
 * the ext type.
 */
package com.zendanex.sdk.im;

public class Constant {

    // ----ITEM----
    public static final int ITEM_0 = 0; //item:未开启共享屏幕和语音激励
    public static final int ITEM_1 = 1; //item:已开启共享屏幕但未开启语音激励
    public static final int ITEM_2 = 2; //item:未开启共享屏幕但开启了语音激励
    public static final int ITEM_3 = 3; //item:已开启共享屏幕和语音激励
    //----FLAG----
    public static final int FLAG_0 = 0; //flag:普通模式
    public static final int FLAG_1 = 1; //flag:语音激励模式

    //----LEVEL----
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    //----STATE----
    public static final int STATE_0 = 0;//state:没有状态
    public static final int STATE_1 = 1;//state:有奖状态

    //----OPTION----
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;

    //----KEY----
    public static final String KEY_ID = "id"; //发送者Peer id
    public static final String KEY_TYPE = "type";  //消息类型
    public static final String KEY_CONTENT = "content"; //消息内容
    public static final String KEY_SCODE = "scode";  //公司code
    public static final String KEY_SNAME = "sname";  //公司名
    public static final String KEY_UA = "ua";
    public static final String KEY_TIME = "time"; //time时间戳
    /**
     * CmdMessageSender stores the serialized command JSON under this key before handing it to
     * send.
     */
    public static final String KEY_SET_CONTENT = "setContent"; //发送消息的内容
    public static final String KEY_METHOD = "method"; //method：的值为固定的cmd
    public static final String KEY_PARAMS = "params"; //params："room":xxx,"rid":yyy(xxx为房间id，yyy为人id）

    /**
     * These are the keys inside params. ext nests the command object, which holds ext_type,
     * ext_value, scope, code_list and, for a host change, new_host_code.
     */
    public static final String KEY_ROOM = "room";
    public static final String KEY_RID = "rid";
    public static final String KEY_SID = "sid";
    public static final String KEY_EXT = "ext";
    public static final String KEY_EXT_TYPE = "ext_type";
    public static final String KEY_EXT_VALUE = "ext_value";
    public static final String KEY_SCOPE = "scope";
    /**
     * On the wire, code_list is a single comma-separated string, which the parser splits into a
     * list.
     */
    public static final String KEY_CODE_LIST = "code_list";
    public static final String KEY_NEW_HOST_CODE = "new_host_code";
    /**
     * Value written under method for every command message.
     */
    public static final String KEY_CMD = "cmd";

    //----EXT_TYPE----
    public static final String EXT_CONF_MUTE = "conf_mute";            //全员静音
    public static final String EXT_VIDEO_ENABLE = "video_enable";      //主持人开关指定会议室成员的摄像头
    public static final String EXT_HAND_UP = "hand_up";                //举手/取消举手
    public static final String EXT_LOCK_ROOM = "lock_room";            //锁定/解锁会议
    public static final String EXT_KICK_MEMBER = "kick_member";        //踢指定会议室成员如代码列表为“” 那么踢光所有人
    public static final String EXT_CHANGE_HOST = "change_host";        //切换会议室主持人
    public static final String EXT_SCREEN_SHARE = "screen_share";      //主持人禁用、开启指定会议室成员的屏幕共享功能
    public static final String EXT_CONF_DISMISS = "conf_dismiss";      //主持人解散、结束会议
    public static final String EXT_CONF_GLOBAL_MUTE = "conf_global_mute";  //主持人禁用或开启全局静音功能
    /**
     * realtime and mute-event have no dedicated callbacks; the parser hands them, with the full
     * data object, to onCmdRawReceived.
     */
    public static final String EXT_REALTIME = "realtime";  //非解析消息，做通用处理显示控制
    public static final String EXT_MUTE_EVENT = "mute-event";  //大型会议 主持人操作 参会方静音消息




    //----CODE----
    public static final int CODE_0 = 0;//会议室内所有成员（含主持人）都生效
    /**
     * Sent as the scope string. Builders that take no scope write CODE_0, screen share and video
     * enable always write 1, and the parser defaults to 0 when scope is missing or not a number.
     */
    public static final int CODE_1 = 1;//仅会议室内指定成员生效

}
