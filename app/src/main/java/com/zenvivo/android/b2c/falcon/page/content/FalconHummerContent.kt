/*
 * Hosts a Hummer-rendered page inside a HummerLayout and adapts it to IFalconContent. A
 * FalconLayoutRender built from the page model owns the script context. initHummer registers the
 * falcon API, namespace and shared API manager on that context, and app, theme, network, keyboard
 * and window notifications go to FalconSDK with it. Menu and navigation-bar events reach the
 * script through its falconCall function. initFalconNameAndModel swaps in a render for another
 * model, but loadContent still reads extras and resource type from the constructor's pageModel.
 */
package com.zenvivo.android.b2c.falcon.page.content

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.core.engine.napi.NAPIValue
import com.didi.hummer.core.util.HMGsonUtil
import com.didi.hummer.register.`HummerRegister$$falcon_api`
import com.didi.hummer.render.style.HummerLayout
import com.zenvivo.android.b2c.falcon.FalconHummerContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.bridge.HummerBridge
import com.zenvivo.android.b2c.falcon.config.BaseModel
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.main.FalconNavigation
import com.zenvivo.android.b2c.falcon.page.LifeCycle
import com.zenvivo.android.b2c.falcon.page.NavigationBar
import com.zenvivo.android.b2c.falcon.widget.GetMenuConfigListener
import com.zenvivo.android.b2c.falcon.widget.MenuConfig
import com.zenvivo.android.b2c.falcon.widget.MenuItem
import com.zenvivo.android.b2c.falcon.widget.MenuItemCustom

/**
 * Hummer布局容器
 */
@SuppressLint("ViewConstructor")
class FalconHummerContent(
    context: Context,
    private val pageModel: PageModel
) :
    HummerLayout(context), IFalconContent {

    /**
     * Replaced by initFalconNameAndModel; methods read it at call time, so they reach the current
     * render's context.
     */
    private var layoutRender: HummerLayoutRender =
        FalconLayoutRender(pageModel, this, context)

    /**
     * Runs after the initializer above, so layoutRender already exists when initHummer reads its
     * context.
     */
    init {
        initHummer()
    }

    /**
     * Invokes falconCall with the function name and one argument; an NAPIValue result is unwrapped
     * with toObject, and any other result, including null, is returned as is.
     */
    private fun callFunction2(function: String, arg: Any?): Any? {
        val result = layoutRender.getContext().r().callFunction("falconCall", function, arg)
        return if (result is NAPIValue) {
            result.toObject()
        } else {
            result
        }
    }

    private fun initHummer() {
        `HummerRegister$$falcon_api`.register(layoutRender.getContext())
        // Uses the constructor's pageModel.moduleName even after initFalconNameAndModel supplies a
        // different model.
        HummerBridge.setNamespace(layoutRender.getContext(), pageModel.moduleName)
        HummerBridge.setApiManager(layoutRender.getContext(), FalconAppContext.sharedInstance.apiManager)

        // Optional hook, skipped when appConfig or its listener is null; it runs after the
        // registrations above.
        Falcon.appConfig?.apiRegisterListener?.onHummerContextReady(layoutRender.getContext())
    }

    override fun destroy() {
        // Only unregisters the bridge; the render itself is released by the onDestroy lifecycle
        // event or by initFalconNameAndModel.
        HummerBridge.unregister(layoutRender.getContext())
    }

    override fun getMenuConfig(getMenuItemsListener: GetMenuConfigListener) {
        // The result goes through HMGsonUtil.g and MenuConfig.fromJson, and the listener is called
        // before this method returns.
        val result = callFunction2("getMenuConfig", "")
        getMenuItemsListener.onMenuConfigReceived(
            MenuConfig.fromJson(
                HMGsonUtil.g(result)
            )
        )
    }

    override val contentContainer: View
        get() = this

    /**
     * Does nothing for Hummer content.
     */
    override fun setFalconNavigationBar(navigationBar: NavigationBar) {
    }

    /**
     * Replaces the render created in the constructor, releasing the previous one, and runs
     * initHummer again so the new render's j() gets its bridge registration.
     */
    fun initFalconNameAndModel(model: BaseModel) {
        // The old context is unregistered and its render destroyed before the field is
        // overwritten.
        destroy()
        layoutRender.onDestroy()
        // The new render takes its business name and script path from model; a render callback set
        // earlier is not carried over.
        layoutRender = FalconLayoutRender(
            model,
            this,
            context
        )
        initHummer()
    }

    override fun loadContent() {
        layoutRender.setPageInfo(pageModel.extras)
        val resType =
            if ("url" == pageModel.resourceType) "url" else "file"
        layoutRender.renderWithSpecifyType(resType)
    }

    override fun notifyAppHide() {
        FalconSDK.onAppHide(layoutRender.getContext())
    }

    override fun notifyAppShow() {
        FalconSDK.onAppShow(layoutRender.getContext())
    }

    override fun notifyHqAuthSuccess() {
        FalconSDK.onHqAuthSuccess(layoutRender.getContext())
    }

    override fun notifyKeyboardHeightChange(keyboardHeight: Int) {
        FalconSDK.onKeyboardHeightChange(layoutRender.getContext(), keyboardHeight)
    }

    @MainThread
    override fun notifyLifeCycle(@LifeCycle lifeCycle: String) {
        when (lifeCycle) {
            "onDisappear" -> {
                layoutRender.onPause()
            }
            "onAppear" -> {
                layoutRender.onResume()
            }
            "onDestroy" -> {
                // Releases the render but leaves the bridge registered until destroy is called.
                layoutRender.onDestroy()
            }
            "onCreate" -> {
            }
        }
    }

    override fun notifyNetworkChange(isConnected: Boolean, networkType: String) {
        FalconSDK.onNetworkStatusChange(layoutRender.getContext(), isConnected, networkType)
    }

    override fun notifyThemeChange(isDark: Boolean) {
        FalconSDK.onThemeChange(layoutRender.getContext(), isDark)
    }

    override fun notifyWindowSizeChange(windowWidth: Int, windowHeight: Int) {
        FalconSDK.onWindowResize(layoutRender.getContext(), windowWidth, windowHeight)
    }

    override fun onClickMenuItem(menuItem: MenuItem) {
        // Custom items ask the script first, then send its result with the item id through
        // invokeAsync; nothing is sent when apiManager is null.
        if (menuItem is MenuItemCustom) {
            val res =
                callFunction2("onClickMenuItem", menuItem.id)
            FalconAppContext.sharedInstance.apiManager
                ?.invokeAsync(
                    FalconHummerContext(layoutRender.getContext(), pageModel.moduleName),
                    "fl",
                    "",
                    "onClickMenuItem",
                    FalconCallback(null),
                    menuItem.id,
                    res
                )
        } else {
            // Built-in ids: Feedback opens the feedback page, Refresh restarts the host
            // FalconActivity via restart, and any other id is shown as a toast.
            when (menuItem.id) {
                "Feedback" -> {
                    FalconNavigation.openFeedback(context, pageModel)
                }
                "Refresh" -> restart(context)
                else -> {
                    Toast.makeText(context, menuItem.id, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onClickNavigationBarButton(id: String) {
        // The script's return value is discarded.
        callFunction2("onClickNavigationBarButton", id)
    }

    fun setLoadRenderCallback(callback: HummerLayoutRender.RenderCallback?) {
        layoutRender.setRenderCallback(callback)
    }
}
