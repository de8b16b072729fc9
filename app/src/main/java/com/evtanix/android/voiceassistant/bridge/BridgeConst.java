/*
 * Names the strings exchanged between web pages and native code. Messages arriving at
 * BridgeInterface carry an operation and a content object; the content's type and data fields pick
 * the sub-action, and events pushed back to the page use names such as refreshSetting or
 * initComeFrom. Package-private constants serve only the bridge package, while public ones are
 * visible to other packages.
 */
package com.evtanix.android.voiceassistant.bridge;

public class BridgeConst {

    public static final String NATIVE_POST_FLAG = "nativePostFlag";

    public static final String OTHER_BACK = "otherBack";
    //      刷新设置
    static final String REFRESH_SETTING = "refreshSetting";
    //      直接提问
    static final String APP_QUESTION = "appQuestion";
    /**
     * Value of input_type in the appQuestion pushes made by handleJump.
     */
    static final String MESSAGE_SENDING_TYPE_CLICK = "MESSAGE_SENDING_TYPE_CLICK";
    //      滚动页面
    public static final String SCROLL_TO = "scrollTo";
    //      获取App状态内容
    public static final String CURRENT_APP_STATE = "currentAppState";

    /**
     * operation and content are the two fields hasRequiredFields requires on every incoming
     * message.
     */
    public static final String OPERATION = "operation";
    public static final String CONTENT = "content";
    /**
     * type selects the sub-action inside content, and data nests its payload.
     */
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Operation answered by pushing initComeFrom registration data to the reporting page.
     */
    static final String PAGE_LOADED = "pageLoaded";
    //      本地存储相关
    static final String SUB_PAGE_LOADED = "subPageLoaded";
    /**
     * Operation whose content holds type read or save, plus key and value.
     */
    static final String NATIVE_STORAGE = "nativeStorage";
    static final String KEY = "key";
    static final String VALUE = "value";
    static final String READ = "read";
    static final String SAVE = "save";

    // 跳转事件
    static final String JUMP = "jump";
    // 更新顶部机器人名称
    static final String UPDATE_TOP_ROBOT_NAME = "updateTopRobotName";
    public static final String VA_SUB_PAGE = "VASubPage";
    /**
     * The only content type for which the jump operation is handled natively.
     */
    static final String SUB_WEB_VIEW_BACK = "subWebViewBack";
    public static final String SUB_VIEW_URL = "subViewUrl";
    public static final String SHOW_STATUS_BAR = "showStatusBar";
    public static final String STATUS_BAR_COLOR = "statusBarColor";

    // postmessage事件
    static final String WEBVIEW_POST_FLAG = "webviewPostFlag";
    //      返回上一级事件
    static final String GO_BACK = "goBack";
    //      Toast 事件
    static final String TOAST = "toast";
    static final String TEXT = "text";
    /**
     * Operation that switches to page 1 and may post a question, through handleJump.
     */
    static final String GO_BACK_VOICE_AND_QUERY = "goBackVoiceAndQuery";
//        NATIVE ACTION

    /**
     * http请求
     */
    static final String NATIVE_REQUEST = "nativeRequest";
    /**
     * 初始化主页面参数
     */
    static final String INIT_COME_FROM = "initComeFrom";
    /**
     * 初始化二级页面参数
     */
    static final String INIT_SUB_VIEW_COME_FROM = "initSubViewComeFrom";
}
