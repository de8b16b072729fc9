/*
 * Holds the colours, label text and sizes for a semicircular market gauge as one value object.
 * Default values are read when an instance is built: skin colours come from the skin manager, and
 * the radius comes from the current activity's screen width.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.components

import android.app.Activity
import android.graphics.Color
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils

/**
 * Default arguments are evaluated in declared order. The outer radius uses context, and the inner
 * radius follows the outer one. For example, a width of 1080 with a DP_16 of 48 px gives (1080 −
 * 96) / 2 = 492, and the inner radius is then about 299.2. Reassigning context afterwards does not
 * recompute either radius. Skin colours are also fixed at construction, so a new instance is
 * needed to pick up a skin change.
 */
data class MarketArcGaugeViewStyle(
    var context: Activity? = AppProvider.instance.getActivity(),
    val scaleGradientStart: Int = SkinManager.getInstance().getColor(R.color.color_T2),
    val scaleGradientEnd: Int = Color.parseColor("#66FF661A"),
    val scaleTextColor: Int = SkinManager.getInstance().getColor(R.color.color_T2),
    val scaleTextSize: Float = 14f,
    val gaugeBgLeftStart: Int = Color.parseColor("#9907AB4B"),
    val gaugeBgLeftEnd: Int = Color.parseColor("#0007AB4B"),
    val gaugeBgRightStart: Int = Color.parseColor("#00FF2436"),
    val gaugeBgRightEnd: Int = Color.parseColor("#99FF2436"),
    val gaugeInnerArcLineStartColor: Int = SkinManager.getInstance().getColor(R.color.color_T3),
    val gaugeInnerArcLineEndColor: Int = SkinManager.getInstance().getColor(com.fennevex.R.color.transparent),
    val gaugeInterArcFillStartColor: Int = Color.parseColor("#00FF2436"),
    val gaugeInterArcFillEndColor: Int = Color.parseColor("#EBFF2436"),
    val gaugeCenterLabelTextColor: Int = SkinManager.getInstance().getColor(R.color.color_T1),
    val gaugeCenterLabelText: String = "全市场",
    val gaugeCenterValueText: String = "0.0",
    val gaugeOuterArcRadius: Float = (ScreenUtils.getScreenWidth(context) - 2 * (context?.resources?.getDimension(com.fennevex.R.dimen.DP_16) ?: 0f)) / 2,
    val gaugeInnerArcRadius: Float = 0.60818714f * gaugeOuterArcRadius,
    val gaugePointerGradientStartColor: Int = Color.parseColor("#FF07AB4B"),
    val gaugePointerGradientEndColor: Int = Color.parseColor("#6607AB4B"),
    val gaugePointerStrokeWidth: Float = 3f,
    val gaugePointerLength: Float = 70f
)
