/*
 * Collects the fixed values of the drawing-line module: a module id in both number and text form,
 * the watermark text size, the font asset path and the default numeric text. It also holds a set
 * of properties that each delegate to defaultFileAdapter, with a File annotation naming a JSON
 * file under the Asset root directory. Callers read everything by name through the single object.
 * The file-backed properties get their content from the adapter rather than from a literal. Three
 * string keys at the end name the API, cache and SP entries for drawing lines.
 */
package com.zenvivo.b2c.android.drawline.constant

import com.zenvivo.b2c.android.common_storage_android.file.FileDir
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File
import com.zenvivo.b2c.android.common_storage_android.file.defaultFileAdapter

object DrawLineConstant {
    /**
     * Holds the same number as MODULE_ID_TEXT, once as a Long and once as its decimal text, so the
     * two must be changed together.
     */
    const val DRAW_LINE_MODULE_ID = 101010000L //交易画线文本水印模块id
    const val MODULE_ID_TEXT = "101010000" //交易画线文本水印模块id
    const val TEXT_SIZE = 35F //文本水印大小

    const val FONT_CHARACTER = "字" //字体 绘图水印
    const val FONT_PATH = "fonts/draw_line_digital.otf"  //Asset路径字体 水印绘图
    /**
     * Holds the same text as DEFAULT_VALUE, but they are separate constants, so editing one leaves
     * the other unchanged.
     */
    const val DEFAULT_PRICE = "0.00" // 水印绘图的默认数值为0.00
    const val DEFAULT_VALUE = "0.00" //默认数值

    /**
     * The delegate: use-site target puts the annotation on the delegate field that backs the
     * property, not on the property or its getter. The file name and root directory are therefore
     * found on that field.
     */
    @delegate:File(
        name = "config/draw_line_config_default_recently.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_CONFIG_DEFAULT_RECENTLY by defaultFileAdapter() //默认的最近使用画线配置

    /**
     * The deprecation message is empty. The replacement points to DRAW_LINE_CONFIG_DEFAULT_NEW,
     * which names a different asset file, so switching over changes the configuration that is
     * read, not just the name.
     */
    @Deprecated("", replaceWith = ReplaceWith("DRAW_LINE_CONFIG_DEFAULT_NEW"))
    @delegate:File(
        name = "config/draw_line_config_default.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_CONFIG_DEFAULT by defaultFileAdapter() //绘图默认的画线配置

    @delegate:File(
        name = "config/draw_line_config_default_new.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_CONFIG_DEFAULT_NEW by defaultFileAdapter() //绘图默认的画线配置 新版本

    @delegate:File(
        name = "config/draw_line_guide_config.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_GUIDE_CONFIG by defaultFileAdapter() //绘图引导图的配置

    /**
     * Each scale-config property names its own JSON file under config/, and one property exists
     * per drawing tool. Adding a tool means adding another annotated property with a new file
     * name.
     */
    @delegate:File(
        name = "config/draw_line_scale_config_golden.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_GOLDEN by defaultFileAdapter() //黄金分割绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_wave.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_WAVE by defaultFileAdapter() //波浪理论绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_arc.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_ARC by defaultFileAdapter() // 圆弧绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_measure_target.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_MEASURE_TARGET by defaultFileAdapter() //测量目标绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_gann_fan.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_GANN_FAN by defaultFileAdapter() //江恩扇绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_tuning_fork.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_TUNING_FORK by defaultFileAdapter() //音叉线绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_percent_retrace.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_PERCENT_RETRACE by defaultFileAdapter() //百分比回撤绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_speed_line.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_SPEED_LINE by defaultFileAdapter() //速度线绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_regression_line.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_REGRESSION_LINE by defaultFileAdapter() //回归线绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_long_profit_loss.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_LONG_PROFIT_LOSS_LINE by defaultFileAdapter() //多方止盈止损绘图配置

    @delegate:File(
        name = "config/draw_line_scale_config_short_profit_loss.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_SCALE_CONFIG_SHORT_PROFIT_LOSS_LINE by defaultFileAdapter() //空方止盈止损绘图配置

    /**
     * This gphone pair matches DRAW_LINE_CONFIG_DEFAULT_NEW and DRAW_LINE_CONFIG_DEFAULT_RECENTLY
     * but names separate files. Edits to one style's JSON do not reach the other.
     */
    @delegate:File(
        name = "config/draw_line_config_default_new_gphone.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_CONFIG_DEFAULT_G_PHONE by defaultFileAdapter() //画线默认配置 gphone 样式

    @delegate:File(
        name = "config/draw_line_config_default_recently_gphone.json",
        rootFileDir = FileDir.Asset
    )
    val DRAW_LINE_CONFIG_DEFAULT_RECENTLY_G_PHONE by defaultFileAdapter() //默认的最近使用画线配置 gphone 样式

    /**
     * Each key is a fixed literal, and all three differ only in their middle word.
     */
    const val API_KEY: String = "DRAW_LINE_API_KEY" //画线api
    const val CACHE_KEY: String = "DRAW_LINE_CACHE_KEY" //画线Cache
    const val SP_KEY: String = "DRAW_LINE_SP_KEY" //画线sp
}
