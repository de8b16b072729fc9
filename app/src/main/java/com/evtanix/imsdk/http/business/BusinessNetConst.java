/*
 * Holds the string constants used by the business HTTP code: JSON key names written into request
 * bodies, key names read from response bodies, and endpoint paths. BaseRequest writes the
 * userAgent, lang, version, appName, appId, brandModel, OSVersion, ext, operator and operatorName
 * keys through these constants. BusinessOnHttpListener reads the same code, msg and payload names
 * directly as string literals rather than through this class. Most of the URL constants are
 * relative paths that begin with a slash; one holds a full http URL with its own host and port
 * instead.
 */
package com.evtanix.imsdk.http.business;

/**
 * 功能：业务上用到的参数及路径
 */
public class BusinessNetConst {

    //----------------下面是请求相关参数定义-------------------
    //请求参数返回相关接口
    public static final String REQUEST_PARAM_KEY_UA = "userAgent";
    /**
     * BaseRequest fills this key from AppInfoUtils.getPhoneLanguage.
     */
    public static final String REQUEST_PARAM_KEY_LANG = "lang";
    /**
     * BaseRequest fills this key with the app version name; it does not use
     * REQUEST_PARAM_KEY_APPVERSION.
     */
    public static final String REQUEST_PARAM_KEY_VERSION = "version";
    public static final String REQUEST_PARAM_KEY_USER_ID = "userId";
    public static final String REQUEST_PARAM_KEY_APPNAME = "appName";
    public static final String REQUEST_PARAM_KEY_APPVERSION = "appVersion";
    /**
     * This is the same string as REQUEST_PARAM_KEY_BRAND_MODEL, so either constant addresses the
     * same JSON field; BaseRequest writes through the latter.
     */
    public static final String REQUEST_PARAM_KEY_BRANDMODEL = "brandModel";
    /**
     * Differs in case from REQUEST_PARAM_KEY_OS_VERSION ("OSVersion"), which is the key
     * BaseRequest writes; JSON keys are case-sensitive, so the two constants name different
     * fields.
     */
    public static final String REQUEST_PARAM_KEY_OSVERSION = "osVersion";
    public static final String REQUEST_PARAM_KEY_PLATFORM = "platform";
    /**
     * BaseRequest fills this key from HXIMConfigure.get().getAppId().
     */
    public static final String REQUEST_PARAM_KEY_APPID = "appId";
    /**
     * BaseRequest fills this key from HXIMConfigure's app ext value, and Gson serializes whatever
     * object that returns.
     */
    public static final String REQUEST_PARAM_KEY_EXT = "ext";
    public static final String REQUEST_PARAM_KEY_CODE = "code";
    /**
     * Writes "username" with a lowercase n, while RESULT_PARAM_KEY_USER_NAME reads "userName", so
     * the request and response spellings differ.
     */
    public static final String REQUEST_PARAM_KEY_USER_NAME = "username";
    public static final String REQUEST_PARAM_KEY_PASSWORD = "password";
    public static final String REQUEST_PARAM_KEY_SYS_NO = "sysNo";
    /**
     * Shares its string with RESULT_PARAM_KEY_TIME, so requests and responses use the same field
     * name for the timestamp.
     */
    public static final String REQUEST_PARAM_KEY_TIME = "originTimestamp";
    /**
     * BaseRequest puts the cached user's cid here; addBasicParam skips the key when the cid is
     * empty.
     */
    public static final String REQUEST_PARAM_KEY_OPERATOR = "operator";
    /**
     * BaseRequest puts the cached user's user name here, under the same empty-value rule as the
     * operator key.
     */
    public static final String REQUEST_PARAM_KEY_OPERATORNAME = "operatorName";
    public static final String REQUEST_PARAM_KEY_ACCOUNT = "account";
    public static final String REQUEST_PARAM_KEY_BRAND_MODEL = "brandModel";
    public static final String REQUEST_PARAM_KEY_OS_VERSION = "OSVersion";
    public static final String REQUEST_PARAM_KEY_CID = "cid";
    public static final String REQUEST_PARAM_KEY_GROUP_NAME = "groupName";
    public static final String REQUEST_PARAM_KEY_GROUP_AVATAR = "groupAvatar";
    public static final String REQUEST_PARAM_KEY_GROUP_ID = "groupId";
    public static final String REQUEST_PARAM_KEY_GROUP_MEMBERS = "memberCodes";
    public static final String REQUEST_PARAM_KEY_MEMBERS = "memberList";
    public static final String REQUEST_PARAM_KEY_TARGET_ID = "targetId";
    public static final String REQUEST_PARAM_KEY_TARGET_NAME = "targetName";
    public static final String REQUEST_PARAM_KEY_TYPE = "type";
    public static final String REQUEST_PARAM_KEY_DEVICE_TOKEN = "deviceToken";
    /**
     * This is the same string as REQUEST_PARAM_KEY_DEVICE_TOKEN, so both constants write the same
     * JSON field.
     */
    public static final String REQUEST_PARAM_KEY_DEVICE_TOKEN2 = "deviceToken";
    public static final String REQUEST_PARAM_KEY_ROOM_ID = "roomId";
    public static final String REQUEST_PARAM_KEY_SEQUENCEKEY = "sequenceKey";
    public static final String REQUEST_PARAM_KEY_SEQUENCETIME = "sequenceTime";
    public static final String REQUEST_PARAM_KEY_TARGET_MSG_ID = "msgId";
    //拉取离线消息时，要排除接收该系统通知的群组ID
    public static final String REQUEST_PARAM_KEY_EXCLUDE_GROUP_ID = "excludeGroupId";
    //拉取互动通知消息时，只拉取接收该系统通知的群组ID
    public static final String REQUEST_PARAM_KEY_INCLUDE_GROUP_ID = "includeGroupId";
    //推送接收方式
    public static final String REQUEST_PARAM_KEY_PUSH_TYPE = "pushType";


