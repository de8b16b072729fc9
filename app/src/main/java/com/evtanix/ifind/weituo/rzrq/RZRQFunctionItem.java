/*
 * A themed menu row that shows a name, an optional tip text with a red dot, an arrow, and top and
 * bottom divider lines. After inflation, onFinishInflate binds the child views, applies the theme
 * and makes the row its own click listener. setTipConfig decides whether to show the tip from a
 * count stored through SPUtils. Each click raises that count, hides the tip once the limit is
 * reached, then passes the click on to the external listener. Navigation ids are read by position
 * from the gotoInfo list.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RZRQFunctionItem extends RelativeLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tip settings: the SPUtils name and key that hold the click count, the text, the show limit,
     * the colour resource and whether the red dot appears.
     */
    public static class TipConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        String spName;

        String spKey;

        String tipText;

        boolean alwaysShow = false;

        /**
         * The tip shows while the stored count is below this limit; the default of 1 hides it
         * after the first counted click.
         */
        int tipUpLimit = 1;

        boolean showReddot = true;

        int tipColor = R.color.ifind_wt_dryk_red_color;

        /**
         * Builds an always-shown tip with null storage keys, so SPUtils is never read or written
         * for it.
         */
        TipConfig() {
            this(null, null);
            alwaysShow = true;
        }

        public TipConfig(String spName, String spKey) {
            this.spName = spName;
            this.spKey = spKey;
        }

        void setShowReddot(boolean showReddot) {
            this.showReddot = showReddot;
        }

        public void setTipUpLimit(int showTipUpLimit) {
            tipUpLimit = showTipUpLimit;
        }

        void setTipColor(int color) {
            tipColor = color;
        }

        public void setTipText(String tip) {
            tipText = tip;
        }

    }

    private TextView nameView;

    private TextView tipView;

    private ImageView redDot;

    private ImageView arrowImage;

    private View topLine;

    private View bottomLine;

    private View.OnClickListener itemClickListener;

    private TipConfig tipConfig;

    private List<String> gotoInfo;

    public RZRQFunctionItem(Context context) {
        super(context);
    }

    public RZRQFunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQFunctionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every later method uses the views bound here, so setTipConfig, the line setters and
     * initTheme must not run before inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.name);
        tipView = (TextView) findViewById(R.id.tip);
        redDot = (ImageView) findViewById(R.id.reddot);
        arrowImage = (ImageView) findViewById(R.id.img);

        topLine = findViewById(R.id.line0);
        bottomLine = findViewById(R.id.line1);
        initTheme();
        setOnClickListener(this);
    }

    public void initTheme() {
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_menu_item_seletor));
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color);
        topLine.setBackgroundColor(lineColor);
        View line0_container = findViewById(R.id.line0_container);
        line0_container.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        bottomLine.setBackgroundColor(lineColor);
        View line1_container = findViewById(R.id.line1_container);
        line1_container.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        int resId = HxThemeManager.resolveDayKey(getContext(), R.drawable.wt_firstpage_forward);
        arrowImage.setImageResource(resId);
        int nameColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        nameView.setTextColor(nameColor);
        // Uses the tip config's colour once a config is set, otherwise the default red.
        int colorRes = tipConfig == null ? R.color.wt_dryk_red_color : tipConfig.tipColor;
        int tipColor = HxThemeManager.getSkinColor(getContext(), colorRes);
        tipView.setTextColor(tipColor);
    }

    public void setNameValue(String value) {
        if (value != null) {
            nameView.setText(value);
        }
    }

    public void setTopLineVisibility(int visibility) {
        topLine.setVisibility(visibility);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setOnRZRQItemClickListener(View.OnClickListener onClickListener) {
        itemClickListener = onClickListener;
    }

    /**
     * Example: with a limit of 3, a stored count of 2 shows the tip and a stored count of 3 does
     * not; a missing key reads as 0.
     */
    private boolean shouldShowTip() {
        if (tipConfig == null) {
            return false;
        }
        if (tipConfig.alwaysShow) {
            return true;
        }
        int times = SPUtils.getInt(tipConfig.spName, tipConfig.spKey, 0);
        return times < tipConfig.tipUpLimit;
    }

    /**
     * Counts only while the tip is showing and its config is not always-shown. Example: limit 1
     * and stored 0 gives times 1, which hides the tip and dot and stores 1. Later clicks stop at
     * the shouldShowTip check, so the count never goes past the limit.
     */
    private void incrementTipCount() {
        if (!shouldShowTip()) {
            return;
        }
        if (tipConfig.alwaysShow) {
            return;
        }
        int times = SPUtils.getInt(tipConfig.spName, tipConfig.spKey, 0);
        times++;
        if (times >= tipConfig.tipUpLimit) {
            tipView.setVisibility(INVISIBLE);
            redDot.setVisibility(INVISIBLE);
        }
        SPUtils.putInt(tipConfig.spName, tipConfig.spKey, times);
    }

    /**
     * Hides only the tip text; the red dot keeps its current visibility.
     */
    public void dismissTip() {
        tipView.setVisibility(INVISIBLE);
    }

    /**
     * Only makes views visible, never hides them; passing null changes nothing on screen because
     * shouldShowTip returns false.
     */
    public void setTipConfig(TipConfig tipConfig) {
        this.tipConfig = tipConfig;
        if (shouldShowTip()) {
            tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), tipConfig.tipColor));
            tipView.setText(tipConfig.tipText);
            tipView.setVisibility(VISIBLE);
            if (tipConfig.showReddot) {
                redDot.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The count is updated before the external listener runs, so that listener sees the tip
        // already dismissed when the limit is reached.
        incrementTipCount();
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    public void setmGotoInfo(List<String> mGotoInfo) {
        this.gotoInfo = mGotoInfo;
    }

    public List<String> getmGotoInfo() {
        return gotoInfo;
    }

    /**
     * Needs at least three entries and returns index 1; for ["a","b","c"] it returns "b", and a
     * shorter or null list gives null.
     */
    public String getGotoFrameid() {
        if (gotoInfo != null && gotoInfo.size() >= 3) {
            return gotoInfo.get(1);
        }
        return null;
    }

    /**
     * Same three-entry rule as getGotoFrameid but returns index 2, so ["a","b","c"] gives "c".
     */
    public String getGotoRealFrameId() {
        if (gotoInfo != null && gotoInfo.size() >= 3) {
            return gotoInfo.get(2);
        }
        return null;
    }
}
