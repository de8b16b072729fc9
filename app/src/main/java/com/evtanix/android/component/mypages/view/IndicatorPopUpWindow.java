/*
 * Popup that wraps its content in a FrameLayout so an arrow image can be overlaid at the top,
 * lined up with the anchor's horizontal centre. setContentView builds the wrapper,
 * setIndicatorResId picks the arrow drawable, and showIndicator shows the popup below the anchor
 * before placing the arrow. A view with id divider inside the content, if present, is resized to
 * the arrow's height.
 */
package com.evtanix.android.component.mypages.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

public class IndicatorPopUpWindow extends PopupWindow {
    private View contentView;
    private FrameLayout container;
    private ImageView arrowView;
    /**
     * -1 means no arrow: placeIndicator does nothing until a resource id is set.
     */
    private int indicatorResId = -1;

    /**
     * rootView is unused; setContentView is called after super so the popup's view is the wrapping
     * container.
     */
    public IndicatorPopUpWindow(View contentView, FrameLayout rootView) {
        super(contentView);
        setContentView(contentView);
    }

    private void placeIndicator(View anchor, int popupWidth) {
        if (indicatorResId != -1) {
            if (arrowView == null) {
                arrowView = new ImageView(anchor.getContext());
            }
            Drawable arrow = null;
            // Fallback divider height of 15 px, kept when the arrow bitmap reports no height.
            int dividerHeight = 15;
            try {
                arrow = SkinManager.getInstance().getDrawable(indicatorResId);
                Bitmap bm = HexinUtils.drawableToBitmap(arrow, 1.0);
                if (bm.getHeight() > 0) {
                    dividerHeight = bm.getHeight();
                }
                // The bitmap is only measured for its height, so it is recycled at once.
                bm.recycle();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // If the lookup threw NotFoundException, arrow stays null and no arrow is added.
            if (arrow == null) {
                return;
            }
            arrowView.setImageDrawable(arrow);
            int[] location = new int[]{0, 0};
            anchor.getLocationOnScreen(location);
            anchor.getMeasuredHeight();
            // Example for the margin below: popupWidth 1080, anchor x 900, width 120, arrow width
            // 20 give 1080 - 900 - 60 - 10 = 110, putting the arrow's centre at 960, the anchor's
            // centre; this holds when the popup starts at screen x 0.
            int anchorWidth = anchor.getMeasuredWidth();
            // right margin that centres the arrow under the anchor
            int offsetX = popupWidth - location[0] - anchorWidth / 2 - arrow.getBounds().width() / 2;
            // Gravity TOP|RIGHT makes the right margin measure from the container's right edge.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.RIGHT;
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, offsetX, 0);
            arrowView.setLayoutParams(params);
            // A view can have only one parent; detaching first lets repeated shows reuse arrowView
            // without addView throwing.
            if (arrowView.getParent() != null) {
                ((ViewGroup) arrowView.getParent()).removeView(arrowView);
            }
            container.addView(arrowView);
            // Looked up on every show and set to 10 by the arrow height; content without a divider
            // is skipped.
            View dividerView = contentView.findViewById(R.id.divider);
            if (dividerView != null) {
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(10, dividerHeight));
            }
        }
    }

    public void setIndicatorResId(int resId) {
        this.indicatorResId = resId;
    }

    /**
     * Shows first, then places the arrow; popupWidth must be the popup's width in px for the
     * margin to line up.
     */
    public void showIndicator(View anchor, int popupWidth) {
        super.showAsDropDown(anchor);
        placeIndicator(anchor, popupWidth);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Each call swaps new content into the same container, removing old children, and creates a
     * fresh arrowView, so an arrow from an earlier show is dropped.
     */
    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        if (container == null) {
            container = new FrameLayout(contentView.getContext());
        }
        container.removeAllViews();
        container.addView(contentView);
        arrowView = new ImageView(contentView.getContext());
        super.setContentView(container);
    }

    public IndicatorPopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setContentView(contentView);
    }

    public IndicatorPopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setContentView(contentView);
    }
}
