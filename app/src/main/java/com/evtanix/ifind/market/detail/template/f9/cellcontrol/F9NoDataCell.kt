/*
 * A placeholder cell for pages without data. It supplies only its own layout and takes all other
 * behavior from F9CommonTitleCellCtrl.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule

/**
 * @package: com.evtanix.ifind.market.detail.template.f9.cellcontrol
 *
 * 此组件用于没有数据的情况.页面缺省页
 */
class F9NoDataCell(context: Context,  configModel: F9NodeItemsDataModule) : F9CommonTitleCellCtrl(context, configModel) {

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_no_data_cell
    }
}
