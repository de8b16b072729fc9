/*
 * ConstraintLayout that shows counts of rising and falling items, a GradientZhangDieView bar built
 * from the up, zero and down counts, and a weather icon with text. onFinishInflate looks up the
 * child views and then applies theme colors and icons, and resetTheme reapplies them. refreshView
 * falls back to showEmptyView when there is no bean or all three counts are zero. Otherwise it
 * fills in the counts, the bar and the weather, hiding the weather when isHKCallAuction is true.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionBarometerBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionUIController
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * 说明：集合竞价气压计
 */
class HKCallAuctionBarometerComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ICallAuctionUIController {

    private lateinit var tvTitle: TextView

    private lateinit var ivWhether: ImageView

    private lateinit var tvWhether: TextView

    private lateinit var tvDownCount: TextView

    private lateinit var ivDown: ImageView

    private lateinit var ivUp: ImageView

    private lateinit var tvUpCount: TextView

    private lateinit var processBar: GradientZhangDieView

    /**
     * A bean counts as empty only when it is null or all three counts are zero. For example, up 0,
     * down 0, zero 0 shows placeholders, while up 0, down 0, zero 5 still takes the normal path.
     */
    private fun isEmptyData(barometerBean: CallAuctionBarometerBean?): Boolean {
        if (barometerBean == null) {
            return true
        }
        return (barometerBean.upCount == 0
                && barometerBean.downCount == 0
                && barometerBean.zeroCount == 0)
    }

    /**
     * 根据数据加载不同的天气
     */
    private fun updateWeather(barometerBean: CallAuctionBarometerBean) {
        // isSunny is checked first, so it wins if both flags are set; when neither is set, cloudy
        // is shown.
        if (barometerBean.isSunny) {
            tvWhether.setText(R.string.call_auction_whether_sunny)
            ivWhether.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_whether_sunny))
        } else if (barometerBean.isRainy) {
            tvWhether.setText(R.string.call_auction_whether_rainy)
            ivWhether.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_whether_rain))
        } else {
            tvWhether.setText(R.string.call_auction_whether_cloudy)
            ivWhether.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_whether_clound))
        }
    }

    private fun initTheme() {
        processBar.initProgressTheme()

        processBar.setMiddleColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999))
        tvTitle.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232))
        tvWhether.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232))

        // The count colors come from SkinManager's common drop and rise colors rather than from
        // CommonThemeManager.
        tvDownCount.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color))
        tvUpCount.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color))

        // When isRiseDownRedUp is true, both arrows use fixed resources (die_red and zhang_green)
        // and skip the theme lookup. Otherwise they are resolved through CommonThemeManager, and
        // the down arrow also depends on color-blind mode.
        if (HxThemeManager.isRiseDownRedUp()) {
            ivDown.setImageResource(R.drawable.die_red)
        } else {
            ivDown.setImageResource(
                CommonThemeManager.getDrawableRes(
                    getContext(),
                    if (ColorBlindnessManager.isColorBlindMode()) R.drawable.die_color_blindness else R.drawable.die
                )
            )
        }
        if (HxThemeManager.isRiseDownRedUp()) {
            ivUp.setImageResource(R.drawable.zhang_green)
        } else {
            ivUp.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.zhang))
        }
    }

    /**
     * 初始化用
     */
    private fun initView() {
        // The lateinit fields are unset until this point. Calling refreshView, showEmptyView or
        // resetTheme before inflation finishes throws UninitializedPropertyAccessException.
        tvTitle = findViewById(R.id.tv_barometer_title)
        ivWhether = findViewById(R.id.iv_barometer_whether)
        tvWhether = findViewById(R.id.tv_barometer_whether)
        tvDownCount = findViewById(R.id.tv_barometer_down)
        ivDown = findViewById(R.id.iv_barometer_down)
        ivUp = findViewById(R.id.iv_barometer_up)
        tvUpCount = findViewById(R.id.tv_barometer_up)
        processBar = findViewById(R.id.gradient)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // initView must come first because initTheme reads the fields it assigns.
        initView()
        initTheme()
    }

    fun refreshView(barometerBean: CallAuctionBarometerBean?, isHKCallAuction: Boolean) {
        if (isEmptyData(barometerBean)) {
            showEmptyView()
            return
        }
        // Both weather views are set on every refresh, so visibility hidden by an earlier
        // showEmptyView comes back when isHKCallAuction is false.
        tvWhether.visibility = if (isHKCallAuction) View.GONE else View.VISIBLE
        ivWhether.visibility = if (isHKCallAuction) View.GONE else View.VISIBLE

        // The !! cannot throw here because isEmptyData returns true for a null bean, and that case
        // has already returned.
        tvDownCount.text = barometerBean!!.downCount.toString()
        tvUpCount.text = barometerBean!!.upCount.toString()

        // The arguments go in the order up, zero, down.
        processBar.updateLeftPercent(
            barometerBean!!.upCount,
            barometerBean!!.zeroCount,
            barometerBean!!.downCount
        )

        updateWeather(barometerBean)
    }

    override fun resetTheme() {
        initTheme()
    }

    override fun showEmptyView() {
        // The weather is hidden here whatever the auction type is, and both counts show
        // default_str.
        tvWhether.visibility = View.GONE
        ivWhether.visibility = View.GONE

        tvDownCount.setText(com.fennevex.R.string.default_str)
        tvUpCount.setText(com.fennevex.R.string.default_str)
        // The bar gets placeholder values of up 1, zero 0, down 1 instead of the real all-zero
        // counts.
        processBar.updateLeftPercent(1, 0, 1)
    }
}
