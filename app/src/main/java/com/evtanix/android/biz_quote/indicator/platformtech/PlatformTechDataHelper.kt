/*
 * Turns an encrypted platform indicator configuration into a Tech model, and manages the per-user
 * files that hold such data. decryptConfig2 Base64-decodes the payload, decrypts it with a DESede
 * key taken from the MD5 of the logged-in user's phone number, and hands the text to
 * parseConfigLines. parseConfigLines splits that text into //#-separated sections and fills a
 * Tech.PlatformTech from them. The function-specification section goes through parseFuncSpec,
 * where each ;-separated statement becomes either a drawing decorator (parseDrawFunction, then
 * addDecorator) or a line style (parseLineFormula). Line styles collect in lineListStyle and are
 * merged into lineList only after every section has been read, and the result goes to the
 * ParseCallback the caller passed in. The save, read and delete helpers all name their files
 * through buildCacheKey, under a tech subdirectory of the app's files or cache directory.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import android.graphics.Color
import android.text.TextUtils
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechLineDesc
import com.evtanix.android.biz_quote.indicator.platformtech.model.ConstantDecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.platformtech.model.DecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.platformtech.model.VariableDecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.lib.communication.security.Base64
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.Log
import com.evtanix.ifind.tool.util.MD5Util
import java.io.File
import java.io.FilenameFilter
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 平台指标数据辅助类。
 */
object PlatformTechDataHelper {
    /**
     * 指标目录名
     */
    private const val techDirName = "tech"
    /**
     * 平台指标公式列表文件名
     */
    const val platformListFileName = "platform_list.json"
    /**
     * 平台指标公式列表文件名
     */
    const val platformListMultisubFileName = "platform_list_multisub.json"

    /**
     * 平台指标配置文件前缀
     */
    const val platformConfigV1Prefix = "platform_config_v1_"
    /**
     * 平台指标配置文件前缀
     */
    const val platformConfigPrefix = "platform_config_"

    /**
     * 指标加密算法
     */
    private const val desAlgorithm = "DESede"

    /**
     * 指标加密转换形式（算法／模式／填充）
     */
    private const val desCipherTransformation = "DESede/CBC/NoPadding"

    /**
     * 指标加密向量（8 字节）
     */
    private const val desIvText = "!#demo#!"

    /**
     * 指标配置分割标记
     */
    private const val configSplitToken = "//#"

    /**
     * 键值分隔符
     */
    private const val keyValueSeparator = "="
    /**
     * 版本标记
     */
    private const val versionTag = "@version"
    /**
     * 文件名标记
     */
    private const val fileNameTag = "@Fname"
    /**
     * 备注标记
     */
    private const val commentTag = "@comment"
    /**
     * 可用周期标记
     */
    private const val availPeriodTag = "@availperiod"
    /**
     * 行风格标记
     */
    private const val styleBarTag = "|style"

    /**
     * 风格标记
     */
    private const val styleTag = "@style"
    /**
     * 纵坐标标记
     */
    private const val ordinateTag = "@ordinate"
    /**
     * 方法说明标记
     */
    private const val funcSpecSourceTag = "@@FUNCSPEC@=source"

    /**
     * 颜色前缀
     */
    private const val colorPrefix = "color"
    /**
     * 白色颜色名称
     */
    private const val colorWhiteName = "colorwhite"
    /**
     * RGB 前缀
     */
    private const val rgbPrefix = "RGB("

    /**
     * 右括号
     */
    private const val closeParen = ")"

    /**
     * STRIP 前缀
     */
    private const val stripPrefix = "STRIP("

    /**
     * RGB 临时替换标记
     */
    private const val rgbStubToken = "rgb_stub"

    /**
     * STRIP 临时替换标记
     */
    private const val stripStubToken = "strip_stub"

    /**
     * 解析带参数函数
     */
    private fun parseDrawFunction(
        lineFormula: String,
        keyFlag: String,
        startIndex: Int,
        platformTech: Tech.PlatformTech,
        indexInDecors: Int
    ) {
        // Cuts the statement at the last ')' after the keyword. params runs from the keyword
        // through that parenthesis, and rightFormula is whatever follows it, which is where the
        // statement's trailing color option sits. For DRAWTEXT(C>O,L,'UP'),COLORFF0000, params is
        // DRAWTEXT(C>O,L,'UP') and rightFormula is ,COLORFF0000. With no ')' at all, lastIndexOf
        // gives -1, endIndex becomes 0 and params is empty, and addDecorator rejects an empty
        // params.
        val function = lineFormula.substring(startIndex)
        val endIndex = function.lastIndexOf(closeParen) + 1
        val params = function.substring(0, endIndex)
        val rightFormula = function.substring(endIndex)
        // 解析第一个颜色
        val color = parseFirstColor(rightFormula)

        addDecorator(params, keyFlag, color, platformTech)
    }

