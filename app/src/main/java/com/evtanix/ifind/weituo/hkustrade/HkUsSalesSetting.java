/*
 * Shows the user's HK/US trade accounts in a multi-select list and lets the user delete the
 * checked ones or jump to frame 2907 to add one. onFinishInflate wires up the list, its
 * SalesSettingListAdapter, the delete bar and the add button, and onForeground reapplies skin
 * colors and reloads the accounts from WeituoAccountManager. Checking rows shows the delete bar.
 * Tapping the bar removes the checked rows from both the adapter and the manager, then shows a
 * prompt with code 2002 if any accounts remain or 3026 if none do. The prompt's OK and dismiss
 * handlers share the navigatedToAddSales flag to decide which frame opens next.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.SalesSettingListItem;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HkUsSalesSetting extends RelativeLayout implements Component, View.OnClickListener {
    /**
     * Serves two roles in onClick: the starting value of the "something was deleted" flag, and the
     * size of a checked map in which no row was ever tapped.
     */
    private static final int NO_SELECTION = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout deleteBar;
    private RelativeLayout addSalesButton = null;
    private HkUsSalesSettingList salesList;
    private SalesSettingListAdapter settingAdapter;
    /**
     * The prompt's OK handler sets this after it has already jumped to frame 2907, so the dismiss
     * handler skips its own jump. The dismiss handler resets it to false every time.
     */
    private boolean navigatedToAddSales = false;

    public HkUsSalesSetting(Context context) {
        super(context);
    }

    public HkUsSalesSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HkUsSalesSetting(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Reads views stored by onFinishInflate, so it can only run after inflation; onForeground is
     * its only caller here.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.salesList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        this.salesList.setDividerHeight(1);
        this.salesList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        this.deleteBar.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_deltbar));
        ((ImageView) findViewById(R.id.btn_selfcode_delete)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.selfcode_edit_delt));
        this.addSalesButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        ((TextView) findViewById(R.id.addqs_text)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        TextView textView = (TextView) findViewById(R.id.delqs_title);
        // The padding is read before setBackground because assigning a drawable can replace the
        // view's padding with the drawable's own. Afterwards only the left value is restored, and
        // top, right and bottom are forced to 0.
        int paddingLeft = textView.getPaddingLeft();
        textView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        textView.setPadding(paddingLeft, 0, 0, 0);
    }

    private void showDeleteResultDialog(final int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 93321, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String string = getResources().getString(R.string.dialog_alert_title);
        // Only 2002 selects the success text; any other code, including 3026, shows the empty-list
        // text.
        String string2 = resultCode == 2002 ? getResources().getString(R.string.yyb_del_success) : getResources().getString(R.string.yyb_del_empty);
        String string3 = getResources().getString(R.string.button_ok);
        final Dialog createPromptDialog = HXDialogFactory.createPromptDialog(getContext(), string, string2, string3);
        ((Button) createPromptDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93324, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code 3026 is only produced when no accounts are left. The flag is set before
                // dismiss() below because the dismiss listener reads it to decide whether to open
                // frame 2616 as well.
                if (resultCode == 3026) {
                    HkUsSalesSetting.this.navigatedToAddSales = true;
                    // Same jump that gotoAddSalesFrame issues: frame 2907 with EQParam(0, -1),
                    // posted through TradeProxy.runOnMainThread.
                    EQGotoFrameAction action = new EQGotoFrameAction(0, 2907);
                    action.setParam(new EQParam(0, -1));
                    action.setRuningInUIThread(false);
                    TradeProxy.runOnMainThread(action);
                } else {
                    HkUsSalesSetting.this.navigatedToAddSales = false;
                }
                Dialog dialog = createPromptDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        createPromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 93325, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(2906, 0);
                // Opens frame 2616 unless the OK handler has already gone to frame 2907. Traces:
                // code 2002 with OK gives a false flag and opens 2616; code 3026 with OK gives a
                // true flag and skips the jump; code 3026 dismissed without the OK handler gives a
                // false flag and opens 2616.
                if (resultCode != 3026 || !HkUsSalesSetting.this.navigatedToAddSales) {
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2616);
                    action.setRuningInUIThread(false);
                    TradeProxy.runOnMainThread(action);
                }
                // Reset so that any later prompt starts from false.
                HkUsSalesSetting.this.navigatedToAddSales = false;
            }
        });
        createPromptDialog.show();
    }

    public void obtainAccountData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BaseAccount> hkUsAccounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        // setAccounts returns early on a null list, so the previous rows would stay on screen.
        this.settingAdapter.setAccounts(hkUsAccounts);
    }

    /**
     * These Component callbacks are left empty; this screen refreshes itself in onForeground
     * instead.
     */
    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93318, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_sale_delete) {
            SparseBooleanArray checkedItemPositions = this.salesList.getCheckedItemPositions();
            int i = 0;
            ArrayList<BaseAccount> arrayList = new ArrayList<>();
            int i2 = NO_SELECTION;
            // Walks the checked map from its highest key down. SparseBooleanArray keeps its keys
            // in ascending order, so rows are removed from the end first and the earlier positions
            // do not shift. With rows 1 and 3 checked, row 3 goes first and then row 1; ascending
            // order would remove row 1 first and then drop the row that had been at 4.
            for (int size = checkedItemPositions.size() - 1; size >= 0; size--) {
                int keyAt = checkedItemPositions.keyAt(size);
                // The map can hold false entries for rows that were checked and then unchecked, so
                // only true entries are deleted.
                if (checkedItemPositions.get(keyAt)) {
                    i2 = 1;
                    // The account is fetched before removeAccount so that deleteAccount receives
                    // the object that was at this position; null items are skipped but their rows
                    // are still removed.
                    Object item = this.settingAdapter.getItem(keyAt);
                    if (item != null) {
                        arrayList.add((BaseAccount) item);
                    }
                    this.settingAdapter.removeAccount(keyAt);
                }
            }
            // Cleared after removal because the stored positions no longer match the shortened
            // adapter.
            this.salesList.clearChoices();
            if (i2 != 0) {
                if (arrayList.size() > 0) {
                    WeituoAccountManager.getInstance().deleteAccount(arrayList);
                }
                // Example: with three accounts, deleting one leaves a count of 2 and code 2002;
                // deleting all three leaves 0 and code 3026.
                if (this.settingAdapter.getCount() > 0) {
                    i = 2002;
                } else {
                    i = 3026;
                }
                showDeleteResultDialog(i);
            } else if (checkedItemPositions.size() == NO_SELECTION) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.yyb_del_note), 2000);
            } else {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.yyb_del_note_empty), 2000);
            }
        } else if (id == R.id.addqs_button) {
            gotoAddSalesFrame();
        }
    }

    /**
     * Always returns 0; this screen does not process notifications here.
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The adapter and item listener are created only if sales_list is found. The delete bar
        // and add button below are used without null checks, so the layout must contain both.
        HkUsSalesSettingList hkUsSalesSettingList = (HkUsSalesSettingList) findViewById(R.id.sales_list);
        this.salesList = hkUsSalesSettingList;
        if (hkUsSalesSettingList != null) {
            SalesSettingListAdapter salesSettingListAdapter = new SalesSettingListAdapter();
            this.settingAdapter = salesSettingListAdapter;
            hkUsSalesSettingList.setAdapter(salesSettingListAdapter);
            this.salesList.setItemsCanFocus(false);
            this.salesList.setChoiceMode(2);
            this.salesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 93323, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SparseBooleanArray checkedItemPositions = HkUsSalesSetting.this.salesList.getCheckedItemPositions();
                    int size = checkedItemPositions.size() - 1;
                    int i2 = 0;
                    // Counts the true entries in the checked map. For example, {0:true, 2:false}
                    // gives 1 and shows the bar; unchecking row 0 drops the count to 0 and hides
                    // the bar with GONE.
                    while (size >= 0) {
                        if (checkedItemPositions.get(checkedItemPositions.keyAt(size))) {
                            i2++;
                        }
                        size--;
                    }
                    if (i2 > 0) {
                        HkUsSalesSetting.this.deleteBar.setVisibility(View.VISIBLE);
                    } else {
                        HkUsSalesSetting.this.deleteBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btn_sale_delete);
        this.deleteBar = linearLayout;
        linearLayout.setOnClickListener(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addqs_button);
        this.addSalesButton = relativeLayout;
        relativeLayout.setOnClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every return to the foreground, so the skin colors and the account list are
        // refreshed each time.
        applyTheme();
        obtainAccountData();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void unlock() {
    }

    /**
     * Holds its own list that setAccounts fills by copying entries, and every position passed to
     * its methods indexes that list.
     */
    public class SalesSettingListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<BaseAccount> accounts = new ArrayList<>();

        private SalesSettingListAdapter() {
        }

        public void removeAccount(int i) {
            // Positions below 0 or at or beyond the current size are ignored instead of throwing.
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 93330, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i < 0 || i >= this.accounts.size()) {
                return;
            }
            this.accounts.remove(i);
            notifyDataSetChanged();
        }

        public void setAccounts(List<BaseAccount> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 93326, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
                return;
            }
            // The previous contents are replaced entirely, and notifyDataSetChanged makes the list
            // redraw.
            this.accounts.clear();
            this.accounts.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93327, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return this.accounts.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 93328, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // There is no bounds check here, so the position must lie between 0 and getCount() -
            // 1.
            return this.accounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so a given account's id changes once rows before it
            // are removed.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 93329, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            LayoutInflater from = LayoutInflater.from(HkUsSalesSetting.this.getContext());
            SalesSettingListItem salesSettingListItem = null;
            // The background and text colors are applied only when a new row is inflated; recycled
            // rows keep the colors they were created with.
            if (view == null) {
                SalesSettingListItem salesSettingListItem2 = (SalesSettingListItem) from.inflate(R.layout.view_sales_setting, null);
                salesSettingListItem2.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_switchaccount_bg));
                ((TextView) salesSettingListItem2.findViewById(R.id.item_yybname)).setTextColor(HxThemeManager.getSkinColor(HkUsSalesSetting.this.getContext(), R.color.ifind_text_dark_color));
                ((TextView) salesSettingListItem2.findViewById(R.id.item_account)).setTextColor(HxThemeManager.getSkinColor(HkUsSalesSetting.this.getContext(), R.color.weituo_firstpage_font_light_color));
                salesSettingListItem = salesSettingListItem2;
            } else {
                salesSettingListItem = (SalesSettingListItem) view;
            }
            BaseAccount baseAccount = (BaseAccount) getItem(i);
            ((ImageView) salesSettingListItem.findViewById(R.id.item_icon)).setImageResource(TradeProxy.getQsIndex(baseAccount.getQsId()));
            ((TextView) salesSettingListItem.findViewById(R.id.item_yybname)).setText(baseAccount.getQsName());
            ((TextView) salesSettingListItem.findViewById(R.id.item_account)).setText(baseAccount.getAccountTypeName() + ":" + baseAccount.getAccount());
            ((ImageView) salesSettingListItem.findViewById(R.id.item_login)).setVisibility(View.INVISIBLE);
            // The binding flag appears only when a binding record exists for the current user id
            // and this account; otherwise GONE removes it from the layout.
            if (YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount) != null) {
                salesSettingListItem.findViewById(R.id.item_bindingflag).setVisibility(View.VISIBLE);
                ((TextView) salesSettingListItem.findViewById(R.id.item_bindingflag)).setText(R.string.has_binded);
            } else {
                salesSettingListItem.findViewById(R.id.item_bindingflag).setVisibility(View.GONE);
            }
            return salesSettingListItem;
        }
    }

    private void gotoAddSalesFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the prompt's OK handler, this leaves navigatedToAddSales alone, so it has no
        // effect on the dismiss logic.
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2907);
        action.setParam(new EQParam(0, -1));
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }
}
