/*
 * Abstract base for an input box built on an auto-height layout. Subclasses supply the edit text,
 * the content to post (text, pictures, upload nodes, attachment data, labels) and cursor handling.
 * initConfig stores the configuration and the owning dialog, and the draftProxy getter then reads
 * through that dialog. Dialog events, lifecycle events and destruction are passed on to each
 * direct child that implements InputBoxComponent, and other children are skipped. A list of
 * runtime params is handed one by one to the single-param parser, which stays abstract here.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenvivo.android.b2c.privacy.provider.permission.PrivacyPermissionCallBack
import com.zenvivo.b2c.android.quotations.inputbox.AbsInputBoxDialog
import com.zenvivo.b2c.android.quotations.inputbox.component.autoheight.AutoHeightLayout
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.component.keyboard.MultiKeyBoard
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicOperationListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicUploadAndDownloadHandler
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.UploadNode
import com.zenvivo.b2c.android.quotations.inputbox.params.AbsMultiParams

/**
 * 输入框内容。
 */
abstract class AbsInputBoxView : AutoHeightLayout, InputBoxComponent,
    MultiKeyBoard.OnFuncClickListener {
    /**
     * 输入框。
     */
    abstract fun getEditText(): MultiEditText

    /**
     * 输入框配置，初始为默认配置。
     */
    protected var mConfig: Config = Config.defaultConfig()

    /**
     * 输入框所在的 dialog。
     */
    protected var mInputBoxDialog: AbsInputBoxDialog? = null

    /**
     * 上传图片和下载图片的接口。
     */
    var customPicUploadAndDownloadHandler: PicUploadAndDownloadHandler? = null

    /**
     * 判断键盘是否打开。
     */
    abstract fun isSoftKeyBoardOpen(): Boolean

    /**
     * 显示的图片列表，用于后续处理。
     */
    abstract fun getShowPicNodeList(): List<PicNode>?

    /**
     * 发布的文字内容
     */
    abstract fun getPostContent(): String

    /**
     * 上传的文件，例如本地文件列表
     */
    abstract fun getUploadNodeList(): List<UploadNode>?

    /**
     * 附件的基本数据。
     */
    abstract fun getAttachmentDataList(): List<Any>?

    /**
     * 获取指定 key 的 ILabel 列表
     * @param labelKey 字段名
     */
    abstract fun getLabelList(labelKey: String): List<ILabel>?

    /**
     * 设置光标位置。
     */
    abstract fun setSelection(location: Int?)

    /**
     * 获取输入框当前光标的位置。
     */
    abstract fun getSelection(): Int?

    /**
     * 初始化视图。
     */
    abstract fun initViews()

    /**
     * 给输入框增加监听器。
     */
    abstract fun initListener()

    abstract fun initData()

    abstract fun setNoteLabelList(noteLabelList: MutableList<NoteLabelConfig>)

    abstract fun getNoteLabelIcon(): View?

    abstract fun switchNoteLabelFunc()

    /**
     * 将便签标签同步到发布内容中。
     */
    abstract fun syncNoteLabelInPostContent()

    /**
     * Delegates to the two-argument constructor with no attributes, for creating the view in code.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Layout inflation uses this constructor, passing the XML attributes on to AutoHeightLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 初始化输入框配置，并且保留 inputBoxDialog 当前对象。
     */
    open fun initConfig(config: Config, inputBoxDialog: AbsInputBoxDialog) {
        // Until this runs, mConfig holds the default config and mInputBoxDialog is null, so
        // draftProxy yields null.
        this.mConfig = config
        this.mInputBoxDialog = inputBoxDialog
    }

    /**
     * 释放所有资源。放在 onDestroy() 中。
     */
    override fun onDestroy() {
        // Only direct children are visited, in index order. childCount is read once, when the
        // range is built.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The type check filters out plain views, and this view itself is not called again, so
            // there is no recursion.
            if (child is InputBoxComponent) {
                child.onDestroy()
            }
        }
    }

    /**
     * 通知子组件 dialog 已消失。
     */
    override fun onDialogDismiss() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is InputBoxComponent) {
                child.onDialogDismiss()
            }
        }
    }

    /**
     * Same forwarding as onDestroy: each InputBoxComponent child gets the call in index order.
     */
    override fun onDialogHide() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is InputBoxComponent) {
                child.onDialogHide()
            }
        }
    }

    override fun onDialogShow() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is InputBoxComponent) {
                child.onDialogShow()
            }
        }
    }

    override fun onPause() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is InputBoxComponent) {
                child.onPause()
            }
        }
    }

    override fun onResume() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is InputBoxComponent) {
                child.onResume()
            }
        }
    }

    /**
     * 获取输入框对应的草稿代理。
     */
    protected val draftProxy: DraftProxy? get() {
        // Null when initConfig has not run, or when the dialog's inputBox or its draftProxy is
        // null.
        return mInputBoxDialog?.inputBox?.draftProxy
    }

    var clipPrivacyPermission: PrivacyPermissionCallBack? = null

    /**
     * 参数解析
     */
    fun parseRuntimeParam(params: List<AbsMultiParams<*>>) {
        // Each entry goes, in list order, to the single-param overload that InputBoxComponent
        // declares. An empty list does nothing.
        params.forEach { parseRuntimeParam(it) }
    }

    var customPicOperationListener: PicOperationListener? = null
}
