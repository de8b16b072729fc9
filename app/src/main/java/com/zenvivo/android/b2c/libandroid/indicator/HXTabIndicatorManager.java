/*
 * Wraps a single tab indicator so the owning view can configure and draw it without knowing its
 * concrete class. setType builds a new indicator of the chosen built-in kind with that kind's own
 * defaults, and setCustomIndicator installs one the caller made. Every setter then forwards to
 * whichever indicator is current. The settings live in the indicator, not here, so they must be
 * applied after the indicator is chosen. A setter called while no indicator exists is dropped, and
 * switching type discards everything set before.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;

import com.zenvivo.android.b2c.libandroid.view.TabItemView;

public class HXTabIndicatorManager {
    private final Context context;
    /**
     * Starts as NONE while indicator is null. The two can diverge, because setType with NONE or
     * INDICATOR_TYPE_CUSTOM changes this field but keeps the old indicator.
     */
    private HXTabIndicatorType type = HXTabIndicatorType.NONE;
    private HXTabBaseIndicator indicator;

    public HXTabIndicatorManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        this.context = context;
    }

    /**
     * Drawing depends only on whether an indicator exists, not on type, so an indicator kept after
     * setType(NONE) is still drawn.
     */
    public void draw(Canvas canvas) {
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    /**
     * A null type counts as NONE.
     */
    public boolean isNone() {
        return type == null || type == HXTabIndicatorType.NONE;
    }

    /**
     * True for every type other than the segment kind, including NONE and a null type.
     */
    public boolean isNotSegmentRect() {
        return type != HXTabIndicatorType.INDICATOR_TYPE_SEGMENT_RECT;
    }

    /**
     * 设置自定义指示器
     */
    public void setCustomIndicator(HXTabBaseIndicator indicator) {
        // A null argument changes nothing, and the previous indicator and type remain.
        if (indicator == null) {
            return;
        }
        this.indicator = indicator;
        type = HXTabIndicatorType.INDICATOR_TYPE_CUSTOM;
    }

    public void setStrokeColor(int strokeColor) {
        if (indicator != null) {
            indicator.setStrokeColor(strokeColor);
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (indicator != null) {
            indicator.setStrokeWidth(strokeWidth);
        }
    }

    public void setColor(int color) {
        if (indicator != null) {
            indicator.setColor(color);
        }
    }

    public void setHeight(int height) {
        if (indicator != null) {
            indicator.setHeight(height);
        }
    }

    public void setLeft(int left) {
        if (indicator != null) {
            indicator.setLeft(left);
        }
    }

    public void setBottomMargin(int bottomMargin) {
        if (indicator != null) {
            indicator.setBottomMargin(bottomMargin);
        }
    }

    public void setHorizontalPadding(int horizontalPadding) {
        if (indicator != null) {
            indicator.setHorizontalPadding(horizontalPadding);
        }
    }

    public void setRight(int right) {
        if (indicator != null) {
            indicator.setRight(right);
        }
    }

    public void enableShadow(int x, int y, int color) {
        if (indicator != null) {
            indicator.enableShadow(x, y, color);
        }
    }

    public void setFixedWidth(int fixedWidth) {
        if (indicator != null) {
            indicator.setFixedWidth(fixedWidth);
        }
    }

    public void setPaddingLeft(int paddingLeft) {
        if (indicator != null) {
            indicator.setPaddingLeft(paddingLeft);
        }
    }

    public void setPaddingTop(int paddingTop) {
        if (indicator != null) {
            indicator.setPaddingTop(paddingTop);
        }
    }

    public void setPaddingRight(int paddingRight) {
        if (indicator != null) {
            indicator.setPaddingRight(paddingRight);
        }
    }

    public void setRadius(int radius) {
        if (indicator != null) {
            indicator.setRadius(radius);
        }
    }

    public void setAllCornersRounded(boolean allCornersRounded) {
        if (indicator != null) {
            indicator.setAllCornersRounded(allCornersRounded);
        }
    }

    public void setTabView(TabItemView tabView) {
        if (indicator != null) {
            indicator.setTabView(tabView);
        }
    }

    public void setTabCount(int tabCount) {
        if (indicator != null) {
            indicator.setTabCount(tabCount);
        }
    }

    public void setPosition(int position) {
        if (indicator != null) {
            indicator.setPosition(position);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        if (indicator != null) {
            indicator.setSelectedIndex(selectedIndex);
        }
    }

    public void setTabHeight(int height) {
        if (indicator != null) {
            indicator.setTabHeight(height);
        }
    }

    /**
     * Returns the live indicator, so changes made to it act directly on what draw renders. It is
     * null until a type or custom indicator is set.
     */
    public HXTabBaseIndicator getIndicator() {
        return indicator;
    }

    /**
     * Each built-in case creates a fresh instance, so colors, sizes and shadow set on the old one
     * are lost. For example, setColor followed by setType(INDICATOR_TYPE_LINE) draws the line
     * indicator's own default color. NONE and INDICATOR_TYPE_CUSTOM fall to default and leave
     * indicator untouched.
     */
    public void setType(HXTabIndicatorType type) {
        this.type = type;
        switch (type) {
            case INDICATOR_TYPE_LINE:
                indicator = new HXTabLineIndicator(context);
                break;
            case INDICATOR_TYPE_ROUND_RECT:
                indicator = new HXTabRectIndicator(context);
                break;
            case INDICATOR_TYPE_SEGMENT_RECT:
                indicator = new HXTabSegmentRectIndicator(context);
                break;
            case INDICATOR_TYPE_TRIANGLE:
                indicator = new HXTabTriangleIndicator(context);
                break;
            default:
                break;
        }
    }
}
