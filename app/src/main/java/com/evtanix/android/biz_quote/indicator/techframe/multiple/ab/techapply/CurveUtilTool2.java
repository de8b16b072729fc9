/*
 * Builds a chart config for one rid by merging the locally parsed XML config with a list of
 * per-unit sync maps, each mapping a tech id to its parameter values as strings.
 * applyTechSyncConfig is the entry point. It takes the local config from CurveXMLParser, merges
 * sync map 0 against local unit 0 and every later sync map against local unit 1 through
 * mergeTechUnit, copies the frame, page, id, name and curve type, and stores the result under the
 * rid. For each tech id, mergeTechUnit either applies parameters to the local tech through
 * applySyncParams, which hides lines or rewrites their params and labels using paramLabels, or
 * builds a tech from the kline group models. Every method first offers its call to PatchProxy and
 * returns the proxy's result whenever it reports isSupported.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techapply;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataUnitModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.data.GroupUnitModel;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CurveUtilTool2 {
    public static final long UNIT_ONE_DEFAULT = 1;

    /**
     * Lowest unit index at which mergeTechUnit may build a tech that exists only in the kline
     * group models; unit 0 is merged with index 0 and so never takes that branch.
     */
    protected static final long UNIT_ONE = 1;
    protected static final long UNIT_TEN_THOUSAND = 10000;
    protected static final long UNIT_HUNDRED_THOUSAND = 100000;
    protected static final long UNIT_MILLION = 1000000;
    protected static final long UNIT_HUNDRED_MILLION = 100000000;
    protected static final long UNIT_BILLION = 1000000000;
    protected static final long UNIT_TEN_BILLION = 10000000000L;
    protected static final long UNIT_TRILLION = 1000000000000L;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label formats keyed by tech id, an underscore and the period param name, for example
     * 7139_PERIOD0. A %s in the format is filled with the period, so that key with period 6 gives
     * RSI6:, while formats without %s, such as WR:, ignore the argument. Keys not listed here get
     * the label M, then the period, then a colon, for example M5:.
     */
    private static HashMap<String, String> paramLabels = new HashMap<>();

    static {
        paramLabels.put("7138_PERIOD0", "WR:");
        paramLabels.put("7106_PERIOD0", "WR:");
        paramLabels.put("7139_PERIOD0", "RSI%s:");
        paramLabels.put("7139_PERIOD1", "RSI%s:");
        paramLabels.put("7139_PERIOD2", "RSI%s:");
        paramLabels.put("7105_PERIOD0", "RSI%s:");
        paramLabels.put("7105_PERIOD1", "RSI%s:");
        paramLabels.put("7105_PERIOD2", "RSI%s:");
        paramLabels.put("7112_PERIOD0", "CCI:");
        paramLabels.put("7107_PERIOD0", "VR:");
        paramLabels.put("7116_PERIOD0", "BIAS1:");
        paramLabels.put("7116_PERIOD1", "BIAS2:");
        paramLabels.put("7116_PERIOD2", "BIAS3:");
    }

    /**
     * Adds the id to TechConfig so the tech can be named later; the arguments are forwarded in the
     * order addTech(techId, name, shortName).
     */
    private static void registerTechName(String shortName, String name, Integer techId) {
        if (PatchProxy.proxy(new Object[]{shortName, name, techId}, null, changeQuickRedirect, true, 15895, new Class[]{String.class, String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        TechConfig.INSTANCE.addTech(techId, name, shortName);
    }

    /**
     * Builds one unit's tech map in the sync map's key order. Ids also found in localTechUnit get
     * that tech with sync params applied, and ids missing locally may get a tech built from the
     * group models. Ids present only in localTechUnit are left out, so the sync map decides which
     * techs the unit holds. With shallowCopyLocalTech false, the local CurveTech objects
     * themselves are modified and returned.
     */
    private static HashMap<Integer, CurveTech> mergeTechUnit(int configUnitIndex, int rId, boolean shallowCopyLocalTech, @NonNull HashMap<Integer, CurveTech> localTechUnit, @NonNull HashMap<Integer, HashMap<String, String>> syncConfigMap,
            @Nullable Set<Integer> machinedTechIdSet, @Nullable List<GroupUnitModel> klineTechGroupUnitModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(configUnitIndex), Integer.valueOf(rId), Byte.valueOf(shallowCopyLocalTech ? (byte) 1 : (byte) 0), localTechUnit, syncConfigMap, machinedTechIdSet, klineTechGroupUnitModels}, null, changeQuickRedirect, true, 15892, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, HashMap.class, HashMap.class, Set.class, List.class}, HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        Set<Integer> localTechIdSet = localTechUnit.keySet();
        Set<Integer> syncTechIdSet = syncConfigMap.keySet();
        Iterator<Integer> syncTechIterator = syncTechIdSet.iterator();
        LinkedHashMap<Integer, CurveTech> result = new LinkedHashMap<>();
        while (syncTechIterator.hasNext()) {
            Integer syncTechId = syncTechIterator.next();
            if (localTechIdSet.contains(syncTechId)) {
                HashMap<String, String> syncConfig = syncConfigMap.get(syncTechId);
                CurveTech curveTech = localTechUnit.get(syncTechId);
                // Units after the first secondary unit all read the same local unit, so each of
                // them takes its own copy() before params are applied.
                if (shallowCopyLocalTech) {
                    curveTech = curveTech.copy();
                }
                // A local entry mapped to null is dropped from the result.
                if (curveTech != null) {
                    applySyncParams(curveTech, syncConfig);
                    result.put(syncTechId, curveTech);
                }
            } else if (configUnitIndex >= UNIT_ONE && machinedTechIdSet != null && machinedTechIdSet.contains(syncTechId) && !isFormStock(rId)) {
                CurveTech tech = new CurveTech();
                HashMap<Integer, String> techNames = collectTechNames(klineTechGroupUnitModels);
                String techName = techNames.get(syncTechId);
                List<TechLine> techLines = null;
                String nameShort = findTechName(syncTechId, klineTechGroupUnitModels);
                // When the group models carry no name for the id, no name or id is set on the tech
                // and it is not registered, but it still receives the lines and goes into the
                // result.
                if (techName != null) {
                    tech.setTechName(techName);
                    tech.setTechid(syncTechId);
                    registerTechName(techName, nameShort, syncTechId);
                }
                // The lines come from the first group model entry holding the id, or from an empty
                // list, so a tech with no matching entry is added with no lines.
                techLines = findTechLines(syncTechId, klineTechGroupUnitModels);
                for (TechLine techLine : techLines) {
                    tech.getLines().add(techLine);
                }
                result.put(syncTechId, tech);
            }
        }
        return result;
    }

    /**
     * True when every key is present in the map, and also for an empty key array; the loop stops
     * at the first missing key.
     */
    public static boolean containsAllParams(HashMap<String, String> map, String[] keys) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{map, keys}, null, changeQuickRedirect, true, 15889, new Class[]{HashMap.class, String[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (int i = 0; i < keys.length; i++) {
            if (!map.containsKey(keys[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a parsed local config for rId and at least one sync map. When the local config has
     * a single unit, only the first sync map is used. The new config replaces any entry for rId in
     * result, and the parser's own map is not written to.
     */
    public static void applyTechSyncConfig(int rId, List<HashMap<Integer, HashMap<String, String>>> sayncTechConfigList, HashMap<Integer, CurveXmlConfig> result, @Nullable List<GroupUnitModel> klineTechGroupUnitModels) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(rId), sayncTechConfigList, result, klineTechGroupUnitModels}, null, changeQuickRedirect, true, 15893, new Class[]{Integer.TYPE, List.class, HashMap.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveXMLParser curveConfigParser = CurveXMLParser.getInstance();
        HashMap<Integer, CurveXmlConfig> localXML = curveConfigParser.getConfigMap();
        CurveXmlConfig localConfig = localXML.get(rId);
        // Ids from the map CurveUtilTool.getShowNetTechMap derives from the group models;
        // mergeTechUnit builds group-model techs only for ids in this set.
        Set<Integer> machinedTechIdSet = null;
        if (klineTechGroupUnitModels != null) {
            HashMap<Integer, HashMap<String, String>> machinedTechMap = CurveUtilTool.getShowNetTechMap(klineTechGroupUnitModels);
            machinedTechIdSet = machinedTechMap.keySet();
        }
        CurveXmlConfig newXmlConfig = new CurveXmlConfig();
        newXmlConfig.addUnit(mergeTechUnit(0, rId, false, localConfig.getUnit(0), sayncTechConfigList.get(0), machinedTechIdSet, klineTechGroupUnitModels));
        // Every sync map from index 1 on merges against local unit 1, so the new config has as
        // many units as there are sync maps. With two local units and four sync maps, units 1 to 3
        // are all built from local unit 1.
        if (localConfig.getUnitNum() > 1) {
            HashMap<Integer, CurveTech> secondaryLocalTechUnit = localConfig.getUnit(1);
            for (int j = 1; j < sayncTechConfigList.size(); j++) {
                // Because j > 1 requests copies, unit 1 modifies the local unit 1 techs, while
                // units 2 and later work on their own copies.
                newXmlConfig.addUnit(mergeTechUnit(j, rId, j > 1, secondaryLocalTechUnit, sayncTechConfigList.get(j), machinedTechIdSet, klineTechGroupUnitModels));
            }
        }
        newXmlConfig.setFrameid(localConfig.getFrameid());
        newXmlConfig.setPageid(localConfig.getPageid());
        newXmlConfig.setId(localConfig.getId());
        newXmlConfig.setName(localConfig.getName());
        newXmlConfig.setCurvetype(localConfig.getCurvetype());
        result.put(rId, newXmlConfig);
    }

    /**
     * Maps each id in a group's getSIds to the tech name of the matching entry in that group's
     * model map. Ids without a matching entry are skipped, and a later group overwrites an earlier
     * one for the same id.
     */
    public static HashMap<Integer, String> collectTechNames(List<GroupUnitModel> klineTechGroupUnitModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{klineTechGroupUnitModels}, null, changeQuickRedirect, true, 15896, new Class[]{List.class}, HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        HashMap<Integer, String> techNames = new HashMap();
        for (GroupUnitModel klineTechGroupUnitModel : klineTechGroupUnitModels) {
            for (int id : klineTechGroupUnitModel.getSIds()) {
                Hashtable<Integer, CurveDataUnitModel> lines = klineTechGroupUnitModel.getModelMap();
                if (lines != null) {
                    for (Integer titleId : lines.keySet()) {
                        if (titleId == id) {
                            String name = lines.get(id).getTechName();
                            techNames.put(id, name);
                            break;
                        }
                    }
                }
            }
        }
        return techNames;
    }

    /**
     * Returns the index name of the first group model entry keyed by id, or an empty string when
     * no group has that id.
     */
    private static String findTechName(Integer id, List<GroupUnitModel> klineTechGroupUnitModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{id, klineTechGroupUnitModels}, null, changeQuickRedirect, true, 15894, new Class[]{Integer.class, List.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        for (GroupUnitModel klineTechGroupUnitModel : klineTechGroupUnitModels) {
            Hashtable<Integer, CurveDataUnitModel> lines = klineTechGroupUnitModel.getModelMap();
            if (lines != null) {
                for (int titleId : lines.keySet()) {
                    if (titleId == id) {
                        return lines.get(titleId).getIndexName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the line list of the first group model entry keyed by id, or a new empty list when
     * none matches.
     */
    public static List<TechLine> findTechLines(int id, List<GroupUnitModel> klineTechGroupUnitModels) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(id), klineTechGroupUnitModels}, null, changeQuickRedirect, true, 15897, new Class[]{Integer.TYPE, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<TechLine> techLines = new ArrayList<>();
        for (GroupUnitModel klineTechGroupUnitModel : klineTechGroupUnitModels) {
            Hashtable<Integer, CurveDataUnitModel> lines = klineTechGroupUnitModel.getModelMap();
            if (lines != null) {
                for (int titleId : lines.keySet()) {
                    if (titleId == id) {
                        return lines.get(titleId).getLines();
                    }
                }
            }
        }
        return techLines;
    }

    /**
     * Form-stock rids, as judged by FormStockUtil, never get techs built from group models in
     * mergeTechUnit.
     */
    private static boolean isFormStock(int rId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(rId)}, null, changeQuickRedirect, true, 15890, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : FormStockUtil.isFormStockRid(rId);
    }

    /**
     * Updates every line of the tech in two steps. The first step handles lines that declare sync
     * param names. A NONE key hides the line and skips the rest, and an empty map changes nothing.
     * A map missing any named param hides the line. Otherwise the values are parsed into the
     * line's params, the line is shown, and a single period param also relabels it. The second
     * step gives every line that has params a period label, based on its current param name and
     * params.
     */
    private static void applySyncParams(CurveTech tech, HashMap<String, String> syncConfig) {
        if (PatchProxy.proxy(new Object[]{tech, syncConfig}, null, changeQuickRedirect, true, 15891, new Class[]{CurveTech.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        int techId = tech.getTechid();
        List<TechLine> lines = tech.getLines();
        for (int i = 0; i < lines.size(); i++) {
            TechLine line = lines.get(i);
            CurveLineParser.EQCurveLineDesc curveLineDesc = line.getLineDesc();
            String[] syncParamNames = curveLineDesc.getSyncParamName();
            if (syncParamNames != null) {
                if (syncConfig.containsKey("NONE")) {
                    line.setHide(true);
                    continue;
                } else if (syncConfig.size() != 0) {
                    if (!containsAllParams(syncConfig, syncParamNames)) {
                        line.setHide(true);
                    } else {
                        int[] syncParams = new int[syncParamNames.length];
                        for (int j = 0; j < syncParamNames.length; j++) {
                            // Integer.parseInt throws NumberFormatException for a value that is
                            // not an integer, and nothing here catches it.
                            int syncParam = Integer.parseInt(syncConfig.get(syncParamNames[j]));
                            syncParams[j] = syncParam;
                        }
                        curveLineDesc.setTechParam(syncParams);
                        String paramName = syncParamNames[0];
                        if (syncParamNames.length == 1 && CurveUtilTool.isPeriodParam(paramName)) {
                            String paramKey = techId + "_" + paramName;
                            int syncPeriod = Integer.parseInt(syncConfig.get(paramName));
                            if (paramLabels.containsKey(paramKey)) {
                                curveLineDesc.setParamName(String.format(paramLabels.get(paramKey), syncPeriod));
                            } else {
                                curveLineDesc.setParamName("M" + syncPeriod + ":");
                            }
                        }
                        line.setHide(false);
                    }
                }
            }
            // Reads the name and params again, so lines updated above are relabeled from the
            // values just written, and lines hidden for missing params are still relabeled from
            // their old params.
            String paramName2 = curveLineDesc.getParamName();
            int[] techParams = curveLineDesc.getTechParam();
            if (techParams != null) {
                int defaultPeriod = 0;
                if (techParams.length == 1) {
                    defaultPeriod = techParams[0];
                } else if (i < techParams.length) {
                    defaultPeriod = techParams[i];
                }
                if (paramName2 != null && CurveUtilTool.isPeriodParam(paramName2)) {
                    String paramKey2 = techId + "_" + paramName2;
                    if (paramLabels.containsKey(paramKey2)) {
                        curveLineDesc.setParamName(String.format(paramLabels.get(paramKey2), defaultPeriod));
                    } else {
                        curveLineDesc.setParamName("M" + defaultPeriod + ":");
                    }
                }
            }
        }
    }
}
