/*
 * Builds one curve-line descriptor field by field from text settings and answers questions about
 * how that line is drawn and computed. The caller creates a CurveLineParser, feeds it strings
 * through the parseX methods, and then reads the result with getCurveLineDesc. Each parseX method
 * writes one field of the shared EQCurveLineDesc and skips null or empty input, so a field that is
 * not fed keeps its default. Most behaviour flags come from one integer, paramType. The predicate
 * methods test that integer against the bit constants, or test its low four bits against a
 * value-type code.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.util.Log;

import java.io.Serializable;

/**
 * Owns a single descriptor for its whole life. Every parse call and setter writes into that same
 * object, so calls can come in any order. A later call for the same field overwrites the earlier
 * value.
 */
public class CurveLineParser {
    private static final String TAG = "CurveLineParser";
    /**
     * Created in the constructor and never replaced, so it is never null while the parser exists.
     */
    private EQCurveLineDesc curveLineDesc = null;

    /**
     * A plain data holder filled only by the enclosing parser, which writes its private fields
     * directly. It can also be copied deeply through copy, or shallowly through copy2.
     */
    public static class EQCurveLineDesc implements Serializable, Cloneable {
        private static final long serialVersionUID = 1L;
        private float lineWidth;//线宽
        private boolean isMultiParam;//tech type为多个streamId
        /**
         * Only parseMaxMinEqu sets this. An input of 1 gives true, and any other integer gives
         * false.
         */
        private boolean isMaxMinEqu = false;//Int = 0, max-min时为0退化为线性,
        private String paramName;//指标 id 即指标显示的名称 ma10/MA5
        private int[] techParam;// tech_id 第一个为 k线周期
        private int drawDataIds[];
        /**
         * Stays 0 unless parseTechType gets a string made only of digits. The isAdditional
         * predicates compare this value with fixed codes.
         */
        private int techType = 0;
        private int level;
        private String[] colors;
        private int[] dataIds;
        private String unit;
        private int lineType;//曲线样式
        private int paramDec;// 小数点显示位数
        private String exOption;
        private String drawActionType;
        private float paramDiv;
        /**
         * A bit set parsed from hexadecimal text. Its low four bits hold the value type, and its
         * upper bits hold the CURVE_PARAM flags read through is().
         */
        private int paramType;//引用类型
        private int classId;//是否实时跟新
        private int[] calculateDataIds;
        private String endName;
        /**
         * Filled by parseColors from the bracketed part of a colour entry. When several entries
         * carry brackets, the last one wins.
         */
        private String substituteColor;//价格取值时默认在指标下方显示，根据此值继续判断是否应该替换指标名称
        /**
         * The default of -1 stays unless setFilterType is called. No parse method reads this
         * field.
         */
        private int filterType = -1;//曲线算法过滤类型，-1不进行线性过滤，0:fp2d,1:fp3d,2:fpcubic
        /**
         * Starts fully opaque at 255. setAlpha stores any int without clamping it.
         */
        private int alpha = 255;// 线条透明度
        private String targetTextColor;
        /**
         * Public, so code can change it without going through the parser. parseSyncParamName fills
         * it.
         */
        public String[] syncParamName;

        /**
         * Makes a deep copy by serialising the object to JSON with Gson and reading it back. The
         * arrays in the copy are therefore new and not shared with the source. Returns null for
         * null input, and also when parsing the JSON fails, which is only logged.
         */
        public static EQCurveLineDesc copy(final EQCurveLineDesc src) {
            if (null == src) {
                return null;
            }
            EQCurveLineDesc eqCurveLineDesc = null;
            final Gson gson = new Gson();
            try {
                // Gson writes the non-static fields, so serialVersionUID and the constants are
                // left out. Every field set on src is carried into the copy.
                eqCurveLineDesc = gson.fromJson(gson.toJson(src), EQCurveLineDesc.class);
            } catch (JsonSyntaxException e) {
                Log.verbose("CurveLineParser", "EQCurveLineDesc Object Serialization Failure");
            }
            return eqCurveLineDesc;
        }

        public boolean isAdditionLine() {
            // True when techType is 8037, 8046, 8302 or 8303, which are the codes accepted by the
            // three isAdditional methods.
            return isAdditionalFenshiZDF() || isAdditionalKlineDotZDF() || isAdditionalKlineZDF() ? true : false;
        }

