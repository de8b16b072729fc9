/*
 * Key and tag strings used to pass jump and share requests to another app. Each value is its
 * constant's name in lower case, for example TYPE_GO_TO_CHAT is "type_go_to_chat". The go_type
 * keys carry the request, and the type_ tags say which kind of jump or share it is.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 超级Call(和超级App通信，跳转，传值等使用)
 *
 */
public class SuperCallConstants {

    /**
     * 跳转类型 url 图片  type是5:拉超级App登入页面；type是6：拉超级App注册页面
     */
    public static final String GO_TYPE = "go_type";
    /**
     * Keys for the url and image payloads that go with a GO_TYPE value.
     */
    public static final String GO_TYPE_URL = "go_type_url";
    public static final String GO_TYPE_IMG = "go_type_img";

    /**
     * 跳转原因 type是1:  跳转到群聊;  type是2 ：进入聊天室;
     */
    public static final String GO_TYPE_GROUP_ID = "go_type_group_id";
    /**
     * The group type travels under its own key, separate from the group id.
     */
    public static final String GO_TYPE_GROUP_TYPE = "go_type_group_type";


    /**
     * type是4:加好友;
     */
    public static final String GO_TYPE_ADD_FRIEND = "go_type_add_friend";
    /**
     * The user id key that goes with the add-friend case.
     */
    public static final String GO_TYPE_USER_ID = "go_type_user_id";


    /**
     * 跳入群聊
     */
    public static final String TYPE_GO_TO_GROUP = "type_go_to_group";

    /**
     * 跳入聊天室
     */
    public static final String TYPE_GO_TO_CHATROOM = "type_go_to_chatroom";

    /**
     * 分享内容是文章或者是其它url链接
     */
    public static final String TYPE_SHARE_URL = "type_share_url";

    /**
     * 分享内容是图片
     */
    public static final String TYPE_SHARE_IMG = "type_share_img";

    /**
     * 跳转原生的动态
     */
    public static final String TYPE_GO_TO_ACTIVE = "type_go_to_active";
    /**
     * 跳转添加朋友
     */
    public static final String TYPE_GO_TO_ADD_FRIEND = "type_go_to_add_friend";
    /**
     * 跳转聊天
     */
    public static final String TYPE_GO_TO_CHAT = "type_go_to_chat";

}
