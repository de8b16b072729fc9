/*
 * Lets the user browse either the app's data directory or external storage and hands the directory
 * on screen back to whoever opened the page. The caller's callback arrives through setParam, and
 * onContentViewCreated then binds the views, registers this page as the browser's listener and
 * opens the left tab. The two tabs switch the browser's root, and the path bar steps back one
 * level. The browser reports each path change through onPathChanged, which updates the path label.
 * The sub-title button sends the current path to the callback and closes the page.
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
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "选择目录", cbasId = "huancun")
@RouterUri(path = ["ifind.id/11069"])
class ChooseDirectoryPageFragment : AbstractPageFragment(), FileBrowserLayout.OnActionListener {
    /**
     * These are assigned only in init, so reading any of them before onContentViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var ivBack: ImageView
    private lateinit var tvLeft: TextView
    private lateinit var tvRight: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var fileBrowserLayout: FileBrowserLayout
    private lateinit var llPath: LinearLayout
    private lateinit var tvPath: TextView

    /**
     * This stays null unless setParam got an OnChooseCallback, and then the confirm click only
     * closes the page.
     */
    private var chooseCallback: OnChooseCallback? = null

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.setTitleBarVisible(false)
        return struct
    }

    override fun onPathChanged(path: String) {
        tvPath.text = path
    }

    override fun onContentViewCreated(view: View) {
        contentView = view
        init()
    }

    private fun init() {
        ivBack = contentView.findViewById(com.fennevex.R.id.iv_back)
        tvLeft = contentView.findViewById(com.fennevex.R.id.tv_left)
        tvRight = contentView.findViewById(com.fennevex.R.id.tv_right)
        tvSubTitle = contentView.findViewById(R.id.tv_sub_title)
        llPath = contentView.findViewById(R.id.ll_path)
        tvPath = contentView.findViewById(R.id.tv_path)
        fileBrowserLayout = contentView.findViewById(R.id.fileBrowserLayout)
        // The listener is set after tvPath is bound, because onPathChanged writes to tvPath. The
        // first setPath call at the selectLeftTab step below comes after both.
        fileBrowserLayout.onActionListener = this

        tvSubTitle.text = "粘贴"
        tvSubTitle.visibility = View.VISIBLE

        // Neither tab is selected yet, so the guard in selectLeftTab passes and the browser opens
        // at appDataPath.
        selectLeftTab()

        ivBack.setOnClickListener {
            MiddlewareProxy.performBackAction(context)
        }
        tvLeft.setOnClickListener {
            selectLeftTab()
        }
        tvRight.setOnClickListener {
            selectRightTab()
        }

        llPath.setOnClickListener {
            fileBrowserLayout.goBack()
        }

        // Hands the currently shown directory to the caller, then closes the page
        tvSubTitle.setOnClickListener {
            // currentPath is read at click time, so it reflects any navigation the user did after
            // choosing a tab.
            chooseCallback?.onDirectoryChosen(fileBrowserLayout.currentPath)
            MiddlewareProxy.performBackAction(context)
        }
    }

    private fun selectLeftTab() {
        // Clicking the tab that is already active returns early, so the browser is not reset to
        // the root and the user's position is kept.
        if (tvLeft.isSelected) return

        tvLeft.isSelected = true
        tvRight.isSelected = false

        // The active tab gets one colour and the other tab gets the second colour. selectRightTab
        // swaps the two.
        tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))
        tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))

        fileBrowserLayout.setPath(appDataPath)
    }

    private fun selectRightTab() {
        if (tvRight.isSelected) return

        tvLeft.isSelected = false
        tvRight.isSelected = true

        tvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ccd2d2d3_ccffffff))
        tvRight.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_ffffff))

        fileBrowserLayout.setPath(externalStoragePath)
    }

    /**
     * This is the parent of filesDir, for example "/data/user/0/pkg/files" becomes
     * "/data/user/0/pkg".
     */
    private val appDataPath: String
        get() = context.filesDir.parent

    private val externalStoragePath: String
        get() = Environment.getExternalStorageDirectory().path

    override fun filterFile(fileModel: FileModel): Boolean {
        return false
    }

    override fun onItemLongClick(fileModel: FileModel): Boolean {
        return true
    }

    override fun onItemClick(fileModel: FileModel) {
        // Directories get no handling here. Only files open the operations dialog and show their
        // name in a toast.
        if (!fileModel.isDirectory) {
            FileBrowserOperationDialog.showOperations(fileModel)
            ToastUtil.showTextToastOnMain(context, fileModel.name, 2000)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_cache_file_browser
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // The caller passes its callback under key 251
        if (param != null && param.getValue(251) is OnChooseCallback) {
            chooseCallback = param.getValue(251) as OnChooseCallback
        }
    }

    interface OnChooseCallback {
        fun onDirectoryChosen(path: String)
    }
}
