/*
 * Abstract LinearLayout that shows a keep-login checkbox with a tip label, a change-time link and
 * a help icon, and leaves storage of the keep-login status (0 none, 1 three hours, 2 twenty-four
 * hours) to subclasses through getKeepLoginStatus and saveKeepLoginStatus. The constructors
 * inflate and bind the layout through init, which reads the stored status to set the checkbox and
 * label. A tap on the tip, checkbox or change-time link shows an introduction dialog the first
 * time, tracked by a shared-preferences flag, and the duration picker after that. A pick flows
 * through selectKeepLoginStatus, which redraws, reports, saves and notifies the listener, in that
 * order. Every method first calls PatchProxy.proxy and returns early with its result when that
 * call reports isSupported.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 保持登录控件
 *
 */
public abstract class CommonKeepLoginView extends LinearLayout implements View.OnClickListener{

    /**
     * Shared by every instance; each PatchProxy.proxy call in this class receives it together with
     * a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RedTipTextView tipView;
    protected LinearLayout checkLayout;
    protected CheckedTextView checkedView;
    protected TextView changeTimeView;
    protected ImageView helpIcon;
    /**
     * Optional; when null, selections are still drawn, reported and saved, but no one else is
     * told.
     */
    private OnKeepLoginSelectListener keepLoginListener;
    /**
     * Status last drawn by updateViewByKeepLoginStatus. It can differ from the stored value
     * returned by getKeepLoginStatus, and the change-time dialog highlights the stored value, not
     * this one.
     */
    private int selectedStatus = 0;

    public interface OnKeepLoginSelectListener {
        /**
         * 选择保持登录状态。
         * @param keepLoginStatus 保持登录状态。0-不保持、1-3小时、2-24小时
         */
        void onKeepLoginSelect(int keepLoginStatus);
    }

    /**
     * 设置保持登录状态点击选择的监听。
     */
    public void setOnKeepLoginSelectListener(OnKeepLoginSelectListener onKeepLoginSelectListener) {
        this.keepLoginListener = onKeepLoginSelectListener;
    }

    /**
     * Each constructor calls init after super, so a subclass's getKeepLoginStatus runs before that
     * subclass's own field initializers and constructor body and must not depend on them.
     */
    public CommonKeepLoginView(Context context) {
        super(context);
        init();
    }

    public CommonKeepLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonKeepLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 获取当前保持登录控件显示时状态。
     * @return 保持登录的状态。0-不保持、1-3小时、2-24小时
     */
    public int getCurrentSelectedStatus() {
        return selectedStatus;
    }

    /**
     * 获取保持登录状态。
     * @return 获取账户保持登录状态。0-不保持、1-3小时、2-24小时
     */
    public abstract int getKeepLoginStatus();

    /**
     * 保存保持登录状态。
     * @param keepLoginStatus 保持登录状态。
     */
    public abstract void saveKeepLoginStatus(int keepLoginStatus);

    /**
     * 获取保持登录控件显示的默认勾选状态。
     * @return true-勾选；false-不勾选。
     */
    public abstract boolean isChecked();

    /**
     * 上报用户点击帮助图标的cbas
     */
    public abstract void sendHelpClickCBAS();

