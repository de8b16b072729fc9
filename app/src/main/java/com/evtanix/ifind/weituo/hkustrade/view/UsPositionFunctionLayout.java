/*
 * A strip of four tappable areas (buy, sell, hq and close) that forwards taps to an
 * OnChicangFunctionClickListener. onFinishInflate binds the areas, registers this view as their
 * click listener and applies the skin colours. onClick reports the stored position together with
 * one of the TYPE_ codes. It does so only after setPosition has stored a value other than -1 and a
 * listener has been set.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;

public class UsPositionFunctionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Passed as the second argument of onFunctionClick to tell which area was tapped.
     */
    public static final int TYPE_BUY=0;
    public static final int TYPE_SALE=1;
    public static final int TYPE_HQ=2;
    public static final int TYPE_CLOSE=3;

    private View buyLayout;
    private View saleLayout;
    private View hqLayout;
    private View closeLayout;


    private TextView buyText;
    private TextView saleText;
    private TextView hqText;
    private TextView closePositionText;

    private View dividerTop;
    private View dividerMiddle;
    private View dividerBottom;
    private ChiCangFunctionButton.OnChicangFunctionClickListener clickListener;
    /**
     * -1 means no position has been set, and onClick ignores taps while it stays -1.
     */
    private int position = -1;

    public UsPositionFunctionLayout(Context context) {
        super(context);
    }

    public UsPositionFunctionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UsPositionFunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout; a missing one makes findViewById return null
        // and the following call throw.
        closeLayout= findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(this);

        buyLayout = findViewById(R.id.buylayout);
        buyLayout.setOnClickListener(this);

        saleLayout = findViewById(R.id.salelayout);
        saleLayout.setOnClickListener(this);

        hqLayout = findViewById(R.id.hqlayout);
        hqLayout.setOnClickListener(this);

        buyText = (TextView) findViewById(R.id.buytx);
        saleText = (TextView) findViewById(R.id.saletx);
        hqText = (TextView) findViewById(R.id.hqtx);
        closePositionText = (TextView) findViewById(R.id.close_position_text_view);

        dividerTop = findViewById(R.id.divider0);
        dividerMiddle = findViewById(R.id.divider1);
        dividerBottom = findViewById(R.id.divider);

        // Called last because initTheme dereferences every field bound above.
        initTheme();
    }


    /**
     * Public, so it can be called again; colours and drawables are looked up anew on each call.
     */
    public void initTheme() {
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color);
        dividerTop.setBackgroundColor(lineColor);
        dividerMiddle.setBackgroundColor(lineColor);
        dividerBottom.setBackgroundColor(lineColor);

        int fontColor = HxThemeManager.getSkinColor(getContext(), R.color.cc_list_item_id_font_color);
        buyText.setTextColor(fontColor);
        saleText.setTextColor(fontColor);
        hqText.setTextColor(fontColor);
        closePositionText.setTextColor(fontColor);

        // The drawable key is resolved once, then a drawable is fetched separately for each of the
        // four areas.
        int itemBgKey = HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_chicang_item_bg);
        buyLayout.setBackground(SkinManager.getInstance().getDrawable(itemBgKey));
        saleLayout.setBackground(SkinManager.getInstance().getDrawable(itemBgKey));
        hqLayout.setBackground(SkinManager.getInstance().getDrawable(itemBgKey));
        closeLayout.setBackground(SkinManager.getInstance().getDrawable(itemBgKey));

        int bgColor= HxThemeManager.getSkinColor(getContext(),R.color.weituo_view_container_bg_color);
        setBackgroundColor(bgColor);
    }

    @Override
    public void onClick(View v) {
        // Areas are matched by reference identity, so a tap on any other view does nothing.
        if (position != -1 && clickListener != null) {
            if (buyLayout == v) {
                clickListener.onFunctionClick(position, TYPE_BUY);
            } else if (saleLayout == v) {
                clickListener.onFunctionClick(position, TYPE_SALE);
            } else if (hqLayout == v) {
                clickListener.onFunctionClick(position, TYPE_HQ);
            } else if(closeLayout == v) {
                clickListener.onFunctionClick(position, TYPE_CLOSE);
            }
        }

    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnChicangFunctionClickListener(ChiCangFunctionButton.OnChicangFunctionClickListener onChicangFunctionClickListener) {
        this.clickListener = onChicangFunctionClickListener;
    }

    /**
     * The stored value becomes the first argument of onFunctionClick, and setting it back to -1
     * stops forwarding again.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
