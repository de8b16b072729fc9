/*
 * Builds the settings screen model for chart indicators, which are keyed by integer tech ids, and
 * turns the values typed into parameter rows back into name-to-value maps. PARAM_CALCULATE_MAP is
 * filled once in the static initializer and later only read. For each id it holds an ordered list
 * of parameters with a name, a default, and lower and upper bounds. getTechParamValue,
 * isParamInRange, collectTechParams and parsePeriodParams look entries up in it by id and by
 * position. The model path runs from getSettingModelById or getSettingModelByTech through the
 * shared MultipleTechSettingParamModel, which finds a Tech and an Activity and hands the tech's
 * child map of current values to buildIndexSettingModel. buildIndexSettingModel picks one branch
 * per id to fill the title, help text and one row model per parameter. The position of a row in
 * the UI list must match the position of its entry in the table list.
 */
package com.evtanix.android.biz_quote.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.biz_quote.core.component.tech.MyTechDataConstant;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 副图指标参数 数据模块 各图形指标，用法，默认值获取
 */
public class CreateIndexSettingParamModel {

    /**
     * Marker key that parsePeriodParams stores with the value "1" when no row holds a usable
     * period. For ids 7101, 7102 and 7108, buildIndexSettingModel treats this key, or an empty
     * map, as "no average lines" and returns a model with no parameter rows.
     */
    public static final String NONE_KEY = "NONE";

    /**
     * Prefix for the variable-length period keys. parsePeriodParams appends a running index and
     * buildIndexSettingModel reads PERIOD_KEY + i back, so the keys are "PERIOD0", "PERIOD1" and
     * so on. PERIOD_KEY + 0 is the same string as PERIOD0_KEY, so both schemes share their first
     * keys.
     */
    public static final String PERIOD_KEY = "PERIOD";
    /**
     * Fixed keys for the first, second and third period parameters of single- and multi-period ids
     * such as 7105 and 7116. The static table and the branches of buildIndexSettingModel must use
     * the same key for a value to reach its row.
     */
    public static final String PERIOD0_KEY = "PERIOD0";
    public static final String PERIOD1_KEY = "PERIOD1";
    public static final String PERIOD2_KEY = "PERIOD2";

    /**
     * Keys for the three MACD-style parameters of ids 7103 and 7051. The 7051 branch of
     * buildIndexSettingModel reads the same strings as literals, so renaming a constant here would
     * not change that branch.
     */
    public static final String DIF_S_KEY = "DIF_S";
    public static final String DIF_L_KEY = "DIF_L";
    public static final String DEA_KEY = "DEA";

    public static final String SAR_KEY = "SAR";

    /**
     * Display-only range labels. buildIndexSettingModel derives others from them with
     * String.replace, which replaces every occurrence. For example, "2~40日".replace("2", "5")
     * gives "5~40日". The bounds that collectTechParams and isParamInRange actually enforce come
     * from PARAM_CALCULATE_MAP, not from these strings.
     */
    public final static String RANGE_2_40_DAYS = "2~40日";
    public final static String RANGE_2_100_DAYS = "2~100日";
    public final static String RANGE_1_300_DAYS = "1~300日";

    /**
     * Maps a tech id to the ordered list of its parameters. It is written only during class
     * initialization, in the static block at the end of the class. Ids with no entry, such as
     * 7102, 7108, 7124 or 7130, give null from get. Code that indexes the result must only be
     * reached for ids that are in the table.
     */
    private static final HashMap<Integer, ArrayList<ParamCalculateObject>> PARAM_CALCULATE_MAP
            = new HashMap<>();

    /**
     * Log tag used by getTechParamValue for its diagnostic messages about a tech's structure.
     */
    public static final String TECH_STRUCT_PARAM_TAG = "getTechStructParam";

    /**
     * Single shared generator that all three public entry points delegate to. The setting-model
     * paths go through its buildSettingModel, and getTechParamValue uses its createTech.
     */
    private static IGeneratorTechSettingParamModel techSettingParamModel
            = new MultipleTechSettingParamModel();

    /**
     * Looks up the system Tech for the id through createSettingModel and builds its model. The
     * result is null when no Activity can be found, when the Tech or its system part is missing,
     * or when buildIndexSettingModel declines the id.
     */
    public static IndexSettingModel getSettingModelById(final int techId) {
        return techSettingParamModel.createSettingModel(techId);
    }

    /**
     * Builds the model from a Tech the caller already holds. The tech's own id and the child map
     * of its system part decide which branch of buildIndexSettingModel runs and which values fill
     * the rows.
     */
    public static IndexSettingModel getSettingModelByTech(@NonNull final Tech tech) {
        return techSettingParamModel.createSettingModelForTech(tech);
    }

