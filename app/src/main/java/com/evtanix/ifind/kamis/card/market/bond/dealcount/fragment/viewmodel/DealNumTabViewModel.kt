/*
 * Keeps one deal-count tab's state as five LiveData holders: the tab model, the table head, the
 * whole table data, one data row and one tgd cell. Callers post to and observe each holder on its
 * own, and nothing here links one holder to another.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtanix.ifind.kamis.card.market.bond.dealcount.model.DealNumTabModel
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel
import com.evtanix.ifind.market.bond.model.TGDModel

class DealNumTabViewModel : ViewModel() {

    /**
     * tab实体
     */
    var tabModel: MutableLiveData<DealNumTabModel> = MutableLiveData()
        set(value) {
            // Assigning a new holder leaves observers on the old instance, so they receive nothing
            // posted to the replacement.
            field = value
        }

    /**
     * matrixHead整表的数据
     */
    var matrixHead: MutableLiveData<MatrixHeadResponseModel.MatrixHeadModel> = MutableLiveData()
        set(value) {
            field = value
        }

    /**
     * matrixData整表的数据
     */
    var matrixData: MutableLiveData<MatrixDataResponseModel> = MutableLiveData()
        set(value) {
            field = value
        }

    /**
     * matrixData单个项数据
     */
    var matrixDataItem: MutableLiveData<MatrixDataResponseModel.Data> = MutableLiveData()
        set(value) {
            field = value
        }

    /**
     * tgd单元格数据
     */
    var tgd: MutableLiveData<TGDModel> = MutableLiveData()
        set(value) {
            field = value
        }

}
