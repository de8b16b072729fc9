/*
 * Hosts an input view built by a subclass inside a DialogFragment and links it to the InputBox
 * passed to setupInputBox. Dialog lifecycle and user actions are forwarded as numbered events to
 * that InputBox's callback. onCreateView builds the view, then runs initViews, initInputListeners
 * and initData in that order. applyInputBoxConfig copies callbacks from inputBox at that point, so
 * they stay null unless setupInputBox ran first. Showing and hiding go through InputBoxDialog,
 * which checks dialogVisible, notifies the view and dialog listener, and on show applies then
 * clears the InputBox's pending params.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ScreenUtils
import com.zenvivo.b2c.android.quotations.inputbox.component.AbsInputBoxView
import com.zenvivo.b2c.android.quotations.inputbox.component.autoheight.SoftKeyboardSizeWatcher
import com.zenvivo.b2c.android.quotations.inputbox.component.dialog.SaveDraftDialog
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.listener.InputBoxCallBack
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.UploadNode
import com.zenvivo.b2c.android.quotations.inputbox.params.AbsMultiParams
import com.zenvivo.b2c.android.quotations.inputbox.params.MultiParamsHandler
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

import java.util.ArrayList
import java.util.HashMap

abstract class AbsInputBoxDialog : DialogFragment(), MultiParamsHandler {

    /**
     * Assigned by setupInputBox. Subclasses may also replace it. Every call that reaches the
     * owning InputBox goes through this reference and becomes a no-op while it is null.
     */
    var inputBox: InputBox? = null
        protected set

    /**
     * Written twice: setupInputBox takes it from the InputBox, and onAttach later overwrites it
     * with the activity the fragment is actually attached to.
     */
    private var activity: FragmentActivity? = null

    private var inputView: AbsInputBoxView? = null

    /**
     * Created lazily by findCachedView and emptied in onDestroyView, because the cached views
     * belong to the view hierarchy being destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Copied from inputBox in applyInputBoxConfig. Until then every notify and event method here
     * does nothing.
     */
    private var callBack: InputBoxCallBack? = null

    private var userBehaviorCallBack: UserBehaviorCallBack? = null

    protected var config: Config = Config.defaultConfig()

    protected var saveDraftDialog: SaveDraftDialog? = null

    /**
     * Gates InputBoxDialog.show. While false, any show call is ignored, including one made by the
     * fragment itself on restart. hideDialog clears it and showDialog sets it again before
     * showing.
     */
    private var dialogVisible = true

    abstract fun getDialogStyle(): Int

    abstract fun createInputView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AbsInputBoxView?

    private var softInputMode = 0

    val editText: MultiEditText?
        get() = inputView?.getEditText()

    /**
     * Falls back to an empty string, not null, when no input view exists yet.
     */
    val postContent: String
        get() = inputView?.getPostContent() ?: ""

    val fragmentActivity: FragmentActivity?
        get() = this.activity

    fun getNoteLabelIcon(): View? {
        return inputView?.getNoteLabelIcon()
    }

    fun getUploadNodeList(): List<UploadNode>? {
        return inputView?.getUploadNodeList()
    }

    fun getShowPicNodeList(): List<PicNode>? {
        return inputView?.getShowPicNodeList()
    }

    fun getAttachmentDataList(): List<Any>? {
        return inputView?.getAttachmentDataList()
    }

    fun getLabelList(labelKey: String): List<ILabel>? {
        return inputView?.getLabelList(labelKey)
    }

    val selectionStart: Int?
        get() = editText?.selectionStart

    /**
     * A null location is ignored rather than moving the cursor.
     */
    fun setSelection(location: Int?) {
        if (location != null) {
            editText?.setSelection(location)
        }
    }

    fun hideSoftKeyboard() {
        val text = editText
        if (text != null) {
            Utils.showOrHideSystemInput(false, text)
        }
    }

    /**
     * Must run before the fragment creates its view, since applyInputBoxConfig reads callbacks and
     * handlers from this InputBox during onCreateView.
     */
    fun setupInputBox(inputBox: InputBox, config: Config) {
        this.inputBox = inputBox
        this.config = config

        activity = inputBox.activity

        initEmoticonKeyboard()
    }

    /**
     * 初始化控件数据
     */
    open fun initData() {
        inputView?.initData()
    }

    /**
     * 处理Params，子类可以复写该方法
     */
    override fun handleParams(params: List<AbsMultiParams<*>>) {
        inputView?.parseRuntimeParam(params)
    }

    /*------------表情键盘相关------------*/

    fun initEmoticonKeyboard() {
        // The emoticon loader is initialised only when function id 1 is in the config's supported
        // keyboard functions.
        if (config.supportKeyboardFuncIds.contains(1)) {
            EmoticonManager.getInstance().emoticonLoad.init()
        }
    }

    /**
     * 初始化输入框的一些监听器
     */
    open fun initInputListeners() {
        // Runs before the view's own listeners are set, so handlers and callbacks are already on
        // the view when initListener runs.
        applyInputBoxConfig()
        val view = inputView
        if (view != null) {
            view.initListener()
        }
        // The dialog's window is looked up on each call, not captured once. Before a dialog exists
        // it returns null, and the content height is computed from a null window.
        inputView?.setWindowCatcher(object : SoftKeyboardSizeWatcher.WindowCatcher {
            override fun getWindow(): Window? {
                return if (dialog != null) {
                    dialog!!.window
                } else null
            }

            override fun getContentHeight(): Int {
                return Utils.getContentHeight(if (dialog != null) dialog!!.window else null)
            }
        })
    }

    override fun handleParam(params: AbsMultiParams<*>) {
        inputView?.parseRuntimeParam(params)
    }

    /**
     * 初始化输入框的一些控件
     */
    open fun initViews() {
        inputView?.initViews()
        inputView?.initSoftInputChangedListener(getActivity())
    }

    override fun dismiss() {
        // Running pending transactions finishes the removal at once. A following showDialog then
        // no longer finds this fragment under TAG.
        super.dismiss()
        val activity = inputBox?.activity
        activity?.fragmentManager?.executePendingTransactions()
    }

    fun isDialogShowing(): Boolean {
        val dialog = dialog
        return dialog != null && dialog.isShowing
    }

    /**
     * Event 3 with the text is sent only after the draft proxy reports completion. Nothing is sent
     * when the InputBox has no draft proxy.
     */
    protected fun saveDraft(postContent: String) {
        inputBox?.draftProxy?.save(object : DraftProxy.DraftSaveCallback {
            override fun onComplete() {
                callBack?.onCallBack(3, postContent)
            }
        })
    }

    fun reportUserBehavior(behavior: UserBehaviorCallBack.Behavior) {
        userBehaviorCallBack?.onBehavior(behavior)
    }

    protected fun notifyEvent8() {
        callBack?.onCallBack(8, null)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The host must be a FragmentActivity; any other activity makes this cast throw.
        this.activity = activity as FragmentActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because onCreateDialog later reads it back through theme.
        setStyle(STYLE_NORMAL, getDialogStyle())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Being an inner class lets the dialog read dialogVisible and call this fragment's notify
        // methods.
        val dialog = InputBoxDialog(getActivity(), theme)

        val window = dialog.window
        if (window != null) {
            if (ScreenUtils.isLandscape()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // With ADJUST_NOTHING the system does not resize the window for the keyboard. Layout
            // around the keyboard is left to the view's size watcher, fed by the window catcher.
            // STATE_HIDDEN keeps the keyboard closed when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            Utils.setStatusBarTransparent(window)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initInputListeners must follow initViews, and initData comes last so data is loaded into
        // views that already have their listeners.
        inputView = createInputView(inflater, container)
        initViews()
        initInputListeners()
        initData()
        return inputView
    }

    private fun applyInputBoxConfig() {
        callBack = inputBox?.callBack
        userBehaviorCallBack = inputBox?.userBehaviorCallBack
        inputView?.customPicOperationListener = inputBox?.picOperationListener
        inputView?.clipPrivacyPermission = inputBox?.privacyPermissionCallBack
        inputView?.customPicUploadAndDownloadHandler = inputBox?.picUploadAndDownloadHandler
    }

    private fun notifyDialogDismiss() {
        inputView?.onDialogDismiss()
        inputBox?.dialogListener?.onDialogDismiss()
    }

    private fun notifyDialogHide() {
        inputView?.onDialogHide()
        val dialogListener = inputBox?.dialogListener ?: return
        dialogListener.onDialogHide()
    }

    private fun notifyDialogShow() {
        inputView?.onDialogShow()
        inputBox?.dialogListener?.onDialogShow()
        // Params are applied after the view and listener have been told the dialog is showing.
        refreshRuntimeParams()
    }

    private fun refreshRuntimeParams() {
        val view = inputView
        if (view != null) {
            // Uses an empty list when there is no InputBox. The params are cleared after parsing,
            // so the same batch is not applied again on the next show.
            view.parseRuntimeParam(inputBox?.params ?: ArrayList())
        }
        if (inputBox != null) {
            inputBox!!.clearParams()
        }
    }

    private fun notifyCancel() {
        callBack?.onCallBack(1, null)
    }

    private fun notifyDismissByUser() {
        callBack?.onCallBack(2, null)
    }

    fun onInputTextChanged() {
        callBack?.onCallBack(6, null)
    }

    fun onKeyboardIconClick() {
        callBack?.onCallBack(4, null)
    }

    fun onEmoticonIconClick() {
        callBack?.onCallBack(5, null)
    }

    fun onNoteLabelEditClick() {
        callBack?.onCallBack(13, null)
    }

    fun showStockLabelSelector(isFromEdit: Boolean) {
        callBack?.onCallBack(7, isFromEdit)
    }

    fun showTopicLabelSelector(isFromEdit: Boolean) {
        callBack?.onCallBack(9, isFromEdit)
    }

    fun showAtLabelSelector(isFromEdit: Boolean) {
        callBack?.onCallBack(11, isFromEdit)
    }

    fun notifyEditCanceled(isFromEdit: Boolean) {
        callBack?.onCallBack(12, isFromEdit)
    }

    fun notifyEditDismissed() {
        callBack?.onCallBack(16, false)
    }

    fun dismissByUser() {
        // Event 2 is sent before dismiss, and InputBoxDialog.dismiss then sends event 1. A user
        // dismissal therefore yields 2 followed by 1.
        notifyDismissByUser()
        // A failing dismiss is logged and passed to the shared exception handler rather than
        // thrown to the caller.
        try {
            dismiss()
        } catch (e: Exception) {
            HxLogUtils.getLogger().e(TAG, "dismissByUser ", e)
            InputBoxes.getExceptionHandler()?.handleException(e, "dismissByUser")
        }
    }

    fun dismissSelf() {
        try {
            dismiss()
        } catch (e: Exception) {
            HxLogUtils.getLogger().e(TAG, "dismissSelf ", e)
            InputBoxes.getExceptionHandler()?.handleException(e, "dismissSelf")
        }
    }

    private fun saveSoftInputMode() {
        if (getActivity() != null && getActivity().window != null) {
            // Recorded on every resume and written back to the activity window shortly after the
            // dialog is dismissed.
            softInputMode = getActivity().window.attributes.softInputMode
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (inputView != null) {
            // The restore runs DELAY_MILLIS (150 ms) later, posted on the input view. It is
            // skipped entirely when there is no input view, and does nothing if the activity or
            // its window is gone by then.
            inputView!!.postDelayed({
                if (getActivity() != null && getActivity().window != null) {
                    getActivity().window.setSoftInputMode(softInputMode)
                }
            }, DELAY_MILLIS)
        }
    }

    inner class InputBoxDialog : Dialog {
        constructor(context: Context?) : super(context!!)
        constructor(context: Context?, theme: Int) : super(context!!, theme)

        override fun show() {
            if (dialogVisible) {
                // Listeners hear about the show, and pending params are applied, only when the
                // dialog was really shown.
                super.show()
                notifyDialogShow()
            }
        }

        override fun hide() {
            super.hide()
            notifyDialogHide()
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // Only the first down event of a back press is handled, and it is always consumed.
            // Since the default onBackPressed is empty, back does not close the dialog unless a
            // subclass closes it.
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.action == KeyEvent.ACTION_DOWN
                && event.repeatCount == 0
            ) {
                this@AbsInputBoxDialog.onBackPressed()
                return true
            }
            return super.onKeyDown(keyCode, event)
        }

        override fun dismiss() {
            // The keyboard is hidden from whichever text view has focus, and any open draft dialog
            // is closed, before this dialog goes away.
            val focusView = currentFocus
            if (focusView is TextView) {
                Utils.showOrHideSystemInput(false, focusView)
            }
            if (saveDraftDialog != null) {
                saveDraftDialog?.dismiss()
            }
            super.dismiss()
            // Each dismissal, whether through dismissByUser, dismissSelf or the fragment itself,
            // ends with the dismiss notifications and then event 1.
            notifyDialogDismiss()
            notifyCancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Captures the activity's soft input mode each time the fragment resumes.
        saveSoftInputMode()
        if (inputView != null) {
            inputView!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (inputView != null) {
            inputView!!.onPause()
        }
        // The keyboard is closed whenever the fragment pauses.
        hideSoftKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        inputView?.onDestroy()
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Lookups are cached by id. A lookup that found nothing is stored as null, so it is searched
     * again next time. Without a fragment view it returns null and caches nothing.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var childView = viewCache!![id]
        if (childView == null) {
            childView = if (view != null) {
                view!!.findViewById<View>(id)
            } else {
                return null
            }
            viewCache!![id] = childView
        }
        return childView
    }

    /**
     * 返回键回调，子类可复写
     */
    open fun onBackPressed() {
    }

    fun setNoteLabelList(list: MutableList<NoteLabelConfig>) {
        inputView?.setNoteLabelList(list)
    }

    fun switchNoteLabelFunc() {
        inputView?.switchNoteLabelFunc()
    }

    fun syncNoteLabelInPostContent() {
        inputView?.syncNoteLabelInPostContent()
    }

    fun notifyFuncConfig(funcConfig: FuncConfig) {
        callBack?.onCallBack(10, funcConfig)
    }

    fun notifyNoteLabelChanged(noteLabelConfig: NoteLabelConfig, isAdd: Boolean) {
        if (isAdd) {
            callBack?.onCallBack(14, noteLabelConfig)
        } else {
            callBack?.onCallBack(15, noteLabelConfig)
        }
    }

    fun showDialog() {
        dialogVisible = true
        // An existing dialog is re-shown directly; the fragment is added only when no dialog
        // exists yet.
        if (dialog != null) {
            dialog!!.show()
            return
        }
        if (isDialogShowing()) {
            return
        }
        try {
            // From Android O on, showing is skipped and logged once the fragment manager has saved
            // its state, since committing then would throw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val activity = inputBox?.activity
                if (activity != null) {
                    val fragmentManager = activity.fragmentManager
                    if (fragmentManager != null && fragmentManager.isStateSaved) {
                        HxLogUtils.getLogger().e(TAG, "isStateSaved is true")
                        return
                    }
                }
            }
            val activity = inputBox?.activity
            val fragmentManager = activity?.fragmentManager
            val dialogFragment = fragmentManager?.findFragmentByTag(TAG)
            // The fragment is added only if no fragment under TAG is already added, which prevents
            // a second copy.
            if (dialogFragment == null || !dialogFragment.isAdded) {
                show(inputBox?.activity?.fragmentManager, TAG)
            }
        } catch (e: Exception) {
            HxLogUtils.getLogger().e(TAG, "show fail", e)
            InputBoxes.getExceptionHandler()?.handleException(e, "show")
        }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        super.show(manager, tag)
        // Running pending transactions makes the fragment add finish before the show behaviour is
        // reported.
        manager?.executePendingTransactions()
        reportUserBehavior(UserBehaviorCallBack.Behavior.EDIT_PUB_SHOW)
    }

    fun hideDialog() {
        if (dialog != null) {
            dialog!!.hide()
            // The flag is cleared only when a dialog exists. Without one this call changes
            // nothing.
            dialogVisible = false
        }
    }

    fun showOrHideSystemInput(showInput: Boolean) {
        val text = editText
        if (text != null) {
            // The keyboard change is posted on the edit text and runs after DELAY_MILLIS (150 ms).
            // Nothing happens when there is no edit text.
            text.postDelayed({
                Utils.showOrHideSystemInputDelayed(
                    showInput, text, SYSTEM_INPUT_FLAG
                )
            }, DELAY_MILLIS)
        }
    }

    companion object {
        const val TAG = "AbsInputBox"
        private const val SYSTEM_INPUT_FLAG = 3
        /**
         * One delay, shared by the keyboard toggle and the soft input mode restore after
         * dismissal.
         */
        private const val DELAY_MILLIS = 150L
    }
}
