package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DEFAULT_PERIOD_LIMIT = 8;

    public static final int CURVE_TECH_ID = 34846;

    private boolean dataReady = false;

    public boolean enabled = false;

    private String stockCode2;

    private String marketCode;

    private int dataOffset;

    public static final int TYPE_THREE = 3;

    public static final double RATIO_156 = 1.56;

    public static final double MULTIPLIER_THREE = 3.0; // 3倍

    public CurveObj(int techId, CurveGraphSharingData curveGraphSharingData) {
        super(techId, curveGraphSharingData);
    }

    public static double getLimitStep(boolean isDistanceUp, final int limitDays) {
        double d = 0;
        switch (limitDays) {
            case 1:
                // Upward distance maps to the day count itself (1..9) and downward distance to ten
                // plus that count (11..19); for example 3 days down gives 13. Any count outside
                // 1..9 returns 0.
                d = isDistanceUp ? 1 : 11;
                break;
            case 2:
                d = isDistanceUp ? 2 : 12;
                break;
            case 3:
                d = isDistanceUp ? 3 : 13;
                break;
            case 4:
                d = isDistanceUp ? 4 : 14;
                break;
            case 5:
                d = isDistanceUp ? 5 : 15;
                break;
            case 6:
                d = isDistanceUp ? 6 : 16;
                break;
            case 7:
                d = isDistanceUp ? 7 : 17;
                break;
            case 8:
                d = isDistanceUp ? 8 : 18;
                break;
            case 9:
                d = isDistanceUp ? 9 : 19;
                break;
        }

        return d;
    }

    /**
     * 合并技术曲线对象
     */
    public boolean mergeStuffCurve(StuffCurveStruct currentFile, StuffCurveStruct mergeFile, List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentFile, mergeFile, techLines}, this,
                changeQuickRedirect, false, 7134,
                new Class[]{StuffCurveStruct.class, StuffCurveStruct.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The last argument tells mergeCurveData whether the file being merged into is the current
        // extension file, compared by identity rather than by content.
        return mergeCurveData(currentFile, mergeFile, techLines, currentFile == extFile);
    }

    /**
     * 使用扩展数据重新计算需要内核数据的指标线，返回是否有指标线被重新计算
     */
    public boolean applyTechLines2(StuffCurveStruct src, List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, techLines}, this, changeQuickRedirect, false,
                7129, new Class[]{StuffCurveStruct.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a base file there is nothing to merge the extension data into, so extFile is
        // left as it was and no line is touched.
        if (baseFile == null || src == null) {
            return false;
        }
        // The new source must be stored before refreshExtraText and calculateValue run, since both
        // read from extFile rather than from the argument.
        extFile = src;
        refreshExtraText();
        boolean changeByFtSource = false;
        int tSize = techLines.size();
        for (int index = 0; index < tSize; index++) {
            TechLine tl = techLines.get(index);
            CurveLineParser.EQCurveLineDesc ld = tl.getLineDesc();
            int techType = ld.getTechType();
            // Special types are calculated here and again by the shared calculateValue call after
            // the branch, so each one runs twice per pass; removing this call changes that count,
            // not whether they are recalculated.
            if (isSpecialTechType(techType)) {
                calculateValue(ld);
            } else if (!isNonCalculatedType(techType)) {
                continue;
            }
            calculateValue(ld);
            changeByFtSource = true;
        }
        return changeByFtSource;
    }

    private boolean isSpecialTechType(int techType) {
        return techType == 8266
                || techType == 8024
                || techType == 8025;
    }

    public void logDataIds() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7246, new Class[]{}, void.class).isSupported) {
            return;
        }
        int[] ids = eqDataTable.keyArray();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                Log.info("CurveObj", "CurveObjdataid=" + ids[i]);
            }
        }
    }

    /**
     * 是否存在当前股票的叠加设置
     */
    public boolean hasValidData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mStockCode = getStockCode();
        info.mMarket = getMarketId();
        // Both code and market must be empty to bail out; if only one is empty the overlap lookup
        // still runs with the other.
        if (TextUtils.isEmpty(info.mStockCode) && TextUtils.isEmpty(info.mMarket)) {
            return false;
        }
        return SettingConfig.INSTANCE.getOverlapStock(info, false) != null;
    }

    public int getDataLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int dataCount = 0;
        double[] data = null;
        // For tech 7008 the length comes from base-file data id 13 when present; otherwise, or for
        // any other tech, it falls back to item 1 of eqDataTable, and 0 when neither has data.
        if (techType == 7008 && null != getBaseFile()) {
            Hashtable table = getBaseFile().dataTable;
            boolean contained = (table != null &&
                    table.containsKey(Integer.valueOf(13))
                    && table.get(Integer.valueOf(13)) != null);
            if (contained) {
                data = (double[]) table.get(13);
                dataCount = data.length;
                return dataCount;
            }
        }
        if (eqDataTable.containsKey(1)) {
            data = ((EQCurveItemData) eqDataTable.get(1)).data;
            if (data != null) {
                dataCount = data.length;
            }
        }
        return dataCount;
    }

    /**
     * 合并最大最小范围数据
     */
    public boolean mergeMaxMinTag(EQBasicStockInfo stockInfo,
                                  CurveLineParser.EQCurveLineDesc lineDesc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, lineDesc}, this, changeQuickRedirect,
                false, 7218, new Class[]{EQBasicStockInfo.class, CurveLineParser.EQCurveLineDesc.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == tagMaxMin || tagMaxMin.isEmpty() || lineDesc == null) {
            Log.error("CurveObj", "param is null when mergeMaxMinTag");
            return false;
        }
        final int classId = lineDesc.getClassId();
        // Only scale-dependent lines with an existing tag for their class id take part in range
        // merging.
        if (!tagMaxMin.containsKey(classId) || !lineDesc.isScaleDepend()) {
            return false;
        }
        TagMaxMin mergeMaxmin = null;
        final TagMaxMin tisTag = (TagMaxMin) tagMaxMin.get(classId);
        // The orientation is read from dataOffset; when it is neither vertical nor landscape no
        // merge happens and false is returned.
        if (CurveConfig.isVertical(dataOffset)) {
            mergeMaxmin = CurveMinMaxShareManager.getInstance().mergeVerticalRange(stockInfo, tisTag);
        } else if (CurveConfig.isLand(dataOffset)) {
            mergeMaxmin = CurveMinMaxShareManager.getInstance().mergeLandRange(stockInfo, tisTag);
        }
        if (mergeMaxmin != null) {
            // The merged range replaces the class entry and also becomes the current scaleTag, so
            // later scaling uses the shared range.
            tagMaxMin.remove(classId);
            tagMaxMin.put(classId, mergeMaxmin);
            scaleTag = mergeMaxmin;
            return true;
        }
        return false;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * 查找缩放比例的新高低
     *
     * @param desc
     * @return
     */
    public boolean findScaleMaxMinTag(CurveLineParser.EQCurveLineDesc desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7217,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == tagMaxMin || tagMaxMin.isEmpty() || desc == null) {
            Log.error("CurveObj", "param is null when findScaleMaxMinTag");
            return false;
        }
        final int classId = desc.getClassId();
        if (!tagMaxMin.containsKey(classId) || !desc.isScaleDepend()) {
            return false;
        }

        final TagMaxMin tisTag = (TagMaxMin) tagMaxMin.get(classId);
        if (tisTag == null) {
            return false;
        }
        double maxValue = tisTag.getMaxValue();
        double minValue = tisTag.getMinValue();
        // The tag is adopted only when both bounds are real values; a tag still in its reset state
        // is rejected here.
        if (!isInvalidValue(maxValue) && !isInvalidValue(minValue)) {
            scaleTag = tisTag;
            return true;
        }
        return false;

    }

    private boolean isKlineColorDataId(final int dataId) {
        return dataId == 7
                || dataId == 8
                || dataId == 9
                || dataId == 11;
    }

    public static boolean isValidValue(double data) {
        // -2.147483648E09 is the marker for a missing value across this class; any other number,
        // including 2.147483647E09, counts as valid here.
        return data != -2.147483648E09;
    }

    public static final boolean isInvalidValue2(double d) {
        return d == -2.147483648E09;
    }

    /**
     * 计算K线的颜色
     *
     * @param desc
     */
    public void calculateKlineColor(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7153,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }

        final int[] dataIds = desc.getDataIds();
        if (dataIds == null) {
            Log.error("CurveObj", "dataIds is null when calculateKline_kline");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null) {
            Log.error("CurveObj", "saveDataIds is null when calculateKline_kline");
            return;
        }

        if (dataIds.length != saveDataIds.length) {
            Log.error("CurveObj", "dataIds.length != saveDataIds.length");
            return;
        }

        double[] allDataClose = null;

        // The per-bar close array 72 is used for the previous-close comparison only when extension
        // data 33552 is present.
        Object mv = baseFile.getExtData(33552);
        if (mv != null) {
            allDataClose = baseFile.getData(72);
        }

        double[] closeValues = null;
        for (int i = 0; i < dataIds.length; i++) {
            double[] data = baseFile.getData(dataIds[i]);
            if (data == null) {
                continue;
            }
            int targetId = saveDataIds[i];
            // Abnormal-data logging only runs for these two stockCode2 values, with logging
            // enabled, and only for the colour data ids 7, 8, 9 and 11.
            if ((TextUtils.equals(stockCode2, "33") || TextUtils.equals(stockCode2, "17"))
                    && KlineDataExceptionLogMananger.getInstance().isLogEnabled() && isKlineColorDataId(targetId)) {
                double[] errorClose = findAbnormalData(data, getDataArray(1));
                if (errorClose != null && errorClose.length > 0) {
                    KlineDataExceptionLogMananger.getInstance().logException(errorClose, dataIds[i],
                            stockCode,
                            stockPeriod,
                            getStockName(), true, baseFile.srcData, baseFile.isLoadFromCache());
                }
            }

            // Only the part from the first valid index onward is copied, so entries before it keep
            // whatever the reused target array already held.
            int offset = baseFile.getFirstIndex();
            final int length = data.length;
            double[] savedData = getOrCreateDataArray(targetId, length, 0);
            System.arraycopy(data, offset, savedData, offset, length - offset);
            // The copy saved for source id 11 supplies the close values that every colour below is
            // compared against.
            if (dataIds[i] == 11) {
                closeValues = savedData;
            }
        }

        String[] colors = desc.getColors();
        // At least three colours are needed: index 0 for up, index 2 for flat, with the substitute
        // colour used for down.
        if (colors == null || colors.length < 3) {
            Log.error("CurveObj", "needn't calculate color when calculateKline_kline");
            return;
        }

        if (closeValues == null || closeValues.length <= 0) {
            return;
        }
        final String defaultColor = desc.getSubstituteColor();
        // 开始计算颜色
        for (int i = 0; i < dataIds.length; i++) {

            int drawDataid = saveDataIds[i];
            String[] itemLabels = getDataLabels(drawDataid,
                    closeValues.length);
            // The compared values are looked up by the source data id, not by the draw id, in
            // eqDataTable.
            EQCurveItemData saveData = (EQCurveItemData) eqDataTable.get(dataIds[i]);
            double[] tobeCompairValues = saveData.data;

            int startVaildIndex = baseFile.getFirstIndex();
            for (int j = startVaildIndex; j < closeValues.length; j++) {
                // Bar 0 has no previous close, so it is always drawn in the flat colour.
                if (j > 0) {
                    double preDayCloseValue = closeValues[j - 1];
                    // Array 72 replaces the previous close only when it lines up one to one with
                    // closeValues and its entry is neither the missing marker nor 2.147483647E09.
                    if (allDataClose != null && allDataClose.length > 0
                            && allDataClose.length == closeValues.length) {
                        double pre = allDataClose[j - 1];
                        if (isValidValue(pre) && pre != 2.147483647E09) {
                            preDayCloseValue = allDataClose[j - 1];
                        }
                    }
                    if (tobeCompairValues[j] > preDayCloseValue) {
                        itemLabels[j] = colors[0];
                    } else if (tobeCompairValues[j] < preDayCloseValue) {
                        itemLabels[j] = defaultColor;
                    } else {
                        itemLabels[j] = colors[2];
                    }
                } else {
                    itemLabels[j] = colors[2];
                }
            }
        }
    }

    /**
     * K线缺口
     */
    public static class KLineGapModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double gapHigh;
        private double gapLow;
        private int xIndex;

        public KLineGapModel(double high, double low, int x) {
            gapHigh = high;
            gapLow = low;
            xIndex = x;
        }

        public double getGapHigh() {
            return gapHigh;
        }

        public double getGapLow() {
            return gapLow;
        }

        public int getXIndex() {
            return xIndex;
        }
    }

    /**
     * 计算BBI指标
     */
    public void calculateKlineBbi(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7184,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        final int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.d("CurveObj", "dataIds is null when calculateKline_bbi");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.d("CurveObj", "saveDataIds is null when calculateKline_bbi");
            return;
        }
        double[] closeValues = null;
        for (int i : dataIds) {
            if (i == 11) {
                closeValues = baseFile.getData(i);
                break;
            }
        }
        if (closeValues == null || closeValues.length == 0) {
            Log.d("CurveObj", "closeValues is null when calculateKline_bbi");
            return;
        }

        int[] params = desc.getTechParam();
        // BBI needs exactly four averaging periods; for example periods 3, 6, 12 and 24 give (MA3
        // + MA6 + MA12 + MA24) / 4 at each bar.
        if (params == null || params.length != 4) {
            Log.d("CurveObj", "params is null or length is error when calculateKline_bbi");
            return;
        }
        int length = closeValues.length;
        double[] saveData = getOrCreateDataArray(saveDataIds[0], length, 0);
        for (int i = 0; i < length; i++) {
            double mx1 = average(closeValues, i, params[0]);
            double mx2 = average(closeValues, i, params[1]);
            double mx3 = average(closeValues, i, params[2]);
            double mx4 = average(closeValues, i, params[3]);
            // If any of the four averages is missing at a bar, the whole BBI value there is marked
            // missing instead of being averaged from fewer terms.
            if (isInvalidValue2(mx1) || isInvalidValue2(mx2) || isInvalidValue2(mx3) || isInvalidValue2(mx4)) {
                saveData[i] = -2.147483648E09;
            } else {
                saveData[i] = (mx1 + mx2 + mx3 + mx4) / 4;
            }
        }
        // The raw close array is stored under id 11 by reference, so later changes to either one
        // show in both.
        buildCurveItem(11, length, 0, false).data = closeValues;
    }

    /**
     * 新建数据项并放入共享数据表
     *
     * @param dataId
     * @param length
     * @param needColor
     * @return
     */
    public EQCurveItemData getOrCreateItemData(final int dataId,
                                               final int length, final boolean needColor) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(dataId), new Integer(length), new Byte(needColor ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7154, new Class[]{int.class, int.class, boolean.class},
                EQCurveItemData.class);
        if (result.isSupported) {
            return (EQCurveItemData) result.result;
        }
        HashMap<Integer, EQCurveItemData> itemDataMap = sharingData.getItemDataMap();

        // A fresh item always replaces any existing entry for this id in the shared map, despite
        // the name.
        EQCurveItemData itemData = new EQCurveItemData(dataId);
        itemData.data = new double[length];
        itemDataMap.put(dataId, itemData);
        return itemData;
    }

    /**
     * 设置数据数组
     *
     * @param saveDataid
     * @param data
     */
    public void setDataArray(int saveDataid, double[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(saveDataid), data}, this, changeQuickRedirect, false, 7280,
                new Class[]{int.class, double[].class}, void.class).isSupported) {
            return;
        }
        // The built item's own array is dropped and replaced by the caller's array, which is kept
        // by reference.
        EQCurveItemData buildItem = buildCurveItem(saveDataid, data.length, 0,
                true);
        buildItem.data = data;
    }

    /**
     * 无权限时按周期屏蔽最近的数据
     */
    public void fillTechData(int techId, int[] destIds, int techPeriod) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId), destIds, new Integer(techPeriod)}, this,
                changeQuickRedirect, false, 7155, new Class[]{int.class, int[].class, int.class},
                void.class).isSupported) {
            return;
        }
        UserInfoProvider userInfo = UserInfoProvider.INSTANCE;
        // A user who is not logged in gets no masking at all, so the recent data stays visible.
        if (userInfo.isNotLoggedIn()) {
            Log.error("CurveObj", "userinfo is null");
            return;
        }
        if (destIds == null || destIds.length <= 0) {
            Log.error("CurveObj", "destIds is null");
            return;
        }
        boolean currentPermission = false;
        switch (techId) {
            case 7136:
                currentPermission = MiddlewareProxy.getCloudBuyInfo().hasAvgUpLinePermission();
                break;
            case 7137:
                currentPermission = MiddlewareProxy.getCloudBuyInfo().hasChangePermission();
                break;
            case 7138:
                currentPermission = MiddlewareProxy.getCloudBuyInfo().hasTjbiPermission();
                break;
            case 7139:
                currentPermission = MiddlewareProxy.getCloudBuyInfo().hasWtbiPermission();
                break;
            case 7140:
                boolean isHKQuotations = HexinUtils.isSidSupported(
                        userInfo.getAppUserId(), 23);
                currentPermission = isHKQuotations;
                break;
            // Techs without a specific permission check are treated as permitted and never masked.
            default:
                currentPermission = true;
                break;
        }
        if (!currentPermission) {
            // Periods 0 to 5, 10 and 11 hide the last five points; periods 6 to 9 hide only one;
            // any other period hides nothing.
            switch (techPeriod) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                case 11:
                    maskRecentData(destIds, 5);
                    break;
                case 5:
                    maskRecentData(destIds, 5);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    maskRecentData(destIds, 1);
                    break;
                default:
                    break;
            }
        }
    }

    public static class TagMaxMin implements Cloneable, Copy {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 最大最小有效数据值
        private double maxValue;
        private double minValue;
        // 最大最小值中的中心值
        private double centerValue;
        // 压缩后的数据是否是百分比数据
        private boolean isChangePercentage;

        public TagMaxMin() {
            reset();
        }

        public TagMaxMin(double high, double low, double center, boolean percent) {
            maxValue = high;
            minValue = low;
            centerValue = center;
            isChangePercentage = percent;
        }

        public double getCenterValue() {
            return centerValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public boolean isChangePercentage() {
            return isChangePercentage;
        }


        public void setCenterValue(double centerValue) {
            this.centerValue = centerValue;
        }

        public void setChangePercentage(boolean isChangePercentage) {
            this.isChangePercentage = isChangePercentage;
        }

        public void setMaxValue(double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(double minValue) {
            this.minValue = minValue;
        }

        public void updateCenter() {
            this.centerValue = (this.maxValue + this.minValue) / 2;
        }

        public void setMaxMinValue(double high, double low) {
            maxValue = high;
            minValue = low;
        }

        public void reset() {
            // The reset leaves max below min on purpose, so the first real value compared in sets
            // both bounds. Such a tag is not treated as a usable range.
            maxValue = -2.147483647E09;
            minValue = 2.147483647E09;
            centerValue = 0.0;
            isChangePercentage = false;
        }

        @Override
        public TagMaxMin clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7299,
                    new Class[0], TagMaxMin.class);
            if (result.isSupported) {
                return (TagMaxMin) result.result;
            }
            // The shallow clone is enough because every field is a primitive.
            return (TagMaxMin) super.clone();
        }

        @Override
        public TagMaxMin copy() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7300,
                    new Class[0], TagMaxMin.class);
            if (result.isSupported) {
                return (TagMaxMin) result.result;
            }
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                TagMaxMin tag = new TagMaxMin();
                tag.setCenterValue(centerValue);
                tag.setMaxValue(maxValue);
                tag.setMinValue(minValue);
                tag.setChangePercentage(isChangePercentage);
                return tag;
            }
        }
    }

    /**
     * 复权和除权配送
     */
    public static class CQGStruct extends CQBaseStruct {
        public static ChangeQuickRedirect changeQuickRedirect;

        private double[] dividend;

        private double[] present;

        @Override
        public double[] getRightsAdjusted() {
            // Built lazily once from present and then cached; each entry is present plus one, for
            // example 0.3 becomes 1.3. With count 0 this stays null.
            if (rightsAdjusted == null && count > 0) {
                rightsAdjusted = new double[count];
                for (int i = 0; i < count; i++) {
                    rightsAdjusted[i] = present[i] + 1;
                }
            }
            return rightsAdjusted;
        }

        @Override
        public double[] getExRightsValue() {
            return dividend;
        }

        public double[] getDividend() {
            return dividend;
        }

        public void setDividend(double[] dividend) {
            this.dividend = dividend;
        }

        /**
         * @return the present
         */
        public double[] getPresent() {
            return present;
        }

        /**
         * @param present
         *            the present to set
         */
        public void setPresent(double[] present) {
            this.present = present;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7290,
                    new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            CQGStruct clone = (CQGStruct) super.clone();
            // The arrays are copied so that a clone can be changed without touching the original's
            // dividend and present data.
            clone.dividend = dividend != null ? dividend.clone() : null;
            clone.present = present != null ? present.clone() : null;
            return clone;
        }
    }

    /**
     * 返回一个可拷贝的接口
     *
     * @see Cloneable
     */
    public interface Copy {
        Object copy();
    }

    /**
     * 封装一个价格范围数据，主要用于提供涨跌停的数据信息
     */
    public static class PriceLimit {
        public static ChangeQuickRedirect changeQuickRedirect;

        double topPrice;

        double downPrice;

        public PriceLimit(double topPrice, double downPrice) {
            this.topPrice = topPrice;
            this.downPrice = downPrice;
        }

        public double getDownPrice() {
            return downPrice;
        }

        public double getTopPrice() {
            return topPrice;
        }
    }



    /**
     * This is 100e9 converted to a long, that is 100,000,000,000.
     */
    public static final long AMOUNT_UNIT_LIMIT = (long) 100e9;
    public static final int ADJ_NONE = 0;
    public static final int ADJ_FOUR = 4;
    public static final int ADJ_TEN = 10;
    public static final String ADJUST_KEY = "chuQuan";
    /**
     * This is 1e7 converted to a long, that is 10,000,000.
     */
    public static final long SCALE_FACTOR = (long) 1e7;

}
