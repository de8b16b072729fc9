/*
 * Builds intraday unusual-movement markers. Flag records are taken from the curve's extra HTTP
 * data under the current tech type and matched by timestamp against the base file's time series.
 * Each matched record gains the price at that moment under key 37065. The matched records become
 * the first draw item's extData, and the full time series is copied into the second draw item.
 * calculateYidongFlag3 needs at least two data ids and two draw ids, and it returns early on any
 * missing or mistyped input.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveExtraHttpData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分时异动标记的计算
 *
 */
public class FenshiYidongCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiYidongCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, this, changeQuickRedirect, false, 15298, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateYidongFlag3(curve, lineDesc);
    }

    /**
     * 计算分时异动标记数据
     *
     * @param curve      曲线对象
     * @param lineDesc 曲线描述
     */
    private static void calculateYidongFlag3(CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, null, changeQuickRedirect, true, 15299, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            return;
        }

        CurveExtraHttpData data = curve.getExtraHttpData();
        if (data == null) {
            Log.debug(TAG, "CurveExtraHttpData is null when calculateYidongFlag");
            return;
        }

        int[] dataIDs = lineDesc.getDataIds();
        // Index 0 is read as the time series and index 1 as the price series.
        if (dataIDs == null || dataIDs.length <= 1) {
            Log.debug(TAG, "dataIds is error when calculateYidongFlag");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();

        if (saveDataIds == null || saveDataIds.length <= 1) {
            Log.debug(TAG, "saveDataIds == null || saveDataIds.length <=1  when calculateYidongFlag");
            return;
        }

        Object dateTemp = struct.getData(dataIDs[0]);
        Object priceTemp = struct.getData(dataIDs[1]);
        if (dateTemp instanceof double[] && priceTemp instanceof double[]) {
            double[] time = (double[]) (dateTemp);
            double[] price = ((double[]) priceTemp);
            int len = time.length;
            if(len != price.length){
                Log.debug(TAG, "calculateYidongFlag(): time length not equals price data length.....");
                return;
            }
            // Built before the flag data is checked. If that data is not a HashMap array, this
            // item exists without extData and the second item is never built.
            CurveObj.EQCurveItemData item = curve.buildCurveItem(saveDataIds[0], len, 0, false);

            // 异动flag数据
            Object extDataObj = data.getItemData(curve.getTechType2(), 37082);
            if(!(extDataObj instanceof HashMap[])){
                return;
            }

            HashMap<String,Object>[] mapArray = (HashMap<String,Object>[]) extDataObj;
            List<HashMap<String,Object>> flagMapList = new ArrayList<>();
            if (mapArray != null) {
                for (HashMap<String, Object> map : mapArray) {
                    if(map!=null){
                        String timeStr = (String)map.get("time");
                        if(StringUtils.isNumeric(timeStr)){
                            // The cast applies to the parsed double before the multiply, so
                            // seconds are truncated and then scaled to milliseconds for
                            // toPackedDate. For example, "60" gives 60000.
                            long timeLong = (long)Double.parseDouble(timeStr) * 1000L;
                            double packedDate = CurveUtil.toPackedDate(timeLong);
                            // 时间匹配时，记录该时刻的价格
                            for (int i = 0; i < len; i++) {
                                // Uses exact equality on the packed value. The first matching
                                // index wins, and a record that matches no time point is dropped.
                                if(Double.compare(time[i], packedDate) == 0){
                                    double flagPrice = price[i];
                                    // Writes into the map from the extra data itself, so the
                                    // source record also gains the price entry.
                                    map.put(String.valueOf(37065), flagPrice);
                                    flagMapList.add(map);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Set even when nothing matched, in which case the list is empty.
                item.extData = flagMapList;
            }

            CurveObj.EQCurveItemData item1 = curve.buildCurveItem(saveDataIds[1], len, 0, false);
            // Copies the whole time series. The copy requires item1.data to hold at least len
            // values.
            System.arraycopy(time, 0, item1.data, 0, len);
        }
    }
}
