/*
 * Shows a titled alert dialog with one text field and passes the field's text to a callback when
 * the confirm button is pressed. create builds an instance, stores the initial text and calls
 * show. show wires the show and dismiss hooks, the clear icon and the initial text. The button,
 * show, dismiss and clear handlers are companion functions that receive the dialog as self.
 */
package com.evtanix.android.component.vangogh.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.TabActivity
import com.evtanix.middleware.MiddlewareProxy

class TextEditDialog(internal val context: Context, title:String,private val listener: (String?) -> Unit) {

    /**
     * Built once in the constructor, so both buttons and the inflated edit_dialog_text view exist
     * before show. The window type is an application overlay from API 26 and a system alert below
     * that.
     */
    private var dialog: Dialog = AlertDialog.Builder(context).setTitle(title).setCancelable(true)
        .setPositiveButton(R.string.edit_ensure) { d, i ->
            onPositiveClick(
                this@TextEditDialog,
                d,
                i
            )
        }
        .setNegativeButton(R.string.edit_cancel) { d, i ->
            onNegativeClick(
                this@TextEditDialog,
                d,
                i
            )
        }
        .setView(LayoutInflater.from(context).inflate(R.layout.edit_dialog_text, null, false))
        .create().apply {
            if (Build.VERSION.SDK_INT >= 26) {
                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            } else {
                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
            }

            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // With gravity TOP, a verticalMargin of 0.2f places the dialog about a fifth of the
            // screen height below the top. Assigning the attributes back to the window applies the
            // change.
            window?.attributes.apply {
                this?.gravity = Gravity.TOP
                this?.verticalMargin = 0.2f
                window?.attributes = this
            }
        }

    /**
     * Text that show places into the field; null leaves the field as inflated. create sets it
     * before calling show.
     */
    var shownText: String? = ""

    private fun submitText() {
        // Passes null to the listener if the field cannot be found, otherwise the current text,
        // which may be empty.
        listener(dialog.findViewById<EditText>(R.id.edit)?.text?.toString())
    }

    // 获取屏幕可见的Y轴坐标，即原点到屏幕内容最底部的距离
    private fun getVisibleBottom(): Int {
        // Only a TabActivity's base layout is measured. Any other activity, or no current
        // activity, yields -1, which isKeyboardShown treats as keyboard not shown. Before KitKat
        // the visible height is returned instead of the bottom edge.
        return MiddlewareProxy.getCurrentActivity2()?.let {
            if (it is TabActivity) {
                val baseLayout = it.baseLayout
                // view的可视区域矩形
                val rectangle = Rect()
                baseLayout.getWindowVisibleDisplayFrame(rectangle)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rectangle.bottom
                } else {
                    rectangle.bottom - rectangle.top
                }
            } else {
                -1
            }
        } ?: -1
    }

    /**
     * 软键盘显示时切换软键盘状态
     */
    private fun showKeyboard() {
        if (isKeyboardShown()) {
            val inputMethod =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethod.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    /**
     * 通过view的bottom获取软键盘是否显示
     */
    private fun isKeyboardShown(): Boolean {
        // The keyboard counts as up when the visible bottom is more than a quarter of the screen
        // height above the display bottom. For example, height 2000 and bottom 1200 give 800 >
        // 500, which is true; bottom 1900 gives 100, which is false.
        val bottom = getVisibleBottom()
        val manager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metric = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metric)
        val height: Int = metric.heightPixels
        // 阈值设置为屏幕高度的1/4
        return bottom > 0 && (height - bottom) > (height / 4)
    }

    /**
     * 切换软键盘状态
     */
    private fun hideKeyboard() {
        // toggleSoftInput flips the current state, so the outcome depends on whether the keyboard
        // is already up.
        val inputMethod =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
    }

    fun dismiss() = dialog.dismiss()

    fun show() {
        // The listeners are set before dialog.show() so that the show hook fires for this showing.
        dialog.setOnShowListener { onShow(this@TextEditDialog, it) }
        dialog.setOnDismissListener { onDismiss(this@TextEditDialog, it) }
        dialog.show()
        // The clear icon and the edit field are looked up only after dialog.show(), once the
        // AlertDialog has created its content views.
        dialog.findViewById<ImageView>(com.fennevex.R.id.clear_text).setOnClickListener { onClearClick(this@TextEditDialog,it) }

        shownText?.let {
            dialog.findViewById<EditText>(R.id.edit).setText(it)
        }
    }

    companion object {
        fun create(
            context: Context,
            title: Int,
            listener: (String?) -> Unit,
            shownText: String? = ""
        ) = TextEditDialog(context, context.getString(title), listener).apply {
            this@apply.shownText = shownText
            show()
        }

        /**
         * Submits the text. The AlertDialog's standard button handling then dismisses the dialog,
         * which fires onDismiss.
         */
        private fun onPositiveClick(self: TextEditDialog, dialog: DialogInterface, i: Int) {
            self.submitText()
        }

        private fun onNegativeClick(self: TextEditDialog, dialog: DialogInterface, i: Int) {
            self.dismiss()
        }

        private fun onShow(self: TextEditDialog, dialog: DialogInterface) {
            self.hideKeyboard()
        }

        /**
         * Toggles the keyboard only when isKeyboardShown reports it as up.
         */
        private fun onDismiss(self: TextEditDialog, dialog: DialogInterface) {
            self.showKeyboard()
        }

        private fun onClearClick(self: TextEditDialog, dialog: View) {
            self.dialog.findViewById<EditText>(R.id.edit).setText("")
        }
    }
}
