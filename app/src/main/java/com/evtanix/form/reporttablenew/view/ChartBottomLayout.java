/*
 * Bottom bar of a chart page with three tappable areas: bar chart, line chart and share. The icon
 * and label views are looked up in onFinishInflate, so inflation must finish before any click,
 * touch or setModel call uses them. Tapping bar or line switches which of the two shows the
 * selected drawable and text color, and setModel sets the same pair from a GraphicModel. The share
 * area shows a pressed look only while it is touched. Each click, share included, is then passed
 * to the optional OnCustomClickListener.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.GraphicModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChartBottomLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The icon and label pairs are filled in onFinishInflate and are null before it runs.
     */
    private ImageView barIcon;
    private TextView barLabel;
    /**
     * Receives every click after the local highlight is updated; it may be null.
     */
    private OnCustomClickListener customClickListener;
    private ImageView lineIcon;
    private TextView lineLabel;
    private ImageView shareIcon;
    private TextView shareLabel;

    /**
     * Callback for clicks on any of the three areas; the id of the view tells which one was
     * tapped.
     */
    public interface OnCustomClickListener {
        void onCustomClick(View view);
    }

    public ChartBottomLayout(Context context) {
        super(context);
    }

    public ChartBottomLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChartBottomLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51975, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bar and line ids change the highlight here. A share click leaves both
        // unchanged, because its look is handled in onTouch.
        int id = view.getId();
        if (id == R.id.layout_bar_chart) {
            SkinManager.getInstance().setImageResource(this.barIcon, R.drawable.form_chart_bar_selected);
            this.barLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color_selected));
            SkinManager.getInstance().setImageResource(this.lineIcon, R.drawable.form_chart_line_unselected);
            this.lineLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color));
        } else if (id == R.id.layout_line_chart) {
            SkinManager.getInstance().setImageResource(this.barIcon, R.drawable.form_chart_bar_unselected);
            this.barLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color));
            SkinManager.getInstance().setImageResource(this.lineIcon, R.drawable.form_chart_line_selected);
            this.lineLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color_selected));
        }
        // The listener runs after any highlight change, for all three areas.
        OnCustomClickListener onCustomClickListener = this.customClickListener;
        if (onCustomClickListener != null) {
            onCustomClickListener.onCustomClick(view);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each area is found by id, so the inflated layout must contain all three or the call on
        // the null result throws.
        findViewById(R.id.layout_bar_chart).setOnClickListener(this);
        findViewById(R.id.layout_line_chart).setOnClickListener(this);
        findViewById(R.id.layout_weixin_share).setOnClickListener(this);
        // The share area gets both listeners. onTouch returns false, so the touch is not consumed
        // and the tap still reaches onClick.
        findViewById(R.id.layout_weixin_share).setOnTouchListener(this);
        this.barIcon = (ImageView) findViewById(R.id.imageview_bar);
        this.lineIcon = (ImageView) findViewById(R.id.imageview_line);
        this.shareIcon = (ImageView) findViewById(R.id.imageview_weixin);
        this.barLabel = (TextView) findViewById(R.id.textview_bar);
        this.lineLabel = (TextView) findViewById(R.id.textview_line);
        this.shareLabel = (TextView) findViewById(R.id.textview_weixin);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 51977, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any action other than ACTION_DOWN, such as up or cancel, restores the unselected
        // look.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            SkinManager.getInstance().setImageResource(this.shareIcon, R.drawable.form_chart_share_unselected);
            this.shareLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color));
            return false;
        }
        // ACTION_DOWN switches the share icon and label to the selected look.
        SkinManager.getInstance().setImageResource(this.shareIcon, R.drawable.form_chart_share_selected);
        this.shareLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color_selected));
        return false;
    }

    public void setModel(GraphicModel graphicModel) {
        // A null model leaves the current highlight unchanged.
        if (PatchProxy.proxy(new Object[]{graphicModel}, this, changeQuickRedirect, false, 51976, new Class[]{GraphicModel.class}, Void.TYPE).isSupported || graphicModel == null) {
            return;
        }
        // Only BARCHART selects the bar; any other GraphicModel value selects the line.
        if (graphicModel == GraphicModel.BARCHART) {
            SkinManager.getInstance().setImageResource(this.barIcon, R.drawable.form_chart_bar_selected);
            this.barLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color_selected));
            SkinManager.getInstance().setImageResource(this.lineIcon, R.drawable.form_chart_line_unselected);
            this.lineLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color));
            return;
        }
        SkinManager.getInstance().setImageResource(this.barIcon, R.drawable.form_chart_bar_unselected);
        this.barLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color));
        SkinManager.getInstance().setImageResource(this.lineIcon, R.drawable.form_chart_line_selected);
        this.lineLabel.setTextColor(SkinManager.getInstance().getColor(R.color.form_chart_bottom_text_color_selected));
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being passed on.
     */
    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.customClickListener = onCustomClickListener;
    }
}