    //----------------下面是返回相关参数定义-------------------

    //返回参数相关接口
    public static final String RESULT_PARAM_KEY_MSG_NUM = "msgSum";
    public static final String RESULT_PARAM_KEY_MSGLIST = "msgList";
    /**
     * This is separate from RESULT_PARAM_KEY_CODE; BusinessOnHttpListener decides success from the
     * code field, not from this one.
     */
    public static final String RESULT_PARAM_KEY_ERROR_CODE = "errorCode";
    public static final String RESULT_PARAM_KEY_ERROR_MSG = "errorMsg";
    /**
     * Name of the field that BusinessOnHttpListener hands to onPayloadSuccess when the code is 0.
     */
    public static final String RESULT_PARAM_KEY_PAYLOAD = "payload";
    /**
     * Matches the msg field that BusinessOnHttpListener passes to onServerError when the code is
     * non-zero.
     */
    public static final String RESULT_PARAM_KEY_MESSAGE = "msg";
    public static final String RESULT_PARAM_KEY_CODE = "code";
    public static final String RESULT_PARAM_KEY_TIME = "originTimestamp";
    public static final String RESULT_PARAM_KEY_SEQUENCETIME = "sequenceTime";
    public static final String RESULT_PARAM_KEY_SEQUENCEKEY = "sequenceKey";
    /**
     * These offline-message paths sit among the response keys, but like the request paths below,
     * they are relative paths that begin with a slash.
     */
    public static final String REQUEST_OFFLINE_CHAT_ROOM_MSG_URL = "/hxim-service/sdk/offline-message/get-chatroom-data";
    public static final String REQUEST_OFFLINE_MSG_URL = "/hxim-service/sdk/offline-message/getData";
    //获取具体某一个群的聊天记录
    public static final String REQUEST_ONE_GROUP_OFFLINE_MSG_URL = "/hxim-service/sdk/offline-message/getGroupData";
    public static final String RESULT_PARAM_KEY_MANAGER_LIST = "accountFinancialManagers";
    public static final String RESULT_PARAM_KEY_BRANCH_NAME = "branchName";
    public static final String RESULT_PARAM_KEY_BRANCH_NO = "branchNo";
    public static final String RESULT_PARAM_KEY_BROKEN_ID = "brokerCode";
    public static final String RESULT_PARAM_KEY_BROKEN_NAME = "brokerName";
    public static final String RESULT_PARAM_KEY_ZSBH = "zsbh";
    public static final String RESULT_PARAM_KEY_JOB_NO = "jobNum";
    public static final String RESULT_PARAM_KEY_CONTACT_LIST = "userList";
    public static final String RESULT_PARAM_KEY_USER_LOGIN_INFO = "userLoginVo";
    public static final String RESULT_PARAM_KEY_MOBILE = "mobile";
    public static final String RESULT_PARAM_KEY_EMAIL = "email";
    public static final String RESULT_PARAM_KEY_BRANCH_AVATAR = "avatar";
    public static final String RESULT_PARAM_KEY_USER_NAME = "userName";
    public static final String RESULT_PARAM_KEY_TOKEN = "token";


