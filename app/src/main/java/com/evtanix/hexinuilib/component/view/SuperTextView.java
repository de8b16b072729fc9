/*
 * Text view whose background and text colours are built by a ShapeHelp made from the XML
 * attributes. init creates the helper, records the current text colour as the normal one, and then
 * useShape installs a state-list background and a text colour list. The many set* methods forward
 * to the helper and return whatever it returns. lock and release switch the helper's enabled flag,
 * which isReleased reads and onCreateDrawableState turns into an extra checked state.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.evtanix.hexinuilib.widget.textview.DrawableTextView;

public class SuperTextView extends DrawableTextView implements ShapeCompat {
    /**
     * Null only until init runs, so setTextColor and isReleased check for it before use.
     */
    private ShapeHelp shapeHelp;

    public SuperTextView(Context context) {
        super(context);
        init(null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used.
        shapeHelp = new ShapeHelp(this, attrs);
        // Recorded before useShape so the helper already holds the colour the superclass set up
        // when the colour list is built.
        shapeHelp.setNormalTextColor(getCurrentTextColor());
        shapeHelp.useShape();
    }

    /**
     * A view without a helper counts as released; otherwise released means the helper reports
     * itself enabled.
     */
    public boolean isReleased() {
        if (shapeHelp == null) {
            return true;
        }
        return shapeHelp.isEnabled();
    }

    public void lock() {
        lock(true);
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One spare slot is requested so mergeDrawableStates has room to add CHECKED_STATE when
        // the view is locked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (!isReleased()) {
            mergeDrawableStates(drawableState, ShapeHelp.CHECKED_STATE);
        }
        return drawableState;
    }

    public void release() {
        shapeHelp.enable(this);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    @Deprecated
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    public ShapeCompat setLockedSolid(@ColorInt int lockedSolid) {
        return shapeHelp.setLockedSolid(lockedSolid);
    }

    @Override
    public ShapeCompat setLockedStrokeColor(@ColorInt int lockedStrokeColor) {
        return shapeHelp.setLockedStrokeColor(lockedStrokeColor);
    }

    @Override
    public ShapeCompat setLockedTextColor(@ColorInt int lockedTextColor) {
        return shapeHelp.setLockedTextColor(lockedTextColor);
    }

    @Override
    public ShapeCompat setNormalTextColor(int normalTextColor) {
        return shapeHelp.setNormalTextColor(normalTextColor);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // View.setOnClickListener makes the view clickable, so a locked view has clicking and
        // enabled switched off again afterwards.
        super.setOnClickListener(l);
        if (!isReleased()) {
            this.setClickable(false);
            this.setEnabled(false);
        }
    }

    @Override
    public ShapeCompat setPressedSolid(@ColorInt int pressedSolid) {
        return shapeHelp.setPressedSolid(pressedSolid);
    }

    @Override
    public ShapeCompat setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
        return shapeHelp.setPressedStrokeColor(pressedStrokeColor);
    }

    @Override
    public ShapeCompat setPressedTextColor(@ColorInt int pressedTextColor) {
        return shapeHelp.setPressedTextColor(pressedTextColor);
    }

    @Override
    public ShapeCompat setSelectedSolid(@ColorInt int selectedSolid) {
        return shapeHelp.setSelectedSolid(selectedSolid);
    }

    @Override
    public ShapeCompat setSelectedStrokeColor(@ColorInt int selectedStrokeColor) {
        return shapeHelp.setSelectedStrokeColor(selectedStrokeColor);
    }

    @Override
    public ShapeCompat setSelectedTextColor(@ColorInt int selectedTextColor) {
        return shapeHelp.setSelectedTextColor(selectedTextColor);
    }

    @Override
    public ShapeCompat setSolid(@ColorInt int solid) {
        return shapeHelp.setSolid(solid);
    }

    @Override
    public ShapeCompat setStrokeColor(@ColorInt int strokeColor) {
        return shapeHelp.setStrokeColor(strokeColor);
    }

    @Override
    public ShapeCompat setStrokeWidth(@ColorInt int strokeWidth) {
        return shapeHelp.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Guards calls that arrive before init has assigned the helper.
        if (shapeHelp != null) {
            // Reads the resolved current colour rather than the argument, so both overloads store
            // a single int for the present state.
            shapeHelp.setNormalTextColor(getCurrentTextColor());
        }

    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (shapeHelp != null) {
            shapeHelp.setNormalTextColor(getCurrentTextColor());
        }
    }

    @Override
    public void useShape() {
        // View.setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(shapeHelp.createStateListDrawable());
        } else {
            setBackground(shapeHelp.createStateListDrawable());
        }
        // Calls the superclass directly; the overridden setTextColor would otherwise overwrite the
        // stored normal colour with the list's current colour.
        super.setTextColor(shapeHelp.createTextColorList());
    }

    /**
     * lock() passes true, which only disables the helper; passing false also makes the view
     * unclickable and disabled.
     */
    public void lock(boolean disabled) {
        shapeHelp.disable(this);
        if (!disabled) {
            this.setClickable(false);
            this.setEnabled(false);
        }
    }
}
