/*
 * Derives three per-bar series for a wave-radar chart from a status series and two price arrays
 * held by a curve object, and styles the tooltip text built from them. computeWaveData computes a
 * band count, a head-tail flag and a change ratio with a color key for each bar, and stores them
 * as EQ items 36949, 36950 and 36951. applyWaveTextStyle later reads 36950 and 36951 back to color
 * label values and add a prefix to them. The two fill helpers overwrite the last TAIL_COUNT
 * entries with placeholders.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

/**波段雷达数据处理工具类
 * */
public class BandRadarModleUtils {
    public static final String WAVE_INDEX_LABEL = "波浪指数:";
    public static final String WAVE_LENGTH_LABEL = "波长:";
    public static final String WAVE_STRENGTH_LABEL = "波动强度:";
    public static final String GREATER_THAN_PREFIX = "大于";
    public static final String PLUS_SIGN = "+";
    /**
     * Color keys stored per bar in item 36950: gray for placeholders, red for a positive change,
     * and green for zero or a negative change.
     */
    public static final String GRAY_COLOR_KEY = "kbdld_gray";
    public static final String RED_COLOR_KEY = "dkqs_red";
    public static final String GREEN_COLOR_KEY = "dkqs_green";
    public static final int TAIL_COUNT = 5;

    /**
     * Returns silently when the unit model or its curve object is absent. If both the status
     * series and slot 11 are missing it writes nothing; otherwise it replaces items 36949 to
     * 36951.
     */
    public static void computeWaveData(CurveDataManager.RequestInfo requestInfo) {
        if (requestInfo.getUnitModel() == null) {
            return;
        }
        CurveDataBase curveDataBase = requestInfo.getUnitModel().getCurveObj();
        if (curveDataBase == null) {
            return;
        }
        double[] dPrice = null;
        // Slot 7 supplies the divisor of the change ratio and slot 11 its numerator; each stays
        // null unless that slot holds a double[].
        if (curveDataBase.getBaseFile() != null && curveDataBase.getBaseFile().getData(7) instanceof double[]) {
            dPrice = (double[]) (curveDataBase.getBaseFile().getData(7));
        }
        double[] dPre = null;

        if (curveDataBase.getBaseFile() != null && curveDataBase.getBaseFile().getData(11) instanceof double[]) {
            dPre = (double[]) (curveDataBase.getBaseFile().getData(11));
        }
        double[] dStatus = null;

        CurveObj.EQCurveItemData itemData = curveDataBase.getEqCurveItemData(37167);
        if (itemData != null) {
            dStatus = itemData.getData7();
        }

        // With no status series, placeholder arrays sized to slot 11 are written: band counts and
        // change values are Integer.MAX_VALUE, flags are 0 and colors are gray.
        if (dStatus == null || dStatus.length <= 0) {
            if (dPre != null) {
                double[] bandNums = new double[dPre.length];
                double[] bandHeadTailStatus = new double[dPre.length];
                double[] curHighThanLastPer = new double[dPre.length];
                String[] curHighThanLastPerColor = new String[dPre.length];

                for (int i = 0; i < dPre.length; i++) {
                    bandNums[i] = Integer.MAX_VALUE;
                    bandHeadTailStatus[i] = 0;
                    curHighThanLastPer[i] = Integer.MAX_VALUE;
                    curHighThanLastPerColor[i] = GRAY_COLOR_KEY;
                }
                curveDataBase.putEqData(36949, new CurveObj.EQCurveItemData(36949, bandNums));
                CurveObj.EQCurveItemData curItemData = new CurveObj.EQCurveItemData(36950, curHighThanLastPer);
                curItemData.setColor(curHighThanLastPerColor);
                curveDataBase.putEqData(36950, curItemData);
                curveDataBase.putEqData(36951, new CurveObj.EQCurveItemData(36951, bandHeadTailStatus));
            }
            return;
        }
        double[] bandNums = new double[dStatus.length];
        double[] bandHeadTailStatus = new double[dStatus.length];
        double[] curHighThanLastPer = new double[dStatus.length];
        String[] curHighThanLastPerColor = new String[dStatus.length];

        int lastBandStart = -1;
        int curBandStart = 0;
        boolean hasBandStart = false;
        boolean bIsSPriceAvail = false;

        // Ratios are computed only when both price arrays exist and match the status length, which
        // keeps the indexes used below in range.
        if (dPrice != null && dPre != null && dPre.length == dStatus.length && dPrice.length == dStatus.length) {
            bIsSPriceAvail = true;
        }
        for (int index = 0; index < dStatus.length; index++) {

            bandHeadTailStatus[index] = 0;
            // Status 20 or 21 closes a band. bandNums gets the distance from the last start, and
            // curBandStart moves here so the next gap is counted from this bar. For status
            // [0,22,0,0,20], bandNums[4] = 4 - 1 = 3. lastBandStart is recorded only when no 22
            // band is open.
            if (dStatus[index] == 20 || dStatus[index] == 21) {
                if (!hasBandStart) {
                    lastBandStart = index;
                }
                if (bIsSPriceAvail && (curBandStart + 1) < dPrice.length && hasBandStart) {
                    // Ratio against the bar after the band start: dPre 11 over dPrice 10 gives 0.1
                    // and the red key; 0 or less gets green.
                    curHighThanLastPer[index] = (dPre[index]) / (dPrice[curBandStart + 1]) - 1;
                    curHighThanLastPerColor[index] = (curHighThanLastPer[index] > 0) ? RED_COLOR_KEY : GREEN_COLOR_KEY;
                } else {
                    curHighThanLastPer[index] = Integer.MAX_VALUE;
                    curHighThanLastPerColor[index] = GRAY_COLOR_KEY;
                }
                bandNums[index] = index - curBandStart;
                curBandStart = index;
                hasBandStart = false;
                continue;
            }
            //不是整理时 波段的次数。记录上次整理的开始位置，波段次数为当前整理位置到上次整理起始位置的长度。
            if (dStatus[index] == 22) {
                // Status 22 opens a band here. This bar gets bandNums 0 just below, and each later
                // bar counts up from it until a 20 or 21 arrives.
                curBandStart = index;
                hasBandStart = true;
            }

            if (hasBandStart) {
                bandNums[index] = index - curBandStart;
                if (bIsSPriceAvail && (curBandStart + 1) < dPrice.length) {
                    curHighThanLastPer[index] = (dPre[index]) / (dPrice[curBandStart + 1]) - 1;
                    curHighThanLastPerColor[index] = (curHighThanLastPer[index] > 0) ? RED_COLOR_KEY : GREEN_COLOR_KEY;
                } else {
                    curHighThanLastPer[index] = Integer.MAX_VALUE;
                    curHighThanLastPerColor[index] = GRAY_COLOR_KEY;
                }

            } else {
                // A bar that is neither 20/21 nor inside an open band gets placeholders and the
                // gray key.
                bandNums[index] = Integer.MAX_VALUE;
                curHighThanLastPer[index] = Integer.MAX_VALUE;
                curHighThanLastPerColor[index] = GRAY_COLOR_KEY;
            }
        }

        // When lastBandStart ends above 0, every bar from 0 to it is rewritten with bandNums equal
        // to its own index and head-tail flag 1. For example, a first 20 at index 3 with no
        // earlier 22 gives bandNums [0,1,2,3] and flags of 1 on those bars.
        if (lastBandStart > 0) {
            for (int index = 0; index <= lastBandStart; index++) {
                bandNums[index] = index;
                bandHeadTailStatus[index] = 1;
            }
        }

        // Unless user flag 29 is set, the last five bars of all four arrays become placeholders;
        // this includes the head-tail flag, which becomes Integer.MAX_VALUE there.
        if (!HexinUtils.isUserInfoFlagAt(29)) {
            fillTailDefaults(bandNums);
            fillTailDefaults(bandHeadTailStatus);
            fillTailDefaults(curHighThanLastPer);
            fillTailColorKeys(curHighThanLastPerColor);
        }

        // Colors are attached only to item 36950; the other two items carry numbers alone.
        curveDataBase.putEqData(36949, new CurveObj.EQCurveItemData(36949, bandNums));
        CurveObj.EQCurveItemData itemDataCurLast = new CurveObj.EQCurveItemData(36950, curHighThanLastPer);
        itemDataCurLast.setColor(curHighThanLastPerColor);
        curveDataBase.putEqData(36950, itemDataCurLast);

        curveDataBase.putEqData(36951, new CurveObj.EQCurveItemData(36951, bandHeadTailStatus));
    }

