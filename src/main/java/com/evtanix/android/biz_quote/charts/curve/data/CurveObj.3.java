package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.android.component.hangqing.hkus.model.UsCurveDataCalculateUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 曲线数据对象
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_FLAG = 1;

    public static final int CONST_FOUR = 4;

    public static final int TYPE_THREE = 3;

    public static final long TEN_MILLION = 10000000L;

    public static final int EXT_ID_37092 = 37092;
    public static final int EXT_ID_37089 = 37089;
    public static final int EXT_ID_34845 = 34845;

    private String stockCode2;

    private String curveName2;

    private String marketCode;

    private String dataKey;

    /**
     * 股票基本信息
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Values above 10^8 are shifted by 1990 * 10^8; values at or below the threshold pass through
     * unchanged, e.g. 2.5e8 becomes 2.5e8 + 1.99e11.
     */
    public static double adjustScaledPrice(double baseValue) {
        long scaleFactor = CurveDataBase.POWERS_OF_TEN[8];
        if (baseValue > scaleFactor) {
            return baseValue + scaleFactor * 1990L;
        } else {
            return baseValue;
        }
    }

    private void calculatePremiumRate(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7189, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        int[] saveDataIds = desc.getDrawDataIds();
        if (dataIds == null || saveDataIds == null) {
            return;
        }
        if (dataIds.length < 2) {
            return;
        }

        String[] colors = desc.getColors();
        // 参见 EQCurveLineDesc
        if (colors == null || colors.length < 3) {
            HXLog.fenshiLogger().d("CurveObj", "color is error when calculate etf premium rate");
            return;
        }

        double[] iopvValues = baseFile.getData(dataIds[0]);
        double[] lastValues = baseFile.getData(dataIds[1]);
        if (iopvValues == null || iopvValues.length == 0 || lastValues == null || lastValues.length == 0) {
            return;
        }
        // When every IOPV point is invalid there is nothing to compare against, so the
        // premium-rate line is removed rather than left with stale values.
        if (CurveUtilTool.isAllInvalid(iopvValues)) {
            removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i("CurveObj", "iopv values is invalid, don't need to calculate premium rate");
            return;
        }

        int length = iopvValues.length;
        // 数据长度必须保持一致
        if (length != lastValues.length) {
            return;
        }

        EQCurveItemData tempData = buildCurveItem(saveDataIds[0], length, 0, true);
        double[] rates = tempData.values;
        String[] rateColors = tempData.colors;
        if (rates == null || rateColors == null) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        // Points before the first index are left at the initial value from buildCurveItem; a zero
        // IOPV point is also skipped and keeps its prior rate, which then takes the neutral
        // colour.
        for (int i = firstIndex; i < length; i++) {
            // 异常数据保护
            if (iopvValues[i] != 0) {
                if (CurveUtilTool.isInvalidValue(lastValues[i]) || CurveUtilTool.isInvalidValue(iopvValues[i])
                        || iopvValues[i] <= 0) {
                    // An invalid input or a non-positive IOPV writes this marker value instead of
                    // dividing, so a zero or negative denominator never reaches the formula.
                    rates[i] = 2.147483647E9;
                } else {
                    // Premium rate as a percentage of IOPV, e.g. last 1.02 and IOPV 1.00 give
                    // (1.02 - 1.00) / 1.00 * 100 = 2.0.
                    rates[i] = (lastValues[i] - iopvValues[i]) / iopvValues[i] * 100;
                }
            }

            // 计算颜色，参见EQCurveLineDesc定义
            if (rates[i] > 0) {
                rateColors[i] = colors[0];
            } else if (rates[i] < 0) { // 负数
                rateColors[i] = colors[1];
            } else { // 0 或者 无效值
                // The invalid marker is positive, so a point holding it takes colors[0] in the
                // branch above; only exact zero reaches this colour.
                rateColors[i] = colors[2];
            }
        }
    }

    /**
     * 自定义指标图，第一组数据和自定义数据分别保存在两条绘制数据中
     *
     * @param desc
     */
    private void calculateCustomGraph(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7266, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int length = 0;
        // Intraday charts need only the first data id; other charts also read dataIds[1], so at
        // least two ids are required there.
        int topId = 1;
        if (!intraday) {
            topId = 2;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length < topId) {
            Log.d("CurveObj", "dataIds is error when calculate CustomGraph");
            return;
        }

        if (saveDataIds == null || saveDataIds.length < topId) {
            Log.d("CurveObj", "saveDataIds == null || saveDataIds.length <=1  when calculate CustomGraph");
            return;
        }

        double[] spjData = baseFile.getData(dataIds[0]);
        double[] customData = null;
        if (!intraday) {
            customData = baseFile.getData(dataIds[1]);
        }
        int firstIndex = baseFile.getFirstIndex();
        if (spjData == null || (!intraday && customData == null)) { // 数据异常
            return;
        }

        length = spjData.length;
        // The custom series is copied index for index, so it must have exactly the same length as
        // the first series.
        if (length == 0 || firstIndex >= length || (customData != null && length != customData.length)) {
            Log.d("CurveObj", "length == 0 || length != time.length when calculateCustomGraph");
            return;
        }
        EQCurveItemData tempData = buildCurveItem(saveDataIds[0], length, 0, false);
        copyTimeData(spjData, tempData.values, firstIndex);
        // The second draw line is only built for k-line charts; for other non-intraday charts
        // customData is read but not stored.
        if (kline && customData != null) {
            tempData = buildCurveItem(saveDataIds[1], length, 0, false);
            System.arraycopy(customData, 0, tempData.values, 0, length);
        }
    }

    private void calculateFenshi_cj_dg(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7240, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculateFenshi_cj_dg");
            return;
        }

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        int firstIndex;

        double[] values1 = null;
        int length = 0;
        Object obj1 = baseFile.getData(1);
        // Data id 1 is used as the time axis; a missing or non-double array aborts the whole
        // calculation.
        if (!(obj1 instanceof double[])) {
            obj1 = null;
        }
        double[] times = (double[]) obj1;
        if (times == null) {
            Log.logVerbose("CurveObj", "time is null when calculateFenshi_cj_dg");
            return;
        }
        EQCurveItemData tempData = null;
        firstIndex = baseFile.getFirstIndex();
        Object obj = baseFile.getData(ids[0]);
        if (obj instanceof double[]) {
            values1 = (double[]) obj;
            // Values must line up one to one with the time axis and the first index must fall
            // inside them, otherwise nothing is drawn.
            if (firstIndex >= values1.length || values1.length == 0 || values1.length != times.length) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculateFenshi_cj_dg");
                return;
            }
            length = values1.length;
            tempData = buildCurveItem(saveDataIds[0], length, 0, false);
            // The draw line holds its own copy, so later edits to it do not reach the base file's
            // array.
            tempData.values = Arrays.copyOf(values1, values1.length);
            tempData.includePrevClose = true;
        }
    }

    /**
     * 委托分布
     */
    private void calculateWeiTuoDistri2(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7190, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), struct is null");
            return;
        }

        int[] ids = desc.getDataIds();
        if (ids == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), dataIDs is null");
            return;
        }

        // Only the first data id is read; it must be non-empty for the last valid price to be
        // found below.
        double[] stockPrices = baseFile.getData(ids[0]);
        if (stockPrices == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), stockPrices is null");
            return;
        }

        // IOPV 线
        double lastPrice[] = new double[]{2.147483647E9};

        int last = stockPrices.length - 1;
        // Scans backwards so the most recent valid price becomes the single-point IOPV line.
        for (int index = last; index >= 0; index--) {
            if (!CurveUtilTool.isInvalidValue(stockPrices[index])) {
                lastPrice[0] = stockPrices[index];
                break;
            }
        }

        double latestPrice[] = new double[1]; // 最新价线


        double[] weituoAmounts = null; // 委托分布线条
        double[] weituoprices = null; // 委托分布线条

        int[] saveIds = desc.getDrawDataIds();
        if (saveIds == null || saveIds.length == 0) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri drawids is null");
            return;
        }

        if (getWeituoValues2() == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), getWeituoValues() == null");
            return;
        }
        String[][] data = getWeituoValues2();
        int length = 0;
        if (WeiTuoDistributionClient.isMarketSupported(stockCode2)) {
            if (isValuesElementsNull2(data)) {
                return;
            }
            String[] buyAmounstArr = data[0];
            String[] buyPricesArr = data[1];

            String[] sellAmounstArr = data[2];
            String[] sellPricesArr = data[3];
            // The output holds the sell side followed by the buy side, so its length is twice the
            // number of levels; sell arrays are assumed to have the same length as buy arrays.
            length = buyAmounstArr.length * 2;
            weituoprices = new double[length];
            weituoAmounts = new double[length];
            int half = length / 2;
            // 卖五在前，所以需要把数组split成两半，一半是买档，一半是卖档
            int i = 0;
            for (i = 0; i < length / 2; i++) {
                // Sell levels are read in reverse so the highest sell level comes first and the
                // one nearest the spread sits just before the midpoint.
                String curAmount = sellAmounstArr[half - i - 1];
                String curPrice = sellPricesArr[half - i - 1];

                // An empty or zero amount marks that level with the invalid value instead of a
                // parsed figure.
                if ("--".equals(curAmount) || StringUtils.parseWithUnitToDouble(curAmount) == 0) {
                    weituoprices[i] = 2.147483647E9;
                } else if (!"--".equals(curPrice)) {
                    weituoprices[i] = StringUtils.parseWithUnitToDouble(curAmount);
                    weituoAmounts[i] = StringUtils.parseWithUnitToDouble(curPrice);
                }
            }

            for (i = 0; i < length / 2; i++) {
                String curAmount = buyAmounstArr[i];
                String curPrice = buyPricesArr[i];

                if ("--".equals(curAmount) || StringUtils.parseWithUnitToDouble(curAmount) == 0) {
                    weituoprices[i + length / 2] = 2.147483647E9;
                }

                // Unlike the sell loop this is not an else branch, so a buy level with amount "--"
                // but a real price is overwritten with the parsed values.
                if (!"--".equals(curPrice)) {
                    weituoprices[i + half] = StringUtils.parseWithUnitToDouble(curAmount);
                    weituoAmounts[i + half] = StringUtils.parseWithUnitToDouble(curPrice);
                }
            }
            // Takes the last sell-side entry, the level adjacent to the buy side.
            latestPrice[0] = weituoprices[half - 1];
        }

        HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri weituoAmounts={},weituoprices={}", Arrays.toString(weituoAmounts), Arrays.toString(weituoprices));
        // 得到每条线对应的结构
        EQCurveItemData weituoAmountTemp = buildCurveItem(saveIds[0], length, 0, false);
        EQCurveItemData weituopricesTemp = buildCurveItem(saveIds[1], length, 0, false);

        EQCurveItemData IOPVItemData = buildCurveItem(saveIds[2], 1, 0, false);
        EQCurveItemData latestItemData = buildCurveItem(saveIds[3], 1, 0, false);


        weituoAmountTemp.values = weituoAmounts;
        weituopricesTemp.values = weituoprices;
        IOPVItemData.values = lastPrice;
        latestItemData.values = latestPrice;
    }

    /**
     * 按三种颜色计算分时柱状数据
     */
    private void calculateFenshiColoredBars(CurveLineParser.EQCurveLineDesc desc) {

        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7241, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculateFenshi_cj_dg");
            return;
        }

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        String[] colors = desc.getColors();

        int firstIndex;

        Object obj1 = baseFile.getData(1);
        if (!(obj1 instanceof double[])) {
            obj1 = null;
        }
        double[] times = (double[]) obj1;
        if (times == null) {
            Log.logVerbose("CurveObj", "time is null when calculateFenshi_cj_dg");
            return;
        }
        firstIndex = baseFile.getFirstIndex();

        Object obj = baseFile.getData(ids[0]);

        // Exactly three colours are required, one per bar state; any other count draws nothing.
        if (colors == null || 3 != colors.length) {
            Log.logVerbose("CurveObj", "colors length is error ");
            return;
        } else {
            calculateFenshiCjDg(saveDataIds, colors, times, firstIndex, obj);
        }
    }

    /**
     * 计算异动标记
     *
     * @param desc
     */
    private void calculateYidongFlag(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7265, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        if (extraHttpData == null) {
            Log.d("CurveObj", "CurveExtraHttpData is null when calculateYidongFlag");
            return;
        }
        int length = 0;
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length <= 1) {
            Log.d("CurveObj", "dataIds is error when calculateYidongFlag");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length <= 1) {
            Log.d("CurveObj", "saveDataIds == null || saveDataIds.length <=1  when calculateYidongFlag");
            return;
        }

        double[] times = baseFile.getData(ids[0]);
        double[] values = baseFile.getData(ids[1]);

        // Both series must exist and match in length, because each flag time is looked up by index
        // in the price series.
        if (!(times instanceof double[]) || !(values instanceof double[])) {
            return;
        }
        length = times.length;
        if (length != values.length) {
            Log.d("CurveObj", "calculateYidongFlag(): time length not equals price data length.....");
            return;
        }

        CurveObj.EQCurveItemData newData = buildCurveItem(saveDataIds[0], length, 0, false);
        Object obj = extraHttpData.getItemData(techType, 37082);
        if (!(obj instanceof HashMap[])) {
            return;
        }
        HashMap[] technologies = (HashMap[]) obj;
        ArrayList jumpPriceHashMap = new ArrayList<>();
        if (technologies != null) {
            HashMap technologie = null;
            for (int k = 0; k < technologies.length; k++) {
                technologie = technologies[k];
                if (technologie != null) {
                    String timeStr = (String) technologie.get("time");
                    if (StringUtils.isNumeric(timeStr)) {
                        // Flag times are in seconds; they are converted to milliseconds and then
                        // packed so they compare directly with the chart time axis.
                        double stop = CurveUtil.toPackedDate(((long) Double.parseDouble(timeStr)) * 1000);
                        for (int m = 0; m < length; m++) {
                            // time对应的价格
                            if (Double.compare(times[m], stop) == 0) {
                                // The matched price is stored into the flag map itself under key
                                // 37065, so the source maps are modified.
                                technologie.put(String.valueOf(37065), values[m]);
                                jumpPriceHashMap.add(technologie);
                                break;
                            }
                        }
                    }
                }
            }
            newData.extraData = jumpPriceHashMap;
        }
        // 曲线线条时间点
        newData = buildCurveItem(saveDataIds[1], length, 0, false);
        System.arraycopy(times, 0, newData.values, 0, length);
    }

    /**
     * 计算分时均价线
     *
     * @param desc
     */
    private void calculateFenshiAverage(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7195, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }

        boolean isSpecialMarket = HexinUtils.isValidMarketId(stockCode2);
        boolean newMidPrice = false;
        boolean isBlockTradeMarket = false;
        boolean isBondMarket = false;
        boolean isForexMarket = false;
        boolean isV1Market = false;

        if (isSpecialMarket) {
            for (int i = 0; i < ProtocalDef.OVERSEAS_MARKETS.length; i++) {
                // Overseas markets draw no average line at all.
                if (stockCode2.equals("" + ProtocalDef.OVERSEAS_MARKETS[i])) {
                    return;
                }
            }
            newMidPrice = stockCode2.equals("129");

            for (int i = 0; i < ProtocalDef.BLOCK_TRADE_MARKETS.length; i++) {
                if (stockCode2.equals("" + ProtocalDef.BLOCK_TRADE_MARKETS[i])) {
                    isBlockTradeMarket = true;
                    break;
                }
            }

            for (int i = 0; i < ProtocalDef.BOND_MARKETS.length; i++) {
                if (stockCode2.equals("" + ProtocalDef.BOND_MARKETS[i])) {
                    isBondMarket = true;
                    break;
                }
            }

            isForexMarket = stockCode2.equals("81");

            isV1Market = StockMarketUtils.isV1OrVMarket(stockCode2);
        }

        int[] ids = desc.getDataIds();
        if (ids == null || ids.length < 2) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateFenshi_average");
            return;
        }
        int[] saveIds = desc.getDrawDataIds();
        if (saveIds == null || saveIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_average");
            return;
        }
        double preClose = getPrevClose();
        // 昨收为空 无法绘制均价线
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }

        int firstIndex;
        double[] money = null;
        double[] vols = null;
        double[] newprices = null;
        for (int i = 0; i < ids.length; i++) {
            Object obj = baseFile.getData(ids[i]);
            if (obj instanceof double[]) {
                if (ids[i] == 13) {
                    vols = (double[]) obj;
                }
                if (ids[i] == 19) {
                    money = (double[]) obj;
                }
            }
        }
        if (vols == null) {
            Log.logVerbose("CurveObj", "calculateFenshi_average():vols is null when calculateFenshi_average");
            return;
        }

        boolean moneyState = true;
        // 成交额无效时需要根据最新价计算
        if (CurveUtilTool.isAllInvalid(money) || money.length != vols.length) {
            Log.logVerbose("CurveObj", "calculateFenshi_average():money is null when calculateFenshi_average");
            moneyState = false;
        }

        boolean priceState = true;
        Object obj = baseFile.getData(10);
        if (obj instanceof double[]) {
            newprices = (double[]) obj;
        }
        if (newprices == null || newprices.length != vols.length) {
            Log.logVerbose("CurveObj", "calculateFenshi_average():newprice is null when calculateFenshi_average");
            priceState = false;
        }
        //判断成交额和最新价都没数据，就退出
        if (!moneyState && !priceState) {
            return;
        }

        obj = baseFile.getExtData(149);
        double volumeMoneyChart = 1;
        if (obj instanceof Double) {
            volumeMoneyChart = ((Double) obj).doubleValue();
            // A missing, zero, negative or NaN ratio is replaced with 1 so the money-based average
            // never divides by it.
            if (!(volumeMoneyChart > 0.0)) {
                volumeMoneyChart = 1;
            }
        }
        firstIndex = baseFile.getFirstIndex();
        int length = vols.length;
        if (firstIndex >= length || length == 0) {
            Log.logVerbose("CurveObj", "calculateFenshi_average():firstIndex is error when calculateFenshi_average");
            return;
        }

        EQCurveItemData data = buildCurveItem(saveIds[0], length, 0, false);
        if (StockMarketUtils.isMarketInArray(stockCode2, ProtocalDef.US_MARKETS)) {
            UsCurveDataCalculateUtil.INSTANCE.calculateAverage(data, preClose, firstIndex, vols, money, volumeMoneyChart, baseFile);
        } else {

            // Stops if the volume reset fails, leaving the line unfilled.
            if (!resetEmptyVolume(data, vols)) {
                return;
            }

            if (!isSpecialMarket) {
                if (priceState) {
                    calculateAvgPriceFromPrices(data, preClose, firstIndex, vols, newprices);
                } else {
                    calculateAvgPriceFromMoney(data, preClose, firstIndex, vols, money, volumeMoneyChart);
                }
            } else {
                // These markets always use the price-based average, and so does any market whose
                // turnover is invalid; the price path is also taken when priceState is false, so
                // newprices may be null there.
                if ((newMidPrice && priceState) || !moneyState || isBondMarket || isForexMarket || isBlockTradeMarket || isV1Market || com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(stockInfo)) {
                    calculateAvgPriceFromPrices(data, preClose, firstIndex, vols, newprices);
                } else {
                    calculateAvgPriceFromMoney(data, preClose, firstIndex, vols, money, volumeMoneyChart);
                }
            }
        }
    }

    /**
     * 从基础数据结构中读取扩展数据
     */
    private void loadExtData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        Object obj = null;
        obj = baseFile.getExtData(4);
        if (obj instanceof String) {
            super.stockCode = (String) obj;
        }

        obj = baseFile.getExtData(55);
        if (obj instanceof String) {
            super.curveName = (String) obj;
        }
        obj = baseFile.getExtData(36103);
        if (obj instanceof String) {
            stockCode2 = (String) obj;
        }

        obj = baseFile.getExtData(36018);
        if (obj instanceof String) {
            curveName2 = (String) obj;
        }
        /*********创建指标信息**************/
        obj = baseFile.getExtData(35036);
        if (obj instanceof String) {
            marketCode = (String) obj;
        }

        obj = baseFile.getExtData(35037);
        if (obj instanceof String) {
            dataKey = (String) obj;
        }

        // Built after all four code and name fields are read so the info reflects the loaded
        // values; fields not present keep earlier values.
        stockInfo = new EQBasicStockInfo(this.curveName, this.stockCode, this.curveName2, this.stockCode2);
        stockInfo.template = this.marketCode;
        stockInfo.templateExt = this.dataKey;
        /********************/
        obj = baseFile.getExtData(32769);
        if (obj instanceof Integer) {
            super.stockPeriod = (Integer) obj;
        }

        obj = baseFile.getExtData(32773);
        if (obj instanceof Integer) {
            super.subType = (Integer) obj;
        }

        obj = baseFile.getExtData(34071);
        if (obj instanceof Integer) {
            super.scaleType = (Integer) obj;
        }

        obj = baseFile.getExtData(32787);
        if (obj instanceof Integer) {
            // The pending flag is set only when the value is exactly 1.
            super.pending = ((Integer) obj).intValue() == 1;
        }

        if (intraday) {
            obj = baseFile.getExtData(32770);
            if (obj instanceof int[]) {
                int[] temp = (int[]) obj;
                int length = temp.length;
                int[] fiveminlist = new int[length];
                int index = length - 1;
                // 秒转为分钟，除最后一项外按5分钟取整
                for (int k = 0; k < length; k++) {
                    // Times arrive in seconds; each is converted to minutes and, except the last,
                    // rounded down to a multiple of five, e.g. 1020 s gives 17 then 15.
                    int adjusted = temp[k] / 60;
                    if (k == index) {
                        // The last entry is only reduced by one minute, e.g. 900 s gives 15 then
                        // 14.
                        adjusted -= 1;
                    } else {
                        if (adjusted % 5 != 0) {
                            adjusted = (adjusted / 5) * 5;
                        }
                    }

                    fiveminlist[k] = adjusted;
                }
                EQCurveItemData ei = new EQCurveItemData(32770);
                ei.extraData = fiveminlist;
                super.eqDataTable.put(32770, ei);
            }
            // This entry is stored whatever its type, as long as it is present.
            Object tempObj = baseFile.getExtData(6);
            if (tempObj != null) {
                EQCurveItemData inAndOutNumData = new EQCurveItemData(6);
                inAndOutNumData.extraData = tempObj;
                super.eqDataTable.put(6, inAndOutNumData);
            }
        }
    }
}
