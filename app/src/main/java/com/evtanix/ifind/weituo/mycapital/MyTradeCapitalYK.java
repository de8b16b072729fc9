/*
 * A RelativeLayout header for the capital page that shows the profit/loss block: update time, P/L
 * label, P/L value with its ratio, broker logo with account name, and a help icon that opens a
 * one-button tip dialog. Child views are looked up once in onFinishInflate, so the other methods
 * need the view to have been inflated from a layout. Most update methods wrap their work in
 * post(), so they can be called off the UI thread and the change is applied later on it. The logo
 * request registers this view as the download callback, and onBitmapDownloadComplete sets the
 * image if it arrives later.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;

/**
 * 我的资金页面上部分盈亏部分的UI
 */
public class MyTradeCapitalYK extends RelativeLayout implements WeituoQSLogoManager.notifyLogoDownloadComplete {
    /**
     * Set from getContext() in both constructors; notifySetJRYKData uses it to resolve skin
     * colors.
     */
    protected Context context;

    /** 时间 */
    protected TextView updateTimeView;

    /** 盈亏 */
    protected TextView ykTextView;

    /** 盈亏值 */
    protected AutoAdaptContentTwoTextView ykValueView;

    /** 券商logo图片 */
    protected ImageView qsImage;

    /** 券商和账户名称 */
    protected TextView accountNameView;

    /** 时间图标 */
    protected ImageView timeImage;

    /** 分割线 */
    protected View divider;

    /**
     * Written on the caller's thread and read later inside the posted runnable, so the runnable
     * shows whatever text is current when it runs, not the text at the time it was posted.
     */
    protected String updateTimeText;
    /**
     * Opens the tip dialog when clicked; both fund label methods hide it with GONE.
     */
    protected ImageView tipsIcon;

    public MyTradeCapitalYK(Context context) {
        super(context);
        this.context = getContext();
    }

    public MyTradeCapitalYK(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();
    }

    /**
     * Binding views here rather than in the constructors means a view created only in code has
     * null fields, and initTheme and the fund label methods use several of them without null
     * checks.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        updateTimeView = (TextView) findViewById(R.id.update_time);
        ykTextView = (TextView) findViewById(R.id.yk_text);
        ykValueView = (AutoAdaptContentTwoTextView) findViewById(R.id.yk_value);
        qsImage = (ImageView) findViewById(R.id.qs_image);
        accountNameView = (TextView) findViewById(R.id.account_name);
        timeImage = (ImageView) findViewById(R.id.time_image);
        divider = findViewById(R.id.divider1);
        tipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        // The result of findViewById is used directly, so the layout must contain yingkui_tips or
        // inflation fails here.
        tipsIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showYkTipDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title),
                        getResources().getString(R.string.weituo_firstpage_yingkui_tips));
            }
        });
        // The sub text is the second part passed to setText(value, rate), so this sizes the ratio
        // line separately from the main value.
        if (ykValueView != null) {
            ykValueView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.trade_capital_pk_text_font_size));
        }
    }

    /**
     * If the factory returns null, nothing is shown; otherwise the ok_btn in the dialog's layout
     * is given a listener that only dismisses.
     */
    private void showYkTipDialog(String title, String content) {
        Dialog dialog = HXDialogFactory.createOneBtnDialog(getContext(), title, content, null, null, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            View okButton = dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     *  清除UI上的数据
     */
    public void clearUIData() {
        // Puts the "--" placeholder in both the value and the ratio part; the label, time and logo
        // are left as they are.
        if (ykValueView != null) {
            ykValueView.setText("--", "--");
        }
    }

    /**
     * 初始化主题色
     */
    public void initTheme() {
        // Colors are resolved from the current skin on every call, so calling this again after a
        // skin change re-tints the views; the value view's light color is replaced by red or blue
        // on the next notifySetJRYKData.
        int lightColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int darkColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        updateTimeView.setTextColor(lightColor);
        ykTextView.setTextColor(lightColor);
        if (ykValueView != null) {
            ykValueView.setTextColor(lightColor);
        }
        accountNameView.setTextColor(darkColor);
        divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        tipsIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_help_icon_new));
    }

