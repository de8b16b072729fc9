/*
 * View contract the presenter fills: the subscription stock list, set or updated, the EDu figures
 * with their display flags, and the one-key confirm dialog's lines with their stock entities.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import java.util.List;

public interface IStockApplyView {
    void setApplyStockViewData(List<ApplyStockEntity> list);

    void updateApplyStockViewData(List<ApplyStockEntity> list);

    void setEDuViewData(String number, boolean showEDuNumber, String remainEduNumber, boolean showEDuTips);

    void setOneKeyApplyConfirmDialogData(String[] oneKeyApplyConfirmArray, List<ApplyStockEntity> applyStockEntityList);
}