    /**
     * Only curves whose getTechType2() is 7145 are changed. The value color is first reset to the
     * theme text color, and then each label case strips plus signs from the value.
     */
    public static void applyWaveTextStyle(ColorTextItem newData, CurveObj curveObj, int currentDataPos, CurveLineParser.EQCurveLineDesc lineDesc) {

        if (newData == null || TextUtils.isEmpty(newData.getValue())) {
            return;
        }

        //主图波段雷达情况下需要将+号去掉
        if (curveObj.getTechType2() == 7145) {
            int textColor = CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.dialog_standrad_text_color);
            newData.setValueColor(textColor);
            if ("波浪指数:".equals(newData.getLabel())) {
                newData.setValue(newData.getValue().replace("+", ""));

            } else if ("波长:".equals(newData.getLabel())) {
                String curInfo = newData.getValue().replace("+", "");
                // GREATER_THAN_PREFIX is added only when the 36951 flag at this position lies
                // strictly between 0 and 2, which in computeWaveData's output means flag 1; flags
                // of 0 and Integer.MAX_VALUE stay plain.
                if (curveObj.getEqCurveItemData(36951) != null) {

                    double[] statusInfo = curveObj.getEqCurveItemData(36951).getData7();
                    if (statusInfo != null && currentDataPos >= 0 && currentDataPos < statusInfo.length) {
                        if ((statusInfo[currentDataPos]) > 0 && statusInfo[currentDataPos] < 2) {
                            curInfo = GREATER_THAN_PREFIX + curInfo;
                        }
                    }
                }
                newData.setValue(curInfo);
            } else if ("波动强度:".equals(newData.getLabel())) {
                newData.setValue(newData.getValue().replace("+", ""));
                if (curveObj.getEqCurveItemData(36950) != null) {
                    double[] curHigThanLast = curveObj.getEqCurveItemData(36950).getData7();
                    // Position 0 returns here, unlike the 36951 check above, so bar 0 keeps only
                    // the theme value color set earlier.
                    if (curHigThanLast == null || currentDataPos <= 0 || currentDataPos >= curHigThanLast.length) {
                        return;
                    }
                    int valueColor = CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.dialog_standrad_text_color);
                    // A positive ratio gives red, a negative one green, and exactly 0 the theme
                    // color; the same color then goes to both label and value.
                    if ((curHigThanLast[currentDataPos]) > 0) {
                        valueColor = CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.red_E93030);
                    } else if ((curHigThanLast[currentDataPos]) < 0) {
                        valueColor = CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.green_009900);
                    }
                    newData.setValueColor(valueColor);
                    newData.setLabelColor(valueColor);
                }
            }
        }
    }

    /**
     * Only arrays longer than TAIL_COUNT change: length 8 has indexes 3 to 7 overwritten, while
     * length 5 or less is left whole.
     */
    public static void fillTailDefaults(double[] targetArray) {
        if (targetArray.length > TAIL_COUNT) {
            for (int i = targetArray.length - TAIL_COUNT; i < targetArray.length; i++) {
                targetArray[i] = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Same tail rule as fillTailDefaults, but writing the gray key.
     */
    public static void fillTailColorKeys(String[] targetArray) {
        if (targetArray.length > TAIL_COUNT) {
            for (int i = targetArray.length - TAIL_COUNT; i < targetArray.length; i++) {
                targetArray[i] = GRAY_COLOR_KEY;
            }
        }
    }
}