    /**
     * Binds the inflated child views, makes this class their click listener and draws the initial
     * state from getKeepLoginStatus. When WTFlagManager reports trade keep-login as disabled, the
     * whole control is hidden, but the views are still bound, so later calls find non-null fields.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94617, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent and then calling addView means layout attributes on the
        // root of view_keeplogin are not applied by inflate.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_keeplogin, null));

        tipView = (RedTipTextView) findViewById(R.id.rtv_keeplogin_tips);
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        tipView.setOnClickListener(this);
        updateSmallRedPoint();

        changeTimeView = (TextView) findViewById(R.id.tv_change_time);
        changeTimeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        changeTimeView.setOnClickListener(this);
        // updateViewByKeepLoginStatus below sets this again for statuses 0 to 2. For any other
        // stored value, this line alone decides it and shows the link.
        changeTimeView.setVisibility(getKeepLoginStatus() == 0 ? GONE : VISIBLE);

        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkLayout.setOnClickListener(this);
        checkedView = (CheckedTextView) findViewById(R.id.checked_tv);
        updateViewByKeepLoginStatus(getKeepLoginStatus());
        checkedView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        checkedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.check_background));

        helpIcon = (ImageView) findViewById(R.id.iv_keeplogin_help);
        LinearLayout helpIconLayout = (LinearLayout) findViewById(R.id.container_keeplogin_help);
        helpIconLayout.setOnClickListener(this);
        if(!WTFlagManager.getInstance().isTradeKeepEnabled()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Shows the red tip while the introduction has never been seen. Otherwise it removes the tip's
     * padding and passes 2 to setRedTipVisibility, the same value used once the introduction is
     * shown.
     */
    public void updateSmallRedPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94619, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if(isFirst()) {
            // 首次使用，显示小红点
            tipView.setRedTipVisibility(0);
        }else {
            tipView.setPadding(0,0,0,0);
            tipView.setRedTipVisibility(2);
        }
    }

    /**
     * Reads the shared-preferences flag that save clears; with no stored value it defaults to
     * true, so a fresh install counts as first use.
     */
    public boolean isFirst(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94620,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SPUtils.getBoolean("sp_wt_keep_login", "click_keep_notice", true);
    }

    /**
     * Clears the first-use flag for good; nothing in this class sets it back to true.
     */
    public void save(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94621, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_wt_keep_login", "click_keep_notice", false);
    }

    /**
     * Reapplies skin colors on every attach. Colors set while detached, such as the gray tip from
     * initLoginComponentKeepLoginTheme, are replaced by weituo_change_account_title once the view
     * is attached.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94616, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        checkedView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94618,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tip, the checkbox row and the change-time link all start the same flow. The help
        // container instead sends two analytics events and shows the introduction without opening
        // the duration picker afterwards.
        int viewId = view.getId();
        if (viewId == R.id.rtv_keeplogin_tips || viewId == R.id.check_layout || viewId == R.id.tv_change_time) {
            onClickCheckLayout();
        } else if (viewId == R.id.container_keeplogin_help) {
            TradeCBASUtil.sendFunctionPointCbas("baochidenglu.seei");
            sendHelpClickCBAS();
            showIntroductionDialog(false);
        }
    }

    /**
     * 点击勾选框布局
     */
    public void onClickCheckLayout(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94622, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // On first use the introduction is shown with openChangeTime true, so its OK button opens
        // the duration picker. The flag is cleared at once, so the next tap goes straight to the
        // picker.
        if(isFirst()){
            tipView.setPadding(0,0,0,0);
            showIntroductionDialog(true);
            save();
            tipView.setRedTipVisibility(2);
        }else{
            showChangeTimeDialog();
        }
    }

    /**
     * 显示勾选关于局部保持登录的说明弹框
     */
    public void showIntroductionDialog(final boolean openChangeTime){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(openChangeTime ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 94627, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Resources res = getContext().getResources();
        String title = res.getString(R.string.description_page_title);
        String message = WTFlagManager.getInstance().getTradeKeepOnlinePoint();
        String buttonLabel = res.getString(R.string.button_ok);
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title,
                message, buttonLabel);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94632,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // openChangeTime is true only on onClickCheckLayout's first-use path; when the
                // dialog comes from the help icon, OK just closes it.
                if(openChangeTime) {
                    showChangeTimeDialog();
                }
            }
        });

        dialog.show();
        // The flag is cleared when the dialog is shown, not when OK is tapped, so closing the
        // dialog any other way still counts as seen.
        save();
        tipView.setRedTipVisibility(2);
    }


    /**
     * 显示修改保持登录时长的对话框
     */
    private void showChangeTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94623, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Returns without showing anything if inflation or dialog creation yields null.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_keeplogin_change_time, null);
        if (contentView == null) {
            return;
        }
        contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bgdialog_safety_verify));

        final Dialog dialog = HXDialogFactory.createStandardNoTitleDialog(getContext(), contentView);
        if (dialog == null) {
            return;
        }
        // 获取多个颜色
        int colorMainText = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        int colorSecondText = HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);
        int colorThirdText = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
        int colorSelected = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
        int colorDivider = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE);

        // 设置每个项
        TextView of24Hour = (TextView) contentView.findViewById(R.id.tv_keeplogin_24h);
        TextView of3Hour = (TextView) contentView.findViewById(R.id.tv_keeplogin_3h);
        TextView ofNone = (TextView) contentView.findViewById(R.id.tv_keeplogin_none);

        // The highlight follows the stored status, not selectedStatus; for a value outside 0 to 2,
        // no option is highlighted.
        int originKeepLoginStatus = getKeepLoginStatus();
        of24Hour.setTextColor(originKeepLoginStatus == 2 ? colorSelected : colorSecondText);
        of3Hour.setTextColor(originKeepLoginStatus == 1 ? colorSelected: colorSecondText);
        ofNone.setTextColor(originKeepLoginStatus == 0 ? colorSelected: colorSecondText);

        ((TextView) contentView.findViewById(R.id.tv_keeplogin_time_title)).setTextColor(colorMainText);
        contentView.findViewById(R.id.divider_below_24h).setBackgroundColor(colorDivider);
        contentView.findViewById(R.id.divider_below_3h).setBackgroundColor(colorDivider);
        ((TextView) contentView.findViewById(R.id.tv_keeplogin_tips)).setTextColor(colorThirdText);

        // 监听点击
        of24Hour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94629,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each option closes the dialog first and then applies its status: 2 here, 1 for
                // three hours, 0 for none.
                dialog.dismiss();
                selectKeepLoginStatus(2);
            }
        });

        of3Hour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94630,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                selectKeepLoginStatus(1);
            }
        });

        ofNone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94631,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                selectKeepLoginStatus(0);
            }
        });

        dialog.show();
    }

    /**
     * The order matters. reportStatusChange compares against getKeepLoginStatus, so it must run
     * before saveKeepLoginStatus; run after it, the old and new values would match and nothing
     * would be reported. The listener is told last, after the value is stored.
     */
    private void selectKeepLoginStatus(int status) {

        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 94625,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 更新界面显示
        updateViewByKeepLoginStatus(status);

        // 上报
        reportStatusChange(status);

        // 保存状态
        saveKeepLoginStatus(status);

        // 同步选择
        if (keepLoginListener != null) {
            keepLoginListener.onKeepLoginSelect(status);
        }
    }

    /**
     * Sends one event only when the status actually changes. For example, stored 0 and new 2 sends
     * mdftime.h24, while picking the current value again, or a value outside 0 to 2, sends
     * nothing.
     */
    private void reportStatusChange(int newState) {
        if (PatchProxy.proxy(new Object[]{newState}, this, changeQuickRedirect, false, 94624,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int oldState = getKeepLoginStatus();
        if (newState == oldState) {
            return;
        }

        String cbasPoint = null;
        switch (newState) {
            case 0:
                cbasPoint = "mdftime.none";
                break;
            case 1:
                cbasPoint = "mdftime.h3";
                break;
            case 2:
                cbasPoint = "mdftime.h24";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(cbasPoint)) {
            TradeCBASUtil.sendStockOperateCbas(1, cbasPoint, null);
        }
    }

    /**
     * Draws the given status and records it in selectedStatus. The tip text is the
     * bizname_keeplogin string, followed by the duration string for statuses 1 and 2; remarkIndex
     * marks where that suffix starts. A value outside 0 to 2 is shown as checked with no suffix
     * and leaves the change-time link as it was.
     */
    public void updateViewByKeepLoginStatus(int keepLoginStatus) {
        if (PatchProxy.proxy(new Object[]{keepLoginStatus}, this, changeQuickRedirect, false, 94626,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedStatus = keepLoginStatus;
        String bizName = getContext().getString(R.string.bizname_keeplogin);
        String shownTipText = bizName;
        int remarkIndex = shownTipText.length();

        boolean checked = false;

        switch (keepLoginStatus) {
            case 0:
                changeTimeView.setVisibility(GONE);
                checked = false;
                break;
            case 1:
                changeTimeView.setVisibility(VISIBLE);
                checked = true;
                shownTipText += getContext().getString(R.string.keeplogin_time_3h);
                break;
            case 2:
                changeTimeView.setVisibility(VISIBLE);
                checked = true;
                shownTipText += getContext().getString(R.string.keeplogin_time_24h);
                break;
            default:
                checked = true;
                break;
        }

        checkedView.setChecked(checked);

        // 已勾选时，名称后追加的时长部分标红显示
        if (checked && PublicKeep.shouldShowSpannableTip()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(shownTipText);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_red_E93030));
            builder.setSpan(redSpan, remarkIndex, shownTipText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tipView.setText(builder);
        } else {
            tipView.setText(shownTipText);
        }
    }

    /**
     * Restyles the control for use inside the login component: a gray tip, the help drawable, a
     * different checkbox background and a 10dp left margin on the checkbox row.
     */
    public void initLoginComponentKeepLoginTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94628, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        helpIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_info_help));
        checkedView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        checkedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.state_selector));

        // The cast requires check_layout's parent in view_keeplogin to be a LinearLayout.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) checkLayout.getLayoutParams();
        layoutParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        checkLayout.setLayoutParams(layoutParam);
    }

    /**
     * 获取保持登录上报cbas的尾巴  .h3、.h24 或者 ""
     */
    public String getKeepLoginCBAS(int keepLoginStatus) {
        // 0 and any value other than 1 or 2 keep this empty tail, so appending it to an event name
        // leaves the name unchanged.
        String cbasTail = "";
        switch (keepLoginStatus) {
            case 1:
                cbasTail = ".h3";
                break;
            case 2:
                cbasTail = ".h24";
                break;
            default:
                break;
        }
        return cbasTail;
    }
}
