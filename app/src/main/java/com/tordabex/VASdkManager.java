/*
 * A lazily created, process-wide singleton. It decodes each message from the voice assistant page
 * with Gson and routes its operation to speech, bridge-action, half-screen or settings handling.
 * It sends events and page switches back to the page, preferring an installed delegate over the
 * controller's active view. The constructor reads the saved muted flag, builds the feature modules
 * and loads speech settings. It then registers a fresh VASDKInterface, so the first getInstance
 * call performs the SDK registration. speechSettings and muted are shared between message handling
 * and speaking, and setting changes are written back to storage.
 */
package com.tordabex;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tordabex.actions.BridgeActions;
import com.tordabex.bean.ReceiveMessage;
import com.tordabex.hxrobot.HalfScreenModule;
import com.tordabex.util.NativeDataUtils;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.android.voiceassistant.util.storage.StorageManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VASdkManager {
    public static final String TAG = VASdkManager.class.getSimpleName();
    /**
     * volatile so that double-checked locking in getInstance never exposes a partly constructed
     * object to another thread.
     */
    private static volatile VASdkManager instance;
    private SpeechModule speechModule;
    private HXVShareModule shareModule;
    private DetailModule detailModule;
    private SmartModule smartModule;
    private HalfScreenModule halfScreenModule;
    private BridgeActions mBridgeActions;
    private IVASdkManager delegate;
    /**
     * Stays null if the stored text is not valid JSON; otherwise it holds the stored object, or an
     * empty one when nothing is stored.
     */
    private JSONObject speechSettings;
    /**
     * Starts from the saved "configuration" value (default true) and is updated by switchSetting
     * messages; speech is synthesized only while it is true.
     */
    private boolean muted;

    private VASdkManager() {
        speechSettings = null;
        muted = Boolean.parseBoolean(NativeDataUtils.getSavedJsonSubValue(
                "configuration", "muted", "true"));
        speechModule = new SpeechModule();
        shareModule = new HXVShareModule();
        detailModule = new DetailModule();
        smartModule = new SmartModule();
        halfScreenModule = HalfScreenModule.getInstance();
        mBridgeActions = new BridgeActions();
        // Runs last, after every module exists, because registering the interface lets the SDK
        // call back into this manager.
        initialize();
    }

    /**
     * The first null check avoids locking once the instance exists; the second stops two threads
     * that both saw null from building two managers.
     */
    public static VASdkManager getInstance() {
        if (instance == null) {
            synchronized (VASdkManager.class) {
                if (instance == null) {
                    instance = new VASdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * init method
     */
    void initialize() {
        loadSpeechSettings();
        VoiceAssistantSDK.setVAInterface(new VASDKInterface());
    }

    private void loadSpeechSettings() {
        String settings = StorageManager.getInstance(HXCommonContext.getContext()).getString(
                "@VAStorage:voiceSpeechSetting");
        try {
            if (!TextUtils.isEmpty(settings)) {
                speechSettings = new JSONObject(settings);
            } else {
                speechSettings = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: wrapMessage("pageLifeCycle", {"type":...}) yields
     * {"operation":"pageLifeCycle","content":{"type":...},"timestamp":<current ms>}.
     */
    public static JSONObject wrapMessage(String operation, JSONObject content) {
        JSONObject result = new JSONObject();
        try {
            result.put("operation", operation);
            result.put("content", content);
            result.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public DetailModule getDetailModule() {
        return detailModule;
    }

    public HalfScreenModule getHalfScreenModule() {
        return halfScreenModule;
    }

    public HXVShareModule getShareModule() {
        return shareModule;
    }

    public SmartModule getSmartModule() {
        return smartModule;
    }

    public SpeechModule getSpeechModule() {
        return speechModule;
    }

    /**
     * Does nothing until a delegate is set.
     */
    public void closeAime() {
        if (delegate != null) {
            delegate.closeAimeAnywhere();
        }
    }

    /**
     * Returns "" for all operations except smartOrder; unknown operations are ignored.
     */
    public String dispatchMessage(JSONObject message, WebView webView) {
        Log.debug("WebRobot", "VASdkManager: onReceiveMessage called, message=" + message);
        String ret = "";
        // The JSON is round-tripped to a string so that Gson can map it to ReceiveMessage; the
        // original object is still passed on where raw fields are needed.
        ReceiveMessage bean = GsonUtil.getGson().fromJson(message.toString(), ReceiveMessage.class);
        String operation = bean.getOperation();
        ReceiveMessage.ContentBean content = bean.getContent();
        String type;
        switch (operation) {
            case VASdkBridgeConst.START_RECOGNIZE:
                speechModule.showPopWindowWithPermission(webView);
                break;
            case VASdkBridgeConst.DOWNLOAD_FILE_OPEN:
                mBridgeActions.openDownloadedFile(message.toString());
                break;
            case VASdkBridgeConst.SMART_ORDER:
                ret = mBridgeActions.queryStockState(content);
                break;
            case VASdkBridgeConst.AI_FIND_VOICE_RECOGNIZE:
                speechModule.handleRecognizeMessage(webView, content);
                break;
            case VASdkBridgeConst.SELF_STOCK_ACTION:
                mBridgeActions.handleStockAction(content, delegate);
                break;
            case VASdkBridgeConst.VOICE_CONFIG_SETTING_ACTION:
                handleSettingChange(content, message);
                break;
            case VASdkBridgeConst.VOICE:
                type = content.getType();
                final String speakText = content.getData().getText();
                // Speaks only for type "speak" with muted true and non-empty text. "stopSpeak"
                // stops playback, and any other type is ignored.
                if (type.equals("speak") && muted && !TextUtils.isEmpty(speakText)) {
                    speechModule.startSynthesize(speakText, speechSettings);
                } else if (type.equals("stopSpeak")) {
                    speechModule.stopSynthesize();
                }
                break;
            case VASdkBridgeConst.SHARE_URL:
                mBridgeActions.showContentCard(content);
                break;
            case VASdkBridgeConst.JUMP:
                mBridgeActions.dispatchContent(content);
                break;
            case VASdkBridgeConst.UPLOAD_IMG:
                mBridgeActions.clearImageCache();
                break;
            case VASdkBridgeConst.VOICE_IMG_UPLOAD_ACTION:
                mBridgeActions.processImageContent(content);
                break;
            case VASdkBridgeConst.SAVE_NICKNAME:
                SPUtils.putString("sp_voice_assistant_user_info", "sp_voice_assistant_nickname", content.getNickName());
                break;
           case VASdkBridgeConst.WEBVIEW_POST_FLAG:
                String subType = content.getType();
               // The half-screen robot starts only when the data block exists and its query is
               // non-empty.
               if (subType.equals("halfVoiceAssist") && content.getData() != null
                        && !TextUtils.isEmpty(content.getData().getQuery())) {
                    halfScreenModule.startRobot(content.getData().getQuery());
                }
                break;
        }
        return ret;
    }

    /**
     * data is taken from the raw message as a JSONObject so it can be checked key by key and
     * merged.
     */
    private void handleSettingChange(ReceiveMessage.ContentBean content,
                                     JSONObject originMessage) {
        String subType = content.getType();
        JSONObject data = originMessage.optJSONObject("content").optJSONObject("data");
        switch (subType) {
            case VASdkBridgeConst.VOICE_SETTING:
                // Merges into the in-memory settings, then saves the whole object under the key
                // that loadSpeechSettings reads at construction.
                HexinUtils.mergeJson(speechSettings, data);
                StorageManager.getInstance(MiddlewareProxy
                        .getCurrentActivity2()).putString("@VAStorage:voiceSpeechSetting",
                        speechSettings.toString());
                break;
            case VASdkBridgeConst.SWITCH_SETTING:
                if (data.has("muted")) {
                    boolean value = data.optBoolean("muted");
                    // Playback stops only on a true-to-false change. For example, muted true
                    // followed by data muted false stops synthesis and sets muted to false; false
                    // followed by false stops nothing.
                    if (muted && !value) {
                        speechModule.stopSynthesize();
                    }
                    muted = data.optBoolean("muted");
                }
                if (data.has("shakeable")) {
                    detailModule.setShakeable(data.optBoolean("shakeable"));
                }
                // If nothing is saved yet, the incoming switches become the whole "configuration";
                // otherwise they are merged into the saved JSON, so keys not sent are kept.
                String config = NativeDataUtils.getVoiceAssistantValue("configuration");
                try {
                    String newSettings;
                    if (TextUtils.isEmpty(config)) {
                        newSettings = data.toString();
                    } else {
                        JSONObject original = new JSONObject(config);
                        HexinUtils.mergeJson(original, data);
                        newSettings = original.toString();
                    }
                    NativeDataUtils.saveVoiceAssistantValue("configuration", newSettings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The delegate takes precedence. Without one, the event goes to the controller's active view,
     * and it is dropped after logging if no view is active.
     */
    public void sendEvent(JSONObject eventData, int pageType) {
        if (delegate != null) {
            delegate.sendEvent(eventData, pageType);
        } else {
            VASdkView subVASdkView;
            subVASdkView = VoiceAssistantViewController.getInstance().getActiveView();

            com.evtanix.util.Log.verbose(TAG, "sendEventToWebView: eventData = " + eventData + " pageType = " + pageType);
            if (subVASdkView != null) {
                subVASdkView.sendEventToWebView(eventData, pageType);
            }
        }
    }

    /**
     * Passing null removes the delegate, so sendEvent and switchPage2 fall back to the active
     * view.
     */
    public void setDelegate(IVASdkManager ivaSdkManager) {
        this.delegate = ivaSdkManager;
    }

    /**
     * The delegate is used only when it is itself a VASdkView; otherwise the active view switches,
     * or nothing happens when none is active.
     */
    public void switchPage2(int type, String subViewUrl, String statusBarColor, boolean showStatusBar) {
        if (delegate != null && delegate instanceof VASdkView) {
            ((VASdkView) delegate).switchPage(type, subViewUrl, statusBarColor, showStatusBar);
        } else {
            VASdkView activeView = VoiceAssistantViewController.getInstance().getActiveView();
            if (activeView != null) {
                activeView.switchPage(type, subViewUrl, statusBarColor, showStatusBar);
            }
        }
    }
}
