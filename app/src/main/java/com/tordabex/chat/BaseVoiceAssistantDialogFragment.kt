/*
 * Shows a web-based voice assistant view inside a bottom-sheet dialog fragment. The nested Builder
 * puts the entry data into the arguments bundle: comeFrom, bzJson, and a targetSceneData JSON made
 * of a root object plus "params". It then shows the fragment in the current host fragment's child
 * manager. openVoiceAssistant binds the AimeAssistantView and reads those arguments. On a first
 * open, the page loads only after an auth process callback and a successful authorize call; on an
 * update, a message is sent to the existing web view. Lifecycle overrides pass foreground and
 * background changes to the view and keep dialogShowing and AnyWhereAimeHolder's dialog state
 * current.
 */
package com.tordabex.chat

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tordabex.actions.AimeEventListener
import com.tordabex.bean.VAMessageBean
import com.tordabex.view.AimeAssistantView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.util.Log
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R
import com.ralnovo.android.stockocr.ImageFilter
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy
import de.greenrobot.event.EventBus
import org.json.JSONObject

abstract class BaseVoiceAssistantDialogFragment : BottomSheetDialogFragment(), AimeAssistantView.AimeWebLoadingListener {

    /**
     * Set only by bindAssistantView; every use goes through a safe call, so the calls do nothing
     * until a view is bound.
     */
    private var assistantView: AimeAssistantView? = null

    /**
     * True from the dialog's show listener until onCancel or onDismiss clears it.
     */
    private var dialogShowing = false

    /**
     * One shared instance, so that registering and removing it always refer to the same object;
     * the Boolean result is passed on but never read.
     */
    private val authListener = AuthProcessListener { result -> doOnAuthResult(result) }

    /**
     * When CommunicationService has no instance, the listener goes to AuthProcessListenerManager;
     * otherwise it goes to the service.
     */
    private fun registerAuthListener() {
        val service = CommunicationService.getInstance()
        if (service == null) {
            AuthProcessListenerManager.instance.addListener(authListener)
        } else {
            service.addAuthProcessListener(authListener)
        }
    }

    /**
     * Removes the listener from both registries, because which one was used is not recorded.
     */
    private fun unregisterAuthListener() {
        AuthProcessListenerManager.instance.removeListener(authListener)
        CommunicationService.getInstance()?.removeAuthProcessListener(authListener)
    }

    fun getAuthListener(): AuthProcessListener = authListener

    /**
     * Window height minus the cached layout height when that is positive, otherwise minus the
     * navigation bar view's height; for example 2000 - 120 = 1880 when the cache is 0 and the bar
     * is 120.
     */
    fun getAvailableHeight(): Int {
        val windowHeight = UIFrameworkConfig.getWindowHeight(requireActivity(), false)
        val cachedLayoutHeight = UIFrameworkConfig.getCachedLayoutHeight(requireActivity(), false, false)
        return windowHeight - if (cachedLayoutHeight > 0) cachedLayoutHeight else {
            requireActivity().findViewById<View?>(android.R.id.navigationBarBackground)?.height ?: cachedLayoutHeight
        }
    }

    fun isDialogShowing() = dialogShowing

    /** 加载前的准备阶段，可在这前后埋点等操作 */
    open fun prepareLoad() {}

    /** 子页面变化，可在这里隐藏或显示 fragment 上的其他控件 */
    open fun onSubPageSwitch(isSubPage: Boolean) {}

    /**
     * Records the enterPageTimestamp and wires the back key and the assistant event so both
     * dismiss the dialog; sub-page changes are posted through GlobalHandler before reaching
     * onSubPageSwitch.
     */
    private fun bindAssistantView(assistantView: AimeAssistantView) {
        this.assistantView = assistantView.apply {
            putRenderTimeCostInfo("enterPageTimestamp", System.currentTimeMillis().toString())
            setKeyBackListener { dismiss() }
            setOnSwitchPageListener { isSubPage -> GlobalHandler.post { onSubPageSwitch(isSubPage) } }
            setAimeEventListener(object : AimeEventListener {
                override fun onEvent() {
                    dismiss()
                }
            })
        }
    }

