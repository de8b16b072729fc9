/*
 * Header cell whose title can be dragged sideways when it is wider than its column. setValues
 * works out scrollRange from the text width, column width, right padding and any visible sort
 * icon, resets the scroll, aligns the title and shows a cover only when the text overflows.
 * onTouchEvent feeds a GestureDetector: onDown resets the per-gesture flags, and onScroll clamps
 * the title's scroll into 0..scrollRange and tells the listener once per gesture on the first
 * rightward move. performClick refuses the click after a drag. setSortIcon keeps scrollRange in
 * step as the icon appears or disappears.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自选股表格表头项
 */
public class SelfStockHeaderItem extends LinearLayout implements GestureDetector.OnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private ImageView sortIconView;
    private GestureDetector gestureDetector;
    /**
     * Farthest the title may scroll, in pixels; zero or less means the text fits and cannot
     * scroll.
     */
    private int scrollRange = 0;
    /**
     * Current scroll of the title, kept in step with titleView's own scrollX.
     */
    private int scrollX = 0;
    private OnScrollListener scrollListener;
    private int sortIconWidth;
    private View coverView;
    private TextView timeView;
    private int rightPadding;
    /**
     * Records whether sortIconWidth is already counted in scrollRange, so the width is added or
     * removed only once.
     */
    private boolean sortIconVisible = false;
    /**
     * Set when a drag really moved the title during the current gesture; performClick reads it to
     * drop the click.
     */
    private boolean scrolled = false;
    /**
     * Limits onScrollToRight to one call per gesture.
     */
    private boolean rightScrollNotified = false;

    public SelfStockHeaderItem(Context context) {
        this(context, null);
    }

    public SelfStockHeaderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfStockHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        sortIconWidth = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        rightPadding = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_16);
        // The right padding is also added to scrollRange in setValues, so the text can scroll
        // clear of the padding.
        setPadding(0, 0, rightPadding, 0);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These views are looked up only after inflation; the setters below dereference them and
        // need this to have run first.
        titleView = findViewById(com.evtanix.ifind.android.R.id.self_stock_header_text);
        sortIconView = findViewById(com.evtanix.ifind.android.R.id.self_stock_header_sort_icon);
        coverView = findViewById(com.evtanix.ifind.android.R.id.self_stock_header_back);
        timeView = findViewById(com.evtanix.ifind.android.R.id.self_stock_header_time);
    }

    public void setValues(int id, String text, String timeText, int columnWidth, int textWidth, boolean align) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), text, timeText, new Integer(columnWidth), new Integer(textWidth), new Byte(align ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24265, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: textWidth 200, columnWidth 180 and rightPadding 16 give 36; with the sort icon
        // shown and an 11-pixel icon width, the range becomes 47.
        this.scrollRange = textWidth - columnWidth + rightPadding;
        if (sortIconVisible) {
            this.scrollRange = scrollRange + sortIconWidth;
        }
        setId(id);
        setContentDescription(text);
        // The scroll is reset because the cell may be reused for a different column.
        scrollX = 0;
        titleView.setScrollX(0);
        setHeaderText(text, scrollRange > 0, align);
        setTimeStamp(timeText);
        setHeaderCover(scrollRange > 0);
    }

    private void setHeaderText(String text, boolean show, boolean center) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(show ? (byte) 1 : (byte) 0), new Byte(center ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24268, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setText(text);
        this.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.gray_666666));
        if (titleView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            int alignRule = RelativeLayout.ALIGN_PARENT_END;
            // A centered title stays centered; otherwise an overflowing title is pinned to the
            // start, so its beginning shows and scrolling reveals the rest, and a fitting title
            // sits at the end.
            if (center) {
                alignRule = RelativeLayout.CENTER_HORIZONTAL;
            } else {
                if (show) {
                    alignRule = RelativeLayout.ALIGN_PARENT_START;
                }
            }
            // Removes the end rule when the text overflows and the start rule otherwise; the
            // center rule is never removed here.
            layoutParams.removeRule(show ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(alignRule);
            titleView.setLayoutParams(layoutParams);
        }
    }

    private void setHeaderCover(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24266, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        coverView.setVisibility(visible ? VISIBLE : INVISIBLE);
        // Matches the cover to the title's laid-out height, which is 0 before the first layout
        // pass.
        if (visible && coverView.getMinimumHeight() != titleView.getHeight()) {
            coverView.setMinimumHeight(titleView.getHeight());
        }
        coverView.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.self_stock_header_bg));
    }

    private void setTimeStamp(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 24267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        timeView.setText(time);
        if (!TextUtils.isEmpty(time)) {
            timeView.setVisibility(VISIBLE);
            timeView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        } else {
            // GONE, not INVISIBLE, so an empty time text takes no space.
            timeView.setVisibility(GONE);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scrolled = false;
        rightScrollNotified = false;
        // Returning false lets the detector report the down as unhandled, so super.onTouchEvent
        // still runs and keeps normal press and click handling.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 24273, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // distanceX is positive when the finger moves left, which raises scrollX and shows later
        // text. Example: scrollX 30 and distanceX 25 with range 47 gives 55, clamped to 47.
        int nextScrollX = scrollX + (int) distanceX;
        nextScrollX = Math.max(0, Math.min(nextScrollX, scrollRange));
        if (nextScrollX != scrollX) {
            this.titleView.setScrollX(nextScrollX);
            scrollX = nextScrollX;
            scrolled = true;
            // Fires only on a move that changed the scroll and pointed rightward, at most once per
            // gesture.
            if (!rightScrollNotified && scrollListener != null && distanceX > 0) {
                scrollListener.onScrollToRight(titleView.getText());
                rightScrollNotified = true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24271, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every listener callback here returns false, so super.onTouchEvent still handles the
        // event after the detector has seen it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 滚动过时不响应点击
     *
     * @return true 点击事件消费 false 点击事件未消费
     */
    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24272, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A drag that moved the title ends as an unconsumed click, so lifting after scrolling does
        // not trigger the header's click action.
        if (scrolled) {
            return false;
        }
        return super.performClick();
    }

    public void setHeadTextColor(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 24269, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setTextColor(SkinManager.getInstance().getColor(id));
        timeView.setTextColor(SkinManager.getInstance().getColor(id));
    }

    /**
     * 设置表头排序按钮图片
     *  @param drawable 排序相关图片
     */
    public void setSortIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 24270, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable == null) {
            sortIconView.setVisibility(GONE);
            // 只扣除此前计入的图标宽度
            if (sortIconVisible) {
                scrollRange = scrollRange - sortIconWidth;
            }
            sortIconVisible = false;
            return;
        } else {
            // The width is added only when the icon goes from hidden to visible; repeated
            // drawables just swap the image.
            if (sortIconView.getVisibility() != VISIBLE) {
                sortIconView.setVisibility(VISIBLE);
                scrollRange = scrollRange + sortIconWidth;
                sortIconVisible = true;
            }
        }
        sortIconView.setImageDrawable(drawable);
    }

    public interface OnScrollListener {
        void onScrollToRight(CharSequence text);
    }
}
