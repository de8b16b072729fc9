/*
 * Keeps the HK/US login and trade configuration for each broker. It is a map from broker id (qsId)
 * to HkUsBrokerConfigInfo, held in memory, cached as raw JSON in the app cache directory, and
 * downloaded again when the server timestamp differs from the one saved in SharedPreferences.
 * onServerTimestampReceived and refreshConfig start a background download. That JSON is parsed
 * broker by broker through BrokerJsonDeserializer, stale logo files are deleted, the file and
 * timestamp are saved, and a posted task then swaps the in-memory map, pushes branch info into the
 * accounts and notifies listeners. Readers such as getBrokerConfig and getSortedBrokerList load
 * the cached file lazily and, when there is none, read the built-in map from HkUsBrokerInfoFactory
 * without keeping it.
 */
package com.evtanix.ifind.weituo.hkustrade.LoginData;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.login.PassLoginPresenter;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerInfoFactory;
import com.evtanix.ifind.weituo.yyb.AbsAccountHKUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.util.HttpUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HkUsLoginTradeConfigDataManager {

    /**
     * Serves as the cache file name under the app cache directory and as the key passed to
     * TradeProxy.getUrlByKey to get the download URL template.
     */
    private static final String CONFIG_CACHE_NAME = "hkus_login_trade_config";

    private static final String LOG_TAG = "HkUsLoginTradeConfigDataManager";

    /**
     * Created lazily by getInstance, which creates the listener set in the same step; the listener
     * methods can use listeners because they are only reachable through an instance.
     */
    private static HkUsLoginTradeConfigDataManager instance;

    /**
     * A HashSet, so adding the same listener twice keeps one entry; every listener here is called
     * after each downloaded config is applied.
     */
    private static Set<ConfigChangeListener> listeners;

    /**
     * Latest timestamp passed to onServerTimestampReceived, null until the first call;
     * needsRefresh compares it with the saved one and refreshConfig reuses it.
     */
    private String serverTimestamp;

    /**
     * Null until the cache file is parsed or a download is applied; the built-in fallback map is
     * never stored here, so a later cache or download can still fill it.
     */
    private Map<String, HkUsBrokerConfigInfo> brokerConfigMap;

    private HkUsLoginTradeConfigDataManager() {
    }

    /**
     * Held only for the getter and setter; nothing else in this class reads it.
     */
    private PassLoginPresenter loginPresenter;

    @NonNull
    public static HkUsLoginTradeConfigDataManager getInstance() {
        if (instance == null) {
            listeners = new HashSet<>();
            instance = new HkUsLoginTradeConfigDataManager();
        }
        return instance;
    }

    /**
     * Example: saved "100", server "100" and a cache file present gives false; with no cache file
     * it gives true even though the timestamps match. TextUtils.equals treats two nulls as equal.
     * loadBrokerMap(false) also has the side effect of loading the cache file into
     * brokerConfigMap.
     */
    private boolean needsRefresh() {
        boolean isStateChanged = !TextUtils.equals(serverTimestamp, readSavedConfigState());
        boolean isBrokerMapMissing = loadBrokerMap(false) == null;
        return isStateChanged || isBrokerMapMissing;
    }

    /**
     * Goes through getBrokerConfig, so when no cache exists the built-in map decides.
     */
    private boolean isH5LoginEnabled(String qsId) {
        HkUsBrokerConfigInfo brokerConfig = getBrokerConfig(qsId);
        if (brokerConfig != null && brokerConfig.h5LoginModel != null && brokerConfig.h5LoginModel.enabled) {
            return true;
        }
        return false;
    }

    /**
     * The network call, parsing, logo cleanup and file writes run on a pool thread; only the
     * in-memory swap and the callbacks are posted through GlobalHandler.
     */
    private void fetchConfigFromServer(final String timestamp) {
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds is the format argument for the URL template
                // returned by TradeProxy.
                final String json = HttpUtils.fetchString(String.format(TradeProxy.getUrlByKey(CONFIG_CACHE_NAME, true), System.currentTimeMillis()));
                // On an empty response, or when parseConfig returns null, nothing is saved, so a
                // changed server timestamp still makes needsRefresh report true on the next call.
                if (!TextUtils.isEmpty(json)) {
                    final Map<String, HkUsBrokerConfigInfo> map = parseConfig(json);
                    // A JSON object whose entries all fail to parse yields an empty map, which is
                    // accepted and replaces the current config.
                    if (map != null) {
                        // This runs before the cache file is written and before the map swap
                        // below, so the previous config is still available and old logos can be
                        // compared with the new ones.
                        cleanupStaleLogos(map);
                        // The cache file is written before the timestamp is saved, and both are
                        // written before the posted swap, so a reader calling loadBrokerMap in
                        // between may load the new file when brokerConfigMap is still null.
                        writeCachedConfig(json);
                        saveConfigState(timestamp);
                        GlobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The map is replaced inside the posted task, so brokerConfigMap
                                // changes on the handler's thread and not on the pool thread.
                                brokerConfigMap = map;
                                // Accounts are updated before listeners run, so listeners see the
                                // new branch info on each account.
                                applyBrokerInfoToAccounts(map);
                                notifyListeners();
                            }
                        });
                    }
                }
            }
        });
    }

    private void notifyListeners() {
        for (ConfigChangeListener configChangeListener : listeners) {
            configChangeListener.notifyConfigUpdate();
        }
    }

    /**
     * Reads the timestamp saved by saveConfigState; it is null or empty when none has been saved.
     */
    private String readSavedConfigState() {
        return SPUtils.getString("sp_login_config_state_name", "sp_login_config_state_key");
    }

    /**
     * An empty timestamp is not stored, so a download started by refreshConfig before any server
     * timestamp arrives leaves the saved state unchanged.
     */
    private void saveConfigState(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return;
        }
        SPUtils.putString("sp_login_config_state_name", "sp_login_config_state_key", timestamp);
    }

    /**
     * With isNeedLocalConfig true, a missing or unparsable cache returns the built-in map instead
     * of null; with false, callers can tell whether a downloaded or cached config really exists.
     */
    private Map<String, HkUsBrokerConfigInfo> loadBrokerMap(boolean isNeedLocalConfig) {
        if (brokerConfigMap == null) {
            final Map<String, HkUsBrokerConfigInfo> cachedMap = parseCachedConfig();
            if (cachedMap != null) {
                brokerConfigMap = cachedMap;
            }
            if (brokerConfigMap == null && isNeedLocalConfig) {
                // fall back to the built-in config without keeping it
                return HkUsBrokerInfoFactory.getBrokerInfoMap();
            }
        }
        return brokerConfigMap;
    }

    /**
     * Covers every account from getAllAccounts, not only HK/US ones. Accounts with an empty qsId,
     * or whose broker is not in the map or has no yybInfo, keep their current branch info.
     */
    private void applyBrokerInfoToAccounts(@NonNull Map<String, HkUsBrokerConfigInfo> map) {
        final List<BaseAccount> hkUsAccounts = WeituoAccountManager.getInstance().getAllAccounts();
        if (hkUsAccounts != null) {
            for (BaseAccount hkUsAccount : hkUsAccounts) {
                if (hkUsAccount == null || TextUtils.isEmpty(hkUsAccount.getQsId())) {
                    continue;
                }
                final HkUsBrokerConfigInfo hkUsBrokerConfigInfo = map.get(hkUsAccount.getQsId());
                if (hkUsBrokerConfigInfo != null && hkUsBrokerConfigInfo.yybInfo != null) {
                    hkUsAccount.setWeituoYYBInfo(hkUsBrokerConfigInfo.yybInfo);
                }
            }
        }
    }

    /**
     * The root must be a JSON object whose keys are broker ids and whose values are broker
     * entries; null is returned only when the text is malformed or the root is not an object.
     */
    private Map<String, HkUsBrokerConfigInfo> parseConfig(@NonNull String json) {
        JsonElement jsonElement;
        try {
            // Malformed text makes the parser throw a JsonParseException subtype, which is turned
            // into a null result.
            jsonElement = new JsonParser().parse(json);
        } catch (JsonParseException e) {
            return null;
        }
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        JsonObject rootJsonObject = jsonElement.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> rootEntrySet = rootJsonObject.entrySet();
        if (rootEntrySet == null) {
            return null;
        }

        Map<String, HkUsBrokerConfigInfo> hkUsBrokerConfigInfoMap = new HashMap<>();

        HkUsBrokerConfigInfo brokerInfo;
        String qsIdKey;
        JsonElement brokerItem;
        for (Map.Entry<String, JsonElement> entry : rootEntrySet) {
            if (entry == null) {
                continue;
            }
            qsIdKey = entry.getKey();
            brokerItem = entry.getValue();
            if (TextUtils.isEmpty(qsIdKey) || brokerItem == null) {
                continue;
            }
            // A Gson instance with BrokerJsonDeserializer registered is built for each entry, so
            // each broker value goes through deserialize.
            Gson gson = new GsonBuilder().registerTypeAdapter(HkUsBrokerConfigInfo.class, new BrokerJsonDeserializer()).create();
            brokerInfo = gson.fromJson(brokerItem, HkUsBrokerConfigInfo.class);
            // deserialize returns null for entries that are not objects or that lack qsName or
            // wtId; Gson passes that null back, and the broker is left out of the map.
            if (brokerInfo == null) {
                continue;
            }
            if (brokerInfo.yybInfo != null) {
                // The deserializer never sees the key, so qsId is filled in here; example: root
                // key "A1" gives yybInfo.qsId "A1".
                brokerInfo.yybInfo.qsId = qsIdKey;
            }
            hkUsBrokerConfigInfoMap.put(qsIdKey, brokerInfo);
        }
        return hkUsBrokerConfigInfoMap;
    }

    private void writeCachedConfig(@NonNull String json) {
        // Overwrites the whole file with the latest raw JSON so parseCachedConfig can rebuild the
        // same map later.
        FileUtils.writeString(new File(HXCommonContext.getAppContext().getCacheDir(), CONFIG_CACHE_NAME), json);
    }

    private String readCachedConfig() {
        return FileUtils.readString(new File(HXCommonContext.getAppContext().getCacheDir(), CONFIG_CACHE_NAME));
    }

    /**
     * Returns the map parsed from the cache file, or null when the file is empty or missing, or
     * when parseConfig rejects its text.
     */
    private Map<String, HkUsBrokerConfigInfo> parseCachedConfig() {
        final String json = readCachedConfig();
        return TextUtils.isEmpty(json) ? null : parseConfig(json);
    }

    /**
     * logoUrl is used as a path relative to the cache directory, and whatever is at that path,
     * file or directory, is removed; a null config or empty logoUrl deletes nothing.
     */
    private void deleteLogoFile(HkUsBrokerConfigInfo hkUsBrokerConfigInfo) {
        if (hkUsBrokerConfigInfo != null && !TextUtils.isEmpty(hkUsBrokerConfigInfo.logoUrl)) {
            FileUtils.deleteRecursively(new File(
                    HXCommonContext.getAppContext().getCacheDir(),
                    hkUsBrokerConfigInfo.logoUrl));
        }
    }

    /**
     * Compares each broker in the old config with the new one and deletes the old logo of brokers
     * that were dropped or whose logo changed. Brokers that only exist in the new map are not
     * touched.
     */
    private void cleanupStaleLogos(@NonNull Map<String, HkUsBrokerConfigInfo> newBrokerInfoMap) {
        Map<String, HkUsBrokerConfigInfo> oldBrokerMap = brokerConfigMap;
        if (oldBrokerMap == null) {
            // When nothing is in memory yet, the cache file is parsed just for this comparison and
            // not stored.
            oldBrokerMap = parseCachedConfig();
        }
        if (oldBrokerMap == null || oldBrokerMap.keySet() == null) {
            return;
        }

        String qsId;
        HkUsBrokerConfigInfo oldBrokerInfo;
        for (Iterator<String> it = oldBrokerMap.keySet().iterator(); it.hasNext();) {
            qsId = it.next();
            oldBrokerInfo = oldBrokerMap.get(qsId);
            // Example: old map has "A1" and "B2", new map only "A1"; B2's logo file is deleted.
            if (!newBrokerInfoMap.containsKey(qsId)) {
                deleteLogoFile(oldBrokerInfo);
            } else {
                if (oldBrokerInfo == null) {
                    continue;
                }
                // Whether a logo counts as changed is decided by
                // HkUsBrokerConfigInfo.isLogoChanged.
                if (oldBrokerInfo.isLogoChanged(newBrokerInfoMap.get(qsId))) {
                    deleteLogoFile(oldBrokerInfo);
                }
            }
        }
    }

    /**
     * Called from the posted task after the new map is in place and the accounts are updated.
     */
    public interface ConfigChangeListener {

        void notifyConfigUpdate();
    }

    public void onServerTimestampReceived(String timestamp) {
        Log.i(LOG_TAG, "received server timestamp = " + timestamp + "local timestamp = " + readSavedConfigState());

        List<BaseAccount> hkUsAccounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        boolean isHasHkUsAccount = hkUsAccounts != null && hkUsAccounts.size() > 0;

        boolean isHasListener = listeners != null && listeners.size() > 0;

        // Stored even when no download follows, so a later refreshConfig compares with this value.
        serverTimestamp = timestamp;

        // A download starts only if there is at least one HK/US trade account or listener. Because
        // of short-circuiting, needsRefresh, with its cache load, runs only in that case.
        if ((isHasHkUsAccount || isHasListener) && needsRefresh()) {
            fetchConfigFromServer(timestamp);
        }
    }

    public void addConfigChangeListener(ConfigChangeListener configChangeListener) {
        listeners.add(configChangeListener);
    }

    public void removeConfigChangeListener(ConfigChangeListener configChangeListener) {
        listeners.remove(configChangeListener);
    }

    /**
     * Uses loadBrokerMap(true), so the built-in map answers when no cache exists; an unknown qsId
     * gives null.
     */
    public HkUsBrokerConfigInfo getBrokerConfig(String qsId) {
        Map<String, HkUsBrokerConfigInfo> map = HkUsLoginTradeConfigDataManager.getInstance().loadBrokerMap(true);
        return map == null ? null : map.get(qsId);
    }

    public PassLoginPresenter getLoginPresenter() {
        return loginPresenter;
    }

    public void setLoginPresenter(PassLoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    /**
     * Unlike onServerTimestampReceived, this does not check for accounts or listeners, and it uses
     * the last received timestamp, which may still be null.
     */
    public void refreshConfig() {
        if (needsRefresh()) {
            fetchConfigFromServer(this.serverTimestamp);
        }
    }

    /**
     * Only entries with enabled set are kept; the built-in map is used when no cache exists.
     */
    public List<HkUsBrokerConfigInfo> getSortedBrokerList() {
        Map<String, HkUsBrokerConfigInfo> map = HkUsLoginTradeConfigDataManager.getInstance().loadBrokerMap(true);
        if (map == null) {
            return null;
        }
        final Collection<HkUsBrokerConfigInfo> values = map.values();
        // An empty map gives null rather than an empty list, while a map whose entries are all
        // disabled gives an empty list.
        if (values != null && values.size() > 0) {
            List<HkUsBrokerConfigInfo> brokerConfigInfoList = new ArrayList<HkUsBrokerConfigInfo>();
            for (HkUsBrokerConfigInfo brokerConfigInfo : values) {
                if (brokerConfigInfo != null && brokerConfigInfo.enabled) {
                    brokerConfigInfoList.add(brokerConfigInfo);
                }
            }
            // Uses the natural ordering defined by HkUsBrokerConfigInfo.
            Collections.sort(brokerConfigInfoList);
            return brokerConfigInfoList;
        }
        return null;
    }

    /**
     * Passing false skips the built-in fallback, so this is true only after the cache file or a
     * download supplied a config.
     */
    public boolean hasBrokerConfig() {
        return loadBrokerMap(false) != null;
    }

    public boolean isKnownBroker(WeituoYYBInfo info) {
        return info != null && containsBroker(info.qsId);
    }

    /**
     * An empty qsId gives false without loading anything; otherwise the built-in map counts as
     * well.
     */
    public boolean containsBroker(String qsId) {
        if (!TextUtils.isEmpty(qsId)) {
            Map<String, HkUsBrokerConfigInfo> map = HkUsLoginTradeConfigDataManager.getInstance().loadBrokerMap(true);
            if (map != null) {
                return map.containsKey(qsId);
            }
        }
        return false;
    }

    /**
     * H5 login is ready only when jumpType was "1" and all six page links are non-empty. The token
     * and logout links are not checked here.
     */
    public boolean isH5LoginReady(String qsId) {
        // isH5LoginEnabled already checks that jumpType was "1"; the config is then read again to
        // check the links.
        if (!TextUtils.isEmpty(qsId) && isH5LoginEnabled(qsId)) {
            HkUsBrokerConfigInfo brokerConfig = getBrokerConfig(qsId);
            if (brokerConfig != null && brokerConfig.h5LoginModel != null) {
                return WeiTuoUtil.allNotEmpty(
                        brokerConfig.h5LoginModel.accountNo,
                        brokerConfig.h5LoginModel.passwordValue,
                        brokerConfig.h5LoginModel.pinCode,
                        brokerConfig.h5LoginModel.verifyCode
                        , brokerConfig.h5LoginModel.tradePassword
                        , brokerConfig.h5LoginModel.extraText);
            }
        }
        return false;
    }

    /**
     * True only for an AbsAccountHKUS marked as logging in through H5, whose broker passes
     * isH5LoginReady, while the runtime data manager holds a non-empty token.
     */
    public boolean canUseH5Login(BaseAccount account) {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        boolean isHasToken = runtimeDataManager != null && !TextUtils.isEmpty(runtimeDataManager.getToken());
        // Any other account type, or an HK/US account not flagged for H5 login, gives false
        // whatever the token.
        boolean isCurrentHkusAccountUseH5Login = account instanceof AbsAccountHKUS && ((AbsAccountHKUS) account).getHkUsLoginingH5();
        if (isCurrentHkusAccountUseH5Login) {
            return isH5LoginReady(account.getQsId()) && isHasToken;
        } else {
            return false;
        }
    }

    /**
     * Deserializes a single broker entry of the HK/US login trade config.
     */
    public static class BrokerJsonDeserializer implements JsonDeserializer<HkUsBrokerConfigInfo> {

        /**
         * Compared with isClose and showButton; in both cases "0" turns the feature on.
         */
        private static final String VALUE_ZERO_STRING = "0";

        private BrokerJsonDeserializer() {
        }

        @Override
        public HkUsBrokerConfigInfo deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
            // Returning null makes Gson's fromJson return null, and parseConfig then skips this
            // entry.
            if (json == null || json.isJsonObject() == false) {
                return null;
            }

            JsonObject jsonObject = json.getAsJsonObject();
            String qsName = HKUSTradeUtils.getStringFromJson(KEY_QS_NAME, jsonObject);
            String wtId = HKUSTradeUtils.getStringFromJson(KEY_WT_ID, jsonObject);

            //券商名称及代码不能为空: Broker Name and Code cannot be blank
            if (TextUtils.isEmpty(qsName) || TextUtils.isEmpty(wtId)) {
                return null;
            }

            final HkUsBrokerConfigInfo brokerConfigInfo = new HkUsBrokerConfigInfo();
            // parseYybInfo always returns a new object, so the name and wtId can be set on it
            // directly.
            brokerConfigInfo.yybInfo = parseYybInfo(jsonObject);
            brokerConfigInfo.yybInfo.qsName = qsName;
            brokerConfigInfo.yybInfo.wtId = wtId;

            brokerConfigInfo.setEditTextModel(parseEditTextModel(jsonObject));
            // isPinRequired is read after the edit text model is set, so the pin setting from pinIsOpen
            // decides whether loginType is "3" or "1".
            if (HkUsBrokerConfigInfo.isPinRequired(brokerConfigInfo)) {
                brokerConfigInfo.yybInfo.loginType = "3";
            } else {
                brokerConfigInfo.yybInfo.loginType = "1";
            }
            brokerConfigInfo.forgetPasswordModel = parseForgetPasswordModel(jsonObject);
            brokerConfigInfo.h5LoginModel = parseH5LoginModel(jsonObject);
            brokerConfigInfo.adModel = parseAdModel(jsonObject);

            // Read with a null default, so a missing qsOrder fails the numeric check below.
            String qsOrder = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_QS_ORDER, jsonObject, null);
            // sortValue is set only when qsOrder is numeric. Otherwise it keeps the default value from
            // HkUsBrokerConfigInfo.
            if (StringUtils.isNumeric(qsOrder)) {
                brokerConfigInfo.sortValue = new BigDecimal(qsOrder);
            }

            // Later used by deleteLogoFile as a path relative to the cache directory.
            brokerConfigInfo.logoUrl = HKUSTradeUtils.getStringFromJson(KEY_LOGO_URL, jsonObject);

            // Enabled only when isClose is exactly "0"; a missing or other value disables the
            // broker and keeps it out of getSortedBrokerList.
            brokerConfigInfo.enabled = VALUE_ZERO_STRING.equals(HKUSTradeUtils.getStringFromJson(KEY_IS_CLOSE, jsonObject));
            // The reset button is shown only when resetButton is exactly "1".
            brokerConfigInfo.showResetButton = TextUtils.equals(VALUE_ONE_ALT, HKUSTradeUtils.getStringFromJson(KEY_RESET_BUTTON, jsonObject));
            return brokerConfigInfo;
        }

        /**
         * Each text field falls back to a fixed default when its key is missing; qsType is always
         * read from the JSON without a default.
         */
        private WeituoYYBInfo parseYybInfo(@NonNull JsonObject rootJsonObject) {

            String qsTypeIntString;
            String accountTypeTitle;
            String yybFunc;
            String qsArea;
            String zzType;

            WeituoYYBInfo weituoYYBInfo = new WeituoYYBInfo();

            accountTypeTitle = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_ACCOUNT_TYPE, rootJsonObject, "资金账号");
            weituoYYBInfo.accountType = accountTypeTitle;

            yybFunc = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_YYB_FUNC, rootJsonObject, "0001");
            weituoYYBInfo.yybFunc = yybFunc;

            qsArea = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_QS_AREA, rootJsonObject, "美国");
            weituoYYBInfo.area = qsArea;

            zzType = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_ZZ_TYPE, rootJsonObject, "");
            weituoYYBInfo.zzType = zzType;

            qsTypeIntString = HKUSTradeUtils.getStringFromJson(KEY_QS_TYPE, rootJsonObject);
            // qsType "0" maps to 1, "1" maps to 2, and any other string maps to 3.
            switch (qsTypeIntString) {
                case VALUE_ZERO:
                    weituoYYBInfo.qsType = 1;
                    break;
                case VALUE_ONE:
                    weituoYYBInfo.qsType = 2;
                    break;
                default:
                    weituoYYBInfo.qsType = 3;
                    break;
            }

            return weituoYYBInfo;
        }

        private HkUsBrokerConfigInfo.EditTextModel parseEditTextModel(@NonNull JsonObject rootJsonObject) {

            HkUsBrokerConfigInfo.EditTextModel editTextModel = new HkUsBrokerConfigInfo.EditTextModel();
            editTextModel.accountHint = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_ACCOUNT_TEXT, rootJsonObject, "请输入交易账号");
            editTextModel.passwordHint = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_PWD_TEXT, rootJsonObject, "请输入交易密码");
            // The value is read as an int with 0 as the default, so a missing pinIsOpen means no
            // PIN field; any non-zero value turns it on.
            editTextModel.pinRequired = HKUSTradeUtils.getIntFromJson(KEY_PIN_IS_OPEN, rootJsonObject, ZERO_INT) != 0;
            if (editTextModel.pinRequired) {
                // The PIN hint is read only when a PIN is required; otherwise pinHint stays unset.
                editTextModel.pinHint = HKUSTradeUtils.getStringFromJsonWithDefault(KEY_PIN_TEXT, rootJsonObject, "请输入PIN码");
            }
            return editTextModel;
        }

        private HkUsBrokerConfigInfo.ForgetPasswordModel parseForgetPasswordModel(@NonNull JsonObject rootJsonObject) {

            HkUsBrokerConfigInfo.ForgetPasswordModel model = new HkUsBrokerConfigInfo.ForgetPasswordModel();
            // The service number is read even when password reset is off.
            model.serviceNumber = HKUSTradeUtils.getStringFromJson(KEY_QS_TEL, rootJsonObject);
            // resetPageUrl is read only when forgetIsOpen is non-zero. serviceNumber is always read.
            model.resetEnabled = HKUSTradeUtils.getIntFromJson(KEY_FORGET_IS_OPEN, rootJsonObject, ZERO_INT) != 0;
            if (model.resetEnabled) {
                model.resetPageUrl = HKUSTradeUtils.getStringFromJson(KEY_FORGET_PWD_URL, rootJsonObject);
            }
            return model;
        }

        private HkUsBrokerConfigInfo.H5LoginModel parseH5LoginModel(@NonNull JsonObject rootJsonObject) {

            HkUsBrokerConfigInfo.H5LoginModel h5LoginModel = new HkUsBrokerConfigInfo.H5LoginModel();
            String jumpTypeStr = HKUSTradeUtils.getStringFromJson(KEY_JUMP_TYPE, rootJsonObject);
            // Only the exact string "1" enables H5 login. The eight link values are read only in
            // that case; otherwise they stay unset, and isH5LoginReady then returns false.
            h5LoginModel.enabled = "1".equals(jumpTypeStr);
            if (h5LoginModel.enabled) {
                h5LoginModel.accountNo = HKUSTradeUtils.getStringFromJson(KEY_HOME_PAGE_LINK, rootJsonObject);
                h5LoginModel.passwordValue = HKUSTradeUtils.getStringFromJson(KEY_BUY_PAGE_LINK, rootJsonObject);
                h5LoginModel.pinCode = HKUSTradeUtils.getStringFromJson(KEY_SELL_PAGE_LINK, rootJsonObject);
                h5LoginModel.tradePassword = HKUSTradeUtils.getStringFromJson(KEY_POSITION_PAGE_LINK, rootJsonObject);
                h5LoginModel.verifyCode = HKUSTradeUtils.getStringFromJson(KEY_CANCEL_PAGE_LINK, rootJsonObject);
                h5LoginModel.extraText = HKUSTradeUtils.getStringFromJson(KEY_QUERY_PAGE_LINK, rootJsonObject);
                h5LoginModel.qsId = HKUSTradeUtils.getStringFromJson(KEY_TOKEN_LINK, rootJsonObject);
                h5LoginModel.extraData = HKUSTradeUtils.getStringFromJson(KEY_LOGOUT_LINK, rootJsonObject);
            }
            return h5LoginModel;
        }

        private HkUsBrokerConfigInfo.AdModel parseAdModel(@NonNull JsonObject rootJsonObject) {
            HkUsBrokerConfigInfo.AdModel model = new HkUsBrokerConfigInfo.AdModel();
            // The ad button is visible only when showButton is exactly "0"; its text, link and
            // cbasString are read only then.
            model.visible = VALUE_ZERO_STRING.equals(HKUSTradeUtils.getStringFromJson(KEY_SHOW_BUTTON, rootJsonObject));
            if (model.visible) {
                model.adText = HKUSTradeUtils.getStringFromJson(KEY_BUTTON_TEXT, rootJsonObject);
                model.linkUrl = HKUSTradeUtils.getStringFromJson(KEY_BUTTON_LINK, rootJsonObject);
                model.cbasString = HKUSTradeUtils.getStringFromJson(KEY_CBAS, rootJsonObject);
            }
            return model;
        }

        private static final String KEY_QS_AREA = "qsArea";
        private static final String KEY_QS_TYPE = "qsType";
        private static final String KEY_ACCOUNT_TYPE = "accountType";
        private static final String KEY_ZZ_TYPE = "zzType";
        private static final String KEY_QS_NAME = "qsName";
        private static final String KEY_WT_ID = "wtId";
        private static final String KEY_YYB_FUNC = "yybFunc";
        private static final String KEY_QS_ORDER = "qsOrder";
        private static final String KEY_ACCOUNT_TEXT = "accountText";
        private static final String KEY_PWD_TEXT = "pwdText";
        private static final String KEY_PIN_IS_OPEN = "pinIsOpen";
        private static final String KEY_PIN_TEXT = "pinText";
        private static final String KEY_QS_TEL = "qsTel";
        private static final String KEY_JUMP_TYPE = "jumpType";
        private static final String KEY_HOME_PAGE_LINK = "homePageLink";
        private static final String KEY_BUY_PAGE_LINK = "buyPageLink";
        private static final String KEY_FORGET_PWD_URL = "forgetPwdUrl";
        private static final String KEY_FORGET_IS_OPEN = "forgetIsOpen";
        private static final String KEY_SELL_PAGE_LINK = "sellPageLink";
        private static final String KEY_CANCEL_PAGE_LINK = "cancelPageLink";
        private static final String KEY_POSITION_PAGE_LINK = "positionPageLink";
        private static final String KEY_QUERY_PAGE_LINK = "queryPageLink";
        private static final String KEY_TOKEN_LINK = "tokenLink";
        private static final String KEY_LOGOUT_LINK = "logoutLink";
        private static final String KEY_LOGO_URL = "logoUrl";
        private static final String KEY_IS_CLOSE = "isClose";
        private static final String KEY_RESET_BUTTON = "resetButton";
        private static final String KEY_SHOW_BUTTON = "showButton";
        private static final String KEY_BUTTON_TEXT = "buttonText";
        private static final String KEY_BUTTON_LINK = "buttonLink";
        private static final String KEY_CBAS = "cbasString";

        /**
         * Case labels in parseYybInfo's switch must be compile-time constants, which these static
         * final strings are.
         */
        private static final String VALUE_ZERO = "0";
        private static final int ZERO_INT = 0;

        private static final String VALUE_ONE = "1";
        private static final String VALUE_ONE_ALT = "1";
    }

    /**
     * 港美股账户且其券商在配置中已开通（按配置展示交易页）
     */
    public boolean isConfigAccount(BaseAccount account) {
        if (!(account instanceof AbsAccountHKUS)) {
            return false;
        }
        // Goes through getBrokerConfig, so the built-in map is used when no cache exists;
        // configured is a field of HkUsBrokerConfigInfo that BrokerJsonDeserializer does not set.
        HkUsBrokerConfigInfo brokerConfig = getBrokerConfig(account.getQsId());
        return brokerConfig != null && brokerConfig.configured;
    }
}
