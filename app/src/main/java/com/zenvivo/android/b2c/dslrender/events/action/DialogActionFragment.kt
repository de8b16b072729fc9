/*
 * Shows a dialog that hosts a web component built from a DSL context, sized as fractions of the
 * screen and placed with a gravity value. newInstance packs the dialog id, ratios and gravity into
 * the arguments, onCreate reads and clamps them, and onStart applies them to the window.
 * setDslContext has to be called before the view is created; otherwise onCreateView logs an error
 * and returns the empty container. onDestroy tears down the web component and removes its entry
 * from the context's view pool, using the key built in onCreateView.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.ComponentInvokerMap
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.components.webComponent.WebComponent

class DialogActionFragment : DialogFragment() {
    private var dslContext: DSLContext? = null
    private var webComponent: WebComponent? = null
    /**
     * Fraction of screen height, kept in (0, 1]; values outside that range fall back to 0.5.
     */
    private var heightRatio = 0.5f
    private var widthRatio = 1f
    private var gravity = Gravity.BOTTOM
    private var dialogId = ""
    /**
     * Key under which the web component is registered in the view pool; it stays empty until
     * onCreateView builds the component.
     */
    private var viewKey = ""

    fun setDslContext(dslContext: DSLContext) {
        this.dslContext = dslContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        heightRatio = bundle.getFloat("height")
        // A missing key reads as 0f, so an absent or out-of-range height such as 0 or 1.5 becomes
        // half the screen.
        if (heightRatio <= 0 || heightRatio > 1) {
            heightRatio = 0.5f
        }
        widthRatio = bundle.getFloat("width")
        if (widthRatio <= 0 || widthRatio > 1) {
            widthRatio = 1f
        }
        gravity = bundle.getInt("position")
        dialogId = bundle.getString("id") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.TransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_container, container, false) as LinearLayout
        dslContext?.fragment?.let { fragment ->
            ComponentInvokerMap.invokers["webComponent"]?.let { invoker ->
                // per-instance key, released from the view pool in onDestroy
                viewKey = dialogId + this@DialogActionFragment
                val component = invoker.createView(dslContext, viewKey) as WebComponent
                webComponent = component

                // The model must be set before loadWebContent, so the content is loaded from the
                // fragment's render DSL, its page id and this dialog id.
                component.dslModel = WebComponent.DSLModel(fragment.renderDsl, fragment.pageId, dialogId)
                webComponent?.loadWebContent()
                webComponent?.let { wc ->
                    val realView = (wc.view as LinearLayout)
                    view.addView(realView)
                }
            }
        } ?: Logger.e("DialogActionFragment", "onCreateView wrong context:$dslContext")

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        webComponent?.onDestroy()
        dslContext?.viewPool?.removeView(viewKey)
    }

    override fun onStart() {
        super.onStart()
        // Pixel size is taken from the full display: a 2000px tall screen with ratio 0.5 gives a
        // 1000px dialog.
        val height = (resources.displayMetrics.heightPixels * heightRatio).toInt()
        val width = (resources.displayMetrics.widthPixels * widthRatio).toInt()
        dialog?.window?.apply {
            setLayout(width, height)
            setGravity(gravity)
        }
    }

    companion object {
        fun newInstance(dialogId: String, height: Float, width: Float, gravity: Int): DialogActionFragment {
            val bundle = Bundle()
            bundle.putString("id", dialogId)
            bundle.putFloat("height", height)
            bundle.putFloat("width", width)
            bundle.putInt("position", gravity)
            return DialogActionFragment().apply {
                arguments = bundle
            }
        }
    }
}
