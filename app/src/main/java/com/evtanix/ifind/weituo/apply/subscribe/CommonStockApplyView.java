/*
 * Abstract Android screen that lists subscribable stocks as selectable item rows and shows a
 * one-key apply button, an education banner, an auto-apply entrance and a timed-setting panel. The
 * subclass-supplied presenter drives it: the view reports user actions to the presenter as numeric
 * tab codes through setCurrentTab, and the presenter pushes data back through the IStockApplyView
 * callbacks such as setApplyStockViewData and setOneKeyApplyConfirmDialogData. Item rows report
 * selection changes through itemSelectEvent, which keeps the all-select icon and the apply button
 * in step with the rows. The host is expected to call onForeground, onBackground and onRemove as
 * the page's lifecycle changes.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyEntrance;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonStockApplyView extends LinearLayout implements View.OnClickListener, OneKeyApplyItemView.OneKeyApplyItemEventListener,IStockApplyView, CommonApplyStockTimeSetting.OnApplyStockTimeSettingClickListener {

    /**教育－文本*/
    private TextView eduTextView;
    /**教育－标题布局*/
    private LinearLayout eduLayout;
    /**电子教育同步提示文字*/
    private TextView eduSyncTipView;

    /**申购项布局*/
    private LinearLayout stockApplyItemLayout;
    /**无申购布局*/
    private LinearLayout noDataLayout;

    /**无申购提示文字*/
    private TextView noApplyDataView;
    private TextView checkWebStockListView;


    private View allSelectLayout;
    private ImageView allSelectImageView;

    private TextView applyButton;
    private View stockApplyButtonLayout;

    private CustomDialog currentDialog;

    private ScrollView applyScrollView;

    /**
     * Rows currently shown and listened to, in display order; selection counts, the all-select
     * state and the confirm model are all computed from this list.
     */
    private List<OneKeyApplyItemView> oneKeyApplyItemViews = new ArrayList<OneKeyApplyItemView>();

    /**
     * True only when at least one row exists and every row is selected;
     * changeAllApplyItemSelectStatus copies this value onto the rows, so it must be set before
     * that call.
     */
    private boolean allSelected = false;

    /**定时选择组件*/
    private CommonApplyStockTimeSetting timeSettingLayout;
    /**
     * Single lazily inflated entrance, moved between the no-data layout and the stock list as the
     * data changes.
     */
    private AutoApplyEntrance autoApplyEntrance;
    private ImageView noApplyDataTipImage;


    /**
     * Obtained once when the instance is constructed, from the subclass's
     * getStockApplyDataPresenter.
     */
    public IStockApplyDataPresenter mStockApplyDataPresenter = getStockApplyDataPresenter();
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Static, so shared by every instance: cleared whenever a fresh list is bound and set when the
     * user toggles all-select.
     */
    public static boolean isChangeApplyData;

    public CommonStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CommonStockApplyView(Context context) {
        super(context);
    }

    public CommonStockApplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 获取申购数据presenter*/
    public abstract CommonStockApplyDataPresenter getStockApplyDataPresenter();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Loading is started before initView runs, so any presenter callback that touches the
        // views must arrive after this method returns.
        if (mStockApplyDataPresenter != null) {
            mStockApplyDataPresenter.loadApplyList();
        }

        initView();
    }

    @Override
    public void onTimeSettingClick() {
        // Code 5 tells the presenter the timed-setting panel was tapped; codes 1 to 4 come from
        // onClick and 6 from the confirm dialog.
        mStockApplyDataPresenter.setCurrentTab(5);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        eduLayout = (LinearLayout) findViewById(R.id.edu_view);
        eduTextView = (TextView) findViewById(R.id.edu_textview);
        eduSyncTipView = (TextView) findViewById(R.id.tv_edu_sync_tip);
        // Every listener set here routes to onClick, which maps the clicked view to a tab code.
        eduLayout.setOnClickListener(this);

        stockApplyItemLayout = (LinearLayout)findViewById(R.id.stock_apply_item_ly);
        noApplyDataView = (TextView)findViewById(R.id.no_apply_data_view);
        checkWebStockListView = (TextView)findViewById(R.id.check_web_stock_list);
        allSelectLayout = findViewById(R.id.all_select_layout);
        applyButton = (TextView)findViewById(R.id.apply_button);
        stockApplyButtonLayout = findViewById(R.id.stock_apply_button_layout);
        applyScrollView = (ScrollView)findViewById(R.id.apply_scrool_view);

        allSelectImageView = (ImageView)findViewById(R.id.all_select_imageview);

        noDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
        noApplyDataTipImage = (ImageView) findViewById(R.id.iv_no_apply_data_tip);
        applyButton.setOnClickListener(this);
        allSelectLayout.setOnClickListener(this);
        checkWebStockListView.setOnClickListener(this);


        timeSettingLayout = (CommonApplyStockTimeSetting) findViewById(R.id.stock_time_setting);
        // The fixed time-setting panel outside the list; addSettingTimeLayout decides between it
        // and an inline panel created by the presenter.
        timeSettingLayout.setTimeSettingClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any view not matched below is sent as code 0.
        int clickId = 0;

        if (view == applyButton) {
            //一键申购
            clickId = 1;
        } else if (view == checkWebStockListView) {//查看网页版
            clickId = 2;
        } else if (view == eduLayout) {//电子教育
            clickId = 3;
        } else if (view == allSelectLayout) {
            clickId = 4;
        }
        // The view does not act on clicks itself; the presenter decides what each code means, for
        // example calling handleAllSelectEvent for code 4.
        mStockApplyDataPresenter.setCurrentTab(clickId);
    }


    /**
     * 刷新界面数据
     * @param stockApplyList
     */
    @Override
    public void setApplyStockViewData(List<ApplyStockEntity> stockApplyList) {
        // Removing all children also detaches the shared auto-apply entrance and any inline
        // time-setting panel, so both can be added again below without the view already having a
        // parent.
        stockApplyItemLayout.removeAllViews();
        clearOneKeyApplyItemAllData();
        isChangeApplyData = false;
        if (stockApplyList != null && !stockApplyList.isEmpty()) {
            int recordNum = 0;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            int listSize = stockApplyList.size();
            for (int i = 0; i < listSize; i++) {
                ApplyStockEntity applyStockItem = stockApplyList.get(i);
                OneKeyApplyItemView oneKeyApplyItemView = (OneKeyApplyItemView)layoutInflater.inflate(R.layout.view_stock_apply_item, CommonStockApplyView.this, false);
                // Rows for which setApplyStockEntity returns false are inflated but never added or
                // listened to.
                boolean recordValied = oneKeyApplyItemView.setApplyStockEntity(applyStockItem);
                // The position is the index in the input list, not among kept rows: with three
                // entities where the second is rejected, the kept rows get positions 0 and 2.
                oneKeyApplyItemView.setPostion(i);
                if (recordValied) {
                    recordNum++;
                    oneKeyApplyItemView.addOneKeyApplyItemEventListener(this);
                    oneKeyApplyItemViews.add(oneKeyApplyItemView);
                    stockApplyItemLayout.addView(oneKeyApplyItemView);
                }
            }
            // The entrance goes after the rows and before the inline time-setting panel, which
            // getTimeSettingLayout relies on finding as the last child.
            addAutoApplyEntranceToStockList();
            if (recordNum > 0) {
                // The panel height is the row count times one row height, for example 2 kept rows
                // times the item-height dimension.
                addSettingTimeLayout(recordNum * getResources().getDimensionPixelSize(R.dimen.apply_one_key_item_height));
            }
            applyScrollView.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
            // If every entity was rejected the scroll view still shows only the entrance, and the
            // button stays disabled because nothing is selected.
            changeOneKeyApplyButtonView();
            stockApplyButtonLayout.setVisibility(VISIBLE);
        } else {
            stockApplyButtonLayout.setVisibility(GONE);
            applyScrollView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
            addAutoApplyEntranceToNoDataLayout();
        }
        changeAllSelectViewWithItemStatus();
        // Without a usable trade account the fixed panel is hidden here, and addSettingTimeLayout
        // never added an inline one.
        if (!ApplyCommUtil.isTradeAccountAvailable()) {
            timeSettingLayout.setVisibility(GONE);
        }
    }

    /**
     * 用新数据更新已有ITEM中同一只股票的已申购数量
     * @param stockApplyList
     */
    @Override
    public void updateApplyStockViewData(List<ApplyStockEntity> stockApplyList) {
        // The list must not be null. Only entries whose status is 2 update rows, and only their
        // applied quantity is copied onto the entity the row already holds before it is refreshed.
        for (ApplyStockEntity applyStockItem : stockApplyList) {
            for (OneKeyApplyItemView oneKeyApplyItemView : oneKeyApplyItemViews) {
                ApplyStockEntity entityFromView = oneKeyApplyItemView.getApplyStockEntity();
                if (applyStockItem.isSameStock(entityFromView) && 2 == applyStockItem.status) {
                    entityFromView.hasApplyNumber = applyStockItem.hasApplyNumber;
                    oneKeyApplyItemView.updateApplyStockEntity(entityFromView);
                }
            }
        }
        changeAllSelectViewWithItemStatus();
    }

    /**
     * 构建一键申购确定框元素view
     */
    public View buildOneKeyConfirmDialogView(String[] oneKeyApplyConfirms) {
        // Inflated with no parent, since the dialog factory takes ownership of the view.
        OneKeyApplyConfirmDialogView oneKeyConfirmDialogView = (OneKeyApplyConfirmDialogView)LayoutInflater.from(getContext()).inflate(R.layout.apply_one_key_confirm_dialog_view, null);
        oneKeyConfirmDialogView.buildOneKeyApplyConfirmDialogView(oneKeyApplyConfirms);
        return oneKeyConfirmDialogView;
    }
    @Override
    public void setEDuViewData(String eDuStr, boolean isEDuHidden, String eDuSyncTip, boolean isEduSyncTipShow) {
        // The sync tip is shown only when the banner is visible, the flag is set and the text is
        // non-empty.
        if (isEDuHidden) {
            eduLayout.setVisibility(GONE);
        } else {
            eduLayout.setVisibility(VISIBLE);
            eduTextView.setText(eDuStr);
            if (isEduSyncTipShow && !TextUtils.isEmpty(eDuSyncTip)) {
                eduSyncTipView.setVisibility(VISIBLE);
                eduSyncTipView.setText(eDuSyncTip);
            } else {
                eduSyncTipView.setVisibility(GONE);
            }
        }

    }

    @Override
    public void setOneKeyApplyConfirmDialogData(String[] oneKeyApplyConfirms, List<ApplyStockEntity> stockApplyList) {

        // Each confirm line must pair with one entity; on a null array or list, or a length
        // mismatch, no dialog appears.
        if (oneKeyApplyConfirms == null || stockApplyList == null || oneKeyApplyConfirms.length != stockApplyList.size()) {
            return;
        }
        String title = getResources().getString(R.string.apply_one_key_confirm_title);
        String okText = getResources().getString(R.string.apply_one_key_confirm_apply_btn);
        String cancelText = getResources().getString(R.string.button_cancel);
        View messagView = buildOneKeyConfirmDialogView(oneKeyApplyConfirms);
        // Any dialog already showing is dismissed before currentDialog is overwritten, so it
        // cannot be left on screen without a reference.
        hideHexinDialog();
        currentDialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, messagView, cancelText, null, okText);
        if (null == currentDialog) {
            return;
        }
        currentDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
                // Code 6 asks the presenter to submit the confirmed applications.
                mStockApplyDataPresenter.setCurrentTab(6);
            }
        });
        currentDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.show();
    }

    public void setAlertDialogData(String dialogTitle, String dialogContent) {
        // A dialog that is already showing, including the confirm dialog, takes priority and this
        // alert is dropped rather than queued.
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        // Falls back to the generic notice title when dialogTitle is null or empty.
        String title = getResources().getString(R.string.notice);
        if (!TextUtils.isEmpty(dialogTitle)){
            title = dialogTitle;
        }
        String okText = getResources().getString(R.string.button_ok);
        OneKeyApplyReceiveDialogView dialogView = (OneKeyApplyReceiveDialogView)LayoutInflater.from(getContext())
                .inflate(R.layout.apply_one_key_receive_dialog_view, null, false);
        dialogView.setContent(dialogContent);

        currentDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, dialogView, okText, 2);

        if (null == currentDialog) {
            return;
        }
        // The single button of this dialog carries the cancel_btn id, so that is the one given the
        // dismiss handler.
        currentDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.show();

    }

    public void hideHexinDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    public void showHelpDialog(TextView tv) {
        // The local variable hides the field, so this help dialog is not tracked by
        // hideHexinDialog or onRemove.
        final CustomDialog currentDialog = HXDialogFactory.createHelpDialog(getContext(), tv);

        if (null == currentDialog) {
            return;
        }
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();

    }

    public void onForeground() {
        if (mStockApplyDataPresenter != null) {
            mStockApplyDataPresenter.onForeground();
        }
        // Colours are read again from the current skin on each return to the foreground, so a
        // theme change made while the page was hidden is applied here.
        applyTheme();
        if (autoApplyEntrance != null) {
            autoApplyEntrance.initTheme();
            autoApplyEntrance.setViewDisplay();
        }
    }

    public void onBackground() {
        if (mStockApplyDataPresenter != null) {
            mStockApplyDataPresenter.onBackground();
        }
        if (softKeyboard != null) {
            // Closes whichever row keyboard was last handed over through changeKeyBoard.
            softKeyboard.hideKeyboardIfShown();
        }
    }

    public void onRemove() {
        // Listeners are removed from the rows before the presenter is released, so rows stop
        // calling back into this view.
        clearOneKeyApplyItemAllData();
        if (oneKeyApplyItemViews != null) {
            oneKeyApplyItemViews.clear();
        }

        if (mStockApplyDataPresenter != null) {
            mStockApplyDataPresenter.onRemove();
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            // Cleared so a later hideHexinDialog or setAlertDialogData does not see the removed
            // dialog.
            currentDialog = null;
        }
    }

    /**
     * 重置页面
     */
    public void resetPage() {
        // Views are emptied first, then the presenter's data, then the rows' listeners and the
        // tracking list.
        reductionCurrentPage();
        mStockApplyDataPresenter.clearData();
        clearOneKeyApplyItemAllData();
    }

    public void reductionCurrentPage() {
        // The tracking list is left untouched here, so selection counts still reflect the old rows
        // until clearOneKeyApplyItemAllData runs.
        stockApplyItemLayout.removeAllViews();
        stockApplyButtonLayout.setVisibility(View.GONE);
        applyScrollView.setVisibility(View.GONE);
        // All three areas are hidden, so nothing but the banner shows until the next
        // setApplyStockViewData call.
        noDataLayout.setVisibility(View.GONE);
        // Passing false for the hidden flag keeps the education banner visible with empty text and
        // no sync tip.
        setEDuViewData("", false, "", false);
    }

    /**
     * 清空OneKeyApplyItem数据
     */
    public void clearOneKeyApplyItemAllData() {
        for (OneKeyApplyItemView oneKeyApplyItemView : oneKeyApplyItemViews) {
            oneKeyApplyItemView.removeOneKeyApplyItemEventListener();
            oneKeyApplyItemView.onRemove();
        }
        // The list is emptied after the loop because a for-each loop cannot remove entries from
        // the list it is iterating.
        oneKeyApplyItemViews.clear();

    }

    /**
     * 全选UI改变
     */
    public void changeAllApplyItemSelectStatus() {
        for (OneKeyApplyItemView oneKeyApplyItemView : oneKeyApplyItemViews) {
            if (allSelected) {
                oneKeyApplyItemView.setSelectApplyStock();
            } else {
                oneKeyApplyItemView.setUnSelectApplyStock();
            }
        }
    }

    /**
     * 获取一键申购选中的条目
     *
     * @return
     */
    public List<ApplyStockEntity> getOneKeyApplyModel() {
        // A new list on each call, holding the entities of selected rows in display order.
        List<ApplyStockEntity> oneKeyApplyStockEntities = new ArrayList<ApplyStockEntity>();
        for (OneKeyApplyItemView oneKeyApplyItemView : oneKeyApplyItemViews) {
            if (oneKeyApplyItemView.isSelectApply()) {
                oneKeyApplyStockEntities.add(oneKeyApplyItemView.getApplyStockEntity());
            }
        }
        return oneKeyApplyStockEntities;
    }

    /**
     * 全选状态改变
     */
    public void changeAllSelectViewWithItemStatus() {
        int itemSelectSize = getSelectApplyStockSize();
        int sum = oneKeyApplyItemViews != null ? oneKeyApplyItemViews.size() : 0;
        // With no rows this is false even though zero of zero are selected; with 3 of 3 selected
        // it is true, with 2 of 3 false.
        if (sum > 0 && sum == itemSelectSize) {
            allSelected = true;
            SkinManager.getInstance().setImageResource(allSelectImageView, R.drawable.ic_account_selected);
        } else {
            allSelected = false;
            SkinManager.getInstance().setImageResource(allSelectImageView, R.drawable.ic_account_unselected);
        }

    }

    /**
     * 改变一键申购按钮点击状态
     */
    public void changeOneKeyApplyButtonView() {
        // Making the button unclickable keeps onClick from sending code 1 while no row is
        // selected.
        if (getSelectApplyStockSize() == 0) {
            applyButton.setClickable(false);
            applyButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.one_key_apply_btn_text_diable));
            applyButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_one_key_apply_disable));
        } else {
            applyButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.one_key_apply_btn_text));
            applyButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_one_key_apply));
            applyButton.setClickable(true);
        }
    }


    /**
     * 选中的申购条目数量
     * @return
     */
    public int getSelectApplyStockSize() {
        int size = 0;
        for (OneKeyApplyItemView oneKeyApplyItemView : oneKeyApplyItemViews) {
            if (oneKeyApplyItemView.isSelectApply()) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void scrollView(int scrollY) {
        if (stockApplyItemLayout != null) {
            // Moves the row layout's content vertically by scrollY pixels, relative to where it is
            // now.
            stockApplyItemLayout.scrollBy(stockApplyItemLayout.getLeft(), scrollY);
        }
    }

    @Override
    public void changeKeyBoard(HexinCommonSoftKeyboard mEditKeyboard) {
        // Only one row keyboard stays open at a time: the previous one is closed when a different
        // keyboard takes over.
        if (softKeyboard != null && mEditKeyboard != softKeyboard) {
            softKeyboard.hideKeyboardIfShown();
        }
        softKeyboard = mEditKeyboard;
    }

    @Override
    public void itemSelectEvent() {
        // Called by a row after its selection changes; the all-select state is recomputed from
        // every row rather than toggled.
        changeAllSelectViewWithItemStatus();
        changeOneKeyApplyButtonView();
    }

    /**
     * 全选按钮事件处理
     */
    public void handleAllSelectEvent() {
        // Marks the data as changed by the user until the next list is bound.
        isChangeApplyData = true;
        // Both branches flip the flag, swap the icon, push the new state to every row, then
        // refresh the button.
        if (allSelected) {
            allSelected = false;
            SkinManager.getInstance().setImageResource(allSelectImageView, R.drawable.ic_account_unselected);
            changeAllApplyItemSelectStatus();
            changeOneKeyApplyButtonView();
        } else {
            allSelected = true;
            SkinManager.getInstance().setImageResource(allSelectImageView, R.drawable.ic_account_selected);
            changeAllApplyItemSelectStatus();
            changeOneKeyApplyButtonView();
        }
    }

    /**添加定时设置布局*/
    public void addSettingTimeLayout(int height) {
        // No timed setting of either kind is added without a usable trade account.
        if (!ApplyCommUtil.isTradeAccountAvailable()) {
            return;
        }
        int visibility = stockApplyItemLayout.getVisibility();
        // This checks the row layout itself, not the scroll view, and a height of 0 means no rows
        // were kept.
        if (height > 0 && visibility == View.VISIBLE) {
            // The presenter may supply an inline panel sized to the rows; if it does, that panel
            // is appended to the list and the fixed one hidden, otherwise the fixed panel is
            // shown.
            CommonApplyStockTimeSetting timeSetting = mStockApplyDataPresenter.createTimeSettingView(this, height);
            if (timeSetting != null){
                timeSetting.setTimeSettingClickListener(this);
                stockApplyItemLayout.addView(timeSetting);
                timeSettingLayout.setVisibility(GONE);
            }else {
                if (timeSettingLayout.getVisibility() != VISIBLE) {
                    timeSettingLayout.setVisibility(VISIBLE);
                }
            }

        }
    }

    /**
     * <展示数据公告>.
     *
     * @param staticTip
     * @param dynamicTip
     */
    public void addNoticeText(String staticTip, String dynamicTip) {
        // Does nothing when neither panel is present.
        CommonApplyStockTimeSetting timeSetting = getTimeSettingLayout();
        if (timeSetting != null) {
            timeSetting.setNoticeText(staticTip, dynamicTip);
        }
    }

    /**
     * <获取timeSetting的布局>.
     *
     * @return 当前显示的定时设置布局，没有则为null
     */
    public CommonApplyStockTimeSetting getTimeSettingLayout() {
        // The fixed panel wins when visible; otherwise the inline panel is looked for as the last
        // child of the row layout, where addSettingTimeLayout appends it.
        if (timeSettingLayout.getVisibility() == VISIBLE) {
            return timeSettingLayout;
        }
        if ((stockApplyItemLayout != null) && (stockApplyItemLayout.getVisibility() != GONE)) {
            int childNum = stockApplyItemLayout.getChildCount();
            if (childNum > 0) {
                View v = stockApplyItemLayout.getChildAt(childNum - 1);
                if (v instanceof CommonApplyStockTimeSetting) {
                    return (CommonApplyStockTimeSetting) v;
                }
            }
        }
        return null;
    }

    /**
     * 无申购数据时添加自动申购入口
     */
    private void addAutoApplyEntranceToNoDataLayout() {
        // The entrance appears only when condition orders are ready and enabled, the auto-apply
        // manager supports them, and pure entrustment mode is off; the same four checks guard the
        // list variant.
        if (MyOrderUtil.isConditionOrderReady() && AutoApplyDataManager.getInstance().isSupportMyOrder()
                && MyOrderUtil.isConditionOrderEnabled() && !WTModuleSwitchUtils.isPureEntrustmenOn()) {
            LinearLayout conditionOrderContainer = noDataLayout;
            if (null != conditionOrderContainer) {
                // If the entrance is already first in the no-data layout it is only refreshed,
                // which avoids adding the same view twice.
                View view = conditionOrderContainer.getChildAt(0);
                if (view instanceof AutoApplyEntrance) {
                    AutoApplyEntrance autoApplyEntrance = (AutoApplyEntrance) view;
                    autoApplyEntrance.setViewDisplay();
                    return;
                }
                AutoApplyEntrance autoApplyEntrance = getAutoApplyEntrance();
                conditionOrderContainer.addView(autoApplyEntrance, 0);
            }
        }
    }

    /**
     * 有申购数据时在申购列表中添加自动申购入口
     */
    private void addAutoApplyEntranceToStockList() {
        if (MyOrderUtil.isConditionOrderReady() && AutoApplyDataManager.getInstance().isSupportMyOrder()
                && MyOrderUtil.isConditionOrderEnabled() && !WTModuleSwitchUtils.isPureEntrustmenOn()) {
            LinearLayout conditionOrderContainer = stockApplyItemLayout;
            if (null != conditionOrderContainer) {
                AutoApplyEntrance autoApplyEntrance = getAutoApplyEntrance();
                // The shared entrance may still sit in the no-data layout, and adding a view that
                // already has a parent throws, so it is detached first.
                if (autoApplyEntrance.getParent() instanceof ViewGroup) {
                    ((ViewGroup) autoApplyEntrance.getParent()).removeView(autoApplyEntrance);
                }
                conditionOrderContainer.addView(autoApplyEntrance);
            }
        }
    }

    private AutoApplyEntrance getAutoApplyEntrance() {
        if(autoApplyEntrance == null){
            // Inflated against this view for its layout parameters but not attached, since one of
            // the two containers adds it.
            autoApplyEntrance = (AutoApplyEntrance) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_auto_apply_entrance, this, false);
            autoApplyEntrance.initTheme();

        }
        // Display state is refreshed on every access, not only on first creation.
        autoApplyEntrance.setViewDisplay();
        return autoApplyEntrance;
    }

    /**
     * 申购页面主题
     */
    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        eduLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        eduTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        eduSyncTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        SkinManager.getInstance().setImageResource(noApplyDataTipImage, R.drawable.ic_no_applydata);
        noApplyDataView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_title_text_color));
        checkWebStockListView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line_apply_button).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        stockApplyButtonLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        ((TextView)findViewById(R.id.all_select_textview)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_text_dark_color));
        // The button text is set again along with the colours.
        applyButton.setText(R.string.apply_one_key_str);
    }
}
