/*
 * Builds one curve-line description from text settings. Each setter takes one string value, and
 * usually a separator, and returns without change on null or empty input. Otherwise it parses the
 * value as a decimal int, a hex int, a float, a color name or a separated list, and writes the
 * result into the single EQCurveLineDesc the parser owns. getLineDesc hands out that same live
 * instance, and copy/copyLineDesc make a detached one through a Gson round trip. paramType packs a
 * type code in its low four bits and flag bits above them, which the boolean query methods test.
 */
package com.evtanix.ifind.market.detail.curve;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.ifind.tool.log.Log;

import java.io.Serializable;

public class CurveLineParser {
    /**
     * Created once per parser, mutated by every setter and returned by getLineDesc without
     * copying. Fields no setter touched keep Java defaults (0, null, false), so setters may be
     * called in any order and any subset.
     */
    private EQCurveLineDesc desc = new EQCurveLineDesc();

    public static class EQCurveLineDesc implements Serializable {
        private static final long serialVersionUID = 1L;
        public static final int CURVE_PARAM_BEGIN = 0; /* 开始标注 */
        public static final int CURVE_PARAM_END = 0x8FFFF; /* 参数项最高掩码 */

        public static final int CURVE_PARAM_USE_MASK = 0x0FFFFFF0;
        /* 曲线类型: 包含位宽和位移 */
        public static final int CURVE_PARAM_TYPE_MASK = 0x0F; /* 曲线类型掩码 */

        /**
         * Type codes are compared for equality against paramType & 0x0F, never with is(). For
         * example, paramType 0x13 masks to 0x03, which is SCALE100. They are plain numbers rather
         * than single bits: SCALE100 (0x03) contains the SCALE bit (0x02), so a bit test would
         * misreport it.
         */
        public static final int CURVE_PARAM_VALUE = 0x00; /* 值类型 */
        public static final int CURVE_PARAM_PRICE = 0x01; /* 价格类型 */
        public static final int CURVE_PARAM_SCALE = 0x02; /* 比例类型 */
        public static final int CURVE_PARAM_VOL = 0x04; /* 量类型*/
        public static final int CURVE_PARAM_SCALE100 = 0x03; /* 百分数类型 */
        public static final int CURVE_PARAM_TIME = 0x05; /* 分时类型 */

        /**
         * Each flag from here on is a single bit above the type nibble. It counts as on when is()
         * finds its bit set in paramType.
         */
        public static final int CURVE_PARAM_SHOWTEXT = 0x00000020;/* 是否要显示文本 */
        public static final int CURVE_PARAM_NOTSHOWGRAPH = 0x00000040;/* 是否显示图形，用于直接利用其数值数组，而不真实显示图形的情形 */
        public static final int CURVE_PARAM_CALCULATE_MAXMIN = 0x00000010; /* 计算最大最小值，用于指标标注 */

        public static final int CURVE_PARAM_MINORMAX = 0x00800000;          /* 总是计算最大,不用计算最小,即总是让最小值为0 */
        public static final int CURVE_PARAM_MAXMIN_SINGLE = 0x00400000;     /* 每个指标单独计算最大值或最小值,不与其他的曲线(指标)混杂 */

        public static final int CURVE_PARAM_CURSORDEPEND = 0x00020000;/* 依赖十字光标(用于画数值面板) */
        public static final int CURVE_PARAM_USESERVER_DECIMAL = 0x00000080;/* 使用底层返回的小数 */
        public static final int CURVE_PARAM_USEFIXED_COLOR = 0x00000200;/* 使用这个标记来区别下当数据比开盘价和昨日高低时要返回不同颜色 */
        public static final int CURVE_PARAM_REFERENCE_CALUM = 0x00000800; /* 计算最大最小值要参照均线值 */
        public static final int CURVE_PARAM_USERISEDOWN_COLOR = 0x00000100;/* 通知引擎当前数值大于前一个值时显示红色，否则显示黑色 */
        public static final int CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE = 0x20000000;/* 没有数值的时候显示参数 */

