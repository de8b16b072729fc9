/*
 * Builds a horizontal strip of market tiles once inflation finishes. initView creates three
 * entities (ETF, CBBC, HSGT) and inflates a tile layout chosen by each entity's funcID. It binds
 * each entity and keeps only tiles that are AbstractHkCustomCabinetItemLayout, then layoutItems
 * sizes them and adds them to the scroll content. initTheme, onBackground, onForeground and
 * request only forward to every kept tile, so they do nothing while itemLayouts is still null.
 */
package com.evtanix.android.component.hangqing.gangmeigu.customcabinet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.tabconfig.CompactHorizontalScrollView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.customcabinet.CustomCabinetEntity
import com.evtanix.ifind.tool.util.ScreenUtils
import kotlin.math.max
import kotlin.math.min

class HkCustomCabinetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until initView runs; holds the kept tiles in entity order, which is also their
     * left-to-right order.
     */
    private var itemLayouts: List<AbstractHkCustomCabinetItemLayout>? = null

    private val scrollViewLazy: Lazy<CompactHorizontalScrollView> = lazy {
        findViewById(R.id.scroll_view)
    }

    private val contentViewLazy: Lazy<LinearLayout> = lazy {
        findViewById(R.id.scroll_view_content)
    }

    private fun layoutItems() {
        var itemWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_135)
        if (AppProvider.instance.isLargeScreen(context)) {
            val layouts = itemLayouts
            if (!layouts.isNullOrEmpty()) {
                // Spread items over the screen width, capped at a fifth of it unless the default width is already wider
                val averageWidth = ScreenUtils.getScreenWidth() / layouts.size
                val fifthWidth = ScreenUtils.getScreenWidth() / 5
                val maxWidth = if (itemWidth * 5 > ScreenUtils.getScreenWidth()) itemWidth else fifthWidth
                // Example: with a default width of 405 px, a 2400 px screen and three tiles, the
                // average is 800 and a fifth is 480. Since 405*5=2025 is under 2400, the cap is
                // 480 and the width becomes 480. With an 1800 px screen the cap is the default
                // 405, so the width stays 405.
                itemWidth = min(max(itemWidth, averageWidth), maxWidth)
            }
        }
        val itemParams = LinearLayout.LayoutParams(
            itemWidth,
            context.resources.getDimensionPixelOffset(R.dimen.DP_96)
        )
        // Clearing first lets a repeat call add the same tiles again without duplicating them.
        contentView.removeAllViews()
        itemLayouts?.forEachIndexed { index, itemView ->
            val params = LinearLayout.LayoutParams(itemParams.width, itemParams.height)
            // Only the gaps between tiles get the DP_8 margin, so the first tile sits flush at the
            // start.
            val marginStart = if (0 == index) {
                0
            } else {
                context.resources.getDimensionPixelOffset(R.dimen.DP_8)
            }
            params.marginStart = marginStart
            contentView.addView(itemView, params)
        }
    }

    /**
     * The list order sets the tile order; the HSGT entity passes an extra string resource before
     * its CBAS id.
     */
    private fun createEntities(): List<CustomCabinetEntity> {
        return listOf(
            CustomCabinetEntity(
                context.resources.getString(R.string.hk_etf_name),
                R.drawable.hk_etf_icon, ETF_ENTRY_JSON,
                HK_CABINET_TYPE_ETF, CBAS_ETF
            ),
            CustomCabinetEntity(
                context.resources.getString(R.string.hk_cbbc_name),
                R.drawable.hk_cbbc_icon, CBBC_ENTRY_JSON,
                HK_CABINET_TYPE_CBBC, CBAS_LUNZHENG
            ),
            CustomCabinetEntity(
                context.resources.getString(R.string.hk_hsgt_name),
                R.drawable.hk_hsgt_icon, HSGT_ENTRY_JSON,
                HK_CABINET_TYPE_HSGT,
                context.resources.getString(R.string.hk_hsgt_introduce), CBAS_HSGT
            )
        )
    }

    private fun createItemLayouts(dataList: List<CustomCabinetEntity>): List<AbstractHkCustomCabinetItemLayout> {
        val itemLayouts = mutableListOf<AbstractHkCustomCabinetItemLayout>()
        dataList.forEach { item ->
            var itemView: View? = null
            // An entity whose funcID matches none of the three types leaves itemView null and is
            // dropped by the type check below.
            when (item.funcID) {
                HK_CABINET_TYPE_ETF -> {
                    // Inflated with no parent, so layoutItems supplies the real LayoutParams when
                    // it adds the tile.
                    itemView = LayoutInflater.from(context)
                        .inflate(R.layout.hk_cabinet_etf_item_layout, null)
                }
                HK_CABINET_TYPE_HSGT -> {
                    itemView = LayoutInflater.from(context)
                        .inflate(R.layout.hk_cabinet_custom_item_layout, null)
                }
                HK_CABINET_TYPE_CBBC -> {
                    itemView = LayoutInflater.from(context)
                        .inflate(R.layout.hk_cabinet_cbbc_item_layout, null)
                }
            }
            // A layout whose root is not an AbstractHkCustomCabinetItemLayout is skipped without
            // notice. That can leave fewer tiles than entities, and averageWidth in layoutItems
            // then divides by the kept count.
            if (itemView is AbstractHkCustomCabinetItemLayout) {
                itemView.bindData(item)
                itemLayouts.add(itemView)
            }
        }
        return itemLayouts
    }

    private val contentView: LinearLayout
        get() = contentViewLazy.value

    private val scrollView: CompactHorizontalScrollView
        get() = scrollViewLazy.value

    fun initTheme() {
        itemLayouts?.forEach {
            it.initTheme()
        }
    }

    fun initView() {
        // The lazy views look up children by id, so this needs the inflated hierarchy; calling it
        // from onFinishInflate ensures that.
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        itemLayouts = createItemLayouts(createEntities())
        layoutItems()
    }

    fun onBackground() {
        itemLayouts?.forEach {
            it.onBackground()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun onForeground() {
        itemLayouts?.forEach {
            it.onForeground()
        }
    }

    /**
     * Each tile decides what false means; the ETF tile re-requests whatever the flag is.
     */
    fun request() {
        itemLayouts?.forEach {
            it.notifyRequest(false)
        }
    }

    companion object {
        /**
         * These funcID values pick the inflated layout in createItemLayouts; the CBAS strings are
         * each entity's last argument.
         */
        const val HK_CABINET_TYPE_ETF = "etf"
        const val HK_CABINET_TYPE_CBBC = "warrant"
        const val HK_CABINET_TYPE_HSGT = "hsgt"
        const val CBAS_ETF = "ganggu.gangguETF"
        const val CBAS_HSGT = "ganggu.hushengangtong"
        const val CBAS_LUNZHENG = "ganggu.lunzhengzhongxin"

        /**
         * The entry JSON literals are the third argument of each entity in createEntities.
         */
        private const val ETF_ENTRY_JSON = "{\n" +
                "\t\"ACT\":\"1000\",\n" +
                "\t\"pageId\":\"2432\"\n" +
                "}"

        private const val CBBC_ENTRY_JSON = "{\n" +
                "\t\"ACT\":\"1000\",\n" +
                "\t\"pageId\":\"11127\",\n" +
                "\t\"params\": 1,\n" +
                "\t\"android\":{\n" +
                "\t\t\"paramValueType\":\"json\",\n" +
                "\t\t\"paramType\":\"171\",\n" +
                "\t\t\"class\":\"\"\n" +
                "\t}\n" +
                "}"

        private const val HSGT_ENTRY_JSON = "{\n" +
                "\t\"ACT\":\"1000\",\n" +
                "\t\"pageId\":\"5055\",\n" +
                "\t\"params\":{\n" +
                "\t\t\"title\":\"Default\",\n" +
                "\t\t\"urlKey\":\"hushengangtong_url\"\n" +
                "\t},\n" +
                "\t\"android\":{\n" +
                "\t\t\"paramValueType\":\"json\",\n" +
                "\t\t\"paramType\":171,\n" +
                "\t\t\"class\":\"\"\n" +
                "\t}\t\n" +
                "}"
    }
}
