/*
 * A CoordinatorLayout behavior that keeps its child just above the full-screen layout. Each time
 * that view moves, the child's Y becomes the dependency's Y, minus a fixed dimension, plus the
 * refresh layout's current top offset. The child is also raised on Z so it draws on top.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;

/**
 * TextThumSeekBar对应的Behavior
 *
 */
public class TextThumSeekBarBehavior extends CoordinatorLayout.Behavior<View> {

    public TextThumSeekBarBehavior() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is set from XML.
     */
    public TextThumSeekBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the view with this id triggers onDependentViewChanged.
        return dependency.getId() == R.id.ifind_id_full_screen_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The dimension is read from the current activity's resources, not the parent's context.
        Context context = PublicInterface.getCurrentActivity();
        float yOffset = 0;
        if (dependency instanceof SuperSwipeRefreshLayout) {
            // For a SuperSwipeRefreshLayout, its current target top offset is added.
            yOffset = ((SuperSwipeRefreshLayout)dependency).getmCurrentTargetOffsetTop();
        }
        ViewCompat.setY(child, dependency.getY() - context.getResources().getDimensionPixelOffset(R.dimen.global_9) + yOffset);
        ViewCompat.setZ(child, 100);
        // True tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
