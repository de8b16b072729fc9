/*
 * Builds state-dependent rounded-rectangle backgrounds and text colors for a host view that
 * implements ShapeCompat. ShapeHelp reads the stv_ attributes through the host's context, keeps
 * fill, stroke and text colors for the pressed, selected, locked (checked) and default states, and
 * turns them into a StateListDrawable and a ColorStateList on request. Its setters only store
 * values and return the host, so calls can be chained on the host. Each background layer is a
 * FixedCornerGradientDrawable, which shrinks per-corner radii to at most half the shorter side
 * when it draws.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ShapeCompat {

    ShapeCompat setLockedSolid(@ColorInt int lockedSolid);

    ShapeCompat setLockedStrokeColor(@ColorInt int lockedStrokeColor);

    ShapeCompat setLockedTextColor(@ColorInt int lockedTextColor);

    ShapeCompat setNormalTextColor(int normalTextColor);

    ShapeCompat setPressedSolid(@ColorInt int pressedSolid);

    ShapeCompat setPressedStrokeColor(@ColorInt int pressedStrokeColor);

    ShapeCompat setPressedTextColor(@ColorInt int pressedTextColor);

    ShapeCompat setSelectedSolid(@ColorInt int selectedSolid);

    ShapeCompat setSelectedStrokeColor(@ColorInt int selectedStrokeColor);

    ShapeCompat setSelectedTextColor(@ColorInt int selectedTextColor);

    ShapeCompat setSolid(@ColorInt int solid);

    ShapeCompat setStrokeColor(@ColorInt int strokeColor);

    ShapeCompat setStrokeWidth(@ColorInt int strokeWidth);

    /**
     * ShapeHelp forwards this call to its host, so a host has to implement it itself rather than
     * hand it back to its ShapeHelp.
     */
    void useShape();

    Context getContext();

    /**
     * Helper that a host view owns; it stores shape settings and builds drawables and color lists
     * from them, but never applies them to the view itself.
     */
    class ShapeHelp implements ShapeCompat {
        /**
         * Passed to every PatchProxy.proxy call in this class; whenever that call reports
         * isSupported, the method returns the proxy's result and skips its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int NONE = 0;
        /**
         * Sentinel meaning no color was given; it equals 1, and a state whose fill equals it gets
         * no drawable.
         */
        private static final int UNSET = NONE + 1;

        public static final int[] EMPTY_STATE = {};
        public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private static final float DEFAULT_FLOAT = 0f;
        // 是否可用
        private boolean enabled = true;
        // 四个角是否分别使用圆角
        private boolean leftTopCorner, rightTopCorner, leftBottomCorner, rightBottomCorner;
        /**
         * One radius shared by every rounded corner, read from stv_corner with a default of 0.
         */
        private float cornerRadius;
        /**
         * Eight floats as x/y pairs in GradientDrawable order: top-left, top-right, bottom-right,
         * bottom-left. createDrawable reuses this one array on every call.
         */
        private float cornerRadii[] = new float[8];
        // 宽度
        private int strokeWidth;
        // 实际color
        private int selectedSolid, selectedStrokeColor;
        private int pressedSolid, pressedStrokeColor;
        private int lockedSolid, lockedStrokeColor;
        private int solid, strokeColor;
        // textColor
        private int selectedTextColor;
        private int pressedTextColor;
        private int lockedTextColor;
        private int normalTextColor;
        /**
         * Order matters because a ColorStateList uses the first entry that matches, so EMPTY_STATE
         * must stay last as the fallback; indices line up with stateColors.
         */
        private int stateSets[][] = new int[][]{CHECKED_STATE, new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected}, EMPTY_STATE};
        /**
         * Filled by createTextColorList, one color per entry of stateSets.
         */
        private int stateColors[] = new int[stateSets.length];

        /**
         * Host view; the setters return it so calls can be chained on the host.
         */
        private ShapeCompat view;


        /**
         * If attrs is null, every field keeps its Java default: the corner flags are false and all
         * colors are 0, not UNSET.
         */
        public ShapeHelp(ShapeCompat view, AttributeSet attrs) {
            this.view = view;
            readAttributes(attrs);
        }

        /**
         * An empty stateSet makes the layer match any state. If createDrawable returns null,
         * nothing is added and the state is left out.
         */
        private void addStateDrawable(StateListDrawable stateListDrawable,
                                      @ColorInt int solid, @ColorInt int strokeColor, int... stateSet) {
            if (PatchProxy.proxy(new Object[]{stateListDrawable, solid, strokeColor, stateSet}, this, changeQuickRedirect, false, 56982, new Class[]{StateListDrawable.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
                return;
            }
            GradientDrawable drawable = createDrawable(solid, strokeColor);
            if (drawable != null) {
                stateListDrawable.addState(stateSet, drawable);
            }
        }

        private GradientDrawable createDrawable(@ColorInt int solid, @ColorInt int strokeColor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{solid, strokeColor}, this, changeQuickRedirect, false, 56980, new Class[]{Integer.TYPE, Integer.TYPE}, GradientDrawable.class);
            if (result.isSupported) {
                return (GradientDrawable) result.result;
            }
            // An unset fill means this state gets no layer at all, so the StateListDrawable falls
            // through to a later entry.
            if (solid == UNSET) return null;
            GradientDrawable drawable = new FixedCornerGradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            boolean ltc = leftTopCorner;
            boolean rtc = rightTopCorner;
            boolean lbc = leftBottomCorner;
            boolean rbc = rightBottomCorner;
            // When all four corners are rounded, one radius is used; on
            // FixedCornerGradientDrawable this also clears its stored array, so draw does not
            // clamp.
            if (ltc && rtc && lbc && rbc) {
                drawable.setCornerRadius(cornerRadius);
            } else {
                // Zeroing is needed because the array is shared across calls and may still hold
                // radii from an earlier state.
                cornerRadii[0] = DEFAULT_FLOAT;
                cornerRadii[1] = DEFAULT_FLOAT;
                cornerRadii[2] = DEFAULT_FLOAT;
                cornerRadii[3] = DEFAULT_FLOAT;
                cornerRadii[4] = DEFAULT_FLOAT;
                cornerRadii[5] = DEFAULT_FLOAT;
                cornerRadii[6] = DEFAULT_FLOAT;
                cornerRadii[7] = DEFAULT_FLOAT;
                // Example: cornerRadius 8 with only the top-left and bottom-right corners on gives
                // [8,8,0,0,8,8,0,0].
                if (ltc) {
                    cornerRadii[0] = cornerRadii[1] = cornerRadius;
                }

                if (rtc) {
                    cornerRadii[2] = cornerRadii[3] = cornerRadius;
                }

                if (lbc) {
                    cornerRadii[6] = cornerRadii[7] = cornerRadius;
                }
                if (rbc) {
                    cornerRadii[4] = cornerRadii[5] = cornerRadius;
                }
                drawable.setCornerRadii(cornerRadii);
            }
            // A width of 0 means no stroke. A stroke color given for this state wins; otherwise
            // the default strokeColor is used, and if both are UNSET no stroke is drawn.
            if (strokeWidth != 0) {
                if (strokeColor != UNSET) {
                    drawable.setStroke(strokeWidth, strokeColor);
                } else if (this.strokeColor != UNSET) {
                    // 未指定状态描边色时使用默认描边色
                    drawable.setStroke(strokeWidth, this.strokeColor);
                }
            }
            drawable.setColor(solid);
            return drawable;
        }

        /**
         * @param attrs AttributeSet from which to retrieve XML attributes.
         */
        private void readAttributes(AttributeSet attrs) {
            if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 56979, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
                return;
            }
            if (attrs != null) {
                // The TypedArray is recycled once all values are read; it must not be used after
                // that.
                TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeHelp);
                cornerRadius = a.getDimension(R.styleable.ShapeHelp_stv_corner, DEFAULT_FLOAT);
                // Corner flags default to true, so leaving them out rounds all four corners.
                leftTopCorner = a.getBoolean(R.styleable.ShapeHelp_stv_left_top_corner, true);
                rightTopCorner = a.getBoolean(R.styleable.ShapeHelp_stv_right_top_corner, true);
                leftBottomCorner = a.getBoolean(R.styleable.ShapeHelp_stv_left_bottom_corner, true);
                rightBottomCorner = a.getBoolean(R.styleable.ShapeHelp_stv_right_bottom_corner, true);
                // This is rounded to whole pixels, so a fractional dimension loses its fraction.
                strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeHelp_stv_stroke_width, 0);
                // The default fill falls back to NONE, while the state colors below fall back to
                // UNSET.
                solid = a.getColor(R.styleable.ShapeHelp_stv_solid, NONE);
                strokeColor = a.getColor(R.styleable.ShapeHelp_stv_stroke_color, UNSET);
                // Text colors left at UNSET make createTextColorList use normalTextColor for that
                // state.
                pressedTextColor = a.getColor(R.styleable.ShapeHelp_stv_pressed_textColor, UNSET);
                pressedSolid = a.getColor(R.styleable.ShapeHelp_stv_pressed_solid, UNSET);
                pressedStrokeColor = a.getColor(R.styleable.ShapeHelp_stv_pressed_stroke_color, UNSET);
                selectedSolid = a.getColor(R.styleable.ShapeHelp_stv_selected_solid, UNSET);
                selectedStrokeColor = a.getColor(R.styleable.ShapeHelp_stv_selected_stroke_color, UNSET);
                selectedTextColor = a.getColor(R.styleable.ShapeHelp_stv_selected_textColor, UNSET);
                lockedSolid = a.getColor(R.styleable.ShapeHelp_stv_locked_solid, UNSET);
                lockedStrokeColor = a.getColor(R.styleable.ShapeHelp_stv_locked_stroke_color, UNSET);
                lockedTextColor = a.getColor(R.styleable.ShapeHelp_stv_locked_textColor, UNSET);
                a.recycle();
            }
        }

        /**
         * Each state gets its own text color, or normalTextColor when that color is UNSET.
         * Example: pressed red, others unset, normal black gives [black, red, black, black] for
         * checked, pressed, selected and default.
         */
        public ColorStateList createTextColorList() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56985, new Class[0], ColorStateList.class);
            if (result.isSupported) {
                return (ColorStateList) result.result;
            }
            if (lockedTextColor == UNSET) {
                stateColors[0] = normalTextColor;
            } else {
                stateColors[0] = lockedTextColor;
            }
            if (pressedTextColor == UNSET) {
                stateColors[1] = normalTextColor;
            } else {
                stateColors[1] = pressedTextColor;
            }
            if (selectedTextColor == UNSET) {
                stateColors[2] = normalTextColor;
            } else {
                stateColors[2] = selectedTextColor;
            }
            stateColors[3] = normalTextColor;
            return new ColorStateList(stateSets, stateColors);
        }

        /**
         * StateListDrawable uses the first matching entry, so a view that is both pressed and
         * selected shows the pressed layer. The text list checks the checked state first, so a
         * checked and pressed view takes its text color from the locked setting but its background
         * from the pressed one.
         */
        public StateListDrawable createStateListDrawable() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56981, new Class[0], StateListDrawable.class);
            if (result.isSupported) {
                return (StateListDrawable) result.result;
            }
            StateListDrawable states = new StateListDrawable();
            addStateDrawable(states, pressedSolid, pressedStrokeColor, android.R.attr.state_pressed);
            addStateDrawable(states, selectedSolid, selectedStrokeColor, android.R.attr.state_selected);
            addStateDrawable(states, lockedSolid, lockedStrokeColor, CHECKED_STATE);
            // No state arguments gives an empty set that matches every state, so this entry must
            // be added last.
            addStateDrawable(states, solid, strokeColor);
            return states;
        }

        /**
         * Reflects only calls to enable and disable here, not the view's own enabled flag.
         */
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Returns early if already disabled. refreshDrawableState makes the state-based drawables
         * and colors re-evaluate at once.
         */
        public void disable(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 56986, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!enabled) return;
            enabled = false;
            view.setClickable(enabled);
            view.setEnabled(enabled);
            view.refreshDrawableState();
        }

        @Override
        public Context getContext() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56984, new Class[0], Context.class);
            if (result.isSupported) {
                return (Context) result.result;
            }
            // readAttributes calls the host's getContext from inside the constructor, so the host
            // must be able to supply a context by then.
            return view.getContext();
        }

        /**
         * Mirror of disable: returns early if already enabled, then makes the view clickable and
         * enabled again.
         */
        public void enable(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 56987, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (enabled) return;
            enabled = true;
            view.setClickable(enabled);
            view.setEnabled(enabled);
            view.refreshDrawableState();
        }

        /**
         * Like every setter below, this only stores the value; drawables and color lists already
         * built stay the same until they are created again.
         */
        @Override
        public ShapeCompat setLockedSolid(@ColorInt int solid) {
            this.lockedSolid = solid;
            return view;
        }

        @Override
        public ShapeCompat setLockedStrokeColor(@ColorInt int strokeColor) {
            this.lockedStrokeColor = strokeColor;
            return view;
        }

        @Override
        public ShapeCompat setLockedTextColor(@ColorInt int lockedTextColor) {
            this.lockedTextColor = lockedTextColor;
            return view;
        }

        /**
         * The only way to set the fallback text color, since readAttributes does not read one; it
         * stays 0 until set.
         */
        @Override
        public ShapeCompat setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return view;
        }

        @Override
        public ShapeCompat setPressedSolid(@ColorInt int solid) {
            this.pressedSolid = solid;
            return view;
        }

        @Override
        public ShapeCompat setPressedStrokeColor(@ColorInt int strokeColor) {
            this.pressedStrokeColor = strokeColor;
            return view;
        }

        @Override
        public ShapeCompat setPressedTextColor(@ColorInt int pressedTextColor) {
            this.pressedTextColor = pressedTextColor;
            return view;
        }


        @Override
        public ShapeCompat setSelectedSolid(@ColorInt int solid) {
            this.selectedSolid = solid;
            return view;
        }

        @Override
        public ShapeCompat setSelectedStrokeColor(@ColorInt int strokeColor) {
            this.selectedStrokeColor = strokeColor;
            return view;
        }

        @Override
        public ShapeCompat setSelectedTextColor(@ColorInt int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return view;
        }

        @Override
        public ShapeCompat setSolid(@ColorInt int solid) {
            this.solid = solid;
            return view;
        }

        @Override
        public ShapeCompat setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return view;
        }

        /**
         * Takes a width in pixels; 0 turns the stroke off in createDrawable.
         */
        @Override
        public ShapeCompat setStrokeWidth(@ColorInt int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return view;
        }

        @Override
        public void useShape() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56983, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            view.useShape();
        }

    }

    /**
     * GradientDrawable that keeps the per-corner radii array so it can shrink the radii to fit its
     * bounds each time it draws.
     */
    class FixedCornerGradientDrawable extends GradientDrawable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null after setCornerRadius; otherwise the same array reference that was passed to
         * setCornerRadii.
         */
        private float[] cornerRadii;

        @Override
        public void draw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56976, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: bounds of 100x40 with radius 30 give min(30, 20) = 20 for every entry.
            if (cornerRadii != null) {
                // 圆角半径不超过短边的一半
                Rect bounds = this.getBounds();
                for (int i = 0, size = cornerRadii.length; i < size; i++) {
                    cornerRadii[i] = Math.min(cornerRadii[i], Math.min(bounds.width(), bounds.height()) * 0.5f);
                }
                // The clamped values are written back into the stored array and applied again
                // before drawing.
                super.setCornerRadii(cornerRadii);
            }
            super.draw(canvas);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 56975, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.setBounds(left, top, right, bottom);
        }

        @Override
        public void setCornerRadii(@Nullable float[] radii) {
            if (PatchProxy.proxy(new Object[]{radii}, this, changeQuickRedirect, false, 56977, new Class[]{float[].class}, Void.TYPE).isSupported) {
                return;
            }
            // A reference is kept rather than a copy, so draw clamps the caller's array in place.
            this.cornerRadii = radii;
            super.setCornerRadii(radii);
        }

        @Override
        public void setCornerRadius(float radius) {
            if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 56978, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A single radius turns clamping off in draw.
            this.cornerRadii = null;
            super.setCornerRadius(radius);
        }
    }
}