    /**
     * 更新账户信息--券商名称、logo，账户信息
     */
    public void updateAccountInfo(final String qsName, final String accountId, final String accountName) {
        // Built on the caller's thread, with broker name and account name separated by two spaces.
        final String title = qsName + "  " + accountName;
        post(new Runnable() {
            @Override
            public void run() {
                if (qsImage != null) {
                    // Passing this view as the listener lets the logo manager call
                    // onBitmapDownloadComplete if the logo is not available yet; whatever is
                    // returned now is toned for the theme before display.
                    Bitmap bitmap = WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), accountId, MyTradeCapitalYK.this);
                    bitmap = HxThemeManager.toneBitmap(bitmap);
                    qsImage.setImageBitmap(bitmap);
                }
                if (accountNameView != null) {
                    accountNameView.setText(title);
                }

            }
        });
    }

    /**
     * 刷新更新时间
     */
    public void notifyUpdateTimeChange(long updateTimeLong) {
        // The prefix comes from a string resource and the timestamp is formatted by
        // ChiCangSyncManagerUtil before posting.
        updateTimeText = getResources().getString(R.string.mycapital_chicanggu_update) + ChiCangSyncManagerUtil.formatUpdateTime(updateTimeLong);
        post(new Runnable() {
            @Override
            public void run() {
                updateTimeView.setText(updateTimeText);
            }
        });
    }

    /**
     * 显示和隐藏除盈亏数字外的其它内容
     */
    public void notifyHiddleByAccountShowTime(final boolean bv) {
        // When bv is true the time text and icon become INVISIBLE, so they keep their layout
        // space; nothing changes unless both views exist.
        post(new Runnable() {
            @Override
            public void run() {
                if (updateTimeView != null && timeImage != null) {
                    updateTimeView.setVisibility(bv ? INVISIBLE : VISIBLE);
                    timeImage.setVisibility(bv ? INVISIBLE : VISIBLE);
                }
            }
        });
    }

    /**
     * 设置今日或是基金的盈亏
     */
    public void notifySetJRYKData(final String ykValue, final String ykRate) {
        post(new Runnable() {
            @Override
            public void run() {
                // Red is the default and blue is used only for a negative parsed value;
                // non-numeric input such as "--" parses to 0 and stays red. Example: "-12.5" gives
                // blue, "0" and "3" give red.
                int color = HxThemeManager.getSkinColor(context, R.color.ifind_new_red);
                double ykDoubleValue = StringUtils.isNumeric(ykValue) ? Double.parseDouble(ykValue) : 0;
                double ykRateValue = StringUtils.isNumeric(ykRate) ? Double.parseDouble(ykRate) : 0;
                if (ykDoubleValue < 0) {
                    color = HxThemeManager.getSkinColor(context, R.color.new_blue);
                }
                if (ykValueView != null) {
                    ykValueView.setTextColor(color);
                    // With both strings real, the ratio is rebuilt from the parsed double, so
                    // "1.50" shows as "1.5%" and a non-numeric rate shows as "0.0%"; if either is
                    // "--", both strings are shown unchanged.
                    if (!"--".equals(ykValue) && !"--".equals(ykRate)) {
                        ykValueView.setText(ykValue, ykRateValue + "%");
                    } else {
                        ykValueView.setText(ykValue, ykRate);
                    }
                }
            }
        });
    }

    /**
     * 显示基金持仓盈亏
     */
    public void notifyIfundAccountTime(String fundChiCangYk) {
        // Null, empty and the literal "null" all count as absent and fall back to the default
        // label. This runs directly rather than through post(), so it must be called on the UI
        // thread.
        if (fundChiCangYk != null && !"".equals(fundChiCangYk) && !"null".equals(fundChiCangYk)) {
            ykTextView.setText(fundChiCangYk+getContext().getString(R.string.trade_capital_fund_yk));
            tipsIcon.setVisibility(View.GONE);
        } else {
            notifyYkDefalutUI();
        }
    }

    /**
     * 显示基金昨日盈亏
     */
    public void notifyYkDefalutUI() {
        // Also not posted, so it must be called on the UI thread; the tips icon is hidden here as
        // well.
        ykTextView.setText(getContext().getString(R.string.trade_capital_fund_yesterday_yk));
        tipsIcon.setVisibility(View.GONE);
    }

    /**
     * Callback from WeituoQSLogoManager, posted to the UI thread; a null bitmap leaves the current
     * image in place.
     */
    @Override
    public void onBitmapDownloadComplete(final Bitmap logoBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                if (logoBitmap != null) {
                    Bitmap bitmap = HxThemeManager.toneBitmap(logoBitmap);
                    qsImage.setImageBitmap(bitmap);
                }
            }
        });
    }
}
