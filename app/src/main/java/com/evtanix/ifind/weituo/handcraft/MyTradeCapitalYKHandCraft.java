/*
 * Shows the day's profit amount and ratio on a panel whose text and background colours follow the
 * sign of the profit, plus a line with the last update time. Both notify methods may be called
 * from another thread, because they apply their view changes through post. Every background change
 * goes through setViewBackgroundColor, which skips repeats, fades in on the non-day theme and
 * tells an optional listener. onFinishInflate must run before the notify methods, since it looks
 * up the profit views and loads the animation.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.mycapital.MyTradeCapitalYK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTradeCapitalYKHandCraft extends MyTradeCapitalYK {
    public interface OnHandCraftBackgroundChanged {
        void onBackgroundColorChanged(int currentColor);
    }
    private TextView yieldRatioText;
    private AutoAdaptContentTextView yieldText;
    private Animation fadeInAnimation;
    /**
     * Starts at -1, which as an int is opaque white (0xffffffff), so a first request for white is
     * skipped.
     */
    private int currentBackgroundColor = -1;
    private OnHandCraftBackgroundChanged backgroundChangedListener;

    public MyTradeCapitalYKHandCraft(Context context) {
        super(context);
    }


    public MyTradeCapitalYKHandCraft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forces white text on the profit views regardless of skin; onFinishInflate calls it only
     * after yieldText and yieldRatioText have been looked up.
     */
    @Override
    public void initTheme() {
        ykTextView.setTextColor(0xffffffff);
        yieldText.setTextColor(0xffffffff);
        yieldRatioText.setTextColor(0xffffffff);
        tipsIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_help_icon_new));
    }

    @Override
    public void notifySetJRYKData(final String yieldStrValue ,final String yieldRatioStrValue) {
        post(new Runnable() {
            @Override
            public void run() {
                int textColor;
                int backgroundColor;
                String suffix;
                String yieldStr = yieldStrValue;
                String yieldRatioStr = yieldRatioStrValue;
                // A missing profit, or one containing "null", blanks both fields and uses the
                // neutral background, even when the ratio is valid.
                if (yieldStr == null || yieldStr.contains("null")) {
                    yieldText.setTextColor(Color.WHITE);
                    yieldText.setText("--");
                    yieldRatioText.setTextColor(Color.WHITE);
                    yieldRatioText.setText("--");
                    backgroundColor = SkinManager.getInstance().getColor(R.color.trade_color_202020_a3a3a3);
                    setViewBackgroundColor(backgroundColor);
                    return;
                }

                // Strings that fail isNumeric count as 0, which is non-negative, so they get the
                // gain colours and a "+" on the ratio.
                double yieldValue = 0;
                double yieldRatioValue = 0;
                if (HexinUtils.isNumeric(yieldStr)) {
                    yieldValue = Double.parseDouble(yieldStr);
                }
                if (HexinUtils.isNumeric(yieldRatioStr)) {
                    yieldRatioValue = Double.parseDouble(yieldRatioStr);
                }
                // For example, "-35.2" and "-1.4" give the loss colours and the ratio text
                // "-1.4%", with the minus coming from the string itself, while "35.2" and "1.4"
                // give the gain colours and "+1.4%".
                if (yieldValue < 0) {
                    textColor = SkinManager.getInstance().getColor(R.color.trade_color_339E28_ffffff);
                    backgroundColor = SkinManager.getInstance().getColor(R.color.trade_color_202020_4691ee);
                    suffix = "";
                } else {
                    textColor = SkinManager.getInstance().getColor(R.color.trade_color_e02d2d_ffffff);
                    backgroundColor = SkinManager.getInstance().getColor(R.color.trade_color_202020_f34c39);
                    suffix = "+";
                }
                setViewBackgroundColor(backgroundColor);
                if (yieldText != null && !yieldText.equals("null")) {
                    yieldText.setTextColor(textColor);
                    yieldText.setText(CommonUtils.formatNumericString(yieldStr));
                } else if (yieldText != null) {
                    yieldText.setTextColor(textColor);
                    yieldText.setText("--");
                }
                // A null or "null" ratio alongside a valid profit shows "--" in the profit's
                // colour.
                if (yieldRatioText != null && yieldRatioStr != null && !yieldRatioStr.equals("null")) {
                    yieldRatioText.setTextColor(textColor);
                    yieldRatioText.setText(suffix + yieldRatioStr + "%");
                } else if (yieldRatioText != null) {
                    yieldRatioText.setTextColor(textColor);
                    yieldRatioText.setText("--");
                }
            }
        });
    }

    @Override
    public void notifyUpdateTimeChange(long timeLong) {
        // The text is built on the calling thread and kept in a shared field; if several calls
        // come before the posted runnables run, each runnable shows the latest text.
        this.updateTimeText = getResources().getString(R.string.mycaptial_chicanggu_update) + formatDate(timeLong);
        post(new Runnable() {
            @Override
            public void run() {
                updateTimeView.setText(updateTimeText);
            }
        });
    }

    /**
     * A time at or below zero gets a fixed relative label instead of the local date and minute;
     * the date is formatted first in either case.
     */
    public static String formatDate(long timeLong) {
        String date = " " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeLong));
        if (timeLong <= 0) {
            date = "12小时前";
        }
        return date;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        yieldText = (AutoAdaptContentTextView) findViewById(R.id.yk);
        yieldRatioText = (TextView) findViewById(R.id.ykbi);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.handcraft_background_fade_in);
        initTheme();
    }

    public void setOnHandCraftBackgroundChanged(OnHandCraftBackgroundChanged onHandCraftBackgroundChanged) {
        this.backgroundChangedListener = onHandCraftBackgroundChanged;
    }

    /**
     * Repeated colours are ignored, so the fade and the listener fire only when the colour
     * actually changes.
     */
    public void setViewBackgroundColor(int color) {
        if (currentBackgroundColor != color) {
            setBackgroundColor(color);
            if (!HxThemeManager.isDayTheme()) {
                startAnimation(fadeInAnimation);
            }
            if (backgroundChangedListener != null) {
                backgroundChangedListener.onBackgroundColorChanged(color);
            }
            currentBackgroundColor = color;
        }
    }
}
