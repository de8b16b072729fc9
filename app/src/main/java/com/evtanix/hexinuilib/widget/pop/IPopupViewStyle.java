/*
 * Declares what a popup view offers for sizing, placing and filling its arrow, top, content and
 * foot areas inside a root LinearLayout, with UserStyleData bundling the settings that applyStyle
 * takes in one call.
 */
package com.evtanix.hexinuilib.widget.pop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * PopupView的样式设置接口规范
 *
 */
 public interface IPopupViewStyle {

    /**
     * Initial value of UserStyleData.offset.
     */
    double DEFAULT_OFFSET = -1;

    class UserStyleData{
        public int width = 0;
        public int height = 0;
        public int direction = 0;
        public double offset = DEFAULT_OFFSET;
        public boolean hasTop = false;
        public boolean hasFoot = false;
        public boolean hasArrow = false;

        /**
         * This is the only constructor and it assigns every field, so the initial values written
         * on the fields are always replaced by the arguments.
         */
        public UserStyleData(int width, int height, int direction, double offset, boolean hasTop, boolean hasFoot, boolean hasArrow) {
            this.width = width;
            this.height = height;
            this.direction = direction;
            this.offset = offset;
            this.hasTop = hasTop;
            this.hasFoot = hasFoot;
            this.hasArrow = hasArrow;
        }
    }


    void applyStyle(UserStyleData styleData);

    void setWidth(int w);

    void setHeight(int h);

    void setPosition(int x, int y, int gravity);

    void update(int x, int y, int w, int h);

    void update(int w, int h);

    void setArrowVisible(boolean visible);

    void setFootVisible(boolean visible);

    void setTopVisible(boolean visible);

    void setArrowOffset(int direction, double offset);

    LinearLayout getRootLayout();

    void addArrowView(View view);

    void addContentView(View view);

    void addFootView(View view);

    void addTopView(View view);

    FrameLayout getArrowView();

    FrameLayout getContentContainer();

    FrameLayout getTopView();
}