        public static final int CURVE_PARAM_SCALEDEPEND = 0x00001000;/* 周期数依赖,决定是否能切换周期 */
        public static final int CURVE_PARAM_FLOATERDEPEND_X = 0x00002000;/* 浮动窗口依赖X轴 */
        public static final int CURVE_PARAM_FLOATERDEPEND_Y = 0x00100000;/* 浮动窗口依赖Y轴 */
        public static final int CURVE_PARAM_USEEXTDATA = 0x00008000;/* 使用引擎之外的数据 */
        public static final int CURVE_PARAM_USELASTEST = 0x00004000;/* 使用引擎之外的最新数据 */
        public static final int CURVE_PARAM_NOTCOVER_MAXMIN = 0x00080000;/* 不覆盖当前的最大最小值 */
        public static final int CURVE_PARAM_ZERO_IS_DOTTED = 0x40000000;/* 透明度为0即是虚线 */
        public static final int CURVE_PARAM_ZEROAXIS = 0x01000000;/* 0轴 */
        public static final int CURVE_PARAM_RELAYZEROAXIS = 0x02000000;/* 依赖0轴，画调色板和数值面板会用到 */
        public static final int CURVE_PARAM_HASSUBSCALE = 0x010000;/* 是否使用子刻度 */
        public static final int CURVE_PARAM_SHOWTEXT_HORI = 0x00200000;/* 画调色板和数值面板会用到 */
        public static final int CURVE_PARAM_HIDDEN_TARGETNAME = 0x00040000; /* 是否隐藏曲线目标名 */
        public static final int CURVE_PARAM_SHOWTEXT_VER = 0x10000000; /* 在横竖表显示 */
        public static final int CURVE_PARAM_LABELONLY = 0x08000000;/* 标注专用。功能：曲线不显示，只显示曲线的标注。 */
        public static final int CURVE_PARAM_NOTCALCULATE_VALUE = 0x0400;/* 不计算数值 */

        public static final int CURVE_PARAM_DRAWPOINT = 0x04000000; /* 是否画成点(主力资金流向左线) */
        private String exOption;                    // 当有颜色配置也有背景画线，背景配色时可以用到
        public String syncParamName[]; // 同步参数名字数组
        private int classId;
        private int paramType; //类型：低4位是类型位（如 VALUE、PRICE ...）；其上是使用位（如 负数是否显示绿色,'是否显示曲线目标名等...');
        private float lineWidth;//线宽
        private int lineType;
        private int level;

        private int[] calculateDataIds; //此曲线计算依赖的缓冲数据
        private int colors[]; //曲线颜色，个数不一定等于 dataIds 个数
        private int dataIds[]; //线型对应的数据id,在获得当前切片的数据时使用,个数不一定等于 colors 个数
        /**
         * Filled only by setColors, from a bracketed suffix such as "B[C]". If several entries
         * carry brackets, the last one processed wins.
         */
        private int substituteColor; //替代色
        private String paramName; // 参数名
        private String unit; //曲线目标单位

        private float paramDiv; //曲线目标除数据(除这个数据后得到小数，然后根据底层的小数点控制显示)
        private int paramDec; //曲线目标小数

        private String endName;
        private int distance; //线段间距
        private boolean isMultiParam;
        private int[] techParam; //指标参数
        private int targetTextColor;
        private int techType; // 类型 DIFF、EXT_K 没有 K（99）

        private int[] drawDataIds;
        private String drawActionType;
        /**
         * True only after setMaxMinEqu receives a value that parses to 1.
         */
        private boolean isMaxMinEqu = false;

