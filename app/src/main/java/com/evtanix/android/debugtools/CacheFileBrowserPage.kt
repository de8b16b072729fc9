/*
 * A debug page for browsing files on the device, with two tabs that switch the browser's root
 * between the app's data directory and external storage. onContentViewCreated stores the inflated
 * view and calls initViews, which finds the views, wires the listeners and selects the left tab.
 * Browser events come back through the OnActionListener overrides. Tapping a file opens it, and a
 * long press shows an operation dialog whose callback refreshes the listing. Click handlers live
 * in the companion and take the page explicitly. The right tab is only selected after storage
 * permission is granted.
 */
package com.evtanix.android.debugtools

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.filebrowser.FileBrowserLayout
import com.evtanix.hexinuilib.component.filebrowser.FileModel
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions

/**
 * 缓存文件浏览页面
 */
class CacheFileBrowserPage : AbstractPage(), FileBrowserLayout.OnActionListener {

    /**
     * Created once in initViews and reused for every long press.
     */
    private lateinit var dialog: FileBrowserOperationDialog

    // 内容视图
    private lateinit var contentView: View

    // 标题栏
    private lateinit var ivBack: ImageView

    private lateinit var tvLeft: TextView

    private lateinit var tvRight: TextView

    // 路径栏
    private lateinit var llPath: LinearLayout

    private lateinit var tvPath: TextView

    // 文件浏览器布局
    private lateinit var fileBrowserLayout: FileBrowserLayout

    /**
     * Parent of filesDir, so the listing starts one level above the files directory and also shows
     * its sibling directories.
     */
    private val appDataPath: String
        get() = context.filesDir.parent

    /**
     * Read again on each access, so every switch to the right tab resolves the current external
     * storage path.
     */
    private val externalStoragePath: String
        get() = Environment.getExternalStorageDirectory().path


    override fun getLayoutResId() = R.layout.page_cache_file_browser

    /**
     * The standard title bar is hidden because the layout provides its own back button and tabs.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            setTitleBarVisible(false)
        }
    }

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        initViews()
    }

    private fun initViews() {
        ivBack = contentView.findViewById(com.fennevex.R.id.iv_back)

        tvLeft = contentView.findViewById(com.fennevex.R.id.tv_left)
        tvRight = contentView.findViewById(com.fennevex.R.id.tv_right)

        llPath = contentView.findViewById(R.id.ll_path)
        tvPath = contentView.findViewById(R.id.tv_path)

        fileBrowserLayout = contentView.findViewById(R.id.fileBrowserLayout)
        // Assigned before selectLeftTab calls setPath, so any callback from that first call finds
        // the listener and tvPath ready.
        fileBrowserLayout.onActionListener = this

        dialog = FileBrowserOperationDialog(context)
        dialog.listener = object : FileBrowserOperationDialog.OnActionListener {
            override fun onFileAction(fileModel: FileModel) {
                // Reloads the current listing so changes made through the dialog show up.
                getFileBrowserLayout(this@CacheFileBrowserPage).refreshView()
            }
        }

        // 默认选中缓存标签
        selectLeftTab()

        ivBack.setOnClickListener { onBackClick(this, it) }
        tvLeft.setOnClickListener { onLeftTabClick(this, it) }
        tvRight.setOnClickListener { onTvRightClick(this, it) }
        llPath.setOnClickListener { onPathLayoutClick(this, it) }
    }

    private fun selectLeftTab() {
        // Tapping the tab that is already selected does nothing, so the browser is not reset to
        // the root and the current subfolder is kept.
        if (!tvLeft.isSelected) {
            tvLeft.isSelected = true
            tvRight.isSelected = false

            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))
            // The two colours swap between tabs, and the selected tab gets the first colour.
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))

            fileBrowserLayout.setPath(appDataPath)
        }
    }

    private fun selectRightTab() {
        if (!tvRight.isSelected) {
            tvLeft.isSelected = false
            tvRight.isSelected = true

            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))

            fileBrowserLayout.setPath(externalStoragePath)
        }
    }

    /**
     * Keeps the path bar in step with every navigation the browser reports.
     */
    override fun onPathChanged(path: String) {
        tvPath.text = path
    }

    override fun onItemClick(fileModel: FileModel) {
        // 点击文件时，可以使用自定义的打开方式
        if (!fileModel.isDirectory) {
            FileBrowserOperationDialog.openFile(fileModel)
        }
    }

    override fun onItemLongClick(fileModel: FileModel): Boolean {
        dialog.show(fileModel)
        // Returning true consumes the long press.
        return true
    }

    /**
     * Gives the same answer for every entry, so no entry is filtered differently from another.
     */
    override fun filterFile(fileModel: FileModel): Boolean {
        return false
    }

    private companion object {

        private fun onBackClick(page: CacheFileBrowserPage, view: View) {
            MiddlewareProxy.performBackAction(page.context)
        }

        private fun onLeftTabClick(page: CacheFileBrowserPage, view: View) {
            page.selectLeftTab()
        }

        private fun onTvRightClick(page: CacheFileBrowserPage, view: View) {
            // Permission is requested on every tap. The tab only switches in onSuccess, and a
            // refusal leaves the current tab selected.
            SimpleCheckPermissions.instance.requestStoragePermission(page.context, PermissionBranch.STORAGE_DEFAULT, object : SimpleCheckPermissions.OnRequestListener {
                override fun onSuccess(isSync: Boolean): Boolean {
                    onStoragePermissionGranted(page)
                    return true
                }

                override fun onFailed(isSync: Boolean): Boolean {
                    return false
                }
            })
        }

        private fun onPathLayoutClick(page: CacheFileBrowserPage, view: View) {
            // Tapping the path bar navigates the browser back through goBack.
            page.fileBrowserLayout.goBack()
        }

        private fun onStoragePermissionGranted(page: CacheFileBrowserPage) {
            page.selectRightTab()
        }

        private fun getFileBrowserLayout(page: CacheFileBrowserPage): FileBrowserLayout {
            return page.fileBrowserLayout
        }
    }
}
