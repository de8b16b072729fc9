/*
 * Holds a broker id, a trade-enabled flag and a label, and turns them into the coloured multi-line
 * text shown in the overlay's info area. The title is red, and a green "ZL✔️" badge is added when
 * trading is enabled.
 */
package com.evtanix.android.base_debug_tools.service.whiteball;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;

import org.jetbrains.annotations.NotNull;

public class FloatingWhiteBallModel {
    private static final String DEFAULT_ACCOUNT = "800";
    private static final String DEFAULT_ID = "35519";
    private static final String MODE_LABEL_1 = "模式一";
    private static final String MODE_LABEL_2 = "模式二";
    private static final String MODE_LABEL_3 = "模式三";
    private static final String DEBUG_LABEL = "Debug";
    private static final String ZL_BADGE = "ZL✔️";

    private String brokerId;
    private boolean tradeEnabled;
    private String label;


    /**
     * An empty label or one equal to DEFAULT_ID gives "Debug". Any other label is padded with
     * eight spaces and cut to six characters, e.g. "abc" becomes "abc   " and "abcdefgh" becomes
     * "abcdef".
     */
    @NotNull
    private String getTitle() {
        String title = !TextUtils.isEmpty(label) && !TextUtils.equals(DEFAULT_ID, label)
                ? (label + "        ").substring(0, 6)
                : DEBUG_LABEL;
        return title;
    }


    private String getFooter() {
        return "";
    }

    public SpannableString getDisplayText() {
        StringBuilder builder = new StringBuilder();
        String title = getTitle();
        builder.append(title);
        // The broker line is left out when the id is empty or equals DEFAULT_ACCOUNT.
        if (!TextUtils.isEmpty(brokerId) && !TextUtils.equals(DEFAULT_ACCOUNT, brokerId)) {
            builder.append("\n");
            builder.append("qs ").append(brokerId);
        }
        // The footer is empty, so this adds only a line break before the badge.
        builder.append("\n").append(getFooter());
        if (tradeEnabled) {
            builder.append("\n").append(ZL_BADGE);
        }
        String text = builder.toString();
        SpannableString spannableString = new SpannableString(text);
        // The title is appended first, so indexOf finds it at position 0.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf(title),
                text.indexOf(title) + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (tradeEnabled) {
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), text.indexOf(ZL_BADGE),
                    text.indexOf(ZL_BADGE) + ZL_BADGE.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public FloatingWhiteBallModel() {
        // Only the broker id is taken from the current account; trading starts disabled until
        // setTradeEnabled is called.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            brokerId = "";
        } else {
            brokerId = account.getQsid();
        }
        tradeEnabled = false;
    }

    public void setBrokerId(String mCurrentBrokerId) {
        this.brokerId = mCurrentBrokerId;
    }

    public void setTradeEnabled(boolean newTrade) {
        this.tradeEnabled = newTrade;
    }
}
