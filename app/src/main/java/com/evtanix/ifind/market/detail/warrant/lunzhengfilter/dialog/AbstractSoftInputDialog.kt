/*
 * Wraps one HexinCommonSoftKeyboard for filter dialogs. showKeyboard builds and configures the
 * keyboard on its first call, and bindEditTexts then attaches EditTexts to it. The calls must come
 * in that order, because bindEditTexts does nothing while keyboard is null. The keyboard reports
 * IME actions through a shared listener, and one of those action keys hides it.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog

import android.content.Context
import android.view.View
import android.widget.EditText

import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent

abstract class AbstractSoftInputDialog(val context: Context) {
    var keyboard: HexinCommonSoftKeyboard? = null
    /**
     * The listener is created on first use and then reused, so the keyboard keeps one instance
     * that routes every IME action to handleImeAction.
     */
    private val abstractListenerLazy: Lazy<HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener> =
        lazy {
            object : HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                override fun onHexinImeAction(viewKey: Int, view: View) {
                    handleImeAction(viewKey)
                }
            }
        }

    private fun getEditListener() = abstractListenerLazy.value

    private fun handleImeAction(viewKey: Int) {
        // Only key -101 has an effect; every other key is ignored.
        when (viewKey) {
            -101 -> {
                hideKeyboard()
            }
        }
    }

    fun hideKeyboard() {
        keyboard?.hideKeyboardIfShown()
    }

    /**
     * Wraps each EditText in a holder with the fixed value 13, keeping the argument order.
     */
    private fun createTextHolders(vararg editTexts: EditText): List<HexinCommonSoftKeyboard.HexinEditTextHolder> {
        return editTexts.map {
            HexinCommonSoftKeyboard.HexinEditTextHolder(it, 13)
        }
    }

    fun showKeyboard(onKeyboardListener: SoftKeyboard.OnKeyboardListener) {
        // Later calls leave the existing keyboard unchanged, so a different onKeyboardListener
        // passed then is not applied.
        if (keyboard == null) {
            keyboard = HexinCommonSoftKeyboard(context).apply {
                setKeyboardListener(onKeyboardListener)
                setThemeCallback(themeCallBack)
                setImeiCallback(object : HexinCommonSoftKeyboard.HexinSoftKeyboardImeiCallback {
                    override fun getImeiStringRes(): Int {
                        return getConfirmButtonTextId()
                    }
                })
                setEditAndKeyboardListener(getEditListener())
                // Once it is configured, the keyboard is dispatched to HxModuleManager as event
                // 4198 under "ifind".
                HxModuleManager.getInstance()
                    .dispatch("ifind", ModuleEvent(4198, this))
            }
        }
    }

    fun bindEditTexts(vararg editTexts: EditText) {
        // If showKeyboard has not run yet, keyboard is null and the EditTexts are not attached.
        keyboard?.apply {
            val editTextEntries = createTextHolders(*editTexts)
            editTextEntries.forEach {
                addEditText(it)
            }

        }
    }


    /**
     * Only key 100001 gets a pressed background, the drawable bg_btn_wlnx_filter. Every other
     * pressed, text and background lookup returns -1.
     */
    private val themeCallBackLazy: Lazy<HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack> =
        lazy {
            object : HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack {
                override fun getKeyPressedColor(viewKey: Int): Int {
                    return if (viewKey == 100001)
                        R.drawable.bg_btn_wlnx_filter
                    else
                        -1
                }

                override fun getKeyTextColor(viewKey: Int): Int {
                    return -1
                }

                override fun getKeyBackgroundColor(viewKey: Int): Int {
                    return -1
                }
            }
        }
    private val themeCallBack: HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack
        get() = themeCallBackLazy.value

    /**
     * Supplied through the keyboard's IME callback, so the confirm key shows the confirm_button
     * string.
     */
    private fun getConfirmButtonTextId() = R.string.confirm_button

}
