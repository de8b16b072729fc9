/*
 * Lists research reports recorded in the local 'serchReportDownload' table, keeping only rows
 * whose file still exists in the download directory. When the layout finishes inflating, it binds
 * its child views, wires CommonReportListLogic with click and delete callbacks, and loads the list
 * at once. Rows whose file is gone are hidden and their records are deleted on a background
 * thread. A click looks up two extra columns for the item's url and passes everything to
 * AppProvider.startIntent. A confirmed delete removes the database row, the file and the list
 * item, and lowers reportCount, which drives the count text and the empty state.
 */
package com.evtanix.ifind.researchreport.page

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel.DataBean
import com.evtanix.ifind.researchreport.reportlist.CommonReportListLogic
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.researchreport.reportlist.IReportList
import com.evtanix.ifind.researchreport.view.ReportNoDataLayout
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log

import java.io.File
import java.util.ArrayList

class ReportCenterLocalReportView: LinearLayout {
    private lateinit var noDataLayout: ReportNoDataLayout
    /**
     * Set to the list size on load and lowered by one after each confirmed delete; the empty view
     * is shown once it drops to zero or below.
     */
    private var reportCount = 0

    var commonReportListLogic: CommonReportListLogic ?= null
    var pullToRefreshRecyclerView: PullToRefreshRecyclerView ?= null
    var textView: TextView? = null
    var commonPage: CommonPage? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}


    /**
     * Runs the deletes on HexinThreadPool so parseCursor does not wait on them; each title is
     * deleted with its own statement.
     */
    private fun deleteInBackground(stringList: List<String>) {
        HexinThreadPool.execute {
            for (title in stringList) {
                deleteRecord(title)
            }
        }
    }

    private fun deleteRecord(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            // Single quotes are doubled to escape them in the SQL literal, so O'Neil becomes
            // 'O''Neil'; every row with that title is removed, duplicates included.
            val deleteSql = "delete from 'serchReportDownload' where title = " + "'" + title?.replace("'", "''") + "'"
            AppProvider.instance.executeSQL(deleteSql)
        }
    }

    private fun removeItemAt(position: Int) {
        commonReportListLogic?.removeItem(position)
    }

    /**
     * 删除本地文件
     */
    private fun deleteLocalFile(fileName: String?) {
        // A null or empty name does nothing.
        if (!TextUtils.isEmpty(fileName)) {
            val filePath = FileConfig.getDownloadDir()
            val file = File(filePath)
            if (!file.exists()) {
                return
            }
            // The path is the directory string joined directly to the name, with no separator
            // added; a failed delete is only logged.
            if (!File(filePath + fileName).delete()) {
                Log.d("AM_LOG", "report file delete failed, path = " + filePath + fileName)
            }
        }
    }


    private fun startDownloadIntent(item: DataBean, url: String?, reportProductLabelList: String?) {
        val fileName = item.m_fileName
        val title = item.title
        val filePath = FileConfig.getDownloadDir()
        val downloadUrl = item.m_downloadUrl
        AppProvider.instance.startIntent(downloadUrl, title, filePath, fileName, url, reportProductLabelList)
    }

    /**
     * Fetches url and reportProductLabelList from columns 11 and 12 of the first row whose url
     * matches the item's download url.
     */
    private fun openLocalRecord(item: DataBean) {
        val downloadUrl = item.m_downloadUrl
        var url: String? = null
        var reportProductLabelList: String? = null

        try {
            val sql = "SELECT * FROM 'serchReportDownload' where url='" + downloadUrl?.replace("'", "''") + "'"
            val cursor: Cursor? = AppProvider.instance.querySearchDataWithSql(sql)
            if (cursor != null) {
                try {
                    // The result of moveToNext is not checked; if no row matches, getString
                    // throws, the outer catch logs it, and both values stay null.
                    cursor.moveToNext()
                    url = cursor.getString(11)
                    reportProductLabelList = cursor.getString(12)
                } finally {
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached whether or not the lookup succeeded, so the intent may get null url and label
        // values.
        startDownloadIntent(item, url, reportProductLabelList)
    }

    //read report local record
    private fun getData(): List<DataBean>? {
        var list:List<DataBean>? = null
        // Newest records come first because the query orders by time descending.
        val cursor_get = AppProvider.instance.querySearchDataWithSql("SELECT * FROM 'serchReportDownload' ORDER BY time DESC")
        if (cursor_get != null) {
            // The result is null only when the query returns no cursor; a table with no rows gives
            // an empty list.
            list = parseCursor(cursor_get)
            cursor_get.close()
        }
        return list
    }

    private fun fileExists(strSavePath: String, strFileName: String): Boolean {
        val strPath = File(strSavePath)
        // A missing directory counts as a missing file, so every row is then queued for deletion.
        if (!strPath.exists()) {
            return false
        }
        return File(strSavePath + strFileName).exists()
    }

    private fun parseCursor(cursor_get: Cursor): List<DataBean> {
        val result:MutableList<DataBean> = ArrayList()
        val deletedList:MutableList<String> = ArrayList()

        while (cursor_get.moveToNext()) {
            val pubTime = cursor_get.getLong(2)
            val bean = DataBean()
            bean.pubtime = pubTime.toString()
            // A row with a null title is skipped entirely: it is neither shown nor deleted.
            val title = cursor_get.getString(1) ?: continue

            bean.title = title
            var abstractStr = cursor_get.getString(3)
            // A null or empty abstract is replaced with a single space before it is stored in
            // source.
            if (TextUtils.isEmpty(abstractStr)) {
                abstractStr = " "
            }
            bean.source = abstractStr
            bean.m_downloadUrl = cursor_get.getString(4)
            bean.author = cursor_get.getString(7)
            bean.pagenum = cursor_get.getString(8)
            val fileName = cursor_get.getString(10)
            bean.m_fileName = fileName
            bean.level = cursor_get.getString(13)
            bean.levelColor = cursor_get.getString(14)
            bean.isHighLevel = cursor_get.getString(15)
            val labelStr = cursor_get.getString(16)
            bean.parseLabels(labelStr)
            val dir = FileConfig.getDownloadDir()
            // Rows whose file is missing are dropped from the display and their titles are
            // collected for cleanup.
            if (!fileExists(dir, fileName)) {
                deletedList.add(title)
            } else {
                result.add(bean)
            }
        }

        // The cleanup runs after the loop, so the cursor is fully read before the background
        // deletes start.
        if (deletedList.size > 0) {
            deleteInBackground(deletedList)
        }

        return result
    }

    private fun setReportCount(count: Int) {
        reportCount = count
        if (textView != null) {
            val text = context.resources.getString(R.string.report_collection_default_notice)
            // The resource string is used as a format pattern with the count as its only argument.
            textView?.text = String.format(text, count)
        }
    }

    private fun loadLocalReports() {
        showLoading()
        val list = getData()

        // A null or empty list falls through to the empty view.
        if (list != null && list.size > 0) {
            commonReportListLogic?.setDataList(list)
            setReportCount(list.size)
            // Pull-to-refresh is turned off because the list comes only from local storage.
            pullToRefreshRecyclerView?.mode = PullToRefreshBase.Mode.DISABLED
            showList()
        } else {
            showEmpty()
        }
    }

    private fun showList() {
        commonPage?.complete()
        noDataLayout.visibility = GONE
        textView?.visibility = VISIBLE
        pullToRefreshRecyclerView?.visibility = VISIBLE
    }

    /**
     * The message quotes the title; with a null title the message shows the text "null".
     */
    private fun showDeleteDialog(position: Int, title: String?, fileName: String?) {
        val msg = "确定删除\"" + title + "\"该篇研报么"
        val dialog = CustomDialog.Builder(context)
                .setTitleText(null)
                .setMessage(msg)
                .setPositiveButton(resources.getString(R.string.label_ok_key)) { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // Order: database row, then file, then list item, then count, so the count and
                    // empty state match the list after removal.
                    deleteRecord(title)
                    deleteLocalFile(fileName)
                    removeItemAt(position)
                    reportCount--
                    setReportCount(reportCount)
                    if (reportCount <= 0) {
                        showEmpty()
                    }
                }.setNegativeButton(resources.getString(R.string.cancel)) { dialogInterface, i -> dialogInterface.dismiss() }
                .create()
        val messageView = dialog.messageView
        if (messageView != null) {
            val params = messageView.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                // Applied only when the message view uses margin layout params; the same value is
                // used for the top and bottom margins.
                val padding = resources.getDimensionPixelSize(R.dimen.search_first_15)
                params.setMargins(0, padding, 0, padding)
                messageView.layoutParams = params
            }
        }

        dialog.show()
    }

    private fun showLoading() {
        commonPage?.loading()
        // noDataLayout is lateinit, so this fails if it runs before onFinishInflate has bound it.
        noDataLayout.visibility = GONE
        pullToRefreshRecyclerView?.visibility = GONE
    }

    private fun showEmpty() {
        commonPage?.complete()
        textView?.visibility = GONE
        noDataLayout.visibility = View.VISIBLE
        pullToRefreshRecyclerView?.visibility = GONE
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        // Bound before loadLocalReports, which calls showLoading and so needs this view.
        noDataLayout = findViewById(R.id.relativeLayout_noData)
        noDataLayout.setTip(R.drawable.ic_common_no_data, resources.getString(R.string.ifind_string_report_local_no_data), "")

        textView = findViewById(R.id.text_number)
        pullToRefreshRecyclerView = findViewById(R.id.pullToRefreshRecyclerView)
        commonPage = findViewById(R.id.commonPage)

        commonReportListLogic = CommonReportListLogic(context, pullToRefreshRecyclerView)
        commonReportListLogic?.setItemType(1)
        commonReportListLogic?.setSelectedItem(object : IReportItem {
            // The dialog gets position, title and file name; the deletes use these values, not a
            // fresh lookup.
            override fun onItemDelete(view: View, position: Int, item: DataBean?) {
                showDeleteDialog(position, item?.title, item?.m_fileName)
            }

            // Null items are ignored.
            override fun onItemClick(view: View, position: Int, item: DataBean?) {
                if (item != null) {
                    openLocalRecord(item)
                }
            }
        }, true)
        commonReportListLogic?.setListCallback(object : IReportList {
            override fun onListCount(count: Int, requestFail: Boolean) {
                //do nothing
            }
        })
        commonReportListLogic?.setCancelText(context.resources.getString(R.string.report_delete))
        // Loads synchronously on the calling thread, so the database query and the file checks run
        // here.
        loadLocalReports()
    }
}