        // 分时附加ZDF指标：8037、8046
        public boolean isAdditionalFenshiZDF() {
            return techType == 8037 || techType == 8046;
        }

        public boolean isNormalAdditionalFenshiZDF() {
            return techType == 8046;
        }

        public boolean isAdditionalKlineDotZDF() {
            return techType == 8302;
        }

        public boolean isAdditionalKlineZDF() {
            return techType == 8303;
        }

        public void setMultiParam(boolean isMultiParam) {
            this.isMultiParam = isMultiParam;
        }

        public int getLevel() {
            return level;
        }

        public boolean isMultiParam() {
            return isMultiParam;
        }

        public int getAlpha() {
            return alpha;
        }

        public String getUnit() {
            // Returns an empty string instead of null, so callers can append the result directly.
            return this.unit == null ? "" : this.unit;
        }

        public static final int CURVE_PARAM_PRICE = 0x1;// 价格型指标

        public static final int CURVE_PARAM_SCALE = 0x2;// 比率型（之前value型）

        public static final int CURVE_PARAM_SCALE100 = 0x3;// 比率型（放大100倍） 不携带百分号

        public static final int CURVE_PARAM_VOL = 0x4;// 数值型 四舍五入，以万为单位

        public static final int CURVE_PARAM_TIME = 0x5;// 时间型 时分秒

        /**
         * paramType & 0xF picks out the value type. For example, 0x23 & 0xF = 3, which is
         * CURVE_PARAM_SCALE100, so isPercentType is true.
         */
        public static final int CURVE_PARAM_TYPE_MASK = 0xF;// 参数掩码

        /**
         * Both of these are 0. is(0) would always return true, so a value-type test for 0 must
         * compare (paramType & CURVE_PARAM_TYPE_MASK) with 0 rather than call is().
         */
        public static final int CURVE_PARAM_BEGIN = 0;// 曲线的参数类型，起始标记，不使用
        public static final int CURVE_PARAM_VALUE = 0;// 数值型
        public static final int CURVE_PARAM_CALCULATE_MAXMIN = 16;// 是否需要计算最大最小值
        public static final int CURVE_PARAM_NOTSHOWGRAPH = 64;// 不显示曲线图形
        public static final int CURVE_PARAM_USE_EXT_COLOR = 8;// 是否用外部色, 是为1,非为0
        public static final int CURVE_PARAM_USESERVER_DECIMAL = 128;// 参数显示是否小数位使用服务器传过来的
        public static final int CURVE_PARAM_SHOWTEXT = 0x20;// 是否显示指标名称
        public static final int CURVE_PARAM_RELAYZEROAXIS = 0x2000000;// 是否关联0轴
        public static final int CURVE_PARAM_ZEROAXIS = 0x1000000;// 是否存在0轴
        public static final int CURVE_PARAM_ZERO_IS_DOTTED = 0x40000000;// 0轴是否用点线表示
        public static final int CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE = 0x20000000;
        public static final int CURVE_PARAM_SHOWTEXT_HORI = 0x200000;// 是否显示指标名称(与竖排互斥)
        public static final int CURVE_PARAM_SHOWTEXT_VER = 0x10000000;
        public static final int CURVE_PARAM_MINORMAX = 0x800000;// 计算最大值还是最小值
        public static final int CURVE_PARAM_MAXMIN_SINGLE = 0x400000;// 是否计算单一最大或者最小.考虑竖排表格前提下还需要单个计算浮标依赖后的最大最小值，
        public static final int CURVE_PARAM_NOTCOVER_MAXMIN = 0x080000;//不计算最大最小值
        public static final int CURVE_PARAM_HIDDEN_TARGETNAME = 0x40000;//隐藏指标名称
        public static final int CURVE_PARAM_CURSORDEPEND = 0x20000;// 是否跟十字线相关
        public static final int CURVE_PARAM_HASSUBSCALE = 0x10000;// 有没有子坐标刻度信息
        public static final int CURVE_PARAM_USEEXTDATA = 0x8000;// 当前数据用前一个数
        public static final int CURVE_PARAM_USELASTEST = 0x4000;// 当前数据用最新一个数
        public static final int CURVE_PARAM_FLOATERDEPEND_X = 0x2000;//曲线定位跟浮标有关，X方向
        public static final int CURVE_PARAM_FLOATERDEPEND_Y = 0x100000;//曲线定位跟浮标有关，Y方向
        public static final int CURVE_PARAM_NOTCALCULATE_VALUE = 0x0400;//是否需要计算数值
        public static final int CURVE_PARAM_REFERENCE_CALUM = 0x0800;//曲线是否存在引用
        public static final int CURVE_PARAM_SCALEDEPEND = 0x1000;// 曲线定位跟刻度有关
        public static final int CURVE_PARAM_USERISEDOWN_COLOR = 0x0100;// 是否用涨跌色
        public static final int CURVE_PARAM_USEFIXED_COLOR = 0x0200;// 是否用专用色
        public static final int CURVE_PARAM_DRAWPOINT = 0x4000000;// 是否画点
        public static final int CURVE_PARAM_LABELONLY = 0x8000000;// 是否仅仅画名称，如K线指标中的C,集合竞价中成交价
        /**
         * Marks the end of a range only. None of the predicates test it.
         */
        public static final int CURVE_PARAM_END = 0x8ffff;// 模型参数范围，结束标记，不使用
        /**
         * Covers bits 4 to 27, the part of paramType outside the four type bits and below the top
         * nibble.
         */
        public static final int CURVE_PARAM_USE_MASK = 0x0FFFFFF0;// 参数掩码

