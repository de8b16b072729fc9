/*
 * Writes DrawFuncData rows to the debug log, either every row or only the final one, with each
 * DrawFunc on its own line through its string form.
 */
package com.zenvivo.android.b2c.formula.core.helper

import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData
import com.zenvivo.android.formula.FormulaSdkLog

/**
 * DrawFuncData打印帮助类
 */
object DrawFuncDataPrintHelper {

    const val TAG = "DrawFuncDataPrintHelper"

    /**
     * 打印所有数据
     */
    fun printAll2(drawFuncDataList: List<DrawFuncData?>?) {
        // A null or empty list returns without logging anything.
        if (drawFuncDataList == null || drawFuncDataList.isEmpty()) return
        val len = drawFuncDataList.size
        val stringBuilder = StringBuilder()
        stringBuilder.append("\n")
        for (i in 0 until len) {
            // 取一行数据
            val item = drawFuncDataList[i]
            // Null rows and rows with a null dataList are skipped, so a list holding only such
            // rows still logs a lone newline.
            val dataList = item?.dataList
            if (dataList != null) {
                for (drawFuncData: DrawFunc in dataList) {
                    stringBuilder.append(drawFuncData).append("\n")
                }
            }
        }
        FormulaSdkLog.debug(TAG, "printAll():drawFuncData=${stringBuilder}")
    }

    /**
     * 打印最新数据
     */
    fun printLast2(drawFuncDataList: List<DrawFuncData?>?) {
        if (drawFuncDataList.isNullOrEmpty()) return
        // 取最后一行数据
        val data: DrawFuncData? = drawFuncDataList[drawFuncDataList.size - 1]
        val dataList = data?.dataList
        if (dataList != null) {
            val stringBuilder: StringBuilder = StringBuilder()
            stringBuilder.append("\n")
            for (drawFuncData in dataList) {
                stringBuilder.append(drawFuncData).append("\n")
            }
            FormulaSdkLog.debug(TAG, "printLast():last drawFuncData=${stringBuilder}")
        }
    }
}
