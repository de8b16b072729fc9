/*
 * Opens a DialogActionFragment tagged with the id arg, using width, height and position args, on
 * the page fragment's fragment manager.
 */
package com.zenvivo.android.b2c.dslrender.events.action

import android.view.Gravity
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger

class DialogAction(
    args: Map<String, Any>?,
    props: Map<String, Any>?,
    context: DSLContext
) : Action(args, props, context) {

    companion object {
        const val ID_KEY = "id"
        const val WIDTH_KEY = "width"
        const val HEIGHT_KEY = "height"
        const val POSITION_KEY = "position"

        const val BOTTOM = "bottom"
        const val CENTER = "center"
        const val DEFAULT_WIDTH = 1F
        const val DEFAULT_HEIGHT = 0.5F
    }

    override val actionType: String
        get() = "DialogAction"

    override fun execute(params: Map<String, String>?) {
        val id = args?.get(ID_KEY) as? String
        if (id == null) {
            Logger.e(actionType, "can't get dialog id")
            return
        }
        // Width and height arrive as strings. A missing, non-string or unparsable value falls back
        // to the default: "abc" gives width 1, and a numeric 0.8 that is not a string also gives
        // 1.
        val width = (args?.get(WIDTH_KEY) as? String)?.let {
            it.toFloatOrNull() ?: DEFAULT_WIDTH
        } ?: DEFAULT_WIDTH
        val height = (args?.get(HEIGHT_KEY) as? String)?.let {
            it.toFloatOrNull() ?: DEFAULT_HEIGHT
        } ?: DEFAULT_HEIGHT
        val position = args?.get(POSITION_KEY) ?: BOTTOM

        // Only the exact string "center" selects Gravity.CENTER. Any other value, including a
        // missing one, gives Gravity.BOTTOM.
        val gravity = if (CENTER == position) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }

        val dialogFragment = DialogActionFragment.newInstance(id, height, width, gravity)
        dialogFragment.setDslContext(context)
        val fragment = context.fragment
        // The dialog is shown only while the host fragment is added, not removing or detached, and
        // has an activity and fragment manager. Otherwise execute returns without showing
        // anything.
        if (fragment.isAdded && !fragment.isRemoving && !fragment.isDetached
            && fragment.activity != null && fragment.fragmentManager != null
        ) {
            val fragmentManager = fragment.fragmentManager
            dialogFragment.show(fragmentManager!!, id)
        }
    }
}
