/*
 * Builds the JSON context that a voice-assistant SDK receives, and keeps it in a lazily created
 * singleton. Callers first store one-shot entry values through setters such as setPageName,
 * setCategory, setHint, setKeyword, setLastQuery and setUrl. getRegisterInfo then copies them into
 * the registration payload and clears most of them, so a later registration does not repeat them.
 * dismiss, which onAuthSuccess also calls, queues sendInitComeFrom on a thread pool; that method
 * sends a smaller "updateInitComeFrom" event built from the same instance fields. The constructor
 * registers for auth events and reads the saved shakeable flag, and init later registers the shake
 * control with a context only while that flag is true.
 */
package com.tordabex;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tordabex.util.LanguageUtils;
import com.tordabex.util.NativeDataUtils;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.usercontrol.UserCtrlUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.zenvivo.synthesize.library.SynthesizeConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceAssistantManager implements AuthProcessListener, IVoiceAssistantManager {

    public static final int SCENE_0 = 0;
    public static final int SCENE_2 = 2;
    public static final int SCENE_3 = 3;
    public static final int SCENE_4 = 4;
    public static final int SCENE_6 = 6;
    public static final int SCENE_5 = 5;
    public static final int COME_FROM_137 = 137;
    public static final int SCENE_7 = 7;
    public static final int COME_FROM_107 = 107;
    public static final int COME_FROM_108 = 108;
    /**
     * The container type decides whether getRegisterInfo computes a status bar height and which
     * condition sendInitComeFrom uses to send the query.
     */
    public static final int CONTAINER_TYPE_PAGE = 1;
    public static final int CONTAINER_TYPE_EMBEDDED = 2;
    public static final String INPUT_TYPE_VOICE = "voiceInput";
    public static final int COME_FROM_75 = 75;
    public static final String INPUT_TYPE_TEXT = "textInput";
    public static final int COME_FROM_76 = 76;
    public static final int COME_FROM_40 = 40;
    public static final int COME_FROM_41 = 41;
    public static final int COME_FROM_71 = 71;
    public static final int COME_FROM_72 = 72;
    public static final int COME_FROM_73 = 73;
    public static final int COME_FROM_74 = 74;
    public static final int COME_FROM_176 = 176;

    public static final int COME_FROM_185 = 185;

    public static final int INVALID_VALUE = -1;
    public static final String SUB_VIEW_NAME = "VASubView";
    public static final String SUPPORT_INPUT_UPLOAD_KEY = "isSupportInputUpload";
    public static final String SUPPORT_SUB_VIEW_KEY = "isSupportSubView";
    private static final String NO_NATIVE_INPUT_KEY = "noNativeInput";
    private static final String LANGUAGE_KEY = "language";
    public final static String TAG = "VoiceAssistant";
    public static final String MODULE_NAME = "VoiceAssistant";

    /**
     * Message for every method here that throws UnsupportedOperationException.
     */
    private static final String METHOD_NOT_CALLABLE = "method should not be called!";

    public static final int SCENE_1 = 1;
    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;
    public static final int ACTION_7 = 7;
    public static final int ACTION_8 = 8;
    public static final int ACTION_9 = 9;
    public static final int ENTRY_TYPE_1 = 1;
    public static final int ENTRY_TYPE_2 = 2;
    public static final int ENTRY_TYPE_3 = 3;
    public static final int ENTRY_TYPE_4 = 4;
    public static final int COME_FROM_17 = 17;
    public static final int COME_FROM_18 = 18;
    public static final int COME_FROM_19 = 19;
    public static final int COME_FROM_21 = 21;
    public static final int COME_FROM_23 = 23;
    public static final int COME_FROM_24 = 24;
    /**
     * Maps to the "halfscreen" page type in buildEntranceParam.
     */
    public static final int COME_FROM_HALF_SCREEN = 86;
    public static final int COME_FROM_87 = 87;
    public static final int COME_FROM_88 = 88;
    public static final int COME_FROM_89 = 89;
    public static final int COME_FROM_142 = 142;
    public static final String ROBOT_DETAIL = "robotDetail";

    private ShakeControl shakeControl;
    private int containerType = CONTAINER_TYPE_PAGE;
    /**
     * A value of 1 makes buildEntranceParam end the entrance string with 3; any other value ends
     * it with 1.
     */
    private int entryType;
    /**
     * Sent as a string in both payloads; 68, 69 and 86 also select a page type in the entrance
     * string.
     */
    private int contentConfigComeFrom;
    private String bzJson;
    private String targetPage;
    private String voiceSettingComeFrom;
    private String targetData;
    private String modelName;
    private String channel;
    private String firstInputType;
    private String firstPageInfo;
    /**
     * Sent only when StringUtils.isNumeric accepts it: as an int by getRegisterInfo, as a string
     * by sendInitComeFrom; clear sets it to null.
     */
    private String entranceType = "1";
    private String dataJson;
    private EQBasicStockInfo stockInfo;
    /**
     * Replaced by the current page id whenever stopRecognition finds a current page; used in both
     * payloads and in the entrance string.
     */
    private int enterFrameId = 2719;
    private String firstQuery;
    private boolean forceShowSuggestionCard = false;
    private boolean chooseVoiceEnable = false;
    private boolean initialized = false;
    private boolean shakeable;
    /**
     * -1 means unset; it is sent only together with a non-empty query and then reset to -1.
     */
    private int newUserRecommendType = -1;
    private boolean active = false;

    /**
     * initialize runs first, so the auth listener is registered and the user id synced before the
     * shake control exists. Boolean.valueOf yields true only for "true" (any case), so a saved
     * value other than that disables shaking; a missing value falls back to "true".
     */
    private VoiceAssistantManager() {
        initialize();
        shakeControl = new ShakeControl();
        shakeable = Boolean.valueOf(NativeDataUtils.getSavedJsonSubValue(
                "configuration",
                "shakeable",
                "true"
        ));
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the volatile field makes the fully built instance visible to other threads.
     */
    public static VoiceAssistantManager getInstance() {
        if (instance == null) {
            synchronized (VoiceAssistantManager.class) {
                if (instance == null) {
                    instance = new VoiceAssistantManager();
                }
            }
        }
        return instance;
    }

    private static volatile VoiceAssistantManager instance;

    /**
     * Returns a new view on each call; nothing is cached here, and getContainerView does not
     * return these views.
     */
    public VoiceAssistantView createView(Context context, final int containerType) {
        VoiceAssistantView view = new VoiceAssistantView(context);
        view.initWithContainerType(containerType);
        return view;
    }

    /**
     * Registration happens only if shakeable is true at call time; setShakeable(true) afterwards
     * does not register the control.
     */
    @Override
    public void init(Context context) {
        if (shakeControl != null && shakeable) {
            shakeControl.register(context);
        }
    }

    /**
     * The initialized guard covers only the SDK manager creation; the auth listener and user id
     * sync run on every call, but the constructor is the only caller shown.
     */
    private void initialize() {
        Log.info(TAG, "init()");
        MiddlewareProxy.addAuthListener(this);
        syncUserId(UserCtrlUtils.getUserId());
        if (!initialized) {
            VASdkManager.getInstance();
            initialized = true;
        }
    }

    /**
     * dismiss only queues the payload update on the pool, so the user id sync below usually runs
     * before that payload is built.
     */
    @Override
    public void onAuthSuccess(boolean isRefreshPassport) {
        dismiss();
        syncUserId(UserCtrlUtils.getUserId());
    }

    /**
     * True once the constructor has run, because initialize sets the flag.
     */
    @Override
    public boolean isEnabled() {
        return initialized;
    }

    /**
     * 同步用户id至语音sdk
     *
     * @param userId 用户id
     */
    private void syncUserId(String userId) {
        SynthesizeConfig.getInstance().setUserId(userId);
    }

    @Override
    public void start() {
        if (shakeControl != null) {
            shakeControl.reset();
        }
    }

    /**
     * Records the id of the page on screen so later payloads and entrance strings refer to it;
     * with no current page the previous id is kept.
     */
    @Override
    public void stopRecognition() {
        UIController controller = MiddlewareProxy.getCurrentPage();
        if (controller != null) {
            enterFrameId = controller.getId();
        }
    }

    /**
     * Reports the in-memory shakeable flag, which setShakeable changes without touching the saved
     * configuration.
     */
    @Override
    public boolean isListening() {
        return shakeable;
    }

    /**
     * Returns at once; the event is built and sent later on a pool thread, reading whatever field
     * values exist at that time.
     */
    @Override
    public void dismiss() {
        HexinThreadPool.execute(() -> sendInitComeFrom());
    }

    /**
     * 注册时传给语音sdk的参数
     *
     * @return 注册参数
     */
    @Override
    public JSONObject getRegisterInfo() {
        // Each one-shot field that is non-empty is written and then cleared. Example: after
        // setPageName("abc") the first call sends the URL-encoded "abc" as query and sets
        // firstQuery to "", so the next call sends "". If a JSONException occurs, the stack trace
        // is printed and the partly filled object is still returned.
        JSONObject return_json = new JSONObject();
        try {
            return_json.put("userid", MiddlewareProxy.getUserId());
            return_json.put("username", getUserName());
            return_json.put("isvip", UserInfoManager.Companion.getInstance().isVipUser(UserInfoManager.Companion.getInstance().currentSid()));
            return_json.put("isLogin", MiddlewareProxy.isUserLoggedIn());
            return_json.put("nickname", getUserName());
            return_json.put("enterFrameId", enterFrameId);
            return_json.put("stockInfo", buildStockInfo());
            return_json.put("pagename", getPagePackageName());
            return_json.put("build_version", Build.VERSION.SDK_INT);
            return_json.put("innerversion", "AF037.08.211.1.1");
            HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
            return_json.put("imei", hardwareInfo.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
            return_json.put("imsi", hardwareInfo.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
            // Re-reads the saved configuration instead of the in-memory shakeable field, so a
            // value changed by setShakeable is not reflected here.
            return_json.put("shakeable", Boolean.valueOf(NativeDataUtils.getSavedJsonSubValue(
                    "configuration",
                    "shakeable",
                    "true")));
            return_json.put("muted", Boolean.valueOf(NativeDataUtils.getSavedJsonSubValue(
                    "configuration",
                    "muted",
                    "true")));
            return_json.put("contentConfigComefrom", String.valueOf(contentConfigComeFrom));
            return_json.put("entryType", String.valueOf(entryType));
            if (!TextUtils.isEmpty(firstInputType)) {
                return_json.put("firstInputType", firstInputType);
                firstInputType = "";
            } else {
                return_json.put("firstInputType", "");
            }
            // Registration always forces init; the update event in sendInitComeFrom sends false.
            return_json.put("forceInit", true);
            return_json.put("forceShowSuggestionCard", forceShowSuggestionCard);
            return_json.put("showShareFlag", false);//统一关闭 分享入口
            return_json.put("containerType", containerType);
            // newUserRecommendType is nested inside the query branch, so without a query it stays
            // set for a later call.
            if (!TextUtils.isEmpty(firstQuery)) {
                String encodedQuery = com.evtanix.lib.utils.StringUtils.urlEncode(firstQuery);
                return_json.put("query", encodedQuery);
                if (newUserRecommendType != -1) {
                    return_json.put("newUserRecommendType", newUserRecommendType);
                    newUserRecommendType = -1;//初始化默认数据
                }
                firstQuery = "";
            } else {
                return_json.put("query", "");
            }

            if (StringUtils.isNumeric(entranceType)) {
                return_json.put("entranceType", Integer.parseInt(entranceType));
            }
            // Unlike the fields around it, channel is not cleared after sending; it stays until
            // clear or the next setQuery.
            if (!TextUtils.isEmpty(channel)) {
                return_json.put("channel", channel);
            }
            if (!TextUtils.isEmpty(firstPageInfo)) {
                return_json.put("firstPageInfo", firstPageInfo);
                firstPageInfo = "";
            } else {
                return_json.put("firstPageInfo", "");
            }
            // Cleared after URL-encoding here, whereas sendInitComeFrom sends dataJson without
            // clearing it.
            if (!TextUtils.isEmpty(dataJson)) {
                String encodeData = com.evtanix.lib.utils.StringUtils.urlEncode(dataJson);
                return_json.put("datajson", encodeData);
                dataJson = "";
            } else {
                return_json.put("datajson", "");
            }
            if (!TextUtils.isEmpty(targetPage)) {
                return_json.put("targetPage", targetPage);
                targetPage = null;
            } else {
                return_json.put("targetPage", "");
            }

            if (!TextUtils.isEmpty(targetData)) {
                return_json.put("targetData", targetData);
                targetData = null;
            } else {
                return_json.put("targetData", "");
            }
            if (!TextUtils.isEmpty(modelName)) {
                return_json.put("modelName", modelName);
                modelName = null;
            } else {
                return_json.put("modelName", "");
            }

            if (!TextUtils.isEmpty(voiceSettingComeFrom)) {
                return_json.put("voiceSettingComeFrom", voiceSettingComeFrom);
                voiceSettingComeFrom = null;
            } else {
                return_json.put("voiceSettingComeFrom", "");
            }
            return_json.put("isChooseVoiceEnable", chooseVoiceEnable);
            return_json.put("titan", "0");
            // 控制语音sdk是否支持副tab
            return_json.put("isSupportSubView", true);
            return_json.put("noNativeInput", 1);
            //不同语言的注册
            return_json.put(LANGUAGE_KEY, LanguageUtils.getLanguageTag());
            //用户头像
            HexinUtils.prepareUserHead();
            return_json.put("userHeadBase64", ImageModule.getInstance().getUserHeadBase64());
            return_json.put("entrance", buildEntranceParam());
            return_json.put("source", "ths_ifind_homepage");
            return_json.put("platform", "android");
            return_json.put("va_robot_url", getRobotUrl());
            // 仅页面容器需要计算状态栏高度
            int statusBarType = containerType == CONTAINER_TYPE_PAGE ? UIFrameworkConfig.getStatusBarHeight(MiddlewareProxy.getAppContext(), MiddlewareProxy.getCurrentActivity()) : 0;
            int statusHeight = DpToPXUtil.dipToPx(MiddlewareProxy.getAppContext(), statusBarType);
            return_json.put("statusBarHeight", statusHeight);

            return_json.putOpt(SUPPORT_INPUT_UPLOAD_KEY, Boolean.TRUE);

            // Last step of both payload builders; the hook receives the finished object.
            applyParamsHook(return_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return return_json;
    }

    /**
     * Its body adds nothing, so both payloads are sent exactly as built.
     */
    private void applyParamsHook(JSONObject returnJson) {
    }

    /**
     * Stored for the next getRegisterInfo, which sends it as firstInputType and then clears it;
     * the update event does not include it.
     */
    @Override
    public void setCategory(String category) {
        firstInputType = category;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    /**
     * 设置数据json
     */
    @Override
    public void setHint(String hint) {
        dataJson = hint;
    }

    /**
     * Sent once as firstPageInfo by getRegisterInfo, then cleared.
     */
    @Override
    public void setKeyword(String keyword) {
        firstPageInfo = keyword;
    }

    /**
     * Sent as "channel" by both payloads whenever it is non-empty.
     */
    @Override
    public void setQuery(String query) {
        channel = query;
    }

    /**
     * Read by buildStockInfo for both payloads; it is never cleared here, so the last stock stays
     * in every later payload.
     */
    @Override
    public void setStock(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void searchWithFlag(@Nullable String query, final int flag) {
    }

    /**
     * Stores the query as firstQuery first, so that setContentConfig passes it to
     * ActionsHelper.openAssistant with hasSetContentConfigComeFrom false and entry type 0.
     */
    @Override
    public void search(@Nullable String query) {
        setPageName(query);
        setContentConfig(false, 0);
    }

    @Override
    public void setPageName(String pageName) {
        firstQuery = pageName;
    }

    @Override
    public void show() {

    }

    @Override
    public Boolean getPendingState() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    /**
     * Also determines the page type in buildEntranceParam and the embedded-query rule in
     * sendInitComeFrom.
     */
    @Override
    public void setComeFrom(final int contentConfigComeFrom) {
        this.contentConfigComeFrom = contentConfigComeFrom;
    }

    @Override
    public void setPendingState(@Nullable Boolean isPending) {

    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void hide() {
    }

    /**
     * Resets only these five fields; target page, target data, page info, stock and come-from keep
     * their values.
     */
    @Override
    public void clear() {
        Log.debug(TAG, "clearReactRootView");
        firstQuery = null;
        firstInputType = null;
        entranceType = null;
        channel = null;
        dataJson = null;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    /**
     * An empty string when no user info exists, so the JSON never gets a null user name.
     */
    private String getUserName() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserName();
        } else {
            return "";
        }
    }

    /**
     * Sent as "pagename"; it is the application package name taken from the common context.
     */
    private String getPagePackageName() {
        Log.info(TAG, "getPackageName()");
        return HXCommonContext.getContext().getPackageName();

    }

    /**
     * Example: enterFrameId 2719, entryType 1 and contentConfigComeFrom 86 give
     * "2719_halfscreen_3"; entryType 2 and contentConfigComeFrom 0 give "2719_1".
     */
    private String buildEntranceParam() {
        int comeFrom = 1;
        if (entryType == 1) {
            comeFrom = 3;
        } else {
            comeFrom = 1;
        }
        String pageType = "";
        switch (contentConfigComeFrom) {
            case 68:
                pageType = "pankou";
                break;
            case 69:
                pageType = "zijin";
                break;
            case COME_FROM_HALF_SCREEN:
                pageType = "halfscreen";
                break;
            default:
                break;
        }
        String entrance = "";
        if (!TextUtils.isEmpty(pageType)) {
            entrance = enterFrameId + "_" + pageType + "_" + comeFrom;
        } else {
            entrance = enterFrameId + "_" + comeFrom;
        }
        return entrance;
    }

    /**
     * 把当前入口信息同步给语音sdk
     */
    private void sendInitComeFrom() {
        // Compared with getRegisterInfo, the nickname comes from shared preferences, forceInit is
        // false, dataJson is sent without being cleared, and only the query fields are consumed.
        JSONObject return_json = new JSONObject();
        try {
            return_json.put("userid", MiddlewareProxy.getUserId());
            return_json.put("username", getUserName());
            String nickName = SPUtils.getString(
                    "sp_voice_assistant_user_info",
                    "sp_voice_assistant_nickname");
            return_json.put("nickname", nickName == null ? "" : nickName);
            return_json.put("isvip", UserInfoManager.Companion.getInstance().isVipUser(UserInfoManager.Companion.getInstance().currentSid()));
            return_json.put("isLogin", MiddlewareProxy.isUserLoggedIn());
            return_json.put("enterFrameId", enterFrameId);

            return_json.put("contentConfigComefrom", String.valueOf(contentConfigComeFrom));
            return_json.put("entryType", String.valueOf(entryType));
            return_json.put("stockInfo", buildStockInfo());

            return_json.put("showShareFlag", false);//统一关闭 分享入口
            return_json.put("forceInit", false);
            // The query is sent when a page container has a non-empty query, or when an embedded
            // container was entered from 137 regardless of the query; in every other case an empty
            // query is sent.
            if ((!TextUtils.isEmpty(firstQuery) && this.containerType == CONTAINER_TYPE_PAGE) ||
                    (this.containerType == CONTAINER_TYPE_EMBEDDED && contentConfigComeFrom == COME_FROM_137)) {
                String encodedQuery = com.evtanix.lib.utils.StringUtils.urlEncode(firstQuery);
                return_json.put("query", encodedQuery);
                if (newUserRecommendType != -1) {
                    return_json.put("newUserRecommendType", newUserRecommendType);
                    newUserRecommendType = -1;//初始化默认数据
                }
                // Cleared to null here, whereas getRegisterInfo clears it to "".
                firstQuery = null;
            } else {
                return_json.put("query", "");
            }

            if (StringUtils.isNumeric(entranceType)) {
                return_json.put("entranceType", entranceType);
            }
            if (!TextUtils.isEmpty(channel)) {
                return_json.put("channel", channel);
            }
            if (!TextUtils.isEmpty(dataJson)) {
                String encodeData = com.evtanix.lib.utils.StringUtils.urlEncode(dataJson);
                return_json.put("datajson", encodeData);
            } else {
                return_json.put("datajson", "");
            }

            return_json.put("userHeadBase64", ImageModule.getInstance().getUserHeadBase64());
            applyParamsHook(return_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even after a JSONException, carrying whatever keys were filled before
        // it.
        VASdkManager.getInstance().sendEvent
                (
                        VASdkManager.wrapMessage("updateInitComeFrom", return_json),
                        VoiceAssistantSDK.pageType
                );
    }

    /**
     * Always returns a new object with all three keys, filled with empty strings when no stock is
     * set.
     */
    private JSONObject buildStockInfo() {
        JSONObject stockJson = new JSONObject();
        try {
            if (stockInfo != null) {
                stockJson.put("stockName", stockInfo.mStockName);
                stockJson.put("stockCode", stockInfo.mStockCode);
                stockJson.put("stockMarketId", stockInfo.mMarket);
            } else {
                stockJson.put("stockName", "");
                stockJson.put("stockCode", "");
                stockJson.put("stockMarketId", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockJson;
    }

    @Override
    @Nullable
    public VoiceAssistantView getContainerView(int containerType) {
        return null;
    }

    /**
     * Changes only the shake control's enabled state, not the shakeable flag or the saved
     * configuration.
     */
    public void setShakeEnabled(boolean enabled) {
        if (shakeControl != null) {
            shakeControl.setEnabled(enabled);
        }
    }

    /**
     * 注册摇一摇监听
     *
     * @param listener 监听
     */
    @Override
    public void addShakeListener(final ShakeControl.OnShakeListener listener) {
        if (shakeControl != null) {
            shakeControl.addListener(listener);
        }
    }

    @Override
    public Integer getComeFrom() {
        return contentConfigComeFrom;
    }

    @Override
    public void searchStock(@NotNull final String query, @NotNull final EQBasicStockInfo stock) {

    }

    /**
     * 容器类型为2时重新加载页面
     *
     * @param halfScreenController 容器类型
     */
    @Override
    public void setHalfScreenType(final int halfScreenController) {
        if (halfScreenController == CONTAINER_TYPE_EMBEDDED) {
            VoiceAssistantViewController.getInstance().getSecondaryView().reloadPage();
        }
    }

    @Override
    public Integer getEntryFrom() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public void setEntryFrom(@Nullable final Integer entryFrom) {

    }

    @Override
    public String getTitle() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getSubtitle() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getSourceName() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getCardType() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    /**
     * Only this int overload stores the value; a call with an Integer argument resolves to the
     * Integer overload below instead.
     */
    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    @Override
    public Integer getContainerType() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public void setContainerType(@Nullable final Integer containerType) {

    }

    @Override
    public void setSessionId(@Nullable final String voiceSettingComeFrom) {

    }

    @Override
    public String getSessionId() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getCurrentQuery() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getLastQuery() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    /**
     * Stored as targetPage, which getRegisterInfo sends once and then sets to null.
     */
    @Override
    public void setLastQuery(final String lastQuery) {
        targetPage = lastQuery;
    }

    @Override
    public String getKeyword() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getAnswerText() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    @Override
    public String getUrl() {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    /**
     * Stored as targetData, which getRegisterInfo sends once and then sets to null.
     */
    @Override
    public void setUrl(String url) {
        targetData = url;
    }

    @Override
    public void setRecording(boolean initSuccess) {
        throw new UnsupportedOperationException(METHOD_NOT_CALLABLE);
    }

    /**
     * Looked up by name each time it is called; getRegisterInfo sends the result as
     * "va_robot_url".
     */
    public String getRobotUrl() {
        String url = MiddlewareProxy.getUrlByName("va_robot_url");
        return url;
    }

    /**
     * Passes the current come-from value and firstQuery without clearing either, so a later
     * getRegisterInfo still sees the query.
     */
    @Override
    public void setContentConfig(boolean hasSetContentConfigComeFrom, int entryType) {
        ActionsHelper.openAssistant(hasSetContentConfigComeFrom, contentConfigComeFrom, entryType, firstQuery);
    }

    /**
     * Must be numeric for either payload to include entranceType.
     */
    @Override
    public void setSource(String entranceType) {
        this.entranceType = entranceType;
    }

    public String getBzJson() {
        return bzJson;
    }

    public void setBzJson(String bzJson) {
        this.bzJson = bzJson;
    }

    /**
     * Sent on every registration and never reset here.
     */
    public void setForceShowSuggestionCard(boolean forceShowSuggestionCard) {
        this.forceShowSuggestionCard = forceShowSuggestionCard;
    }

    /**
     * Affects isListening and a later init call, but not a shake control that is already
     * registered.
     */
    public void setShakeable(boolean shakeable) {
        this.shakeable = shakeable;
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public void setShowing(boolean isShakeSupport) {
    }

    @Override
    public void setTitle(@Nullable String modelName) {
    }
}
