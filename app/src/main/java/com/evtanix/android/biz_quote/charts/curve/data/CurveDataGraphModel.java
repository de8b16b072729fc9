/*
 * Holds the drawing state of one curve on top of the base line list. This state includes a
 * CurveObj with the data and scale tag, the visible index range start..end with its times, request
 * and draw flags, and additional models keyed by id whose addition lines contribute extra value
 * ranges. updateCurve is the central step: it computes each line's max/min on curveObj, selects
 * the scale tag, then widens that tag with the ranges of the additional models. mergeMaxMinFromBid
 * publishes the resulting scale tag through CurveMinMaxShareManager for bid and fenshi curves, and
 * applyMaxMin pushes an outside range back into curveObj. copy, copyOf and mergeFrom all duplicate
 * state through copyFields.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.util.SparseArray;

import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 曲线 业务数据模型
 *
 */
public class CurveDataGraphModel extends CurveDataBaseModel {
    /**
     * Static redirect hook read by each PatchProxy call in this class. When PatchProxy reports
     * isSupported, the returned result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index range of the visible data. It is passed to getDataRange in computeExtraMaxMin and to
     * calculateMaxMinValues in updateCurve.
     */
    private int start, end;
    private double endTime, startTime;
    private int receiveCount;
    private boolean needRequest;
    private boolean requestingHistory;
    /**
     * Starts true, so a fresh model is drawable until setNeedDraw(false) is called.
     */
    private boolean needDraw = true;
    /**
     * Must be set before updateCurve, mergeMaxMinFromBid or applyMaxMin, because those methods
     * dereference it without a null check.
     */
    private CurveObj curveObj;
    private boolean isCQ;
    /**
     * Final and never null. It is keyed by the id given to putAdditionalModel and is iterated by
     * computeExtraMaxMin and copyFields.
     */
    private final SparseArray<CurveDataGraphModel> additionalModels = new SparseArray<CurveDataGraphModel>();
    /**
     * When false, mergeMaxMinFromBid does nothing, and bid curves in updateCurve use the
     * bid-volume max/min calculations.
     */
    private boolean bidUpUnit = false;
    private double maxValue;
    private double minValue;
    private boolean needCalculate;
    private boolean newData;

    /*
     *   constructor
     */
    public CurveDataGraphModel() {
    }

