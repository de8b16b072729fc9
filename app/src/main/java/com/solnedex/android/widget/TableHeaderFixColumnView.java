/*
 * The header cell for the fixed left columns of a table, made from an inflated content TextView
 * and an overlay view. Base child creation and content updates are turned off. onFinishInflate
 * fills the text view from the table data at the data start index and sets its color, pixel size
 * and column width. Overlay clicks go to an OnOverlayClickListener, and the overlay can be shown
 * or hidden.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;

/**
 * Table左侧固定列头部标题Item<br>
 */

public class TableHeaderFixColumnView extends TableTextItemContentView implements View.OnClickListener, FixableView {

    private int fixHeaderColumnCount;
    private TextView contentTextView;
    private View overlayView;
    private OnOverlayClickListener overlayClickListener;

    public TableHeaderFixColumnView(Context context) {
        this(context, null);
    }

    public TableHeaderFixColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableHeaderFixColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableHeaderFixColumnView);
        fixHeaderColumnCount = typedArray.getInt(R.styleable.TableHeaderFixColumnView_fixHeaderColumnCount, 0);
        typedArray.recycle();
    }

    /**
     * Empty, so the base class adds no children and the cell uses only the views inflated from
     * XML.
     */
    @Override
    protected void populateChildViews() {
    }

    public OnOverlayClickListener getOnOverlayClickListener() {
        return overlayClickListener;
    }

    public View getOverlayView() {
        return overlayView;
    }

    @Override
    public int getColumnCount() {
        return fixHeaderColumnCount;
    }

    public void hideOverlayView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == overlayView) {
            if (overlayClickListener != null) {
                overlayClickListener.onOverlayClick(v);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentTextView = findViewById(R.id.content);
        this.overlayView = findViewById(R.id.overlay);
        if (this.contentTextView != null) {
            // Takes the label at getTableDataStart(); for example, a start of 1 shows the second
            // text.
            this.contentTextView.setText(getTableTextData()[getTableDataStart()]);
            this.contentTextView.setTextColor(getTableTextColor());
            this.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTableTextSize());
            this.contentTextView.getLayoutParams().width = getTableColumnWidth();
        }
        // Requires a view with the overlay ID in the layout.
        this.overlayView.setOnClickListener(this);
        // Compares the text color with the current theme's light black color. A match registers
        // the dark black color for skin changes; any other color registers textColorResId.
        if (this.mTableTextColor == ThemeSkinManager.getInstance().getColor(R.color.style_font_black_light)) {
            SkinUtils.dynamicCreateView(contentTextView, "textColor", R.color.style_font_black_dark);
        } else {
            SkinUtils.dynamicCreateView(contentTextView, "textColor", textColorResId);
        }
    }

    public void setOnOverlayClickListener(OnOverlayClickListener onOverlayClickListener) {
        this.overlayClickListener = onOverlayClickListener;
    }

    public void showOverlayView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty, so later content updates leave the text set in onFinishInflate as it is.
     */
    @Override
    public void updateContentItemView() {
    }

    public interface OnOverlayClickListener {
        public void onOverlayClick(View view);
    }
}
