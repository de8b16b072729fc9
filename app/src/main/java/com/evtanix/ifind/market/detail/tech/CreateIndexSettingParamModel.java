/*
 * Builds the settings models that chart indicator screens display, and turns the numbers typed
 * into those screens back into stored parameter maps. createSettingModel reads the saved values
 * for a tech id from TechConfigManager and wraps them in an IndexSettingModel whose rows carry
 * each value with its label, unit and allowed-range text; the two public getters only forward to
 * it. In the other direction, buildTechParams and buildPeriodParams read each row's EditText,
 * clamp the number into the limits held in PARAM_TABLE, and return a map keyed the same way
 * createSettingModel reads it back. isValidParamValue checks a single input against that same
 * table, and hasParamSettings decides which ids skip parameter building entirely.
 */
package com.evtanix.ifind.market.detail.tech;

import android.app.Activity;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state: every member is static, and PARAM_TABLE is filled by the static block
 * when the class loads, so it is complete before any of these methods can read it.
 */
public class CreateIndexSettingParamModel {

    /**
     * Prefix joined with a zero-based index to make keys such as PERIOD0, PERIOD1 and PERIOD2;
     * buildPeriodParams writes them and createSettingModel reads them with the same concatenation,
     * so "PERIOD" + 0 is the same string as PERIOD0_KEY.
     */
    public static final String PERIOD_KEY = "PERIOD";
    /**
     * Marker key that buildPeriodParams stores with the value "1" when no usable period was
     * entered; createSettingModel tests for it before counting entries, so a map holding it
     * produces a model with no rows instead of a list of periods.
     */
    public static final String NONE_KEY = "NONE";
    /**
     * Range texts placed in a row's editScope for display only; the actual clamping uses
     * PARAM_TABLE, so each text must be kept equal to the min and max of the table entry it
     * describes, or the screen will show limits the code does not apply.
     */
    public static final String RANGE_2_40_DAYS = "2~40日";
    public static final String RANGE_2_100_DAYS = "2~100日";
    public static final String RANGE_1_300_DAYS = "1~300日";
    public static final String GET_TECH_STRUCT_PARAM = "getTechStructParam";
    /**
     * Keys of the first two parameters of the 7103 and 7007 lists; buildTechParams writes values
     * under them and createSettingModel reads the same keys back, so renaming one side alone would
     * leave those rows empty.
     */
    public static final String DIF_SHORT_KEY = "DIF_S";
    public static final String DIF_LONG_KEY = "DIF_L";
    /**
     * Numbered keys shared by several ids: PERIOD0 is the single parameter of 7101, 7106, 7107,
     * 7112 and 7115, while 7105 and 7116 use PERIOD0, PERIOD1 and PERIOD2 as their three
     * parameters.
     */
    public static final String PERIOD1_KEY = "PERIOD1";
    public static final String PERIOD0_KEY = "PERIOD0";
    public static final String PERIOD2_KEY = "PERIOD2";
    public static final String DEA_KEY = "DEA";
    public static final String SAR_KEY = "SAR";

    // Default, minimum and maximum of each parameter, keyed by tech id
    private static final HashMap<Integer, ArrayList<ParamCalculateObject>> PARAM_TABLE
            = new HashMap<Integer, ArrayList<ParamCalculateObject>>();