    /**
     * 解析坐标
     */
    private fun parseOrdinate(platformTech: Tech.PlatformTech, ordinateData: String) {
        // 解析坐标
        val ordinates: List<String> = ordinateData.split(";")
        // Needs exactly seven ;-separated segments; any other count leaves every ordinate field
        // untouched. Only segments 0, 2, 3 and 4 are read, each as an "int,float" pair. For
        // 1,0.1;x;0,0;1,100;1,-100;; Kotlin's split keeps the two trailing empty strings, so there
        // are seven parts. That gives round true, roundPercent 0.1, zeroType 0, zeroValue 0,
        // maxValueType 1, maxValue 100, minValueType 1 and minValue -100.
        if (ordinates.size != 7) {
            return
        }
        var index = 0
        val size = ordinates.size
        // The do-while reads index 0 before testing the bound, which the size check above keeps in
        // range.
        do {
            val ordinate: String = ordinates[index]
            when (index) {
                0 -> {
                    val values: List<String> = ordinate.split(",")
                    if (values.size == 2) {
                        // The two assignments run in order, so a bad float in the second part
                        // still leaves the first field set. The NumberFormatException is only
                        // printed. The same holds for segments 2, 3 and 4.
                        try {
                            // Any integer other than 1 turns rounding off, so 0 and 2 both give
                            // false.
                            platformTech.round = values[0].toInt() == 1
                            platformTech.roundPercent = values[1].toFloat()
                        } catch (ex: NumberFormatException) {
                            ex.printStackTrace()
                        }
                    }
                }
                2 -> {
                    val values: List<String> = ordinate.split(",")
                    if (values.size == 2) {
                        try {
                            platformTech.zeroType = values[0].toInt()
                            platformTech.zeroValue = values[1].toFloat()
                        } catch (ex: NumberFormatException) {
                            ex.printStackTrace()
                        }
                    }
                }
                3 -> {
                    val values: List<String> = ordinate.split(",")
                    if (values.size == 2) {
                        try {
                            platformTech.maxValueType = values[0].toInt()
                            platformTech.maxValue = values[1].toFloat()
                        } catch (ex: NumberFormatException) {
                            ex.printStackTrace()
                        }
                    }
                }
                4 -> {
                    val values: List<String> = ordinate.split(",")
                    if (values.size == 2) {
                        try {
                            platformTech.minValueType = values[0].toInt()
                            platformTech.minValue = values[1].toFloat()
                        } catch (ex: NumberFormatException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            index++
        } while (index < size)
    }

    /**
     * 是否是“key=value”对
     */
    private fun isKeyValuePair(string: String): Boolean {
        // True only when the text contains exactly one '=' and something follows it. @version=1.2
        // passes, while @version= and a=b=c fail. Callers rely on this check before they read
        // index 1 of their own split, so a value that itself contains '=' is never picked up.
        val keyValue: List<String> = string.split(keyValueSeparator)
        return if (keyValue.size == 2 && !TextUtils.isEmpty(keyValue[1])) {
            true
        } else {
            false
        }
    }

    /**
     * 判断是否是线的公式
     */
    private fun isLineFormula(formula: String): Boolean {
        // Called with normalized, lower-case statements. The first pattern needs a ':' that is not
        // followed by '=', so ma5:ma(close,5) qualifies, while x:=close, whose only colon starts
        // an assignment, does not. Empty input is rejected up front.
        if (TextUtils.isEmpty(formula)) {
            return false
        }
        val pattern: Pattern = Pattern.compile("\\b.*:(?!\\s*=).*?\\n*.*?")
        val matcher: Matcher = pattern.matcher(formula)
        if (!matcher.find()) {
            return false
        }

        // A statement that passes the first test is still refused when it holds one of these
        // zenvivo_ names followed by '_', optional digits and ':', such as zenvivo_drawtext_2:.
        // Those outputs therefore never become line styles.
        val patternFunc: Pattern = Pattern.compile("(zenvivo_drawband|zenvivo_drawicon|zenvivo_drawline|zenvivo_drawnumber|zenvivo_drawtext|zenvivo_drawkline|zenvivo_stickline|zenvivo_polyline|zenvivo_verline|zenvivo_partline|zenvivo_drawgbk|zenvivo_drawgbklast|zenvivo_fillrgn|zenvivo_tiptext|zenvivo_horline|zenvivo_zigline|zenvivo_drawtext_fix|zenvivo_drawnumber_fix|zenvivo_drawbmp)_[0-9]*\\s*:")
        val matcherFunc: Matcher = patternFunc.matcher(formula)
        return if (matcherFunc.find()) {
            false
        } else {
            true
        }
    }

    /**
     * 解析线的厚度
     */
    private fun parseLineThickness(formula: String): Float {
        // Reads the digits glued to the first linethick. linethick3 gives 3.0. A bare linethick
        // leaves an empty string that toFloatOrNull maps to null, and that case, no match, and
        // empty input all give the default 1.0.
        if (TextUtils.isEmpty(formula)) {
            return 1.0f
        }
        val pattern: Pattern = Pattern.compile("linethick[0-9]*")
        val matcher: Matcher = pattern.matcher(formula)
        if (matcher.find()) {
            var linthickStr: String = matcher.group()
            if (!TextUtils.isEmpty(linthickStr)) {
                linthickStr = linthickStr.replace("linethick", "")
                return linthickStr.toFloatOrNull() ?: 1.0f
            }
        }
        return 1.0f
    }

    /**
     * 获取线名
     */
    private fun extractLineName(formula: String): String {
        // Returns the text before the first ':'. ma5:ma(close,5) gives ma5. Text without a colon,
        // or starting with one such as :close, gives an empty string, and parseLineFormula then
        // leaves lineName unset.
        if (TextUtils.isEmpty(formula)) {
            return ""
        }
        val lineName: List<String> = formula.split(":")
        return if (lineName.size <= 1 || TextUtils.isEmpty(lineName[0])) {
            ""
        } else lineName[0]
    }

    /**
     * 获取线类别
     */
    private fun extractLineType(formula: String): String {
        // find returns the leftmost keyword in the statement. Where several alternatives could
        // start at the same position, the one listed earlier is taken. For
        // ma5:ma(close,5),colorstick the result is colorstick. With no keyword, or empty input,
        // the result is realline, which applyLineType does not list and so leaves at its default
        // type.
        if (TextUtils.isEmpty(formula)) {
            return "realline"
        }
        val patternStr = "circledot|colorstick|color3d|crossdot|linestick|pointdot|stick|stick3d|volstick|dotline|nodraw"
        val pattern: Pattern = Pattern.compile(patternStr)
        val matcher: Matcher = pattern.matcher(formula)
        if (matcher.find()) {
            val lineStyle: String = matcher.group()
            if (!TextUtils.isEmpty(lineStyle)) {
                return lineStyle
            }
        }
        return "realline"
    }

    /**
     * 解析颜色（单个）
     */
    private fun parseFirstColor(configStr: String): Int {
        // Splits on commas and returns the first piece that parseSpecialColor accepts, so only
        // pieces starting with color, in any case, count here; RGB(...) pieces give 0 and are
        // passed over. split always returns at least one element, even for an empty string, so
        // reading index 0 first stays in range.
        val colorStr: List<String> = configStr.split(",")
        val size = colorStr.size
        var index = 0
        do {
            val color: Int = parseSpecialColor(colorStr[index])
            if (color != 0) {
                return color
            }
            index++
        } while (index < size)
        // 未解析到颜色时使用灰色
        return Color.GRAY
    }

    /**
     * 解析方法说明
     */
    private fun parseFuncSpec(platformTech: Tech.PlatformTech, functionSpecification: String) {
        // Each ;-separated statement is handled on its own. Existing decorators are dropped before
        // the statements are read, so the decorator list reflects only this specification. Line
        // styles, by contrast, are appended to lineListStyle, and parseConfigLines decides
        // afterwards whether they are used.
        val functions: List<String> = functionSpecification.split(";")
        if (functions.isEmpty()) {
            // 无内容
            return
        } else {
            if (platformTech.decorates.isNotEmpty()) {
                // 清空已有装饰
                platformTech.decorates.clear()
            }
        }
        var keyFlag = ""
        var startIndex: Int
        var lineIndex = 0
        for (function in functions) {
            // Spaces are removed before the keyword tests, so DRAWTEXT (C>O,L,'UP') still matches
            // DRAWTEXT(.
            val lineFormula = function.replace(" ", "")
            // The first keyword present, in the order listed, decides the kind, and the statement
            // is passed on from that keyword's first occurrence. The trailing '(' in each keyword
            // keeps DRAWTEXT_FIX( from matching DRAWTEXT(, and DRAWGBKLAST( from matching
            // DRAWGBK(. The tests are case-sensitive and the text is not yet lower-cased, so a
            // lower-case drawgbk( goes to the line-formula path instead.
            when {
                lineFormula.indexOf("DRAWBAND(") >= 0 -> {
                    keyFlag = "DRAWBAND("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWICON(") >= 0 -> {
                    keyFlag = "DRAWICON("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWKLINE(") >= 0 -> {
                    keyFlag = "DRAWKLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWLINE(") >= 0 -> {
                    keyFlag = "DRAWLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWNUMBER(") >= 0 -> {
                    keyFlag = "DRAWNUMBER("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("STICKLINE(") >= 0 -> {
                    keyFlag = "STICKLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWTEXT(") >= 0 -> {
                    keyFlag = "DRAWTEXT("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("POLYLINE(") >= 0 -> {
                    keyFlag = "POLYLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("VERLINE(") >= 0 -> {
                    keyFlag = "VERLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("PARTLINE(") >= 0 -> {
                    keyFlag = "PARTLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("FILLRGN(") >= 0 -> {
                    keyFlag = "FILLRGN("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("TIPTEXT(") >= 0 -> {
                    keyFlag = "TIPTEXT("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("HORLINE(") >= 0 -> {
                    keyFlag = "HORLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("ZIGLINE(") >= 0 -> {
                    keyFlag = "ZIGLINE("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWTEXT_FIX(") >= 0 -> {
                    keyFlag = "DRAWTEXT_FIX("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWNUMBER_FIX(") >= 0 -> {
                    keyFlag = "DRAWNUMBER_FIX("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWGBK(") >= 0 -> {
                    keyFlag = "DRAWGBK("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                lineFormula.indexOf("DRAWGBKLAST(") >= 0 -> {
                    keyFlag = "DRAWGBKLAST("
                    startIndex = lineFormula.indexOf(keyFlag)
                }
                else -> startIndex = -1
            }
            // A matched keyword produces a decorator. Any other statement, such as
            // MA5:MA(CLOSE,5),COLORRED, is lower-cased and tried as a line definition, and if it
            // is not one it is dropped.
            if (startIndex >= 0) {
                parseDrawFunction(lineFormula, keyFlag, startIndex, platformTech, lineIndex)
                lineIndex++
            } else {
                // 标准化公式
                val newLineFormula = normalizeFormula(lineFormula)
                //解析线段配置
                parseLineFormula(newLineFormula, platformTech)
            }
        }
    }

    /**
     * A parameter that parses as a Double becomes a constant evaluator; anything else keeps its
     * text in a variable evaluator. 0.618 gives a constant 0.618, while CLOSE or 0.618*CLOSE stays
     * a variable expression.
     */
    private fun toParamEvaluator(paramString: String): DecorateParamEvaluator {
        val number = paramString.toDoubleOrNull()
        return if (number == null)
            VariableDecorateParamEvaluator(paramString)
        else
            ConstantDecorateParamEvaluator(number)
    }

    /**
     * Builds one Tech decorator from params, which is the keyword, its arguments and the closing
     * ')', and appends it to platformTech.decorates. Arguments in the wrong number or shape are
     * logged and produce nothing. color is the statement's trailing color from parseFirstColor.
     * Each kind passes its own fixed leading integer to its model constructor as written in the
     * branches below, and the branches read their arguments by position.
     */
    private fun addDecorator(params: String, keyFlag: String, color: Int, platformTech: Tech.PlatformTech) {

        // A bare keyword with nothing after it, such as DRAWLINE(, has params no longer than
        // keyFlag and is dropped here, before the substring below could go out of range.
        if (params.isEmpty() || params.length <= keyFlag.length) {
            return
        }
        // rawVal is the argument list without the keyword and the final ')', so DRAWICON(C>O,L,1)
        // gives C>O,L,1. paramList is a plain comma split, so an argument that contains commas,
        // such as RGB(1,2,3), spans several entries. That is why the DRAWBAND, DRAWGBK, FILLRGN
        // and PARTLINE branches swap RGB(...) expressions for placeholder tokens before they count
        // parts.
        val rawVal = params.substring(keyFlag.length, params.length - 1)
        val paramList: List<String> = rawVal.split(",")
        when (keyFlag) {
            "DRAWBAND(" -> {
                // DRAWBAND expects two RGB(...) arguments. Each is found as the first remaining
                // RGB( up to the first ')', parsed, and replaced by rgb_stub.
                // OPEN,RGB(255,0,0),CLOSE,RGB(0,255,0) thus becomes OPEN,rgb_stub,CLOSE,rgb_stub,
                // with the lower color from the first expression and the upper color from the
                // second.
                var startIndex: Int = rawVal.indexOf(rgbPrefix)
                val endIndex: Int = rawVal.indexOf(closeParen)
                if (startIndex < 0 || endIndex < 0) {
                    return
                }
                // 第一个颜色
                val lowerColorExpression = rawVal.substring(startIndex, endIndex + 1)
                val lowerColor: Int = parseRgbExpression(lowerColorExpression)
                var modifyExpression: String = rawVal.replace(lowerColorExpression, rgbStubToken)
                startIndex = modifyExpression.indexOf(rgbPrefix)
                val upperEndIndex = modifyExpression.indexOf(closeParen)
                if (startIndex < 0 || upperEndIndex < 0) {
                    return
                }
                // 第二个颜色
                val upperColorExpression = modifyExpression.substring(startIndex, upperEndIndex + 1)
                val upperColor: Int = parseRgbExpression(upperColorExpression)
                modifyExpression = modifyExpression.replace(upperColorExpression, rgbStubToken)
                val newParamList = modifyExpression.split(",")
                // The stubbed text must split into exactly four parts: lower bound at index 0 and
                // upper bound at index 2, with the color stubs at 1 and 3. A missing or extra
                // argument is logged and the band is dropped.
                if (newParamList.size != 4) {
                    Log.debug(
                        "TECH_CONFIG",
                        "_PlatformTechDataHelper -> DRAWBAND" + "  function = $params"
                    )
                    return
                } else {
                    val low = toParamEvaluator(newParamList[0])
                    val up = toParamEvaluator(newParamList[2])
                    val decorateBand: Tech.BaseDecorateModel =
                        Tech.DecorateBand(4, lowerColor, upperColor, low, up)
                    platformTech.decorates.add(decorateBand)
                }
            }
            "DRAWICON(" -> if (paramList.size != 3) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWICON" + "  function = $params"
                )
                return
            } else {
                // The three arguments are read by position as postpositionNum, id and condition,
                // and DecorateIcon receives them with condition first. The trailing statement
                // color is not used for icons.
                val postpositionNum = toParamEvaluator(paramList[0])
                val id = toParamEvaluator(paramList[1])
                val condition = toParamEvaluator(paramList[2])
                val decorateIcon: Tech.BaseDecorateModel =
                    Tech.DecorateIcon(2, condition, postpositionNum, id)
                platformTech.decorates.add(decorateIcon)
            }
            "DRAWLINE(" -> if (paramList.size != 5) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWLINE" + "  function = $params"
                )
                return
            } else {
                // There are five arguments; the first is read as a color evaluator, and the
                // statement's trailing color is passed to the constructor separately. The
                // arguments are read in one order and passed to DecorateLine in another, so
                // argument positions and constructor order must be kept in step when either
                // changes.
                val newColor: DecorateParamEvaluator = toParamEvaluator(paramList[0])
                val endPrice: DecorateParamEvaluator = toParamEvaluator(paramList[1])
                val endPostpositionNum: DecorateParamEvaluator = toParamEvaluator(paramList[2])
                val startPostpositionNum = toParamEvaluator(paramList[3])
                val startPrice = toParamEvaluator(paramList[4])
                val decorateLine: Tech.BaseDecorateModel = Tech.DecorateLine(
                    3, startPrice, color, newColor, endPostpositionNum,
                    endPrice, startPostpositionNum
                )
                platformTech.decorates.add(decorateLine)
            }
            "DRAWTEXT(", "TIPTEXT(" -> {
                if (paramList.size != 3) {
                    Log.debug(
                        "TECH_CONFIG",
                        "_PlatformTechDataHelper -> DRAWTEXT" + "  function = $params"
                    )
                    return
                } else {
                    // DRAWTEXT and TIPTEXT share this parsing and differ only in the flag, 0 or
                    // 11.
                    val textFlag: Int = if ("DRAWTEXT(" == keyFlag) {
                        0
                    } else {
                        11
                    }
                    // Single and double quotes are stripped from the text, so 'UP' becomes UP. A
                    // comma inside the quoted text would raise the argument count above three and
                    // drop the statement.
                    val textSpecial: String = paramList[2].replace("'", "").replace("\"", "")
                    val topPostpositionNum = toParamEvaluator(paramList[0])
                    val condition = toParamEvaluator(paramList[1])
                    val decorateText: Tech.BaseDecorateModel =
                        Tech.DecorateText(textFlag, textSpecial, color, topPostpositionNum, condition)
                    platformTech.decorates.add(decorateText)
                }
            }
            "POLYLINE(" -> if (paramList.size != 2) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> POLYLINE" + "  function = $params"
                )
                return
            } else {
                // POLYLINE takes exactly two arguments, postposition number and condition, and
                // draws in the trailing statement color.
                val postpositionNum = toParamEvaluator(paramList[0])
                val condition = toParamEvaluator(paramList[1])
                val decoratePolyLine: Tech.BaseDecorateModel =
                    Tech.DecoratePolyLine(7, color, postpositionNum, condition)
                platformTech.decorates.add(decoratePolyLine)
            }
            "VERLINE(" -> if (paramList.size != 2) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> VERTICALLINE" + "  function = $params"
                )
                return
            } else {
                // VERLINE reads the same two arguments as POLYLINE, but passes condition before
                // postposition number to its constructor.
                val postpositionNum = toParamEvaluator(paramList[0])
                val condition = toParamEvaluator(paramList[1])
                val decorateVerticalLine: Tech.BaseDecorateModel =
                    Tech.DecorateVerticalLine(8, color, condition, postpositionNum)
                platformTech.decorates.add(decorateVerticalLine)
            }
            "STICKLINE(" -> if (paramList.size < 4) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWSTICKLINE" +
                        "  params.size < 4  function = $params"
                )
                return
            } else {
                // STICKLINE needs at least four arguments. A fifth argument, when it is the last
                // one, is the bar width; otherwise the width is a constant 0.0. With six or more
                // arguments the extras are not read and the width also falls back to 0.0, because
                // only a size of exactly 5 picks it up.
                val endPostpositionNum = toParamEvaluator(paramList[0])
                val endPrice = toParamEvaluator(paramList[1])
                val startPrice = toParamEvaluator(paramList[2])
                val startPostpositionNum = toParamEvaluator(paramList[3])
                val barWidth = if (paramList.size == 5) {
                    toParamEvaluator(paramList[4])
                } else  {
                    ConstantDecorateParamEvaluator(0.0)
                }
                val decorateStickLine: Tech.BaseDecorateModel = Tech.DecorateStickLine(
                    5, startPostpositionNum,
                    barWidth, color, endPostpositionNum, endPrice, startPrice
                )
                platformTech.decorates.add(decorateStickLine)
            }
            "DRAWGBK(", "DRAWGBKLAST(" -> {
                // Without a STRIP( argument the decorator gets variable 0 and both extra colors
                // stay 0. With one, up to two RGB(...) expressions in rawVal are parsed in order
                // into frontColor and topColor and replaced by rgb_stub. The STRIP(...) expression
                // is then cut out up to the first remaining ')'.
                val decorateVar: String
                var frontColor = 0
                var topColor = 0
                var startIndex: Int = rawVal.indexOf(stripPrefix)
                val baseColorKey1 = "0"
                var rawValCopy = rawVal
                if (startIndex > -1) {
                    var tempIndex = 0
                    var endIndex = 0
                    while (rawValCopy.indexOf(rgbPrefix) > -1 && tempIndex < 2) {
                        endIndex = rawValCopy.indexOf(rgbPrefix)
                        val rgbEndIndex = rawValCopy.indexOf(closeParen)
                        // A ')' missing or lying before the RGB( found drops the whole decorator
                        // rather than guessing bounds.
                        if (rgbEndIndex < 0 || rgbEndIndex <= endIndex) {
                            Log.debug(
                                "TECH_CONFIG",
                                "_PlatformTechDataHelper --> KEY_FLAG_DRAWGBK -> endIndex < 0 " +
                                    "|| endIndex <= startIndex"
                            )
                            return
                        }
                        val rgbExpression = rawValCopy.substring(endIndex, rgbEndIndex + closeParen.length)
                        if (tempIndex == 0) {
                            frontColor = parseRgbExpression(rgbExpression)

                        } else {
                            topColor = parseRgbExpression(rgbExpression)

                        }
                        // Replacing the parsed expression moves the next RGB( to the front of the
                        // search, and tempIndex stops after two, so a third RGB(...) is left in
                        // place.
                        rawValCopy = rawValCopy.replaceFirst(rgbExpression, rgbStubToken)
                        tempIndex += 1
                    }

                    endIndex = rawValCopy.indexOf(closeParen)

                    if (endIndex < 0 || endIndex <= startIndex) {
                        Log.debug(
                            "TECH_CONFIG",
                            "_PlatformTechDataHelper --> KEY_FLAG_DRAWGBK -> stripEndIndex < 0 " +
                                "|| stripEndIndex <= stripStartIndex"
                        )
                        return
                    }
                    val stripExpression = rawValCopy.substring(startIndex, endIndex + closeParen.length)
                    val stripRawVal = stripExpression.substring(
                        stripPrefix.length,
                        stripExpression.length - closeParen.length
                    )
                    val stripList = stripRawVal.split(",")
                    // STRIP(a,b,X) yields X as the decorator variable; any other number of STRIP
                    // arguments falls back to 0. For C>O,STRIP(RGB(255,0,0),RGB(0,0,255),1) the
                    // colors become red and blue, the text becomes C>O,STRIP(rgb_stub,rgb_stub,1),
                    // the variable is 1, and after the strip swap only C>O remains before
                    // strip_stub.
                    decorateVar = if (stripList.size == 3) stripList[2] else baseColorKey1
                    rawValCopy = rawValCopy.replaceFirst(stripExpression, stripStubToken)
                } else {
                    decorateVar = baseColorKey1
                    frontColor = 0
                    topColor = 0
                }
                val decorateRawVal: List<String> = rawValCopy.split(",")
                if (decorateRawVal.isEmpty()) {
                    Log.debug(
                        "TECH_CONFIG",
                        "_PlatformTechDataHelper -> DRAWGBK" + "  function = $params"
                    )
                    return
                }
                val flag: Int = if ("DRAWGBK(" == keyFlag) {
                    16
                } else {
                    17
                }
                // Only the first comma-separated part of the remaining text is used, as the
                // postposition number; C>O in the example above.
                val postpositionNum = toParamEvaluator(decorateRawVal[0])
                val decorateGBK: Tech.BaseDecorateModel =
                    Tech.DecorateGBK(flag, color, frontColor, topColor, decorateVar, postpositionNum)
                platformTech.decorates.add(decorateGBK)
            }
            "FILLRGN(" -> {
                // FILLRGN pulls every RGB(...) out in order into colorList and replaces each with
                // rgb_stub. The loop ends because each pass removes one RGB( occurrence, and a ')'
                // that sits before the RGB( drops the statement. The stubs are later matched back
                // to colorList first in, first out.
                val colorList = ArrayList<String>()
                var decorateParams = rawVal
                while (decorateParams.indexOf(rgbPrefix) > -1) {
                    val startIndex: Int = decorateParams.indexOf(rgbPrefix)
                    val endIndex: Int = decorateParams.indexOf(closeParen)
                    if (endIndex < 0 || endIndex <= startIndex) {
                        Log.debug(
                            "TECH_CONFIG",
                            "_PlatformTechDataHelper --> KEY_FLAG_DRAWFILLRGN -> endIndex < 0 " +
                                "|| endIndex <= startIndex"
                        )
                        return
                    }
                    val colorExpression =
                        decorateParams.substring(startIndex, endIndex + closeParen.length)
                    decorateParams = decorateParams.replaceFirst(colorExpression, rgbStubToken)

                    colorList.add(colorExpression)
                }
                val firRawVal: List<String> = decorateParams.split(",")

                // FILLRGN(紫线,黄线,RGB(49,192,192),color5bfb22,0.618*收盘价,0.382*收盘价);
                if (firRawVal.size < 4) {
                    Log.debug(
                        "TECH_CONFIG",
                        "_PlatformTechDataHelper -> FILLRGN" + "  function = $params"
                    )
                    return
                } else {
                    // The first two parts are the top and front variables. Every later part is
                    // sorted by its form: rgb_stub takes the next stored RGB color, a part
                    // starting with color becomes a color through parseSpecialColor, and anything
                    // else becomes a parameter. In the sample above, the colors are
                    // RGB(49,192,192) then color5bfb22, and the parameters are the two price
                    // expressions.
                    val topVar = toParamEvaluator(firRawVal[0])
                    val frontVar = toParamEvaluator(firRawVal[1])
                    val paramVars = ArrayList<DecorateParamEvaluator>()
                    val decorateColors = ArrayList<Int>()
                    var i = 2
                    val size: Int = firRawVal.size
                    while (i < size) {
                        val firRaw: String = firRawVal[i]
                        if (firRaw.startsWith(rgbStubToken)) {
                            // A stub with no stored color left abandons the whole decorator, not
                            // just that part.
                            if (colorList.isEmpty()) {
                                return
                            }
                            val firTrace: String = colorList.removeAt(0)
                            val firCurrentColor = parseRgbExpression(firTrace)
                            decorateColors.add(firCurrentColor)
                        } else if (firRaw.startsWith(colorPrefix, true)) {
                            val color: Int = parseSpecialColor(firRaw)
                            decorateColors.add(color)
                        } else {
                            val paramVar = toParamEvaluator(firRaw)
                            paramVars.add(paramVar)
                        }
                        i++
                    }

                    val decorateFillRgn: Tech.BaseDecorateModel =
                        Tech.DecorateFILLRGN(10, decorateColors, topVar, frontVar, paramVars)
                    platformTech.decorates.add(decorateFillRgn)
                }
            }
            "DRAWTEXT_FIX(" -> if (paramList.size != 5) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWNUMBER_FIX" +
                        "  function = $params"
                )
                return
            } else {
                // DRAWTEXT_FIX takes five arguments: postposition number, x, y, condition and
                // text, with single quotes removed from the text. Its text stays a raw String,
                // while DRAWNUMBER_FIX below wraps its fifth argument in an evaluator.
                val decorateNumberText: String = paramList[4].replace("'", "")
                val postpositionNum = toParamEvaluator(paramList[0])
                val x: DecorateParamEvaluator = toParamEvaluator(paramList[1])
                val y = toParamEvaluator(paramList[2])
                val condition = toParamEvaluator(paramList[3])
                val decorateNumberFixed: Tech.BaseDecorateModel = Tech.DecorateTextFixed(
                    14, x, y, condition, decorateNumberText,
                    color, postpositionNum
                )
                platformTech.decorates.add(decorateNumberFixed)
            }
            "DRAWNUMBER_FIX(" -> if (paramList.size != 5) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWTEXT_FIX" +
                        "  function = $params"
                )
                return
            } else {
                // DRAWNUMBER_FIX has the same layout as DRAWTEXT_FIX, but the fifth argument
                // becomes an evaluator, so '12' turns into a constant 12.0 and an expression such
                // as CLOSE stays variable.
                val postpositionNum = toParamEvaluator(paramList[0])
                val x = toParamEvaluator(paramList[1])
                val y = toParamEvaluator(paramList[2])
                val condition = toParamEvaluator(paramList[3])
                val decorateTextText = toParamEvaluator(paramList[4].replace("'", ""))
                val decorateTextFixed: Tech.BaseDecorateModel = Tech.DecorateNumberFixed(
                    15, x, y, condition, color,
                    postpositionNum, decorateTextText
                )
                platformTech.decorates.add(decorateTextFixed)
            }
            "ZIGLINE(" -> if (paramList.size != 2) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> ZIGLINE" +
                        "  function = $params"
                )
                return
            } else {
                // ZIGLINE takes exactly two arguments, postposition number and condition, drawn in
                // the trailing statement color.
                val postpositionNum = toParamEvaluator(paramList[0])
                val condition = toParamEvaluator(paramList[1])
                val decorateZigLine: Tech.BaseDecorateModel = Tech.DecorateZigLine(
                    13, color, postpositionNum,
                    condition
                )
                platformTech.decorates.add(decorateZigLine)
            }
            "HORLINE(" -> if (paramList.size != 3) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> HORLINE" + "  function = $params"
                )
                return
            } else {
                // HORLINE takes three arguments, postposition number, value and condition, and its
                // constructor takes condition before postposition number.
                val postpositionNum = toParamEvaluator(paramList[0])
                val value = toParamEvaluator(paramList[1])
                val condition = toParamEvaluator(paramList[2])
                val decorateHorLine: Tech.BaseDecorateModel =
                    Tech.DecorateHorLine(12, color, condition, postpositionNum, value)
                platformTech.decorates.add(decorateHorLine)
            }
            "PARTLINE(" -> {
                // PARTLINE is handled like FILLRGN: RGB(...) expressions are pulled out into
                // thatColorList and replaced by rgb_stub, and they are matched back in order.
                val thatColorList = ArrayList<String>()
                var macRawVal: String = rawVal
                var macStartIndex = 0
                while (macRawVal.indexOf(rgbPrefix) > -1) {
                    macStartIndex = macRawVal.indexOf(rgbPrefix)
                    val macEndIndex: Int = macRawVal.indexOf(closeParen)
                    if (macEndIndex < 0 || macEndIndex <= macStartIndex) {
                        Log.debug(
                            "TECH_CONFIG",
                            "_PlatformTechDataHelper --> KEY_FLAG_DRAWPARTLINE -> endIndex < 0 " +
                                "|| endIndex <= startIndex"
                        )
                        return
                    }
                    val colorExpression: String =
                        macRawVal.substring(macStartIndex, macEndIndex + closeParen.length)
                    macRawVal = macRawVal.replaceFirst(colorExpression, rgbStubToken)
                    thatColorList.add(colorExpression)
                }
                val macDecorates: List<String> = macRawVal.split(",")
                // PARTLINE(H,EC0,GC0,红色,RGB(XX,XX,XX),color660033,B,J)
                if (macDecorates.size < 3) {
                    Log.debug(
                        "TECH_CONFIG",
                        "_PlatformTechDataHelper -> PARTLINE" + "  function = $params"
                    )
                    return
                } else {
                    val colorAll = ArrayList<Int>()
                    // Only the first part is the line variable. Every later part is sorted by
                    // form. In the sample PARTLINE(H,EC0,GC0,红色,RGB(...),color660033,B,J), H is
                    // the variable, the RGB expression and color660033 become colors, and EC0,
                    // GC0, the fourth part, B and J become parameters, because the fourth part
                    // does not start with color.
                    val partVar = toParamEvaluator(macDecorates[0])
                    val decorateVars1 = ArrayList<DecorateParamEvaluator>()
                    var i = 1
                    val size = macDecorates.size
                    while (i < size) {
                        val macRawValVar: String = macDecorates[i]
                        if (macRawValVar.startsWith(rgbStubToken)) {
                            if (thatColorList.isEmpty()) {
                                return
                            }
                            val macTraceColor: String = thatColorList.removeAt(0)
                            val macPartColor = parseRgbExpression(macTraceColor)
                            colorAll.add(macPartColor)
                        } else if (macRawValVar.startsWith(colorPrefix, true)) {
                            val param: Int = parseSpecialColor(macRawValVar)
                            colorAll.add(param)
                        } else {
                            val decorateVar = toParamEvaluator(macRawValVar)
                            decorateVars1.add(decorateVar)
                        }
                        i++
                    }

                    // colorwhite goes through parseSpecialColor, so this is whatever
                    // TechConfigManager returns for white. If that lookup gives 0, the result is
                    // 0, because white is not six hex digits.
                    val partColor: Int = parseSpecialColor(colorWhiteName)
                    val decoratePartLine: Tech.BaseDecorateModel = Tech.DecoratePartLine(
                        9, colorAll, partColor, partVar,
                        decorateVars1
                    )
                    platformTech.decorates.add(decoratePartLine)
                }
            }
            "DRAWKLINE(" -> if (paramList.size != 4) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWKLINE" + "  function = $params"
                )
                return
            } else {

                // DRAWKLINE takes exactly four arguments, each wrapped in an evaluator, and passes
                // them on in the order read. The trailing statement color is not used.
                val circular = toParamEvaluator(paramList[0])
                val secondValue = toParamEvaluator(paramList[1])
                val ramusColor = toParamEvaluator(paramList[2])
                val ySecond = toParamEvaluator(paramList[3])
                val decorateKLine: Tech.BaseDecorateModel =
                    Tech.DecorateKline(6, circular, secondValue, ramusColor, ySecond)
                platformTech.decorates.add(decorateKLine)
            }
            "DRAWNUMBER(" -> if (paramList.size != 3) {
                Log.debug(
                    "TECH_CONFIG",
                    "_PlatformTechDataHelper -> DRAWNUM" + "  function = $params"
                )
                return
            } else {
                // DRAWNUMBER takes three arguments; single quotes are removed from the third
                // before it is wrapped, so '1' becomes a constant 1.0.
                val leftPostpositionNum = toParamEvaluator(paramList[0])
                val condition = toParamEvaluator(paramList[1])
                val orientation = toParamEvaluator(paramList[2].replace("'", ""))
                val decorateNumber: Tech.BaseDecorateModel =
                    Tech.DecorateNumber(1, color, leftPostpositionNum, condition, orientation)
                platformTech.decorates.add(decorateNumber)
            }
            else -> return
        }
    }

    /**
     * 解析配置依次
     */
    private fun parseConfigLines(
        resultString: String,
        tech: Tech,
        parseCallback: IPlatformTechController.ParseCallback
    ) {
        // Splits the decrypted text on //# and reads each section by its tag. Tags are compared
        // after whitespace is stripped and without regard to case. The checks do not stop at the
        // first match, so one section can match several of them. Results go into the Tech's
        // existing PlatformTech when there is one, so fields this text does not mention keep their
        // earlier values; otherwise a new PlatformTech is filled.
        val configLines: List<String> = resultString.split(configSplitToken)

        val platformTech = tech.platformTech ?: Tech.PlatformTech()

        var codeFile = ""
        var calcConfig = ""
        var useExtraStyleConfig = false
        for (configLine in configLines) {
            val pureConfigLine: String = stripWhitespace(configLine)

            // @version = 2.0 is stripped to @version=2.0 and sets version to 2.0. A non-numeric
            // version is logged and the previous value is kept.
            if (pureConfigLine.startsWith(versionTag, true) && isKeyValuePair(pureConfigLine)) {
                try {
                    val versionStr: List<String> = pureConfigLine.split(keyValueSeparator)
                    platformTech.version = versionStr[1].toFloat()
                } catch (ex: NumberFormatException) {
                    Log.printStackTrace(ex)
                }
            }
            // Name and comment values come from the stripped text, so any spaces inside them are
            // gone, and a value containing '=' fails isKeyValuePair and is ignored.
            if (pureConfigLine.startsWith(fileNameTag, true) && isKeyValuePair(pureConfigLine)) {
                val nameStr: List<String> = pureConfigLine.split(keyValueSeparator)
                platformTech.name = nameStr[1]
            }
            if (pureConfigLine.startsWith(commentTag, true) && isKeyValuePair(pureConfigLine)) {
                val commentStr: List<String> = pureConfigLine.split(keyValueSeparator)
                platformTech.comment = commentStr[1]
            }
            if (pureConfigLine.startsWith(availPeriodTag, true) && isKeyValuePair(pureConfigLine)) {
                try {
                    val availPeriodStr: List<String> = pureConfigLine.split(keyValueSeparator)
                    val availPeriods: Int = availPeriodStr[1].toInt()
                    // The integer period value is handed to ParseConstants.applyPeriodStyle; text
                    // that is not an integer is only logged.
                    ParseConstants.applyPeriodStyle(platformTech, availPeriods)
                } catch (ex: NumberFormatException) {
                    Log.printStackTrace(ex)
                }
            }
            if (pureConfigLine.startsWith(ordinateTag, true) && isKeyValuePair(pureConfigLine)) {
                val ordinateData: List<String> = pureConfigLine.split(keyValueSeparator)
                parseOrdinate(platformTech, ordinateData[1])
            }
            // |style sections take precedence. Once any |style section is seen, @style sections
            // are ignored after the loop and line definitions from the function specification are
            // not merged.
            if (pureConfigLine.startsWith(styleBarTag, true) && isKeyValuePair(pureConfigLine)) {
                useExtraStyleConfig = true
                val styleData: List<String> = pureConfigLine.split(keyValueSeparator)
                ParseConstants.parseTechLines(platformTech, styleData[1])
            }
            // The tag test uses the stripped text, but the code is cut from the raw section, so
            // its line breaks reach parseFuncSpec and the stored copy. If the raw section spells
            // the tag with whitespace inside it, the tag is not found there and the section is
            // skipped; codeStartIndex is used only after that check.
            if (pureConfigLine.startsWith(funcSpecSourceTag, true)) {
                val codePosition = configLine.indexOf(funcSpecSourceTag, ignoreCase = true)
                val codeStartIndex = codePosition + funcSpecSourceTag.length
                if (codePosition < 0) {
                    continue
                }
                val code = configLine.substring(codeStartIndex)
                // 解析方法说明相关功能
                parseFuncSpec(platformTech, code)
                // The code is stored Base64-encoded with the encoder's line breaks removed, and it
                // becomes platformTech.config after the loop. A later source section replaces the
                // codeFile of an earlier one.
                val codeBytes: ByteArray = code.toByteArray()
                // Base64 编码后保存
                val encodeRawCodeStr: String = Base64.encodeToString(codeBytes, Base64.DEFAULT)
                val cleanEncodeRawCodeStr: String = encodeRawCodeStr.replace("\n", "")
                codeFile = cleanEncodeRawCodeStr
            }
            // Every @style section overwrites calcConfig, so only the last one counts.
            if (pureConfigLine.startsWith(styleTag, true)) {
                calcConfig = pureConfigLine
            }
        }
        // Runs once, after all sections, with the last @style value, and only when no |style
        // section appeared.
        if (!useExtraStyleConfig && calcConfig.isNotEmpty()) {
            val configStyle: List<String> = calcConfig.split(keyValueSeparator)
            ParseConstants.parseTechLines(platformTech, configStyle[1])
        }
        // With no style section of either kind, the line definitions that parseFuncSpec gathered
        // in lineListStyle become visible lines, appended to lineList.
        if (!useExtraStyleConfig && calcConfig.isEmpty()) {
            if (platformTech.lineListStyle.size > 0) {
                platformTech.lineList += platformTech.lineListStyle
            }
        }
        // 最终不输出 lineListStyle
        platformTech.lineListStyle.clear()
        // These fields are written only after every section has been read. isInited is set before
        // the model is attached to the Tech and reported.
        platformTech.config = codeFile
        platformTech.isInited = true
        platformTech.configForLog = resultString
        tech.platformTech = platformTech
        // @Fname replaces the tech name only when the name is empty or is just the id as text, for
        // example techId 1024 with techName "1024".
        if (tech.techName.isEmpty() || TextUtils.equals(tech.techName, tech.techId.toString())) {
            tech.techName = platformTech.name
        }
        parseCallback.onParseSucceeded(tech)
    }

    /**
     * 移除所有空白字符及回车换行符。
     */
    private fun stripWhitespace(configLine: String): String {
        // Removes every whitespace character, so @version = 1.2 followed by a newline becomes
        // @version=1.2. An empty line is returned as it is.
        if (configLine.isEmpty()) {
            return configLine
        }

        // 空 | 回车符 | 换行
        val pattern = Pattern.compile("\\s*|\r|\n")
        val matcher: Matcher = pattern.matcher(configLine)
        return matcher.replaceAll("")
    }

    /**
     * 获取平台指标文件目录。
     */
    private fun getFilesDirectory(): File {
        // Resolves to the tech subdirectory of the app's internal files directory; the directory
        // is not created here.
        val techDirPath = "${HexinApplication.getApplication().filesDir.absolutePath}${File.separator}$techDirName"
        return File(techDirPath)
    }

    /**
     * 判断文件是否是平台指标公式列表文件。
     */
    private fun isPlatformListFile(dir: File?, name: String?): Boolean = name?.contains("platform_list.json") ?: false

    /**
     * 获取缓存文件目录。
     */
    private fun getCacheDirectory(): File {
        // Resolves to the tech subdirectory of the app's cache directory; the directory is not
        // created here.
        val techDirPath =
            "${HexinApplication.getApplication().cacheDir.absolutePath}${File.separator}$techDirName"
        return File(techDirPath)
    }

    /**
     * 构建用户级别缓存键。
     */
    private fun buildCacheKey(cacheName: String?): String {
        // A file name is the phone number, an underscore and the cache name, so phone P with
        // platform_list.json gives P_platform_list.json, and a null cacheName gives P_null.
        // Without a phone number the literal name null is returned for every cache name, so all
        // such callers share one file.
        val userPhone: String = UserInfoProvider.getPhoneNumberOrEmpty()
        return if (!TextUtils.isEmpty(userPhone)) {
            userPhone + "_" + cacheName
        } else "null"
    }

    /**
     * 解密平台指标配置并解析。
     */
    fun decryptConfig2(
        tech: Tech,
        config: String,
        parseCallback: IPlatformTechController.ParseCallback
    ) {
        // The payload is Base64-decoded first. Decryption then needs a logged-in user whose phone
        // number hashes to an MD5 text of at least 16 characters; otherwise onParseFailed gets
        // code 0 and a message, and nothing is parsed.
        var techConfig: String?
        val eConfig = Base64.decode(config, Base64.DEFAULT)
        val userId: String = UserInfoProvider.getPhoneNumberOrEmpty()
        // 保护空用户和不合法 md5，MD5Util.md5 可能返回 null
        val md5UserId: String? = MD5Util.md5(userId)
        if (userId.isEmpty() || md5UserId.isNullOrEmpty() || md5UserId.length < 16) {
            Log.debug(
                "TECH_CONFIG",
                "PlatformTechController_decryptConfig() empty userId or md5 error " +
                    "userId =  $userId md5UserId = $md5UserId"
            )
            parseCallback.onParseFailed(0, "empty userId or md5 error " +
                "userId =  $userId md5UserId = $md5UserId")
            return
        }
        // The key is characters 8 through 15 of the MD5 text, upper-cased, followed by 16 NUL
        // characters. Under the platform default charset these make the 24 bytes a DESede key
        // takes. The IV text supplies the 8 bytes that match the DES block size.
        val desKeyStr = md5UserId.substring(8, 16).uppercase(Locale.getDefault()) + String(ByteArray(16))
        val deskey = SecretKeySpec(desKeyStr.toByteArray(), desAlgorithm)
        val iv = IvParameterSpec(desIvText.toByteArray())
        var e: GeneralSecurityException? = null
        try {
            // With NoPadding, the decoded payload must be a whole number of 8-byte blocks or
            // doFinal throws IllegalBlockSizeException, and no filler bytes are removed from the
            // decrypted text.
            val cipher = Cipher.getInstance(desCipherTransformation)
            cipher.init(Cipher.DECRYPT_MODE, deskey, iv)
            val bfin = cipher.doFinal(eConfig)
            techConfig = String(bfin, Charset.forName("utf-8"))
        } catch (ex: NoSuchAlgorithmException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        } catch (ex: NoSuchPaddingException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        } catch (ex: InvalidAlgorithmParameterException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        } catch (ex: InvalidKeyException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        } catch (ex: BadPaddingException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        } catch (ex: IllegalBlockSizeException) {
            techConfig = null
            e = ex
            Log.printStackTrace(e)
        }
        // A null techConfig means a caught exception, and onParseFailed receives code 0 together
        // with that exception.
        if (techConfig == null) {
            Log.debug("TECH_CONFIG", "PlatformTechController_decryptConfig() error e = $e")
            parseCallback.onParseFailed(0, e)
            return
        }
        Log.info("PlatformTechDataHelper", "decryptConfig() -> techConfig = $techConfig")
        // On success the callback is invoked from parseConfigLines once the whole text has been
        // read.
        parseConfigLines(techConfig, tech, parseCallback)
    }

    /**
     * 标准化公式字符串。
     */
    private fun normalizeFormula(formula: String): String {
        // Lower-cases with the default locale and removes spaces and line feeds, so the line
        // helpers can match lower-case patterns such as linethick and rgb(.
        // MA5:MA(CLOSE,5),COLORRED becomes ma5:ma(close,5),colorred.
        if (TextUtils.isEmpty(formula)) {
            return formula
        }
        return formula.lowercase(Locale.getDefault()).trim().replace(" ", "").replace("\n", "")
    }

    /**
     * 解析平台指标公式。
     */
    private fun parseLineFormula(
        lineFormula: String,
        platformTech: Tech.PlatformTech
    ) {
        // 线、样式处理
        if (isLineFormula(lineFormula)) {
            // Statements that pass isLineFormula become a TechLineDesc in lineListStyle, and other
            // statements are dropped without logging. ma5:ma(close,5),dotline,linethick2 gives
            // name MA5, the dotline type and thickness 2.0. It finds no color, so colorOption
            // keeps its default.
            val lineName: String = extractLineName(lineFormula)
            val lineStyle: String = extractLineType(lineFormula)
            val dtColor: Int = parseColorFromFormula(lineFormula)
            val thickness: Float = parseLineThickness(lineFormula)
            val techLine = TechLineDesc()
            applyLineType(techLine, lineStyle)
            if (!TextUtils.isEmpty(lineName)) {
                // Line names are stored upper-case even though the formula was lower-cased for
                // parsing.
                techLine.lineName = lineName.uppercase(Locale.getDefault())
            }
            // 0 means no color was found. A color built through Color.rgb always carries full
            // alpha, so even black is never 0.
            if (dtColor != 0) {
                techLine.colorOption = 6
                techLine.dtColor = dtColor
            }
            techLine.lineWidth = thickness
            platformTech.lineListStyle.add(techLine)
        }
    }

    /**
     * 应用线型。
     */
    private fun applyLineType(
        techLine: TechLineDesc,
        style: String
    ) {
        // Every line starts visible with type 32. nodraw only hides the line and keeps type 32,
        // and realline or any unlisted style keeps the default. Several styles share one value;
        // stick and colorstick both set 16432.
        techLine.lineType = 32
        techLine.needShow = true
        when (style) {
            "nodraw" -> techLine.needShow = false
            "linestick" -> techLine.lineType = 144
            "stick" -> techLine.lineType = 16432
            "stick3d" -> techLine.lineType = 8240
            "volstick" -> techLine.lineType = 8240
            "dotline" -> techLine.lineType = 4128
            "colorstick" -> techLine.lineType = 16432
            "color3d" -> techLine.lineType = 8240
            "circledot" -> techLine.lineType = 8208
            "crossdot" -> techLine.lineType = 8320
            "pointdot" -> techLine.lineType = 16400
            else -> {}
        }
    }

    /**
     * Expects upper-case RGB( and reads the three integers between it and the first ')':
     * RGB(49,192,192) gives Color.rgb(49,192,192). A missing bracket, a part count other than
     * three or a non-integer part returns 0, which callers treat as no color.
     */
    private fun parseRgbExpression(rgbExpress: String): Int {
        var rgbExpression = rgbExpress
        val beginIndex: Int = rgbExpression.indexOf(rgbPrefix)
        val beginDecorateIndex: Int = rgbExpression.indexOf(closeParen)
        if (beginIndex == -1 || beginDecorateIndex == -1) {
            return 0
        }
        rgbExpression =
                rgbExpression.substring(beginIndex + rgbPrefix.length, beginDecorateIndex)
        val color: List<String> = rgbExpression.split(",")

        if (color.size != 3) {
            Log.debug(
                "TECH_CONFIG",
                "_PlatformTechDataHelper -> DRAWBAND.firstRGBs  rgbExpress = $rgbExpress"
            )
            return 0
        }
        try {
            return Color.rgb(color[0].toInt(), color[1].toInt(), color[2].toInt())
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
        return 0
    }

    /**
     * 解析颜色（单个）
     */
    private fun parseSpecialColor(specialColorStr: String): Int {
        // Accepts only text starting with color, in any case, and tries the remainder as a color
        // name through TechConfigManager first. Otherwise exactly six hex digits are read as three
        // pairs and combined in reverse: color0000ff, if 0000ff is not a known name, gives R=0,
        // G=0, B=255 and returns Color.rgb(255,0,0). Anything else returns 0.
        var colorStr: String = specialColorStr
        if (!colorStr.startsWith(colorPrefix, true)) {
            return 0
        }
        colorStr = colorStr.substring(colorPrefix.length)
        val color: Int = TechConfigManager.instance.getNamedColor(colorStr)
        if (color != 0) {
            return color
        }
        if (colorStr.length != 6) {
            return 0
        }
        try {
            val R = colorStr.substring(0, 2).toInt(16)
            val G = colorStr.substring(2, 4).toInt(16)
            val B = colorStr.substring(4, 6).toInt(16)
            // 六位十六进制按字节逆序组成颜色
            return Color.rgb(B, G, R)
        } catch (ex: Exception) {
            Log.printStackTrace(ex)
        }
        return 0
    }

    /**
     * 保存内容到内部缓存文件。
     */
    fun saveToCache(data: String, cacheName: String) {
        // Writes to cacheDir/tech under the per-user name from buildCacheKey, so readCache and
        // deleteCache reach the same file only with the same name and the same logged-in user.
        val cacheFile = File(getCacheDirectory(), buildCacheKey(cacheName))
        FileUtils.writeFileText(cacheFile, data)
    }

    /**
     * 保存内容到外部文件目录。
     */
    fun saveToFiles(data: String, cacheName: String) {
        // The same as saveToCache, but under filesDir/tech, which readFiles and deleteFile use.
        val targetFile = File(getFilesDirectory(), buildCacheKey(cacheName))
        FileUtils.writeFileText(targetFile, data)
    }

    /**
     * 解析颜色信息。
     */
    fun parseColorFromFormula(formula: String): Int {
        // Looks for rgb(...), color plus six hex digits, or color plus letters, and keeps only the
        // last match, so a statement with two colors uses the later one. The input must already be
        // lower-case as normalizeFormula makes it, because the rgb pattern and the startsWith test
        // below are case-sensitive.
        if (TextUtils.isEmpty(formula)) {
            return 0
        }
        val pattern: Pattern = Pattern.compile("rgb\\(.*?\\)|color[a-f0-9A-F]{6}|color[a-zA-F]*")
        val matcher: Matcher = pattern.matcher(formula)
        if (!matcher.find()) {
            return 0
        }
        var colorExpression: String = matcher.group()
        while (matcher.find()) {
            colorExpression = matcher.group()
        }
        if (TextUtils.isEmpty(colorExpression)) {
            return 0
        }
        return if (colorExpression.startsWith(colorPrefix)) {
            parseSpecialColor(colorExpression)
        } else if (colorExpression.startsWith("rgb")) {
            // The match is upper-cased because parseRgbExpression looks for RGB(; rgb(255,0,0)
            // becomes RGB(255,0,0), which gives red.
            val rgbStart: Int = colorExpression.uppercase(Locale.getDefault()).indexOf(rgbPrefix)
            val rgbEnd: Int = colorExpression.uppercase(Locale.getDefault()).indexOf(closeParen)

            if (rgbStart < 0 || rgbEnd < 0) {
                0
            } else parseRgbExpression(colorExpression.uppercase(Locale.getDefault()).substring(rgbStart, rgbEnd + 1))
        } else {
            0
        }
    }

    /**
     * 从外部文件目录读取缓存。
     */
    fun readFiles(cacheName: String): String? {
        // Creates the app's files directory if needed, but not its tech subdirectory, then reads
        // the per-user file from filesDir/tech.
        val dir: File = HexinApplication.getApplication().filesDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val targetFile = File(getFilesDirectory(), buildCacheKey(cacheName))
        return FileUtils.readFileText(targetFile)
    }

    /**
     * 从内部缓存读取文件。
     */
    fun readCache(cacheName: String): String? {
        // Creates the cache directory if needed, but not its tech subdirectory, then reads the
        // per-user file from cacheDir/tech written by saveToCache.
        val dir: File = HexinApplication.getApplication().cacheDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val targetFile = File(getCacheDirectory(), buildCacheKey(cacheName))
        val content: String? = FileUtils.readFileText(targetFile)
        return content
    }

    /**
     * 删除内部缓存目录下的文件。
     */
    fun deleteCache(cacheName: String) {
        // Removes the per-user entry under cacheDir/tech, using the same name rule as saveToCache.
        val targetFile = File(getCacheDirectory(), buildCacheKey(cacheName))
        FileUtils.deleteRecursive(targetFile)
    }

    /**
     * 删除外部文件目录下的文件。
     */
    fun deleteFile(fileName: String) {
        // Removes the per-user entry under filesDir/tech, using the same name rule as saveToFiles.
        val targetFile = File(getFilesDirectory(), buildCacheKey(fileName))
        FileUtils.deleteRecursive(targetFile)
    }

    /**
     * 删除所有平台指标公式列表缓存文件。
     */
    fun deletePlatformLists() {
        // Does nothing when filesDir/tech is not a directory. The filter keeps names that contain
        // platform_list.json, so each user's prefixed list file is removed, not only the current
        // user's. Names such as P_platform_list_multisub.json do not contain that text and stay.
        val techDir = getFilesDirectory()
        if (!techDir.isDirectory) {
            return
        }
        val files: Array<File?>? = techDir.listFiles(FilenameFilter { dir, name ->
            isPlatformListFile(dir, name)
        })
        if (files != null) {
            val length: Int = files.size
            var i = 0
            while (i < length) {
                val file = files.get(i)
                // Entries that have vanished or are directories are skipped, and the result of
                // delete is not checked.
                if (file != null && file.exists() && file.isFile) {
                    file.delete()
                }
                i++
            }
        }
    }
}