        public boolean isShowHoriIndicator() {
            return is(CURVE_PARAM_SHOWTEXT_HORI);
        }

        // true 在竖排表中竖着显示指标名称
        public boolean isShowInVerticalTable() {
            return is(CURVE_PARAM_SHOWTEXT_VER);
        }

        // 判断没有取到指标值时是否仍需显示指标
        public boolean isShowTextWhenNoValue() {
            return is(CURVE_PARAM_SHOW_PARAM_WHEN_NOVALUE);
        }

        // 并且自定义0轴是存在那一条0时是否用点线 默认false
        public boolean isZeroLineDotted() {
            return is(CURVE_PARAM_ZERO_IS_DOTTED);
        }

        // 自定义x/y轴存在0轴标志 默认false
        public boolean isZeroAxis() {
            return is(CURVE_PARAM_ZEROAXIS);
        }

        // 有0轴的情况下 需要跟自定义的0轴相关连     默认false
        public boolean isRelayZeroAxis() {
            return is(CURVE_PARAM_RELAYZEROAXIS);
        }

        /**
         * True only when every bit of type is set in paramType. For example, with paramType
         * 0x1000020, testing 0x20 gives true and testing 0x40 gives false. For a multi-bit mask,
         * every bit must be present.
         */
        private boolean is(int type) {
            return (paramType & type) == type;
        }

