/*
 * Shows a pick-one dialog over a list of BaseAccount objects and reports the choice through
 * OnAccountSelectedListener. show turns the accounts into dialog items, picks the row to
 * highlight, and opens the inherited dialog. switchAccount maps a tapped item back to its account
 * by wtId, qsId and kind, reports it, and dismisses. The add-account action is reported as
 * onCancel, and the inherited accounts, items, selectedItem and dialog fields are shared by both
 * paths.
 */
package com.evtanix.ifind.weituo.yyb;

import android.content.Context;

import java.util.List;

/**
 * 选择账号DIALOG
 */

public class SelectAccountHelper extends SwitchAccountDialog {
    /**
     * 账号为本地账号，即登录以后保存的账号
     */
    public static final int TYPE_LOCAL_ACCOUNT = 1;

    /**
     * 账号为交易账号
     */
    public static final int TYPE_TRADE_ACCOUNT = 2;

    private OnAccountSelectedListener listener;

    /**
     * When set before show, this account is highlighted instead of one looked up by mode.
     */
    private BaseAccount selectedAccount;

    public interface OnAccountSelectedListener {
        public void onAccountSelected(BaseAccount account);

        public void onCancel();
    }

    public SelectAccountHelper() {
    }

    /**
     * 去掉底部的"取消"
     */
    @Override
    public boolean isCompactLayout() {
        return true;
    }

    @Override
    public void onAddAccountClicked() {
        // The add-account row is reported as a cancel, so callers treat it like backing out.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void switchAccount(SwitchAccountDialog.ItemEnity enity) {
        if (enity == null) {
            return;
        }

        BaseAccount ba = null;
        if (accounts != null) {
            for (BaseAccount account : accounts) {
                // The first account that matches wins. If none matches, ba stays null and the
                // listener receives null.
                if (account != null && account.matchesAccount(enity.wtId, enity.qsId, enity.kind)) {
                    ba = account;
                    break;
                }
            }
        }

        // Stored so a later show highlights the same account again.
        selectedAccount = ba;

        if (listener != null) {
            listener.onAccountSelected(ba);
        }

        dialog.dismiss();
    }

    public void setSelectedAccount(BaseAccount account) {
        selectedAccount = account;
    }

    /**
     * 以type方式显示
     *
     * @param selecterType 指是选择交易账号，还是选择本地账号
     * @return 成功显示true；否则false
     */
    public boolean show(Context context, List<BaseAccount> accountList, OnAccountSelectedListener listener, int
            selecterType) {
        if (context == null) {
            return false;
        }

        List<ItemEnity> items = WeituoSwitchAccountManager.getInstance().toItemEntities(accountList);
        this.items = items;
        // Local-account mode may open with no items, while every other mode needs at least one
        // row.
        if ((items == null || items.size() == 0) && selecterType != TYPE_LOCAL_ACCOUNT) {
            return false;
        }

        this.accounts = accountList;
        this.listener = listener;

        BaseAccount activeAccount = selectedAccount;
        if (activeAccount == null) {
            if (selecterType == TYPE_TRADE_ACCOUNT) {
                activeAccount = WeituoAccountUtils.getLatestAccount(96);
            }

            if (selecterType == TYPE_LOCAL_ACCOUNT) {
                activeAccount = WeituoAccountUtils.getLatestAccount(3);
            }
        }

        selectedItem = WeituoSwitchAccountManager.getInstance().toItemEntity(activeAccount);
        // If the account maps to no item, local mode highlights nothing and other modes fall back
        // to the first row. The size check above guarantees that row exists in those modes.
        if (selectedItem == null) {
            if (selecterType == TYPE_LOCAL_ACCOUNT) {
                selectedItem = null;
            } else {
                selectedItem = items.get(0);
            }
        }

        showDialog(context);

        return true;
    }
}
