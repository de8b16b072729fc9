/*
 * Shows the user's trading accounts, including temporary ones, as a multi-select list with two
 * bottom bars: one deletes the checked accounts and one opens the add-account frame. Inflation
 * wires the views. Each time the screen comes to the foreground, the adapter is reloaded from
 * WeituoAccountManager and the delete bar is synced with the list's checked positions. A delete
 * asks for confirmation first. Rows are then removed from the adapter from the highest position
 * down, YK bindings of normal accounts are dropped, and both account managers are updated. A
 * result dialog follows and, if no rows are left, leads to frame 2012. Most methods first ask
 * PatchProxy whether a redirect handles the call and, if so, return its result instead of running
 * the body.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoTmpAccountInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both bottom bars and for list items. getView passes this
 * component to WeituoQSLogoManager as the callback for logo downloads.
 */
public class SalesSetting extends BaseRelativeComponent implements View.OnClickListener, ComponentContainer,
        WeituoQSLogoManager.notifyLogoDownloadComplete,AdapterView.OnItemClickListener{
    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it is unset, the proxy
     * result is not supported and the method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First argument of both EQGotoFrameAction instances, in gotoAddAccount and in the result
     * dialog's dismiss listener.
     */
    private static final int defaultFlag = 0;

    /**
     * Created in initView, so it is null until onFinishInflate has run; allLogosReady checks for
     * that.
     */
    private SalesSettingListAdapter adapter;
    private SalesSettingList salesList;
    private LinearLayout addAccountLayout;
    private ImageView addAccountIcon;
    private TextView addAccountText;

    /**
     * Clickable only while at least one row is checked; updateDeleteButton keeps this in step with
     * the list.
     */
    private LinearLayout deleteAccountLayout;
    private ImageView deleteAccountIcon;
    private TextView deleteAccountText;

    public SalesSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SalesSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesSetting(Context context) {
        super(context);
    }

    /**
     * 列表中所有券商的 logo 是否都已就绪
     */
    private boolean allLogosReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88932, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty list counts as ready and yields true; otherwise the first account whose
        // QS id has no local logo makes the result false.
        if (this.adapter != null && this.adapter.accounts != null && this.adapter.accounts.size() > 0) {
            for (BaseAccount account : this.adapter.accounts) {
                if (!WeituoQSLogoManager.getInstance().hasLocalLogo(getContext(), account.getQsId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does nothing for a null account or one with no binding under the current user id. Otherwise
     * it drops that one binding remotely and locally, saves, and then prunes the user-level
     * binding state based on how many accounts stay bound.
     */
    private void removeYkBinding(BaseAccount baseAccount) {
        BindingWTInfo wTBoundInfo;
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 88926, new Class[]{BaseAccount.class}, Void.TYPE).isSupported || baseAccount == null || (wTBoundInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount)) == null) {
            return;
        }
        ArrayList<BindingWTInfo> bindingList = new ArrayList<>();
        bindingList.add(wTBoundInfo);
        // The single-entry list is sent before removeBindingInfo runs, so the request is built
        // from the binding as it was still stored.
        YKManagerProxy.requestRemainsData2(2, bindingList);
        YKBindingAccountsManager.getInstance().removeBindingInfo(TradeProxy.getUserId(), wTBoundInfo);
        YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), false, false);
        List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
        List<BaseAccount> boundAccounts = YKBindingAccountsManager.getInstance().filterBoundAccounts(TradeProxy.getUserId(), allAccounts);
        // The two checks are separate, not else-if: one bound account left removes only the
        // binding key, while zero left removes the key and also clears the user binding.
        if (boundAccounts.size() < 2) {
            YKBindingAccountsManager.getInstance().removeBindingKey(TradeProxy.getUserId());
        }
        if (boundAccounts.size() == 0) {
            YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
        }
    }

    /**
     * Deletes whatever the list has checked. Normal accounts are also unbound from YK before the
     * managers delete them; temporary accounts go to the temporary-account manager instead.
     */
    private void deleteCheckedAccounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SparseBooleanArray checkedItemPositions = this.salesList.getCheckedItemPositions();
        if (checkedItemPositions == null) {
            return;
        }
        ArrayList<BaseAccount> normalAccounts = new ArrayList<>();
        ArrayList<BaseAccount> tmpAccounts = new ArrayList<>();
        boolean deleted = false;
        // SparseBooleanArray keys are sorted ascending, so walking from the end removes the
        // highest positions first. With rows 1 and 3 checked out of 5, removing 3 first leaves row
        // 1 in place. Going forward, removing row 1 would shift the old row 3 to index 2, and the
        // wrong row would go.
        for (int size = checkedItemPositions.size() - 1; size >= 0; size--) {
            int keyAt = checkedItemPositions.keyAt(size);
            // Positions that were checked and then unchecked stay in the array with a false value,
            // so the value must be tested and not just the key.
            if (checkedItemPositions.get(keyAt)) {
                BaseAccount baseAccount = (BaseAccount) this.adapter.getItem(keyAt);
                if (baseAccount != null) {
                    if (!baseAccount.isTmpAccount()) {
                        normalAccounts.add(baseAccount);
                        removeYkBinding(baseAccount);
                    } else {
                        tmpAccounts.add(baseAccount);
                    }
                }
                // Runs even when getItem returned null; removeItemAt ignores an out-of-range index
                // but still notifies, and deleted becomes true.
                this.adapter.removeItemAt(keyAt);
                deleted = true;
            }
        }
        // The checked positions refer to indices from before the removals; without clearing them,
        // the checks would land on whatever rows shifted into those positions.
        this.salesList.clearChoices();
        if (deleted) {
            // The managers are updated once, after the loop, with the collected lists. When no
            // position was really checked, nothing is deleted and no dialog appears.
            WeituoAccountManager.getInstance().deleteAccount(normalAccounts);
            WeituoTmpAccountInfoManager.getInstance().removeAccounts(tmpAccounts);
            // 2002 if rows remain and 3026 if the list is now empty; only 3026 makes the dialog's
            // dismissal navigate to frame 2012.
            showDeleteResultDialog(this.adapter.getCount() > 0 ? 2002 : 3026);
        }
    }

    /**
     * Opens frame 2012. The result dialog builds the same action when the last account has been
     * deleted.
     */
    private void gotoAddAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(defaultFlag, 2012);
        eQGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.sendGotoFrame(eQGotoFrameAction);
    }

    /**
     * Called from onClick before the action runs, so for the delete bar it counts the selection as
     * it stands before confirmation.
     */
    private void reportClickStat(int viewId) {
        int count;
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 88924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewId == R.id.ll_delete_account) {
            SparseBooleanArray checkedItemPositions = this.salesList.getCheckedItemPositions();
            // Counts only positions whose value is true. For example, three rows touched with one
            // unchecked again gives an array of size 3 and the event "del.sum2". A missing or
            // empty array sends "del.sum0".
            if (checkedItemPositions != null && (count = checkedItemPositions.size()) > 0) {
                int checkedCount = 0;
                for (int index = 0; index < count; index++) {
                    if (checkedItemPositions.get(checkedItemPositions.keyAt(index))) {
                        checkedCount++;
                    }
                }
                TradeCBASUtil.sendOperateCbas(1, "del.sum" + checkedCount, null);
                return;
            }
            TradeCBASUtil.sendOperateCbas(1, "del.sum0", null);
        } else if (viewId == R.id.ll_add_account) {
            TradeCBASUtil.sendPageJumpCbas("add", new CbasJumpPageModel(String.valueOf(2012)));
        }
    }

    /**
     * Enables the delete bar as soon as any checked position is found. The scan runs backwards and
     * stops at the first true value; if none is found, the bar shows the disabled icon and colour
     * and stops taking clicks.
     */
    private void updateDeleteButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SparseBooleanArray checkedItemPositions = this.salesList.getCheckedItemPositions();
        boolean hasChecked = false;
        int keyAt = checkedItemPositions.size() - 1;
        while (true) {
            if (keyAt < 0) {
                break;
            } else if (checkedItemPositions.get(checkedItemPositions.keyAt(keyAt))) {
                hasChecked = true;
                break;
            } else {
                keyAt--;
            }
        }
        if (hasChecked) {
            this.deleteAccountLayout.setClickable(true);
            this.deleteAccountIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_delete_account));
            this.deleteAccountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_button_bg));
            return;
        }
        this.deleteAccountLayout.setClickable(false);
        this.deleteAccountIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_delete_account_disable));
        this.deleteAccountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.delete_account_text_disable));
    }

    /**
     * Runs from onFinishInflate once the children exist. initTheme, updateDeleteButton and
     * initAccountListData use the fields set here without null checks.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.addAccountLayout = (LinearLayout) findViewById(R.id.ll_add_account);
        this.addAccountLayout.setOnClickListener(this);
        this.addAccountIcon = (ImageView) findViewById(R.id.iv_add_account);
        this.addAccountText = (TextView) findViewById(R.id.tv_add_account);
        this.salesList = (SalesSettingList) findViewById(R.id.sales_list);
        this.adapter = new SalesSettingListAdapter();
        this.salesList.setAdapter(this.adapter);
        // Rows do not take focus, so a tap reaches the list as an item click and toggles the row's
        // checked state.
        this.salesList.setItemsCanFocus(false);
        // 2 is the list's multiple-choice mode (ListView.CHOICE_MODE_MULTIPLE); each tap toggles a
        // row, and getCheckedItemPositions reports the result.
        this.salesList.setChoiceMode(2);
        this.salesList.setDivider(null);
        this.salesList.setOnItemClickListener(this);
        this.deleteAccountLayout = (LinearLayout) findViewById(R.id.ll_delete_account);
        this.deleteAccountLayout.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a click listener makes the view
        // clickable again; the bar starts disabled until updateDeleteButton finds a checked row.
        this.deleteAccountLayout.setClickable(false);
        this.deleteAccountIcon = (ImageView) findViewById(R.id.iv_delete_account);
        this.deleteAccountText = (TextView) findViewById(R.id.tv_delete_account);
    }

    /**
     * textId 2002 shows the success text and any other value shows the empty-list text. The OK
     * button only dismisses, and the follow-up work sits in the dismiss listener.
     */
    private void showDeleteResultDialog(final int textId) {
        final Dialog dialog;
        if (PatchProxy.proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 88930, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(R.string.dialog_alert_title);
        String content = textId == 2002 ? getResources().getString(R.string.yyb_del_success) : getResources().getString(R.string.yyb_del_empty);
        String okText = getResources().getString(R.string.button_ok);
        Context context = getContext();
        dialog = HXDialogFactory.createOneBtnDialog(context, title, content, okText);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88937, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        // A dismiss listener fires however the dialog closes, so the event is logged and, for
        // 3026, the add-account frame opens even when the dialog is closed without pressing OK.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 88938, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(2015, 0);
                if (textId == 3026) {
                    EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(SalesSetting.defaultFlag, 2012);
                    eQGotoFrameAction.setRuningInUIThread(false);
                    TradeProxy.sendGotoFrame(eQGotoFrameAction);
                }
            }
        });
        dialog.show();
    }

    /**
     * Nothing is shown if the factory returns null. The checked rows are deleted only on OK;
     * cancel keeps the selection as it was.
     */
    private void showDeleteConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = getContext().getResources().getString(R.string.tip_str);
        String content = getContext().getResources().getString(R.string.wt_del_account_tips_content);
        String cancelText = getContext().getResources().getString(R.string.button_cancel);
        String okText = getContext().getResources().getString(R.string.button_ok);
        Context context = getContext();
        final CustomDialog dialog = HXDialogFactory.createTwoBtnDialog(context, title, content, cancelText, okText);
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88935, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // updateDeleteButton must follow deleteCheckedAccounts: the choices have just
                    // been cleared, so the bar turns disabled.
                    SalesSetting.this.deleteCheckedAccounts();
                    SalesSetting.this.updateDeleteButton();
                    dialog.dismiss();
                    TradeCBASUtil.sendOperateCbas(1, "del.ok", null);
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88936, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    TradeCBASUtil.sendOperateCbas(1, "del.quxiao", null);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * No redirect means a default TitleBarStruct.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88933, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        return new TitleBarStruct();
    }

    /**
     * Replaces the adapter's rows with every account, including temporary ones, then reloads the
     * row logo drawable so that a skin change since the last load is applied.
     */
    public void initAccountListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BaseAccount> list = WeituoAccountManager.getInstance().getAllAccountsWithTmp();
        this.adapter.setAccounts(list);
        this.adapter.refreshLogoDrawable();
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delete icon and text colours are not set here because they depend on the selection;
        // updateDeleteButton sets them.
        super.initTheme();
        this.addAccountLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        this.addAccountIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_add_account));
        this.addAccountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.add_account_text));
        this.deleteAccountLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {
        // The bitmap argument is not used. The list refreshes only after every listed account has
        // a local logo, not after each download.
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 88931, new Class[]{Bitmap.class}, Void.TYPE).isSupported || !allLogosReady()) {
            return;
        }
        // post queues the refresh on this view's message queue, so the adapter is notified on the
        // UI thread whichever thread delivers the callback.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88939, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SalesSetting.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88923, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Statistics are sent before the action, for either bar.
        reportClickStat(id);
        if (id == R.id.ll_delete_account) {
            showDeleteConfirmDialog();
        } else if (id == R.id.ll_add_account) {
            gotoAddAccount();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onFinishInflate runs first, then initView looks up the inflated children.
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Reloads the accounts on every return to the foreground, then syncs the delete bar with
        // whatever positions the list still holds as checked.
        initAccountListData();
        updateDeleteButton();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 88934, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list toggles the row's checked state before calling this listener, so
        // updateDeleteButton sees the new selection.
        updateDeleteButton();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event carries the number of accounts that getAccountsWithTmp(true) returns when the
        // screen is removed, for example "close.sum3".
        TradeCBASUtil.sendOperateCbas(0, "close.sum" + WeituoAccountManager.getInstance().getAccountsWithTmp(true).size(), null);
    }

    /**
     * Owns its own account list. setAccounts replaces the contents and removeItemAt shrinks it;
     * positions from the list's checked state index into it directly.
     */
    public class SalesSettingListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<BaseAccount> accounts = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * One drawable is shared by every row whose account nature is 2 or 6; refreshLogoDrawable
         * replaces it on each data load.
         */
        private Drawable logoDrawable = SkinManager.getInstance().getDrawable(R.drawable.rzrq_index_logo);
        private float logoScale;

        SalesSettingListAdapter() {
            // The scale is parsed from a string resource, and Float.valueOf throws
            // NumberFormatException if the text is not a number. The drawable bounds are its
            // minimum size divided by this value; for example, 60x30 with scale 1.5 gives 40x20.
            this.logoScale = Float.valueOf(SalesSetting.this.getResources().getString(R.string.img_magnification)).floatValue();
            this.logoDrawable.setBounds(0, 0, (int) (this.logoDrawable.getMinimumWidth() / this.logoScale), (int) (this.logoDrawable.getMinimumHeight() / this.logoScale));
            this.inflater = LayoutInflater.from(SalesSetting.this.getContext());
        }

        /**
         * Masking takes precedence: for a QS id on the hide-account flag list, the account goes
         * through maskAccountPrefix even when it is empty. Otherwise a null or empty account shows
         * as "--".
         */
        private String getDisplayAccount(String account, String qsId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, qsId}, this, changeQuickRedirect, false, 88944, new Class[]{String.class, String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (WTFlagManager.getInstance().isQsSupported(WTFlagManager.KEY_HIDE_ACCOUNT_QS_LIST, qsId, false)) {
                return BaseAccount.maskAccountPrefix(account);
            }
            return TextUtils.isEmpty(account) ? "--" : account;
        }

        /**
         * True only for an AccountKH when another KH account has the same QS id but a different
         * client capital account. For example, two KH accounts under one QS id with capital
         * accounts 1001 and 1002 both return true. An account compared with itself has equal
         * capital accounts, so it never counts.
         */
        private boolean hasDifferentKhAccount(BaseAccount baseAccount) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 88946, new Class[]{BaseAccount.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (!(baseAccount instanceof AccountKH)) {
                return false;
            }
            for (AccountKH accountKH : WeituoAccountManager.getInstance().getKHAccounts()) {
                if (TextUtils.equals(accountKH.getQsId(), baseAccount.getQsId()) && !TextUtils.equals(accountKH.getClientCapitalAccount(), ((AccountKH) baseAccount).getClientCapitalAccount())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A null parent is ignored; otherwise only the tv_account child changes.
         */
        private void setAccountVisibility(int visibility, View parent) {
            if (PatchProxy.proxy(new Object[]{new Integer(visibility), parent}, this, changeQuickRedirect, false, 88948, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported || parent == null) {
                return;
            }
            parent.findViewById(R.id.tv_account).setVisibility(visibility);
        }

        /**
         * Fetches the drawable again from SkinManager so the current skin applies, and scales it
         * exactly as the constructor does.
         */
        void refreshLogoDrawable() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88945, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.logoDrawable = SkinManager.getInstance().getDrawable(R.drawable.rzrq_index_logo);
            this.logoDrawable.setBounds(0, 0, (int) (this.logoDrawable.getMinimumWidth() / this.logoScale), (int) (this.logoDrawable.getMinimumHeight() / this.logoScale));
        }

        public void removeItemAt(int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88947, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An out-of-range index removes nothing, but notifyDataSetChanged still runs.
            if (index >= 0 && index < this.accounts.size()) {
                this.accounts.remove(index);
            }
            notifyDataSetChanged();
        }

        public void setAccounts(List<BaseAccount> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 88940, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null list becomes empty. The elements are copied into the adapter's own list, so
            // later changes to the caller's list object do not reach the adapter.
            if (list == null) {
                list = new ArrayList<>();
            }
            this.accounts.clear();
            this.accounts.addAll(list);
            // The data changes at once, but the change notice is posted to the UI thread, so
            // getCount already returns the new size before the list redraws.
            SalesSetting.this.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88949, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SalesSettingListAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88941, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.accounts.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 88942, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Positions at or past the end return null; a negative position reaches List.get and
            // throws IndexOutOfBoundsException.
            if (position < this.accounts.size()) {
                return this.accounts.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, a layout resource id.
            return R.layout.ui_layout_view_selfstock_setting;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            SalesSettingListItem salesSettingListItem;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 88943, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Recycled rows are reused as they are. Each skin drawable, colour and visibility
            // below is therefore set on every bind, so state left by an earlier row does not show.
            if (view == null) {
                LayoutInflater layoutInflater = this.inflater;
                salesSettingListItem = (SalesSettingListItem) layoutInflater.inflate(R.layout.view_wtsales_setting, null);
                view = salesSettingListItem;
            } else {
                salesSettingListItem = (SalesSettingListItem) view;
            }
            salesSettingListItem.setCheckMarkDrawable(SkinManager.getInstance().getDrawable(R.drawable.selector_account_list));
            view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
            BaseAccount baseAccount = (BaseAccount) getItem(position);
            // This component is passed as the download callback. When no bitmap is available yet,
            // the bundled logo from TradeProxy.getQsIndex is shown, and onBitmapDownloadComplete
            // refreshes the list later.
            Bitmap bitmap = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(SalesSetting.this.getContext(), baseAccount.getQsId(), SalesSetting.this));
            ImageView logoView = (ImageView) salesSettingListItem.findViewById(R.id.iv_qs_logo);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
            } else {
                logoView.setImageResource(TradeProxy.getQsIndex(baseAccount.getQsId()));
            }
            TextView qsNameView = (TextView) salesSettingListItem.findViewById(R.id.tv_qs_name);
            qsNameView.setTextColor(HxThemeManager.getSkinColor(SalesSetting.this.getContext(), R.color.ifind_text_dark_color));
            qsNameView.setText(baseAccount.getQsName());
            // 0 is View.VISIBLE; the account line is first made visible and then hidden again
            // below for SDK and KH accounts.
            setAccountVisibility(0, view);
            TextView accountView = (TextView) salesSettingListItem.findViewById(R.id.tv_account);
            accountView.setTextColor(HxThemeManager.getSkinColor(SalesSetting.this.getContext(), R.color.weituo_firstpage_font_light_color));
            TextView userNameView = (TextView) salesSettingListItem.findViewById(R.id.user_name);
            userNameView.setTextColor(HxThemeManager.getSkinColor(SalesSetting.this.getContext(), R.color.weituo_firstpage_font_light_color));
            // SDK and KH accounts show no account line. Every other type shows its account type
            // name followed by the account.
            if (!(baseAccount instanceof AccountSDK) && !(baseAccount instanceof AccountKH)) {
                accountView.setVisibility(View.VISIBLE);
                String account = baseAccount.getAccount();
                String qsId = baseAccount.getQsId();
                // For this type, a non-empty account name is shown instead of the account number;
                // masking is still decided by the QS id.
                if (baseAccount instanceof AccountRZRQStepTwo) {
                    AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) baseAccount;
                    if (!TextUtils.isEmpty(accountRZRQStepTwo.getAccountName())) {
                        account = accountRZRQStepTwo.getAccountName();
                    }
                }
                // A fixed phrase is stripped from the type name before joining the parts with a
                // full-width colon; for example, type name "T" and account "123456" with no hide
                // flag give "T：123456".
                accountView.setText(baseAccount.getAccountTypeName().replace("\u8bf7\u5728\u4e0b\u680f\u8f93\u5165", "") + "：" + getDisplayAccount(account, qsId));
                userNameView.setVisibility(View.GONE);
            } else {
                accountView.setVisibility(View.GONE);
                // A masked real name is shown only when hasDifferentKhAccount is true; for SDK
                // accounts that check always returns false, so their name line stays hidden.
                if (hasDifferentKhAccount(baseAccount)) {
                    userNameView.setVisibility(View.VISIBLE);
                    userNameView.setText(AccountKH.maskName(((AccountKH) baseAccount).getRealName()));
                } else {
                    userNameView.setVisibility(View.GONE);
                }
            }
            // Account natures 2 and 6 get the shared drawable on the right of the QS name. Other
            // rows clear it, since a recycled view may still carry it.
            if (baseAccount.getAccountNature() == 2 || baseAccount.getAccountNature() == 6) {
                ((TextView) salesSettingListItem.findViewById(R.id.tv_qs_name)).setCompoundDrawables(null, null, this.logoDrawable, null);
            } else {
                ((TextView) salesSettingListItem.findViewById(R.id.tv_qs_name)).setCompoundDrawables(null, null, null, null);
            }
            TextView loginTipsView = (TextView) salesSettingListItem.findViewById(R.id.login_tips);
            // Temporary accounts show the login tip in orange; all other accounts hide it.
            if (baseAccount.isTmpAccount()) {
                loginTipsView.setTextColor(HxThemeManager.getSkinColor(SalesSetting.this.getContext(), R.color.ifind_orange_FF801A));
                loginTipsView.setVisibility(View.VISIBLE);
            } else {
                loginTipsView.setVisibility(View.GONE);
            }
            View dividerView = salesSettingListItem.findViewById(R.id.view_divider);
            // The last row's divider is INVISIBLE rather than GONE, so it keeps its space but is
            // not drawn; the list's own divider was removed in initView.
            if (position == getCount() - 1) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                dividerView.setBackgroundColor(HxThemeManager.getSkinColor(SalesSetting.this.getContext(), R.color.list_divide_color_new));
            }
            return view;
        }
    }
}
