/*
 * Draws a three-tab bar whose clickable layouts map to indices 0 to 2. A click goes through
 * onClick to resetSelected, which recolours the texts and shifts curIndex into lastIndex, and only
 * then is the single registered OnTabChangedListener told, so the listener can read both indices
 * from the getters. initTheme loads the two colours that resetSelected uses, which is why
 * initViews calls it before the first selection. setIndexInvisible hides one tab or, for any other
 * value, shows all three.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSConfig;

public class LandPopTabbar extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab indices; LandPopTabContainer uses the same values as keys for its cached views and
     * components.
     */
    public static final int TAB_INDEX_HANGQING = 0;
    public static final int TAB_INDEX_BANKUAI = 1;
    public static final int TAB_INDEX_ZIJIN = 2;
    private TextView hangqingText;
    private TextView bankuaiText;
    private TextView zijinText;

    private View hangqingLine;
    private View bankuaiLine;
    private View zijinLine;

    private View hangqingLayout;
    private View bankuaiLayout;
    private View zijinLayout;

    /**
     * The selected tab and the one selected before it; both start at 0 and change only in
     * resetSelected.
     */
    private int curIndex = 0;
    private int lastIndex = 0;

    /**
     * Text colour of unselected tabs; the selected tab's text and all underline views use
     * lineColor instead.
     */
    private int normalTextColor;
    private int lineColor;

    /**
     * Holds a single listener; setting a new one replaces the old.
     */
    OnTabChangedListener tabChangedListener;

    public LandPopTabbar(Context context) {
        super(context);
        initViews();
    }

    public LandPopTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LandPopTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Gives each tab text full height, content width and no left margin; under PSConfig.g it also
     * sets their text size in pixels from a dimension resource.
     */
    private void applyTabLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11155, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (PSConfig.g) {
            LayoutParams lp;
            int fontSize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
            hangqingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            lp = (LayoutParams) hangqingText.getLayoutParams();
            // Both modes use the same sizes, and only projection-screen mode changes the font.
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;

            bankuaiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            lp = (LayoutParams) bankuaiText.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;

            zijinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            lp = (LayoutParams) zijinText.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;
        } else {
            LayoutParams lp = (LayoutParams) hangqingText.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;

            lp = (LayoutParams) bankuaiText.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;

            lp = (LayoutParams) zijinText.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 0;
        }

    }

    /**
     * Views are looked up before initTheme colours them, and resetSelected(curIndex) runs last
     * with curIndex 0, which leaves lastIndex and curIndex both at 0.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11153, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.land_pop_tabbar, this);

        hangqingText = (TextView) findViewById(R.id.fenshi_land_pop_hangqing);
        bankuaiText = (TextView) findViewById(R.id.fenshi_land_pop_bankuai);
        zijinText = (TextView) findViewById(R.id.fenshi_land_pop_zijin);

        hangqingLine = findViewById(R.id.fenshi_land_pop_hangqing_line);
        bankuaiLine = findViewById(R.id.fenshi_land_pop_bankuai_line);
        zijinLine = findViewById(R.id.fenshi_land_pop_zijin_line);

        hangqingLayout = findViewById(R.id.fenshi_land_pop_hangqing_ll);
        bankuaiLayout = findViewById(R.id.fenshi_land_pop_bankuai_ll);
        zijinLayout = findViewById(R.id.fenshi_land_pop_zijin_ll);

        hangqingLayout.setOnClickListener(this);
        bankuaiLayout.setOnClickListener(this);
        zijinLayout.setOnClickListener(this);

        initTheme();

        resetSelected(curIndex);
    }

    public int getmCurIndex() {
        return curIndex;
    }

    public int getmLastIndex() {
        return lastIndex;
    }

    /**
     * Public so the theme can be applied again later; it reloads both colours and recolours the
     * texts for curIndex without changing any index.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11154, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        normalTextColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_text);
        lineColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_land_root_text_sec);

        // The selected tab uses lineColor as its text colour, matching how resetSelected marks the
        // chosen tab; the selected tab is taken from curIndex.
        hangqingText.setTextColor(curIndex == TAB_INDEX_HANGQING ? lineColor : normalTextColor);
        bankuaiText.setTextColor(curIndex == TAB_INDEX_BANKUAI ? lineColor : normalTextColor);
        zijinText.setTextColor(curIndex == TAB_INDEX_ZIJIN ? lineColor : normalTextColor);
        applyTabLayoutParams();

        // All three underline views get the same colour, whichever tab is selected.
        hangqingLine.setBackgroundColor(lineColor);
        bankuaiLine.setBackgroundColor(lineColor);
        zijinLine.setBackgroundColor(lineColor);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // tmp starts at curIndex, so a click with an unknown id changes nothing. Example: with tab
        // 0 shown, a tap on the BANKUAI layout calls resetSelected(1), which leaves lastIndex 0
        // and curIndex 1, and then onTabChanged(0, 1).
        int tmp = curIndex;
        switch (v.getId()) {
            case R.id.fenshi_land_pop_hangqing_ll:
                tmp = TAB_INDEX_HANGQING;
                break;
            case R.id.fenshi_land_pop_bankuai_ll:
                tmp = TAB_INDEX_BANKUAI;
                break;
            case R.id.fenshi_land_pop_zijin_ll:
                tmp = TAB_INDEX_ZIJIN;
                break;
            default:
                break;
        }
        if (curIndex != tmp) {
            resetSelected(tmp);
            if (tabChangedListener != null) {
                tabChangedListener.onTabChanged(lastIndex, curIndex);
            }
        }
    }

    /**
     * Recolours the texts and records the move without notifying the listener, so a direct call
     * changes the highlight but not the container's content. An index outside 0 to 2 leaves the
     * colours as they were but is still stored in curIndex, and repeating the current index makes
     * lastIndex equal curIndex.
     */
    public void resetSelected(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 11156, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (index) {
            case TAB_INDEX_HANGQING:
                hangqingText.setTextColor(lineColor);
                bankuaiText.setTextColor(normalTextColor);
                zijinText.setTextColor(normalTextColor);
                break;
            case TAB_INDEX_BANKUAI:
                hangqingText.setTextColor(normalTextColor);
                bankuaiText.setTextColor(lineColor);
                zijinText.setTextColor(normalTextColor);
                break;
            case TAB_INDEX_ZIJIN:
                hangqingText.setTextColor(normalTextColor);
                bankuaiText.setTextColor(normalTextColor);
                zijinText.setTextColor(lineColor);
                break;
            default:
                break;
        }
        lastIndex = curIndex;
        curIndex = index;
    }

    /**
     * Hiding one tab leaves the other two as they were, so a tab hidden earlier stays hidden until
     * a value outside 0 to 2, such as the -1 from setmStockInfo, makes all three visible again.
     * The selection does not change here.
     */
    public void setIndexInvisible(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 11158, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (index) {
            case TAB_INDEX_HANGQING:
                hangqingLayout.setVisibility(GONE);
                break;
            case TAB_INDEX_BANKUAI:
                bankuaiLayout.setVisibility(GONE);
                break;
            case TAB_INDEX_ZIJIN:
                zijinLayout.setVisibility(GONE);
                break;
            default:
                hangqingLayout.setVisibility(VISIBLE);
                bankuaiLayout.setVisibility(VISIBLE);
                zijinLayout.setVisibility(VISIBLE);
                break;
        }
    }

    public void setmOnTabChangedListener(OnTabChangedListener mOnTabChangedListener) {
        this.tabChangedListener = mOnTabChangedListener;
    }

    /**
     * Receives the previous and the new index after the bar has already updated its own state.
     */
    public interface OnTabChangedListener {
        void onTabChanged(int last, int cur);
    }
}
