/*
 * Shows an introduction text that folds to 8 lines when it is longer, with a tappable row holding
 * a label and a pair of arrows to switch between the folded and full views. onFinishInflate binds
 * the child views and sets the initial state. setIntroduction replaces the text and runs the same
 * check again, so new text always starts collapsed or without a toggle. The expanded flag records
 * which state the toggle shows. Each click flips that state and reports a behaviour event, and
 * both directions are reported the same way.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HangQingBankuaiXXGNDetailIntroduction extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_COLLAPSED_LINES = 8;
    private TextView introductionView;
    private ImageView arrowDownView;
    private ImageView arrowUpView;
    private LinearLayout moreLayout;
    private TextView expandText;
    /**
     * True only while long text is shown in full; updateExpandState resets it, so the next click
     * after new text always expands.
     */
    private boolean expanded = false;

    public HangQingBankuaiXXGNDetailIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.introductionView = (TextView) findViewById(R.id.xxgn_detail_introduction);
        this.moreLayout = (LinearLayout) findViewById(R.id.xxgn_detail_introduction_more);
        this.expandText = (TextView) findViewById(R.id.xxgn_detail_introduction_text);
        this.arrowDownView = (ImageView) findViewById(R.id.xxgn_detail_introduction_btn_down);
        this.arrowUpView = (ImageView) findViewById(R.id.xxgn_detail_introduction_btn_up);
        // The whole more row takes the clicks, not only the arrow images.
        this.moreLayout.setOnClickListener(this);
        updateExpandState();
    }

    public void setIntroduction(String introduction) {
        if (PatchProxy.proxy(new Object[]{introduction}, this, changeQuickRedirect, false, 24713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A full-width space is put before the text as a first-line indent.
        this.introductionView.setText("　" + introduction);
        updateExpandState();
    }

    private void updateExpandState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matches the state set below: either collapsed or with no toggle shown, so the next click
        // expands.
        this.expanded = false;
        // Uses the line count the TextView reports at the moment this runs.
        int lineCount = this.introductionView.getLineCount();
        // Short text hides the toggle and lifts the line limit.
        if (lineCount > 8) {
            showCollapsed();
            this.moreLayout.setVisibility(View.VISIBLE);
        } else {
            this.introductionView.setMaxLines(Integer.MAX_VALUE);
            this.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts the text to 8 lines and shows the expand label and the down arrow.
     */
    private void showCollapsed() {
        this.introductionView.setMaxLines(8);
        this.expandText.setText(getContext().getResources().getString(R.string.xxgn_expande));
        this.arrowDownView.setVisibility(View.VISIBLE);
        this.arrowUpView.setVisibility(View.GONE);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24712, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: starting collapsed, the first click lifts the limit and shows the up arrow; the
        // second click goes back to 8 lines and the down arrow.
        if (this.expanded) {
            showCollapsed();
            this.expanded = false;
        } else {
            this.introductionView.setMaxLines(Integer.MAX_VALUE);
            this.expandText.setText(getContext().getResources().getString(R.string.xxgn_not_expande));
            this.arrowDownView.setVisibility(View.GONE);
            this.arrowUpView.setVisibility(View.VISIBLE);
            this.expanded = true;
        }
        // Reported on every click, whether collapsing or expanding.
        MiddlewareProxy.reportBehavior("af_gnjjzk");
    }
}
