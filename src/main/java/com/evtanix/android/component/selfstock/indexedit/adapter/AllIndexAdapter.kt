/*
 * Displays a foldable tree of index rows: title rows that expand or collapse their group, and
 * content rows that show an index quote with an add or delete button. Every bind and click reads
 * the current code list for the adapter's entry from SelfCodeIndexRequestManager, so the button
 * state and the limits follow the manager rather than anything cached in the row. A click on a
 * content row adds or removes that index through the manager, sends a tracking event and notifies
 * the EditItemClickListener. The list is kept within minCount and maxCount: removal is refused at
 * 3 or fewer codes and adding is refused at 12 or more.
 */
package com.evtanix.android.component.selfstock.indexedit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.indexedit.model.IndexContentDataEntity
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeDefaultConfigModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.bond.model.level1quote.TitleItemEntity
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder
import com.zenvivo.android.b2c.libandroid.tree.HXTreeAdapter
import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity
import java.math.RoundingMode

class AllIndexAdapter(context: Context?,
                      list: List<HXTreeItemEntity?>?,
                      banKuaiModel: BanKuaiModel?) :
        HXTreeAdapter(context, list, { o: Any? -> getItemLayout(o) }) {

    private var banKuaiModel: BanKuaiModel? = null
    private var editItemClickListener: EditItemClickListener? = null
    // With the <= check, a list of 3 codes cannot lose another one, so removal stops at 3.
    private val minCount = 3
    // With the >= check, a list of 12 codes cannot take another one, so adding stops at 12.
    private val maxCount = 12
    // Decimal places used when rounding the price, rise value and rise percent, always with
    // HALF_UP.
    private val scale = 2

    init {
        this.banKuaiModel = banKuaiModel
    }

    // A null model gives an empty entry id, and that empty id is what gets passed to the manager.
    private fun getEntryId(): String {
        return banKuaiModel?.entryId ?: ""
    }

    // Picks the quote color from the sign of the value after removing every "%": "1.25%" becomes
    // 1.25 and gets the red color, "-0.5" gets green, and zero or a non-numeric value gets
    // color_T1. The alpha argument is applied to each of these colors.
    private fun getChangeColor(value: String?, alpah: Float): Int {
        var colorValue = value
        if (colorValue != null && colorValue.endsWith("%")) {
            colorValue = colorValue.replace("%", "")
        }
        if (StringUtils.isNumeric(colorValue)) {
            if (colorValue!!.toDouble() > 0) {
                return SkinManager.getInstance().getColorWithAlpha(com.fennevex.R.color.color_hangqing_red, alpah)
            } else if (colorValue.toDouble() < 0) {
                return SkinManager.getInstance().getColorWithAlpha(com.fennevex.R.color.color_hangqing_green, alpah)
            }else{
                return SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_T1, alpah)
            }
        } else {
            return SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_T1, alpah)
        }
    }

    // Callers pass 1 for an add and 0 for a removal.
    private fun trackEdit(type: Int, indexBean: SelfCodeDefaultConfigModel.IndexBean) {
        NewCBASBuilder()
                .addParam("type", type)
                .addParam("stock", indexBean.getStockCode())
                .addParam("itemName", indexBean.getStockName())
                .addParam("secCode", indexBean.getThsCode())
                .addParam("marketId", indexBean.getMarketId())
                .send("ziXuanSheZhi_bianJiZhiShuLan_tianJiaOrShanChu")
    }

    override fun bindViewHolder(holder: HXBaseViewHolder?, position: Int, layoutId: Int) {
        val entity = getItemData(position)
        // The layout id and the entity type must agree; a row whose entity doesn't match either
        // pair is left unbound.
        if (layoutId == R.layout.self_code_index_manager_title_view && entity is TitleItemEntity) {
            holder?.setText(R.id.title_name, entity.title)
            val arrowView = holder?.getView(R.id.fold_iv) as ImageView?
            arrowView?.let {
                // State 1 shows the up arrow and any other state shows the down arrow.
                it.background =
                        SkinManager.getInstance()
                                .getDrawable(if (1 == entity.state)
                                    com.evtanix.form.R.drawable.self_code_arrow_up else com.evtanix.form.R.drawable.self_code_arrow_down)
            }
            holder?.setOnClickListener(R.id.title_Container, {
                onTitleClick(this, entity, position, it)
            })
        } else if (layoutId == R.layout.self_code_index_manager_content_view && entity is IndexContentDataEntity) {
            val bean = entity.indexBean
            if (bean != null) {
                // Visibility is reset here because a holder hidden for a null bean can be reused
                // for a row that has one.
                holder?.itemView?.setVisibility(View.VISIBLE)
                holder?.setText(R.id.index_name, bean.getStockName())

                val indexPriceView = holder?.getView(R.id.index_price) as TextView?
                val riseValueView = holder?.getView(R.id.index_rise_price) as TextView?
                val riseRateView = holder?.getView(R.id.index_rise_percent) as TextView?
                val containerView = holder?.getView(com.fennevex.R.id.content_container) as LinearLayout?
                val deleteAddView = holder?.getView(R.id.delete_add_iv) as ImageView?

                val indexCodeList =
                        SelfCodeIndexRequestManager.getInstance().getIndexCodes(getEntryId(), banKuaiModel?.isEntryZDY?:false)

                val indexPrice = bean.getIndexPrice()
                val indexRisePrice = bean.getIndexRisePrice()
                val indexRisePercent = bean.getIndexRisePercent()
                val isAdd = indexCodeList?.contains(bean.thsCode) ?: false
                // True when the entry holds 3 codes or fewer; combined with isAdd, it marks a
                // selected index that can't be removed.
                val isReachMinCount = (indexCodeList?.size ?: 0) <= minCount

                // Dim the quote when the index is selected but can no longer be removed
                val colorInt = getChangeColor(indexRisePercent,
                        if (isAdd && isReachMinCount) 0.24f else 1f)
                indexPriceView?.let { it.setTextColor(colorInt) }
                riseValueView?.let { it.setTextColor(colorInt) }
                riseRateView?.let { it.setTextColor(colorInt) }

                indexPriceView?.let { it.text = DataUnitUtils.roundStringValue(scale, indexPrice, RoundingMode.HALF_UP) }
                val stringBuffer = StringBuffer()
                riseValueView?.let { it.text = HexinUtils.getSignedValue(DataUnitUtils.roundStringValue(scale, indexRisePrice, RoundingMode.HALF_UP), stringBuffer) }
                val stringBuffer2 = StringBuffer()
                // The percent is stripped of "%" before rounding and signing, and "%" is added
                // back only when the result is numeric; otherwise the cell shows "--".
                val signedValue = HexinUtils.getSignedValue(DataUnitUtils.roundStringValue(scale, indexRisePercent?.replace("%", ""), RoundingMode.HALF_UP), stringBuffer2)
                riseRateView?.let { it.text = if (HexinUtils.isNumeric(signedValue)) signedValue + "%" else "--" }

                deleteAddView?.let {
                    // A selected index shows the gray delete icon when at the minimum and the
                    // normal delete icon otherwise; an unselected index shows the add icon.
                    it.background =
                            SkinManager.getInstance()
                                    .getDrawable(
                                            if (isAdd)
                                                if (isReachMinCount)
                                                    com.evtanix.form.R.drawable.self_code_index_delete_icon_gray
                                                else
                                                    com.evtanix.form.R.drawable.self_code_index_delete_icon
                                            else com.evtanix.form.R.drawable.self_code_index_add_icon)
                }

                containerView?.let {
                    it.setOnClickListener({
                        onContentClick(this, bean, it)
                    })
                }
            } else {
                holder?.itemView?.setVisibility(View.GONE)
            }
        }
    }

    fun getBanKuaiModel(): BanKuaiModel? {
        return banKuaiModel
    }

    fun setBanKuaiModel(banKuaiModel: BanKuaiModel?) {
        this.banKuaiModel = banKuaiModel
    }

    fun setEditItemClickListener(editItemClickListener: EditItemClickListener?) {
        this.editItemClickListener = editItemClickListener
    }

    companion object {
        /**
         * Anything that isn't a TitleItemEntity, null included, gets the content layout.
         */
        private fun getItemLayout(o: Any?): Int {
            if (o is TitleItemEntity) {
                return R.layout.self_code_index_manager_title_view
            } else if (o is IndexContentDataEntity) {
                return R.layout.self_code_index_manager_content_view
            }
            return R.layout.self_code_index_manager_content_view
        }

        private fun onTitleClick(adapter: AllIndexAdapter, entity: HXTreeItemEntity, i: Int, view: View) {
            adapter.toggleItem(entity, i)
        }

        private fun onContentClick(adapter: AllIndexAdapter, bean: SelfCodeDefaultConfigModel.IndexBean, view: View?) {
            // The list is read again at click time instead of reusing the bound values, so the
            // limits are checked against the manager's current state.
            val indexCodeList =
                    SelfCodeIndexRequestManager.getInstance().getIndexCodes(adapter.getEntryId(), adapter.getBanKuaiModel()?.isEntryZDY?:false)
            val isAdd = indexCodeList?.contains(bean.thsCode) ?: false
            val isReachMinCount = (indexCodeList?.size ?: 0) <= adapter.minCount
            val isReachMaxCount = (indexCodeList?.size ?: 0) >= adapter.maxCount
            // Example: a selected index in an entry of 4 codes is removed, leaving 3; at 3 codes
            // its next removal shows the minimum notice. An unselected index is added only while
            // fewer than 12 codes exist.
            if (isAdd) {
                if (isReachMinCount) {
                    ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(),
                            R.string.index_function_index_edit_limit_min_notice, 2000)
                } else {
                    // Tracking happens before the manager update, and the listener is told last,
                    // after the code list has changed.
                    adapter.trackEdit(0, bean)
                    SelfCodeIndexRequestManager.getInstance().updateGroupIndex(adapter.getEntryId(), adapter.getBanKuaiModel()?.isEntryZDY?:false, bean.thsCode, false)
                    adapter.editItemClickListener?.onEditChanged()
                }
            } else {
                if (isReachMaxCount) {
                    ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(),
                            R.string.index_function_index_edit_limit_max_notice, 2000)
                } else {
                    adapter.trackEdit(1, bean)
                    SelfCodeIndexRequestManager.getInstance().updateGroupIndex(adapter.getEntryId(), adapter.getBanKuaiModel()?.isEntryZDY?:false, bean.thsCode, true)
                    adapter.editItemClickListener?.onEditChanged()
                }
            }
        }
    }

    interface EditItemClickListener {
        fun onEditChanged()
    }
}
