package com.evtanix.ifind.weituo.transfer.in;

import java.util.Map;

public interface ITransferInView {

    /**
     * 初始化软键盘
     */
    void initSoftKeyboard();

    /**
     * 显示弹框
     *
     * @param title    标题
     * @param msg      信息
     * @param positive 确认按钮文字
     * @param negative 取消按钮文字
     * @param type     显示类型
     * @param flag     标志
     */
    void setAlertDialogData(String title, String msg, String positive, String negative, int type, int flag);

    /**
     * 显示银行popwindow数据
     *
     * @param bankNames 银行数据源
     */
    void setBanksPopwindowData(String[] bankNames);

    /**
     * Hides the soft keyboard currently shown.
     */
    void hideCurrentSoftKeyboard();

    /**
     * Shows the bank balance result; hasMoneyPassword says whether a funds password was required.
     */
    void setQueryBankBalanceDialogData(boolean isRequestSuccess, boolean hasMoneyPassword);

    /**
     * Keys are view indexes and a value of true makes that view visible.
     */
    void setViewVisibility(Map<Integer, Boolean> data);

    /**
     * Keys are view indexes and each value is the text to show.
     */
    void setViewData(Map<Integer, String> data);

    void setTransferButtonClickable(boolean clickable);

    void showKeFuHelpDialog(String content);
}
