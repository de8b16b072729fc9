/*
 * Rebuilds the stored chart configs and their tech menus when the fenshi or kline tech lists
 * change. applyType picks the path. Each path loads the lists from TechDataManager, default techs
 * first and then each group. buildTechSyncMaps turns every list into a sync map of tech id to its
 * system tech's child map. For each matching rid, CurveUtilTool2.applyTechSyncConfig writes into
 * getCurveXmlConfigs(), and only then does updateTechMenuList read that same config back. The
 * kline path also merges the primary group models into the first sync map, and hands them to
 * net-tech rids so techs known only from those models can be added.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techapply;

import android.util.Log;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.data.GroupUnitModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsTechApplyHandler;
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MultipleTechApplyHandler extends AbsTechApplyHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MultipleTechApplyHandler";


    /**
     * Package-private, so code in other packages obtains instances through
     * TechApplyHandlerCreator.create().
     */
    MultipleTechApplyHandler() {
    }

    private void onFenshiTechChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15899, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Index 0 holds the default techs and later indexes hold the groups; each index becomes
        // the unit index of the merged config.
        List<List<Tech>> techLists = loadTechLists("fenshi");
        List<HashMap<Integer, HashMap<String, String>>> techSyncMapList;
        if (techLists == null || techLists.isEmpty()) {
            HXLog.multipleSubsLogger().e("MultipleTechApplyHandler", "fenshiTechChange():failed to get fenshi techlist");
            return;
        }

        techSyncMapList = buildTechSyncMaps(techLists, null);

        if (techSyncMapList.isEmpty()) {
            HXLog.multipleSubsLogger().e(TAG, "fenshiTechChange():empty fenshi tech list, default tech may init failed");
            return;
        }
        Set<Integer> keySet = CurveXMLParser.getInstance().getConfigMap().keySet();
        HashMap<Integer, CurveXmlConfig> xmlConfig = CurveXMLParser.getInstance().getConfigMap();
        // Only fenshi rids are rebuilt here; ridSyncMapList starts as the shared list and is
        // replaced by a copy only for the pages matched below.
        for (Integer rid : keySet) {
            if (CurveConfig.isFenshiRid(rid)) {
                List<HashMap<Integer, HashMap<String, String>>> ridSyncMapList = techSyncMapList;
                // these pages also take every local tech, with empty sync params
                if (CurveConfig.isLocalTechPage(rid) || CurveConfig.isLocalTechFrame(rid) || rid == 84) {
                    CurveXmlConfig config = xmlConfig.get(rid);
                    if (config != null) {
                        // Copies the outer list and each unit map, so ids added below stay out of
                        // techSyncMapList, though the param maps inside are still the same
                        // objects.
                        ridSyncMapList = new ArrayList<>();
                        for (HashMap<Integer, HashMap<String, String>> syncMap : techSyncMapList) {
                            ridSyncMapList.add(new LinkedHashMap<>(syncMap));
                        }
                        int xmlUnitNum = config.getUnitNum();
                        for (int i = 0; i < xmlUnitNum; i++) {
                            // Pads the list with empty unit maps when the local config has more
                            // units than there are tech lists, so every local unit index has a map
                            // to fill.
                            if (i >= ridSyncMapList.size()) {
                                ridSyncMapList.add(new LinkedHashMap<>());
                            }
                            HashMap<Integer, CurveTech> unitTech = config.getUnit(i);
                            // put replaces any params the tech list gave a local id with an empty
                            // map. applySyncParams treats an empty map as no change, so those
                            // techs keep their locally configured params. Ids not already present
                            // land after the existing ones in key order.
                            for (Integer techId : unitTech.keySet()) {
                                // The ids added here go into a copy used only for this rid.
                                ridSyncMapList.get(i).put(techId, new HashMap<>());
                            }
                        }
                    }
                }
                // No group models are passed, so fenshi pages only show techs that exist in their
                // local config.
                CurveUtilTool2.applyTechSyncConfig(rid, ridSyncMapList, getCurveXmlConfigs(), null);
                updateTechMenuList(rid);
            }
        }
    }

    /**
     * Returns null when TechDataManager has no data interface for the key; otherwise returns the
     * default techs followed by each tech group.
     */
    private List<List<Tech>> loadTechLists(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15901, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        ITechDataInterface temp = TechDataManager.INSTANCE.getDataInterface(key);
        if (temp == null) {
            return null;
        }
        List<List<Tech>> techLists = new ArrayList<>();
        techLists.add(temp.getDefaultTechs());
        List<List<Tech>> children = new ArrayList<>();
        children.addAll(temp.getTechGroups());
        for (List<Tech> child : children) {
            techLists.add(child);
        }
        return techLists;
    }

    /**
     * Produces one LinkedHashMap per tech list, in list order, so the output has as many sync maps
     * as the input has lists; a null or empty input gives an empty list.
     */
    private List<HashMap<Integer, HashMap<String, String>>> buildTechSyncMaps(List<List<Tech>> techLists, @Nullable List<GroupUnitModel> klineNetConfig) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{techLists, klineNetConfig}, this, changeQuickRedirect, false, 15902, new Class[]{List.class, List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<HashMap<Integer, HashMap<String, String>>> techSyncMapList = new ArrayList<>();
        if (techLists != null && !techLists.isEmpty()) {
            for (int i = 0, size = techLists.size(); i < size; i++) {
                List<Tech> tempLst = techLists.get(i);
                HashMap<Integer, HashMap<String, String>> techSyncMap = new LinkedHashMap<>();
                for (Tech tech : tempLst) {
                    // Techs without a system tech are skipped, and for a repeated id the first
                    // non-null child map stored is kept.
                    if (tech.getSystemTech() != null) {
                        if (techSyncMap.get(tech.getTechId()) == null) {
                            techSyncMap.put(tech.getTechId(), tech.getSystemTech().getChildMap());
                        }
                    }
                }
                // Only the default-tech map at index 0 is merged with the net techs of the group
                // models.
                if (klineNetConfig != null && i == 0) {
                    techSyncMapList.add(CurveUtilTool.mergeNetTechToShowMap(techSyncMap, klineNetConfig));
                } else {
                    techSyncMapList.add(techSyncMap);
                }
            }
        }
        return techSyncMapList;
    }

    private void onKlineTechChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<List<Tech>> techLists = loadTechLists("kline");
        if (techLists == null || techLists.isEmpty()) {
            HXLog.multipleSubsLogger().e(TAG, "klineTechChange():empty kline tech list, default tech may init failed");
            return;
        }
        // The primary unit models are merged into the first sync map used for every rid;
        // applyKlineTechSync decides which rids also receive the models themselves.
        List<HashMap<Integer, HashMap<String, String>>> techSyncMapList = buildTechSyncMaps(techLists, getPrimaryUnitModels());
        Set<Integer> ridList = CurveXMLParser.getInstance().getConfigMap().keySet();
        // Every rid is visited. applyKlineTechSync returns early for non-kline rids, while
        // updateTechMenuList still rebuilds their menus from the config already stored.
        for (Integer rId : ridList) {
            applyKlineTechSync(rId, techSyncMapList);
            updateTechMenuList(rId);
        }
    }

    /**
     * Builds, for each unit of the stored config, a list of the tech ids that are not hidden, in
     * the unit's key order; a null unit gets an empty list. Logs and returns when the rid has no
     * stored config.
     */
    private void updateTechMenuList(int rId) {
        if (PatchProxy.proxy(new Object[]{rId}, this, changeQuickRedirect, false, 15903, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<Integer, CurveXmlConfig> configResult = getCurveXmlConfigs();
        CurveXmlConfig curveXmlConfig = configResult.get(rId);
        if (curveXmlConfig == null) {
            HXLog.multipleSubsLogger().e(TAG, "setTechMenuList():not find config by rid={}", rId);
            return;
        }
        int unitNum = curveXmlConfig.getUnitNum();
        HashMap<Integer, ArrayList<Integer>> curveUnitGroup = new HashMap<>();
        for (int unitIndex = 0; unitIndex < unitNum; unitIndex++) {
            HashMap<Integer, CurveTech> positionUnit = curveXmlConfig.getUnit(unitIndex);
            ArrayList<Integer> techList = null;
            if (positionUnit != null) {
                Set<Integer> positionUnitKeys = positionUnit.keySet();
                if (positionUnitKeys != null) {
                    Iterator<Integer> newKeyIterator = positionUnitKeys.iterator();
                    techList = new ArrayList<>(positionUnitKeys.size());
                    while (newKeyIterator.hasNext()) {
                        int index = newKeyIterator.next();//app端隐藏的线，同步参数就不加进去显示了
                        if (positionUnit.get(index).isHide()) {
                            continue;
                        }
                        // The id added comes from getTechid(), not from the map key.
                        techList.add(positionUnit.get(index).getTechid());
                    }
                }
            }
            if (techList == null) {
                techList = new ArrayList<>();
            }
            curveUnitGroup.put(unitIndex, techList);
        }

        // The same map object goes into both the primary and the secondary index, so a later
        // change through one shows through the other.
        getPrimaryGroupIndex().put(rId, curveUnitGroup);
        getSecondaryGroupIndex().put(rId, curveUnitGroup);
    }

    private void applyKlineTechSync(int rId, List<HashMap<Integer, HashMap<String, String>>> techSyncMapList) {
        if (PatchProxy.proxy(new Object[]{rId, techSyncMapList}, this, changeQuickRedirect, false, 15904, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported || !CurveConfig.isKlineRid(rId)) {
            return;
        }
        // Net-tech rids receive the primary group models, which lets mergeTechUnit add techs
        // missing from the local config; other kline rids pass null.
        List<GroupUnitModel> klineNetConfig = CurveConfig.isNetTechRid(rId) ? getPrimaryUnitModels() : null;
        CurveUtilTool2.applyTechSyncConfig(rId, techSyncMapList, getCurveXmlConfigs(), klineNetConfig);
    }

    /**
     * Values other than 1, 2 and 3 do nothing; 3 runs the fenshi path before the kline path, and
     * each branch logs the elapsed milliseconds.
     */
    @Override
    public void applyType(int techChange) {
        if (PatchProxy.proxy(new Object[]{techChange}, this, changeQuickRedirect, false, 15898, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long start = System.currentTimeMillis();
        // 1: fenshi, 2: kline, 3: both
        if (techChange == 1) {
            onFenshiTechChange();
            Log.i("AM_MULTIPLE_SUBS", "onTechListChange():fenshiTechChange take time=" + (System.currentTimeMillis() - start));
        } else if (techChange == 2) {
            onKlineTechChange();
            Log.i("AM_MULTIPLE_SUBS", "onTechListChange():klineTechChange take time=" + (System.currentTimeMillis() - start));
        } else if (techChange == 3) {
            onFenshiTechChange();
            onKlineTechChange();
            Log.i("AM_MULTIPLE_SUBS", "onTechListChange():TECH_CHANGE_ALL take time=" + (System.currentTimeMillis() - start));
        }
    }
}
