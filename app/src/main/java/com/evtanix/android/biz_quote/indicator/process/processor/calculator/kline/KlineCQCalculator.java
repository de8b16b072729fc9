/*
 * Builds the ex-rights and ex-dividend data a K-line chart needs from the curve's base file.
 * calculateCQ looks at the extra data stored under the first data id. If that data is a mixed
 * StuffStructData, each draw id picks a branch: one rebuilds the time array, one packs rights and
 * dividend fields into a CQStruct, and one packs dividend and bonus fields into a CQGStruct, with
 * results stored in the curve's data table. Otherwise, only the time array is rebuilt.
 * stuffCQTimeArray maps each event time onto the chart's own time values, so the CQStruct times
 * match the bars.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffStructData;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 日k/周k/月k 除权除息的计算器
 */
public class KlineCQCalculator implements IIndicatorCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "KlineCQCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15312, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateCQ(curveObj, curveLineDesc);
    }

    /**
     * C-Q的计算器
     *
     * @param curveLineDesc 请注意这个curveLineDesc,它是当前设置的指标下的一个特定线.
     */
    private static void calculateCQ(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, null, changeQuickRedirect, true, 15313, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the checks that follow, a missing base file returns without a log.
        StuffCurveStruct curveStruct = curveObj.getBaseFile();
        if (curveStruct == null) {
            return;
        }
        final int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_cq");
            return;
        }
        final int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ma");
            return;
        }
        // Only the first data id's extra data decides between the mixed and single branches; the
        // other data ids are never read.
        Object extData = curveStruct.getExtData(dataIds[0]); //暂时都是第一个

        if (extData instanceof StuffStructData) {//混合数据
            StuffStructData sData = (StuffStructData) extData;

            // Draw ids are handled in array order, and the data table changes as each case runs,
            // so the results of earlier cases stay in place if a later case returns.
            for (int i = 0; i < saveDataIds.length; i++) {
                switch (saveDataIds[i]) {
                    case 1:
                        // The draw id itself, 1, is used here to read the base file, so this case
                        // reads the same series that the single-data branch reads.
                        double[] doubleValue = curveStruct.getData(saveDataIds[i]);
                        if (!(doubleValue instanceof double[])) {
                            break;
                        }

                        final int nCurveDataId = saveDataIds[i];
                        int nFirstIndex = curveStruct.getFirstIndex();
                        int nDataLen = doubleValue.length;

                        //生成数据块
                        curveObj.getEqDataTable().remove(nCurveDataId);
                        curveObj.stuffTimeOffset(doubleValue, curveObj.getDataArray(nCurveDataId, nDataLen, 0), 8, nFirstIndex);
                        break;
                    case 36865:
                        // Without an int array of event times, the whole CQStruct is skipped and
                        // nothing is stored for this draw id.
                        Object timeObj = sData.getData(1);//时间
                        if (!(timeObj instanceof int[])) {
                            break;
                        }
                        double[] data = curveStruct.getData(1);//时间索引
                        CurveObj.CQStruct cqstruct = new CurveObj.CQStruct();

                        int[] nTimeFirst = ((int[]) timeObj);
                        cqstruct.setTime(nTimeFirst);                          //除权或除息时间
                        // The count is first set from the raw event times, so it stays consistent
                        // with them if the mapping below produces nothing.
                        cqstruct.setCount(cqstruct.getTime().length);           //时间个数
                        if (data instanceof double[]) {//第一次有值的索引
                            ArrayList<Integer> iTimeIndex = stuffCQTimeArray(curveObj, data, nTimeFirst, 8, curveStruct.getFirstIndex());
                            // The mapped times replace the raw ones only when at least one time
                            // was mapped; a null or empty result keeps the raw times and count.
                            if (iTimeIndex != null && iTimeIndex.size() > 0) {
                                int[] listTimeResult = new int[iTimeIndex.size()];
                                for (int j = 0; j < iTimeIndex.size(); j++) {//根据第一次有值的索引赋值
                                    listTimeResult[j] = iTimeIndex.get(j);
                                }
                                cqstruct.setTime(listTimeResult);
                                cqstruct.setCount(cqstruct.getTime().length); //时间个数
                            }
                        }

                        // Each field below is set only when the stored object has the expected
                        // array type, so a missing field is left at whatever the new CQStruct
                        // holds.
                        Object objRationPrice = sData.getData(456);//配股价格
                        if (objRationPrice instanceof double[]) {
                            cqstruct.setRationPrice((double[]) objRationPrice); //配股价格
                        }

                        Object objDividendRate = sData.getData(463);//每股分红
                        if (objDividendRate instanceof double[]) {
                            cqstruct.setDividendRate((double[]) objDividendRate); //每股分红
                        }

                        Object objRationRate = sData.getData(455);//每股配股
                        if (objRationRate instanceof double[]) {
                            cqstruct.setRationRate((double[]) objRationRate); //每股配股
                        }

                        Object objPresentRate = sData.getData(454);//每股送股
                        if (objPresentRate instanceof double[]) {
                            cqstruct.setPresentRate((double[]) objPresentRate); //每股送股
                        }

                        Object objPXXCONTENT = sData.getData(471);//权息内容
                        if (objPXXCONTENT instanceof String[]) {
                            cqstruct.setPxxcontent((String[]) objPXXCONTENT); //权息内容
                        }

                        // A new item keyed by the draw id carries the struct in extData and is
                        // stored in the data table under that same key.
                        CurveObj.EQCurveItemData cqData = new CurveObj.EQCurveItemData(saveDataIds[i]);//混合数据
                        cqData.extData = cqstruct;
                        curveObj.getEqDataTable().put(saveDataIds[i], cqData);//在数据中心添加数据
                        break;
                    // Unlike the 36865 case, every field here is optional: the struct is stored
                    // even when no time array is present, leaving its time and count unset.
                    case 36866:
                        CurveObj.CQGStruct cqgstruct = new CurveObj.CQGStruct();

                        Object objcqgTime = sData.getData(801);
                        if (objcqgTime instanceof int[]) {
                            int[] cqg_fenhongTime = (int[]) objcqgTime;
                            cqgstruct.setTime(cqg_fenhongTime);                    //时间  int[]
                            cqgstruct.setCount(cqgstruct.getTime().length);           //时间个数  int
                        }

                        Object objdividend = sData.getData(802);
                        if (objdividend instanceof double[]) {
                            cqgstruct.setDividend((double[]) objdividend); //分红  double[]
                        }

                        Object objpresent = sData.getData(803);
                        if (objpresent instanceof double[]) {
                            cqgstruct.setPresent((double[]) objpresent);  //每股送股  double[]
                        }

                        CurveObj.EQCurveItemData cqgData = new CurveObj.EQCurveItemData(saveDataIds[i]);
                        cqgData.extData = cqgstruct;
                        curveObj.getEqDataTable().put(saveDataIds[i], cqgData);
                        break;
                    // Any other draw id returns from calculateCQ entirely, so the draw ids after
                    // it in the array are not processed.
                    default:
                        return;
                }
            }
        } else {
            //单一数据
            double[] data = curveStruct.getData(1);
            if (data instanceof double[]) {
                int nFirstIndex = curveStruct.getFirstIndex();
                int nDataLen = data.length;

                curveObj.getEqDataTable().remove(1);
                curveObj.stuffTimeOffset(data, curveObj.getDataArray(1, nDataLen, 0), 8, nFirstIndex);
            }
        }
    }

    /**
     * 转换权息、分红、配股到相应的日期或月份
     *
     * @param src
     * @param cqTimeSrc
     * @param level     10的次方幂，8为到天，6为到月
     * @return ArrayList
     */
    private static ArrayList<Integer> stuffCQTimeArray(CurveObj curveObj, double[] src, int[] cqTimeSrc, int level, int firstIndex) {
        // Returns one time value for each event that could be placed. It returns null when src is
        // null or cqTimeSrc is empty, and an empty list when the chart's last time has neither 6
        // nor 8 digits.
        ChangeQuickRedirect changeQuickRedirect = KlineCQCalculator.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveObj, src, cqTimeSrc, new Integer(level), new Integer(firstIndex)}, null, changeQuickRedirect, true, 15314, new Class[]{CurveObj.class, double[].class, int[].class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<Integer>) proxyResult.result;
        }
        if (src == null) {
            return null;
        }
        String vnValue;
        int index, reslut;
        double aryTime;
        ArrayList<Integer> list = null;
        Log.verbose("AM_CURVE", "KlineCQCalculator_stuffCQTimeArray==>src.length =" + src.length);
        // powerOfTen is the threshold used both for rescaling the last time and for deciding which
        // bar times are compared below; level must be a valid index into POWERS_OF_TEN.
        int powerOfTen = CurveDataBase.POWERS_OF_TEN[level];


        StringBuffer buffer = new StringBuffer();
        // src must hold at least one value: its last entry, converted by toRealTime, sets the
        // digit length used for every event.
        aryTime = curveObj.toRealTime(src[src.length - 1]);

        // A time above the threshold is divided by 10000 and offset by 19900000; for example,
        // 1000000000 becomes 100000 + 19900000 = 20000000, which has eight digits.
        if (aryTime > powerOfTen) {
            aryTime = aryTime / 10000 + 19900000;
        }
        buffer.append((int) aryTime);
        vnValue = buffer.toString();
        // ibufferLen is the digit count of that last time, and it selects the branch below; any
        // count other than 6 or 8 adds nothing to the list.
        int ibufferLen = vnValue.length();
        buffer.setLength(0);

        int cqIBufferLen;
        for (int i = 0; i < cqTimeSrc.length; i++) {
            double dValue;
            cqIBufferLen = cqTimeSrc[i];
            // With six-digit chart times, each event time is cut to its last six digits, so
            // 20240315 becomes 240315 before it is compared.
            if (ibufferLen == 6) {
                buffer.append(cqIBufferLen);
                buffer.delete(0, buffer.length() - 6);
                cqIBufferLen = Integer.parseInt(buffer.toString());
                buffer.setLength(0);
            }
            if (list == null) {
                list = new ArrayList<Integer>();
            }
            if (ibufferLen == 6) {//周期为周或者月
                for (int j = firstIndex; j < src.length; j++) {
                    dValue = curveObj.toRealTime(src[j]);
                    long inttmp;
                    // Only bar times above the threshold are compared; the others are passed over.
                    if (dValue > powerOfTen) {
                        buffer.setLength(0);
                        inttmp = (long) dValue;
                        buffer.append(inttmp);
                        vnValue = buffer.substring(2, 6);
                        index = Integer.parseInt(buffer.substring(0, 2));
                        // The first two digits minus 10 are joined as text with the next four
                        // digits. For example, digits 3403159300 give 24 and 0315, so reslut is
                        // 240315 and matches the trimmed event above.
                        reslut = Integer.parseInt((index - 10 + vnValue).toString());
                        if (reslut == cqIBufferLen) {
                            buffer.setLength(0);
                            buffer.append(inttmp);
                            // On a match, the bar time's last level digits are kept: 3403159300
                            // with level 8 keeps 03159300, parsed as 3159300. Only the first
                            // matching bar from firstIndex onward is used, and an event with no
                            // match adds nothing.
                            buffer.delete(0, buffer.length() - level);
                            double parsedTime = Double.parseDouble(buffer.toString());
                            buffer.setLength(0);
                            list.add((int) parsedTime);
                            break;
                        }
                    }
                }
            } else if (ibufferLen == 8) {//天
                list.add(cqIBufferLen);
            }
        }
        return list;
    }
}