    static {
        // Reassigned to a fresh ArrayList before each block, so every map entry owns its own list.
        // Order inside a list matters: buildTechParams and isValidParamValue locate a row's limits
        // by position, so the i-th entry must describe the i-th input row.
        ArrayList<ParamCalculateObject> paramList;

        // 均线值
        paramList = new ArrayList<ParamCalculateObject>();
        // buildPeriodParams uses only this entry, with limits 1 and 1000, for every period row,
        // and it does so for ids 7102 and 7108 as well, which have no entry of their own. Its
        // default of 0 is never read there because empty rows are skipped rather than defaulted.
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 0, 1, 1000));
        PARAM_TABLE.put(7101, paramList);

        // macd
        paramList = new ArrayList<ParamCalculateObject>();
        // These limits are the same ones the 7103 branch of createSettingModel shows as editScope
        // text (5~40, 10~100 and 2~40); a typed short period of 3 is stored as 5 and one of 50 as
        // 40.
        paramList.add(new ParamCalculateObject(DIF_SHORT_KEY, 12, 5, 40));
        paramList.add(new ParamCalculateObject(DIF_LONG_KEY, 26, 10, 100));
        paramList.add(new ParamCalculateObject(DEA_KEY, 9, 2, 40));
        PARAM_TABLE.put(7103, paramList);

        // KDJ
        paramList = new ArrayList<ParamCalculateObject>();
        // Single-letter keys are stored exactly as written here, and the 7104 branch of
        // createSettingModel reads them back with the same literal strings, so both places must
        // change together.
        paramList.add(new ParamCalculateObject("K", 9, 1, 100));
        paramList.add(new ParamCalculateObject("D", 3, 2, 40));
        paramList.add(new ParamCalculateObject("J", 3, 2, 40));
        PARAM_TABLE.put(7104, paramList);

        // RSI
        paramList = new ArrayList<ParamCalculateObject>();
        // Three rows with identical limits 2 to 100; only the key and default differ, so a value
        // typed into any of them is clamped the same way.
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 6, 2, 100));
        paramList.add(new ParamCalculateObject(PERIOD1_KEY, 12, 2, 100));
        paramList.add(new ParamCalculateObject(PERIOD2_KEY, 24, 2, 100));
        PARAM_TABLE.put(7105, paramList);

        // WR
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 10, 2, 100));
        PARAM_TABLE.put(7106, paramList);

        // VR
        paramList = new ArrayList<ParamCalculateObject>();
        // The displayed range for this row is the literal "5~300日" in the 7107 branch, matching
        // these limits.
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 26, 5, 300));
        PARAM_TABLE.put(7107, paramList);

        // BOLL
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("MD", 20, 5, 300));
        // The second BOLL row ranges from 1 to 10, far narrower than the first; an input of 15 is
        // saved as 10.
        paramList.add(new ParamCalculateObject("WIDTH", 2, 1, 10));
        PARAM_TABLE.put(7114, paramList);

        // BIAS
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 6, 1, 300));
        paramList.add(new ParamCalculateObject(PERIOD1_KEY, 12, 1, 300));
        paramList.add(new ParamCalculateObject(PERIOD2_KEY, 24, 1, 300));
        PARAM_TABLE.put(7116, paramList);

        // dma----7113
        paramList = new ArrayList<ParamCalculateObject>();
        // The three keys read back by the 7113 branch; the minimums differ per row (2, 10 and 1)
        // while all share the maximum 500.
        paramList.add(new ParamCalculateObject("DDD_S", 10, 2, 500));
        paramList.add(new ParamCalculateObject("DDD_L", 50, 10, 500));
        paramList.add(new ParamCalculateObject("AMA", 10, 1, 500));
        PARAM_TABLE.put(7113, paramList);


        // CCI
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 14, 2, 100));
        PARAM_TABLE.put(7112, paramList);

        // SAR
        paramList = new ArrayList<ParamCalculateObject>();
        // Limits for 7115 are kept here, but hasParamSettings returns false for that id, so
        // buildTechParams returns an empty map for it before reaching this list; isValidParamValue
        // can still read it.
        paramList.add(new ParamCalculateObject(PERIOD0_KEY, 10, 1, 100));
        PARAM_TABLE.put(7115, paramList);


        // DMI
        paramList = new ArrayList<ParamCalculateObject>();
        // Keys M1 to M4 recur in several ids, but each id has its own list, so the same key can
        // carry different limits: M2 is capped at 300 here and at 100 under 7120.
        paramList.add(new ParamCalculateObject("M1", 14, 1, 300));
        paramList.add(new ParamCalculateObject("M2", 6, 1, 300));
        PARAM_TABLE.put(7117, paramList);

        // EXPMA
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("P1", 5, 1, 300));
        paramList.add(new ParamCalculateObject("P2", 10, 1, 300));
        paramList.add(new ParamCalculateObject("P3", 20, 1, 300));
        paramList.add(new ParamCalculateObject("P4", 60, 1, 300));
        PARAM_TABLE.put(7118, paramList);

        // ASI
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("M1", 26, 5, 300));
        paramList.add(new ParamCalculateObject("M2", 10, 1, 300));
        PARAM_TABLE.put(7119, paramList);

        // ARBR
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("M1", 26, 1, 300));
        paramList.add(new ParamCalculateObject("M2", 70, 1, 100));
        // The only entry whose minimum is far above 1: with limits 100 to 200 and default 150, an
        // empty field stores "150" and a typed 90 stores "100".
        paramList.add(new ParamCalculateObject("M3", 150, 100, 200));
        PARAM_TABLE.put(7120, paramList);

        // BBI
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("M1", 3, 1, 300));
        paramList.add(new ParamCalculateObject("M2", 6, 1, 300));
        paramList.add(new ParamCalculateObject("M3", 12, 1, 300));
        paramList.add(new ParamCalculateObject("M4", 24, 1, 300));
        PARAM_TABLE.put(7123, paramList);

        // TRIX
        paramList = new ArrayList<ParamCalculateObject>();
        paramList.add(new ParamCalculateObject("M1", 12, 1, 300));
        paramList.add(new ParamCalculateObject("M2", 20, 1, 300));
        PARAM_TABLE.put(7122, paramList);

        // DPO
        paramList = new ArrayList<ParamCalculateObject>();
        // Three rows for 7121, read back by that branch of createSettingModel as M1, M2 and M3 in
        // this order.
        paramList.add(new ParamCalculateObject("M1", 20, 1, 300));
        paramList.add(new ParamCalculateObject("M2", 10, 1, 300));
        paramList.add(new ParamCalculateObject("M3", 6, 1, 300));
        PARAM_TABLE.put(7121, paramList);

        // macd
        paramList = new ArrayList<ParamCalculateObject>();
        // 7007 repeats the keys, defaults and limits of 7103, matching the 7007 branch of
        // createSettingModel, which reads the same three keys.
        paramList.add(new ParamCalculateObject(DIF_SHORT_KEY, 12, 5, 40));
        paramList.add(new ParamCalculateObject(DIF_LONG_KEY, 26, 10, 100));
        paramList.add(new ParamCalculateObject(DEA_KEY, 9, 2, 40));
        PARAM_TABLE.put(7007, paramList);

    }

    /**
     * Returns exactly what createSettingModel returns for the id, null included. It reads the
     * currently stored values from TechConfigManager just like getIndexSettingModel, so both
     * getters give the same result for the same id.
     */
    public static IndexSettingModel getDefaultIndexSettingModel(int type) {
        IndexSettingModel model = createSettingModel(type);
        return model;
    }

    /**
     * Thin forwarder to createSettingModel; the result may be null, for an unknown id, for no
     * stored map, or for an empty map on a branch that needs values.
     */
    public static IndexSettingModel getIndexSettingModel(int techId) {
        return createSettingModel(techId);
    }

    /**
     * 获取参数设置+操作注解
     * @param techId 方程id
     * @return IndexSettingModel
     */
    @Nullable
    private static IndexSettingModel createSettingModel(int techId) {
        // MarketUtil.getContext() must return an Activity here, or the cast throws
        // ClassCastException; the context is used only to look up string resources for titles and
        // labels.
        Activity context = (Activity) MarketUtil.getContext();
        // Stored values for this id, keyed as PARAM_TABLE keys them or, for the list-style ids, as
        // PERIOD0, PERIOD1 and so on. When it is null no branch runs and the method ends by
        // returning null for every id.
        HashMap<String, String> paramMap = TechConfigManager.Companion.getInstance().getTechValues(techId);
        if (paramMap != null) {
            // Counts every key in the map. The list-style ids 7101, 7102 and 7108 use it as the
            // number of rows to build; the fixed-layout ids only test that it is above zero.
            int paramSize = paramMap.size();
            if (7101 == techId) {
                // NONE_KEY takes precedence over any other entries: the model then has no rows but
                // still shows the add and reset buttons, so the user can enter a first period.
                if (paramMap.get(NONE_KEY) != null) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.paramItemModels = null;
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title =
                            context.getResources().getString(R.string.index_setting_kline_declear);
                    return indexSetting;
                } else if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title =
                            context.getResources().getString(R.string.index_setting_kline_declear);
                    // Caps the rows at seven: with ten stored entries paramSize becomes 7, PERIOD0
                    // to PERIOD6 are shown and the add button is hidden; with three entries all
                    // three rows appear and the add button stays.
                    if (paramSize >= 7) {
                        indexSetting.showAddButton = false;
                        paramSize = 7;
                    }
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    // Each row's index is its position, and its value is fetched by building the
                    // key from that position, which relies on buildPeriodParams numbering the
                    // saved values without gaps.
                    for (int i = 0; i < paramSize; i++) {
                        IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                        paramItem.index = i;
                        paramItem.unit = "日均线";
                        paramItem.value = paramMap.get(PERIOD_KEY + i);
                        paramItem.drawLine = true;
                        paramItem.editLabel =
                                context.getResources().getString(R.string.setting_kline_name);
                        paramItemList.add(paramItem);
                    }
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    // A non-null but empty map yields null here, not an empty model; only the
                    // NONE_KEY marker produces the empty state.
                    return null;
                }
            } else if (7102 == techId) {
                if (paramMap.get(NONE_KEY) != null) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.paramItemModels = null;
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title =
                            context.getResources().getString(R.string.index_setting_vol_declear);
                    return indexSetting;
                } else if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title =
                            context.getResources().getString(R.string.index_setting_vol_declear);
                    // Five rows at most: six stored entries give five rows and a hidden add
                    // button, four entries give four rows and keep it.
                    if (paramSize >= 5) {
                        indexSetting.showAddButton = false;
                        paramSize = 5;
                    }
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    for (int i = 0; i < paramSize; i++) {
                        IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                        paramItem.index = i;
                        paramItem.unit = "日均线";
                        paramItem.value = paramMap.get(PERIOD_KEY + i);
                        paramItem.drawLine = true;
                        paramItem.editLabel =
                                context.getResources().getString(R.string.kline_VOL);
                        paramItemList.add(paramItem);
                    }
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7108 == techId) {
                if (paramMap.get(NONE_KEY) != null) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.paramItemModels = null;
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_cje_declear);
                    return indexSetting;
                } else if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showAddButton = true;
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_cje_declear);
                    if (paramSize >= 5) {
                        indexSetting.showAddButton = false;
                        paramSize = 5;
                    }
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    for (int i = 0; i < paramSize; i++) {
                        IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                        paramItem.index = i;
                        paramItem.unit = "日均线";
                        paramItem.value = paramMap.get(PERIOD_KEY + i);
                        paramItem.drawLine = true;
                        paramItem.editLabel =
                                context.getResources().getString(R.string.kline_set_cje);
                        paramItemList.add(paramItem);
                    }
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7103 == techId) {
                // paramSize is only checked for being positive; the three rows are then always
                // created, and a key missing from the map leaves that row's value null. The list's
                // initial capacity does not limit how many rows it holds.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_macd_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    // Only value comes from storage; name, unit, declear, editLabel and editScope
                    // are fixed display text, and the editScope strings repeat the PARAM_TABLE
                    // limits for the same key.
                    paramItem.value = paramMap.get(DIF_SHORT_KEY);
                    paramItem.name = "短期";
                    paramItem.unit = "日";
                    paramItem.declear = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
                    paramItem.editLabel = "MACD: 短期日";
                    paramItem.editScope = "5~40日";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get(DIF_LONG_KEY);
                    paramItem1.name = "长期";
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "MACD: 长期日";
                    paramItem1.editScope = "10~100日";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get(DEA_KEY);
                    paramItem2.name = "    M";
                    paramItem2.editLabel = "MACD: M日";
                    paramItem2.declear = "DEA:DIFF的M日平滑移动平均值";
                    paramItem2.editScope = "2~40日";
                    paramItem2.unit = "日";
                    // Rows are added in index order 0, 1, 2, the same order as the 7103 list in
                    // PARAM_TABLE; buildTechParams pairs the i-th input row with the i-th table
                    // entry, so rows shown in this order get the right limits.
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7104 == techId) {
                // Fixed three-row layout for 7104; the K row allows 1 to 100 while D and J share
                // the 2 to 40 range text.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_kdj_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("K");
                    paramItem.editScope = "1~100日";
                    paramItem.unit = "日";
                    paramItem.editLabel = "KDJ: K";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("D");
                    paramItem1.editScope = RANGE_2_40_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "KDJ: D";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get("J");
                    paramItem2.editScope = RANGE_2_40_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "KDJ: J";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7105 == techId) {
                // Three rows built from PERIOD0, PERIOD1 and PERIOD2, sharing one range text and
                // one label resource; only index and value tell them apart.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_rsi_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(PERIOD0_KEY);
                    paramItem.editScope = RANGE_2_100_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = context.getResources().getString(R.string.kline_RSI);
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get(PERIOD1_KEY);
                    paramItem1.editScope = RANGE_2_100_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = context.getResources().getString(
                            R.string.kline_RSI);
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get(PERIOD2_KEY);
                    paramItem2.editScope = RANGE_2_100_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.editLabel = context.getResources().getString(
                            R.string.kline_RSI);
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7106 == techId) {
                // Single-row layout: one row read from PERIOD0, with the 2 to 100 range text
                // matching the 7106 table entry.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getResources()
                            .getString(R.string.index_setting_wr_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(PERIOD0_KEY);
                    paramItem.editScope = RANGE_2_100_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = context.getResources().getString(
                            R.string.kline_WR);
                    paramItemList.add(paramItem);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7107 == techId) {
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    // The only fixed-layout branch that sets showAddButton explicitly; the other
                    // fixed-layout branches leave it at whatever IndexSettingModel starts with.
                    indexSetting.showAddButton = false;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_vr_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(PERIOD0_KEY);
                    paramItem.editScope = "5~300日";
                    paramItem.unit = "日";
                    paramItem.editLabel = context.getString(
                            R.string.kline_VR);
                    paramItemList.add(paramItem);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7114 == techId) {
                // Two rows: the first is read from "MD" with a 5 to 300 range, the second from
                // "WIDTH" with a 1 to 10 range, matching the two 7114 table entries in order.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_boll_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("MD");
                    paramItem.name = "标准差";
                    paramItem.declear = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
                    paramItem.editScope = "5~300日";
                    paramItem.unit = "日";
                    paramItem.editLabel = "B O L L: 标准差";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("WIDTH");
                    paramItem1.name = "    宽度";
                    paramItem1.editScope = "1~10日";
                    paramItem1.editLabel = "B O L L: 宽度";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7116 == techId) {
                // Three BIAS rows share the 1 to 300 range text and the same edit label; only
                // index and the PERIOD key differ.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_bias_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(PERIOD0_KEY);
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = "B I A S";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get(PERIOD1_KEY);
                    paramItem1.editScope = RANGE_1_300_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "B I A S";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get(PERIOD2_KEY);
                    paramItem2.editScope = RANGE_1_300_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "B I A S";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7113 == techId) {
                // Three rows read from DDD_S, DDD_L and AMA, whose range texts 2~500, 10~500 and
                // 1~500 mirror the 7113 table entries.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_dma_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("DDD_S");
                    paramItem.name = "短期";
                    paramItem.declear = "DDD:短期均价与长期均价的差";
                    paramItem.unit = "日";
                    paramItem.editScope = "2~500日";
                    paramItem.editLabel = "DMA: 短期日";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("DDD_L");
                    paramItem1.name = "长期";
                    paramItem1.editScope = "10~500日";
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "DMA: 长期日";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get("AMA");
                    paramItem2.name = "    M";
                    paramItem2.declear = "AMA:DDD的M日均值";
                    paramItem2.editScope = "1~500日";
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "DMA: M日";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7112 == techId) {
                // Single row read from PERIOD0 with the 2 to 100 range text of the 7112 entry,
                // plus a short name prefix shown before the value.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_cci_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(PERIOD0_KEY);
                    paramItem.editScope = RANGE_2_100_DAYS;
                    paramItem.name = "N：";
                    paramItem.unit = "日";
                    paramItem.editLabel = context.getString(
                            R.string.kline_CCI);
                    paramItemList.add(paramItem);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7115 == techId) {
                // Ids without editable parameters get a model that carries only a title and hides
                // the reset button. paramSize is not checked here, but a stored map must still
                // exist, because the outer null check comes first.
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_sar_declear);
                return indexSetting;
            } else if (7134 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_sqdb_declear);
                return indexSetting;
            } else if (7135 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_dpqyb_declear);
                return indexSetting;
            } else if (7131 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_ddjl_declear);
                return indexSetting;
            } else if (7132 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_ddje_declear);
                return indexSetting;
            } else if (7133 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_zlmm_declear);
                return indexSetting;
            } else if (7130 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_dpbbd_declear);
                return indexSetting;
            } else if (7136 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_macd_cloud_declear);
                return indexSetting;
            } else if (7137 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_kdj_cloud_declear);
                return indexSetting;
            } else if (7138 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_wr_cloud_declear);
                return indexSetting;
            } else if (7139 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_rsi_cloud_declear);
                return indexSetting;
            } else if (7117 == techId) {
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_dmi_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = "DMI: M1";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("M2");
                    paramItem1.editScope = RANGE_1_300_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "DMI: M2";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7119 == techId) {
                // Two rows whose minimums differ: M1 allows 5 to 300 and M2 allows 1 to 300, as in
                // the 7119 table entries.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_asi_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = "5~300日";
                    paramItem.unit = "日";
                    paramItem.editLabel = "ASI:  M1";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("M2");
                    paramItem1.editScope = RANGE_1_300_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "ASI:  M2";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7118 == techId) {
                // Four rows read from P1 to P4, all with the 1 to 300 range; the indexes 0 to 3
                // follow the order of the 7118 list.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_expma_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("P1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = "EXPMA:  P1";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("P2");
                    paramItem1.editScope = RANGE_1_300_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "EXPMA:  P2";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get("P3");
                    paramItem2.editScope = RANGE_1_300_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "EXPMA:  P3";
                    IndexSettingParamItemModel paramItem3 = new IndexSettingParamItemModel();
                    paramItem3.index = 3;
                    paramItem3.value = paramMap.get("P4");
                    paramItem3.editScope = RANGE_1_300_DAYS;
                    paramItem3.unit = "日";
                    paramItem3.editLabel = "EXPMA:  P4";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    paramItemList.add(paramItem3);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7120 == techId) {
                // Each of the three rows has its own range text, 1~300, 1~100 and 100~200,
                // matching the distinct limits of the 7120 entries.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_arbr_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = "ARBR: M1";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("M2");
                    paramItem1.editScope = "1~100日";
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "ARBR: M2";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get("M3");
                    paramItem2.editScope = "100~200日";
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "ARBR:  M3";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7123 == techId) {
                // Four rows read from M1 to M4 with a shared 1 to 300 range, in the order of the
                // 7123 list.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_bbi_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.editLabel = "BBI:  M1";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get("M2");
                    paramItem1.editScope = RANGE_1_300_DAYS;
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "BBI:  M2";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get("M3");
                    paramItem2.editScope = RANGE_1_300_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.editLabel = "BBI:  M3";
                    IndexSettingParamItemModel paramItem3 = new IndexSettingParamItemModel();
                    paramItem3.index = 3;
                    paramItem3.value = paramMap.get("M4");
                    paramItem3.editScope = RANGE_1_300_DAYS;
                    paramItem3.unit = "日";
                    paramItem3.editLabel = "BBI:  M4";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    paramItemList.add(paramItem3);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7124 == techId) {
                IndexSettingModel indexSetting = new IndexSettingModel();
                indexSetting.showResetButton = false;
                indexSetting.title = context.getResources()
                        .getString(R.string.index_setting_obv_declear);
                return indexSetting;
            } else if (7122 == techId) {
                // The second row's variable is named paramItem2 but carries index 1; the index
                // field, not the variable name, fixes the row's position.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_trix_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.name = "M1";
                    paramItem.declear = "三次M1日的指数移动平均";
                    paramItem.editLabel = "T R I X :  M1";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 1;
                    paramItem2.value = paramMap.get("M2");
                    paramItem2.editScope = RANGE_1_300_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.name = "M2";
                    paramItem2.declear = "M2日的移动平均";
                    paramItem2.editLabel = "T R I X :  M2";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7121 == techId) {
                // Three rows, each with a name and description, read from M1, M2 and M3 in the
                // order of the 7121 list.
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.showResetButton = true;
                    indexSetting.title = context.getString(
                            R.string.index_setting_dpo_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get("M1");
                    paramItem.editScope = RANGE_1_300_DAYS;
                    paramItem.unit = "日";
                    paramItem.name = "M1";
                    paramItem.declear = "M1日的移动平均";
                    paramItem.editLabel = "DPO:  M1";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 1;
                    paramItem2.value = paramMap.get("M2");
                    paramItem2.editScope = RANGE_1_300_DAYS;
                    paramItem2.unit = "日";
                    paramItem2.name = "M2";
                    paramItem2.declear = "M2周期前的移动平均";
                    paramItem2.editLabel = "DPO:  M2";
                    IndexSettingParamItemModel paramItem3 = new IndexSettingParamItemModel();
                    paramItem3.index = 2;
                    paramItem3.value = paramMap.get("M3");
                    paramItem3.editScope = RANGE_1_300_DAYS;
                    paramItem3.unit = "日";
                    paramItem3.name = "M3";
                    paramItem3.declear = "M3日DPO的移动平均";
                    paramItem3.editLabel = "DPO:  M3";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem2);
                    paramItemList.add(paramItem3);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            } else if (7007 == techId) {
                if (paramSize > 0) {
                    IndexSettingModel indexSetting = new IndexSettingModel();
                    indexSetting.showResetButton = true;
                    ArrayList<IndexSettingParamItemModel> paramItemList = new
                            ArrayList<IndexSettingParamItemModel>(paramSize);
                    indexSetting.title = context.getString(
                            R.string.index_setting_macd_declear);
                    IndexSettingParamItemModel paramItem = new IndexSettingParamItemModel();
                    paramItem.index = 0;
                    paramItem.value = paramMap.get(DIF_SHORT_KEY);
                    paramItem.name = "短期";
                    paramItem.unit = "日";
                    paramItem.declear = "DIFF:最新价短期水平与长期平滑移动平均值的差";
                    paramItem.editLabel = "MACD: 短期日";
                    paramItem.editScope = "5~40日";
                    IndexSettingParamItemModel paramItem1 = new IndexSettingParamItemModel();
                    paramItem1.index = 1;
                    paramItem1.value = paramMap.get(DIF_LONG_KEY);
                    paramItem1.name = "长期";
                    paramItem1.unit = "日";
                    paramItem1.editLabel = "MACD: 长期日";
                    paramItem1.editScope = "10~100日";
                    IndexSettingParamItemModel paramItem2 = new IndexSettingParamItemModel();
                    paramItem2.index = 2;
                    paramItem2.value = paramMap.get(DEA_KEY);
                    paramItem2.name = "    M";
                    paramItem2.editLabel = "MACD: M日";
                    paramItem2.declear = "DEA:DIFF的M日平滑移动平均值";
                    paramItem2.editScope = "2~40日";
                    paramItem2.unit = "日";
                    paramItemList.add(paramItem);
                    paramItemList.add(paramItem1);
                    paramItemList.add(paramItem2);
                    indexSetting.paramItemModels = paramItemList;
                    return indexSetting;
                } else {
                    return null;
                }
            }
        }
        // Reached when paramMap is null or the id matches no branch; callers must handle null, as
        // the @Nullable annotation declares.
        return null;
    }

    /**
     * 根据输入框内容生成均线周期参数，超出范围的值取边界值
     *
     * @param items 参数信息
     */
    public static HashMap<String, String> buildPeriodParams(ArrayList<IndexSettingParamItem> items) {
        // The returned map is never null, so callers can store or iterate it without a check.
        HashMap<String, String> params = new HashMap<String, String>();
        // A null list gives an empty map without the NONE_KEY marker, unlike an empty list, which
        // does get the marker.
        if (items == null) {
            return params;
        }

        int count = items.size();
        if (count <= 0) {
            params.put(NONE_KEY, "1");  // 表示不显示任何均线值
        } else {
            // Every row is clamped with the single 7101 entry, limits 1 to 1000, including when
            // buildTechParams calls this for 7102 or 7108.
            ArrayList<ParamCalculateObject> objs = PARAM_TABLE.get(7101);
            int validCount = 0;  // 为0时，添加一个标记字段，表示不显示任何均线值
            for (int i = 0; i < count; i++) {
                IndexSettingParamItem item = items.get(i);
                // 格式化数据
                EditText editText = (EditText) item.findViewById(R.id.index_param_edit);
                String value = editText.getText().toString();
                // Empty rows and rows holding exactly "0" are skipped and take no number; "00" is
                // not caught here, so it parses to 0 and is raised to the minimum, 1.
                if (value == null || "".equals(value) || "0".equals(value)) {
                    continue;
                }
                int param = 0;
                ParamCalculateObject obj = objs.get(param);
                // Starts at Integer.MAX_VALUE so text that fails to parse, such as "abc" or
                // "9999999999", falls into the above-maximum branch and is stored as 1000.
                int period = Integer.MAX_VALUE;
                try {
                    period = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }

                // 有效值按顺序编号，跳过空值
                if (period < obj.minValue) {
                    // Rows "5", "", "-3" and "2000" give PERIOD0=5 from the first row, nothing for
                    // the empty row, PERIOD1=1 because -3 is below the minimum, and PERIOD2=1000
                    // because 2000 is above the maximum.
                    params.put(PERIOD_KEY + validCount, String.valueOf(obj.minValue));
                } else if (period > obj.maxValue) {
                    params.put(PERIOD_KEY + validCount, String.valueOf(obj.maxValue));
                } else {
                    params.put(PERIOD_KEY + validCount, String.valueOf(period));
                }
                // Incremented only for rows that reached the clamping step, which keeps the keys
                // contiguous from PERIOD0 as createSettingModel expects when it reads them back by
                // index.
                validCount++;
            }
            // When every row was skipped, the marker makes createSettingModel show the empty
            // state; without it the map would be empty and createSettingModel would return null.
            if (validCount == 0) {
                params.put(NONE_KEY, "1");  // 表示不显示任何均线值
            }
        }
        return params;
    }

    /**
     * 根据输入框内容生成指标参数，空值取默认值，超出范围的值取边界值
     *
     * @param items 参数信息
     */
    public static HashMap<String, String> buildTechParams(int techId,
                                                        ArrayList<IndexSettingParamItem> items) {
        // Both checks return an empty map, so ids for which hasParamSettings is false never
        // produce stored values here, whatever the rows contain.
        if (!hasParamSettings(techId) || items == null) {
            return new HashMap<String, String>();
        }

        int count = items.size();
        // The three list-style ids share the period builder and its 1 to 1000 limits instead of a
        // table lookup by their own id.
        if (7101 == techId || 7102 == techId || 7108 == techId) {
            return buildPeriodParams(items);
        }
        // 其它类型的参数设置
        HashMap<String, String> params = new HashMap<String, String>();
        int param = 0;
        // objs must be non-null and must hold at least as many entries as there are rows, because
        // objs.get(i) is called for every row; a row count above the list size throws
        // IndexOutOfBoundsException.
        ArrayList<ParamCalculateObject> objs = PARAM_TABLE.get(techId);
        for (int i = param; i < count; i++) {
            ParamCalculateObject obj = objs.get(i);
            IndexSettingParamItem item = items.get(i);
            EditText editText = (EditText) item.findViewById(R.id.index_param_edit);
            String value = editText.getText().toString();
            // Only a completely empty field takes the default: an empty DIF_L row for 7103 stores
            // "26". A field holding only spaces is not empty, fails to parse and is stored as the
            // maximum.
            if ("".equals(value)) {
                params.put(obj.key, String.valueOf(obj.defaultValue));
            } else {
                int period;
                // Unparsable text keeps Integer.MAX_VALUE and is stored as the maximum: "abc" in
                // the first 7104 row becomes "100". Unlike buildPeriodParams, "0" is not skipped
                // here, so it is raised to the minimum.
                period = Integer.MAX_VALUE;
                try {
                    period = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }

                // For the first 7103 row (limits 5 and 40), an input of 3 stores "5", 50 stores
                // "40" and 20 stores "20"; each key receives exactly one value because each row
                // maps to a distinct table entry.
                if (period < obj.minValue) {
                    params.put(obj.key, String.valueOf(obj.minValue));
                } else if (period > obj.maxValue) {
                    params.put(obj.key, String.valueOf(obj.maxValue));
                } else {
                    params.put(obj.key, String.valueOf(period));
                }
            }
        }
        // Keys are the table keys, such as DIF_S, DIF_L and DEA for 7103, which are the keys
        // createSettingModel later reads back from TechConfigManager.
        return params;
    }

    /**
     * Checks one typed value against the same inclusive limits buildTechParams clamps to, without
     * changing it: for 7103 index 1 (limits 10 and 100) "100" is valid while "101" and "9.5" are
     * not. inputString must be non-null, and techId must have a PARAM_TABLE entry with paramIndex
     * inside its list, because only the parsing is guarded; ids 7102 and 7108 have no entry.
     */
    public static boolean isValidParamValue(int techId, String inputString, int paramIndex) {
        // Any text with a decimal point is rejected before parsing is attempted.
        if (inputString.indexOf(".") != -1) {
            return false;
        }

        int i;
        try {
            // Empty text, a lone sign and numbers outside the int range all throw here and return
            // false.
            i = Integer.parseInt(inputString);
        } catch (Exception e) {
            return false;
        }

        ParamCalculateObject obj = PARAM_TABLE.get(techId).get(paramIndex);
        // Both ends are inclusive, so the minimum and maximum themselves are accepted: 5 and 40
        // pass for the first 7103 row, 4 and 41 fail.
        return i >= obj.minValue && i <= obj.maxValue;
    }

    /**
     * 是否存在参数设置
     */
    public static boolean hasParamSettings(int techId) {
        // Returns false only for the listed ids; every other id returns true, whether or not
        // PARAM_TABLE has an entry for it. buildTechParams uses this as its first gate.
        if (7115 == techId
                || 7134 == techId
                || 7135 == techId
                || 7131 == techId
                || 7133 == techId
                || 7130 == techId
                || 7136 == techId
                || 7137 == techId
                || 7138 == techId
                || 7139 == techId
                || 7132 == techId){
            return false;
        }
        return true;
    }
}