    /**
     * 根据附加曲线数据来生成最大最小值信息
     */
    private CurveObj.TagMaxMin computeExtraMaxMin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6811,
                new Class[0], CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        }
        // With no additional models it returns null, and mergeMaxMin then leaves the scale tag
        // unchanged.
        if (additionalModels.size() == 0)
            return null;
        CurveObj.TagMaxMin maxMinValue = null;

        for (int index = 0; index < additionalModels.size(); index++) {
            CurveDataGraphModel model = additionalModels.valueAt(index);

            int lineCount = model.getLineCount();

            // Both the K-line series (data id 1) and the range come from this model's curveObj,
            // not from the additional model's curveObj.
            double[] klineData = curveObj.getDataRange(start, end, 1);

            for (int i = 0; i < lineCount; i++) {
                CurveLineParser.EQCurveLineDesc desc = model.getLineDesc2(i);
                // Only lines marked as addition lines contribute, and all other lines of an
                // additional model are skipped.
                if (desc.isAdditionLine()) {
                    int[] dataids = desc.getDataIds();
                    // A line with no data ids ends the scan of that model's remaining lines,
                    // because break leaves the line loop. The next model is still scanned.
                    if (dataids == null || dataids.length == 0)
                        break;
                    // 每个附加数据算出的最大最小值，未命中任何类型时沿用上一次的结果
                    CurveObj.TagMaxMin lineMaxMin = null;
                    for (int id : dataids) {
                        if (desc.isAdditionalKlineDotZDF()) {
                            //获取K线的涨跌范围，点状的
                            double[] data = curveObj.getDataRange(start, end, id);
                            // Data comes from this curve, but the range is calculated by the
                            // additional model's CurveObj.
                            lineMaxMin = model.getCurveObj().calculateKlineZhangdieRange(klineData, data, desc);
                        } else if (desc.isAdditionalFenshiZDF()) {
                            //获取分时的涨幅信息
                            lineMaxMin = model.getCurveObj().calculateFenshiZhangfuRange(curveObj.getPrevClose(), desc, curveObj);
                        }

                        // A data id that produced no range leaves the accumulated result as it
                        // was.
                        if (lineMaxMin == null)
                            continue;
                        // The first range found becomes the accumulator itself and is widened in
                        // place by later ones. For example, 1..3 followed by 0..2 gives 0..3.
                        if (null == maxMinValue) {
                            maxMinValue = lineMaxMin;
                        } else {
                            //重新计算最大最小值
                            maxMinValue.setMaxValue(Math.max(maxMinValue.getMaxValue(), lineMaxMin.getMaxValue()));
                            maxMinValue.setMinValue(Math.min(maxMinValue.getMinValue(), lineMaxMin.getMinValue()));
                            //更新中值
                            maxMinValue.updateCenter();
                        }
                    }
                }
            }
        }

        return maxMinValue;

    }

    /**
     * 复制模型对象
     *
     * @param src 来源模型对象
     * @return src的拷贝
     */
    public static CurveDataGraphModel copyOf(CurveDataGraphModel src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 6805,
                new Class[]{CurveDataGraphModel.class}, CurveDataGraphModel.class);
        if (result.isSupported) {
            return (CurveDataGraphModel) result.result;
        }
        if (src == null)
            return null;
        // Delegates to copy, so a non-null src always yields a new model that is filled by
        // copyFields.
        return src.copy();
    }

    private void copyFields(CurveDataGraphModel src, CurveDataGraphModel dest) {
        if (PatchProxy.proxy(new Object[]{src, dest}, this, changeQuickRedirect, false, 6808,
                new Class[]{CurveDataGraphModel.class, CurveDataGraphModel.class}, void.class).isSupported) {
            return;
        }
        if (src == null || dest == null)
            return;

        // Obtains dest's curveObj through CurveObj.copyState with no target, replacing whatever
        // dest held.
        dest.curveObj = CurveObj.copyState(src.getCurveObj(), null);

        // Each additional model is duplicated recursively under the same key. An existing entry in
        // dest with that key is replaced, and other entries of dest remain.
        for (int index = 0; index < src.additionalModels.size(); index++) {
            dest.additionalModels.put(src.additionalModels.keyAt(index), copyOf(src.additionalModels
                    .valueAt(index)));
        }

        // maxValue, minValue, needCalculate and newData are not carried over by this method.
        dest.startTime = src.startTime;
        dest.endTime = src.endTime;
        dest.start = src.start;
        dest.end = src.end;
        dest.receiveCount = src.receiveCount;
        dest.needRequest = src.needRequest;
        dest.isCQ = src.isCQ;
        dest.requestingHistory = src.requestingHistory;
        dest.needDraw = src.needDraw;
        dest.bidUpUnit = src.bidUpUnit;
        // add(i, ...) inserts at position i. For a fresh dest this appends the copies in order. In
        // mergeFrom, the copied lines are placed before any lines the model already held.
        for (int i = 0; i < src.lineList.size(); i++) {
            dest.lineList.add(i, TechLine.copy(src.lineList.get(i), null));
        }
    }

    /**
     * 传入 extraMaxMin 更新本地 maxminvalue
     */
    private void mergeMaxMin(CurveObj.TagMaxMin extraMaxMin) {
        if (PatchProxy.proxy(new Object[]{extraMaxMin}, this, changeQuickRedirect, false, 6810,
                new Class[]{CurveObj.TagMaxMin.class}, void.class).isSupported) {
            return;
        }
        // Widens the scale tag in place, and a null extra range leaves it as it is. For example, a
        // tag of 5..10 merged with an extra range of 6..12 becomes 5..12, and then its center is
        // updated.
        CurveObj.TagMaxMin val = curveObj.getScaleTag();

        if (extraMaxMin != null) {
            val.setMaxValue(Math.max(extraMaxMin.getMaxValue(), val.getMaxValue()));
            val.setMinValue(Math.min(extraMaxMin.getMinValue(), val.getMinValue()));
            //重新设置中值
            val.updateCenter();
        }
    }

    /**
     * 已知分时最大最小值的前提下，合并到横竖屏最大最小值中
     */
    public void mergeMaxMinFromBid(EQBasicStockInfo quote) {
        if (PatchProxy.proxy(new Object[]{quote}, this, changeQuickRedirect, false, 6813,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // Both branches below are reached only when bidUpUnit is true.
        if (!bidUpUnit) {
            return;
        }

        // curveObj must be set, because its rid is read without a check.
        int rid = getCurveObj().getRid();

        if (CurveConfig.isPieceBid(rid)
                || CurveConfig.isBid(rid)) {
            if (bidUpUnit) {

                // The shared manager receives the tag only when both of its bounds pass
                // CurveObj.isInvalidValue.
                if (isValidMaxMin(curveObj.getScaleTag())) {
                    // The rid selects whether the tag is stored in the landscape slot or the
                    // vertical slot for this quote.
                    if (CurveConfig.isLandscape(rid)) { // 横屏
                        CurveMinMaxShareManager.getInstance().putLandBid(quote, curveObj.getScaleTag());
                    } else { // 竖屏
                        CurveMinMaxShareManager.getInstance().putVerticalBid(quote, curveObj.getScaleTag());
                    }
                }
            }
        } else if (CurveConfig.isFenshi(rid)
                && null != quote) {
            // The fenshi case needs the bid view to be available through either HKBidUtil or
            // BidUtil. Otherwise it logs and stops.
            if (!HKBidUtil.isBidSupported(quote) && !BidUtil.isBidAvailable(quote)) {
                Log.info("AM_CURVE", "CurveDataGraphModel_mergeMaxMinValueFromBidAndFenshi(): can't show bid " +
                        "view rid = " + rid);
                return;
            }

            if (!CurveConfig.needMergeMaxMin(rid)) {
                Log.info("AM_CURVE", "CurveDataGraphModel_mergeMaxMinValueFromBidAndFenshi(): fenshi " +
                        "curve but need not merge maxmin value, rid = " + rid);
                return;
            }

            // 合并分时主图最大最小值
            boolean needPutAgain = false;
            // Stops at the first line descriptor whose merge succeeds. The tag is shared only if
            // at least one merge happened.
            for (int index = 0; index < getLineCount(); index++) {
                CurveLineParser.EQCurveLineDesc desc = getLineDesc2(index);
                if (curveObj.mergeMaxMinTag(quote, desc)) {
                    needPutAgain = true;
                    break;
                }
            }

            if (!needPutAgain) {
                Log.warn("BidUnit", "mergeMaxMinValueFromBidAndFenshi(): return cause max-min val not be merge.");
                return;
            }

            // After storing, notifyDraw is called with true for landscape and false for vertical,
            // matching the slot that was written.
            if (CurveConfig.isLandscape(rid)) {
                CurveMinMaxShareManager.getInstance()
                        .putLandFenShi(quote, curveObj.getScaleTag());
                CurveMinMaxShareManager.getInstance().notifyDraw(quote, true);
            } else {
                CurveMinMaxShareManager.getInstance()
                        .putVerticalFenShi(quote, curveObj.getScaleTag());
                CurveMinMaxShareManager.getInstance().notifyDraw(quote, false);
            }
        }
    }

    /**
     * 应用最大最小值的更改到缩放线上
     */
    public void applyMaxMin(CurveObj.TagMaxMin maxMin) {
        if (PatchProxy.proxy(new Object[]{maxMin}, this, changeQuickRedirect, false, 6812,
                new Class[]{CurveObj.TagMaxMin.class}, void.class).isSupported) {
            return;
        }
        // Only the first line that accepts the replacement is changed.
        for (int index = 0; index < getLineCount(); index++) {
            CurveLineParser.EQCurveLineDesc desc = getLineDesc2(index);
            if (curveObj.replaceMaxMinTag(maxMin, desc))
                break;
        }
    }

    public void setBidUpUnit(boolean changeK) {
        this.bidUpUnit = changeK;
    }

    public void setCQ(boolean isCQ) {
        this.isCQ = isCQ;
    }

    public void mergeFrom(CurveDataGraphModel src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 6807,
                new Class[]{CurveDataGraphModel.class}, void.class).isSupported) {
            return;
        }
        if (src == null)
            return;
        // Overwrites this model's scalar fields and curveObj from src, and adds src's lines and
        // additional models to those already present.
        copyFields(src, this);
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * 下次数据到达时需重新计算最大最小值
     */
    public void setNeedCalculate(boolean needCalculate) {
        this.needCalculate = needCalculate;
    }

    /**
     * 当前数据是否为新到达的数据
     */
    public void setNewData(boolean newData) {
        this.newData = newData;
    }

    public void setCurveObj(CurveObj mCurveObj) {
        curveObj = mCurveObj;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public void setNeedDraw(boolean needDraw) {
        this.needDraw = needDraw;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setRequestingHistory(boolean isRequestingHistroy) {
        this.requestingHistory = isRequestingHistroy;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void putAdditionalModel(int id, CurveDataGraphModel model) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), model}, this, changeQuickRedirect, false, 6815,
                new Class[]{int.class, CurveDataGraphModel.class}, void.class).isSupported) {
            return;
        }
        // A null model is ignored. A model with an id already present replaces the earlier one.
        if (model != null)
            additionalModels.put(id, model);
    }

    /**
     * 更新曲线，更新数据和缩放信息
     */
    public void updateCurve(boolean updateAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(updateAll ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6809, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        int lineCnt = getLineCount();

        // A partial update clears curveObj's max/min cache before recomputing. A full update keeps
        // the cache.
        if (!updateAll) {
            curveObj.clearMaxMinCache();
        }

        boolean is_piece_bid = CurveConfig.isPieceBid(getCurveObj().getRid());

        boolean is_bid = CurveConfig.isBid(getCurveObj().getRid());

        boolean isJit = false;

        // 存在 8054 / 8055 类型的线时标记
        for (int i = 0; i < lineCnt; i++) {
            CurveLineParser.EQCurveLineDesc desc = getLineDesc2(i);
            // The scan stops at the first missing descriptor, so lines after it cannot set isJit.
            if (desc == null)
                break;

            int techType = desc.getTechType();
            if (techType == 8054
                    || techType == 8055)
            {
                isJit = true;
            }
        }

        // The checks are tried in order for each line. For example, a scale-dependent line with
        // updateAll false on a bid curve with bidUpUnit false goes to calculateBidVolMaxMinValue.
        for (int index = 0; index < lineCnt; index++) {
            CurveLineParser.EQCurveLineDesc desc = getLineDesc2(index);

            if (desc.isScaleDepend() && updateAll) {
                curveObj.calculateMaxMinForFenshi(desc, isJit);
            } else if (is_piece_bid && !bidUpUnit) {
                curveObj.calculateBidVolMaxMin(desc);
            } else if (is_bid && !bidUpUnit) {
                curveObj.calculateBidVolMaxMinValue(desc);
            } else {
                curveObj.calculateMaxMinValues(start, end, desc);
            }
        }

        // The scale tag comes from the first line for which findScaleMaxMinTag returns true, and
        // the remaining lines are not checked.
        for (int index = 0; index < lineCnt; index++) {
            CurveLineParser.EQCurveLineDesc desc = getLineDesc2(index);
            if (curveObj.findScaleMaxMinTag(desc))
                break;
        }

        // Holds additionalModels' monitor while the extra range is computed and merged.
        synchronized (additionalModels) {
            // The non-null scale tag is required here because mergeMaxMin writes into it without a
            // check.
            if (additionalModels.size() > 0 && curveObj.getScaleTag() != null) {
                CurveObj.TagMaxMin maxMin = computeExtraMaxMin();

                // 合并额外数据的曲线最大最小值
                mergeMaxMin(maxMin);
            }
        }

    }

    public void clearAdditionalModels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6816, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (additionalModels != null && additionalModels.size() > 0) {
            additionalModels.clear();
        }
    }

    public CurveDataGraphModel copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6806,
                new Class[0], CurveDataGraphModel.class);
        if (result.isSupported) {
            return (CurveDataGraphModel) result.result;
        }
        // The new model starts with an empty line list and no additional models, so copyFields
        // fills it purely from this model.
        CurveDataGraphModel dest = new CurveDataGraphModel();
        copyFields(this, dest);
        return dest;
    }

    /**
     * Returns the live SparseArray, so changes a caller makes are seen by updateCurve and copy.
     */
    public SparseArray<CurveDataGraphModel> getAdditionalModels() {
        return additionalModels;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public int getEnd() {
        return end;
    }

    public double getEndTime() {
        return endTime;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getStart() {
        return start;
    }

    public double getStartTime() {
        return startTime;
    }

    public boolean isCQ() {
        return isCQ;
    }

    public boolean isValidMaxMin(CurveObj.TagMaxMin val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 6814,
                new Class[]{CurveObj.TagMaxMin.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (val == null) {
            return false;
        }
        // The check fails if either bound is invalid. A null tag is also rejected.
        return !(CurveObj.isInvalidValue(val.getMaxValue()) || CurveObj.isInvalidValue(val.getMinValue()));
    }

    public boolean isNeedDraw() {
        return needDraw;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    public boolean isRequestingHistory() {
        return requestingHistory;
    }
}
