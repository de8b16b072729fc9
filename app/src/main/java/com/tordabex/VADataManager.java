/*
 * Builds the JSON payloads that the voice assistant page receives: a registration object
 * describing the user, device, saved switches, entry scene and timing data, and per-operation
 * message bodies wrapped by VASdkManager.wrapMessage. Two pieces of shared state shape the output.
 * The message given to setCurrentMessage adds the entry scene and business JSON and steers the
 * feature switches. Timestamps stored by recordTimestamp add a render-cost block once at least one
 * exists. Both must be set before getRegisterInfo is called for them to appear.
 */
package com.tordabex;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.bean.VAMessageBean;
import com.tordabex.util.LanguageUtils;
import com.tordabex.util.NativeDataUtils;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VADataManager implements IVADataManager {
    /**
     * Last message passed to setCurrentMessage; may be null, in which case getRegisterInfo omits
     * entryScene and bzJson.
     */
    private VAMessageBean currentMessage;
    /**
     * Created lazily by the first recordTimestamp call; while null, getRegisterInfo adds no
     * appRenderTimeCostInfo.
     */
    private HashMap<String, String> pageTimestamps;

    @Override
    @Nullable
    public JSONObject getRegisterInfo() {
        // A JSONException from any put stops filling at that point, but the partly filled object
        // is still returned, so the result is never null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", MiddlewareProxy.getUserId());
            jsonObject.put("username", getUserName());
            // VIP status is checked for the current session id, not for the user id written above.
            jsonObject.put("isvip", UserInfoManager.Companion.getInstance().isVipUser(UserInfoManager.Companion.getInstance().currentSid()));
            // Logged-in state is derived as the inverse of "user info missing".
            jsonObject.put("isLogin", !MiddlewareProxy.isUserInfoMissing());
            jsonObject.put("nickname", getUserName());
            jsonObject.put("pagename", HXCommonContext.getContext().getPackageName());
            jsonObject.put("build_version", Build.VERSION.SDK_INT);
            jsonObject.put("innerversion", "AF037.08.211.1.1");
            jsonObject.put("imei", HardwareInfo.INSTANCE.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
            jsonObject.put("imsi", HardwareInfo.INSTANCE.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
            // Both switches come from the saved "configuration" JSON and default to "true" when
            // absent; parseBoolean turns any other text, such as "yes", into false.
            jsonObject.put("shakeable", Boolean.parseBoolean(NativeDataUtils.getSavedJsonSubValue(
                    "configuration", "shakeable", "true")));
            jsonObject.put("muted", Boolean.parseBoolean(NativeDataUtils.getSavedJsonSubValue(
                    "configuration", "muted", "true")));
            jsonObject.put("firstInputType", "");
            jsonObject.put("forceInit", true);
            jsonObject.put("showShareFlag", false);
            jsonObject.put("query", "");
            jsonObject.put("firstPageInfo", "");
            jsonObject.put("datajson", "");
            jsonObject.put("targetPage", "");
            jsonObject.put("targetPage", "");
            jsonObject.put("modelName", "");
            jsonObject.put("voiceSettingComeFrom", "");
            jsonObject.put("titan", "0");
            jsonObject.put("isSupportSubView", true);
            jsonObject.put("language", LanguageUtils.getLanguageTag());

            HexinUtils.prepareUserHead();
            jsonObject.put("userHeadBase64",
                    ImageModule.getInstance().getUserHeadBase64());

            jsonObject.put("source", "ths_ifind_homepage");
            jsonObject.put("platform", "android");
            jsonObject.put("va_robot_url", getRobotUrl());

            // Scene fields are added only when a message with a non-null entry scene is set; a
            // null bzJson then leaves that key out, because JSONObject.put with a null value
            // removes the key.
            if (currentMessage != null && currentMessage.getEntryScene() != null) {
                jsonObject.put("entryScene", currentMessage.getEntryScene());
                jsonObject.put("bzJson", currentMessage.getBzJson());
            }

            // Runs even when currentMessage is null; getFeatureSwitchInfo then treats the message
            // as not coming from the home tab.
            jsonObject.put("featureSwitchInfo", getFeatureSwitchInfo(currentMessage));

            // The height is measured in pixels and then converted to dp with the current
            // activity's density; for example, 72 px at density 3 is sent as 24.
            int statusBarHeight = UIFrameworkConfig.getStatusBarHeight(MiddlewareProxy.getCurrentActivity(),
                    MiddlewareProxy.getCurrentActivity2());
            jsonObject.put("statusBarHeight", DpToPXUtil.px2dip(MiddlewareProxy.getCurrentActivity2(), statusBarHeight));

            jsonObject.putOpt("isSupportInputUpload", true);
            jsonObject.putOpt("canUseSelfStockAction", true);
            jsonObject.putOpt("showKnowledgeLabel", true);

            // Only present after at least one recordTimestamp call.
            if (pageTimestamps != null) {
                jsonObject.putOpt("appRenderTimeCostInfo",
                        getRenderTimeCostInfo());
            }

            appendExtras(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Server address looked up under the "ai_find_url" key.
     */
    public String getRobotUrl() {
        return MiddlewareProxy.resolveServerUrl("ai_find_url");
    }

    /**
     * Falls back to "" when no user info exists; the same value fills both username and nickname.
     */
    private String getUserName() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserName();
        }
        return "";
    }

    private void appendExtras(JSONObject writableMap) {
    }

    public void setCurrentMessage(VAMessageBean vaMessageBean) {
        this.currentMessage = vaMessageBean;
    }

    /**
     * A null bean gives a bare empty object, not wrapped. Operations outside the two cases below
     * are still wrapped, with empty content.
     */
    public JSONObject buildMessageJson(VAMessageBean vaMessageBean) {
        JSONObject data = new JSONObject();
        if (vaMessageBean == null) {
            return data;
        }
        String operation = vaMessageBean.getOperation();
        try {
            // "updateInitComeFrom" sends scene info and feature switches; "pageLifeCycle" sends
            // only the type.
            switch (operation) {
                case "updateInitComeFrom":
                    fillSceneInfo(data, vaMessageBean);
                    break;
                case "pageLifeCycle":
                    fillType(data, vaMessageBean);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendExtras(data);
        return VASdkManager.wrapMessage(operation, data);
    }

    /**
     * A later value for the same key replaces the earlier one; getRenderTimeCostInfo reads only
     * three keys.
     */
    public void recordTimestamp(String key, String timeValue) {
        if (pageTimestamps == null) {
            pageTimestamps = new HashMap<>();
        }
        pageTimestamps.put(key, timeValue);
    }

    private void fillType(JSONObject writableMap, @NonNull VAMessageBean vaMessageBean)
            throws JSONException {
        writableMap.put("type", vaMessageBean.getType());
    }

    private void fillSceneInfo(JSONObject writableMap,
                               @NonNull VAMessageBean vaMessageBean) throws JSONException {
        writableMap.put("entryScene", vaMessageBean.getEntryScene());
        writableMap.put("bzJson", vaMessageBean.getBzJson());
        JSONObject featureSwitchInfo = getFeatureSwitchInfo(vaMessageBean);
        writableMap.put("featureSwitchInfo", featureSwitchInfo);
    }

    /**
     * canUseAiDoc is always true. The other three switches are true when Aime chat is enabled or
     * the message comes from the home tab. For example, chat disabled but homeTab true gives all
     * true, and a null message with chat disabled gives those three false.
     */
    private JSONObject getFeatureSwitchInfo(@Nullable VAMessageBean vaMessageBean)
            throws JSONException {
        boolean enableAim = ActionsHelper.isAimeChatEnabled();
        boolean homeTab = vaMessageBean != null && vaMessageBean.isHomeTab();
        JSONObject featureSwitchInfo = new JSONObject();
        featureSwitchInfo.putOpt("canUseAiDoc", Boolean.TRUE);
        featureSwitchInfo.putOpt("canUseAime", enableAim || homeTab);
        featureSwitchInfo.putOpt("canUseEarningsReportAnalysis", enableAim || homeTab);
        featureSwitchInfo.putOpt("canUseEventInterpretation", enableAim || homeTab);
        return featureSwitchInfo;
    }

    /**
     * putOpt skips null values, so any of the three timestamps that was never recorded is absent
     * rather than null.
     */
    private JSONObject getRenderTimeCostInfo() throws JSONException {
        JSONObject timeCostInfo = new JSONObject();
        if (pageTimestamps != null) {
            timeCostInfo.putOpt("enterPageTimestamp", pageTimestamps.get("enterPageTimestamp"));
            timeCostInfo.putOpt("cookieDidFinish", pageTimestamps.get("cookieDidFinish"));
            timeCostInfo.putOpt("webDidStartLoad", pageTimestamps.get("webDidStartLoad"));
        }
        return timeCostInfo;
    }
}
