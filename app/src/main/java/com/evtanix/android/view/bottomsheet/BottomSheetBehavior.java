package com.evtanix.android.view.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The bottom sheet behaviour of the app's sheets (set on a sheet of a CoordinatorLayout through
 * layout_behavior): Material's BottomSheetBehavior, under the app's own name, with its states and
 * callback type named here so that callers reach them through this class.
 *
 * @param <V> the type of the sheet view
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    public static final int STATE_DRAGGING = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING;
    public static final int STATE_SETTLING = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING;
    public static final int STATE_EXPANDED = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
    public static final int STATE_COLLAPSED = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
    public static final int STATE_HIDDEN = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
    public static final int STATE_HALF_EXPANDED = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED;

    @IntDef({STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN, STATE_HALF_EXPANDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Told of the sheet's state changes and slides.
     */
    public abstract static class BottomSheetCallback
            extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback {

        @Override
        public abstract void onStateChanged(@NonNull View bottomSheet, @State int newState);

        @Override
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    public BottomSheetBehavior() {
        super();
    }

    /**
     * For a sheet set up in code, with the default attributes.
     */
    public BottomSheetBehavior(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
