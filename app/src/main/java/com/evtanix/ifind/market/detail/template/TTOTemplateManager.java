/*
 * Loads a JSON template table from the file-update cache into a map keyed by template name, where
 * each entry carries a display name and a frame id, and uses it to resolve the frame id for a
 * stock. resolveFrameId loads the map lazily on first use and falls back to the market type when
 * no positive-looking id is found; fillGotoParam is the path that writes that id into navigation
 * parameters. The static helpers pick a section-model variant from a template model's extra models
 * by stock type, extract a template suffix and fill fund tab contents. The map is shared across
 * threads and guarded by one read/write lock, and loadTemplates always swaps in a whole new map
 * rather than editing it.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.model.ITTOTemplateModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TTOTemplateManager {
    private static final String TAG = "TTOTemplateManager";

    private static final String TEMPLATE_FILE = "tto/tto_template.json";

    /**
     * Created lazily by getInstance using double-checked locking on the class object.
     */
    private static TTOTemplateManager instance;

    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock  = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * Null until a load succeeds; stays null if the cached file is absent or its JSON cannot be
     * parsed, so resolveFrameId keeps retrying the load on each call until it succeeds.
     */
    private Map<String, TTOTemplateData> dataMap;

    public static final String TYPE_FUND_A = "fund_a";
    public static final String TYPE_GDR    = "gdr";

    private TTOTemplateManager() {
    }

    public static TTOTemplateManager getInstance() {
        if (instance == null) {
            synchronized (TTOTemplateManager.class) {
                if (instance == null) {
                    instance = new TTOTemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts from the model's default section model and only swaps it when the default is flagged
     * as coming from extra models and both the extra map and the stock info are present. Asset
     * templates map suffixes a and b to the shared "AB" entry and c to "C". Fund templates use the
     * upper-cased fund suffix as the key. Returns null only when templateModel is null.
     */
    public static TTOTemplateSecModel resolveSecModel(EQBasicStockInfo stockInfo, ITTOTemplateModel templateModel) {
        TTOTemplateSecModel secModel = null;
        if (templateModel != null) {
            secModel = templateModel.getSecModel();

            if (secModel.getFromExtra()) {
                HashMap<String, TTOTemplateSecModel> extraSecModels = templateModel.getExtraSecModels();
                if (extraSecModels != null && stockInfo != null) {
                    if ("asset".equals(secModel.getTemplateType())) {
                        // getAssetSuffix never returns null, so this check always passes; a
                        // missing map entry simply keeps the default model.
                        String assetSuffix = getAssetSuffix(stockInfo.stockType);
                        if (assetSuffix != null) {
                            switch (assetSuffix) {
                                case "a":
                                case "b":
                                    if (extraSecModels.get("AB") != null) {
                                        secModel = extraSecModels.get("AB");
                                    }
                                    break;
                                case "c":
                                    if (extraSecModels.get("C") != null) {
                                        secModel = extraSecModels.get("C");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if ("fund".equals(secModel.getTemplateType())) {
                        String fundSuffix = getFundSuffix(stockInfo.stockType);
                        if (fundSuffix != null) {
                            // For example TTOF_JJ_KF gives suffix "b", so the lookup key is "B".
                            TTOTemplateSecModel subSecModel = extraSecModels.get(fundSuffix.toUpperCase());
                            HashMap<String, TTOTemplateSecModel> singleNoneSecModels = subSecModel.getSingleNoneMap();
                            // Only the A variant may be split further: the stored landscape state
                            // selects the "none" entry, otherwise the "single" entry.
                            if ("A".equals(fundSuffix.toUpperCase())
                                    && singleNoneSecModels != null) {
                                if (MarketStateManager.getFundTemplateStateLandscape(MarketUtil.getContext())) {
                                    subSecModel = singleNoneSecModels.get("none");
                                } else {
                                    subSecModel = singleNoneSecModels.get("single");
                                }
                            }
                            if (subSecModel != null) {
                                // The object taken from the map is changed in place, so these
                                // flags stay set on the shared extra model for later callers. The
                                // extra type joins the model's template type with the lower-case
                                // suffix.
                                subSecModel.setExtraType(templateModel.getTemplateType() + fundSuffix);
                                subSecModel.setSameTypeDiffTemplate(true);
                                secModel = subSecModel;
                            }
                        }
                    }
                }
            }
        }

        return secModel;
    }

    /**
     * Returns the part after the single underscore, e.g. "hs_a" gives "a"; a template with no
     * underscore or with more than one, such as "a_b_c", gives "". When the template is blank or
     * "--" it is looked up by code and written back into stockInfo, so later calls reuse it.
     */
    public static String getTemplateSuffix(EQBasicStockInfo stockInfo) {
        String template = stockInfo.template;
        String code = stockInfo.mStockCode;
        String hxCode = stockInfo.mHexinCode;
        if (TextUtils.isEmpty(template) || "--".equals(template)) {
            template = StockInfoManager.getInstance().getTemplateByCode(code, hxCode);
            stockInfo.template = template;
        }

        if (!TextUtils.isEmpty(template) && template.contains("_")) {
            String[] strings = template.split("_");
            if (strings.length == 2) {
                return strings[1];
            }
        }

        return "";
    }

    /**
     * Anything other than the B or C asset types, including null, falls back to "a".
     */
    public static String getAssetSuffix(IStockType.TTOFstockType stockType) {
        String suffix;
        if (stockType == IStockType.TTOFstockType.TTOF_ASSET_B) {
            suffix = "b";
        } else if (stockType == IStockType.TTOFstockType.TTOF_ASSET_C) {
            suffix = "c";
        } else {
            suffix = "a";
        }
        return suffix;
    }

    /**
     * Open-ended funds map to "b", the money-fund type to "c", and every other type, including
     * null, to "a"; resolveSecModel uses the result as an extra-model key.
     */
    public static String getFundSuffix(IStockType.TTOFstockType stockType) {
        String suffix;
        if (stockType == IStockType.TTOFstockType.TTOF_JJ_KF) {
            suffix = "b";
        } else if (stockType == IStockType.TTOFstockType.TTOF_JJ_HB) {
            suffix = "c";
        } else {
            suffix = "a";
        }
        return suffix;
    }

    /**
     * The click-type array and the title array are parallel by index. Fund D stocks get three
     * tabs, while all others get a fourth tab with click type 27. Nothing is set when either
     * tabContents or context is null.
     */
    public static void initTabContents(TTOTemplateSecModel.TabContents tabContents, EQBasicStockInfo stockInfo, Context context) {
        if (tabContents != null && context != null) {
            if (StockMarketUtils.isFundDStock(stockInfo)) {
                tabContents.setClickType(new int[] {24, 25, 26});
                String[] tabTitle = new String[] {
                        context.getResources().getString(R.string.ifind_str_fund_performance),
                        context.getResources().getString(R.string.ifind_str_fund_net_worth),
                        context.getResources().getString(R.string.ifind_str_fund_dynamic_fallback)
                };
                tabContents.setContents(tabTitle);
            } else {
                tabContents.setClickType(new int[] {24, 25, 26, 27});
                String[] tabTitle = new String[] {
                        context.getResources().getString(R.string.ifind_str_fund_performance),
                        context.getResources().getString(R.string.ifind_str_fund_net_worth),
                        context.getResources().getString(R.string.ifind_str_fund_dynamic_fallback),
                        context.getResources().getString(R.string.ifind_str_fund_net_worth_estimate)
                };
                tabContents.setContents(tabTitle);
            }
        }
    }

    /**
     * Each top-level key becomes a map key; values that are not JSON objects are skipped. Missing
     * "frameId" yields 0, which resolveFrameId treats as no id. Returns null for empty input or
     * malformed JSON.
     */
    private Map<String, TTOTemplateData> parseTemplates(String config) {
        if (! TextUtils.isEmpty(config)) {
            try {
                JSONObject templates = new JSONObject(config);
                Map<String, TTOTemplateData> dataMap = new HashMap<>();
                Iterator<String> iterator = templates.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject datas = templates.optJSONObject(key);
                    if (datas != null) {
                        TTOTemplateData templateData = new TTOTemplateData();
                        templateData.setName(datas.optString("name"));
                        templateData.setFrameId(datas.optInt("frameId"));
                        templateData.templates = datas.optString("templates");
                        dataMap.put(key, templateData);
                    }
                }

                return dataMap;
            } catch (JSONException e) {
                Log.errorLocal(TAG, e.getMessage(), true);
            }
        }

        return null;
    }

    /**
     * The stream is read fully before the write lock is taken, so the lock is held only while
     * parsing and assigning the new map. Errors are logged rather than thrown, and the stream is
     * closed in all cases.
     */
    public void loadTemplates(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = FileUpdateCtrl.getInstance().getFileCache(TEMPLATE_FILE);
            if (inputStream != null) {
                String config = FileUtil.readStreamAsString(inputStream);
                writeLock.lock();
                try {
                    dataMap = parseTemplates(config);
                } finally {
                    writeLock.unlock();
                }
            }
        } catch (Exception e) {
            Log.errorLocal(TAG, e.getMessage(), true);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.errorLocal(TAG, e.getMessage(), true);
                }
            }
        }
    }

    /**
     * Does nothing if either argument is null.
     */
    public void fillGotoParam(EQParam gotoParam, EQBasicStockInfo stockInfo) {
        if (gotoParam != null && stockInfo != null) {
            gotoParam.setValue(131, getStockFrameId(stockInfo));
        }
    }

    /**
     * Passes false for the database check, so a blank or "--" template is used as is and normally
     * falls through to the market-type fallback.
     */
    private int getStockFrameId(EQBasicStockInfo stockInfo) {
        String template = stockInfo.template;
        String code = stockInfo.mStockCode;
        String hxCode = stockInfo.mHexinCode;
        String market = stockInfo.mMarket;
        return resolveFrameId(template, code, hxCode, market, false);
    }

    /**
     * The lock is held only to test for null, then released before loading, because loadTemplates
     * takes the write lock and a read lock cannot be upgraded. Several threads may load at once;
     * each simply replaces the map. When isNeedCheckDB is set, a blank or "--" hexin code is
     * filled in first, because the template lookup then uses it. The result is the template's
     * frame id, or the market type when the template is unknown or its id is 0.
     */
    public int resolveFrameId(String template, String code, String hxCode, String market, boolean isNeedCheckDB) {
        int frameId = 0;

        String finalHxCode = hxCode;
        String finalTemplate = template;

        readLock.lock();
        boolean isUnInit;
        try {
            isUnInit = dataMap == null;
        } finally {
            readLock.unlock();
        }

        if (isUnInit) {
            // This context is passed to loadTemplates.
            Context context = (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));
            loadTemplates(context);
        }

        if (isNeedCheckDB) {
            if (TextUtils.isEmpty(hxCode) || "--".equals(hxCode)) {
                finalHxCode = StockInfoManager.getInstance().getHexinCode(code);
            }
            if (TextUtils.isEmpty(template) || "--".equals(template)) {
                finalTemplate = StockInfoManager.getInstance().getTemplateByCode(code, finalHxCode);
            }
        }

        if (!TextUtils.isEmpty(finalTemplate)) {
            readLock.lock();
            try {
                // Both the containsKey check and the get run under the same read lock, so a reload
                // cannot swap the map between them.
                if (dataMap != null && dataMap.containsKey(finalTemplate)) {
                    TTOTemplateData templateData = dataMap.get(finalTemplate);
                    if (templateData != null) {
                        frameId = templateData.getFrameId();
                    }
                } else {
                    Log.debug(TAG, "dataMap did't contains template: " + finalTemplate);
                }
            } finally {
                readLock.unlock();
            }
        }

        if (frameId == 0) {
            frameId = StockInfoManager.getInstance().getMarketType(market);
        }

        return frameId;
    }

    /**
     * Inner (non-static) class, so instances are created only through a manager instance;
     * parseTemplates sets the templates field directly because it has no setter.
     */
    public class TTOTemplateData {
        private String name;
        private int frameId;
        private String templates;

        private TTOTemplateData() {
        }

        public int getFrameId() {
            return frameId;
        }

        public String getName() {
            return name;
        }

        public void setFrameId(int frameId) {
            this.frameId = frameId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
