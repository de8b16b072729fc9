/*
 * Narrower version of the capital component that binds and themes only the market-value and
 * floating-gain views, and adds updateUI, which takes both values as strings. The other two value
 * fields stay null, so the inherited clearUIData and single-field setters skip them. updateUI
 * colours the floating-gain text by the sign of the parsed value and posts its work through a
 * Handler owned by this view.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.ifind.weituo.R;

/**
 * 我的~资金信息组件
 */

public class MyTradeCaptialHandCraft extends MyTradeCaptial {
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();

    public MyTradeCaptialHandCraft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTradeCaptialHandCraft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTradeCaptialHandCraft(Context context) {
        super(context);
    }

    /**
     * Overrides the base binding so totalAssetText and canUseText are never looked up; the layout
     * need not contain those views.
     */
    @Override
    public void init() {
        totalWorthText = (TextView) findViewById(R.id.totalworth_value);//总市值
        totalLoseWinView = (AutoAdaptContentTwoTextView) findViewById(R.id.totallosewin_value);//总浮盈
        totalLoseWinView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
        totalLoseWinView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_rect_top));
    }

    @Override
    public void initTheme() {
        int text_light_color = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.hand_craft_text_color_wight);
        int text_dark_color = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.hand_craft_text_color);

        setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.hand_craft_second_bg));

        totalWorthText.setTextColor(text_dark_color);
        ((TextView) findViewById(R.id.totallosewin)).setTextColor(text_light_color);
        ((TextView) findViewById(R.id.totalworth)).setTextColor(text_light_color);
    }

    /**
     * Market value is shown as given. Profit above zero is red, zero the plain text colour, below
     * zero green; if parseDouble throws, for example on non-numeric or null text, the catch
     * applies the plain colour. The profit string is displayed in every case.
     */
    public void updateUI(final String worth, final String profit) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                totalWorthText.setText(String.valueOf(worth));
                try {
                    double dubshouyi = Double.parseDouble(profit);
                    int fontColor;
                    if (dubshouyi > 0) {
                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_red);
                    } else if (dubshouyi == 0) {
                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.hand_craft_text_color);
                    } else {
                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_green);
                    }
                    totalLoseWinView.setTextColor(fontColor);
                } catch (Exception e) {
                    int text_dark_color = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.hand_craft_text_color);
                    totalLoseWinView.setTextColor(text_dark_color);
                }
                totalLoseWinView.setText(String.valueOf(profit));
            }
        });
    }
}
