/*
 * Builds the list of technical indicator ids that a chart pane may show for a given curve id
 * (rid), security and pane index. getTechList2 reads the ids the curve configuration supports for
 * that rid and pane. It keeps the user's chosen techs that pass permission, market and support
 * checks, then passes the result to CurveTechBusinessFilter.applyFilters, which edits that same
 * list in place. The business filter gathers ids to hide in a HashSet over several steps, and a
 * later step can remove an id that an earlier step added. The gathered ids are deleted from the
 * list only at the end, while a restricted-id pass edits the list directly in between.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.FenshiCJDBTechUnitFliter;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CurveTechFilter {
    private static final String TAG = "CurveTechFilter";
    /**
     * Used only in applyMarketFilters to choose the 1 or -1 argument for the tech id lookup.
     */
    private static final int ONE = 1;

    /**
     * 判断技术ID是否为特殊ID
     */
    public static boolean isSpecialId(int id) {
        return id == 7035 || id == 7141;
    }

    /**
     * 通过分时或者k线id来获取当前id在对应的曲线图形条件下能够显示的技术list。
     * 实现逻辑：根据不同的证券获得不同的技术列表，传递过来的id为分时中的id(如果在K线中也为k线中的id)
     *
     * @param rid         分时或者k线id
     * @param selectindex 分时副图索引值
     * @return 当前证券下能够显示的技术列表，获取不到配置时为null
     */
    public static List<Integer> getTechList2(int rid, EQBasicStockInfo basicStockInfo, int selectindex) {
        // Returns null, not an empty list, when the provider, the rid's config or the pane's entry
        // is missing, so a caller can tell missing config apart from nothing to show.
        CurveDataProvider curveDataProvider = CurveDataProvider.getInstance();
        if (curveDataProvider == null) {
            HXLog.curveLogger().e(TAG, "getTechList():curveDataProvider is null");
            return null;
        }
        // The unit index map is keyed first by rid and then by pane index, so the pane's supported
        // ids come from a second lookup with selectindex.
        HashMap<Integer, ArrayList<Integer>> idTechsMap = curveDataProvider.getUnitIndexMap().get(rid);
        if (idTechsMap == null) {
            HXLog.curveLogger().e(TAG, "getTechList():failed to get config of rid={}", rid);
            return null;
        }
        // 当前证券下支持展示的技术集合
        ArrayList<Integer> supportTechList = idTechsMap.get(selectindex);
        if (supportTechList == null) {
            return null;
        }

        // 拿到用户选择的技术集合
        List<Tech> userConfigShowList = getUserConfigTechList(rid, selectindex);
        if (userConfigShowList == null) {
            HXLog.curveLogger().e(TAG, "getTechList():get no techList from user config");
            return null;
        }

        // 求出当前证券能够支持的用户选择技术列表，即上面两个集合的交集。同时处理系统指标和小指标
        List<Integer> intersectList = filterSupportedTechs(rid, basicStockInfo, supportTechList, userConfigShowList);
        // An empty result is only logged; it still runs through the business filters and comes
        // back as an empty list rather than null.
        if (intersectList.isEmpty()) {
            HXLog.curveLogger().w(TAG, "intersectList is empty");
        }

        // 根据屏蔽逻辑处理技术ID列表
        CurveTechBusinessFilter.applyFilters(selectindex, rid, basicStockInfo, intersectList);
        return intersectList;
    }

    /**
     * 拿到用户选择的技术集合
     */
    @Nullable
    private static List<Tech> getUserConfigTechList(int rid, int selectindex) {
        // 使用ITechDataInterface获取，主图取默认技术，副图按索引获取
        List<Tech> userConfigShowList = null;
        // Any rid that isFenshi rejects reads the kline tech store.
        String category = "kline";
        if (CurveConfig.isFenshi(rid)) {
            category = "fenshi";
        }
        ITechDataInterface techInterface = TechDataManager.INSTANCE.getDataInterface(category);
        if (techInterface != null) {
            // Pane 0 is the main chart and gets the default techs; sub panes are zero-based in the
            // tech store, so selectindex 2 reads getTechsBySubIndex(1).
            if (selectindex == 0) {
                userConfigShowList = techInterface.getDefaultTechs();
            } else {
                userConfigShowList = techInterface.getTechsBySubIndex(selectindex - 1);
            }
        }
        // Copying into a fresh list means the method returns an empty list, never null, when the
        // interface or its result is missing; addAll copies references, so the Tech objects are
        // shared with the store.
        List<Tech> techList = new ArrayList<>();
        if (userConfigShowList != null) {
            techList.addAll(userConfigShowList);
        }
        return techList;
    }

    /**
     * Keeps user-chosen techs in the user's order: large system techs are kept without checking
     * supportTechList, indicator-type techs are kept when the market supports them, and other
     * techs only when isSmallTech holds and the id is in supportTechList; a tech matching none of
     * these is dropped.
     */
    @NonNull
    private static List<Integer> filterSupportedTechs(int mRid, EQBasicStockInfo basicStockInfo, @NonNull ArrayList<Integer> supportTechList, @NonNull List<Tech> userConfigShowList) {
        ArrayList<Integer> intersectList = new ArrayList<>();

        boolean isFenshi = CurveConfig.isFenshi(mRid);
        // 遍历用户选择的那一列技术id进行处理。如果这个id是小指标的，进一步判断该id对应的小指标是否支持当前证券，如果支持，就集合起来
        for (Tech tech : userConfigShowList) {
            // 处理权限和收费技术的显示
            if (isFenshi) {
                if (!CurveCoverTech.getInstance().isTechAllowed(tech.getTechId())) {
                    continue;
                }
            } else {
                if ((!tech.isPermission() && tech.isFee()) || !CurveCoverTech.getInstance().isTechAllowed(tech.getTechId())) {
                    continue;
                }
            }

            // 如果是系统大指标，直接加入
            if (TechConfig.INSTANCE.isLargeTech(tech)) {
                intersectList.add(tech.getTechId());
            } else if (tech.isIndicatorType()) {
                // 如果是小指标，根据market规则判断是否支持该证券
                if (isSupportedSystemIndicator(tech, basicStockInfo)) {
                    intersectList.add(tech.getTechId());
                }
            } else {
                // 如果是普通小技术，加入并求当前证券支持的技术列表的交集
                if (TechConfig.INSTANCE.isSmallTech(tech) && supportTechList.contains(tech.getTechId())) {
                    intersectList.add(tech.getTechId());
                }
            }
        }

        return intersectList;
    }


    /**
     * 判断当前证券市场是否支持该系统指标
     *
     * @return true支持，false不支持
     */
    private static boolean isSupportedSystemIndicator(Tech tech, EQBasicStockInfo basicStockInfo) {
        // A null tech or null stock info counts as unsupported.
        if (tech == null || basicStockInfo == null) {
            return false;
        }

        SystemIndicatorInfoListService systemIndicatorInfoListService = SystemIndicatorInfoListService.INSTANCE;
        SystemIndicatorMetaResponse.SystemIndicatorMetaData metaData = systemIndicatorInfoListService.getIndicatorMetaData(tech.getTechKey());
        if (metaData != null) {
            // A blank name and version are filled from the metadata, which mutates the user-config
            // Tech and its nested system tech.
            if (TextUtils.isEmpty(tech.getTechName())) {
                tech.setTechName(metaData.getName());
                tech.setVersion(metaData.getVersion());

                //map下的tech也需要刷新
                if (tech.getSystemTech() != null) {
                    tech.getSystemTech().setTechName(metaData.getName());
                }
            }
            // Market support is checked only when metadata exists; a missing entry is logged and
            // yields false.
            return systemIndicatorInfoListService.isMarketSupported(tech.getTechKey(), basicStockInfo.mMarket);
        } else {
            HXLog.curveLogger().w(TAG, "isSupportSystemIndicatorByMarketId():no meta found by key={}, name={}", tech.getTechKey(), tech.getTechName());
        }
        return false;
    }

    /**
     * The step order in applyFilters decides the final result, because later steps both add ids to
     * and remove ids from the shared hide set.
     */
    public static class CurveTechBusinessFilter {

        /**
         * Removed by excludeRestrictedTechIds; the secondary list is removed only for rids that
         * also pass isRid57Or65Or100Or101.
         */
        private static final List<Integer> primaryRemovableTechIds = new ArrayList<>();
        private static final List<Integer> secondaryRemovableTechIds = new ArrayList<>();

        static {
            primaryRemovableTechIds.add(7003);
            primaryRemovableTechIds.add(7008);
            primaryRemovableTechIds.add(7005);
            primaryRemovableTechIds.add(7102);

            secondaryRemovableTechIds.add(7033);
            secondaryRemovableTechIds.add(7034);
            secondaryRemovableTechIds.add(7035);
        }

        /**
         * 应用所有过滤器并处理技术ID列表
         */
        public static void applyFilters(int selectIndex, int rid, EQBasicStockInfo basicStockInfo, List<Integer> techIdList) {
            // Without stock info or a stock code, the list is returned untouched and none of the
            // filters below apply.
            if (basicStockInfo == null || TextUtils.isEmpty(basicStockInfo.mStockCode)) {
                return;
            }

            String market = basicStockInfo.mMarket;
            Set<Integer> techFilterSet = new HashSet<>();

            // 市场类型过滤
            if (CurveConfig.isFenshi(rid)) {
                applyMarketFilters(rid, basicStockInfo, techFilterSet, market);
            } else {
                if (isRestrictedMarket(market)) {
                    techFilterSet.add(7108);
                }
            }

            // 按曲线类型和证券剔除部分技术ID
            excludeRestrictedTechIds(rid, basicStockInfo, techIdList);

            // 特定rid的额外过滤
            addRidSpecificFilters(rid, techFilterSet);

            // 快捷技术屏蔽
            applyCoverTechFilters(selectIndex, rid, basicStockInfo, techFilterSet, market);

            // 根据市场和权限过滤技术
            applyPermissionFilters(basicStockInfo, techFilterSet, market);

            // 移除过滤技术ID
            removeFilteredTechIds(techFilterSet, techIdList);
        }

        /**
         * 应用市场相关在内的技术过滤器
         */
        private static void applyMarketFilters(int rid, EQBasicStockInfo basicStockInfo, Set<Integer> techFilterSet, String market) {
            // 代码校验不通过时屏蔽7033
            if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_checkCodeValid(basicStockInfo.mStockCode)) {
                techFilterSet.remove(7033);
            } else {
                techFilterSet.add(7033);
            }

            if (CurveDataManager.isSpecialMarket(market)) {
                techFilterSet.remove(7006);
            } else {
                techFilterSet.add(7006);
            }

            // The flag argument is 0 when hasFlag2(rid) holds, otherwise 1 for fenshi rids and -1
            // for others; -0 is plain int zero.
            int matchedId = CurveUtilTool.getTechIdByDataId(33541, !CurveConfig.hasFlag2(rid) ? CurveConfig.isFenshi(rid) ? ONE : -ONE : -0);
            // For markets in marketCodesX1b, the matched id is hidden, except that a match of 7003
            // hides 7005 instead.
            if (Arrays.asList(ProtocalDef.marketCodesX1b).contains(market)) {
                if (matchedId == 7003) {
                    techFilterSet.add(7005);//id为7003时改为屏蔽7005
                } else {
                    techFilterSet.add(matchedId);
                }
            }
        }

        /**
         * 应用封装技术过滤器
         */
        private static void applyCoverTechFilters(int selectIndex, int rid, EQBasicStockInfo basicStockInfo, Set<Integer> techFilterSet, String market) {
            CurveCoverTech coverTech = CurveCoverTech.getInstance();
            int[] coverTechIds = null;
            if (coverTech != null) {
                coverTechIds = coverTech.getTechsFor(basicStockInfo.mStockCode, market);
            }
            // A null CurveCoverTech or a null id array both count as an empty cover list, so the
            // short-circuit below never calls contains on a null coverTech.
            boolean isCoverTechListEmpty = coverTechIds == null;

            HashMap<Integer, ArrayList<Integer>> idTechsMap = CurveDataProvider.getInstance().getUnitIndexMap().get(rid);
            if (idTechsMap != null) {
                ArrayList<Integer> supportTechList = idTechsMap.get(selectIndex);
                if (supportTechList != null) {
                    // Walks the supported ids for this rid and pane, not the user list: each
                    // quick-setting id is hidden unless the cover list holds it, and a held id is
                    // removed from the set even if an earlier step added it.
                    for (int i = 0; i < supportTechList.size(); i++) {
                        int techId = supportTechList.get(i);
                        if (CurveUtil.isQuickSettingTech(techId)) {
                            if (isCoverTechListEmpty || !coverTech.contains(coverTechIds, techId)) {
                                techFilterSet.add(techId);
                            } else {
                                techFilterSet.remove(techId);
                            }
                        }
                    }
                }
            }
        }

        /**
         * 根据市场和权限进行过滤
         */
        public static void applyPermissionFilters(EQBasicStockInfo basicStockInfo, Set<Integer> techFilterSet, String market) {
            // 仅指定市场保留7007
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isMarket88(market) || StockMarketUtils.isMarket129(market)) {
                techFilterSet.remove(7007);
            } else {
                techFilterSet.add(7007);
            }

            // 7152 and 7128 each need both the stock check and the tech permission, and failing
            // either one hides them.
            if (!StockMarketUtils.isZ1Stock(basicStockInfo) || !TechPermissionConfig.hasTechPermission(7152)) {
                techFilterSet.add(7152);
            }

            if (!StockMarketUtils.isStockInA2Market(basicStockInfo) || !TechPermissionConfig.hasTechPermission(7128)) {
                techFilterSet.add(7128);
            }

            if (!FenshiCJDBTechUnitFliter.isSupported(basicStockInfo.mMarket, basicStockInfo.mStockCode)) {
                techFilterSet.add(7008);
            }

            // 开关关闭或市场不在列表内时屏蔽收费周期技术
            if (!(CurveNeedProxyUtil.curveNeedProxyApi.HeXinUserControlKeys_KEY_HKUS_PAID_TECH_isSwitchOn() && StockMarketUtils.isMarketInArray(market, ProtocalDef.marketCodesY1b))) {
                Collections.addAll(techFilterSet, 342981, 343105, 343109, 343111, 343117);
            }
        }

        /**
         * 从技术ID列表中移除被屏蔽的技术
         */
        private static void removeFilteredTechIds(Set<Integer> techFilterSet, List<Integer> techIdList) {
            // A null or empty list needs no work.
            if (techIdList == null || techIdList.isEmpty()) {
                return;
            }

            Iterator<Integer> iterator = techFilterSet.iterator();
            while (iterator.hasNext()) {
                // Because techId is an int, indexOf boxes it and searches by value, while
                // remove(int) then deletes by position; only the first occurrence of each hidden
                // id is removed.
                int techId = iterator.next();
                int indexOfTechId = techIdList.indexOf(techId);
                if (indexOfTechId != -1) {
                    techIdList.remove(indexOfTechId);
                }
            }
        }

        /**
         * 根据特定rid执行额外过滤
         */
        private static void addRidSpecificFilters(int rid, Set<Integer> techFilterSet) {
            // Only rid 87 gets these extra hides: 7103 plus every non-null group unit id from the
            // provider.
            if (rid == 87) {
                techFilterSet.add(7103);
                List<Integer> unitIds = CurveDataProvider.getInstance().getGroupUnitIds();
                if (unitIds != null && !unitIds.isEmpty()) {
                    for (Integer unitId : unitIds) {
                        if (unitId != null) {
                            techFilterSet.add(unitId);
                        }
                    }
                }
            }
        }

        /**
         * 在满足条件的曲线类型和证券下移除部分技术
         */
        public static List<Integer> excludeRestrictedTechIds(int rid, EQBasicStockInfo stockInfo, List<Integer> techIdList) {
            // Returns the list unchanged unless it is non-empty, isRid78or106(rid) holds and the
            // stock passes isMarketInListNotMapped; removeAll then drops every occurrence of the
            // listed ids.
            if (techIdList == null || techIdList.isEmpty() || !CurveConfig.isRid78or106(rid) || !StockMarketUtils.isMarketInListNotMapped(stockInfo)) {
                return techIdList;
            }

            techIdList.removeAll(primaryRemovableTechIds);
            if (CurveConfig.isRid57Or65Or100Or101(rid)) {
                techIdList.removeAll(secondaryRemovableTechIds);
            }

            return techIdList;
        }

        /**
         * 判断是否为受限市场
         */
        private static boolean isRestrictedMarket(String market) {
            // Used only for non-fenshi rids in applyFilters, where a match hides 7108.
            return Arrays.asList(ProtocalDef.marketCodesX1b).contains(market) || StockMarketUtils.isN1Market(market);
        }
    }
}