    /**
     * The index is a tech level: 0 looks the tech up directly, and n > 0 looks up a sub tech at
     * level n - 1 (see createTech). A holder is returned only when the system part has a non-empty
     * child map and the table has an entry for techId. Its paramNames then follow table order, so
     * 7103 gives [DIF_S, DIF_L, DEA]. Every other case returns null, after some logging.
     */
    @Nullable
    public static TechParamVauleObj getTechParamValue(int index, int techId) {
        Tech tech = techSettingParamModel.createTech(index, techId);
        if (tech == null || tech.getSystemTech() == null) {
            return null;
        }
        Tech.SystemTech techStruct = tech.getSystemTech();
        // Both conditions must hold together. A tech with values but no table entry, such as 7102,
        // falls through to the logging below and yields null, as does a tech with no child values.
        if (techStruct != null && techStruct.getChildMap() != null && techStruct.getChildMap().size() > 0) {
            TechParamVauleObj paramValueDataObj = new TechParamVauleObj();
            paramValueDataObj.systemTech = techStruct;
            // Names are copied in table order so that position i lines up with row i in
            // collectTechParams and with the index argument of isParamInRange.
            ArrayList<String> paramsList = new ArrayList<>();
            ArrayList<ParamCalculateObject> params = PARAM_CALCULATE_MAP.get(techId);
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    paramsList.add(params.get(i).paramName);
                }
                paramValueDataObj.paramNames = paramsList;
                return paramValueDataObj;
            }
        }
        if (techStruct == null) {
            Log.infoLocal(TECH_STRUCT_PARAM_TAG, "**techStruct = null techName= null  techId =" + techId, true);
            return null;
        }
        // This loop only logs extra detail for ids listed in MyTechDataConstant.extendedTechs; every
        // path past this point returns null.
        for (int i = 0; i < MyTechDataConstant.extendedTechs.size(); i++) {
            if (MyTechDataConstant.extendedTechs.get(i) == techId) {
                Log.infoLocal(TECH_STRUCT_PARAM_TAG, " techName= " + techStruct.getTechName()
                        + "  techId =" + techId, true);
                if (techStruct.getChildMap() != null) {
                    Log.infoLocal(TECH_STRUCT_PARAM_TAG, " techStruct.getChildMap().size() = "
                            + techStruct.getChildMap().size(), true);
                } else {
                    Log.infoLocal(TECH_STRUCT_PARAM_TAG, "techStruct.getChildMap() = null ", true);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Result of getTechParamValue. systemTech is the same object the Tech returned, not a copy.
     * paramNames lists the table's parameter names for the id, in order.
     */
    public static class TechParamVauleObj {
        public Tech.SystemTech systemTech;
        public ArrayList<String> paramNames;
    }

    /**
     * Checks one typed value against the bounds of entry index for techID. The bounds are
     * inclusive. For 7103 at index 1, with bounds 10 to 100, "9" and "101" give false while "10",
     * "26" and "100" give true. The id must be in the table and index must lie within its list,
     * because neither lookup is guarded.
     */
    public static boolean isParamInRange(int techID, String periodValueString, int index) {
        // Any decimal point is rejected before parsing, so "10.0" is out of range even though its
        // value would fit.
        if (periodValueString.indexOf(".") != -1)
            return false;
        int value = 0;
        // A parse failure, such as empty text, letters or a number beyond the int range, counts as
        // out of range. A leading sign is accepted by parseInt, so "-5" parses and then fails the
        // lower bound.
        try {
            value = Integer.parseInt(periodValueString);
        } catch (Exception e) {
            return false;
        }
        ArrayList<ParamCalculateObject> list = PARAM_CALCULATE_MAP.get(techID);
        ParamCalculateObject obj = list.get(index);
        if (value < obj.minValue || value > obj.maxValue) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false for exactly the 11 ids listed and true for every other id, including ids with
     * no table entry. 7115 has a table entry, but it is listed here, so collectTechParams never
     * reads values for it. Its model in buildIndexSettingModel also reports no parameters.
     */
    public static boolean hasParamSettings(int techID) {
        return techID != 7115
                && techID != 7134
                && techID != 7135
                && techID != 7131
                && techID != 7133
                && techID != 7130
                && techID != 7136
                && techID != 7137
                && techID != 7138
                && techID != 7139
                && techID != 7132;
    }

    /**
     * Reads the text of each parameter row and returns a map from parameter name to a value
     * string. Ids without settings and a null row list give an empty map. Ids 7101, 7102 and 7108
     * use the compacting period logic. Every other id pairs row i with table entry i, so there
     * must be no more rows than entries. An id missing from the table only works with an empty row
     * list.
     */
    public static HashMap<String, String> collectTechParams(int techID, ArrayList<IndexSettingParamItem> techParamsList) {
        HashMap<String, String> map;
        if (!hasParamSettings(techID)) {
            return new HashMap<String, String>();
        }
        if (techParamsList == null) {
            return new HashMap<String, String>();
        }
        // The three average-line ids take a variable number of period rows and all share
        // parsePeriodParams, which applies the 7101 bounds to each of them.
        if (7101 == techID) {
            map = parsePeriodParams(techParamsList);
        } else if (7102 == techID || 7108 == techID) {
            map = parsePeriodParams(techParamsList);
        } else {
            map = new HashMap<String, String>();
            // Without a table entry this list is null. That is only harmless when the row list is
            // empty, because the loop then never reads it.
            ArrayList<ParamCalculateObject> list = PARAM_CALCULATE_MAP.get(techID);
            for (int i = 0; i < techParamsList.size(); i++) {
                ParamCalculateObject obj = list.get(i);
                IndexSettingParamItem item = techParamsList.get(i);
                // Each row must contain an EditText with the id index_param_edit. Its current text
                // is the raw input for entry i.
                EditText periodValue = item.findViewById(R.id.index_param_edit);
                String periodValueString = periodValue.getText().toString();
                if ("".equals(periodValueString)) {
                    // 如果参数没填，则直接用默认值
                    map.put(obj.paramName, String.valueOf(obj.defaultValue));
                } else {
                    // 否则超出范围时用参数的最小值或最大值来代替
                    int value = Integer.MAX_VALUE;
                    // If parsing fails, the initial Integer.MAX_VALUE survives. So text such as
                    // "12a", or a number beyond the int range, is clamped to the upper bound
                    // rather than dropped. For example, with 7105 rows "", "150" and "abc", the
                    // map becomes PERIOD0 = "6", PERIOD1 = "100" and PERIOD2 = "100".
                    try {
                        value = Integer.parseInt(periodValueString);
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                    int min = obj.minValue;
                    // A value below the lower bound is replaced by it. For 7105, "1" becomes "2".
                    // continue skips the upper-bound test, which the lower bound can never fail.
                    if (value < min) {
                        map.put(obj.paramName, String.valueOf(min));
                        continue;
                    }
                    int max = obj.maxValue;
                    // Values inside the bounds are stored as parsed, so "007" is stored as "7".
                    // The map holds the normalized number, not the raw text.
                    if (value > max) {
                        map.put(obj.paramName, String.valueOf(max));
                    } else {
                        map.put(obj.paramName, String.valueOf(value));
                    }
                }
            }
        }
        return map;
    }

    /**
     * Collects the period rows of the average-line ids into consecutive keys. Empty rows and rows
     * holding exactly "0" are skipped, and the rest are numbered from PERIOD0 without gaps. With
     * rows "5", "", "0", "300" and "2000", the result is PERIOD0 = "5", PERIOD1 = "300" and
     * PERIOD2 = "1000". A null list gives an empty map. An empty list, or one with every row
     * skipped, gives {NONE: "1"}.
     */
    private static HashMap<String, String> parsePeriodParams(
            ArrayList<IndexSettingParamItem> techParamsList) {
        HashMap<String, String> map = new HashMap<>();
        if (techParamsList == null) {
            return map;
        }
        int size = techParamsList.size();
        if (size <= 0) {
            map.put(NONE_KEY, "1");
            return map;
        }
        // Every row is checked against the single 7101 entry, bounds 1 to 1000, whichever of the
        // three ids called this method. The entry's default is not used, because empty rows are
        // skipped instead of defaulted.
        ArrayList<ParamCalculateObject> list = PARAM_CALCULATE_MAP.get(7101);
        int absIndex = 0;
        for (int i = 0; i < size; i++) {
            IndexSettingParamItem item = techParamsList.get(i);
            EditText periodValue = item.findViewById(R.id.index_param_edit);
            String periodValueString = periodValue.getText().toString();
            // Only the exact text "0" is skipped. "00" parses to 0 and is then raised to the lower
            // bound of 1, and a negative entry such as "-4" is raised the same way.
            if (periodValueString == null || "".equals(periodValueString) || "0".equals(periodValueString)) {
                continue;
            }

            ParamCalculateObject obj = list.get(0);
            // As in collectTechParams, unparsable text keeps Integer.MAX_VALUE and so becomes the
            // upper bound, 1000.
            int value = Integer.MAX_VALUE;
            try {
                value = Integer.parseInt(periodValueString);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            if (value < obj.minValue) {
                map.put(PERIOD_KEY + absIndex, String.valueOf(obj.minValue));
            } else if (value > obj.maxValue) {
                map.put(PERIOD_KEY + absIndex, String.valueOf(obj.maxValue));
            } else {
                map.put(PERIOD_KEY + absIndex, String.valueOf(value));
            }
            // absIndex counts only the rows that were kept. That keeps the keys dense, which
            // buildIndexSettingModel needs because it reads PERIOD0 upward, one row per map entry.
            absIndex++;
        }
        // Nothing was kept, so the marker key tells buildIndexSettingModel to show the empty
        // average-line form rather than return null.
        if (absIndex == 0) {
            map.put(NONE_KEY, "1");
        }
        return map;
    }

    /**
     * Turns a tech id and its current values into the model the settings UI shows. A null map
     * returns null before any branch runs. Each known id has its own branch, which sets the title
     * and help-text array and builds rows from fixed keys. Ids with no branch get only a
     * description title. Every row's valueText comes straight from the map, so a key missing from
     * the map leaves that row's value null.
     */
    private static IndexSettingModel buildIndexSettingModel(Context context, int techId, HashMap<String, String> defaultValueMap) {
        if (defaultValueMap == null) {
            return null;
        }
        Resources res = context.getResources();

        int size = defaultValueMap.size(); // 当前副图N日均线实际数

        // The branches for 7101, 7102 and 7108 share one shape. A NONE marker or an empty map
        // gives an editable model with no rows. Otherwise there is one row per map entry, read
        // from PERIOD0 upward, and the number of rows is capped.
        if (7101 == techId) {
            // NONE is checked before size, so a map that holds the marker alongside period keys
            // still gets the empty form.
            if (defaultValueMap.get(NONE_KEY) != null || defaultValueMap.isEmpty()) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.k_line_question);
                ism.paramItems = null;
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_kline_declear);
                return ism;
            }

            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.k_line_question);
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_kline_declear);
                // For 7101, seven or more entries are cut to seven rows and editing is turned off.
                // So a map with 9 periods shows PERIOD0 to PERIOD6 and is locked, and exactly 7
                // periods is also locked.
                if (size < 7) {
                    // do nothing
                } else { // 只显示有实际值的第一到第七条
                    size = 7;
                    ism.isEditable = false;
                }
                // Rows are read by index from PERIOD0 to PERIOD(size - 1), so the map must hold
                // dense period keys like those parsePeriodParams produces. Any other key would
                // count toward size without a matching row value.
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    IndexSettingParamItemModel item = new IndexSettingParamItemModel();
                    item.index = i;
                    item.unitText = "日均线";
                    item.valueText = defaultValueMap.get(PERIOD_KEY + i);
                    item.isAverageLine = true;
                    item.nameText = res.getString(com.fennevex.R.string.setting_kline_name);
                    list.add(item);
                }
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7102 == techId) {
            if (defaultValueMap.get(NONE_KEY) != null || defaultValueMap.isEmpty()) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.chengjiaoliang_question);
                ism.paramItems = null;
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_vol_declear);
                return ism;
            }

            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.chengjiaoliang_question);
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_vol_declear);
                // For 7102 the cap is five rows. Exactly five entries already sets isEditable to
                // false, while four stay editable.
                if (size < 5) {
                    // do nothing
                } else {
                    ism.isEditable = false;
                    size = 5;
                }
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    IndexSettingParamItemModel item = new IndexSettingParamItemModel();
                    item.index = i;
                    item.unitText = "日均线";
                    item.valueText = defaultValueMap.get(PERIOD_KEY + i);
                    item.isAverageLine = true;
                    item.nameText = res.getString(com.fennevex.R.string.kline_VOL);
                    list.add(item);
                }
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7108 == techId) {
            if (defaultValueMap.get(NONE_KEY) != null || defaultValueMap.isEmpty()) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.chengjiaoe_question);
                ism.paramItems = null;
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_cje_declear);
                return ism;
            }

            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.chengjiaoe_question);
                ism.isEditable = true;
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_cje_declear);
                // 7108 uses the same five-row cap as 7102, with its own help-text array, title and
                // row name.
                if (size < 5) {
                    // do nothing
                } else {
                    ism.isEditable = false;
                    size = 5;
                }
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                for (int i = 0; i < size; i++) {
                    IndexSettingParamItemModel item = new IndexSettingParamItemModel();
                    item.index = i;
                    item.unitText = "日均线";
                    item.valueText = defaultValueMap.get(PERIOD_KEY + i);
                    item.isAverageLine = true;
                    item.nameText = res.getString(com.fennevex.R.string.kline_set_cje);
                    list.add(item);
                }
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7103 == techId) {
            // The fixed-parameter branches from here on only need a non-empty map. They always
            // build the same rows from named keys, whatever the map's size. An empty map returns
            // null, and size only sets the list's starting capacity.
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.MACD_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_macd_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get(DIF_S_KEY);
                item1.labelText = "短期";
                item1.unitText = "日";
                item1.explainText = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
                item1.nameText = "MACD: 短期日";
                // The label becomes "5~40日", which matches the DIF_S bounds of 5 and 40 in the
                // static table. The next label, "2~100日" with "2" replaced by "10", becomes
                // "10~100日", which matches DIF_L.
                item1.rangeText = RANGE_2_40_DAYS.replace("2", "5");

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get(DIF_L_KEY);
                item2.labelText = "长期";
                item2.unitText = "日";
                item2.nameText = "MACD: 长期日";
                item2.rangeText = RANGE_2_100_DAYS.replace("2", "10");

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get(DEA_KEY);
                item3.labelText = "    M";
                item3.nameText = "MACD: M日";
                item3.explainText = "DEA:DIFF的M日平滑移动平均值";
                item3.rangeText = RANGE_2_40_DAYS;
                item3.unitText = "日";

                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7104 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();

                ism.defaultValues = res.getStringArray(R.array.KDJ_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_kdj_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("K");
                // "2~100日" with "2" replaced by "1" gives "1~100日", which matches the K bounds of
                // 1 and 100 in the table.
                item1.rangeText = RANGE_2_100_DAYS.replace("2", "1");
                item1.unitText = "日";
                item1.nameText = "KDJ: K";

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("D");
                item2.rangeText = RANGE_2_40_DAYS;
                item2.unitText = "日";
                item2.nameText = "KDJ: D";

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("J");
                item3.rangeText = RANGE_2_40_DAYS;
                item3.unitText = "日";
                item3.nameText = "KDJ: J";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;

            } else {
                return null;
            }
        } else if (7105 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.RSI_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_rsi_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                // The three RSI rows read the fixed PERIOD keys, which the static table also uses
                // for id 7105. collectTechParams therefore writes values back under the keys these
                // rows display.
                item1.valueText = defaultValueMap.get(PERIOD0_KEY);
                item1.rangeText = RANGE_2_100_DAYS;
                item1.unitText = "日";
                item1.nameText = res.getString(com.fennevex.R.string.kline_RSI);

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get(PERIOD1_KEY);
                item2.rangeText = RANGE_2_100_DAYS;
                item2.unitText = "日";
                item2.nameText = res.getString(com.fennevex.R.string.kline_RSI);

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get(PERIOD2_KEY);
                item3.rangeText = RANGE_2_100_DAYS;
                item3.unitText = "日";
                item3.nameText = res.getString(com.fennevex.R.string.kline_RSI);
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;

            } else {
                return null;
            }
        } else if (7106 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.WR_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_wr_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get(PERIOD0_KEY);
                item1.rangeText = RANGE_2_100_DAYS;
                item1.unitText = "日";
                item1.nameText = res.getString(com.fennevex.R.string.kline_WR);
                list.add(item1);
                ism.paramItems = list;
                return ism;

            } else {
                return null;
            }
        } else if (7107 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.VR_question);
                ism.hasParams = true;
                // Unlike the other fixed-parameter branches, this one explicitly sets the model to
                // not editable. Its one row is labelled "5~300日", from replacing "1" with "5".
                ism.isEditable = false;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_vr_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get(PERIOD0_KEY);
                item1.rangeText = RANGE_1_300_DAYS.replace("1", "5");
                item1.unitText = "日";
                item1.nameText = res.getString(com.fennevex.R.string.kline_VR);
                list.add(item1);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7114 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.BOLL_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_boll_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("MD");
                item1.labelText = "标准差";
                item1.explainText = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
                item1.rangeText = RANGE_1_300_DAYS.replace("1", "5");
                item1.unitText = "日";
                item1.nameText = "B O L L: 标准差";

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("WIDTH");
                item2.labelText = "    宽度";
                // Two chained replaces turn "2~100日" into "1~100日" and then into "1~10日". That
                // matches the WIDTH bounds of 1 and 10 in the table. This row sets no unit text.
                item2.rangeText = RANGE_2_100_DAYS.replace("2~", "1~").replace("00", "0");
                item2.nameText = "B O L L: 宽度";

                list.add(item1);
                list.add(item2);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7116 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.BIAS_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_bias_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get(PERIOD0_KEY);
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.nameText = "B I A S";

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get(PERIOD1_KEY);
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.nameText = "B I A S";

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get(PERIOD2_KEY);
                item3.rangeText = RANGE_1_300_DAYS;
                item3.unitText = "日";
                item3.nameText = "B I A S";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7113 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.DMA_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_dma_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("DDD_S");
                item1.labelText = "短期";
                item1.explainText = "DDD:短期均价与长期均价的差";
                item1.unitText = "日";
                // These labels are written out in full because no shared constant has 500 as its
                // upper bound. The third label comes from "1~300日" with "300" replaced by "500",
                // giving "1~500日". Replacing "1" with "1" changes nothing.
                item1.rangeText = "2~500日";
                item1.nameText = "DMA: 短期日";

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("DDD_L");
                item2.labelText = "长期";
                item2.rangeText = "10~500日";
                item2.unitText = "日";
                item2.nameText = "DMA: 长期日";

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("AMA");
                item3.labelText = "    M";
                item3.explainText = "AMA:DDD的M日均值";
                item3.rangeText = RANGE_1_300_DAYS.replace("1", "1").replace("300", "500");
                item3.unitText = "日";
                item3.nameText = "DMA: M日";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7112 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.CCI_question);
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_cci_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get(PERIOD0_KEY);
                item1.rangeText = RANGE_2_100_DAYS;
                item1.labelText = "N：";
                item1.unitText = "日";
                item1.nameText = res.getString(com.fennevex.R.string.kline_CCI);
                list.add(item1);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7115 == techId) {
            // 7115 shows help text but reports no parameters, even though the table holds a period
            // entry for it. This is consistent with hasParamSettings excluding 7115, so its values
            // are never collected.
            IndexSettingModel ism = new IndexSettingModel();
            ism.defaultValues = res.getStringArray(R.array.SAR_question);
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_sar_declear);
            return ism;
        } else if (7134 == techId) {
            // The branches without parameters ignore the map's contents and size and set only
            // hasParams = false and a title. Apart from 7115 and 7124, they set no help-text
            // array. They still need a non-null map, because the null check at the top returns
            // first.
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_sqdb_declear);
            return ism;
        } else if (7135 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_dpqyb_declear);
            return ism;
        } else if (7131 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_ddjl_declear);
            return ism;
        } else if (7132 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_ddje_declear);
            return ism;
        } else if (7133 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_zlmm_declear);
            return ism;
        } else if (7130 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_dpbbd_declear);
            return ism;
        } else if (7141 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_zlcc);
            return ism;
        } else if (7136 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_macd_cloud_declear);
            return ism;
        } else if (7137 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_kdj_cloud_declear);
            return ism;
        } else if (7138 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_wr_cloud_declear);
            return ism;
        } else if (7139 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_rsi_cloud_declear);
            return ism;
        } else if (7140 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_dxb_hptp);
            return ism;
        } else if (7117 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.DMI_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_dmi_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.nameText = "DMI: M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.nameText = "DMI: M2";
                list.add(item1);
                list.add(item2);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7119 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.ASI_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_asi_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS.replace("1", "5");
                item1.unitText = "日";
                item1.nameText = "ASI:  M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.nameText = "ASI:  M2";
                list.add(item1);
                list.add(item2);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7118 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.EXPMA_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_expma_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("P1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.nameText = "EXPMA:  P1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("P2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.nameText = "EXPMA:  P2";
                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("P3");
                item3.rangeText = RANGE_1_300_DAYS;
                item3.unitText = "日";
                item3.nameText = "EXPMA:  P3";
                IndexSettingParamItemModel item4 = new IndexSettingParamItemModel();
                item4.index = 3;
                item4.valueText = defaultValueMap.get("P4");
                item4.rangeText = RANGE_1_300_DAYS;
                item4.unitText = "日";
                item4.nameText = "EXPMA:  P4";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                list.add(item4);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7120 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.ARBR_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_arbr_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.nameText = "ARBR: M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_2_100_DAYS.replace("2", "1");
                item2.unitText = "日";
                item2.nameText = "ARBR: M2";
                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("M3");
                item3.rangeText = RANGE_1_300_DAYS.replace("1~300", "100~200");
                item3.unitText = "日";
                item3.nameText = "ARBR:  M3";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7123 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.BBI_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_bbi_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.nameText = "BBI:  M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.nameText = "BBI:  M2";
                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("M3");
                item3.rangeText = RANGE_1_300_DAYS;
                item3.unitText = "日";
                item3.nameText = "BBI:  M3";
                IndexSettingParamItemModel item4 = new IndexSettingParamItemModel();
                item4.index = 3;
                item4.valueText = defaultValueMap.get("M4");
                item4.rangeText = RANGE_1_300_DAYS;
                item4.unitText = "日";
                item4.nameText = "BBI:  M4";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                list.add(item4);
                ism.paramItems = list;
                return ism;

            } else {
                return null;
            }
        } else if (7124 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.defaultValues = res.getStringArray(R.array.OBV_question);
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_obv_declear);
            return ism;
        } else if (7122 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.TRIX_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_trix_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.labelText = "M1";
                item1.explainText = "三次M1日的指数移动平均";
                item1.nameText = "T R I X :  M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.labelText = "M2";
                item2.explainText = "M2日的移动平均";
                item2.nameText = "T R I X :  M2";
                list.add(item1);
                list.add(item2);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7121 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.DPO_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_dpo_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("M1");
                item1.rangeText = RANGE_1_300_DAYS;
                item1.unitText = "日";
                item1.labelText = "M1";
                item1.explainText = "M1日的移动平均";
                item1.nameText = "DPO:  M1";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M2");
                item2.rangeText = RANGE_1_300_DAYS;
                item2.unitText = "日";
                item2.labelText = "M2";
                item2.explainText = "M2周期前的移动平均";
                item2.nameText = "DPO:  M2";
                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("M3");
                item3.rangeText = RANGE_1_300_DAYS;
                item3.unitText = "日";
                item3.labelText = "M3";
                item3.explainText = "M3日DPO的移动平均";
                item3.nameText = "DPO:  M3";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7109 == techId) {
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.defaultValues = res.getStringArray(R.array.ENE_question);
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<IndexSettingParamItemModel>(size);
                ism.hasParams = true;
                ism.title = res.getString(com.fennevex.R.string.index_setting_ene_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("N");
                item1.rangeText = "2~120日";
                item1.unitText = "";
                item1.labelText = "N";
                item1.explainText = "当前时间内的N日";
                // All three ENE rows are marked as extra parameters with type 2 and an empty unit.
                // Their labels, "2~120日", match the bounds of 2 and 120 in the table.
                item1.isExtraParam = true;
                item1.extraParamType = 2;
                item1.nameText = "E N E :  N";
                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("M1");
                item2.rangeText = "2~120日";
                item2.unitText = "";
                item2.labelText = "M1";
                item2.explainText = "M1日的移动平均";
                item2.isExtraParam = true;
                item2.extraParamType = 2;
                item2.nameText = "E N E :  M1";
                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("M2");
                item3.rangeText = "2~120日";
                item3.unitText = "";
                item3.labelText = "M2";
                item3.explainText = "M2日的移动平均";
                item3.isExtraParam = true;
                item3.extraParamType = 2;
                item3.nameText = "E N E :  M2";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7051 == techId) {
            // Shares the MACD keys and title with 7103, but the row labels and units are in
            // minutes. This branch sets no help-text array, unlike 7103.
            if (size > 0) {
                IndexSettingModel ism = new IndexSettingModel();
                ism.hasParams = true;
                ArrayList<IndexSettingParamItemModel> list = new ArrayList<>(size);
                ism.title = res.getString(com.fennevex.R.string.index_setting_macd_declear);
                IndexSettingParamItemModel item1 = new IndexSettingParamItemModel();
                item1.index = 0;
                item1.valueText = defaultValueMap.get("DIF_S");
                item1.labelText = "短期";
                item1.unitText = "分钟";
                item1.explainText = "DIFF:最新价短期水平与长期平滑移动平均值的差";
                item1.nameText = "MACD: 短期分钟";
                item1.rangeText = "5~40分钟";

                IndexSettingParamItemModel item2 = new IndexSettingParamItemModel();
                item2.index = 1;
                item2.valueText = defaultValueMap.get("DIF_L");
                item2.labelText = "长期";
                item2.unitText = "分钟";
                item2.nameText = "MACD: 长期分钟";
                item2.rangeText = "10~100分钟";

                IndexSettingParamItemModel item3 = new IndexSettingParamItemModel();
                item3.index = 2;
                item3.valueText = defaultValueMap.get("DEA");
                item3.labelText = "    M";
                item3.nameText = "MACD: M分钟";
                item3.explainText = "DEA:DIFF的M分钟平滑移动平均值";
                item3.rangeText = RANGE_2_40_DAYS;
                item3.unitText = "分钟";
                list.add(item1);
                list.add(item2);
                list.add(item3);
                ism.paramItems = list;
                return ism;
            } else {
                return null;
            }
        } else if (7142 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_aijghyd_declear);
            return ism;
        } else if (7143 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_aijgyjd_declear);
            return ism;
        } else if (7144 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(R.string.zlmima_des);
            return ism;
        } else if (7145 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(R.string.bdld_des);
            return ism;
        } else if (7152 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_zlqsld_declear);
            return ism;
        } else if (7128 == techId) {
            IndexSettingModel ism = new IndexSettingModel();
            ism.hasParams = false;
            ism.title = res.getString(com.fennevex.R.string.index_setting_aijgyydl_declear);
            return ism;
        }
        // Fallback for every id without its own branch. The runtime description table, keyed by
        // the id as a decimal string, overrides the generic description when it holds an entry. A
        // missing table or entry leaves the generic text.
        String defaultDescription = res.getString(com.fennevex.R.string.index_setting_other_declear);
        Hashtable<String, String> descriptionTextMap = QuoteRuntimeDataManager.INSTANCE.getTechDescriptions();
        if (descriptionTextMap != null) {
            if (descriptionTextMap.get(String.valueOf(techId)) != null) {
                defaultDescription = descriptionTextMap.get(String.valueOf(techId));
            }
        }
        IndexSettingModel ism = new IndexSettingModel();
        ism.hasParams = false;
        ism.title = defaultDescription;
        return ism;
    }

    // 各指标参数的名称、默认值及取值范围
    static {
        // The static initializer fills PARAM_CALCULATE_MAP. Each entry carries the parameter name,
        // its default value and its lower and upper bounds, in that order. List order is the row
        // order, so a reorder here must be matched in the UI rows and in the index passed to
        // isParamInRange.
        ArrayList<ParamCalculateObject> list;

        list = new ArrayList<ParamCalculateObject>();
        // The single 7101 entry, default 0 with bounds 1 to 1000, is applied by parsePeriodParams
        // to every period row of 7101, 7102 and 7108.
        list.add(new ParamCalculateObject(PERIOD0_KEY, 0, 1, 1000));
        PARAM_CALCULATE_MAP.put(7101, list); // K线均线

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(DIF_S_KEY, 12, 5, 40));
        list.add(new ParamCalculateObject(DIF_L_KEY, 26, 10, 100));
        list.add(new ParamCalculateObject(DEA_KEY, 9, 2, 40));
        PARAM_CALCULATE_MAP.put(7103, list); // MACD

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("K", 9, 1, 100));
        list.add(new ParamCalculateObject("D", 3, 2, 40));
        list.add(new ParamCalculateObject("J", 3, 2, 40));
        PARAM_CALCULATE_MAP.put(7104, list); // KDJ

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("N", 10, 2, 120));
        list.add(new ParamCalculateObject("M1", 11, 2, 120));
        list.add(new ParamCalculateObject("M2", 9, 2, 120));
        PARAM_CALCULATE_MAP.put(7109, list); // ENE

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(PERIOD0_KEY, 6, 2, 100));
        list.add(new ParamCalculateObject(PERIOD1_KEY, 12, 2, 100));
        list.add(new ParamCalculateObject(PERIOD2_KEY, 24, 2, 100));
        PARAM_CALCULATE_MAP.put(7105, list); // RSI

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(PERIOD0_KEY, 10, 2, 100));
        PARAM_CALCULATE_MAP.put(7106, list); // WR

        list = new ArrayList<ParamCalculateObject>();
        // The range labels in buildIndexSettingModel are kept separately from these numbers.
        // Changing a bound here changes what is enforced, but not the text the user sees.
        list.add(new ParamCalculateObject(PERIOD0_KEY, 26, 5, 300));
        PARAM_CALCULATE_MAP.put(7107, list); // VR

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("MD", 20, 5, 300));
        list.add(new ParamCalculateObject("WIDTH", 2, 1, 10));
        PARAM_CALCULATE_MAP.put(7114, list); // BOLL

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(PERIOD0_KEY, 6, 1, 300));
        list.add(new ParamCalculateObject(PERIOD1_KEY, 12, 1, 300));
        list.add(new ParamCalculateObject(PERIOD2_KEY, 24, 1, 300));
        PARAM_CALCULATE_MAP.put(7116, list); // BIAS

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("DDD_S", 10, 2, 500));
        list.add(new ParamCalculateObject("DDD_L", 50, 10, 500));
        list.add(new ParamCalculateObject("AMA", 10, 1, 500));
        PARAM_CALCULATE_MAP.put(7113, list); // DMA

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(PERIOD0_KEY, 14, 2, 100));
        PARAM_CALCULATE_MAP.put(7112, list); // CCI

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject(PERIOD0_KEY, 10, 1, 100));
        PARAM_CALCULATE_MAP.put(7115, list); // SAR

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 14, 1, 300));
        list.add(new ParamCalculateObject("M2", 6, 1, 300));
        PARAM_CALCULATE_MAP.put(7117, list); // DMI

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("P1", 5, 1, 300));
        list.add(new ParamCalculateObject("P2", 10, 1, 300));
        list.add(new ParamCalculateObject("P3", 20, 1, 300));
        list.add(new ParamCalculateObject("P4", 60, 1, 300));
        PARAM_CALCULATE_MAP.put(7118, list); // EXPMA

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 26, 5, 300));
        list.add(new ParamCalculateObject("M2", 10, 1, 300));
        PARAM_CALCULATE_MAP.put(7119, list); // ASI

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 26, 1, 300));
        list.add(new ParamCalculateObject("M2", 70, 1, 100));
        // M3 for 7120 is bounded to 100 to 200. Input outside that band is clamped, so "50" is
        // stored as "100" and "500" as "200". This matches the "100~200日" label.
        list.add(new ParamCalculateObject("M3", 150, 100, 200));
        PARAM_CALCULATE_MAP.put(7120, list); // ARBR

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 3, 1, 300));
        list.add(new ParamCalculateObject("M2", 6, 1, 300));
        list.add(new ParamCalculateObject("M3", 12, 1, 300));
        list.add(new ParamCalculateObject("M4", 24, 1, 300));
        PARAM_CALCULATE_MAP.put(7123, list); // BBI

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 12, 1, 300));
        list.add(new ParamCalculateObject("M2", 20, 1, 300));
        PARAM_CALCULATE_MAP.put(7122, list); // TRIX

        list = new ArrayList<ParamCalculateObject>();
        list.add(new ParamCalculateObject("M1", 20, 1, 300));
        list.add(new ParamCalculateObject("M2", 10, 1, 300));
        list.add(new ParamCalculateObject("M3", 6, 1, 300));
        PARAM_CALCULATE_MAP.put(7121, list); // DPO

        // 分钟MACD，参数与普通MACD相同
        list = new ArrayList<ParamCalculateObject>();
        // A separate list with the same values as 7103, so the two ids' entries are independent
        // objects.
        list.add(new ParamCalculateObject(DIF_S_KEY, 12, 5, 40));
        list.add(new ParamCalculateObject(DIF_L_KEY, 26, 10, 100));
        list.add(new ParamCalculateObject(DEA_KEY, 9, 2, 40));
        PARAM_CALCULATE_MAP.put(7051, list);
    }

    /**
     * The only generator instance is the shared field above, and its constructor is
     * package-private. It resolves a Tech from TechDataManager and an Activity for resources, and
     * then delegates to buildIndexSettingModel.
     */
    public static class MultipleTechSettingParamModel implements IGeneratorTechSettingParamModel {

        MultipleTechSettingParamModel() {
        }

        /**
         * Level 0 is a top-level tech. Higher levels map to sub techs with the level shifted down
         * by one, so level 2 calls getSubTech(1, techId).
         */
        @Override
        public Tech createTech(int techLevel, int techId) {
            if (techLevel == 0) {
                return TechDataManager.INSTANCE.getTech(techId);
            }
            return TechDataManager.INSTANCE.getSubTech(
                    techLevel - 1,
                    techId
            );
        }

        @Override
        public IndexSettingModel createSettingModelForTech(Tech tech) {
            return buildSettingModel(tech);
        }

        /**
         * Looks the id up as a system tech and feeds the result to the same builder used for a
         * caller-supplied Tech.
         */
        @Override
        public IndexSettingModel createSettingModel(int techId) {
            Tech tech = TechDataManager.INSTANCE.getSystemTech(techId);
            return buildSettingModel(tech);
        }

        /**
         * Needs a live Activity only as the Context for string and array resources. In the main
         * app it comes from UIFrameUtils; otherwise it comes from the proxied UI manager. A
         * missing manager or Activity returns null before the tech is examined.
         */
        @Nullable
        private static IndexSettingModel buildSettingModel(Tech tech) {
            Activity activity;
            if (HexinUtils.isMainApp()) {
                activity = UIFrameUtils.getCurrentHexin();
            } else {
                AbstractUIManager uiManager = CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getUiManager();
                if (uiManager == null) {
                    return null;
                }
                activity = uiManager.getActivity();
            }
            if (activity == null) {
                return null;
            }
            // A null Tech, or one without a system part, leaves techId at 0 and childMap null.
            // buildIndexSettingModel then returns null at its first check, so 0 never reaches the
            // id branches.
            int techId = 0;
            HashMap<String, String> childMap = null;
            if (tech != null && tech.getSystemTech() != null) {
                techId = tech.getTechId();
                childMap = tech.getSystemTech().getChildMap();
            }
            return buildIndexSettingModel(activity, techId, childMap);
        }
    }
}
