/*
 * Host-view contract for doodles: DoodleText reads view size and scaling switches through it,
 * requests redraws and notifications, and hands it delete and copy requests.
 */
package com.zenvivo.android.b2c.libandroid.edit.callback;

import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.edit.doodle.BaseDoodle;

public interface IDoodleViewHolder {

    RectF getDefaultImageRectF();

    void refreshDoodle();

    boolean canScaleDoodleWhenSelected();

    void notifyDoodleRotate();

    void notifyDoodleDrag();

    boolean canScaleDoodleWhenRotate();

    int getViewWidth();

    int getViewHeight();

    void deleteDoodle(BaseDoodle baseDoodle);

    void copyDoodle();

}