    //----------------下面是请求路径定义-------------------

    public static final String REQUEST_GET_TIME_URL = "/hxim-service/sdk/getTimestamp";
    public static final String REQUEST_WITH_DRAW_URL = "/hxim-service/sdk/withdraw/single";
    /**
     * Unlike the other paths, this is an absolute http URL with its own host and port.
     */
    public static final String REQUEST_MANAGER_LIST_URL = "http://203.0.113.10:8000/api/v2/account/employee/getBrokerRelation";
    public static final String REQUEST_TOKEN_URL = "/hxim-service/sdk/auth/login";
    /**
     * This path and the two after it use the hxim-api prefix, while the other relative paths here
     * use hxim-service.
     */
    public static final String REQUEST_REGISTER_DEVICE_URL = "/hxim-api/app/user/registerDevice";
    public static final String REQUEST_LOGIN_URL = "/hxim-api/app/login";
    public static final String REQUEST_CONTACTS_LIST_URL = "/hxim-api/app/contact/list";
    public static final String REQUEST_GET_GROUP_INFO_URL = "/hxim-service/sdk/group/info";
    public static final String REQUEST_GET_GROUP_MEMBER_LIST_URL = "/hxim-service/sdk/group/memberList";
    //拉取公开群列表
    public static final String REQUEST_GET_PUBLIC_GROUP_LIST_URL = "/hxim-service/sdk/group/listPublic";
    public static final String REQUEST_MODIFY_GROUP_MEMBER_NAME_URL = "/hxim-service/sdk/group/updateMemberName";
    public static final String REQUEST_CREATE_GROUP_URL = "/hxim-service/sdk/group/create";
    public static final String REQUEST_ADD_GROUP_MEMBER_URL = "/hxim-service/sdk/group/add";
    public static final String REQUEST_LEAVE_GROUP_URL = "/hxim-service/sdk/group/quit";
    public static final String REQUEST_MODIFY_GROUP_INFO_URL = "/hxim-service/sdk/group/update";
    public static final String REQUEST_KICK_GROUP_MEMBER_URL = "/hxim-service/sdk/group/kick";
    public static final String REQUEST_DISMISS_GROUP_URL = "/hxim-service/sdk/group/dismiss";
    //获取群列表
    public static final String REQUEST_GET_GROUP_LIST_URL = "/hxim-service/sdk/group/groupList";
    //进入聊天室，退出聊天室接口
    public static final String REQUEST_JOIN_CHAT_ROOM_URL = "/hxim-service/sdk/chatroom/join";
    public static final String REQUEST_EXIT_CHAT_ROOM_URL = "/hxim-service/sdk/chatroom/quit";
    public static final String REQUEST_UPLOAD_PUSH_TOKEN_URL = "/hxim-service/sdk/user/device-token/upload";
    //加入企业群
    public static final String REQUEST_ENTRY_GROUP_URL = "/hxim-service/sdk/group/joinPublic";
    //查询聊天室列表
    public static final String REQUEST_CHAT_ROOM_LIST = "/hxim-service/sdk/chatroom/list";
    //文件上传
    public static final String REQUEST_UPLOAD_FILE_URL = "/hxim-service/sdk/file/singleUpload";

}
