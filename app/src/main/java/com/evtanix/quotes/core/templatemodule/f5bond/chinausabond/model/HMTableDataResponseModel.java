/*
 * Response type whose payload is typed as HMTableDataModel and that reuses the base response model
 * unchanged.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model;

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel;
import com.evtanix.request.model.NewBaseResponseModel;

public class HMTableDataResponseModel extends NewBaseResponseModel<HMTableDataModel> {
}
