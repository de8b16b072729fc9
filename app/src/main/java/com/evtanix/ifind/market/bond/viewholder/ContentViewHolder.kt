/*
 * Binds one row of a bond quote history list in a RecyclerView from a
 * Level1QuoteHistoryResponseModel.ColumnBean, writing source, issue price, change, issue amount,
 * note and time into views found once at construction. bind is the entry point: it calls
 * bindSource for the source label and colour, resolvePriceColor and resolveArrowDrawable for the
 * change, and takes colours from SkinManager. The enquiry flag decides the palette. When enquiry
 * equals "0", every text except the source uses color_T4 and arrows are grey; otherwise price and
 * change follow the sign of priceChange. A null bean hides the whole row.
 */
package com.evtanix.ifind.market.bond.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils

import java.math.RoundingMode

class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once here, and each id must exist in the inflated layout: a missing view
     * gives a null that fails the non-null property type at construction.
     */
    val sourceTv: TextView = itemView.findViewById(R.id.source_tv)
    val priceTv: TextView = itemView.findViewById(R.id.price_tv)
    val riseContainer: LinearLayout = itemView.findViewById(R.id.rise_container)
    val riseIcon: ImageView = itemView.findViewById(R.id.rise_icon)
    val riseNumTv: TextView = itemView.findViewById(R.id.rise_num_tv)
    val publishNumTv: TextView = itemView.findViewById(R.id.publish_num_tv)
    val noteTv: TextView = itemView.findViewById(R.id.note_tv)
    val timeTv: TextView = itemView.findViewById(R.id.time_tv)

    /**
     * 根据涨跌为string转为对应的颜色
     */
    private fun resolvePriceColor(priceChange: String?): Int {
        // Example: "0.35" gives color_hangqing_red, "-0.2" gives color_hangqing_green, and "0" or
        // a non-numeric string gives color_T1; a null that reaches the inner when counts as 0.
        return when {
            HexinUtils.isNumeric(priceChange) -> {
                when {
                    priceChange?.toFloat() ?: 0f > 0f -> SkinManager.getInstance().getColor(R.color.color_hangqing_red)
                    priceChange?.toFloat() ?: 0f < 0f -> SkinManager.getInstance().getColor(R.color.color_hangqing_green)
                    else -> SkinManager.getInstance().getColor(R.color.color_T1)
                }
            }
            else -> SkinManager.getInstance().getColor(R.color.color_T1)
        }
    }

    /**
     * 根据涨跌为string转为对应的icon，以及绘询类型
     */
    private fun resolveArrowDrawable(isFullEnquiry: Boolean, priceChange: String?): Drawable? {
        // Full enquiry rows get grey arrows. Otherwise, when HxThemeManager.isRiseDownRedUp() is
        // true, a rise shows green and a fall red; when false, a rise shows red and a fall green.
        // Zero or non-numeric changes get no drawable.
        return when {
            HexinUtils.isNumeric(priceChange) -> {
                when {
                    priceChange?.toFloat() ?: 0f > 0f -> SkinManager.getInstance().getDrawable(
                        if (isFullEnquiry) R.drawable.ifind_up_grey else {
                            if (HxThemeManager.isRiseDownRedUp()) R.drawable.ifind_up_green_arrow else R.drawable.ifind_up_red_arrow
                        }
                    )
                    priceChange?.toFloat() ?: 0f < 0f -> SkinManager.getInstance().getDrawable(
                        if (isFullEnquiry) R.drawable.ifind_down_grey else {
                            if (HxThemeManager.isRiseDownRedUp()) R.drawable.ifind_down_red_arrow else R.drawable.ifind_down_green_arrow
                        }
                    )
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * 绘询来源
     */
    private fun bindSource(sourceTv: TextView, source: String?) {
        // Source codes from the companion object select both the label string and the text colour;
        // null or an unlisted code shows "--" in color_T1.
        val realSource = when (source) {
            shangtianCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P3))
                itemView.resources.getString(R.string.ifind_str_shangtian)
            }
            pinganCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P1))
                itemView.resources.getString(R.string.ifind_str_pingan)
            }
            guojiCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P7))
                itemView.resources.getString(R.string.ifind_str_guoji)
            }
            guoliCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P4))
                itemView.resources.getString(R.string.ifind_str_guoli)
            }
            xintangCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P8))
                itemView.resources.getString(R.string.ifind_str_xintang)
            }
            zhongchengCode -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_P10))
                itemView.resources.getString(R.string.ifind_str_zhongcheng)
            }
            else -> {
                sourceTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                "--"
            }
        }
        sourceTv.text = realSource
    }

    fun bind(dataBean: Level1QuoteHistoryResponseModel.ColumnBean?) {
        if (dataBean != null) {
            itemView.visibility = View.VISIBLE
            // 填充数据
            bindSource(sourceTv, dataBean.source)
            // Only the exact string "0" counts as full enquiry; null and other values take the
            // non-enquiry colours.
            val isEnquiry = "0" == dataBean.enquiry  // 是否全询
            val issuePrice = dataBean.issuePrice // 发行价格
            val priceChange = dataBean.priceChange // 涨跌
            val priceTextColor = resolvePriceColor(priceChange)  // 根据涨跌获取收盘对应颜色
            val itemTotalTextColor = SkinManager.getInstance().getColor(R.color.color_T4)
            itemView.apply {
                // One colour is shared by the price and the change text, so both switch together
                // with the enquiry flag.
                val priceColor =
                    if (isEnquiry) {
                        itemTotalTextColor // 全询、标价颜色均统一为T4
                    } else {
                        priceTextColor // 非全询，颜色取收盘价颜色
                    }
                // 发行价格
                if (HexinUtils.isNumeric(issuePrice)) {
                    val issuePriceValue: Double = issuePrice?.toDouble() ?: 0.0
                    priceTv?.text =
                        DataUnitUtils.roundDoubleToString(2, issuePriceValue, RoundingMode.HALF_UP)
                } else {
                    priceTv?.text = "--"
                }
                // 发行价颜色
                priceTv?.setTextColor(
                    priceColor
                )
                // Only the literal "0" is hidden here. "0.00" is numeric and not equal to "0", so
                // it stays visible as text with no arrow, since resolveArrowDrawable returns null
                // for zero.
                if ("0" == priceChange || !HexinUtils.isNumeric(priceChange)) {
                    // 涨跌为0或者不为数字，则隐藏
                    riseContainer?.visibility = View.GONE
                } else {
                    riseContainer?.visibility = View.VISIBLE
                    riseNumTv?.text = priceChange
                    // 根据涨跌设置文字颜色
                    riseNumTv?.setTextColor(priceColor)
                    val drawable = resolveArrowDrawable(isEnquiry, priceChange)
                    // Assigning null clears an arrow left by an earlier bind of this recycled
                    // holder.
                    riseIcon?.background = drawable
                }
                // 发行量
                val issueAmount = dataBean.issueAmount
                // The amount is shown as given with yiUnit appended and no scaling, so "12.5"
                // becomes "12.5亿".
                val closePriceDes = if (HexinUtils.isNumeric(issueAmount)) {
                    issueAmount + yiUnit
                } else {
                    "--"
                }
                publishNumTv?.text = closePriceDes
                // 如果是全询或者标价，标价颜色和通用颜色统一为color_T4
                publishNumTv?.setTextColor(
                    if (isEnquiry) {
                        itemTotalTextColor
                    } else {
                        SkinManager.getInstance().getColor(R.color.color_T1)
                    }
                )
                // 备注
                val nonBank = dataBean.nonBank  // 备注
                // Any nonBank other than "0", including null, writes an empty string, so the note
                // from a previous bind does not remain.
                noteTv?.text = if ("0" == nonBank) {
                    itemView.resources.getString(R.string.ifind_str_non_bank)
                } else {
                    ""
                }
                noteTv?.setTextColor(
                    if (isEnquiry) {
                        itemTotalTextColor
                    } else {
                        SkinManager.getInstance().getColor(R.color.color_T1)
                    }
                )
                // 时间
                timeTv?.text = dataBean.dateTime
                timeTv?.setTextColor(
                    if (isEnquiry) {
                        itemTotalTextColor
                    } else {
                        SkinManager.getInstance().getColor(R.color.color_T1)
                    }
                )
            }
        } else {
            // GONE here lasts until a later bind with a non-null bean sets VISIBLE again.
            itemView.visibility = View.GONE
        }
    }

    /**
     * Source codes compared against dataBean.source in bindSource, plus the unit suffix appended
     * to the issue amount.
     */
    companion object {
        // 绘询来源
        const val shangtianCode = "5"
        const val pinganCode = "4"
        const val guojiCode = "1"
        const val guoliCode = "3"
        const val xintangCode = "6"
        const val zhongchengCode = "2"
        const val yiUnit = "亿"
    }
}
