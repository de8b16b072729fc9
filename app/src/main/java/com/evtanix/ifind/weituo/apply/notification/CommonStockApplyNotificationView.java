/*
 * Backs a screen where the current trading account picks a daily reminder time for stock
 * subscriptions, with hour and minute wheels, an on/off switch and a delete button; subclasses
 * supply the data manager that stores notices and alarms. Inflation calls initView, which binds
 * the views, restores the switch and fills the wheels; onForeground then applies colours and shows
 * or hides the settings prompt and the delete button. Save, cancel, back and delete all end in
 * goBack, after a confirm or alert dialog where needed. Each method first asks PatchProxy whether
 * another implementation handles the call, and if so returns that result at once.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.StringWheelAdapter;
import com.evtanix.hexinuilib.widget.WheelView;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CommonStockApplyNotificationView extends ScrollView implements Component,
        ComponentContainer, View.OnClickListener {

    /**
     * Hook object passed to every PatchProxy.proxy call in this class and its anonymous listeners;
     * the original body runs only when the proxy result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 前往设置布局
     */
    protected View settingLayout;

    /**
     * 前往设置按钮
     */
    protected View settingButton;

    /**
     * 前往设置文字
     */
    protected TextView settingText;

    /**
     * 前往设置tip文字
     */
    protected TextView settingTipText;

    /**
     * 开关
     */
    protected HXSwitchButtonNew notificationSwitch;

    /**
     * 小时wheel
     */
    protected WheelView hourPicker;

    /**
     * 分wheel
     */
    protected WheelView minutePicker;

    /**
     * 删除按钮
     */
    protected TextView deleteButton;

    //提醒时间开关状态
    protected boolean noticeEnabled = true;

    /**
     * Entries for the hour wheel, in wheel order; isModifySettingInfo and saveSetting turn a wheel
     * position back into an hour by parsing the entry at that index.
     */
    protected List<String> hourList = new ArrayList<String>();
    /**
     * Entries for the minute wheel, "00" to "59", so the index of an entry equals its minute
     * value.
     */
    protected List<String> minuteList = new ArrayList<String>();

    /**
     * Rebuilt on every showAlertDialog call, unlike the three dialogs below, which are built once
     * on first use and kept until removeAllDialog clears them.
     */
    protected CustomDialog alertDialog;
    protected CustomDialog deleteConfirmDialog;
    protected CustomDialog saveConfirmDialog;
    protected CustomDialog openSystemNotificationDialog;

    public CommonStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStockApplyNotificationView(Context context) {
        super(context);
    }

    /**
     * 删除申购提醒设置
     */
    public void deleteSetting() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87970, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The account is looked up after the manager is fetched, but nothing is changed unless an
        // account is found.
        CommonApplyStockNoticeDataManager applyStockNoticeManager = getApplyStockNoticeDataManager();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        String loginAccount = account.getLoginAccount();
        // For the current login account this cancels its scheduled alarm first, then drops its
        // stored subscription info, and finally drops its saved notice time, so hasNoticeSetting
        // is false for that account afterwards.
        applyStockNoticeManager.cancelApplyAlarm(loginAccount);
        applyStockNoticeManager.removeApplyStockInfo(loginAccount);
        applyStockNoticeManager.removeNoticeTime(loginAccount);
    }

    /**
     * 获取删除提醒的弹出框
     */
    public CustomDialog getDeleteConfirmDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87984, new Class[]{}, CustomDialog.class);
        if (proxyResult.isSupported) {
            return (CustomDialog) proxyResult.result;
        }
        // Built only once; later calls return the same dialog with its listeners already attached,
        // until removeAllDialog sets the field back to null.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = HXDialogFactory.createStandardTipDialog(getContext(), null,
                    getResources().getString(R.string.apply_tip_dialog_delete),
                    getResources().getString(R.string.button_cancel),
                    null,
                    getResources().getString(R.string.button_text_delete_confirm));
            // The confirm button is coloured with the skin's red so the delete action stands out
            // from cancel.
            TextView deleteText = (TextView) deleteConfirmDialog.findViewById(R.id.ok_btn);
            deleteText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color));
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87996, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is dismissed before the setting is deleted and the page is left,
                    // so it does not stay attached to a view that is going away.
                    deleteConfirmDialog.dismiss();
                    deleteSetting();
                    goBack();
                }
            });
            // Cancel only closes the dialog; the stored setting and the screen stay as they are.
            deleteConfirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87997, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    deleteConfirmDialog.dismiss();
                }
            });
        }
        return deleteConfirmDialog;
    }

    /**
     * 获取开启系统通知的弹出框
     */
    public CustomDialog getOpenSystemNotificationDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87988, new Class[]{}, CustomDialog.class);
        if (proxyResult.isSupported) {
            return (CustomDialog) proxyResult.result;
        }
        if (openSystemNotificationDialog == null) {
            // Built the first time saveSetting finds that the system check it relies on fails,
            // then reused.
            openSystemNotificationDialog = HXDialogFactory.createStandardTipDialog(getContext(), null,
                    getResources().getString(R.string.apply_tip_dialog_open_sys_notification),
                    getResources().getString(R.string.button_cancel),
                    null,
                    getResources().getString(R.string.apply_btn_open_sys_nofification));
            TextView okBtn = (TextView) openSystemNotificationDialog.findViewById(R.id.ok_btn);
            okBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88000, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openSystemNotificationDialog.dismiss();
                    // Opens the system details page for this app's own package, where the user can
                    // change the app's notification setting; the setting is not re-checked here,
                    // but onForeground re-checks it when the page comes back.
                    CommonUtils.openAppDetails(getContext(), getContext().getPackageName());
                }
            });
            openSystemNotificationDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87992, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openSystemNotificationDialog.dismiss();
                }
            });
        }
        return openSystemNotificationDialog;
    }

    /**
     * 获取保存提醒的弹出框
     */
    public CustomDialog getSaveConfirmDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87986, new Class[]{}, CustomDialog.class);
        if (proxyResult.isSupported) {
            return (CustomDialog) proxyResult.result;
        }
        // Unlike the other getters, this one checks the factory result and returns null without
        // caching anything when no dialog was created.
        if (saveConfirmDialog == null) {
            saveConfirmDialog = HXDialogFactory.createStandardTipDialog(getContext(), null,
                    getResources().getString(R.string.apply_tip_dialog_save),
                    getResources().getString(R.string.button_cancel),
                    null,
                    getResources().getString(R.string.apply_btn_save));
            if (saveConfirmDialog == null) {
                return null;
            }
            // Cancel here means leaving without saving: the edits on the wheels and switch are
            // dropped and the page goes back.
            saveConfirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87998, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    saveConfirmDialog.dismiss();
                    goBack();
                }
            });
            // Saving from this dialog runs the same checks as the title-bar save, so a failed
            // check shows an alert and the page stays open instead of going back.
            saveConfirmDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87999, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    saveConfirmDialog.dismiss();
                    saveSetting();
                }
            });
        }
        return saveConfirmDialog;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds a title bar whose right view saves straight away with no confirm, and whose left
        // view runs the same cancel path as the hardware back key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87978, new Class[]{}, TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct title = new TitleBarStruct();
        String saveLabel = getResources().getString(R.string.wt_login_save);
        View v = HxViewUtil.createLeftTitleView(getContext(), saveLabel, Gravity.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87993, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                saveSetting();
            }
        });
        title.setRightView(v);
        View cancelView = HxViewUtil.createLeftTitleView(getContext(), getResources().getString(R.string.apply_opt_cancel), Gravity.LEFT,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87994, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleCancelAction();
                    }
                });
        title.setLeftView(cancelView);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        // The bottom area is never shown on this page.
        return false;
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87990, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        EQBackAction backAction = new EQBackAction(1);
        // The back action is posted to the main thread, so goBack can be called from any dialog
        // callback.
        TradeProxy.runOnMainThread(backAction);
    }

    /**
     * 点击back，判断状态，是否提示保存
     */
    public void handleCancelAction() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87981, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isModifySettingInfo()) {
            showSaveConfirmDialog();
        } else {
            goBack();
        }
    }

    /**
     * True only when a current account exists and the data manager's notice map holds an entry
     * under its login account; onForeground uses this to show or hide the delete button.
     */
    public boolean hasNoticeSetting() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87969, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean rst = false;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return rst;
        }
        String loginAccount = account.getLoginAccount();
        Map<String, NoticeTimeEntity> noticeTimeData = getApplyStockNoticeDataManager().getNoticeTimeMap();
        final NoticeTimeEntity noticeTime = noticeTimeData.get(loginAccount);
        if (noticeTime != null) {
            rst = true;
        }
        return rst;
    }

    /**
     * 初始化一个滚轮
     */
    public void initOneWheelView(WheelView wheelView, List<String> list) {
        if (PatchProxy.proxy(new Object[]{wheelView, list}, this, changeQuickRedirect, false, 87974, new Class[]{WheelView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wheelView != null) {
            StringWheelAdapter adapter = new StringWheelAdapter(list);
            wheelView.setAdapter(adapter);
            float textSize = getContext().getResources().getDimension(R.dimen.fenshi_h_textsize);
            float valueSize = getContext().getResources().getDimension(R.dimen.weituo_firstpage_menu_block_icon_width);

            wheelView.setTextSize(textSize);
            wheelView.setValueTextSize(valueSize);
            wheelView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_text_grey_color));
            wheelView.setValueColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_textblack));
            wheelView.setInterpolator(new AnticipateOvershootInterpolator());
            wheelView.setCyclic(true);
            // One transparent colour fills the three top shadows, the bottom shadows and the
            // centre overlay, so the wheel draws no shading over its rows.
            int color = getResources().getColor(R.color.transparent);
            int[] topShadows = {color, color, color};

            wheelView.setTopShadows(topShadows);
            wheelView.setBottomShadow(topShadows);
            wheelView.setCenterDrawable(color);
            wheelView.setBackgroundDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            wheelView.setVisibleItems(5);

            // The same dimension is used as the padding between rows.
            int marginBottom = getResources().getDimensionPixelOffset(R.dimen.weituo_multiaccount_setpwd_marginbottom);
            wheelView.setItemPaddingLine(marginBottom);
        }
    }

    /**
     * Relies on initView having bound settingTipText and deleteButton, and on the layout holding
     * each id looked up below; onFinishInflate runs before onForeground, which calls this.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87977, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int white = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        settingTipText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        deleteButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_one_key_apply));
        deleteButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.one_key_apply_btn_text));
        TextView apply_text = (TextView) findViewById(R.id.apply_text);
        TextView notification_text = (TextView) findViewById(R.id.notification_text);
        View divider = findViewById(R.id.divider);
        RelativeLayout time_config = (RelativeLayout) findViewById(R.id.time_config);
        LinearLayout time_layout = (LinearLayout) findViewById(R.id.time_layout);
        TextView setting_notification = (TextView) findViewById(R.id.setting_notification);
        apply_text.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_query_text_color));
        apply_text.setBackgroundColor(white);
        notification_text.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_query_text_color));
        divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        time_config.setBackgroundColor(white);
        time_layout.setBackgroundColor(white);
        setting_notification.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_status_text));
    }

    /**
     * Called from onFinishInflate, so every id must exist in the inflated layout; the casts fail
     * if a view has another type.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87973, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        settingLayout = findViewById(R.id.layout_setting);
        settingButton = findViewById(R.id.btn_setting);
        settingText = (TextView) findViewById(R.id.tv_setting);
        settingTipText = (TextView) findViewById(R.id.tv_setting_tip);
        notificationSwitch = (HXSwitchButtonNew) findViewById(R.id.notification_button);
        hourPicker = (WheelView)findViewById(R.id.hour_picker);
        minutePicker = (WheelView)findViewById(R.id.minute_picker);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        settingButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // setCheckView runs before setCheckListener, so restoring the stored switch state is not
        // reported as a user toggle by that listener.
        setCheckView();
        setCheckListener();
        initWheelView();
    }

    /**
     * 初始化wheelview
     */
    public void initWheelView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87967, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CommonApplyStockNoticeDataManager applyStockNoticeManager = getApplyStockNoticeDataManager();
        // Reads the notice through getNoticeTime with no account key, unlike the save and compare
        // paths, which look the current login account up in getNoticeTimeMap.
        final NoticeTimeEntity noticeTime = applyStockNoticeManager.getNoticeTime();
        // Default 10:26 when no notice is stored.
        int hour = 10;
        int minute = 26;
        if (null != noticeTime) {
            hour = noticeTime.hour;
            minute = noticeTime.minute;
        }
        // Lists the hours from 01 to 23 and then 00, so hour h from 1 to 23 sits at index h - 1
        // and "00" is the last entry at index 23; for example hour 10 gives index 9, which holds
        // "10".
        for (int i = 1; i <= 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                if (i == 24) {
                    hourList.add("00");
                } else {
                    hourList.add("" + i);
                }
            }
        }
        // Pads minutes below ten with a leading zero, so the list runs "00", "01" and on to "59",
        // and the entry at index m is minute m.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        initOneWheelView(hourPicker, hourList);
        // Subtracts one because the hour list starts at 01 rather than 00.
        hourPicker.setCurrentItem(hour - 1);
        initOneWheelView(minutePicker, minuteList);
        // No offset is needed, since the minute index equals the minute.
        minutePicker.setCurrentItem(minute);
    }

    /**
     * 判断是否修改了提醒时间和开关
     */
    public boolean isModifySettingInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87968, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean rst = false;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return rst;
        }
        String loginAccount = account.getLoginAccount();
        // A wheel position is turned back into a number by parsing its list entry: position 23 on
        // the hour wheel reads "00" and becomes hour 0.
        int hour = Integer.parseInt(hourList.get(hourPicker.getCurrentItem()));
        int minute = Integer.parseInt(minuteList.get(minutePicker.getCurrentItem()));
        // Builds a candidate notice from the wheels and the switch for comparison only; it is not
        // stored.
        NoticeTimeEntity entity = new NoticeTimeEntity("", hour, minute, 0, noticeEnabled, loginAccount, false);
        Map<String, NoticeTimeEntity> noticeTimeEntityMap = getApplyStockNoticeDataManager().getNoticeTimeMap();
        NoticeTimeEntity realEntity = noticeTimeEntityMap.get(loginAccount);
        // Counts as changed when nothing is stored for this account, when isSameNotice says the
        // two notices differ, or when only the switch state differs.
        if (realEntity == null || !entity.isSameNotice(realEntity) || realEntity.checkStatus != entity.checkStatus) {
            rst = true;
        }
        return rst;
    }

    /**
     * The empty overrides below are Component and ComponentContainer callbacks that this page does
     * not use.
     */
    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the two views that initView registers with this listener.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87980, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == settingButton) {
            // The settings button leads to the same system page as the open-notification dialog.
            CommonUtils.openAppDetails(getContext(), getContext().getPackageName());
        } else if (v == deleteButton) {
            // The delete tap is reported before the confirm dialog opens, so it is counted even if
            // the user cancels.
            TradeCBASUtil.sendStockOperateCbas(1, "delete.inform", null);
            showDeleteConfirmDialog();
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs before initView so the child views are in place when it looks them
        // up.
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87975, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        // The result of this check decides whether the prompt leading to system settings is shown;
        // saveSetting uses the same check to block saving.
        boolean isOpenNotification = CommonUtils.isOpAllowed(getContext(), 11);
        settingLayout.setVisibility(isOpenNotification ? View.GONE : View.VISIBLE);
        // The delete button appears only when the current account already has a stored notice.
        deleteButton.setVisibility(!hasNoticeSetting() ? View.GONE : View.VISIBLE);

        //获取焦点
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Always false, so the scroll view never takes touch events from its children and drags reach
     * the wheels.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here: it goes through handleCancelAction and is consumed,
        // while any other key goes to the superclass.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 87979, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleCancelAction();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87976, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Closing and dropping the dialogs here keeps none of them open or held after the page is
        // removed.
        removeAllDialog();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * 移除所有的弹框
     */
    public void removeAllDialog() {
        // Each dialog is dismissed and its field set to null, so the next getter or
        // showAlertDialog call builds a new one.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87989, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (openSystemNotificationDialog != null) {
            openSystemNotificationDialog.dismiss();
            openSystemNotificationDialog = null;
        }
        if (saveConfirmDialog != null) {
            saveConfirmDialog.dismiss();
            saveConfirmDialog = null;
        }
        if (deleteConfirmDialog != null) {
            deleteConfirmDialog.dismiss();
            deleteConfirmDialog = null;
        }
    }

    /**
     * 保存设置的时间和状态
     */
    public void saveSetting() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87971, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Checked first: when it fails, the user is only offered the way to system settings, and
        // nothing is parsed, checked or saved.
        boolean isOpenNotification = CommonUtils.isOpAllowed(getContext(), 11);
        if(!isOpenNotification){
            showOpenSystemNotificationDialog();
            return;
        }
        String hourStr = hourList.get(hourPicker.getCurrentItem());
        int hour = Integer.parseInt(hourStr);
        String minuteStr = minuteList.get(minutePicker.getCurrentItem());
        int minute = Integer.parseInt(minuteStr);

        // The chosen time must fall within trading hours as WeituoDateTimeManager defines them;
        // otherwise an alert is shown and nothing is saved.
        if (!WeituoDateTimeManager.getInstance().isInTradingHours(hour, minute)) {
            showAlertDialog(getResources().getString(R.string.stock_apply_invalid_time));
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        CommonApplyStockNoticeDataManager applyStockNoticeManager = getApplyStockNoticeDataManager();
        ApplyStockNoticeShowEntity showEntity = applyStockNoticeManager.getNoticeShowEntity();
        //已经获取到ipo数据,才可以保存设置
        if (showEntity != null && WeiTuoUtil.listSize(showEntity.ipoDayList) > 0) {
            NoticeTimeEntity noticeTime = new NoticeTimeEntity("", hour, minute, 0, noticeEnabled, account.getLoginAccount(), false);
            // Rejects a time that leaves no usable subscription day; the alert text is formatted
            // with the current local time in the pattern yyyy-MM-dd HH:mm.
            if (!applyStockNoticeManager.hasAvailableIpoDay(noticeTime)) {
                showAlertDialog(
                        String.format(
                                getResources().getString(R.string.apply_timing_error_localtime),
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(System.currentTimeMillis())
                        )
                );
                return;
            }

            Map<String, NoticeTimeEntity> noticeTimeEntityMap = applyStockNoticeManager.getNoticeTimeMap();
            NoticeTimeEntity realEntity = noticeTimeEntityMap.get(account.getLoginAccount());
            // No stored notice schedules a new alarm; a different time resets the notice; a change
            // in the switch alone just updates the stored entry in place; if nothing differs,
            // nothing is written.
            if (realEntity == null) {
                applyStockNoticeManager.scheduleAlarm(account, noticeTime);
            } else if (!noticeTime.isSameNotice(realEntity)) {
                applyStockNoticeManager.resetNotice(account, noticeTime);
            } else if (realEntity.checkStatus != noticeTime.checkStatus) {
                //只需要修改状态即可
                realEntity.checkStatus = noticeTime.checkStatus;
                applyStockNoticeManager.putNoticeTime(account.getLoginAccount(), realEntity);
            }
            // The event name joins the two wheel entries: 09 and 30 give "update.0930".
            TradeCBASUtil.sendStockOperateCbas(1, String.format("update.%s", hourStr + minuteStr), null);
            goBack();
        } else {
            // Without loaded day data the user gets the network alert and stays on the page.
            showAlertDialog(getResources().getString(R.string.network_invalid));
        }
    }

    /**
     * 开关的监听
     */
    public void setCheckListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87966, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (notificationSwitch != null) {
            notificationSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
                @Override
                public void onChanged(HXSwitchButtonNew buttonNew, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonNew, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87991, new Class[]{HXSwitchButtonNew.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the field changes here; the new state is stored by saveSetting and is
                    // what isModifySettingInfo compares.
                    noticeEnabled = isChecked;
                    TradeCBASUtil.sendStockOperateCbas(1, isChecked ? "openinform" : "closeinform", null);
                }
            });
        }
    }

    /**
     * 开关初始化
     */
    public void setCheckView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87965, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // When no notice is stored, the switch keeps its layout state and noticeEnabled keeps its
        // default of true.
        if (notificationSwitch != null) {
            final NoticeTimeEntity noticeTime = getApplyStockNoticeDataManager().getNoticeTime();
            if (noticeTime != null) {
                noticeEnabled = noticeTime.checkStatus;
                notificationSwitch.setChecked(noticeEnabled);
            }
        }
    }

    /**
     * 弹出提示框
     */
    public void showAlertDialog(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 87982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dialog that is still showing is dismissed before the field is replaced, so it is not
        // left open with no field pointing to it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Empty or null text shows nothing, but any open alert has still been dismissed.
        if (!TextUtils.isEmpty(text)) {
            String title = getResources().getString(R.string.dialog_title_tishi);
            String okText = getResources().getString(R.string.label_ok_key);
            alertDialog = HXDialogFactory.createStandardTipDialog(getContext(), title, text, null, null, okText);
            alertDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87995, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 删除设置弹窗
     */
    public void showDeleteConfirmDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87983, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog confirmDialog = getDeleteConfirmDialog();
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog.show();
    }

    /**
     * 开启系统通知弹窗
     */
    public void showOpenSystemNotificationDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87987, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same dismiss-then-show pattern, over the cached dialog from
        // getOpenSystemNotificationDialog.
        CustomDialog confirmDialog = getOpenSystemNotificationDialog();
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog.show();
    }

    /**
     * 保存提示弹窗
     */
    public void showSaveConfirmDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87985, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the cached dialog from getSaveConfirmDialog, which can return null when the factory
        // creates none.
        CustomDialog confirmDialog = getSaveConfirmDialog();
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog.show();
    }

    /**
     * Lock and unlock, like creatCustomTitleView below, are interface callbacks with no work on
     * this page.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Subclasses supply the data manager; every read, schedule, reset and delete of notices and
     * alarms in this class goes through the object it returns.
     */
    public abstract CommonApplyStockNoticeDataManager getApplyStockNoticeDataManager();

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }
}
