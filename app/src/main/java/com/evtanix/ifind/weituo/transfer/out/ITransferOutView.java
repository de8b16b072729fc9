/*
 * Callbacks the presenter uses to update the transfer-out screen; data and visibility arrive as
 * maps keyed by view control id, e.g. 6 for the transferable amount in both presenters.
 */
package com.evtanix.ifind.weituo.transfer.out;

import java.util.Map;

public interface ITransferOutView {

    void initSoftKeyboard();

    void hideCurrentSoftKeyboard();

    void showKeFuHelpDialog();

    void setViewData(Map<Integer, String> data);

    void setViewVisibility(Map<Integer, Boolean> visibilityMap);

    void setAlertDialogData(String title, String content, String okText, String cancalText, int type);

    void setTransferButtonClickable(boolean clickable);

    void setBanksPopwindowData(String[] banks);
}
