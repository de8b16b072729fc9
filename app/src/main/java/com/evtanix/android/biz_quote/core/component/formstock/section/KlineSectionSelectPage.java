/*
 * Container for K-line pattern stock selection, made of a search bar, section title and period
 * views, a chart container and a submit button. onFinishInflate binds the views, applies the
 * theme, registers with the chart container for clickable updates, and wires two taps. The button
 * reads the stock and section times from the chart container and opens frame 5390. The search bar
 * opens frame 5391. The theme is applied again each time the container comes to the foreground.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.CompatibleRoundedColorDrawable;
import com.evtanix.android.base_common_util.UICreateUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * k线形态选股容器
 */
public class KlineSectionSelectPage extends RelativeLayout implements ComponentContainer, ICurveClickable {
    /**
     * Robust redirect hook: a method that checks it returns early when PatchProxy reports the call
     * as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 顶部分割线
     */
    private View topDivider;
    /**
     * Tapping it logs a "sousuo" event and opens frame 5391.
     */
    private LinearLayout searchLayout;
    private ImageView searchImg;
    private TextView searchHint;

    private TextView sectionTitle;
    private TextView sectionSubtitle;
    private PeriodShowLayout sectionLayout;

    /**
     * Source of the stock and section times the button sends; it also calls onCurveClickable.
     */
    private FormKlineContain klineContain;
    /**
     * Submit button whose look and clickability are set only through setBtnClickable and
     * setBtnUnclick.
     */
    private Button sectionButton;

    public KlineSectionSelectPage(Context context) {
        super(context);
    }

    public KlineSectionSelectPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineSectionSelectPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires onFinishInflate to have bound the views first; every field used here is
        // dereferenced.
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.prediction_background));
        topDivider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.prediction_gray_background));
        int grayEEEEEE = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE);
        CompatibleRoundedColorDrawable shape = UICreateUtils.createRoundedDrawable(grayEEEEEE, getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        // setBackground exists only from API 16, so older devices take the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            searchLayout.setBackgroundDrawable(shape);
        } else {
            searchLayout.setBackground(shape);
        }
        searchImg.setImageResource(R.drawable.formstock_search);
        searchHint.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        sectionTitle.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color));
        sectionSubtitle.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        // The button look follows its current clickable state.
        if (sectionButton.isClickable()) {
            setBtnClickable();
        } else {
            setBtnUnclick();
        }

        // Child views re-read their own theme colors.
        sectionLayout.initTheme();
        klineContain.initTheme();
    }

    /**
     * 添加标题栏组件
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12509, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The title bar's right view is a help layout built for the chart's current stock, with
        // the "kxian" tag.
        titleBarStruct.setRightView(FormStockUtil.createHelpLayout(getContext(), klineContain.getStockInfo(), "kxian"));
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar ab) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applying on foreground picks up a theme changed while this page was in the
        // background.
        applyTheme();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * 画图是否有效
     *
     * @param isClickable 是否可单击
     */
    @Override
    public void onCurveClickable(boolean isClickable) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12508, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the button changes; nothing else on the page reacts.
        if (isClickable) {
            setBtnClickable();
        } else {
            setBtnUnclick();
        }
    }

    /**
     * 组内返回
     *
     * @return true 已处理返回
     */
    @Override
    public boolean onInnerBack() {
        // Returning false leaves back handling to the surrounding frame.
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are bound before applyTheme and the listeners, since both use these fields.
        super.onFinishInflate();
        topDivider = findViewById(com.evtanix.form.R.id.top_divider);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchImg = (ImageView) findViewById(R.id.search_img);
        searchHint = (TextView) findViewById(R.id.search_hint);

        sectionTitle = (TextView) findViewById(R.id.section_title);
        sectionSubtitle = (TextView) findViewById(R.id.section_subtitle);
        sectionLayout = (PeriodShowLayout) findViewById(R.id.section_layout);
        klineContain = (FormKlineContain) findViewById(R.id.kline_contain);
        sectionButton = (Button) findViewById(R.id.section_btn);
        applyTheme();
        // Registers after binding so that callbacks into onCurveClickable find sectionButton set.
        klineContain.addCurveClicked(this);
        sectionButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12511, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no stock selected the tap does nothing.
                if (klineContain.getStockInfo() == null) {
                    return;
                }
                // Logs a "check" event tied to frame 5390 before navigating.
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "check", true, null, klineContain.getStockInfo(), new CbasJumpPageModel(String.valueOf(5390)));
                EQAction action = EQGotoUnknownFrameAction.createEQAction(5390, klineContain.getStockInfo() != null ? klineContain.getStockInfo().mMarket : null);
                // The stock goes in the goto param; the extras carry the chart's end time, K-line
                // count and the selected section's bounds, read when tapped.
                EQParam param = new EQGotoParam(1, klineContain.getStockInfo());
                param.putExtraKeyValue("endtime", klineContain.getStockEndtime());
                param.putExtraKeyValue("klinecount", klineContain.getStockKlineCount());
                param.putExtraKeyValue("section_endtime", klineContain.getSectionEndtime());
                param.putExtraKeyValue("section_starttime", klineContain.getSectionStartTime());
                param.putExtraKeyValue("section_klinecount", klineContain.getSectionKlineCount());
                action.setParam(param);
                // The action runs against the activity resolved from the tapped view's context.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), action);
            }
        });

        searchLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12512, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the submit tap, this has no stock guard; the current stock, possibly
                // null, goes only into the log event.
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "sousuo", true, null, klineContain.getStockInfo(), new CbasJumpPageModel(String.valueOf(5391)));
                EQAction gotoAction = new EQGotoFrameAction(1, 5391);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), gotoAction);
            }
        });
    }

    public void setBtnClickable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores touch clicks; the listener from onFinishInflate stays attached, so it is not
        // registered again.
        sectionButton.setClickable(true);
        sectionButton.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.forecast_result_btn));
        // Opaque white text on the themed button drawable.
        sectionButton.setTextColor(0xFFFFFFFF);
    }

    public void setBtnUnclick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops touch clicks from reaching the listener without removing it.
        sectionButton.setClickable(false);

        // Themed gray rounded background with a dp_2 corner radius, matching the search bar's
        // shape.
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(ThemeManager.getThemeColor(getContext(), R.color.formstock_btn_unclick), getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            sectionButton.setBackgroundDrawable(drawable);
        } else {
            sectionButton.setBackground(drawable);
        }
        sectionButton.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.formstock_result_btn_unclick));
    }
}
