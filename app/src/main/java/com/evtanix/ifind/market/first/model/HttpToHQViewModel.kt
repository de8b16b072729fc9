/*
 * Turns a logged-in HTTP response into a quote grid for display. When onUpdateUI receives a
 * SimpleHttpDataModel, handleData parses its JSON result into a map from column id to a list of
 * cells and lays those cells out into an HQDataModel, which goes to dealOnUpdateUI. Any other data
 * is passed on to the parent class. While in the foreground the model listens for auth events, and
 * it stops listening in the background. After the first foreground, each auth success leads to a
 * fresh request().
 */
package com.evtanix.ifind.market.first.model

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HttpToHQModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import kotlin.math.max

/**
 * @Description: 带登录态的http请求
 */
class HttpToHQViewModel : HQViewModel(), AuthProcessListener {

    /**
     * Only onForeground clears this flag, so onAuthSuccess calls request() only after the model
     * has come to the foreground at least once.
     */
    private var isFirstIn = true //是否首次进入

    private val colorRed: Int = -65536
    private val colorGreen: Int = -16711936

    /**
     * Registers with CommunicationService when it has an instance, and with
     * AuthProcessListenerManager otherwise.
     */
    private fun addListener() {
        val instance = CommunicationService.getInstance()
        if (instance == null) {
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            instance.addAuthProcessListener(this)
        }
    }

    private fun clearListener() {
        // Removes the listener from both registries, because addListener may have used either one.
        val instance = CommunicationService.getInstance()
        instance?.removeAuthProcessListener(this)
        AuthProcessListenerManager.instance.removeListener(this)
    }

    /**
     * 获取可以最大行
     */
    private fun getRow(map: Map<Int, List<HttpToHQModel.DataModel?>?>?): Int {
        // The row count is the length of the longest column list. For example, columns of sizes 3
        // and 5 give 5 rows. A null or empty map gives 0.
        var maxSize = 0

        map?.entries?.forEach {
            maxSize = max(maxSize, it.value?.size ?: 0)
        }
        return maxSize
    }

    private fun handleData(data: SimpleHttpDataModel?): HQDataModel {
        val hqDataModel = HQDataModel()
        try {
            if (data != null) {
                val baseModel = GsonUtil.fromJsonClass(data.result, HttpToHQModel::class.java)
                if (baseModel != null) {
                    val model = baseModel.data as HttpToHQModel.HttpData?
                    model?.apply {
                        val dataIds = this.dataIds
                        if (dataIds != null) {
                            // There is one column per map key. The index counter follows the order
                            // of ids, so each column in values and colors lines up with its id.
                            val cols = dataIds.size
                            val rows = getRow(dataIds)
                            val colors = Array(rows) { IntArray(cols) }
                            val values = Array(rows) { arrayOfNulls<String>(cols) }
                            val ids = dataIds.keys.toIntArray()
                            var index = 0
                            val marketIds = arrayOfNulls<String>(rows)
                            ids.forEach {
                                // Cells beyond a shorter column's length keep a null value and
                                // color 0. A null cell is stored as "" with the color from
                                // transferColor(null), which is -1.
                                dataIds[it]?.forEachIndexed { row, itercolor ->
                                    // market id column
                                    if (it == 36103) {
                                        // A row whose cell in this column is missing keeps null in
                                        // marketIds.
                                        marketIds[row] = itercolor?.value ?: ""
                                    }
                                    values[row][index] = itercolor?.value ?: ""
                                    colors[row][index] = transferColor(itercolor?.color)
                                }
                                index++
                            }
                            hqDataModel.ids = ids
                            hqDataModel.rows = rows
                            hqDataModel.cols = cols
                            hqDataModel.values = values
                            hqDataModel.colors = colors
                            hqDataModel.marketId = marketIds
                            hqDataModel.totalSize = rows
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or cast failure is only printed. The caller then gets the HQDataModel with
            // none of the grid fields set.
            e.printStackTrace()
        }
        return hqDataModel
    }

    private fun transferColor(color: String?): Int {
        // Matches the whole string exactly and is case-sensitive. Any other string, or null, gives
        // -1.
        when (color) {
            "#FF0000" -> {
                return colorRed
            }
            "#009900" -> {
                return colorGreen
            }
            else -> {
                return -1
            }
        }

    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            // request() depends only on isFirstIn and not on bRet, so it runs whether or not the
            // session lookup succeeded.
            override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
            if (!isFirstIn) {
                request()
            }
            }
        })

    }

    override fun onBackground() {
        super.onBackground()
        clearListener()
    }

    override fun onForeground(isInint: Boolean) {
        super.onForeground(isInint)
        // Registration happens on every foreground. This pairs with clearListener in onBackground,
        // so the listener is never added twice without a removal in between.
        addListener()
        isFirstIn = false
    }

    override fun onUpdateUI(vmId: String, data: BaseDataModel) {
        if (data is SimpleHttpDataModel) {
            dealOnUpdateUI(vmId, handleData(data))
        } else {
            super.onUpdateUI(vmId, data)
        }
    }
}
