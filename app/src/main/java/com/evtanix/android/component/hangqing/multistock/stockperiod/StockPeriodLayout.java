/*
 * Drives a strip of period tabs (fenshi, day, week, month, kline_60) plus a more slot that opens a
 * MorePeriodLayout popup for further periods. It keeps one choice highlighted and reports the
 * chosen code to an OnPeriodChangeListener. currentPeriod is the shared state: onClick,
 * selectPeriod and onMorePeriodSelected write it, while notifyThemeChanged and showMorePopup read
 * it to redraw or preselect. Every change first runs resetStyles to paint all tabs in the themed
 * normal look and only then paints the chosen one red. onFinishInflate registers for theme
 * changes, and removeThemeListener undoes that registration.
 */
package com.evtanix.android.component.hangqing.multistock.stockperiod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.multistock.MultiStockCBASUtil;
import com.evtanix.hexinuilib.widget.textview.AutoScaleTextViewCompact;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener;
import com.zenvivo.android.b2c.libandroid.PopGuide.PopGuide;
import com.zenvivo.android.b2c.libandroid.UserGuide;

public class StockPeriodLayout extends LinearLayout implements View.OnClickListener, OnThemeChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab views are looked up in onFinishInflate and are null before then, which is why every
     * styling method checks them.
     */
    private @Nullable AutoScaleTextViewCompact fenshiView;
    private @Nullable AutoScaleTextViewCompact klineDayView;
    private @Nullable AutoScaleTextViewCompact klineWeekView;
    private @Nullable AutoScaleTextViewCompact klineMonthView;
    private @Nullable AutoScaleTextViewCompact kline60View;
    /**
     * The more slot has three parts: this clickable container, the arrow icon and the label, which
     * shows either the generic more text or the chosen popup entry's text.
     */
    private @Nullable LinearLayout moreLayout;
    private @Nullable ImageView arrowView;
    private @Nullable TextView moreText;
    /**
     * Code of the highlighted period: -1 for fenshi, 4 for kline_60, 5 for day, 6 for week, 7 for
     * month, or a popup code (1, 2, 3, 10). It starts at 0 and becomes -1 when onFinishInflate
     * selects fenshi.
     */
    private int currentPeriod = 0;
    public static final int FENSHI_PERIOD = -1;

    private @Nullable OnPeriodChangeListener periodListener;
    /**
     * Forwarded to each PopGuide built in showMorePopup, so changing it affects only popups opened
     * afterwards.
     */
    private @Nullable IGuideChangedListener guideListener;

    public StockPeriodLayout(Context context) {
        super(context);
    }

    public StockPeriodLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPeriodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        fenshiView = (AutoScaleTextViewCompact) findViewById(R.id.fenshi);
        fenshiView.setOnClickListener(this);
        klineDayView = (AutoScaleTextViewCompact) findViewById(R.id.kline_day);
        klineDayView.setOnClickListener(this);
        klineWeekView = (AutoScaleTextViewCompact) findViewById(R.id.kline_week);
        klineWeekView.setOnClickListener(this);
        klineMonthView = (AutoScaleTextViewCompact) findViewById(R.id.kline_month);
        klineMonthView.setOnClickListener(this);
        kline60View = (AutoScaleTextViewCompact) findViewById(R.id.kline_60);
        kline60View.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.kline_more);
        // The more slot goes through a method reference to the popup instead of through onClick,
        // so its id needs no case in onClick.
        moreLayout.setOnClickListener(this::onMoreClick);
        moreText = (TextView) findViewById(R.id.text_kline_more);

        arrowView = (ImageView) findViewById(R.id.arrow_more);

        CommonThemeManager.addThemeChangeListener(this);

        // The normal look is painted before fenshi is highlighted, which makes fenshi, code -1,
        // the starting selection.
        resetStyles();

        selectPeriod(fenshiView, FENSHI_PERIOD);
    }

    /**
     * Rebuilds the highlight for currentPeriod after a theme switch, because resetStyles repaints
     * every tab with the new theme's normal resources.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label is saved first because resetStyles overwrites it with the generic more text.
        // For example, after popup code 3 was chosen, a theme change falls into the default
        // branch, which re-highlights the more slot and restores the saved label.
        CharSequence moreLabel = moreText != null ? moreText.getText() : null;
        // 先重置为正常状态
        resetStyles();

        switch (currentPeriod) {
            case FENSHI_PERIOD:
                // 分时
                if (fenshiView != null) {
                    fenshiView.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
                    fenshiView.setTextColor(getResources().getColor(R.color.ff2436));
                }
                break;
            case 5:
                // 日K
                if (klineDayView != null) {
                    klineDayView.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
                    klineDayView.setTextColor(getResources().getColor(R.color.ff2436));
                }
                break;
            case 6:
                // 周K
                if (klineWeekView != null) {
                    klineWeekView.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
                    klineWeekView.setTextColor(getResources().getColor(R.color.ff2436));
                }
                break;
            case 7:
                // 月K
                if (klineMonthView != null) {
                    klineMonthView.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
                    klineMonthView.setTextColor(getResources().getColor(R.color.ff2436));
                }
                break;
            case 4:
                // 60分
                if (kline60View != null) {
                    kline60View.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
                    kline60View.setTextColor(getResources().getColor(R.color.ff2436));
                }
                break;
            default:
                highlightMore();
                if (moreText != null) {
                    moreText.setText(moreLabel);
                }
        }
    }

    /**
     * Handles the five fixed tabs only; the more slot has its own handler.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24035, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoScaleTextViewCompact textView = null;
        int period = -1;
        // Maps the tapped tab to its code and view and sends that tab's behavior event.
        switch (v.getId()) {
            case R.id.fenshi:
                period = -1;
                textView = fenshiView;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildFenshiPath(), false);
                break;
            case R.id.kline_60:
                period = 4;
                textView = kline60View;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.build60MinsPath(), false);
                break;
            case R.id.kline_day:
                period = 5;
                textView = klineDayView;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildRikPath(), false);
                break;
            case R.id.kline_month:
                period = 7;
                textView = klineMonthView;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildYuekPath(), false);
                break;
            case R.id.kline_week:
                period = 6;
                textView = klineWeekView;
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildZhoukPath(), false);
                break;
        }
        // A repeat tap still sends the behavior event above but skips restyling and the listener.
        // For example, tapping fenshi right after inflation gives -1, which equals currentPeriod.
        if (period == currentPeriod) {
            // 点击相同，不处理
            return;
        }
        resetStyles();
        selectPeriod(textView, period);
    }

    /**
     * Puts every tab and the more slot into the unselected look. The background and text colour go
     * through CommonThemeManager so they follow the current theme. It also resets the more label
     * to more_txt and the arrow to its down icon, so a caller that keeps the more slot selected
     * must reapply its label afterwards.
     */
    private void resetStyles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bgResId = CommonThemeManager.getDrawableRes(getContext(), R.drawable.solid_f7f7f7_0fffffff_4dp_corner);
        int textColor = CommonThemeManager.getColor(getContext(), R.color.color_80000000_80ffffff);
        if (fenshiView != null) {
            fenshiView.setBackgroundResource(bgResId);
            fenshiView.setTextColor(textColor);
        }
        if (klineDayView != null) {
            klineDayView.setBackgroundResource(bgResId);
            klineDayView.setTextColor(textColor);
        }
        if (klineWeekView != null) {
            klineWeekView.setBackgroundResource(bgResId);
            klineWeekView.setTextColor(textColor);
        }
        if (klineMonthView != null) {
            klineMonthView.setBackgroundResource(bgResId);
            klineMonthView.setTextColor(textColor);
        }
        if (kline60View != null) {
            kline60View.setBackgroundResource(bgResId);
            kline60View.setTextColor(textColor);
        }
        if (moreLayout != null) {
            moreLayout.setBackgroundResource(bgResId);
        }
        if (moreText != null) {
            moreText.setTextColor(textColor);
            String moreStr = getContext().getString(com.fennevex.R.string.more_txt);
            moreText.setText(moreStr);
        }
        if (arrowView != null) {
            arrowView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.icon_multi_stock_arrow_down));
        }
    }

    /**
     * Paints the given tab red, then stores the code and notifies the listener. A null view still
     * updates currentPeriod and still reports the change.
     */
    private void selectPeriod(@Nullable AutoScaleTextViewCompact textView, int period) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(period)}, this, changeQuickRedirect, false, 24037, new Class[]{AutoScaleTextViewCompact.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
            textView.setTextColor(getResources().getColor(R.color.ff2436));
        }
        currentPeriod = period;
        if (periodListener != null) {
            periodListener.changePeriod(period);
        }
    }

    /**
     * Applies the red style to the more slot's container, label and arrow. It changes neither the
     * label text nor currentPeriod.
     */
    private void highlightMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moreLayout != null) {
            moreLayout.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
        }
        if (moreText != null) {
            moreText.setTextColor(getResources().getColor(R.color.ff2436));
        }
        if (arrowView != null) {
            arrowView.setImageResource(R.drawable.icon_list_open_red);
        }
    }

    /**
     * Undoes the registration made in onFinishInflate.
     */
    public void removeThemeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonThemeManager.removeThemeChangeListener(this);
    }

    public void setPeriodChangeListener(@Nullable OnPeriodChangeListener listener) {
        this.periodListener = listener;
    }

    public void setListener(@Nullable IGuideChangedListener listener) {
        this.guideListener = listener;
    }

    // 弹框选择K线周期
    private void onMoreClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24044, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showMorePopup();
    }

    private void showMorePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildGengduoPath(), false);
        // Inflated with this view as parent for layout params but not attached; the PopGuide hosts
        // it.
        MorePeriodLayout layout = (MorePeriodLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_kline_more, this, false);
        // The popup is anchored below the more slot, is dismissed by an outside touch or by back,
        // and reports its state changes to guideListener.
        PopGuide guide = (PopGuide) UserGuide.popGuide(getContext())
                .setTargetView(moreLayout)
                .setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_ffffff_1c1c1c))
                .setArrowGravity(1)
                .setPosition(Position.BOTTOM)
                .setCustomView(layout)
                .setDismissOnOutsideTouch(true)
                .setBackPressDismiss(true)
                .setCorner(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_7))
                .setPadding(0, 0, 0, 0)
                .setDistanceWithTargetView(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4))
                .setGuideChangedListener(guideListener);
        guide.show();
        // The popup entry matching currentPeriod is marked only for codes 1, 2, 3 or 10, so when a
        // fixed tab such as 5 is active, no entry is marked.
        layout.setSelectText(currentPeriod);
        // The lambda captures this guide so that the chosen entry can dismiss its own popup.
        layout.setListener((periodStr, period) -> onMorePeriodSelected(guide, periodStr, period));
    }

    /**
     * Applies a popup choice. Picking the already active code only closes the popup. Otherwise the
     * order matters: resetStyles runs first, then the more slot is restyled red with the chosen
     * label, since resetStyles would overwrite that label.
     */
    private void onMorePeriodSelected(PopGuide guide, String moreStr, int period) {
        if (PatchProxy.proxy(new Object[]{guide, moreStr, new Integer(period)}, this, changeQuickRedirect, false, 24043, new Class[]{PopGuide.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (period == currentPeriod) {
            guide.dismiss(false);
            return;
        }
        resetStyles();
        if (moreLayout != null) {
            moreLayout.setBackgroundResource(R.drawable.bg_corner_4dp_red_19ff2436);
        }
        if (moreText != null) {
            moreText.setTextColor(getResources().getColor(R.color.ff2436));
            moreText.setText(moreStr);
        }
        if (arrowView != null) {
            arrowView.setImageResource(R.drawable.icon_list_open_red);
        }
        guide.dismiss(false);
        // The code is stored and reported only after the popup is closed, so the listener sees the
        // new period with the popup already gone.
        currentPeriod = period;
        if (periodListener != null) {
            periodListener.changePeriod(currentPeriod);
        }
    }

    /**
     * 更多箭头动画，由静态的向下，旋转180度为向上
     *
     */
    public void rotationArrowMore(boolean shouldUp) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (arrowView == null) {
            return;
        }
        // With shouldUp true the arrow turns from 0 to 180 degrees, and with false it turns from
        // 180 back to 0, both about its centre. fillAfter keeps the end angle after the animation
        // finishes.
        int fromDegrees = shouldUp ? 0 : 180;
        int toDegrees = shouldUp ? 180 : 0;
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        arrowView.setAnimation(animation);
        arrowView.startAnimation(animation);
    }

    /**
     * Receives every code change from selectPeriod and onMorePeriodSelected, using the values
     * listed on currentPeriod.
     */
    public interface OnPeriodChangeListener {
        /**
         * 切换到某一种周期
         *
         * @param period 周期
         */
        void changePeriod(int period);
    }
}
