/*
 * Builds the screen for moving money out to a bank: an amount field, bank and deal password
 * fields, a bank picker popup and a transfer button. Every user action goes to a presenter that
 * the subclass supplies through getTransferOutPresenter. Taps, keyboard confirms and bank choices
 * reach it as handleViewAction calls with an int action code and an optional map keyed by small
 * ints, and text edits arrive through onTextChanged with ids 10, 11 and 12. The presenter drives
 * the view back through setViewVisibility, setViewData, setAlertDialogData, setBanksPopwindowData
 * and setTransferButtonClickable. onFinishInflate must bind the views before any of those calls,
 * theming or initSoftKeyboard, since they all dereference the bound fields.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：银证转取页面
 */

public abstract class CommonTransferOutView extends WeiTuoActionbarFrame implements ITransferOutView, NetWorkClinet, View.OnClickListener {

    /**
     * Static and shared by every instance. Each method first passes it to PatchProxy.proxy. When
     * that reports isSupported, the method returns at once, handing back the supplied result if it
     * is non-void, and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three inputs are ClearableEditText wrappers. The keyboard, the text watchers and the
     * focus and scroll code all work with their inner getEditText() views, so comparisons against
     * an event's view must use the inner view, not the wrapper.
     */
    private ClearableEditText transferMoneyInput;
    private ClearableEditText bankPasswordInput;
    private ClearableEditText dealPasswordInput;
    /**
     * Anchor of the bank popup. Its width becomes the popup width when the popup is first built.
     */
    private RelativeLayout bankRow;
    /**
     * Shows the upward icon while the bank popup is open and the downward icon once it is
     * dismissed. initTheme chooses between the two by the popup's current state.
     */
    private ImageView arrowIcon;
    private TextView bankNameText;
    private TextView allMoneyText;
    private View helpIcon;
    private TextView transferButton;
    private View bankPasswordRow;
    private View dealPasswordRow;
    /**
     * Built lazily on the first setBanksPopwindowData call and reused afterwards. Later calls only
     * show it again, so the bank array passed the first time stays the list shown.
     */
    private PopupWindow bankPopupWindow;
    /**
     * Assigned once in the constructor. Clicks, dialog buttons, bank selection and text edits all
     * end up as calls on it.
     */
    private ITransferOutPresenter presenter;
    /**
     * Null until initSoftKeyboard runs, and set back to null by onRemove. hideCurrentSoftKeyboard
     * checks for null, so it does nothing in either of those states.
     */
    private HexinCommonSoftKeyboard keyboard;
    private View helpButton;
    /**
     * Protected so that subclasses can fill it. onRemove forwards to it and assumes initViews
     * found it.
     */
    protected HSTransferOutXJBItemView xianjinbaoRow;
    /**
     * Shown or hidden by key 6 in setViewVisibility.
     */
    private View kezhuanRow;