    /**
     * Unregisters first so that later auth process callbacks do not start authorization again; on
     * success, timestamps are recorded around loadMainUrl, and on failure the error page is shown.
     */
    private fun doOnAuthResult(result: Boolean) {
        unregisterAuthListener()
        HXAuthorManager.getInstance().authorize("sessionid", true, object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                if (bRet) {
                    assistantView?.putRenderTimeCostInfo("cookieDidFinish", System.currentTimeMillis().toString())
                    assistantView?.loadMainUrl()
                    assistantView?.putRenderTimeCostInfo("webDidStartLoad", System.currentTimeMillis().toString())
                } else {
                    assistantView?.loadErrorUrlPage()
                }
            }
        }, true, false)
    }

    /**
     * Without a network the error page loads at once; with one, loading waits until authListener
     * fires and doOnAuthResult runs.
     */
    fun loadAssistantPage() {
        prepareLoad()
        if (HXNetworkManager.isNetworkAvailable()) {
            registerAuthListener()
        } else {
            assistantView?.loadErrorUrlPage()
        }
    }

    /**
     * isUpdate false initialises and loads the page; true only pushes new entry data to the
     * already loaded web view.
     */
    fun openVoiceAssistant(assistantView: AimeAssistantView, isUpdate: Boolean = false) {
        // 绑定 view 到 fragment 中
        bindAssistantView(assistantView)
        // 仅展示
        if (arguments?.getBoolean("extra:onlyShow") == true) {
            // Show-only mode keeps the bound listeners but sends no data and loads nothing.
            return
        }
        val targetSceneData = arguments?.getString("extra:targetSceneData")
        val bzJson = arguments?.getString("extra:bzJson")
        // 解析 targetSceneData
        val entryScene = runCatching { if (targetSceneData != null) JSONObject(targetSceneData) else JSONObject() }
            .getOrNull() ?: return
        if (!isUpdate) {
            val bean = VAMessageBean().apply {
                this.entryScene = entryScene
                this.bzJson = bzJson
            }
            // Registers this fragment as the loading listener and gives the view its message bean
            // before initView and the load.
            this.assistantView?.setMainWebViewErrorCanBack(false)
            this.assistantView?.setAimeWebLoadingListener(this)
            this.assistantView?.initVAMessageBean(bean)
            this.assistantView?.initView(1)
            loadAssistantPage()
        } else {
            // The "updateInitComeFrom" tag marks this message as an update to the open page rather
            // than a fresh load.
            val bean = VAMessageBean("updateInitComeFrom").apply {
                this.bzJson = bzJson
                this.entryScene = entryScene
            }
            this.assistantView?.sendMessageToWebView(bean)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogShowing = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Focus is requested so that the assistant view receives key events once the dialog is
            // visible.
            setOnShowListener {
                if (dialog != null) {
                    dialogShowing = true
                    assistantView?.isFocusableInTouchMode = true
                    assistantView?.isFocusable = true
                    assistantView?.requestFocus()
                }
            }
            // Only the ACTION_DOWN of the back key is consumed and handed to the view; every other
            // event returns false and gets the dialog's default handling.
            setOnKeyListener { _, _, event ->
                return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN) {
                    if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                        assistantView?.onBackPressed()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    /**
     * Unregisters in case no auth result arrived before destruction, then switches the view back
     * to page 1.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterAuthListener()
        assistantView?.run {
            switchPage(1, null, null, false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogShowing = false
    }

    /**
     * Going to the background also stops speech synthesis and resets the player's broadcast
     * listener.
     */
    override fun onPause() {
        super.onPause()
        // 前台后台切换接口调用
        assistantView?.onBackground()
        CustomSessionProxy.stopSpeaking()
        GlobalPlayerManager.getInstance(context)?.zixunPlayer?.broadcastListener?.resetBeforeResume()
        AnyWhereAimeHolder.instance.dialogState = AnyWhereAimeHolder.DialogState.HIDE
    }

    override fun onResume() {
        super.onResume()
        // 前台后台切换接口调用
        assistantView?.onForeground()
        // Marks the assistant as shown and announces the resume on the default EventBus.
        AnyWhereAimeHolder.instance.dialogState = AnyWhereAimeHolder.DialogState.SHOW
        EventBus.getDefault().post(EventResult(1, 110))
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View?>(R.id.design_bottom_sheet)?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Skipping the collapsed state makes a downward drag hide the sheet instead of
            // stopping at the peek height.
            behavior.skipCollapsed = true
            behavior.isHideable = true
            behavior.peekHeight = getAvailableHeight()
        }
    }

    /**
     * The private constructor uses a caller's bundle as it is; the scene constructor starts a
     * bundle holding only extra:comeFrom.
     */
    class Builder<out T : BaseVoiceAssistantDialogFragment> private constructor(private val dialogFragment: T, private val arguments: Bundle) {

        constructor(dialogFragment: T, scene: VoiceAssistantScene) : this(dialogFragment, Bundle().apply {
            putString("extra:comeFrom", scene.getSceneName())
        })

        companion object {
            private const val defaultTag = "VoiceAssistant"

            // Declared as extensions in the companion, so they are called on the fragment itself,
            // e.g. fragment.fromScene(scene).
            fun <T : BaseVoiceAssistantDialogFragment> T.fromScene(scene: VoiceAssistantScene): Builder<T> {
                return Builder(this, scene)
            }

            fun <T : BaseVoiceAssistantDialogFragment> T.fromBundle(bundle: Bundle): Builder<T> {
                return Builder(this, bundle)
            }
        }

        /**
         * Read again from MiddlewareProxy on every access, so it follows whichever fragment is
         * current when show runs.
         */
        private val hostFragment: Fragment?
            get() = MiddlewareProxy.getCurrentFragment()

        private val childManager: FragmentManager?
            get() = hostFragment?.childFragmentManager

        /**
         * Root of targetSceneData; paramsJson is placed under its "params" key only in build.
         */
        private var rootJson: JSONObject = JSONObject()

        private var paramsJson: JSONObject = JSONObject()

        /**
         * Call this after setEntryScene, because setEntryScene replaces rootJson and would drop a
         * scene set earlier.
         */
        fun setScene(scene: VoiceAssistantScene?) = apply {
            scene?.also {
                rootJson.putOpt("scene", it.getSceneName())
            }
        }

        fun setBzJson(bzJson: String?) = apply {
            arguments.putString("extra:bzJson", bzJson)
        }

        /**
         * Null or invalid JSON is ignored; valid JSON becomes the new root, and its "params"
         * object, if present, replaces the params collected so far.
         */
        fun setEntryScene(entryScene: String?) = apply {
            runCatching { if (entryScene == null) null else JSONObject(entryScene) }.getOrNull()?.also {
                rootJson = it
                paramsJson = it.optJSONObject("params") ?: paramsJson
            }
        }

        fun setQuestion(query: String?) = apply {
            query?.run {
                paramsJson.putOpt("question", this)
            }
        }

        fun setCircled(circled: String?) = apply {
            circled?.run {
                paramsJson.putOpt("circled", this)
            }
        }

        /**
         * The bitmap is stored as a Base64 string, and a failed conversion is silently skipped.
         */
        fun setImageData(image: Bitmap?) = apply {
            runCatching { if (image == null) null else ImageFilter.toBase64(image) }.getOrNull()?.run {
                paramsJson.putOpt("imageData", this)
            }
        }

        fun setShowImageCircleDraw(isShowImageCircleDraw: Boolean) = apply {
            // Stored as the string "1" or "0", not as a JSON boolean.
            rootJson.putOpt("isShowImageCircleDraw", if (isShowImageCircleDraw) "1" else "0")
        }

        fun build(): T {
            // Overwrites any "params" key taken from the entry scene with the collected params
            // object.
            rootJson.putOpt("params", paramsJson)
            arguments.putString("extra:targetSceneData", rootJson.toString())
            dialogFragment.arguments = arguments
            return dialogFragment
        }

        /**
         * The flag makes openVoiceAssistant return right after binding the view.
         */
        fun showOnly() {
            arguments.putBoolean("extra:onlyShow", true)
            show()
        }

        /**
         * Nothing happens without a host fragment; when its state is already saved, showing waits
         * for a later resume with unsaved state.
         */
        fun show() {
            hostFragment?.run {
                val hostLifecycle = lifecycle
                val fragmentManager = childFragmentManager
                if (!fragmentManager.isStateSaved) {
                    showInManager(fragmentManager)
                } else {
                    // The observer removes itself either after showing or when the host is
                    // destroyed, so it fires at most once.
                    hostLifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            owner.lifecycle.removeObserver(this)
                        }

                        override fun onResume(owner: LifecycleOwner) {
                            if (!fragmentManager.isStateSaved) {
                                owner.lifecycle.removeObserver(this)
                                showInManager(fragmentManager)
                            }
                        }
                    })
                }
            }
        }

        /**
         * Uses the given manager, or else the current host's child manager; build runs on every
         * call.
         */
        fun showInManager(fragmentManager: FragmentManager? = null, tag: String = defaultTag) {
            (fragmentManager ?: childManager)?.also {
                build().show(it, tag)
            }
        }
    }

    /**
     * Skips showing when the manager's state is saved or the manager is destroyed; any exception
     * from showing is logged instead of thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved && !manager.isDestroyed) {
            runCatching { super.show(manager, tag) }
                .onFailure { Log.printStackTrace(it) }
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved && !manager.isDestroyed) {
            runCatching { super.showNow(manager, tag) }
                .onFailure { Log.printStackTrace(it) }
        }
    }

    /**
     * Has no state check; a failure is logged and reported as -1 instead of a back stack ID.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return runCatching { super.show(transaction, tag) }
            .onFailure { Log.printStackTrace(it) }
            .getOrDefault(-1)
    }
}
