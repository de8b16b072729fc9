/*
 * Wraps one input dialog for posting or replying, built through the nested Builder from an
 * activity, a Config, initial params and optional callbacks. Construction runs in declaration
 * order: the app context is registered with InputBoxContext, the initial params are copied in, a
 * DraftProxy is made from the config, and then the dialog is created and the box is marked
 * initialized. Most public methods forward to the current dialog through null-safe calls, so they
 * do nothing when there is no dialog. Params that arrive while the dialog is hidden are queued in
 * paramList. updateConfig rebuilds the draft proxy and the dialog from scratch and shows the new
 * dialog.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenvivo.android.b2c.privacy.provider.permission.PrivacyPermissionCallBack
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.listener.InputBoxCallBack
import com.zenvivo.b2c.android.quotations.inputbox.listener.OnDialogListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.OnDraftSelectedInterceptor
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicOperationListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicUploadAndDownloadHandler
import com.zenvivo.b2c.android.quotations.inputbox.listener.RecoverAttachmentViewHandler
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.UploadNode
import com.zenvivo.b2c.android.quotations.inputbox.params.AbsMultiParams
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext

class InputBox private constructor(
    activity: FragmentActivity,
    config: Config,
    params: List<AbsMultiParams<*>>,
    callBack: InputBoxCallBack?,
    picOperationListener: PicOperationListener?,
    privacyPermissionCallBack: PrivacyPermissionCallBack?,
    picUploadAndDownloadHandler: PicUploadAndDownloadHandler?,
    userBehaviorCallBack: UserBehaviorCallBack?,
    recoverAttachmentViewHandler: RecoverAttachmentViewHandler?,
    extendViewGenerator: ExtendViewGenerator?,
    toolsExtendViewGenerator: ExtendViewGenerator? = null
) {
    /**
     * Stored as nullable although the constructor requires a non-null activity; inside this class
     * only its applicationContext is read, during construction.
     */
    val activity: FragmentActivity? = activity
    /**
     * Replaced only by updateConfig, which also rebuilds draftProxy and the dialog so that all
     * three come from the same config.
     */
    var config: Config = config
        private set
    val callBack: InputBoxCallBack? = callBack
    val picOperationListener: PicOperationListener? = picOperationListener
    val privacyPermissionCallBack: PrivacyPermissionCallBack? = privacyPermissionCallBack
    val picUploadAndDownloadHandler: PicUploadAndDownloadHandler? = picUploadAndDownloadHandler
    val userBehaviorCallBack: UserBehaviorCallBack? = userBehaviorCallBack
    val recoverAttachmentViewHandler: RecoverAttachmentViewHandler? = recoverAttachmentViewHandler
    private val extendViewGenerator: ExtendViewGenerator? = extendViewGenerator
    private val toolsExtendViewGenerator: ExtendViewGenerator? = toolsExtendViewGenerator
    var draftSelectedInterceptor: OnDraftSelectedInterceptor? = null
    var dialogListener: OnDialogListener? = null
    /**
     * Set by createDialog to a ReplyInputBoxDialog when config.inputStyle is 1, and to a
     * CommonInputBoxDialog for any other value.
     */
    var dialog: AbsInputBoxDialog? = null
        private set
    /**
     * Starts as ACTION_REPLY and changes only through setAction, which ignores null.
     */
    var action: Int = Action.ACTION_REPLY
        private set
    /**
     * Holds this box's own copy of the builder's params, plus any updateParams calls made while
     * the dialog was not showing; clearParams empties it.
     */
    private val paramList: MutableList<AbsMultiParams<*>> = arrayListOf()
    /**
     * Stays false while createDialog runs, so anything reached from there that reads draftProxy or
     * calls a method guarded by checkInitialized gets a RuntimeException.
     */
    private var initialized = false

    /**
     * Kotlin runs this block before the draftProxy initializer and the second init block because
     * it comes first, so the context is registered before any dialog exists.
     */
    init {
        InputBoxContext.INSTANCE.init(activity.applicationContext)
        paramList.addAll(params)
    }

    /**
     * Built from the constructor's config before createDialog runs; the getter throws until the
     * second init block has finished.
     */
    var draftProxy: DraftProxy = DraftProxy(config)
        private set
        get() {
            checkInitialized()
            return field
        }

    /**
     * Marks the box initialized only after the dialog exists, and the flag is never reset
     * afterwards.
     */
    init {
        createDialog()
        initialized = true
    }

    object Action {
        const val ACTION_NONE = 0
        const val ACTION_REPLY = 1
        const val ACTION_SUBMIT = 2
    }

    val params: List<AbsMultiParams<*>>
        get() = paramList

    /**
     * These read-through getters return null whenever dialog is null; dialogStatus reports the
     * dialog's selectionStart value.
     */
    val dialogData: List<Any>?
        get() = dialog?.getAttachmentDataList()

    val dialogView: View?
        get() = dialog?.getNoteLabelIcon()

    val dialogText: String?
        get() = dialog?.postContent

    val dialogStatus: Int?
        get() = dialog?.selectionStart

    val picNodes: List<PicNode>?
        get() = dialog?.getShowPicNodeList()

    val uploadNodes: List<UploadNode>?
        get() = dialog?.getUploadNodeList()


    /**
     * Overwrites dialog without dismissing the previous one; updateConfig dismisses the old dialog
     * before calling this.
     */
    private fun createDialog() {
        dialog = when (config.inputStyle) {
            1 -> ReplyInputBoxDialog()

            else -> {
                CommonInputBoxDialog()
            }
        }
        dialog?.setupInputBox(this, config)
        // ReplyInputBoxDialog extends CommonInputBoxDialog, so this check also matches a reply
        // dialog: with inputStyle 1 the dialog gets both generators, and with any other style it
        // gets only extendViewGenerator. Both are assigned after setupInputBox has already run.
        if (dialog is CommonInputBoxDialog) {
            (dialog as CommonInputBoxDialog).extendViewGenerator = extendViewGenerator
        }
        if (dialog is ReplyInputBoxDialog) {
            (dialog as ReplyInputBoxDialog).toolsExtendViewGenerator = toolsExtendViewGenerator
        }

    }

    private fun checkInitialized() {
        if (!initialized)
            throw RuntimeException("you need call init first!")
    }

    /**
     * 重置输入框到初始状态，即显示标题栏的状态
     */
    fun resetDialog() {
        checkInitialized()
        dialog?.hideSoftKeyboard()
        dialog?.hideDialog()
    }

    /**
     * A null dialog counts as not showing.
     */
    fun isDialogShowing(): Boolean {
        return dialog?.isDialogShowing() == true
    }

    /**
     * dismissDialog, dismissAndHide and closeDialog each run the same two steps: hide the soft
     * keyboard, then call dismissSelf.
     */
    fun dismissDialog() {
        checkInitialized()
        dialog?.hideSoftKeyboard()
        dialog?.dismissSelf()
    }

    fun dismissAndHide() {
        checkInitialized()
        dialog?.hideSoftKeyboard()
        dialog?.dismissSelf()
    }

    fun setAction(action: Int?) {
        if (action != null)
            this.action = action
    }

    fun setNoteLabels(labels: MutableList<NoteLabelConfig>) {
        dialog?.setNoteLabelList(labels)
    }

    fun selectDraft(index: Int?) {
        dialog?.setSelection(index)
    }

    /**
     * The emoticon keyboard is initialised again before every show.
     */
    fun showDialog() {
        checkInitialized()
        dialog?.initEmoticonKeyboard()
        dialog?.showDialog()
    }

    /**
     * onResumeDialog and onPauseDialog only forward to the dialog's note-label handling and skip
     * checkInitialized.
     */
    fun onResumeDialog() {
        dialog?.switchNoteLabelFunc()
    }

    fun onPauseDialog() {
        dialog?.syncNoteLabelInPostContent()
    }

    /**
     * 设置数据
     */
    fun updateParams(params: AbsMultiParams<*>?) {
        HxLogUtils.getLogger().i("updateParams", "params={}", params)
        // A null param is logged and then dropped before the initialization check.
        if (null == params) return

        checkInitialized()

        // A showing dialog handles the param at once; otherwise the param is appended to paramList
        // and is visible through params. For example, two calls made while the dialog is hidden
        // leave two more entries in the list.
        if (dialog?.isDialogShowing() == true) {
            HxLogUtils.getLogger().i("updateParams", "dispatchParams")
            dialog?.handleParam((params))
        } else {
            HxLogUtils.getLogger().i("updateParams", "add to mInitParamsList")
            paramList.add(params)
        }
    }

    /**
     * Order matters: the old dialog is dismissed before config is swapped, and a new DraftProxy is
     * made before createDialog so the proxy and the new dialog share the new config. paramList is
     * kept, and showDialog's check passes because initialized is already true.
     */
    fun updateConfig(config: Config) {
        dialog?.dismissSelf()
        this.config = config
        draftProxy = DraftProxy(config)
        createDialog()
        showDialog()
    }

    /**
     * Affects only queued params; a showing dialog keeps whatever it has already handled.
     */
    fun clearParams() {
        paramList.clear()
    }

    /**
     * Differs from closeDialog only in calling dismissByUser instead of dismissSelf.
     */
    fun hideDialog() {
        checkInitialized()
        dialog?.hideSoftKeyboard()
        dialog?.dismissByUser()
    }

    fun closeDialog() {
        checkInitialized()
        dialog?.hideSoftKeyboard()
        dialog?.dismissSelf()
    }

    fun getLabels(labelKey: String): List<ILabel>? {
        return dialog?.getLabelList(labelKey)
    }

    /**
     * Collects the settings for an InputBox; each setter returns the builder for chaining. build
     * works with any subset, falling back to Config.defaultConfig() and null callbacks.
     */
    class Builder {

        private var config: Config = Config.defaultConfig()
        private val params: MutableList<AbsMultiParams<*>> = arrayListOf()
        private var callBack: InputBoxCallBack? = null
        private var picOperationListener: PicOperationListener? = null
        private var privacyPermissionCallBack: PrivacyPermissionCallBack? = null
        private var picUploadAndDownloadHandler: PicUploadAndDownloadHandler? = null
        private var userBehaviorCallBack: UserBehaviorCallBack? = null
        private var recoverAttachmentViewHandler: RecoverAttachmentViewHandler? = null
        private var draftSelectedInterceptor: OnDraftSelectedInterceptor? = null
        private var extendViewGenerator: ExtendViewGenerator? = null
        private var toolsExtendViewGenerator: ExtendViewGenerator? = null
        private var dialogListener: OnDialogListener? = null
        /**
         * In build, a blank tag or userId leaves the config's existing values untouched.
         */
        private var tag: String = ""
        private var userId = ""

        fun setUserBehaviorCallBack(userBehaviorCallBack: UserBehaviorCallBack?): Builder {
            this.userBehaviorCallBack = userBehaviorCallBack
            return this
        }

        /**
         * 设置配置
         */
        fun setConfig(config: Config): Builder {
            this.config = config
            return this
        }

        /**
         * 设置初始化数据
         */
        fun addParams(params: AbsMultiParams<*>?): Builder {
            if (null != params)
                this.params.add(params)
            return this
        }

        fun setRecoverAttachmentViewHandler(
            recoverAttachmentViewHandler: RecoverAttachmentViewHandler?
        ): Builder {
            this.recoverAttachmentViewHandler = recoverAttachmentViewHandler
            return this
        }


        /**
         * 添加多种数据
         */
        fun addAllParams(params: List<AbsMultiParams<*>>?): Builder {
            if (null != params)
                this.params.addAll(params)
            return this
        }


        /**
         * 发帖回调
         */
        fun setCallBack(callBack: InputBoxCallBack?): Builder {
            this.callBack = callBack
            return this
        }

        fun setPicOperationListener(picOperationListener: PicOperationListener?): Builder {
            this.picOperationListener = picOperationListener
            return this
        }

        /**
         * 设置隐私授权回调[PrivacyPermissionCallBack]
         *
         * @param privacyPermissionCallBack 隐私授权回调
         *
         * @return Builder
         */
        fun setPrivacyPermissionCallBack(privacyPermissionCallBack: PrivacyPermissionCallBack?): Builder {
            this.privacyPermissionCallBack = privacyPermissionCallBack
            return this
        }

        fun setPicUploadAndDownloadHandler(picUploadAndDownloadHandler: PicUploadAndDownloadHandler?): Builder {
            this.picUploadAndDownloadHandler = picUploadAndDownloadHandler
            return this
        }

        /**
         * 内容添加额外的view时，调用该方法
         */
        fun setExtendViewGenerator(cb: ExtendViewGenerator): Builder {
            this.extendViewGenerator = cb
            return this
        }

        /**
         * 第二行工具栏扩展按钮列表
         */
        fun setToolsExtendViewGenerator(cb: ExtendViewGenerator?): Builder {
            this.toolsExtendViewGenerator = cb
            return this
        }

        /**
         * 创建 activity 后调用！
         */
        fun buildFromActivity(activity: Activity): InputBox {
            // The cast throws ClassCastException unless the activity is a FragmentActivity.
            return build(activity as FragmentActivity)
        }

        fun build(activity: FragmentActivity): InputBox {
            // Writes into the Config object itself, so the instance passed to setConfig also
            // carries the tag and userId.
            if (tag.isNotBlank()) config.tag = tag
            if (userId.isNotBlank()) config.userId = userId
            // InputBox copies this list into its own, so later addParams calls on this builder do
            // not reach a box that is already built.
            val inputBox = InputBox(
                activity,
                this.config,
                this.params,
                this.callBack,
                this.picOperationListener,
                this.privacyPermissionCallBack,
                this.picUploadAndDownloadHandler,
                this.userBehaviorCallBack,
                this.recoverAttachmentViewHandler,
                this.extendViewGenerator,
                this.toolsExtendViewGenerator
            )
            // These are assigned after the constructor has created the dialog, so they are still
            // null on the InputBox while the dialog is being set up.
            inputBox.dialogListener = dialogListener
            inputBox.draftSelectedInterceptor = draftSelectedInterceptor
            return inputBox
        }


        fun setDialogListener(cb: OnDialogListener): Builder {
            this.dialogListener = cb
            return this
        }

        fun setDraftSelectedInterceptor(interceptor: OnDraftSelectedInterceptor?): Builder {
            this.draftSelectedInterceptor = interceptor
            return this
        }

        fun setTagAndUserId(tag: String, userid: String): Builder {
            this.tag = tag
            this.userId = userid
            return this
        }
    }
}
