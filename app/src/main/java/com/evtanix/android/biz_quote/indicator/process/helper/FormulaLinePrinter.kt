/*
 * Dumps formula outputs for debugging into files under the app cache directory named from a caller
 * key: printResult writes each shape line's id, text and data array, and printDrawFuncData writes
 * each draw-function entry and also logs the same text.
 */
package com.evtanix.android.biz_quote.indicator.process.helper

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.hxutils.util.FileUtils
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData
import com.zenvivo.android.b2c.formula.model.api.FormulaResult
import com.zenvivo.android.formula.FormulaSdkLog
import java.io.File

object FormulaLinePrinter {

    fun printResult(key: String, result: FormulaResult) {
        val list = result.shapeLineList
        val builder = StringBuilder()
        // Null entries in shapeLineList are skipped; the data for each line is looked up by its
        // fieldId.
        for (line in list) {
            if (line != null) {
                val dataArray = result.getData(line.fieldId)
                builder.append("id=${line.fieldId}")
                builder.append(", text=${line.fieldText}")
                builder.append("\n")
                builder.append("data=")
                builder.append(dataArray.contentToString())
                builder.append("\n\n")
            }
        }

        FileUtils.writeFileTextWithMode(File("${ApplicationUtil.getContext().cacheDir}/${key}_result"), builder.toString(), true)
    }

    fun printDrawFuncData(key: String, drawFuncDataList: List<DrawFuncData?>?) {
        // A null or empty list returns before any logging or file write.
        if (drawFuncDataList.isNullOrEmpty()) return

        // Starting with a newline puts the dump on its own line in the log message.
        val builder = StringBuilder("\n")
        drawFuncDataList.forEach { data ->
            if (data != null) {
                builder.append("index=${data.index}")
                builder.append(", timeIndex=${data.timeIndex}")
                builder.append("\n")
                data.dataList?.forEach {
                    builder.append(it)
                    builder.append("\n\n")
                }
            }
        }
        FormulaSdkLog.debug("DrawFuncDataPrintHelper", "printAll():drawFuncData=$builder")
        FileUtils.writeFileTextWithMode(File("${ApplicationUtil.getContext().cacheDir}/${key}_drawfunc"), builder.toString(), true)
    }

}