        public String[] getSyncParamName() {
            return syncParamName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public void setDataIds(int[] dataIds) {
            this.dataIds = dataIds;
        }

        public boolean isScaleType() {
            // Masks first so that flag bits don't break the comparison. For example, 0x1000022 &
            // 0xF = 2, so the result is true even though the zero-axis flag is also set.
            return (paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_SCALE;
        }

        // true代表比率型（放大100倍）
        public boolean isPercentType() {
            return (paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_SCALE100;
        }

        // true代表时间周期
        public boolean isTimeType() {
            return (paramType & CURVE_PARAM_TYPE_MASK) == CURVE_PARAM_TIME;
        }

        // true 表示打点, false 不打点
        public boolean isDrawPoint() {
            return is(CURVE_PARAM_DRAWPOINT);
        }

        // true 仅仅画Label, false 不仅仅画Label
        public boolean isLabelOnly() {
            return is(CURVE_PARAM_LABELONLY);
        }

        // true 用最新数据，false 用非最新数据
        public boolean useLastestData() {
            return is(CURVE_PARAM_USELASTEST);
        }

        // true 用扩展数据(前一个有效数据)，false 不用扩展数据
        public boolean useExtData() {
            return is(CURVE_PARAM_USEEXTDATA);
        }

        // true 有子坐标刻度信息，false 没有子坐标刻度信息
        public boolean hasSubScale() {
            return is(CURVE_PARAM_HASSUBSCALE);
        }

        // true 与十字线相关
        public boolean isCursorDepend() {
            return is(CURVE_PARAM_CURSORDEPEND);
        }

        // true 显示曲线，false 不显示曲线
        public boolean showGraph() {
            // The bit is inverted because the flag means "do not show". A paramType of 0 therefore
            // draws the graph.
            return !is(CURVE_PARAM_NOTSHOWGRAPH);
        }

        // true 显示浮标信息，false 不显示浮标信息
        public boolean showIndicator() {
            return is(CURVE_PARAM_SHOWTEXT);
        }

        // true 跟外部色，false 不跟外部色
        public boolean useExtDataColor() {
            return is(CURVE_PARAM_USE_EXT_COLOR);
        }

        // true 使用涨跌色
        public boolean useRisedownColor() {
            return is(CURVE_PARAM_USERISEDOWN_COLOR);
        }

        // true 使用专用色
        public boolean useFixedColor() {
            return is(CURVE_PARAM_USEFIXED_COLOR);
        }

        // 需要计算最大最小值，true 计算，false 不计算
        public boolean needCalculateMaxMin() {
            return is(CURVE_PARAM_CALCULATE_MAXMIN);
        }

        public boolean needCalculateValue() {
            // Also inverted, so values are calculated unless the 0x0400 bit is set.
            return !is(CURVE_PARAM_NOTCALCULATE_VALUE);
        }

        // true 曲线定位与浮标有关   false 无关
        public boolean isFloaterDependX() {
            return is(CURVE_PARAM_FLOATERDEPEND_X);
        }

        public boolean isFloaterDependY() {
            return is(CURVE_PARAM_FLOATERDEPEND_Y);
        }


        // 取数值时是否考虑准确位数
        public boolean useServerDecimal() {
            return is(CURVE_PARAM_USESERVER_DECIMAL);
        }

        // 是否隐藏指标名称
        public boolean hiddenTargetName() {
            return is(CURVE_PARAM_HIDDEN_TARGETNAME);
        }

        // 指标最大最小值 是否需要分别计算 最大值或者最小值
        public boolean needCalculateMaxOrMinSingle() {
            return is(CURVE_PARAM_MAXMIN_SINGLE);
        }


        // 指标最大最小值 是比较min还是max，true 计算最大值
        public boolean needCalculateMax() {
            return is(CURVE_PARAM_MINORMAX);
        }

        // 曲线定位跟刻度有关
        public boolean isScaleDepend() {
            return is(CURVE_PARAM_SCALEDEPEND);
        }

        // 小数点显示位数
        public int getParamDec() {
            return paramDec;
        }

        public float getParamDiv() {
            return paramDiv;
        }

        public boolean isMaxMinEqu() {
            return isMaxMinEqu;
        }

        public int[] getDataIds() {
            return dataIds;
        }

        public void setDrawDataIds(int[] drawDataIds) {
            this.drawDataIds = drawDataIds;
        }

        public int[] getDrawDataIds() {
            return drawDataIds;
        }

        public int[] getCalculateDataIds() {
            return calculateDataIds;
        }

        public void setTechParam(int[] techParam) {
            this.techParam = techParam;
        }

        // 是否需要将中间的参数值显示名字替换为该颜色
        public String getSubstituteColor() {
            return substituteColor;
        }

        // 运算数据是否需要上一级依赖的线的运算值  true  需要依赖，false 不需要
        public boolean calculateMaxminWithReference() {
            // 2048 is 0x0800, the same bit as CURVE_PARAM_REFERENCE_CALUM.
            return is(2048);
        }

        @NonNull
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies field by field, so the arrays of the clone are the same array
            // objects as in this descriptor.
            return super.clone();
        }

        /**
         * A shallow copy, unlike the Gson-based copy. Writing into an array of the result also
         * changes the source. Returns null only if cloning throws.
         */
        public EQCurveLineDesc copy2() {
            try {
                EQCurveLineDesc dest = (EQCurveLineDesc) clone();
                return dest;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getParamName() {
            return paramName;
        }

        public String getEndName() {
            // Falls back to paramName when no end name was parsed. It can still return null if
            // neither was set.
            return endName == null ? paramName : endName;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public String[] getColors() {
            return colors;
        }

        /**
         * Returns 0 for a null array or an index out of range, so a caller cannot tell a missing
         * id from a real id of 0.
         */
        public int getDataId(int index) {
            if (dataIds != null && index >= 0 && index < dataIds.length) {
                return dataIds[index];
            }
            return 0;
        }

        /**
         * Returns null when there is no colour at that index. Callers must handle null or use
         * their own default.
         */
        public String getColor(int index) {
            if (colors != null && index >= 0 && index < colors.length) {
                return colors[index];
            }
            return null;
        }

        public int getTechType() {
            return techType;
        }

        public int[] getTechParam() {
            return techParam;
        }

        public int getFilterType() {
            return filterType;
        }

        public String getExOption() {
            return exOption;
        }

        public int getClassId() {
            return classId;
        }

        public int getParamType() {
            return paramType;
        }

        public int getLineType() {
            return lineType;
        }

        public String getDrawActionType() {
            return drawActionType;
        }

        public String getTargetTextColor() {
            return targetTextColor;
        }

        public boolean needntCoverMaxmin() {
            // 524288 is 0x80000, the same bit as CURVE_PARAM_NOTCOVER_MAXMIN.
            return is(524288);
        }
    }

    /**
     * Starts with the field defaults: techType 0, filterType -1 and alpha 255.
     */
    public CurveLineParser() {
        this.curveLineDesc = new EQCurveLineDesc();
    }

    /**
     * Accepts the name only if it has text other than whitespace. A blank name leaves the earlier
     * value in place. splitflog is not used.
     */
    public void parseParamName(String paramName, String splitflog) {
        if (null != paramName && paramName.length() != 0
                && CurveLineParser.isNotBlank(paramName)) {
            curveLineDesc.paramName = paramName;
        }
    }

    /**
     * Float.parseFloat throws NumberFormatException on text that is not a number, and the
     * exception reaches the caller. The width is then left unchanged.
     */
    public void parseLineWidth(String lineWidth, String splitflog) {
        if (null != lineWidth && lineWidth.length() != 0) {
            curveLineDesc.lineWidth = Float.parseFloat(lineWidth);
        }
    }

    /**
     * Trims before comparing, so a string of spaces counts as blank.
     */
    private static boolean isNotBlank(String paramName) {
        return paramName != null && !"".equals(paramName.trim());
    }

    /**
     * Splits the colour list on splitflog. Each entry may end in a bracketed substitute colour.
     * For example, with the separator "," the input "red[blue],green" gives colors {"red","green"}
     * and substituteColor "blue".
     */
    public void parseColors(String colors, String splitflog) {
        if (null != colors && colors.length() != 0) {
            // indexOf looks for the separator as literal text, but String.split reads it as a
            // regular expression. The separator must mean the same in both, or the two disagree.
            if (colors.indexOf(splitflog) >= 0) {
                String[] arrays = colors.split(splitflog);
                int arrayLen = 0;
                if (arrays != null) {
                    arrayLen = arrays.length;
                }
                curveLineDesc.colors = new String[arrayLen];
                for (int i = 0; i < arrayLen; ++i) {
                    // Only a "[" after the first character counts. An entry that starts with "["
                    // is stored whole as the colour.
                    if (arrays[i].indexOf("[") > 0) {
                        String[] color_affair = arrays[i].split("\\[");
                        curveLineDesc.colors[i] = color_affair[0];
                        String substitute_color = color_affair[1].replaceFirst("]", "");//去掉]
                        curveLineDesc.substituteColor = substitute_color;
                    } else {
                        curveLineDesc.colors[i] = arrays[i];
                    }
                }
            } else {
                // Without a separator, the whole string becomes the only colour. Brackets are not
                // looked for on this path.
                curveLineDesc.colors = new String[]{colors};
            }
        }
    }

    /**
     * Fills dataIds with integers from a list split on the separator. For example, "3,7" gives {3,
     * 7}. split drops empty strings at the end, so "3,7," also gives {3, 7}.
     */
    public void parseDataIds(String dataIds, String splitflog) {
        if (null != dataIds && dataIds.length() != 0) {
            if (dataIds.indexOf(splitflog) >= 0) {
                String[] arrays = dataIds.split(splitflog);
                int arrayLen = 0;
                if (arrays != null) {
                    arrayLen = arrays.length;
                }
                curveLineDesc.dataIds = new int[arrayLen];
                for (int i = 0; i < arrayLen; ++i) {
                    // An empty middle entry, as in "3,,7", or any entry that is not a number makes
                    // parseInt throw. The exception reaches the caller after the new array has
                    // already been stored in part.
                    curveLineDesc.dataIds[i] = Integer.parseInt(arrays[i]);
                }
            } else {
                curveLineDesc.dataIds = new int[]{Integer.parseInt(dataIds)};
            }
        }
    }

    public void parseLineType(String type, String splitflog) {
        if (null != type && type.length() != 0) {
            curveLineDesc.lineType = Integer.parseInt(type);
        }
    }

    public void parseDrawActionType(String type, String splitflog) {
        if (null != type && type.length() != 0) {
            curveLineDesc.drawActionType = type;
        }
    }

    public void parseExOption(String type, String splitflog) {
        if (null != type && type.length() != 0) {
            curveLineDesc.exOption = type;
        }
    }

    public void parseLevel(String level, String splitflog) {
        if (null != level && level.length() != 0) {
            curveLineDesc.level = Integer.parseInt(level);
        }
    }

    /**
     * TextUtils.isDigitsOnly rejects signs and other characters, so "-1" or "80a" leaves techType
     * at its earlier value.
     */
    public void parseTechType(String type, String splitflog) {
        if (null != type && type.length() != 0
                && TextUtils.isDigitsOnly(type)) {
            curveLineDesc.techType = Integer.parseInt(type);
        }
    }

    public void parseDrawDataIds(String drawDataIds, String splitflog) {
        if (null != drawDataIds && drawDataIds.length() != 0) {
            if (drawDataIds.indexOf(splitflog) >= 0) {
                String[] arrays = drawDataIds.split(splitflog);
                int arrayLen = 0;
                if (arrays != null) {
                    arrayLen = arrays.length;
                }
                curveLineDesc.drawDataIds = new int[arrayLen];
                for (int i = 0; i < arrayLen; ++i) {
                    curveLineDesc.drawDataIds[i] = Integer.parseInt(arrays[i]);
                }
            } else {
                curveLineDesc.drawDataIds = new int[]{Integer.parseInt(drawDataIds)};
            }
        }
    }

    /**
     * Unlike the other list parsers, this one does not throw on bad entries. Any entry that fails
     * to parse becomes 0. For example, "5,x,10" gives {5, 0, 10}.
     */
    public void parseTechParam(String techParams, String splitflog) {
        if (null != techParams && techParams.length() != 0 && !"".equals(techParams.trim())) {
            if (techParams.indexOf(splitflog) >= 0) {
                // Marked multi-param only on the split path. A single value leaves isMultiParam at
                // its earlier value.
                curveLineDesc.setMultiParam(true);
                String[] arrays = techParams.split(splitflog);
                int arrayLen = 0;
                if (arrays != null) {
                    arrayLen = arrays.length;
                }
                curveLineDesc.techParam = new int[arrayLen];
                for (int i = 0; i < arrayLen; ++i) {
                    int num = 0;
                    try {
                        num = Integer.parseInt(arrays[i]);
                    } catch (NumberFormatException e) {
                        Log.debug(TAG, "NumberFormatException addContentStruct");
                    } catch (Exception e) {
                        Log.debug(TAG, "Exception addContentStruct");
                    }
                    // num is reset to 0 for each entry, so a failure in one entry cannot carry
                    // over the previous entry's value.
                    curveLineDesc.techParam[i] = num;
                }
            } else {
                int num = 0;
                try {
                    num = Integer.parseInt(techParams);
                } catch (NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException addContentStruct");
                } catch (Exception e) {
                    Log.debug(TAG, "Exception addContentStruct");
                }
                curveLineDesc.techParam = new int[]{num};
            }
        }
    }

    /**
     * Blank text is ignored, so getUnit keeps returning the earlier unit, or an empty string.
     */
    public void parseUnit(String unit, String splitflog) {
        if (null != unit && unit.length() != 0
                && CurveLineParser.isNotBlank(unit)) {
            curveLineDesc.unit = unit;
        }
    }

    public void parseParamDiv(String paramDiv, String splitflog) {
        if (null != paramDiv && paramDiv.length() != 0) {
            curveLineDesc.paramDiv = Float.parseFloat(paramDiv);
        }
    }

    public void parseParamDec(String paramDec, String splitflog) {
        if (null != paramDec && paramDec.length() != 0) {
            curveLineDesc.paramDec = Integer.parseInt(paramDec);
        }
    }

    public void parseClassId(String classIds, String splitflog) {
        if (null != classIds && classIds.length() != 0) {
            curveLineDesc.classId = Integer.parseInt(classIds);
        }
    }

    /**
     * Parsed in base 16, so the text is hexadecimal without a "0x" prefix.
     */
    public void parseParamType(String paramType, String splitflog) {
        if (null != paramType && paramType.length() != 0) {
            // For example, "1000023" gives 0x1000023. That is type 3 (percent), plus 0x20 (show
            // text), plus 0x1000000 (zero axis). Text above 7FFFFFFF throws, because it does not
            // fit in a signed int.
            curveLineDesc.paramType = Integer.parseInt(paramType, 16);
        }
    }

    public void parseCalculateDataIds(String calculateDataIds, String splitflog) {
        if (null != calculateDataIds && calculateDataIds.length() != 0) {
            if (calculateDataIds.indexOf(splitflog) >= 0) {
                String[] arrays = calculateDataIds.split(splitflog);
                int arrayLen = 0;
                if (arrays != null) {
                    arrayLen = arrays.length;
                }
                curveLineDesc.calculateDataIds = new int[arrayLen];
                for (int i = 0; i < arrayLen; ++i) {
                    curveLineDesc.calculateDataIds[i] = Integer.parseInt(arrays[i]);
                }
            } else {
                curveLineDesc.calculateDataIds = new int[]{Integer.parseInt(calculateDataIds)};
            }
        }
    }

    public void parseEndName(String endName, String splitflog) {
        if (null != endName && endName.length() != 0
                && CurveLineParser.isNotBlank(endName)) {
            curveLineDesc.endName = endName;
        }
    }


    /**
     * Any integer other than 1 sets the flag to false, including values such as 2. Text that is
     * not a number throws.
     */
    public void parseMaxMinEqu(String maxMinEqu, String splitflog) {
        if (null != maxMinEqu && maxMinEqu.length() != 0) {
            int tempMaxMinEqu = 0;
            tempMaxMinEqu = Integer.parseInt(maxMinEqu);
            if (tempMaxMinEqu == 1) {
                curveLineDesc.isMaxMinEqu = true;
            } else {
                curveLineDesc.isMaxMinEqu = false;
            }
        }
    }


    /**
     * Checks for null itself and then goes to the Gson-based deep copy, so it has the same
     * null-on-failure result.
     */
    @SuppressWarnings("unused")
    public static EQCurveLineDesc copyDesc(EQCurveLineDesc source) {
        return null == source ? null : EQCurveLineDesc.copy(source);
    }

    public void parseTargetTextColor(String targetTextColor, String splitflog) {
        if (null != targetTextColor && targetTextColor.length() != 0 && !"".equals(targetTextColor.trim())) {
            curveLineDesc.targetTextColor = targetTextColor;
        }
    }

    /**
     * No range check is made here. The value is stored as given.
     */
    public void setAlpha(int alpha) {
        curveLineDesc.alpha = alpha;
    }

    /**
     * The field comment lists -1 to 2 as meanings, but this setter accepts any int.
     */
    public void setFilterType(int filterType) {
        curveLineDesc.filterType = filterType;
    }

    /**
     * Returns the live descriptor, not a copy. Any later parse call changes an object the caller
     * already holds. Use copy if a separate snapshot is needed.
     */
    public EQCurveLineDesc getCurveLineDesc() {
        return this.curveLineDesc;
    }

    /**
     * Unlike the other list parsers, this one splits first and then decides. Input that splits
     * into one piece is stored whole.
     */
    public void parseSyncParamName(String syncname, String splitflog) {
        if (null != syncname && syncname.length() != 0) {
            String[] arrays = syncname.split(splitflog);
            // A single part means no separator was found, or that text existed only before a
            // trailing separator. For example, "ma5," is stored as "ma5," unchanged.
            if (arrays.length > 1) {
                curveLineDesc.syncParamName = new String[arrays.length];
                for (int i = 0; i < arrays.length; ++i) {
                    curveLineDesc.syncParamName[i] = arrays[i];
                }
            } else {
                curveLineDesc.syncParamName = new String[]{syncname};
            }
        }
    }
}
