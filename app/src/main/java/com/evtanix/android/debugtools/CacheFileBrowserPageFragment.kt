/*
 * Implements a debug page that browses files under either the app's own data directory or the
 * external storage root, switched by two tabs. onContentViewCreated keeps the root view and calls
 * init, which binds the views, registers this fragment as the browser's action listener, builds
 * the operation dialog and starts on app storage. The browser reports path changes back to the
 * path label. Taps on files open them, and long presses show the dialog, whose file actions
 * refresh the listing. External storage is shown only after the storage permission request
 * succeeds.
 */
package com.evtanix.android.debugtools

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.filebrowser.FileBrowserLayout
import com.evtanix.hexinuilib.component.filebrowser.FileModel
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "缓存", cbasId = "huancun")
@RouterUri(path = ["ifind.id/11067"])
class CacheFileBrowserPageFragment : AbstractPageFragment(), FileBrowserLayout.OnActionListener {
    private lateinit var ivBack: ImageView
    private lateinit var tvLeft: TextView
    private lateinit var tvRight: TextView
    private lateinit var fileBrowserLayout: FileBrowserLayout
    private lateinit var llPath: LinearLayout
    private lateinit var tvPath: TextView
    private lateinit var contentView: View
    private lateinit var dialog: FileBrowserOperationDialog

    /**
     * The title bar is hidden because the layout supplies its own back button and tabs.
     */
    override fun getTitleBarStruct(): TitleBarStruct = TitleBarStruct().apply { this.isTitleBarVisible = false }

    override fun getLayoutResId(): Int {
        return R.layout.page_cache_file_browser
    }

    override fun onPathChanged(path: String) {
        tvPath.text = path
    }

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        init()
    }

    override fun onItemClick(fileModel: FileModel) {
        // Only non-directory entries are passed to openFile; a directory gets no action from this
        // method.
        if (!fileModel.isDirectory) {
            FileBrowserOperationDialog.openFile(fileModel)
        }
    }

    override fun onItemLongClick(fileModel: FileModel): Boolean {
        // Returning true reports the long press as handled once the dialog is shown.
        dialog.show(fileModel)
        return true
    }

    override fun filterFile(fileModel: FileModel): Boolean = false

    private fun getAppDataPath(): String {
        // The parent of filesDir is the app's private data directory. The !! throws if the
        // fragment has no context, so this must run while attached.
        return context?.filesDir?.parent!!
    }

    private fun getExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().path
    }

    private fun onBackClicked() {
        MiddlewareProxy.performBackAction(context)
    }

    private fun onLeftTabClicked() {
        selectAppStorage()
    }

    private fun onRightTabClicked() {
        // On success the page switches to external storage. On failure nothing changes, so the
        // current tab and path stay as they were.
        SimpleCheckPermissions.instance.requestStoragePermission(context, PermissionBranch.STORAGE_DEFAULT, object : SimpleCheckPermissions.OnRequestListener {
            override fun onSuccess(sync: Boolean): Boolean {
                selectExternalStorage()
                return true
            }

            override fun onFailed(sync: Boolean): Boolean {
                return false
            }
        })
    }

    private fun onPathClicked() {
        // Tapping the path bar asks the browser to go back one level.
        fileBrowserLayout.goBack()
    }

    private fun selectAppStorage() {
        // The guard stops a tap on the already-selected tab from resetting the browser to its
        // root. The selected tab gets the first color and the other tab the second.
        if (!tvLeft.isSelected) {
            tvLeft.isSelected = true
            tvRight.isSelected = false
            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))
            fileBrowserLayout.setPath(getAppDataPath())
        }
    }

    private fun selectExternalStorage() {
        if (!tvRight.isSelected) {
            tvLeft.isSelected = false
            tvRight.isSelected = true
            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))
            fileBrowserLayout.setPath(getExternalStoragePath())
        }
    }

    private fun init() {
        ivBack = contentView.findViewById(com.fennevex.R.id.iv_back)
        tvLeft = contentView.findViewById(com.fennevex.R.id.tv_left)
        tvRight = contentView.findViewById(com.fennevex.R.id.tv_right)
        llPath = contentView.findViewById(R.id.ll_path)
        tvPath = contentView.findViewById(R.id.tv_path)
        fileBrowserLayout = contentView.findViewById(R.id.fileBrowserLayout)
        fileBrowserLayout.onActionListener = this
        // The dialog is created once per content view and reused for every long press. context!!
        // requires the fragment to be attached.
        dialog = FileBrowserOperationDialog(context!!)
        dialog.listener = object : FileBrowserOperationDialog.OnActionListener {
            override fun onFileAction(fileModel: FileModel) {
                fileBrowserLayout.refreshView()
            }
        }
        // tvPath and the browser listener are already set at this point, so any path callback from
        // setPath finds its label ready.
        selectAppStorage()
        ivBack.setOnClickListener { onBackClicked() }
        tvLeft.setOnClickListener { onLeftTabClicked() }
        tvRight.setOnClickListener { onRightTabClicked() }
        llPath.setOnClickListener { onPathClicked() }
    }
}
