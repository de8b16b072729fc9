/*
 * Cabinet card that adds an introduction line below the base image and title. bindData and
 * initTheme each run the base version first, then set the intro text or the intro color, so the
 * intro work always follows the base work. A supported patch for either method skips the base call
 * as well. notifyRequest does nothing.
 */
package com.evtanix.android.component.hangqing.gangmeigu.customcabinet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.customcabinet.CustomCabinetEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HkCabinetCustomItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHkCustomCabinetItemLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up only once. A null result here stays null for the life of this view.
     */
    private val introduceTextViewLazy by lazy {
        findViewById<TextView>(R.id.tv_introduce)
    }

    /**
     * A supported patch may supply the view. Otherwise the lazily found view is returned.
     */
    private val introduceTextView: TextView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                23425,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            return if (result.isSupported) {
                result.result as TextView?
            } else introduceTextViewLazy
        }




    override fun bindData(dataModel: CustomCabinetEntity) {
        val isSupported = PatchProxy.proxy(
            arrayOf<Any>(dataModel),
            this,
            changeQuickRedirect,
            false,
            23426,
            arrayOf<Class<*>>(CustomCabinetEntity::class.java),
            Void.TYPE
        ).isSupported
        if (isSupported) {
            return
        }
        // The base call sets the image, the title, the skin and the click listener before the
        // intro is filled in.
        super.bindData(dataModel)
        // An empty introduce clears the previous text, so a reused view does not show
        // text from an earlier entity.
        introduceTextView?.text = dataModel.introduce.orEmpty()
    }




    override fun initTheme() {
        val patchRedictInfo2 =
            PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                23427,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        if (patchRedictInfo2.isSupported) {
            return
        }

        // 添加主题颜色
        super.initTheme()
        // The intro uses common_assist_text_color, while the base title uses
        // common_main_text_color.
        introduceTextView?.setTextColor(
            SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Calls with either value of isFlush have no effect on this card.
     */
    override fun notifyRequest(isFlush: Boolean) {
    }

}
