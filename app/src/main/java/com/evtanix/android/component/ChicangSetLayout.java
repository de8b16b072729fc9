/*
 * Shows a money field and a table of stock rows, and stores them in TradeCapitalManager when the
 * user taps OK. onFinishInflate finds the views, attaches listeners and skins them through
 * initViews, then calls refreshTableVisibility. That call shows either the add prompt or the
 * table, depending on whether the manager holds any capital codes. The OK handler checks the money
 * and every row, then hands the collected rows and the deleted codes to the manager. It then
 * resets the table, reloads the manager and posts a frame change. ChicangSetTable calls back
 * through notifyDeleteButton and notifyaddlogo to swap the OK button with the delete bar or the
 * add prompt, and lifecycle calls are forwarded to the table.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.event.struct.EQMenuEventInfo;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listview.TouchInterceptor;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChicangSetLayout extends RelativeLayout implements Component, View.OnClickListener, TouchInterceptor.DragListener, TouchInterceptor.DropListener, TouchInterceptor.RemoveListener, AbsListView.OnScrollListener, ComponentContainer, ChicangSetTable.DeleteButtonListener {
    public static final String VIRTUALACCOUNT = "-1";

    /**
     * Used by the methods that open with PatchProxy.proxy(...). When the returned result reports
     * isSupported, that method returns the redirected result and skips its own body. The numeric
     * argument differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button okButton;
    private ChicangSetTable chicangTable;
    private TextView titleView;
    private EditText moneyInput;
    private LinearLayout tableHead;
    private TextView naviTitle;
    private TextView countView;
    private TextView originalPriceView;
    private TextView syzjView;
    private TextView orderListView;
    private TextView deleteItemView;
    private LinearLayout addLogoLayout;
    private LinearLayout deleteBar;
    private ImageView addLogo;
    private ImageView deleteButton;
    private LinearLayout tableHeadContainer;
    /**
     * Matches 1 to 8 digits, e.g. "12345678"; matches() requires the whole text to fit.
     */
    private static final Pattern integerPattern = Pattern.compile("[0-9]{1,8}");
    /**
     * Matches 1 to 8 digits, a dot, then 0 to 2 digits. "123." and "12.34" pass; "1.234" and ".5"
     * fail.
     */
    private static final Pattern decimalPattern = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");
    // 输入不合法时删除刚输入的字符：最多8位整数、2位小数
    TextWatcher moneyTextWatcher = new TextWatcher() {
        // Holds the text as it was before the current edit, set in beforeTextChanged.
        // afterTextChanged checks input only when this was non-empty.
        private CharSequence lastText;

        public static ChangeQuickRedirect changeQuickRedirect;
        // Cursor bounds read in afterTextChanged. Because they are fields, nested watcher passes
        // started by the edits below overwrite them.
        private int selectionStart;
        private int selectionEnd;

        // Returns true when the whole input matches either pattern; null gives false.
        public boolean isValidInput(CharSequence input) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 17877, new Class[]{CharSequence.class}, boolean.class);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            if (input != null) {
                Matcher m1 = integerPattern.matcher(input);
                Matcher m2 = decimalPattern.matcher(input);
                if (m1.matches() || m2.matches())
                    return true;
                else
                    return false;
            }
            return false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17876, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            selectionStart = moneyInput.getSelectionStart();
            selectionEnd = moneyInput.getSelectionEnd();

            // The check is skipped when the field was empty before the edit, so the first
            // character typed is always kept, even a lone dot. The OK handler rejects a trailing
            // dot later.
            if (lastText != null && !"".equals(lastText) && !isValidInput(moneyInput.getText().toString())) {
                // Removes the character just before the cursor. For example, typing a ninth digit
                // at the end of "12345678" deletes the range 8..9 and leaves "12345678". With the
                // cursor at 0, nothing is removed.
                if (selectionStart >= 1) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // s.delete changes the same Editable and re-enters this watcher. That nested
                    // pass refreshes selectionStart to the cursor after the deletion (8 in the
                    // example), and that is the value saved here.
                    int tempSelection = selectionStart;
                    // setText fires the watcher again, but the text is valid now, so that pass
                    // changes nothing. setSelection then puts back the cursor position that
                    // setText would otherwise lose.
                    moneyInput.setText(s);
                    moneyInput.setSelection(tempSelection);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Shows a scrollable prompt with a fixed notice title and errorInfo as its body; its OK button
     * only dismisses it. onClick uses it for missing money, holdings or cost.
     */
    private void showErrorDialog(String errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 17865, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        final CustomDialog dialog = DialogFactory.createScrollablePromptDialog(getContext(), getContext().getResources().getString(com.fennevex.R.string.revise_notice),
                errorInfo, getContext().getResources().getString(com.fennevex.R.string.label_ok_key), true);
        Button ok = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        ok.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17878, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public ChicangSetLayout(Context context) {
        super(context);
    }

    public ChicangSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters here. initViews assigns moneyInput before the watcher is attached, and
     * okButton, chicangTable and tableHeadContainer must be found before refreshTableVisibility
     * reads them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17862, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        moneyInput.addTextChangedListener(moneyTextWatcher);
        okButton = (Button) findViewById(com.evtanix.ifind.android.R.id.mytrade_ok_button);
        okButton.setOnClickListener(this);
        chicangTable = (ChicangSetTable) findViewById(com.evtanix.ifind.android.R.id.chicanglistview);
        chicangTable.setDeleteButtonListener(this);
        tableHeadContainer = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.tablehead);
        TradeCapitalManager.getInstance();
        refreshTableVisibility();
        String leftMoneyString = "";
        // The field is cleared after the watcher is attached. lastText is empty at that point, so
        // the watcher removes nothing.
        moneyInput.setText(leftMoneyString);
        chicangTable.getAdapter().notifyDataSetChanged();
        chicangTable.setOnScrollListener(this);
    }

    /**
     * Finds the views that applySkin colours, then skins them and wires the delete bar and add
     * logo to onClick. okButton and chicangTable are looked up afterwards, in onFinishInflate.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17860, new Class[0], void.class).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg));
        titleView = (TextView) findViewById(com.evtanix.ifind.market.R.id.textView2);
        moneyInput = (EditText) findViewById(com.evtanix.ifind.android.R.id.leftMoney);
        // Uses the same id as tableHeadContainer in onFinishInflate. This reference gets the skin
        // background; the other is toggled for visibility.
        tableHead = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.tablehead);
        naviTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.chicang_set_navi_title);
        countView = (TextView) findViewById(com.evtanix.ifind.android.R.id.chicnag_count);
        originalPriceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.original_price);
        addLogoLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.addchicang_logo_layout);
        deleteBar = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.mytrade_delte_bar);
        syzjView = (TextView) findViewById(com.evtanix.ifind.android.R.id.mytrade_syzj);
        orderListView = (TextView) findViewById(com.evtanix.ifind.android.R.id.order_list);
        deleteItemView = (TextView) findViewById(com.evtanix.ifind.android.R.id.delete_item);
        addLogo = (ImageView) findViewById(com.evtanix.ifind.android.R.id.addchicang_logo);
        deleteButton = (ImageView) findViewById(com.evtanix.ifind.android.R.id.btn_selfcode_delete);
        applySkin();
        deleteBar.setOnClickListener(this);
        addLogo.setOnClickListener(this);
    }

    /**
     * Gives every listed text view the theme's dark text colour and sets skin drawables on the
     * header, syzjView, the input, the add logo, the delete bar and the delete icon. syzjView also
     * gets a left padding from the mytrade_padding dimension.
     */
    private void applySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17861, new Class[0], void.class).isSupported) {
            return;
        }
        int textDarkColor = ThemeManager.getSkinColorForTheme(getContext(), 1,
                R.color.ifind_text_dark_color);
        titleView.setTextColor(textDarkColor);
        moneyInput.setTextColor(textDarkColor);
        naviTitle.setTextColor(textDarkColor);
        countView.setTextColor(textDarkColor);
        originalPriceView.setTextColor(textDarkColor);
        syzjView.setTextColor(textDarkColor);
        orderListView.setTextColor(textDarkColor);
        deleteItemView.setTextColor(textDarkColor);
        tableHead.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.mytrade_fenleizj_bg));
        syzjView.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.mytrade_fenleizj_bg));
        int px = (int) getContext().getResources().getDimension(R.dimen.mytrade_padding);
        syzjView.setPadding(px, 0, 0, 0);
        moneyInput.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.stocksearch_background));
        addLogo.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.mytrade_addchicang));
        deleteBar.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_deltbar));
        deleteButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.selfcode_edit_delt));
    }

    /**
     * The table handles param first, then visibility is recomputed, so the layout follows what the
     * manager holds afterwards.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 17872, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        if (param.getValueType() == 30) {
            EQMenuEventInfo eqMenuEventInfo = (EQMenuEventInfo) param.getValue();
            eqMenuEventInfo.getMenuId();
        }
        if (chicangTable != null) {
            chicangTable.parseRuntimeParam(param);
        }
        refreshTableVisibility();
    }

    /**
     * If there are no capital codes (null or an empty list), the add prompt shows and the table
     * and OK button hide. Otherwise the table and OK button show and the prompt hides. The header
     * is visible in both cases.
     */
    private void refreshTableVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17867, new Class[0], void.class).isSupported) {
            return;
        }
        List<String> capitalCodes = TradeCapitalManager.getInstance().getCapitalCodes();
        if (capitalCodes == null || capitalCodes.isEmpty()) {
            tableHeadContainer.setVisibility(View.VISIBLE);
            addLogoLayout.setVisibility(View.VISIBLE);
            chicangTable.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        } else {
            tableHeadContainer.setVisibility(View.VISIBLE);
            chicangTable.setVisibility(View.VISIBLE);
            addLogoLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        }
        postInvalidate();//重绘刷新视图
    }

    /**
     * Only the table is told; visibility is not recomputed on return.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17871, new Class[0], void.class).isSupported) {
            return;
        }
        if (chicangTable != null) {
            chicangTable.onForeground();
        }
    }

    /**
     * Hides the keyboard first, then sends the table to background, then takes focus off the money
     * field.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17870, new Class[0], void.class).isSupported) {
            return;
        }
        hideKeyboard();
        if (chicangTable != null) {
            saveLeftMoney();
            chicangTable.onBackground();
        }
        if (moneyInput != null) {
            moneyInput.clearFocus();
        }
    }

    private void saveLeftMoney() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17869, new Class[0], void.class).isSupported) {
            return;
        }
        if (moneyInput != null) {
            String leftStr = moneyInput.getText().toString();
            if (leftStr != null && !"".equals(leftStr)) {
                TradeCapitalManager.getInstance();
            }
        }
    }

    /**
     * Handles three click sources: the OK button (matched by id), the add logo (matched by
     * reference) and the delete bar (matched by id).
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17868, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == com.evtanix.ifind.android.R.id.mytrade_ok_button) {
            String leftStr = moneyInput.getText().toString();
            // Each check below stops at the first problem with a dialog or toast and returns
            // before the manager is touched. A rejected submit therefore leaves the manager's
            // stored data unchanged.
            if (leftStr == null || "".equals(leftStr.trim())) {
                showErrorDialog(getContext().getResources().getString(com.evtanix.ifind.android.R.string.please_enter_money));
                return;
            }
            // A trailing dot passes the watcher's decimal pattern ("123." matches), so it is
            // rejected here on its own. The text is non-blank at this point, so charAt is in
            // range.
            if ('.' == leftStr.charAt(leftStr.length() - 1)) {
                HXToast.makeToast(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.wrong_input), 2000, 0).showUnlessBusy();
                return;
            }
            TradeCapitalManager manager = TradeCapitalManager.getInstance();
            double leftMoney = Double.parseDouble(leftStr.trim());
            double tempMarketValue = 0;
            ArrayList<String> deleteStocks = chicangTable.getmDeleteStockList();
            // Writes the rows' edits back to the table before the adapter items are read below.
            // The delete list was fetched just before this call.
            chicangTable.saveChicangSetData();
            int size = chicangTable.getAdapter().getCount();
            ArrayList<StockListModel> stockListDB = null;
            ArrayList<String> codeList = null;
            // Each row needs non-empty holdings and a non-empty, non-zero cost with no trailing
            // dot. The first row that fails aborts the whole submit.
            for (int i = 0; i < size; i++) {
                StockListModel stockInfo = (StockListModel) (chicangTable.getAdapter().getItem(i));
                String stockCode = stockInfo.stockCode.trim();
                String holdingNumStr = stockInfo.holdings;
                if (holdingNumStr == null || "".equals(holdingNumStr)) {
                    showErrorDialog(getContext().getResources().getString(com.evtanix.ifind.android.R.string.please_enter_chicang));
                    return;
                }
                String chengBenStr = stockInfo.chenben;
                if (chengBenStr == null || "".equals(chengBenStr)) {
                    showErrorDialog(getContext().getResources().getString(com.evtanix.ifind.android.R.string.please_enter_price));
                    return;
                }
                if (chengBenStr.length() >= 1) {
                    if ('.' == chengBenStr.charAt(chengBenStr.length() - 1)) {
                        HXToast.makeToast(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.wrong_input), 2000, 0).showUnlessBusy();
                        return;
                    }
                    double chenbenPrice = Double.parseDouble(chengBenStr);
                    if (chenbenPrice == 0) {
                        HXToast.makeToast(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.zero_input), 2000, 0).showUnlessBusy();
                        return;
                    }
                }

                // The lists are created only when the first row passes, so with zero rows
                // stockListDB stays null when given to setStockList.
                if (stockListDB == null) {
                    stockListDB = new ArrayList<>();
                    codeList = new ArrayList<>();
                }
                codeList.add(stockCode);
                stockListDB.add(stockInfo);

                // Integer.valueOf throws NumberFormatException when holdings is not a plain
                // integer string.
                int holdingNum = Integer.valueOf(holdingNumStr).intValue();

                // Adds holdings times cost. For example, 100 holdings at cost "12.5" add 1250.0.
                tempMarketValue = tempMarketValue + (holdingNum * Float.valueOf(chengBenStr));
            }
            double marketValue = tempMarketValue;
            double leftTotoalMoney = leftMoney;
            // The manager receives the new list first; the deleted codes are removed from it
            // afterwards.
            manager.setStockList(stockListDB);
            if (deleteStocks != null) {
                for (String removeStockCode : deleteStocks) {
                    manager.removeStock(removeStockCode);
                }
            }
            // Resets the table, refreshes its adapter and clears its choices. The manager then
            // reloads the user id, marks itself as used, clears its cache and re-reads codes and
            // models, and only then is the local data string built.
            chicangTable.init();
            chicangTable.getAdapter().notifyDataSetChanged();
            chicangTable.clearChoices();
            manager.loadUserIdFromTrade();
            manager.saveHaveUsed(getContext(), true);
            manager.clearCache();
            manager.getCapitalCodes();
            manager.getStockModels();
            final String localData = TradeCapitalManager.getInstance().buildLocalDataString();
            HXToast.makeToast(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.leftmoney_add_succ), 2000, 0).showUnlessBusy();
            // Posting defers the frame change to a later pass of this view's message queue, after
            // the success toast has been queued.
            this.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17879, new Class[0], void.class).isSupported) {
                        return;
                    }
                    Log.info("sendlog", "ChicangSetLayout receive run " + localData);
                    if (localData != null && !"".equals(localData.trim())) {
                        // The goto-frame action runs only when the built string is non-blank and
                        // does not end with "stocklist="; otherwise the user stays on this page.
                        boolean goHome = localData.endsWith("stocklist=");
                        Log.info("sendlog", "ChicangSetLayout receive run" + goHome);
                        if (!goHome) {
                            EQAction action = new EQGotoFrameAction(1, 2250);
                            action.setParam(new EQParam(91, "-1"));
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                        }
                    }
                }
            });
        } else if (v == addLogo) {
            EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2302);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity((getContext())), frameAction);
        } else if (v.getId() == com.evtanix.ifind.android.R.id.mytrade_delte_bar) {
            chicangTable.deleteStock();
        }
    }

    /**
     * Hides the soft keyboard using the focused view of the middleware's current activity. It does
     * nothing when there is no activity or no focused view.
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17866, new Class[0], void.class).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds a title bar whose only custom part is a right-side add icon. Tapping it reports a
     * "tianjiachicang" title-bar event, then opens the same frame as addLogo.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17873, new Class[0], TitleBarStruct.class);
        if (patchProxyResult.isSupported) {
            return (TitleBarStruct) patchProxyResult.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        View rightView = TitleBarViewBuilder.buildIconView(getContext(), com.evtanix.ifind.android.R.drawable.mytrade_add);
        rightView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17880, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                HexinCBASUtil.reportTitlebarFunction("tianjiachicang");
                EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2302);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(ChicangSetLayout.this.getContext()), frameAction);
            }
        });
        titleStruct.setRightView(rightView);
        return titleStruct;
    }

    /**
     * Returns 0 without inspecting the notification string.
     */
    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Passes key events straight to the parent unless a patch handles them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17863, new Class[]{KeyEvent.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void drag(int arg0, int arg1) {
    }

    @Override
    public void drop(int arg0, int arg1) {
    }

    @Override
    public void remove(int arg0) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * When the user starts a touch scroll, the table's edits are saved. This is the same call the
     * OK handler makes before reading rows.
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        if (PatchProxy.proxy(new Object[]{arg0, new Integer(scrollState)}, this, changeQuickRedirect, false, 17864, new Class[]{AbsListView.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            chicangTable.saveChicangSetData();
        }
    }

    /**
     * Called by the table. Entering edit mode swaps the OK button for the delete bar, and leaving
     * it swaps them back. Nothing happens until both views exist.
     */
    @Override
    public void notifyDeleteButton(Boolean isEdit) {
        if (PatchProxy.proxy(new Object[]{isEdit}, this, changeQuickRedirect, false, 17874, new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        if (deleteBar != null && okButton != null) {
            if (isEdit) {
                deleteBar.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
            } else {
                deleteBar.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the table. True shows the add prompt and hides OK; false hides the prompt but
     * leaves OK's visibility unchanged.
     */
    @Override
    public void notifyaddlogo(Boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{isFirst}, this, changeQuickRedirect, false, 17875, new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        if (addLogoLayout != null) {
            if (isFirst) {
                addLogoLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
            } else {
                addLogoLayout.setVisibility(View.GONE);
            }
        }
    }
}
