/*
 * A two-tab directory picker in which the left tab browses the app's private data directory and
 * the right tab browses external storage, both through one FileBrowserLayout. The page registers
 * itself as that layout's action listener, and the layout's path changes are mirrored into tvPath.
 * The callback must arrive through setParam under key 251. When the "粘贴" label is tapped, the
 * browser's current path is handed to that callback and the page navigates back.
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
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy

/**
 * 选择目录的文件目录
 */
class ChooseDirectoryPage : AbstractPage(), FileBrowserLayout.OnActionListener {

    /**
     * These views are assigned only in initViews, so touching any of them before
     * onContentViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvLeft: TextView
    private lateinit var tvRight: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var llPath: LinearLayout
    private lateinit var tvPath: TextView
    private lateinit var fileBrowserLayout: FileBrowserLayout

    /**
     * Stays null unless setParam received an OnChooseCallback, in which case confirming only
     * closes the page.
     */
    private var callback: OnChooseCallback? = null

    private lateinit var contentView: View

    /**
     * Click handlers receive the page explicitly; their view argument is not used.
     */
    companion object {
        private fun closePage(page: ChooseDirectoryPage, view: View) {
            MiddlewareProxy.performBackAction(page.context)
        }

        private fun onLeftTabClick(page: ChooseDirectoryPage, view: View) {
            page.selectLeftTab()
        }

        private fun onRightTabClick(page: ChooseDirectoryPage, view: View) {
            page.selectRightTab()
        }

        private fun goBackDirectory(page: ChooseDirectoryPage, view: View) {
            page.fileBrowserLayout.goBack()
        }

        /**
         * The path is read at click time, so the directory currently shown is reported, and only
         * then is the page popped.
         */
        private fun confirmSelection(page: ChooseDirectoryPage, view: View) {
            page.callback?.onDirectoryChosen(page.fileBrowserLayout.currentPath)
            MiddlewareProxy.performBackAction(page.context)
        }
    }

    override fun getLayoutResId(): Int = R.layout.page_cache_file_browser

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        contentView = view

        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        ivBack = contentView.findViewById(com.fennevex.R.id.iv_back)
        tvLeft = contentView.findViewById(com.fennevex.R.id.tv_left)
        tvRight = contentView.findViewById(com.fennevex.R.id.tv_right)
        tvSubTitle = contentView.findViewById(R.id.tv_sub_title)
        llPath = contentView.findViewById(R.id.ll_path)
        tvPath = contentView.findViewById(R.id.tv_path)
        fileBrowserLayout = contentView.findViewById(R.id.fileBrowserLayout)

        // The listener is set before the first setPath below, so any callback that setPath
        // triggers already reaches this page.
        fileBrowserLayout.onActionListener = this

        tvSubTitle.text = "粘贴"
        tvSubTitle.visibility = View.VISIBLE
        // Neither tab starts selected, so this call passes its guard, marks the left tab and loads
        // the internal root.
        selectLeftTab()

        ivBack.setOnClickListener { view -> closePage(this, view) }
        tvLeft.setOnClickListener { view -> onLeftTabClick(this, view) }
        tvRight.setOnClickListener { view -> onRightTabClick(this, view) }
        llPath.setOnClickListener { view -> goBackDirectory(this, view) }
        tvSubTitle.setOnClickListener { view -> confirmSelection(this, view) }
    }

    private fun selectLeftTab() {
        // The guard makes re-tapping the active tab a no-op, so the browser is not reset to the
        // root.
        if (!tvLeft.isSelected) {
            tvLeft.isSelected = true
            tvRight.isSelected = false

            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))

            fileBrowserLayout.setPath(getInternalRootPath())
        }
    }

    private fun selectRightTab() {
        if (!tvRight.isSelected) {
            tvLeft.isSelected = false
            tvRight.isSelected = true

            tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))
            tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))

            fileBrowserLayout.setPath(getExternalRootPath())
        }
    }

    override fun onItemClick(fileModel: FileModel) {
        // Only plain files get the operations dialog and a two-second toast with their name;
        // directory clicks do nothing here.
        if (!fileModel.isDirectory) {
            FileBrowserOperationDialog.showOperations(fileModel)
            ToastUtil.showTextToastOnMain(context, fileModel.name, 2000)
        }
    }

    override fun onItemLongClick(fileModel: FileModel): Boolean {
        // Returns true for every item, reporting the long click as consumed while taking no
        // action.
        return true
    }


    override fun onPathChanged(path: String) {
        tvPath.text = path
    }

    override fun filterFile(fileModel: FileModel): Boolean {
        return false
    }

    override fun setParam(eqParam: EQParam?) {
        super.setParam(eqParam)
        // The type check comes before the cast, so a missing or wrongly typed value is ignored
        // instead of throwing ClassCastException.
        if (eqParam != null && eqParam.getValue(251) is OnChooseCallback) {
            callback = eqParam.getValue(251) as OnChooseCallback
        }
    }

    /**
     * 获取内部存储路径
     */
    private fun getInternalRootPath(): String {
        // This uses the parent of filesDir, so browsing starts one level above files, in the app's
        // own data directory.
        return context.filesDir.parent
    }

    /**
     * 获取外部存储路径
     */
    private fun getExternalRootPath(): String {
        return Environment.getExternalStorageDirectory().path
    }

    interface OnChooseCallback {
        /**
         * Receives the browser's currentPath at the moment of confirmation.
         */
        fun onDirectoryChosen(folderPaths: String);
    }

}
