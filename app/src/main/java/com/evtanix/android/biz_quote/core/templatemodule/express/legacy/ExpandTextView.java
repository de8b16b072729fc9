/*
 * Shows text from a FenShiExpressData model in a child TextView, with an optional toggle that
 * switches between a cap of maxLines lines and a much larger cap. setModel must run after
 * inflation has bound the two children. It picks the starting state from the model's expand flag
 * and, when collapsed, posts a line-count check that shows the toggle only if the text overflows.
 * Clicks on the whole layout flip the state and write it back to the model, so the same model
 * bound again keeps the user's choice.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.android.component.fenshitab.component.newCfg.widget.ExpandToggleButton;
import com.evtanix.ifind.android.R;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可以折叠展开的TextView
 */

public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Every method starts with a PatchProxy.proxy check; when it reports the call as supported,
     * the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collapsible mode; setTextType must be called before setModel to affect that binding.
     */
    public static final int TYPE_EXPAND = 0;

    /**
     * Text is shown with no toggle, and clicks are ignored.
     */
    public static final int TYPE_NORMAL = 1;

    private FenShiExpressData model;

    private TextView contentView;

    private ExpandToggleButton toggleButton;

    /**
     * True while the text is capped at maxLines and false while the large cap from getMaxLines
     * applies, which is the opposite sense of the model's expand flag.
     */
    private boolean expanded = true;

    /**
     * Collapsed line cap, 6 unless setMaxLines changes it.
     */
    private int maxLines = 6;

    private int textType = TYPE_EXPAND;

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13599, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Both children must exist in the inflated layout, because setModel and onClick use them
        // directly.
        contentView = findViewById(R.id.expand_text_view);
        toggleButton = findViewById(R.id.expand_collapse);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setModel(FenShiExpressData model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13600,
                new Class[]{FenShiExpressData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the large cap so the posted check can count the text's full line count
        // before deciding whether to collapse it.
        contentView.setMaxLines(getMaxLines());
        // Null or empty content hides the whole view and leaves the stored model as it was.
        if (model == null || TextUtils.isEmpty(model.getContent())) {
            setVisibility(GONE);
        } else {
            contentView.setText(model.getContent());
            if (textType == TYPE_NORMAL) {
                toggleButton.setVisibility(GONE);
                setVisibility(VISIBLE);
                setOnClickListener(null);
                return;
            } else {
                // A model flagged as expanded keeps the large cap and always shows the toggle,
                // without measuring lines.
                if (model.getExpand()) {
                    toggleButton.setState(false);
                    toggleButton.setVisibility(VISIBLE);
                    setOnClickListener(this);
                    expanded = false;
                } else {
                    // In the collapsed state, the toggle's visibility and click handling are
                    // decided later by updateExpandToggle.
                    toggleButton.setState(true);
                    expanded = true;
                    scheduleLineCheck();
                }
                setVisibility(VISIBLE);
            }
        }
        this.model = model;
    }

    private void scheduleLineCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13601,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getLineCount only has a value after layout, so the check is posted to run after the
        // TextView has been laid out.
        contentView.post(() -> updateExpandToggle());
    }

    private void updateExpandToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13605,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With maxLines 6, nine lines cap the text at 6 and enable the toggle, and four lines hide
        // it. Zero means no layout has happened yet, and nothing changes.
        int lineCount = contentView.getLineCount();
        if (lineCount > maxLines) {
            contentView.setMaxLines(maxLines);
            toggleButton.setVisibility(VISIBLE);
            setOnClickListener(this);
        } else if (lineCount > 0) {
            toggleButton.setVisibility(GONE);
            setOnClickListener(null);
        }
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    /**
     * Line height in pixels. Ascent is negative, so an ascent of -30.2 and a descent of 7.9 give
     * 38.1, which is rounded up to 39.
     */
    private int getFontHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13603,
                new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Paint.FontMetrics fm = contentView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * The expanded cap is the screen width divided by one line's height: a 1080 px screen with 39
     * px lines gives 27 lines. A non-positive height gives 1.
     */
    private int getMaxLines() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13604,
                new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int maxLines = 1;
        if (getFontHeight() > 0) {
            int totalWidth = UIFrameworkConfig.getScreenWidthFromLib(getContext());
            maxLines = totalWidth / getFontHeight();
        }
        return maxLines;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13602,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textType == TYPE_NORMAL) {
            return;
        }
        // Swaps the two caps and stores the new state in the model, which setModel has already
        // stored before this listener can be set.
        if (expanded) {
            contentView.setMaxLines(getMaxLines());
            toggleButton.setState(false);
            expanded = false;
            model.setExpand(Boolean.TRUE);
        } else {
            contentView.setMaxLines(maxLines);
            toggleButton.setState(true);
            expanded = true;
            model.setExpand(Boolean.FALSE);
        }
    }
}
