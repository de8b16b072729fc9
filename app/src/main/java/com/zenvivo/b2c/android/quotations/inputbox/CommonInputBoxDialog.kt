/*
 * Full-screen input dialog that builds its panel from a layout, checks input on publish, and
 * decides on close whether the text becomes a draft. Cancel, back press and the back key all lead
 * to onCancel. It then saves the draft at once, counts the draft chest and asks through a save
 * prompt, or drops the temporary draft and closes. The flags draftSaveHandled and draftDiscarded,
 * shared by these paths, keep onPause from writing a temporary draft after a publish, save or
 * refusal.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.StringUtils
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.component.AbsInputBoxView
import com.zenvivo.b2c.android.quotations.inputbox.component.CommonInputBoxView
import com.zenvivo.b2c.android.quotations.inputbox.component.dialog.SaveDraftDialog
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.component.titlebar.TitleBar
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftRepository
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftTempUtils
import com.zenvivo.b2c.android.quotations.inputbox.listener.OnAuthClickListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack.Behavior
import com.zenvivo.b2c.android.quotations.inputbox.utils.ClickUtil
import com.zenvivo.b2c.android.quotations.inputbox.utils.LabelUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

/**
 * 常用输入框控件主体。
 *
 */
open class CommonInputBoxDialog() : AbsInputBoxDialog(),
    TitleBar.TitleBarClickListener,
    MultiEditText.OnBackKeyListener,
    OnAuthClickListener {

    /**
     * Set only in createInputView and null until then, so the listener wiring and shouldSaveDraft
     * treat it as optional.
     */
    protected var commonInputBoxView: CommonInputBoxView? = null

    // 已发布或已处理草稿保存，onPause 时不再暂存草稿
    private var draftSaveHandled = false
    // 用户选择了不保存草稿
    private var draftDiscarded = false

    /**
     * Read only in createInputView, so it must be assigned before the view is created; a later
     * change does not affect an open dialog.
     */
    var extendViewGenerator: ExtendViewGenerator? = null

    override fun getDialogStyle(): Int {
        return if (ThemeSkinManager.getInstance().isLoaded) R.style.HxFullInputDialog
        else R.style.HxFullInputDialogNight
    }

    public override fun createInputView(inflater: LayoutInflater, container: ViewGroup?): AbsInputBoxView? {
        commonInputBoxView = inflater.inflate(R.layout.view_short_articles_input_box, container, false) as CommonInputBoxView
        commonInputBoxView!!.initConfig(config, this)
        commonInputBoxView!!.findViewById<FrameLayout>(R.id.extend_view_container).run {
            // Clearing first keeps a recreated view from holding two extension views; with no
            // generator the container stays empty.
            this.removeAllViews()
            extendViewGenerator?.createView()?.let {
                this.addView(it)
            }
        }
        return commonInputBoxView
    }

    override fun onPublish(enable: Boolean) {
        if (enable) {
            // Marked before saving so a pause during the save does not also write a temporary
            // draft.
            draftSaveHandled = true
            saveDraft(postContent)
            reportUserBehavior(Behavior.PUBLISH_CLICKABLE)
        } else {
            // The checks run in order and only the first match shows a toast. For example, with a
            // minimum of 5, content "ab" gets the at-least message. Whitespace-only content always
            // gets the empty message. If nothing matches, no toast is shown, but the unclickable
            // behaviour is still reported.
            val minLimit = config.inputMinLimit
            val maxLimit = config.inputMaxLimit
            if (StringUtils.isSpace(postContent)) {
                var formatText = getString(R.string.input_box_input_empty)
                formatText = String.format(formatText, config.inputMinLimit)
                Utils.showToast(formatText)
            } else if (postContent.length < minLimit) {
                var formatText = getString(R.string.input_box_input_at_least)
                formatText = String.format(formatText, config.inputMinLimit)
                Utils.showToast(formatText)
            } else if (postContent.length > maxLimit) {
                var formatText = getString(R.string.input_box_input_max)
                formatText = String.format(formatText, config.inputMaxLimit)
                Utils.showToast(formatText)
            } else if (LabelUtils.isBlankExceptLabels(editText, config)) {
                var formatText = getString(R.string.input_box_input_only_label)
                formatText = String.format(
                    formatText,
                    config.stockConfig.labelName,
                    config.topicConfig.labelName
                )
                Utils.showToast(formatText)
            }

            // 上报行为，点击发表且为不可用状态
            reportUserBehavior(Behavior.PUBLISH_UNCLICKABLE)
        }
    }

    override fun initInputListeners() {
        commonInputBoxView?.titleBarClickListener = this@CommonInputBoxDialog
        // 输入框拦截后退按键事件
        commonInputBoxView?.onBackKeyListener = this@CommonInputBoxDialog
        // 鉴权按钮回调
        commonInputBoxView?.onAuthClickList = this@CommonInputBoxDialog
        super.initInputListeners()
    }

    override fun onAuthClick() {
        // The auth request goes to the host as event 8: notifyEvent8 is the only event the base
        // dialog keeps protected for its subclasses, and this is the only event sent from one.
        notifyEvent8()
    }

    override fun onBackPressed() {
        onCancel()
    }

    override fun onCancel() {
        hideSoftKeyboard()
        // Style 1 saves without asking and closes only from the save callback's onComplete, so the
        // dialog stays open until the save finishes.
        if (config.inputStyle == 1) {
            draftSaveHandled = true
            inputBox?.draftProxy?.save(object : DraftProxy.DraftSaveCallback {
                override fun onComplete() {
                    dismissByUser()
                }
            })
        } else if (shouldSaveDraft()) {
            // Drafts are enabled and there are edits, so the chest is counted before the save
            // prompt appears.
            checkDraftChest()
        } else {
            DraftTempUtils.clearDraft(config)
            dismissByUser()
        }
        if (TextUtils.isEmpty(postContent)) {
            reportUserBehavior(Behavior.CANCEL_NO_CONTENT)
        } else {
            reportUserBehavior(Behavior.CANCEL_WITH_CONTENT)
        }
    }

    override fun onKeyBack() {
        if (!isDialogShowing()) {
            return
        }
        val layout = commonInputBoxView
        // A back press while the keyboard is open only hides it; a press with the keyboard hidden
        // cancels.
        if (layout?.isSoftKeyboardPop() == true) {
            showOrHideSystemInput(false)
        } else {
            onCancel()
        }
    }

    override fun onPause() {
        super.onPause()

        // The temporary draft is written only if the user has not published, saved or declined,
        // and there is an edit to keep.
        if (!draftDiscarded && !draftSaveHandled && shouldSaveDraft()) {
            DraftTempUtils.saveDraftEntity(config, inputBox?.draftProxy?.postContent)
        }
    }

    private var cachedViews: HashMap<Int, View>? = null

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        // The map is made on the first lookup; a lookup before the view exists returns null and
        // caches nothing.
        var viewCache = cachedViews ?: HashMap<Int, View>().also { cachedViews = it }
        return viewCache[viewId] ?: kotlin.run {
            val root = view ?: return null
            root.findViewById<View>(viewId).also { viewCache[viewId] = it }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied here so that lookups after recreation do not return views from the destroyed
        // hierarchy.
        clearViewCache()
    }

    private fun checkDraftChest() {
        // Without an activity there is no fragment manager for the prompt, so the dialog closes
        // and the temporary draft is dropped.
        if (inputBox?.activity == null) {
            dismissByUser()
            DraftTempUtils.clearDraft(config)
            return
        }
        val repo = DraftRepository(config.tag, config.userId)
        // Counts type-1 drafts through a repository built from the config's tag and user id; the
        // prompt opens from onComplete, not from onSuccess.
        repo.getDraftCountByType(1, object : DraftRepository.CallBack<Int> {
            private var draftChestFull = false
            override fun onSuccess(result: Int) {
                onChestCounted((result as Number).toInt())
            }

            override fun onError(e: Exception) {}
            override fun onComplete() {
                // If onSuccess came first, its post is queued ahead of this one, so the main
                // looper sets the flag before the prompt reads it.
                Handler(Looper.getMainLooper()).post { showSaveDraftDialog(draftChestFull) }
            }

            private fun onChestCounted(count: Int) {
                Handler(Looper.getMainLooper()).post {
                    // Counts as full only when chest saving is on. For example, with a maximum of
                    // 20, a count of 20 shows the full tip, and the later success toast uses the
                    // full variant.
                    if (config.isSaveToDraftChest && count >= InputBoxes.getMaxCount()) {
                        Utils.showToast(getString(R.string.input_box_draft_chest_full_tip))
                        draftChestFull = true
                    }
                }
            }
        })
    }

    private fun showSaveDraftDialog(isDraftChestFull: Boolean) {
        // Rapid repeats and an already showing prompt are ignored, so a single cancel cannot stack
        // prompts.
        if (ClickUtil.isFastClick()) {
            return
        }
        saveDraftDialog?.let {
            if (it.dialog?.isShowing == true) {
                return
            }
        }
        saveDraftDialog = SaveDraftDialog()
        saveDraftDialog?.setNegativeText(getString(R.string.input_box_do_not_save))
        saveDraftDialog?.setPositiveText(getString(R.string.input_box_save))
        saveDraftDialog?.setClickListener(object : SaveDraftDialog.OnClickListener {
            override fun onConfirm() {
                // Set before the asynchronous save so that onPause during saving skips the
                // temporary copy; the dialog closes from onComplete.
                draftSaveHandled = true
                inputBox?.draftProxy?.save(object : DraftProxy.DraftSaveCallback {
                    override fun onComplete() {
                        dismissByUser()
                    }

                    override fun onFailed() {
                        Utils.showToast(getString(R.string.input_box_draft_save_failed_tip))
                    }

                    override fun onSuccess() {
                        if (isDraftChestFull) {
                            Utils.showToast(getString(R.string.input_box_draft_save_success_full_tip))
                        } else {
                            Utils.showToast(getString(R.string.input_box_draft_save_success_tip))
                        }
                    }
                })
            }

            override fun onCancel() {
                // Declining blocks later temporary saves in onPause and clears the text, the proxy
                // draft and the temporary draft.
                draftDiscarded = true
                editText?.setText(null)
                dismissByUser()
                inputBox?.draftProxy?.clearDraft()
                DraftTempUtils.clearDraft(config)
            }
        })

        // showNow commits at once and can throw, for example after the activity state is saved, so
        // failures go to the shared exception handler.
        try {
            inputBox?.activity?.supportFragmentManager?.let {
                saveDraftDialog?.showNow(it, "SaveDraftDialog")
            }
        } catch (e: Exception) {
            InputBoxes.getExceptionHandler().handleException(e, "showSaveDraftDialog")
        }
    }

    private fun shouldSaveDraft(): Boolean {
        return config.needDraft && commonInputBoxView?.hasEdit() == true
    }
}
