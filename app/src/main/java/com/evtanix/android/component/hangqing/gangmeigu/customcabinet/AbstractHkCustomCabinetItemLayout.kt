/*
 * Base card view for one custom cabinet entry. bindData fills the image and title from a
 * CustomCabinetEntity, applies skin colors and the background, stores the funcID and sets a click
 * listener that sends a CBAS event and then opens jumpUrl. initTheme reapplies the title color and
 * background and makes the title bold. Subclasses extend both methods by calling super. Each
 * method that calls PatchProxy first offers the call to the patch hook, and a supported patch
 * replaces the method body.
 */
package com.evtanix.android.component.hangqing.gangmeigu.customcabinet

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.customcabinet.CustomCabinetEntity
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class AbstractHkCustomCabinetItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ICustomCabinetItemView {

    /**
     * findViewById runs only on the first read. If the id is not in the hierarchy yet, null is
     * cached and later reads stay null even after the layout is inflated.
     */
    private val cabinetImageViewLazy by lazy {
        findViewById<ImageView>(R.id.cabinet_image)
    }

    /**
     * A supported patch may supply the view. Otherwise the lazily found view is returned.
     */
    private val cabinetImageView: ImageView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                23417,
                arrayOf<Class<*>>(),
                ImageView::class.java
            )
            return if (result.isSupported) {
                result.result as ImageView?
            } else cabinetImageViewLazy
        }

    private val cabinetTitleViewLazy by lazy {
        findViewById<TextView>(R.id.cabinet_title)
    }

    private val cabinetTitleView: TextView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                23418,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            return if (result.isSupported) {
                result.result as TextView?
            } else cabinetTitleViewLazy
        }


    /**
     * Holds the funcID from the most recent bindData and is an empty string before the first bind.
     */
    private var funcId: String = ""


    override fun bindData(dataModel: CustomCabinetEntity) {
        val isSupported = PatchProxy.proxy(
            arrayOf<Any>(dataModel),
            this,
            changeQuickRedirect,
            false,
            23419,
            arrayOf<Class<*>>(CustomCabinetEntity::class.java),
            Void.TYPE
        ).isSupported
        if (isSupported) {
            return
        }
        // imageUrl goes to setImageResource, so it holds a drawable resource id, not a URL.
        cabinetImageView?.setImageResource(dataModel.imageUrl)
        cabinetTitleView?.text = dataModel.title

        // Color and background are set on every bind as well as in initTheme, so a reused view
        // follows the current skin.
        cabinetTitleView?.setTextColor(
            SkinManager.getInstance()
                .getColor(R.color.common_main_text_color)
        )
        background = SkinManager.getInstance()
            .getDrawable(R.drawable.shape_hkus_v02_card_component_background_corner_8dp)
        // Assigns only when the value differs, which ends the same as assigning every time.
        if (this.funcId != dataModel.funcID) {
            this.funcId = dataModel.funcID
        }
        // Each bind replaces the earlier listener, so a click always acts on the entity from the
        // latest bind.
        setOnClickListener {
            handleJump(dataModel)
        }
    }



    /**
     * Does nothing when jumpUrl is null or empty. Otherwise it sends the entity's CBAS model
     * before it navigates, so the event goes out even if the page change fails later.
     */
    private fun handleJump(dataModel: CustomCabinetEntity) {
        val patchRedictInfo2 = PatchProxy.proxy(
            arrayOf<Any>(dataModel),
            this,
            changeQuickRedirect,
            false,
            23421,
            arrayOf<Class<*>>(CustomCabinetEntity::class.java),
            Void.TYPE
        )
        if (patchRedictInfo2.isSupported) {
            return
        }
        if (!dataModel.jumpUrl.isNullOrEmpty()) {
            val cbasModel1 = CbasModel(dataModel.cbas)
            CBASUtil.sendCbasModel(cbasModel1)
            AppProvider.goPageByType(dataModel.jumpUrl)
        }
    }

    /**
     * Unlike bindData, this also makes the title bold. A subclass override must call super to keep
     * the bold title and the background.
     */
    override fun initTheme() {
        val patchRedictInfo2 =
            PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                23420,
                arrayOf<Class<*>>(),
                Void.TYPE
            )
        if (patchRedictInfo2.isSupported) {
            return
        }

        cabinetTitleView?.setTextColor(
            SkinManager.getInstance()
                .getColor(R.color.common_main_text_color)
        )
        cabinetTitleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        background = SkinManager.getInstance()
            .getDrawable(R.drawable.shape_hkus_v02_card_component_background_corner_8dp)
    }

    /**
     * Both lifecycle callbacks are empty in this base class.
     */
    override fun onBackground() {
    }

    override fun onForeground() {
    }

    /**
     * One patch hook is shared by all instances. PatchProxy looks up each method by its own index
     * number, such as 23419 for bindData.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
