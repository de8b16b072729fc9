/*
 * Callback for one expandable section: it receives a list of sector rows, switches to the empty
 * state, or sets the header title.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai;

import androidx.annotation.NonNull;

import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;

import java.util.List;

public interface IPanKouExpandableDataListener {
    void dataArrived(List<PanKouExpandableViewModel> dataList);

    void noData();

    void setExpandedViewTitle(@NonNull String title);

}
