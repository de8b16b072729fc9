/*
 * Builds tab rows for a financial detail page from a JSON config cached as
 * financial/financial_detail.json, and sends requests whose parameters follow the selected tabs.
 * loadConfig must run first, since every lookup reads configMap and returns null until it is
 * filled. populateTabs and its tab listener write the selected entry's request key into postParams
 * under that config's param key. requestData then adds the stock code to the same map before
 * sending it, so earlier tab choices shape every later request, including refresh. Parsed results
 * and tab events both go to the IFinancialTabControl given to the constructor.
 */
package com.evtanix.ifind.market.detail.financial;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailConfigModel;
import com.evtanix.ifind.market.detail.financial.model.FinancialDetailModel;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class FinancialDetailManager {
    /**
     * Read by each PatchProxy.proxy guard below; when an installed patch handles a call, the guard
     * reports isSupported and the method returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TOP_TAB_SEGMENT = "top_tabSegment";
    public static final String DURATION_TAB_SEGMENT = "duration_tabSegment";
    public static final String DURATION_TAB_SEGMENT_ONLY_REPORT = "duration_tabSegment_only_report";
    public static final String BOTTOM_TAB_SEGMENT = "bottom_tabSegment";
    public static final String BOTTOM_TAB_SEGMENT_SINGLE = "bottom_tabSegment_single";
    public static final String NO_TOP = "no_top";
    /**
     * Maps a config key to its tab config, as parsed by loadConfig; null until a parse succeeds.
     */
    private Map<String, FinancialDetailConfigModel> configMap;
    /**
     * Used both for the URL lookup in requestData and for the request object built there; defaults
     * to financial_detail_url.
     */
    private String urlKey = "financial_detail_url";
    /**
     * Last non-null stock passed to requestData, reused by refresh.
     */
    private EQBasicStockInfo stockInfo;
    private GsonBaseRequestImp request;
    /**
     * Form fields sent with every request. putPostParam creates the map lazily, and it is kept
     * across requests, so a value stays until it is overwritten or removed.
     */
    private Map<String, String> postParams;
    private IFinancialTabControl tabControl;

    public FinancialDetailManager(@NonNull IFinancialTabControl tabControl) {
        this.tabControl = tabControl;
    }

    /**
     * Returns null until loadConfig has filled configMap, or when configKey has no entry.
     */
    private FinancialDetailConfigModel getConfigModel(String configKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey}, this, changeQuickRedirect, false, 72655, new Class[]{String.class}, FinancialDetailConfigModel.class);
        if (patchResult.isSupported) {
            return (FinancialDetailConfigModel) patchResult.result;
        }
        if (configMap != null) {
            return configMap.get(configKey);
        }
        return null;
    }

    /**
     * Passes -1, which setupTabSegmentAt treats as no position and so picks the first config
     * entry.
     */
    public void setupTabSegment(String configKey, QMUITabSegment tabSegment) {
        if (PatchProxy.proxy(new Object[]{configKey, tabSegment}, this, changeQuickRedirect, false, 72644, new Class[]{String.class, QMUITabSegment.class}, Void.TYPE).isSupported) {
            return;
        }
        setupTabSegmentAt(configKey, tabSegment, -1);
    }

    public void setupTabSegmentAt(String configKey, QMUITabSegment tabSegment, int position) {
        if (PatchProxy.proxy(new Object[]{configKey, tabSegment, new Integer(position)}, this, changeQuickRedirect, false, 72645, new Class[]{String.class, QMUITabSegment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<FinancialDetailConfigModel.ConfigBean> configList = getConfigList(configKey);
        // Any other position must index the list: with three entries, position 3 or -2 leaves the
        // tab segment untouched, while 1 selects the second entry's id.
        if (position != -1) {
            if (configList != null && !configList.isEmpty() && position >= 0 && position < configList.size()) {
                FinancialDetailConfigModel.ConfigBean currentConfigBean = configList.get(position);
                populateTabs(configKey, currentConfigBean.getId(), tabSegment);
            }
        } else if (configList != null && !configList.isEmpty()) {
            FinancialDetailConfigModel.ConfigBean currentConfigBean = configList.get(0);
            populateTabs(configKey, currentConfigBean.getId(), tabSegment);
        }
    }

    /**
     * Does nothing when configKey has no list or tabSegment is null.
     */
    public void populateTabs(final String configKey, String id, QMUITabSegment tabSegment) {
        if (PatchProxy.proxy(new Object[]{configKey, id, tabSegment}, this, changeQuickRedirect, false, 72646, new Class[]{String.class, String.class, QMUITabSegment.class}, Void.TYPE).isSupported) {
            return;
        }
        List<FinancialDetailConfigModel.ConfigBean> configList = getConfigList(configKey);
        if (configList != null && tabSegment != null) {
            // Resetting and clearing listeners first keeps repeated calls from stacking old tabs
            // or duplicate listeners.
            tabSegment.reset();
            tabSegment.clearOnTabSelectedListeners();
            int count = configList.size();
            // Stays 0 if no entry matches id, and then postParams is not touched; if several
            // entries share the id, the last one wins both the selection and the param.
            int defIndex = 0;
            for (int i = 0; i < count; i++) {
                FinancialDetailConfigModel.ConfigBean bean = configList.get(i);
                tabSegment.addTab(tabControl.createTab(configKey, i, count, bean.getTitle()));
                if (id != null && id.equals(bean.getId())) {
                    defIndex = i;
                    String paramKey = getParamKey(configKey);
                    putPostParam(paramKey, bean.getRequestKey());
                }
            }
            // The tab is selected before the new listener is added, so the initial selection does
            // not reach onTabChange; its request key was already stored in the loop.
            tabSegment.selectTab(defIndex);
            tabSegment.notifyDataChanged();
            tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTabSelected(int index) {
                    if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 72659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each switch stores the new tab's request key before telling tabControl, so
                    // anything requested afterwards carries the new value; an out-of-range index
                    // yields null, which putPostParam ignores.
                    String paramKey = getParamKey(configKey);
                    putPostParam(paramKey, getRequestKey(configKey, index));
                    tabControl.onTabChange(configKey, index);
                }

                @Override
                public void onTabUnselected(int index) {

                }

                @Override
                public void onTabReselected(int index) {

                }

                @Override
                public void onDoubleTap(int index) {

                }
            });
        }
    }

    private String getRequestKey(String configKey, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey, new Integer(position)}, this, changeQuickRedirect, false, 72657, new Class[]{String.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String requestKey = null;
        List<FinancialDetailConfigModel.ConfigBean> configList = getConfigList(configKey);
        // A missing list or an index outside it gives null.
        if (configList != null && position > -1 && position < configList.size()) {
            requestKey = configList.get(position).getRequestKey();
        }
        return requestKey;
    }

    private String getPageType(String configKey, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey, new Integer(position)}, this, changeQuickRedirect, false, 72658, new Class[]{String.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String pageType = null;
        List<FinancialDetailConfigModel.ConfigBean> configList = getConfigList(configKey);
        // Uses the same bounds rule as getRequestKey, but reads the entry's page type.
        if (configList != null && position > -1 && position < configList.size()) {
            pageType = configList.get(position).getPageType();
        }
        return pageType;
    }

    public FinancialDetailConfigModel.ConfigBean getConfigBean(String configKey, String id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey, id}, this, changeQuickRedirect, false, 72654, new Class[]{String.class, String.class}, FinancialDetailConfigModel.ConfigBean.class);
        if (patchResult.isSupported) {
            return (FinancialDetailConfigModel.ConfigBean) patchResult.result;
        }
        FinancialDetailConfigModel.ConfigBean result = null;
        List<FinancialDetailConfigModel.ConfigBean> configList = getConfigList(configKey);
        if (configList != null) {
            for (FinancialDetailConfigModel.ConfigBean bean : configList) {
                // Returns the first entry whose id equals id; a null id matches nothing.
                if (id != null && id.equals(bean.getId())) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null for an unknown key or an unloaded config, and each caller here checks for that
     * null.
     */
    public List<FinancialDetailConfigModel.ConfigBean> getConfigList(String configKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey}, this, changeQuickRedirect, false, 72653, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        FinancialDetailConfigModel model = getConfigModel(configKey);
        if (model != null) {
            return model.getConfig();
        }
        return null;
    }

    /**
     * Gives the form field name under which the selected tab's request key is sent; null when the
     * config is missing.
     */
    public String getParamKey(String configKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configKey}, this, changeQuickRedirect, false, 72656, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        FinancialDetailConfigModel model = getConfigModel(configKey);
        if (model != null) {
            return model.getParamKey();
        }
        return null;
    }

    public void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When no file is cached, or Gson throws on malformed JSON, configMap keeps its previous
        // value.
        InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache("financial/financial_detail.json");
        if (inputStream != null) {
            String json = FileUtil.readStreamAsString(inputStream);
            Type type = new TypeToken<Map<String, FinancialDetailConfigModel>>() {
            }.getType();
            try {
                configMap = HexinUtils.getGson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void putPostParam(String paramKey, String requestKey) {
        if (PatchProxy.proxy(new Object[]{paramKey, requestKey}, this, changeQuickRedirect, false, 72648, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is created before the values are checked, so it exists after any call even when
        // nothing is stored.
        if (postParams == null) {
            postParams = new ArrayMap<>();
        }
        // An empty or null key or value is ignored rather than clearing an entry, so a tab without
        // a request key leaves the previous value in place.
        if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(requestKey)) {
            postParams.put(paramKey, requestKey);
        }
    }

    public void updatePostParam(String configKey, String id) {
        if (PatchProxy.proxy(new Object[]{configKey, id}, this, changeQuickRedirect, false, 72647, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An id with no matching entry leaves postParams unchanged.
        FinancialDetailConfigModel.ConfigBean bean = getConfigBean(configKey, id);
        if (bean != null) {
            String paramKey = getParamKey(configKey);
            putPostParam(paramKey, bean.getRequestKey());
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until requestData has received a non-null stock, because requestData
        // returns early on null.
        requestData(stockInfo);
    }

    public void removePostParam(String paramKey) {
        if (PatchProxy.proxy(new Object[]{paramKey}, this, changeQuickRedirect, false, 72649, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (postParams != null) {
            postParams.remove(paramKey);
        }
    }

    public void setUrlKey(String urlKey) {
        // Only fully takes effect if set before the first requestData: the request object keeps
        // the key it was built with, while the URL lookup reads this field on every call.
        this.urlKey = urlKey;
    }

    public void requestData(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 72650, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        this.stockInfo = stockInfo;
        // The request object is built once; on later calls the running request is stopped before
        // the new one starts.
        if (request == null) {
            request = new GsonBaseRequestImp(urlKey, FinancialDetailModel.class);
        } else {
            stopRequest();
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(MarketRequest.getMarketValue(urlKey));
        model.setCookie(MarketRequest.getModuleString());
        // The stock code is written into the shared param map on each call, replacing the previous
        // stock's code.
        putPostParam("thsCode", stockInfo.mHexinCode);
        model.setPostParams(postParams);
        model.setTimeout(8000);
        RequestConfig config = new RequestConfig();
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE);
        // tabControl is passed as the listener and receives the parse result, since
        // IFinancialTabControl extends the parse-finish listener.
        request.startRequest(model, tabControl, config, false);
    }

    public void stopRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if no request has been started yet.
        if (request != null) {
            request.stopRequest();
        }
    }
}