    /**
     * The superclass constructor has already run, but no child view is bound yet. The presenter
     * therefore exists while every view field is still null, and it must not call back into view
     * setters before onFinishInflate.
     */
    public CommonTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The subclass override runs here, before the subclass's own field initializers, so its
        // implementation cannot rely on them.
        presenter = getTransferOutPresenter();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Binds every field and listener. The IME settings below dereference those fields, so this
        // call has to come first.
        initViews();
        //转账金额输入框：下一项
        transferMoneyInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        //银行密码输入框：下一项
        bankPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        //交易密码输入框：完成
        dealPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The Done key on the deal password field carries the transfer label. setViewVisibility
        // moves this label onto the bank password field when the deal password row is hidden.
        dealPasswordInput.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
    }


    /**
     * Called exactly once, from the constructor. Its result backs every presenter call in this
     * class.
     */
    public abstract ITransferOutPresenter getTransferOutPresenter();

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // The presenter is notified before initTheme, and the theme is reapplied on every
        // foreground. A skin change therefore shows up the next time the page returns.
        presenter.onForeground();
        initTheme();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        presenter.onBackground();
    }

    /**
     * Always false for this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97770, new Class[]{EQParam.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The runtime parameter is not read here; it goes straight to the presenter.
        presenter.parseRuntimeParam(param);
    }


    /**
     * 换肤
     */
    @SuppressWarnings("ResourceAsColor")
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every skin color is looked up again on each call rather than cached, which is why
        // calling this again from onForeground is enough to follow a skin switch.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        // When the page is wrapped in a ScrollView, the parent is tinted too, so the area outside
        // this frame matches the global background.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }

        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_tabbar_textColor);
        int tipTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_status_text);
        int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        int colorGray_cccccc = HxThemeManager.getSkinColor(getContext(), R.color.fenshi_pop_zijin_wanyuan_text);
        bankRow.setBackgroundColor(bgColor);
        // The arrow follows the popup state, so re-theming while the bank list is open keeps the
        // upward icon.
        if (bankPopupWindow != null && bankPopupWindow.isShowing()) {
            arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_upward_transfer)));
        } else {
            arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_downward_transfer)));
        }

        //银行密码
        bankPasswordInput.setHintTextColor(colorGray_cccccc);
        bankPasswordInput.setTextColor(textColor);
        //交易密码
        dealPasswordInput.setHintTextColor(colorGray_cccccc);
        dealPasswordInput.setTextColor(textColor);
        //转账金额
        transferMoneyInput.setHintTextColor(colorGray_cccccc);
        transferMoneyInput.setTextColor(textColor);

        transferButton.setTextColor(getResources().getColor(R.color.new_while));
        // Sets the button background and text color from its current clickable state. The enabled
        // and disabled looks both come from here.
        updateTransferButtonStyle();

        TextView bankNameTip = ((TextView) findViewById(R.id.bank_name_tip));
        bankNameTip.setTextColor(textColor);
        TextView balanceTip = (TextView) findViewById(R.id.balance_tip);
        balanceTip.setTextColor(textColor);
        TextView bankPasswordTip = (TextView) findViewById(R.id.bank_password_tip);
        bankPasswordTip.setTextColor(textColor);
        TextView dealPasswordTip = (TextView) findViewById(R.id.deal_password_tip);
        dealPasswordTip.setTextColor(textColor);
        TextView timeTip = (TextView) findViewById(R.id.time_tip);
        timeTip.setTextColor(tipTextColor);
        // The tip text was composed in initViews from bank2stock_time_str with bank2stock_time
        // inserted. Here the first occurrence of that same inserted string is colored orange.
        String text = timeTip.getText().toString();
        timeTip.setText(highlightText(text, getContext().getString(R.string.bank2stock_time),
                R.color.ifind_orange_FF801A));

        // One divider color, shared by the three separator lines below.
        final int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.dzd_divider_color);
        findViewById(R.id.line_kezhuan).setBackgroundColor(lineColor);
        findViewById(R.id.line_bank_password).setBackgroundColor(lineColor);
        findViewById(R.id.bank_line).setBackgroundColor(lineColor);
        bankPasswordRow.setBackgroundColor(bgColor);
        kezhuanRow.setBackgroundColor(bgColor);
        dealPasswordRow.setBackgroundColor(bgColor);
        bankNameText.setTextColor(textColor);
        allMoneyText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
        helpIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_help_icon));
        View spaceView = findViewById(R.id.space_view);
        spaceView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
    }

    /**
     * Undoes the vertical shift made by scrollToFocusedView, using the offset that the keyboard
     * listener saved. An offset of 0 leaves the position unchanged.
     */
    private void scrollBack(int yBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(yBack)}, this, changeQuickRedirect, false, 97780, new Class[]{int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The negated offset moves the content back by exactly the amount scrollToFocusedView
        // moved it.
        scrollBy(getLeft(), -yBack);
    }

    private int scrollToFocusedView(View focusedView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{focusedView}, this, changeQuickRedirect, false, 97781,
                new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only the inner edit fields of the three inputs, as registered with the keyboard, trigger
        // a scroll to their wrapper; any other view returns 0, so the matching scrollBack becomes
        // a no-op.
        int scrollOffset = 0;
        View field = focusedView == bankPasswordInput.getEditText() ? bankPasswordInput
                : focusedView == transferMoneyInput.getEditText() ? transferMoneyInput
                : focusedView == dealPasswordInput.getEditText() ? dealPasswordInput : null;
        if (field != null) {
            // The offset is computed from the wrapper's id, so it measures the whole row,
            // including its clear button, not just the inner text field.
            scrollOffset = calculateScrollOffset(field.getId());
            scrollBy(getLeft(), scrollOffset);
        }
        // The keyboard listener stores this value as lastOffset and later passes it to scrollBack.
        return scrollOffset;
    }

    /**
     * Maps each clicked view to a presenter action code: 1 for the bank row, 2 for the transfer
     * button, 13 for the help button and 16 for the all-money text. Any other view is ignored.
     */
    private void dispatchClick(View clickedView) {
        if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 97791, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The bank row is matched by id because initViews registers the listener on layout_bank
        // without keeping a field for it.
        if (clickedView.getId() == R.id.layout_bank) {
            presenter.handleViewAction(clickedView, 1, null);
        } else if (clickedView == transferButton) {
            // Key 1 is always the amount. Keys 2 and 3 hold the bank and deal passwords and are
            // added only when their rows are visible. With the deal password row gone, for
            // example, the map holds keys 1 and 2 only, so the presenter can tell a hidden field
            // from an empty one.
            Map<Integer, Object> dataMap = new HashMap<>();
            dataMap.put(1, transferMoneyInput.getText().toString());
            if (bankPasswordRow.getVisibility() == VISIBLE) {
                dataMap.put(2, bankPasswordInput.getText().toString());
            }
            if (dealPasswordRow.getVisibility() == VISIBLE) {
                dataMap.put(3, dealPasswordInput.getText().toString());
            }
            presenter.handleViewAction(clickedView, 2, dataMap);
        } else if (clickedView == helpButton) {
            presenter.handleViewAction(clickedView, 13, null);
        } else if (clickedView == allMoneyText) {
            presenter.handleViewAction(clickedView, 16, null);
        }
    }


    /**
     * Each entry's key picks a row: 1 bank, 2 bank password, 3 deal password, 9 help button, 6
     * available-amount row. true maps to VISIBLE and false to GONE, and unknown keys are skipped.
     */
    @Override
    public void setViewVisibility(Map<Integer, Boolean> visibilityMap) {
        if (PatchProxy.proxy(new Object[]{visibilityMap}, this, changeQuickRedirect, false, 97786, new Class[]{Map.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null map is ignored, which leaves every row as it was.
        if (visibilityMap == null) {
            return;
        }


        for (Integer containerID : visibilityMap.keySet()) {
            // The Boolean is unboxed here, so every value in the map must be non-null.
            boolean visibility = visibilityMap.get(containerID);

            switch (containerID) {
                case 1:
                    bankRow.setVisibility(visibility ? VISIBLE : GONE);
                    break;
                case 2:
                    bankPasswordRow.setVisibility(visibility ? VISIBLE : GONE);
                    break;
                case 3:
                    dealPasswordRow.setVisibility(visibility ? VISIBLE : GONE);
                    // With the deal password row hidden, the bank password is the last field. It
                    // takes the Done action and the transfer label so the soft keyboard can submit
                    // from it.
                    if (!visibility) {
                        bankPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        bankPasswordInput.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
                    }
                    break;
                case 9:
                    helpButton.setVisibility(visibility ? VISIBLE : GONE);
                    break;
                case 6:
                    kezhuanRow.setVisibility(visibility ? VISIBLE : GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setViewData(Map<Integer, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 97785, new Class[]{Map.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null map is ignored.
        if (dataMap == null) {
            return;
        }
        for (Integer containerId : dataMap.keySet()) {
            String data = dataMap.get(containerId);
            switch (containerId) {
                case 1:
                    bankNameText.setText(data);
                    break;
                case 2:
                    bankPasswordInput.setText(data);
                    break;
                case 3:
                    dealPasswordInput.setText(data);
                    break;
                case 8:
                    // The amount is written with the wrapper's run-animator flag switched on, and
                    // the flag is turned off again straight afterwards.
                    transferMoneyInput.setRunAnimator(true);
                    transferMoneyInput.setText(data);
                    transferMoneyInput.setRunAnimator(false);
                    // The cursor is moved to the end only when the inner field already reports a
                    // selection (start is not -1), and then it is placed after the last character.
                    if (transferMoneyInput.getEditText().getSelectionStart() != -1) {
                        Selection.setSelection(transferMoneyInput.getEditText().getText(), transferMoneyInput.getEditText().getText().length());
                    }
                    break;
                case 6:
                    // For key 6 the value is not shown as text. It is placed into the
                    // kezhuanchu_format string and used as the amount hint.
                    transferMoneyInput.getEditText().setHint(String.format(getResources().getString(R.string.kezhuanchu_format), data));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setAlertDialogData(final String title, String content, final String posBtnText,
                                   final String negBtnText, final int leftBtnAction) {
        if (PatchProxy.proxy(new Object[]{title, content, posBtnText, negBtnText, new Integer(leftBtnAction)}, this,
                changeQuickRedirect, false, 97787, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty or null negative label chooses the single-button prompt. Otherwise a two-button
        // dialog is built.
        if (TextUtils.isEmpty(negBtnText)) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, posBtnText);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97800, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is dismissed first. The presenter then receives leftBtnAction
                    // with the ok button as the view and no data map.
                    dialog.dismiss();
                    presenter.handleViewAction(v, leftBtnAction, null);
                }
            });
            dialog.show();
        } else {
            // The negative label is passed before the positive one, matching the order of this
            // factory's parameters.
            final Dialog dialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, content, negBtnText, posBtnText);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97801, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    presenter.handleViewAction(v, leftBtnAction, null);
                }
            });
            // Cancel only closes the dialog. The presenter is not told about it.
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97802, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    public void setBanksPopwindowData(String[] bankData) {
        if (PatchProxy.proxy(new Object[]{bankData}, this, changeQuickRedirect, false, 97792, new Class[]{String[].class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Everything inside this block runs once per view. Later calls skip straight to showing
        // the existing popup.
        if (bankPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_bank_list, null);
            final ListView listView = (ListView) contentView.findViewById(R.id.list_view);
            // The adapter keeps a reference to the array passed on the first call. Its selected
            // position starts at 0, so the first bank carries the check mark until the user picks
            // one.
            final BankListAdapter adapter = new BankListAdapter(bankData);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                            changeQuickRedirect, false, 97803,
                            new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    ((BankListAdapter) listView.getAdapter()).selectedPosition = position;
                    // The bank name shown in the row is read back from the adapter. The popup
                    // closes before the presenter is told.
                    bankNameText.setText(String.valueOf(((ListView) parent).getAdapter().getItem(position)));
                    bankPopupWindow.dismiss();
                    Map<Integer, Object> dataMap = new HashMap<>();
                    // The presenter receives action 8 with the chosen index under key 4, for
                    // example {4: 2} when the third bank is tapped.
                    dataMap.put(4, position);
                    presenter.handleViewAction(view, 8, dataMap);
                }
            });
            // A spacer inside the popup content closes the popup when tapped, so the area below
            // the list works as a tap-out zone.
            contentView.findViewById(R.id.space_view).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97804, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    bankPopupWindow.dismiss();
                }
            });
            // On API 24 and above, each show resizes the popup to the screen height minus the
            // anchor's bottom edge. With heightPixels 1920 and a bottom edge at 600, for example,
            // the height is 1320. Older versions keep the WRAP_CONTENT height set below.
            bankPopupWindow = new PopupWindow(contentView) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    if (PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this,
                            changeQuickRedirect, false, 97805, new Class[]{View.class, Integer.TYPE, Integer.TYPE},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
                    }
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            };
            // The width is taken from bankRow once, when the popup is created, and is not updated
            // on later shows.
            bankPopupWindow.setWidth(bankRow.getWidth());
            bankPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            bankPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.headline_news_state_tag_back_color));
            // Outside touches and focus let taps outside the popup dismiss it. The dismiss
            // listener then resets the arrow to the downward icon.
            bankPopupWindow.setOutsideTouchable(true);
            bankPopupWindow.setFocusable(true);
            bankPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97795, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_downward_transfer)));

                }
            });
        }
        // A y offset of -2 makes the popup overlap the bottom of the bank row by two pixels.
        bankPopupWindow.showAsDropDown(bankRow, 0, -2);
        arrowIcon.setImageDrawable(getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_upward_transfer)));
    }

    @Override
    public void setTransferButtonClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97777,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The clickable flag also serves as the enabled state. updateTransferButtonStyle reads it
        // for the look, and handleOnImeActionEvent reads it to decide whether the keyboard confirm
        // may submit.
        transferButton.setClickable(clickable);
        updateTransferButtonStyle();
    }

    @Override
    public void showKeFuHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No dialog is built here. The only effect is this call, which passes the current page id
        // suffixed with .help.
        TradeCBASUtil.sendStandardFunctionCbas(1,
                TradeCBASUtil.getCurrentPageId() + ".help", null, false);

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97789, new Class[0],
                TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // A new default TitleBarStruct is created on every call.
        return new TitleBarStruct();
    }

    @Override
    public void hideCurrentSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An existing keyboard that reports all its listeners is kept as it is. Otherwise a new
        // keyboard replaces it and every field and listener is registered again.
        if (keyboard != null) {
            if (keyboard.hasAllListeners()) {
                return;
            }
        }
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // The amount field is registered with one keyboard type, and both password fields share a
        // different one.
        HexinCommonSoftKeyboard.HexinEditTextHolder transferMoneyHolder =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(transferMoneyInput.getEditText(), 2);
        keyboard.addEditText(transferMoneyHolder);

        HexinCommonSoftKeyboard.HexinEditTextHolder bankPasswordHolder =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(bankPasswordInput.getEditText(), 7);
        keyboard.addEditText(bankPasswordHolder);

        HexinCommonSoftKeyboard.HexinEditTextHolder dealPasswordHolder =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(dealPasswordInput.getEditText(), 7);
        keyboard.addEditText(dealPasswordHolder);
        SoftKeyboard.OnKeyboardListener onKeyboardListener = new SoftKeyboard.OnKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Holds the offset from the last show, so that dismiss scrolls back by the same
            // amount. A second show without a dismiss in between overwrites it.
            private int lastOffset = 0;

            @Override
            public void onKeyBoardShow(int keyBoardType, View relativeEditText) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyBoardType), relativeEditText}, this, changeQuickRedirect, false, 97796,
                        new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A focused view that is not one of the three inner fields yields 0, so the
                // matching dismiss does not move the content.
                lastOffset = scrollToFocusedView(relativeEditText);
            }

            @Override
            public void onKeyBoardDismiss(int keyBoardType, View relativeEditText) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyBoardType), relativeEditText}, this, changeQuickRedirect, false, 97797,
                        new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                scrollBack(lastOffset);
            }
        };
        keyboard.setKeyboardListener(onKeyboardListener);
        // Routes keyboard action keys to handleOnImeActionEvent and focus changes to
        // onEditFocusChanged.
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHexinImeAction(int actionCode, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(actionCode), view}, this, changeQuickRedirect, false, 97798,
                        new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleOnImeActionEvent(actionCode, view);
            }


            @Override
            public void onFocusChange2(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97799,
                        new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The default behavior runs first. Each of the three calls below then acts only if
                // the view is that wrapper's inner field, so at most one of them does any work.
                super.onFocusChange2(view, hasFocus);
                onEditFocusChanged(view, hasFocus, transferMoneyInput);
                onEditFocusChanged(view, hasFocus, bankPasswordInput);
                onEditFocusChanged(view, hasFocus, dealPasswordInput);
            }
        };
        keyboard.setEditAndKeyboardListener(listener);
        // The configured keyboard is handed to TradeProxy once all fields and listeners are
        // attached.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading is left entirely to the presenter.
        presenter.request();
    }

    /**
     * Incoming structs are ignored; this method does nothing.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    /**
     * The bank row, all-money text, help button and transfer button all register this listener,
     * and dispatchClick decides between them.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97790, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchClick(v);
    }

    private void updateTransferButtonStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the flag last set by setTransferButtonClickable, or the false set in initViews.
        if (transferButton.isClickable()) {
            transferButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.global_wt_redbutton_normal_color));
            transferButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.global_wt_redbutton_textcolor_normal));
        } else {
            transferButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_wt_red_btn_disable_bg));
            transferButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.global_wt_redbutton_textcolor_disabled));
        }
    }

    /**
     * Fills the bank popup list. The outer click handler writes selectedPosition directly, which
     * it can do because the field belongs to an inner class.
     */
    public class BankListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] bankNames;
        /**
         * Index of the row showing the check mark. Nothing in this class checks it against the
         * array length.
         */
        private int selectedPosition = 0;

        private BankListAdapter(String[] bankNames) {
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list rather than an error.
            return bankNames == null ? 0 : bankNames.length;
        }

        @Override
        public String getItem(int position) {
            return bankNames[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers rely on the position rather than the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 97806, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Only new rows are inflated and given their background and divider colors. Recycled
            // rows skip that, but their text, text color and check mark are refreshed on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_transfer_bank, parent, false);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_item_list_transfer_bank));
                //设置item分割线颜色
                View lineView = convertView.findViewById(R.id.line_top);
                lineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
                lineView = convertView.findViewById(R.id.line_bottom);
                lineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            textView.setText(getItem(position));
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            ImageView selectImageView = (ImageView) convertView.findViewById(R.id.bank_select_img);
            SkinManager.getInstance().setImageResource(selectImageView, R.drawable.checked_mark);

            // Rows that are not selected use INVISIBLE rather than GONE, so the mark keeps its
            // space and the bank names stay aligned.
            if (position == this.selectedPosition) {
                selectImageView.setVisibility(VISIBLE);
            } else {
                selectImageView.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }


    //转账金额文本变化监听器
    public class ZhuanZhangJinETextWatch implements TextWatcher {
        /**
         * Snapshot of the amount taken before each edit, used to undo any edit that adds a second
         * decimal point.
         */
        private String previousText = null;
        /**
         * Passed to presenter.onTextChanged. initViews uses 10 for the amount field.
         */
        private int businessId;
        public static ChangeQuickRedirect changeQuickRedirect;

        private ZhuanZhangJinETextWatch(int businessId) {
            this.businessId = businessId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect,
                    false, 97808, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Saved before every change so that afterTextChanged can restore it.
            previousText = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 97809, new Class[]{Editable.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            String text = s.toString();
            // A limit of -1 keeps trailing empty parts. For "12.5.", the split gives ["12", "5",
            // ""], three parts, so any second dot is caught even when it is the last character.
            String[] dotSplit = text.split("\\.", -1);
            if (dotSplit.length > 2) {
                // The rejected edit is replaced by the snapshot and the cursor goes to its end.
                // The return keeps the rejected text from reaching the presenter.
                transferMoneyInput.setText(previousText);
                Selection.setSelection(transferMoneyInput.getEditText().getText(), previousText.length());

                return;
            }
            // A leading dot gets a zero in front, so ".5" becomes "0.5". A lone "." has length 1,
            // is left alone here, and is cleared when the field loses focus.
            if (text.startsWith(".") && text.length() > 1) {
                transferMoneyInput.setText("0" + text);
                Selection.setSelection(transferMoneyInput.getEditText().getText(), transferMoneyInput.getEditText().getText().length());
                return;
            } else if (!text.startsWith("0.") && text.startsWith("0") && text.length() > 1) {
                transferMoneyInput.setText(text.substring(1, text.length()));
                Selection.setSelection(transferMoneyInput.getEditText().getText(), transferMoneyInput.getEditText().getText().length());
                return;
            }
            // Only text that needed no rewrite in this call is forwarded to the presenter.
            presenter.onTextChanged(businessId, s);
        }

    }

    //密码文本变化监听器
    public class MyTextWatcher implements TextWatcher {
        /**
         * initViews uses 11 for the bank password and 12 for the deal password.
         */
        private int businessId;
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTextWatcher(int businessId) {
            this.businessId = businessId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 97807, new Class[]{Editable.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            // Unlike the amount watcher, this one forwards every change without checking it.
            presenter.onTextChanged(businessId, s);

        }

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97769, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        bankRow = ((RelativeLayout) findViewById(R.id.bank_row));
        arrowIcon = (ImageView) findViewById(R.id.icon_arrow);
        bankPasswordInput = (ClearableEditText) findViewById(R.id.bank_password);
        // Watchers go on the inner edit fields, the same views the keyboard registers, and each
        // carries the id the presenter receives.
        bankPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(11));
        dealPasswordInput = (ClearableEditText) findViewById(R.id.deal_password);
        dealPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(12));
        transferMoneyInput = (ClearableEditText) findViewById(R.id.transfer_money);
        transferMoneyInput.getEditText().addTextChangedListener(new ZhuanZhangJinETextWatch(10));


        kezhuanRow = findViewById(R.id.kezhuan_row);
        bankPasswordRow = findViewById(R.id.bank_password_row);
        dealPasswordRow = findViewById(R.id.deal_password_row);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        // The listener sits on layout_bank, which dispatchClick matches by id.
        findViewById(R.id.layout_bank).setOnClickListener(this);
        allMoneyText = (TextView) findViewById(R.id.tv_all_money);
        allMoneyText.setOnClickListener(this);
        allMoneyText.setText(R.string.stock2bank_all_transfer);
        helpIcon = findViewById(R.id.img_help);
        helpButton = findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        transferButton = (TextView) findViewById(R.id.button_transfer);
        transferButton.setOnClickListener(this);
        // This must follow setOnClickListener, because on the platform setting a click listener
        // also makes the view clickable. The button therefore starts disabled until the presenter
        // enables it.
        transferButton.setClickable(false);
        String timeFormat = getContext().getString(R.string.bank2stock_time_str);
        String timeStr = getContext().getString(R.string.bank2stock_time);
        TextView timeTip = (TextView) findViewById(R.id.time_tip);
        // The tip is built once here. initTheme later colors the inserted time string inside it.
        timeTip.setText(String.format(timeFormat, timeStr));
        // A touch on the frame itself hides the in-app keyboard. Returning false lets the touch
        // carry on to normal handling.
        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 97794,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (CommonTransferOutView.this == v) {
                    hideCurrentSoftKeyboard();
                }
                return false;
            }
        });
        // Looked up as an optional-looking row, but onRemove calls it without a null check, so the
        // layout has to contain it.
        xianjinbaoRow = (HSTransferOutXJBItemView) findViewById(R.id.xianjinbao_row);
    }

    private void onEditFocusChanged(View view, boolean hasFocus, ClearableEditText editText) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0), editText}, this, changeQuickRedirect, false,
                97779, new Class[]{View.class, Boolean.TYPE, ClearableEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // The focus callback fires for every registered field, so this check limits the work to
        // the one belonging to this wrapper.
        if (view == editText.getEditText()) {
            // The clear button shows only while the field has focus and holds text. Every other
            // case hides it and, for the amount, tidies the value.
            if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                editText.setDeleteViewVisible(VISIBLE);
            } else {
                editText.setDeleteViewVisible(INVISIBLE);
                if (editText == transferMoneyInput) {
                    String money = transferMoneyInput.getText();
                    // A lone dot is cleared, and the early return skips formatting.
                    if (TextUtils.equals(".", money)) {
                        transferMoneyInput.setText("");
                        return;
                    }
                    // A trailing dot is cut first, so "12." becomes "12" before the numeric check.
                    if (money.endsWith(".")) {
                        money = money.substring(0, money.length() - 1);
                    }
                    // If StringUtils.isNumeric accepts the value, it is rewritten with two
                    // decimals, so "12" becomes "12.00" and "3.456" becomes "3.46".
                    if (StringUtils.isNumeric(money)) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        transferMoneyInput.setText(format.format(Double.valueOf(money)));
                    }
                }
            }

        }
    }

    private int calculateScrollOffset(int focuseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(focuseId)}, this, changeQuickRedirect, false, 97782,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The view is found by the wrapper id that scrollToFocusedView passes in.
        View view = findViewById(focuseId);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // A row whose visible top lies above the window is not scrolled at all.
        if (rect.top < 0) {
            return 0;
        }
        // The title height is DP_44 plus 5 pixels. Together with the status bar and action bar
        // heights, it is subtracted from the row's top.
        int titleHeight = getContext().getResources().getDimensionPixelSize(R.dimen.DP_44) + 5;
        int actionbarheight = getContext().getResources().getDimensionPixelSize(R.dimen.frame_navibar_height);
        Rect windowRect = new Rect();
        // The window frame is filled only for a live activity, and it gives the bottom edge used
        // to measure the space under the button.
        Activity activity = TradeProxy.getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        }
        int statusBarHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(),
                TradeProxy.getCurrentActivity());

        // Scrolling by this amount would bring the row's top right under the title, status bar and
        // action bar. It can be negative when the row already sits higher than those combined.
        int offset = rect.top - titleHeight - statusBarHeight - actionbarheight;

        //获取转账按钮的底部距离屏幕底部的距离
        Rect btnRect = new Rect();
        transferButton.getGlobalVisibleRect(btnRect);
        //btn布局距离屏幕底部的距离可用空间为窗口底部减去按钮底部
        int actualHeight = windowRect.bottom - btnRect.bottom;

        // 键盘完全弹起之后，让转账按钮距离键盘10px的理论偏移量
        int standOffset = 10 + getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - actualHeight;
        // The smaller shift wins, and a negative standOffset becomes 0. With offset 400 and
        // standOffset 190 the result is 190. With 600 pixels below the button, standOffset is -110
        // and the result is 0. With offset 100 it is 100.
        if (standOffset < offset) {
            return standOffset > 0 ? standOffset : 0;
        }
        return offset;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // The presenter is told before the keyboard is dropped. A later initSoftKeyboard then
        // builds a fresh keyboard.
        presenter.onRemove();
        this.keyboard = null;
        xianjinbaoRow.onRemove();
    }

    /**
     * 关键字高亮显示
     *
     * @param completeStr 待渲染字符串（整句话）
     * @param keyword     需要高亮的关键字（整句话中的一部分）
     * @param colorId     关键字高亮颜色id
     * @return 返回高亮字符串
     */
    private SpannableStringBuilder highlightText(String completeStr, String keyword, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{completeStr, keyword, new Integer(colorId)}, this,
                changeQuickRedirect, false, 97775, new Class[]{String.class, String.class, Integer.TYPE},
                SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // An empty sentence or an empty keyword returns null, and initTheme passes that straight
        // to setText.
        if (TextUtils.isEmpty(completeStr) || TextUtils.isEmpty(keyword)) {
            return null;
        } else {
            // Only the first occurrence is colored. For a keyword of length 11 found at index 5,
            // the span covers 5 to 16.
            int start = completeStr.indexOf(keyword);
            int end = start + keyword.length();
            SpannableStringBuilder style = new SpannableStringBuilder(completeStr);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the keyword's end take the color,
            // while text inserted at its start does not.
            style.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), colorId)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        }
    }

    private void handleOnImeActionEvent(int actionCode, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionCode), view}, this, changeQuickRedirect, false, 97783,
                new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // -101 is the action code the in-app keyboard reports for its confirm key. On the bank
        // password field it moves to the deal password field when that row is shown; from any
        // other field it submits the transfer, but only while the transfer button is clickable.
        if (actionCode == -101) {
            // Submitting through dispatchClick builds the same data map as a tap on the button,
            // including the visibility checks on the password rows.
            if (view == bankPasswordInput.getEditText() && dealPasswordRow.getVisibility() == VISIBLE) {
                //银行密码输入后跳到交易密码
                dealPasswordInput.requestFocus();
            } else if (transferButton.isClickable()) {
                //转账
                dispatchClick(transferButton);
            }
        }
    }

}
