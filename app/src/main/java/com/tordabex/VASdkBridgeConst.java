/*
 * String constants shared by the bridge between the voice assistant page and native code:
 * operation names, setting sub-types and JSON key names. VASdkManager.dispatchMessage and
 * handleSettingChange compare incoming values against these with exact, case-sensitive string
 * equality. Any change to a value must therefore be matched by the page.
 */
package com.tordabex;

/**
 * 听悟sdk Action 常量
 */
public class VASdkBridgeConst {
    /**
     * dispatchMessage answers this operation by clearing the bridge image cache.
     */
    public static final String UPLOAD_IMG = "uploadImg";//上传图片
    public static final String SHARE_URL = "shareUrl";//分享下载链接
    /**
     * The only operation whose handler produces a non-empty return value (the queried stock
     * state).
     */
    public static final String SMART_ORDER = "smartOrder";
    public static final String IS_SELF_CODE = "isSelfCode";
    public static final String IS_USER_TEMP = "isUserTemp";
    public static final String SELF_STOCK_ACTION = "selfStockAction";
    public static final String SELF_STOCK_ACTION_RESULT = "selfStockActionResult";
    public static final String LIST_HEXIN_CODES = "list_hexinCodes";
    public static final String ACTION_RESULT = "actionResult";
    public static final String ADD_STOCKS = "addStocks";
    public static final String REMOVE_STOCKS = "removeStocks";
    /**
     * The handler receives the whole raw message as a string, not the parsed content.
     */
    public static final String DOWNLOAD_FILE_OPEN = "downloadFileOpen";
    public static final String DOWNLOAD_FILE_OPEN_RESULT = "downloadFileOpenResult";

    /**
     * Key names inside a bridge message.
     */
    public static final String TYPE_KEY = "type";
    public static final String DATA_KEY = "data";
    public static final String PARAMS_KEY = "params";

    /**
     * The "halfVoiceAssist" sub-type of this operation starts the half-screen robot with the
     * message's query.
     */
    public static final String WEBVIEW_POST_FLAG = "webviewPostFlag";

    /**
     * Its sub-type is voiceSetting or switchSetting, handled in VASdkManager.handleSettingChange.
     */
    public static final String VOICE_CONFIG_SETTING_ACTION = "voiceConfigSettingAction";//配置修改
    /**
     * Merged into the stored speech settings.
     */
    public static final String VOICE_SETTING = "voiceSetting";//语音设置
    /**
     * Carries the muted and shakeable switches.
     */
    public static final String SWITCH_SETTING = "switchSetting";


    public static final String SWITCH_TO_IWENCAI="switchToIWenCai";//语音回复切至iwencai
    public static final String VOICE = "voice";

    /**
     * Shows the recording popup, requesting permission through SpeechModule.
     */
    public static final String START_RECOGNIZE = "startRecognize";//开始录音

    /**
     * Handled by SpeechModule.handleRecognizeMessage.
     */
    public static final String AI_FIND_VOICE_RECOGNIZE = "AiFinDVoiceRecognize";//语音识别
    public static final String AI_FIND_VOICE_RECOGNIZE_START_UP = "AiFinDVoiceRecognizeStartUp";//拉起录音
    public static final String AI_FIND_VOICE_RECOGNIZE_RESULT = "AiFinDVoiceRecognizeResult";//语音结果识别
    public static final String AI_FIND_VOICE_RECOGNIZE_MICRO_PERMISSION = "AiFinDVoiceRecognizeMicroPermission";//录音权限

    /**
     * The nickname is written to shared preferences.
     */
    public static final String SAVE_NICKNAME = "saveNickname";//保存昵称

    /**
     * Content is forwarded to BridgeActions.dispatchContent.
     */
    public static final String JUMP = "jump";

    public static final String BROWSER = "browser";
    public static final String PAGE = "page";
    public static final String COMMAND = "command";
    public static final String LOGIN = "login";

    public static final String IJIJIN_CLIENT = "ijijinClient";
    public static final String OPEN_BOOK_MARK = "OpenBookMark";

    public static final String CLOSE_HALF_SCREEN = "closeHalfScreen";
    public static final String CLOSE_ANYWHERE = "closeAnywhere";
    public static final String FUNCTION_NAME = "functionName";

    /**
     * Content is passed to BridgeActions.processImageContent.
     */
    public static final String VOICE_IMG_UPLOAD_ACTION = "voiceImgUploadAction";
}
