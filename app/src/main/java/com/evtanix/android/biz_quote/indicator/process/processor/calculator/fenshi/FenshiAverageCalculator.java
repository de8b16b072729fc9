/*
 * Fills the intraday average-price line. calculate2 hands the curve and line description to
 * calculateFenshiAverage, which reads volume (id 13), money (id 19) and latest price (id 10)
 * arrays from the curve's base file, checks them, and builds the output item. For markets that
 * IntraDayMovingAverageConfig allows, it hands the work to UsCurveDataCalculateUtil; otherwise it
 * picks calculateAvgByPrice or calculateAvgByMoney from market flags and from which inputs are
 * usable. Both writers fill curveItemData.data from firstIndex on and carry the last average
 * across bad points. They then overwrite points from getValidEnd onward with Integer.MAX_VALUE as
 * a double.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_hangqing.gmg.hkus.model.UsCurveDataCalculateUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.tech.config.IntraDayMovingAverageConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

// FenshiAVG
public class FenshiAverageCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiAverageCalculator";
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class; when a patch supports
     * the call, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns without building anything when the base file, an F0 market, the ids, the previous
     * close or both money and price inputs rule out a line; otherwise it builds the output item
     * first and then chooses how to fill it.
     */
    private static void calculateFenshiAverage(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15250,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }

        String marketId = curveObj.getMarketId();

        // These flags are only set when the market id is available; any one of them, when true,
        // steers the non-new-price path to the price-based average whenever price is usable.
        boolean isVM = false;
        boolean isS0 = false;
        boolean inC1 = false;
        boolean isZSL = false;
        boolean isZB = false;
        // False when HexinUtils_isMarketIdAvailable accepts the market id, true otherwise; when
        // true, price is used whenever it passed its check.
        boolean isNewPriceData;
        //1、统一处理 marketCodesF0  marketCodesC1  marketCodesS0  marketCodesVM
        if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isMarketIdAvailable(marketId)) {
            for (int i = 0, size = ProtocalDef.marketCodesF0.length; i < size; i++) {
                // F0：没有均价线
                if (marketId.equals(ProtocalDef.marketCodesF0[i]+"")) {
                    // Returns before buildCurveItem, so no item exists for this line on these
                    // markets.
                    return;
                }
            }

            isZB = marketId.equals("129");
            for (int i = 0, size = ProtocalDef.marketCodesC1.length; i < size; i++) {
                if (marketId.equals(ProtocalDef.marketCodesC1[i]+"")) {
                    inC1 = true;
                    break;
                }
            }
            for (int i = 0, size = ProtocalDef.MARKETS_19_35.length; i < size; i++) {
                if (marketId.equals(ProtocalDef.MARKETS_19_35[i]+"")) {
                    isS0 = true;
                    break;
                }
            }
            isZSL = marketId.equals("81");
            isVM = StockMarketUtils.isV1OrVMarket(marketId);
            isNewPriceData = false;
        }else{
            isNewPriceData = true;
        }


        int[] dataIds = lineDesc.getDataIds();

        if (dataIds == null || dataIds.length < 2) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_average");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("FenshiAverageCalculator", "saveDataIds is null when calculateFenshi_average");
            return;
        }

        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }

        double[] vols = null; // 最新分钟量数据
        double[] money = null; // 最新分钟额数据
        // Only ids 13 and 19 are kept; ids whose data is not a double[] are skipped, and if an id
        // appears twice the later array wins.
        for (int i = 0; i < dataIds.length; i++) {
            int dataId = dataIds[i];
            Object data = baseFile.getData(dataId); // 获取分时横向类型的数据
            double[] result;
            if (data instanceof double[]) {
                result = (double[]) data;
            } else {
                continue;
            }

            if (dataId == 13) {
                vols = result;
            }

            if (dataId == 19) {
                money = result;
            }
        }
        if (vols == null) {
            Log.verbose(TAG, "calculateFenshi_average():vols is null when calculateFenshi_average");
            return;
        }

        // Money counts as usable only when it is not all invalid and has exactly one entry per
        // volume point.
        boolean canCalculateByMonery = false;
        if (CurveUtilTool.isAllInvalid(money) || money.length != vols.length) {
            Log.verbose(TAG, "calculateFenshi_average():money is null when calculateFenshi_average");
        } else {
            canCalculateByMonery = true;
        }

        boolean canCalculateByPrice = false;
        Object priceData = baseFile.getData(10);
        double[] newPrice = priceData instanceof double[] ? (double[]) priceData : null; // 最新价
        // Price has the same rule: it must line up one-to-one with the volume array.
        if (newPrice == null || newPrice.length != vols.length) {
            Log.verbose(TAG, "calculateFenshi_average():newprice is null when calculateFenshi_average");
        } else {
            canCalculateByPrice = true;
        }

        if (!canCalculateByMonery && !canCalculateByPrice) {
            //当金额和最新价都为空的时候，没必要后续计算，直接return即可
            return;
        }

        //2、金额单位调整值，无效时按1处理
        double moneyAdjust = 1.0; // 金额调整值
        // Ext data 149 scales the money series; a missing value, a non-Double value, zero or a
        // negative value keeps the factor at 1.
        Object data = baseFile.getExtData(149);
        if (data instanceof Double) {
            double adjustValue = ((Double) data).doubleValue();
            if (adjustValue > 0) {
                moneyAdjust = adjustValue;
            }
        }

        int firstIndex = baseFile.getFirstIndex();// 返回第一个有效数字的索引
        int size = vols.length;
        // An empty volume array, or a first valid index at or past its end, leaves no point to
        // fill.
        if (firstIndex >= size || size == 0) {
            Log.verbose(TAG, "calculateFenshi_average():firstIndex is error when calculateFenshi_average");
            return;
        }

        // Only the first draw id receives output; its length matches vols, so index i of each
        // input lines up with data[i].
        CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], size, 0, false);

        // Allowed markets are computed entirely by UsCurveDataCalculateUtil and return here,
        // skipping checkVolumeData and the flag-based choice below.
        if(IntraDayMovingAverageConfig.isMovingAverageAllowed(marketId)){
            UsCurveDataCalculateUtil.INSTANCE.calculateAveragePrice(curveItemData, prevClose, firstIndex, vols, money, moneyAdjust, baseFile);
            return;
        }


        // With no positive volume anywhere, the whole line has already been marked and nothing
        // more is computed.
        boolean canUseVolCalculad = checkVolumeData(curveItemData, vols);
        if (!canUseVolCalculad) {
            return;
        }

        // 按品种和数据可用性，选择按最新价或按金额计算均价
        if (isNewPriceData) {
            // Because of the earlier return, at least one input is usable, so falling to the money
            // branch here means money passed its check.
            if (canCalculateByPrice) {
                calculateAvgByPrice(curveObj, curveItemData, prevClose, firstIndex, vols, newPrice);
            } else {
                calculateAvgByMoney(curveObj, curveItemData, prevClose, firstIndex, vols, money, moneyAdjust);
            }
        } else if (canCalculateByPrice && (isZB || !canCalculateByMonery || isS0 || isZSL || inC1 || isVM || com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(curveObj.getStockInfo()))) {
            // Reached when price is usable and any market flag is set, money is unusable, or
            // isAssetAStock holds for the stock info. The final else therefore runs only with
            // usable money, because usable price with unusable money satisfies this condition.
            calculateAvgByPrice(curveObj, curveItemData, prevClose, firstIndex, vols, newPrice);
        } else {
            calculateAvgByMoney(curveObj, curveItemData, prevClose, firstIndex, vols, money, moneyAdjust);
        }
    }


    /**
     * Takes money[i] / (vol[i] * moneyAdjust) as the average at i; for example, money 2000, volume
     * 200 and factor 1 give 10.0. Mismatched lengths, an out-of-range firstIndex or a non-positive
     * factor return before anything is written.
     */
    private static void calculateAvgByMoney(CurveObj curveObj, CurveObj.EQCurveItemData curveItemData, double prevClose, int firstIndex, double[] vol, double[] money, double moneyAdjust) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveItemData, new Double(prevClose), new Integer(firstIndex), vol, money, new Double(moneyAdjust)}, null, changeQuickRedirect, true, 15252,
                new Class[]{CurveObj.class, CurveObj.EQCurveItemData.class, Double.TYPE, Integer.TYPE, double[].class, double[].class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The loop body runs once, so each return inside leaves data untouched.
        do {
            if (vol.length != money.length || vol.length == 0) {
                return;
            }
            if (firstIndex >= vol.length || firstIndex < 0) {
                return;
            }
            if (moneyAdjust <= 0) {
                return;
            }

            double[] data = curveItemData.data; // 均价线，数据值，要写进去数据，

            // Starting at index 0, the carried value is the previous close and the tag resets to
            // true; starting later, both continue from what the item already holds at firstIndex -
            // 1.
            double preAvgPrice = prevClose;
            boolean symmetricalTag = true;
            if (firstIndex > 0) {
                symmetricalTag = curveItemData.symmetricalTag;
                preAvgPrice = data[firstIndex - 1];
            }

            int i = firstIndex;
            while (i < vol.length) {
                // A point with missing or non-positive volume or money repeats the last average.
                // Because prevClose is set to preAvgPrice after every step, resetting preAvgPrice
                // to prevClose keeps that same value for the next point.
                if (!CurveUtilTool.isInvalidMarker(vol[i]) && !(vol[i] <= 0)) {
                    if (!CurveUtilTool.isInvalidMarker(money[i]) && !(money[i] <= 0)) {
                        Log.info(TAG, "calculateFenshi_average():preAvgPrice=" + preAvgPrice + ",money=" + money[i] + ", vol=" + vol[i] + ", index=" + i);
                        preAvgPrice = data[i] = money[i] / (vol[i] * moneyAdjust);
                    } else {
                        // 钱数据，存在错误
                        data[i] = preAvgPrice;
                        Log.debug(TAG, "calculateFenshi_average():money Data Error,vol=" + money[i] + ", index=" + i);
                        preAvgPrice = prevClose;
                    }
                } else {
                    // 成交量 有错误
                    data[i] = preAvgPrice;
                    Log.debug(TAG, "calculateFenshi_average():VOL Data Error,vol=" + vol[i] + ", index=" + i);
                    preAvgPrice = prevClose;
                }
                i++;
                // From here on the prevClose parameter holds the carried average, not the previous
                // close.
                prevClose = preAvgPrice;
            }
            // Points from getValidEnd onward get the Integer.MAX_VALUE marker even if the loop has
            // just filled them.
            for (int j = curveObj.getValidEnd(vol.length); j < vol.length; j++) {
                data[j] = 2.147483647E9;
            }
            // Writes the tag back: true when filling started at 0, otherwise the item's existing
            // value.
            curveItemData.symmetricalTag = symmetricalTag;
        } while (false);
    }

    /**
     * Builds a volume-weighted average with vol read as a running total. Each step adds price
     * times the volume since the last point and divides by all volume so far. For example, volumes
     * 100 and 300 at prices 10 and 11 give 1000/100 = 10, then (1000 + 11 × 200)/300 ≈ 10.67.
     */
    private static void calculateAvgByPrice(CurveObj curveObj, CurveObj.EQCurveItemData curveItemData, double prevClose, int firstIndex, double[] vol, double[] newPrice) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveItemData, new Double(prevClose), new Integer(firstIndex), vol, newPrice}, null, changeQuickRedirect, true, 15251,
                new Class[]{CurveObj.class, CurveObj.EQCurveItemData.class, Double.TYPE, Integer.TYPE, double[].class, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        do {
            if (vol.length != newPrice.length || vol.length == 0) {
                return;
            }
            if (firstIndex >= vol.length || firstIndex < 0) {
                return;
            }

            double[] data = curveItemData.data;
            double preAvgPrice = prevClose;
            double currentPrice = prevClose;
            // In the restart branch below, this holds the point's volume rather than an amount of
            // money.
            double currentMoney = 0;
            double totalCurrentMoney = 0;
            double totalCurrentVol = 0;
            boolean symmetricalTag = true;
            if (firstIndex > 0) {
                symmetricalTag = curveItemData.symmetricalTag;
                preAvgPrice = data[firstIndex - 1];
            }

            int i = firstIndex;
            while (i < vol.length) {
                // 每个周期的起点重新开始累计
                if (CurveConfig.isRid57Or65Or100Or101(curveObj.getRid()) && curveObj.getBaseFile() != null) {
                    int ptsPerUnit = CurveUtilTool.getPointsPerDay(curveObj.getBaseFile());
                    // A price equal to the Integer.MIN_VALUE marker restarts the totals at 0.
                    currentPrice = newPrice[i] != -2.147483648E9 ? newPrice[i] : 0;
                    currentMoney = CurveUtilTool.isInvalidMarker(vol[i]) ? 0 : vol[i];
                    // For rids in isRid57Or65Or100Or101, every index that is a multiple of the
                    // points per day restarts the totals and the line at that point's price. With
                    // 4 points per day, indices 0, 4 and 8 restart; a count of 0 disables
                    // restarts.
                    if (ptsPerUnit != 0 && (i % ptsPerUnit == 0)) {
                        totalCurrentMoney = currentPrice * currentMoney;
                        totalCurrentVol = currentMoney;
                        preAvgPrice = currentPrice;
                        data[i] = currentPrice;
                        i++;
                        prevClose = preAvgPrice;
                        continue;
                    }
                }
                if (!CurveUtilTool.isInvalidMarker(vol[i]) && !(vol[i] <= 0)) {
                    double nowVol;
                    // Volume since the previous point is the difference of the running totals. At
                    // index 0, or after an invalid previous value, the raw total is used.
                    if (i > 0 && !CurveUtilTool.isInvalidMarker(vol[i - 1])) {
                        nowVol = vol[i] - vol[i - 1];
                    } else {
                        nowVol = vol[i];
                    }
                    // A falling total gives negative volume; the point repeats the last average
                    // and adds nothing to the totals.
                    if (nowVol < 0) {
                        // vol有错误
                        data[i] = preAvgPrice;
                        Log.debug(TAG, "calculateFenshi_average():vol is error, vol error");
                        preAvgPrice = prevClose;
                        i++;
                        prevClose = preAvgPrice;
                        continue;
                    }

                    // A missing or non-positive price is replaced by the last average, so the
                    // point's volume still counts, at that price.
                    if (!CurveUtilTool.isInvalidMarker(newPrice[i]) && !(newPrice[i] <= 0)) {
                        currentPrice = newPrice[i];
                    } else {
                        //价格有错误，用上一个均价
                        Log.debug(TAG, "calculateFenshi_average():current price is error, price=" + newPrice[i] + ", index=" + i);
                        currentPrice = preAvgPrice;
                    }
                    Log.info(TAG, "calculateFenshi_average():preAvgPrice=" + preAvgPrice + ",currentPrice=" + currentPrice + ", vol=" + nowVol + ", index=" + i);
                    totalCurrentMoney += currentPrice * nowVol;
                    totalCurrentVol += nowVol;
                    preAvgPrice = data[i] = totalCurrentMoney / totalCurrentVol;
                } else {
                    data[i] = preAvgPrice;
                    Log.debug(TAG, "calculateFenshi_average():VOL Data Error,vol=" + vol[i] + ", index=" + i);
                    preAvgPrice = prevClose;
                }
                i++;
                prevClose = preAvgPrice;
            }
            // Same tail marking as the money path, applied after the totals are done.
            for (int j = curveObj.getValidEnd(vol.length); j < vol.length; j++) {
                data[j] = 2.147483647E9;
            }

            curveItemData.symmetricalTag = symmetricalTag;
        } while (false);
    }

    /**
     * Returns false and marks every point with Integer.MAX_VALUE when no volume is above zero, for
     * example when all values are zero; a single positive value anywhere returns true and leaves
     * data as it is.
     */
    private static boolean checkVolumeData(CurveObj.EQCurveItemData curveItemData, double[] vol) {
        if (vol == null) {
            return true;
        }
        boolean isValidVolExist = false;
        for (int i = 0; i < vol.length; i++) {
            if (vol[i] > 0) {
                isValidVolExist = true;
                break;
            }
        }
        if (!isValidVolExist) {
            double[] data = curveItemData.data;
            for (int i = 0; i < vol.length; i++) {
                data[i] = 2.147483647E9;
            }
            return false;
        }
        return true;
    }

    /**
     * Entry point from IIndicatorCalculator; all the work happens in the static
     * calculateFenshiAverage.
     */
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15249,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        calculateFenshiAverage(curveObj, lineDesc);
    }
}