        /**
         * Serializes src to JSON and parses it back, so the result has its own arrays and strings;
         * Gson skips the static constants. Returns null when src is null, or when parsing throws
         * JsonSyntaxException after the stack trace is printed.
         */
        public static EQCurveLineDesc copy(EQCurveLineDesc src){
            if(src != null) {
                Gson gson = new Gson();
                EQCurveLineDesc ret = null;
                try {
                    String string = gson.toJson(src);
                    ret = gson.fromJson(string, EQCurveLineDesc.class);
                    return ret;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * True only when every bit of type is set in paramType, so for the single-bit flags it is
         * a plain bit test. For example, paramType 0x00800020 & 0x20 == 0x20 makes showIndicator
         * true. Passing 0 would always give true.
         */
        private boolean is(int type){
            return  (this.paramType & type) == type;
        }

        public int[] getCalculateDataIds() {
            return calculateDataIds;
        }

        public int getClassId() {
            return classId;
        }

        /**
         * Returns Integer.MIN_VALUE as a sentinel for a null array or an out-of-range index. A
         * valid color can be any int, so the sentinel is a value unlikely to be a real color;
         * getDataId uses 0 for the same cases.
         */
        public int getColor(int index) {
            if (this.colors != null && index >= 0 && index < this.colors.length) {
                return this.colors[index];
            }
            return Integer.MIN_VALUE;
        }

        public int[] getColors() {
            return colors;
        }

        public String getDrawActionType() {
            return drawActionType;
        }

        public int[] getDrawDataIds() {
            return drawDataIds;
        }

        public int getDataId(int index) {
            if (this.dataIds != null && index >= 0 && index < this.dataIds.length) {
                return this.dataIds[index];
            }
            return 0;
        }

        public int[] getDataIds() {
            return dataIds;
        }

        /**
         * Falls back to paramName when no end name was set. setEndName refuses blank values, so
         * endName is either null or non-blank.
         */
        public String getEndName() {
            return this.endName == null ? paramName : endName;
        }

        public boolean hasSubScale() {
            return is(CURVE_PARAM_HASSUBSCALE);
        }

        public boolean isCursorDepend() {
            return is(CURVE_PARAM_CURSORDEPEND);
        }

        public boolean hiddenTargetName() {
            return is(CURVE_PARAM_HIDDEN_TARGETNAME);
        }

        public boolean isDrawPoint() {
            return is(CURVE_PARAM_DRAWPOINT);
        }

        public boolean isFloaterDependX() {
            return is(CURVE_PARAM_FLOATERDEPEND_X);
        }

        public boolean isFloaterDependY() {
            return is(CURVE_PARAM_FLOATERDEPEND_Y);
        }

        public boolean isLabelOnly() {
            return is(CURVE_PARAM_LABELONLY);
        }

        /**
         * Uses masked equality: paramType 0x23 masks to 0x03 and returns true, while 0x22 masks to
         * SCALE and returns false here but true from isScaleType.
         */
        public boolean isPercentType() {
            return (this.paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_SCALE100;
        }

        public boolean isRelayZeroAxis() {
            return is(CURVE_PARAM_RELAYZEROAXIS);
        }

        public boolean isScaleDepend() {
            return is(CURVE_PARAM_SCALEDEPEND);
        }

        public boolean isScaleType() {
            return (this.paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_SCALE;
        }

        public boolean isShowHoriIndicator() {
            return is(CURVE_PARAM_SHOWTEXT_HORI);
        }

        public boolean isShowInVerticalTable() {
            return is(CURVE_PARAM_SHOWTEXT_VER);
        }

        public boolean isShowTextWhenNoValue() {
            return is(CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE);
        }

        public boolean isTimeType() {
            return (this.paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_TIME;
        }

        public boolean isZeroAxis() {
            return is(CURVE_PARAM_ZEROAXIS);
        }

        public boolean isZeroLineDotted() {
            return is(CURVE_PARAM_ZERO_IS_DOTTED);
        }

        /**
         * Tests the MINORMAX bit, whose meaning is to always compute the maximum and keep the
         * minimum at 0.
         */
        public boolean needCalculateMax() {
            return is(CURVE_PARAM_MINORMAX);
        }

        public boolean needCalculateMaxMin() {
            return is(CURVE_PARAM_CALCULATE_MAXMIN);
        }

        public boolean needCalculateMaxOrMinSingle() {
            return is(CURVE_PARAM_MAXMIN_SINGLE);
        }

        public boolean calculateMaxminWithReference() {
            return is(CURVE_PARAM_REFERENCE_CALUM);
        }

        /**
         * Inverted flag: with paramType 0, left at its default, values are calculated. Setting bit
         * 0x400 turns calculation off.
         */
        public boolean needCalculateValue() {
            return !is(CURVE_PARAM_NOTCALCULATE_VALUE);
        }

        public boolean useServerDecimal() {
            return is(CURVE_PARAM_USESERVER_DECIMAL);
        }

        public boolean useFixedColor() {
            return is(CURVE_PARAM_USEFIXED_COLOR);
        }

        public boolean useRisedownColor() {
            return is(CURVE_PARAM_USERISEDOWN_COLOR);
        }

        public boolean useLastestData() {
            return is(CURVE_PARAM_USELASTEST);
        }

        public boolean useExtData() {
            return is(CURVE_PARAM_USEEXTDATA);
        }

        public boolean needntCoverMaxmin() {
            return is(CURVE_PARAM_NOTCOVER_MAXMIN);
        }

        public boolean showIndicator() {
            return is(CURVE_PARAM_SHOWTEXT);
        }

        /**
         * Inverted like needCalculateValue: the graph is shown unless the NOTSHOWGRAPH bit 0x40 is
         * set.
         */
        public boolean showGraph() {
            return !is(CURVE_PARAM_NOTSHOWGRAPH);
        }

        public String getExOption() {
            return exOption;
        }

        public int getLevel() {
            return level;
        }

        public int getLineType() {
            return lineType;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public int getParamDec() {
            return paramDec;
        }

        public float getParamDiv() {
            return paramDiv;
        }

        public String getParamName() {
            return paramName;
        }

        public int getParamType() {
            return paramType;
        }

        public String[] getSyncParamName() {
            return syncParamName;
        }

        public int getTargetTextColor() {
            return targetTextColor;
        }

        public int[] getTechParam() {
            return techParam;
        }

        public int getTechType() {
            return techType;
        }

        /**
         * Never returns null; an unset unit becomes the empty string.
         */
        public String getUnit() {
            return unit == null ? "" : unit;
        }

        public boolean isMaxMinEqu() {
            return this.isMaxMinEqu;
        }

        public boolean isMultiParam() {
            return isMultiParam;
        }



        public void setDataIds(int[] dataIds) {
            this.dataIds = dataIds;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setDrawDataIds(int[] drawDataIds) {
            this.drawDataIds = drawDataIds;
        }

        public void setMultiParam(boolean isMultiParam) {
            this.isMultiParam = isMultiParam;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public void setTechParam(int[] techParam) {
            this.techParam = techParam;
        }

        public int getDistance() {
            return distance;
        }

        public int getSubstituteColor() {
            return substituteColor;
        }
    }

    /**
     * Static entry point for detached copies, since getLineDesc returns the parser's live object.
     */
    public static EQCurveLineDesc copyLineDesc(EQCurveLineDesc desc) {
        return EQCurveLineDesc.copy(desc);
    }

    /**
     * Exact, case-sensitive match against PERIOD0 through PERIOD5. A null argument throws
     * NullPointerException because equals is called on s.
     */
    public static boolean isPeriodParam(String s) {
        if (s.equals("PERIOD0") || s.equals("PERIOD1") || s.equals("PERIOD2")) {
            return true;
        } else if (s.equals("PERIOD3") || s.equals("PERIOD4") || s.equals("PERIOD5")) {
            return true;
        }
        return false;
    }

    // 非 null 且不全是空白字符
    private static boolean isNotBlank(String str) {
        // Trims first, so a value of only spaces counts as blank.
        return str != null && !"".equals(str.trim());
    }

    /**
     * The separator is checked with indexOf, which is literal, but split treats it as a regular
     * expression, so it should have no regex meaning. For example, "3,7,12" with "," gives
     * {3,7,12}. split drops trailing empty parts, so "3,7," gives {3,7}. A non-numeric part throws
     * NumberFormatException after the new array is already assigned, leaving it partly filled with
     * zeros.
     */
    public void setCalculateDataIds(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        if (value.indexOf(split) >= 0) {
            String array[] = value.split(split);
            int len = array == null ? 0 : array.length;

            desc.calculateDataIds = new int[len];
            for (int i = 0; i < len; i++) {
                desc.calculateDataIds[i] = Integer.parseInt(array[i]);
            }
        } else {
            desc.calculateDataIds = new int[]{Integer.parseInt(value)};
        }
    }

    /**
     * The separator is ignored; the whole value is parsed as one decimal int and a bad value
     * throws.
     */
    public void setClassId(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        desc.classId = Integer.parseInt(value);
    }

    /**
     * In a multi-entry list, an entry such as "B[C]" splits at '[': "B" becomes colors[i], and
     * "C", after its first ']' is removed, becomes substituteColor. indexOf("[") > 0 means a '['
     * at position 0 does not count as a bracket. For example, "A,B[C]" gives colors {A, B} and
     * substitute C, each mapped through CurveColorManager.getCurveColor3. A single value without
     * the separator is passed whole, brackets included.
     */
    public void setColors(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (value.indexOf(split) >= 0) {
            String array[] = value.split(split);
            int len = array == null ? 0 : array.length;

            desc.colors = new int[len];

            for (int i = 0; i < len; i++) {
                if (array[i].indexOf("[") > 0) {
                    String co[] = array[i].split("\\[");
                    desc.colors[i] = CurveColorManager.getCurveColor3(co[0]);
                    String scolor = co[1].replaceFirst("]","");
                    desc.substituteColor = CurveColorManager.getCurveColor3(scolor);
                } else {
                    desc.colors[i] = CurveColorManager.getCurveColor3(array[i]);
                }
            }
        } else {
            desc.colors = new int[]{CurveColorManager.getCurveColor3(value)};
        }
    }

    /**
     * Same list parsing as setCalculateDataIds, writing dataIds instead; "5" alone gives {5}.
     */
    public void setDataIds2(String value, String split){
        if (value == null || value.length() == 0) {
            return;
        }

        if (value.indexOf(split) >= 0) {
            String array[] = value.split(split);
            int len = array == null ? 0 : array.length;

            desc.dataIds = new int[len];
            for (int i = 0; i < len; i++) {
                desc.dataIds[i] = Integer.parseInt(array[i]);
            }
        } else {
            desc.dataIds = new int[]{Integer.parseInt(value)};
        }
    }

    /**
     * Accepts only non-empty all-digit strings and keeps the result only if it is positive. So
     * "0", "-3" and "abc" leave the previous distance unchanged. A digit string beyond int range
     * still throws from parseInt. The separator argument does not exist here.
     */
    public void setDistance2(String value) {
        if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)){
            int distance = Integer.parseInt(value);
            if(distance > 0){
                desc.distance = distance;
            }
        }
    }

    /**
     * Stored as given, with no trimming or parsing; the separator is unused.
     */
    public void setDrawActionType(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        desc.drawActionType = value;
    }

    /**
     * Same list parsing as setDataIds2, writing drawDataIds.
     */
    public void setDrawDataIds2(String value, String split){
        if (value == null || value.length() == 0) {
            return;
        }

        if (value.indexOf(split) >= 0) {
            String array[] = value.split(split);
            int len = array == null ? 0 : array.length;

            desc.drawDataIds = new int[len];
            for (int i = 0; i < len; i++) {
                desc.drawDataIds[i] = Integer.parseInt(array[i]);
            }
        } else {
            desc.drawDataIds = new int[]{Integer.parseInt(value)};
        }
    }

    /**
     * The isNotBlank check additionally rejects whitespace-only names, so getEndName keeps falling
     * back to paramName in that case.
     */
    public void setEndName(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        if (!isNotBlank(value)) {
            return;
        }

        desc.endName = value;
    }

    /**
     * Stored raw; the separator is unused.
     */
    public void setExOption(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.exOption = value;
    }

    public void setLineType(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.lineType = Integer.parseInt(value);
    }

    /**
     * Any integer other than 1 resets the flag to false, so a later call can undo an earlier "1".
     * Non-numeric text throws NumberFormatException.
     */
    public void setMaxMinEqu(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (Integer.parseInt(value) == 1) {
            desc.isMaxMinEqu = true;
        } else {
            desc.isMaxMinEqu = false;
        }
    }

    /**
     * Decimal int; the separator is ignored.
     */
    public void setParamDec(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.paramDec = Integer.parseInt(value);
    }

    /**
     * Float.parseFloat accepts forms such as "100", "1e4" or "0.01", and a bad value throws.
     */
    public void setParamDiv(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        desc.paramDiv = Float.parseFloat(value);
    }

    /**
     * Whitespace-only names are rejected, keeping paramName either null or non-blank.
     */
    public void setParamName2(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }

        if (!isNotBlank(value)) {
            return;
        }

        desc.paramName = value;

    }

    /**
     * Parsed in base 16 without a "0x" prefix. For example, "800023" gives 0x00800023: type nibble
     * 3 (SCALE100), plus SHOWTEXT (0x20) and MINORMAX (0x800000). Hex values above 7FFFFFFF, such
     * as "80000000", overflow Integer.parseInt and throw.
     */
    public void setParamType(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.paramType = Integer.parseInt(value, 16); // 16进制解析
    }

    /**
     * With no indexOf check, a value that splits into a single element is stored whole. For
     * example, "A," splits to {"A"} after trailing empties are dropped, but the stored name is
     * "A,". "A,B" gives {"A","B"}.
     */
    public void setSyncParamName(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        String array[] = value.split(split);

        if (array.length > 1) {
            desc.syncParamName = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                desc.syncParamName[i] = array[i];
            }
        } else {
            desc.syncParamName = new String[]{value};
        }
    }

    /**
     * Also skips whitespace-only values, so an earlier color is kept rather than replaced by the
     * mapping of blanks.
     */
    public void setTargetTextColor(String value, String split) {
        if (value == null || value.length() == 0 || "".equals(value.trim())) {
            return;
        }
        desc.targetTextColor = CurveColorManager.getCurveColor3(value);
    }

    /**
     * Decimal int; the separator is ignored and a bad value throws.
     */
    public void setLevel(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.level = Integer.parseInt(value);
    }

    /**
     * Float parse; the separator is ignored.
     */
    public void setLineWidth(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        desc.lineWidth = Float.parseFloat(value);
    }

    /**
     * If the separator appears, multi-param mode is switched on even when only one piece results.
     * Entries that fail to parse are stored as 0 with a debug log instead of throwing. For
     * example, "12,a,26" gives {12,0,26}. The single-value path never resets isMultiParam to
     * false.
     */
    public void setTechParam2(String value, String split) {
        if (value == null || value.length() == 0 || "".equals(value.trim())) {
            return;
        }
        if (value.indexOf(split) >= 0) {
            desc.setMultiParam(true);
            String array[] = value.split(split);
            int len = array == null ? 0 : array.length;

            desc.techParam = new int[len];
            for (int i = 0; i < len; i++) {
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(array[i]);
                } catch (NumberFormatException e) {
                    Log.d("EQCurveUnitDesc", "NumberFormatException addContentStruct");
                } catch (Exception e) {
                    Log.d("EQCurveUnitDesc", "Exception addContentStruct");
                }
                desc.techParam[i] = parseInt;
            }
        } else {
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.d("EQCurveUnitDesc", "NumberFormatException addContentStruct");
            } catch (Exception e) {
                Log.d("EQCurveUnitDesc", "Exception addContentStruct");
            }
            desc.techParam = new int[]{parseInt};
        }
    }

    /**
     * The digit-only check makes negative or non-numeric values, such as "-1" or "K", leave
     * techType unchanged rather than throw. Digit strings beyond int range still throw.
     */
    public void setTechType(String value, String spilt) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (TextUtils.isDigitsOnly(value)) {
            desc.techType = Integer.parseInt(value);
        }
    }

    /**
     * Whitespace-only units are skipped, so getUnit then still returns "" or an earlier unit.
     */
    public void setUnit(String value, String split) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (!isNotBlank(value)) {
            return;
        }
        desc.unit = value;
    }

    /**
     * Returns the live object that later setter calls keep modifying; use copyLineDesc for an
     * independent snapshot.
     */
    public EQCurveLineDesc getLineDesc() {
        return desc;
    }
}
