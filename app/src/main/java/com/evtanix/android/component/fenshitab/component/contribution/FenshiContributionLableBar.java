/*
 * A LinearLayout whose constructors only forward to the base view, plus a callback contract for
 * label switches and for closing the explanation text.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * description: 分时页“贡献”组件标签bar
 */

public class FenshiContributionLableBar extends LinearLayout {

    public FenshiContributionLableBar(Context context) {
        super(context);
    }

    public FenshiContributionLableBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiContributionLableBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The two calls are separate, so an implementer can close the text without any label change.
     */
    public interface ILableBarActionProxy {
        void onLableChange(int lableIndex);
        void closeExplainText();
    }
}
