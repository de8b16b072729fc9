/*
 * Static helpers build GradientDrawable shapes through the fluent Builder, pair two drawables into
 * a normal/pressed StateListDrawable, wrap a drawable with insets, and tint copies of drawables.
 * Builder setters only record values, and build writes them onto the single GradientDrawable made
 * in the Builder constructor. Many methods first ask PatchProxy whether the call is handled
 * elsewhere and, if so, return that result and skip their own body.
 */
package com.evtanix.ifind.tool.util.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxDrawableUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static Drawable createShapeDrawable(int color, int radius, int strokeColor, int strokeWidth) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(radius), new Integer(strokeColor), new Integer(strokeWidth)}, null, changeQuickRedirect, true, 86324, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Drawable.class);
		if (result.isSupported) {
			return (Drawable) result.result;
		}
		// Gives a rectangle with a flat fill, one corner radius and a solid stroke. For example,
		// (color, 8, strokeColor, 1) gives 8 px corners with a 1 px border.
		return HxDrawableUtil.newBuilder(Builder.SHAPE_RECTANGLE).solidColor(color).cornerRadius(radius).stroke(strokeWidth, strokeColor).build();
	}

	public static Builder newBuilder(int shape) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(shape)}, null, changeQuickRedirect, true, 86325, new Class[]{Integer.TYPE}, Builder.class);
		if (result.isSupported) {
			return (Builder) result.result;
		}
		// Shape values other than rectangle, oval or line fall back to a rectangle in the Builder
		// constructor.
		return new Builder(shape);
	}

	/**
	 * Returns a tintable copy. newDrawable builds a fresh instance from the shared constant state,
	 * wrap lets it take DrawableCompat tints, and mutate gives it its own state, so tinting leaves
	 * other drawables from the same resource unchanged. Without a constant state, the passed
	 * drawable itself is wrapped and mutated.
	 */
	@NonNull
	private static Drawable mutateDrawable(@NonNull Drawable drawable) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 86321, new Class[]{Drawable.class}, Drawable.class);
		if (result.isSupported) {
			return (Drawable) result.result;
		}
		Drawable.ConstantState constantState = drawable.getConstantState();
		return DrawableCompat.wrap(constantState != null ? constantState.newDrawable() : drawable).mutate();
	}

	public static StateListDrawable createPressedSelector(int color, int pressColor, float radius) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(pressColor), new Float(radius)}, null, changeQuickRedirect, true, 86323, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, StateListDrawable.class);
		if (result.isSupported) {
			return (StateListDrawable) result.result;
		}
		// Both rectangles share the corner radius: one is filled with color for the normal state
		// and the other with pressColor while pressed.
		return createStateList(new Builder(GradientDrawable.RECTANGLE).solidColor(color).cornerRadius(radius).build(), new Builder(GradientDrawable.RECTANGLE).solidColor(pressColor).cornerRadius(radius).build());
	}

	public static StateListDrawable createStateList(Drawable normalDrawable, Drawable pressedDrawable) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{normalDrawable, pressedDrawable}, null, changeQuickRedirect, true, 86322, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
		if (result.isSupported) {
			return (StateListDrawable) result.result;
		}
		// No normal drawable means no selector. A missing pressed drawable reuses the normal one,
		// so pressing shows no visible change.
		if (normalDrawable == null) {
			return null;
		}
		Drawable pressedDrawable2 = pressedDrawable == null ? normalDrawable : pressedDrawable;
		// A negative attribute id means that state must be absent. StateListDrawable uses the
		// first matching entry, and both entries require state_enabled, so a disabled view matches
		// neither.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed},//未按下状态
				new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}//按下状态
		};
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(states[0], normalDrawable);
		stateListDrawable.addState(states[1], pressedDrawable2);
		return stateListDrawable;
	}

	public static InsetDrawable createInsetDrawable(@NonNull Drawable drawable, int[] insets) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, insets}, null, changeQuickRedirect, true, 86320, new Class[]{Drawable.class, int[].class}, InsetDrawable.class);
		if (result.isSupported) {
			return (InsetDrawable) result.result;
		}
		// One value insets all four sides equally, and four values are taken as left, top, right
		// and bottom. Any other length, including an empty array, yields null.
		if (insets.length == 1) {
			return new InsetDrawable(drawable, insets[0]);
		}
		if (insets.length == 4) {
			return new InsetDrawable(drawable, insets[0], insets[1], insets[2], insets[3]);
		}
		return null;
	}

	public static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, new Integer(color)}, null, changeQuickRedirect, true, 86318, new Class[]{Drawable.class, Integer.TYPE}, Drawable.class);
		if (result.isSupported) {
			return (Drawable) result.result;
		}
		// The tint is applied to a mutated copy, so callers must use the returned drawable rather
		// than the one they passed in.
		Drawable wrappedDrawable = mutateDrawable(drawable);
		DrawableCompat.setTint(wrappedDrawable, color);
		return wrappedDrawable;
	}

	public static Drawable tintDrawableList(@NonNull Drawable drawable, ColorStateList colorStateList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, colorStateList}, null, changeQuickRedirect, true, 86319, new Class[]{Drawable.class, ColorStateList.class}, Drawable.class);
		if (result.isSupported) {
			return (Drawable) result.result;
		}
		// Works like tintDrawable, but the tint follows view state; for example, a list with a
		// pressed color recolors the copy on press.
		Drawable wrappedDrawable = mutateDrawable(drawable);
		DrawableCompat.setTintList(wrappedDrawable, colorStateList);
		return wrappedDrawable;
	}

	/**
	 * Collects shape settings and applies them only in build. The shape is fixed at construction.
	 */
	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;

		public static final int SHAPE_RECTANGLE = GradientDrawable.RECTANGLE;
		public static final int SHAPE_OVAL = GradientDrawable.OVAL;
		public static final int SHAPE_LINE = GradientDrawable.LINE;

		/**
		 * Stored as a state list; solidColor wraps a single color so that every state uses it.
		 */
		private ColorStateList fillColor;
		private @ColorInt
		int[] gradientColors;
		private ColorStateList strokeColor;
		// -1 means no stroke
		private int strokeWidth = -1;
		// set 0 means a solid line
		private float dashWidth = 0;
		private float dashGap = 0;
		private float cornerRadius = 0;
		private float[] cornerRadii = null;
		/**
		 * Created once per Builder. build returns this same instance each time, so a second build
		 * call also changes the drawable returned by the first.
		 */
		GradientDrawable drawable;

		public Builder(final int shape) {
			drawable = new GradientDrawable();
			// Only RECTANGLE, OVAL and LINE are kept; any other value, such as
			// GradientDrawable.RING, becomes RECTANGLE.
			drawable.setShape(shape == GradientDrawable.RECTANGLE || shape == GradientDrawable.OVAL || shape == GradientDrawable.LINE
					? shape : GradientDrawable.RECTANGLE);
		}

		public Drawable build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86329, new Class[0], Drawable.class);
			if (result.isSupported) {
				return (Drawable) result.result;
			}
			// Per-corner radii take precedence over the single radius. A radius of 0 is never
			// written, so the drawable keeps its default square corners.
			if (cornerRadii != null) {
				drawable.setCornerRadii(cornerRadii);
			} else if (cornerRadius > 0) {
				drawable.setCornerRadius(cornerRadius);
			}
			// From API 21 the ColorStateList overloads are used, so fill and stroke can change
			// with view state. Older versions take only the default color of each list, and a null
			// stroke list becomes color 0.
			if (Build.VERSION.SDK_INT >= 21) {
				drawable.setColor(fillColor);
				drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
			} else {
				drawable.setColor(fillColor.getDefaultColor());
				drawable.setStroke(strokeWidth, strokeColor != null ? strokeColor.getDefaultColor() : 0, dashWidth, dashGap);
			}
			// Applied last: setColors switches the drawable to a gradient and overrides the solid
			// fill set above.
			if (gradientColors != null) {
				drawable.setColors(gradientColors);
			}
			return drawable;
		}

		/**
		 * set fill color with a original color
		 */
		public Builder solidColor(@ColorInt final int color) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 86326, new Class[]{Integer.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			this.fillColor = ColorStateList.valueOf(color);
			return this;
		}

		/**
		 * set fill color with a color list for press or not
		 */
		public Builder fillColorList(@Nullable final ColorStateList fillColor) {
			this.fillColor = fillColor;
			return this;
		}

		public Builder gradientColors(@Nullable @ColorInt final int[] gradientColors) {
			this.gradientColors = gradientColors;
			return this;
		}

		/**
		 * Cannot be set at the same time with {@link #cornerRadius(float)}
		 */
		public Builder cornerRadii(@Nullable final float[] cornerRadii) {
			// Expects GradientDrawable's layout of eight values, an x/y pair each for top-left,
			// top-right, bottom-right and bottom-left. Passing null also resets the single radius,
			// so no rounding remains.
			this.cornerRadii = cornerRadii;
			if (cornerRadii == null) {
				this.cornerRadius = 0;
			}
			return this;
		}

		/**
		 * Cannot be set at the same time with {@link #cornerRadii(float[])}
		 */
		public Builder cornerRadius(final float cornerRadius) {
			// Negative values clamp to 0 (for example, -4 becomes 0), which build then skips.
			// Clearing cornerRadii keeps the two corner settings mutually exclusive.
			this.cornerRadius = cornerRadius < 0 ? 0 : cornerRadius;
			this.cornerRadii = null;
			return this;
		}

		public Builder stroke(final int strokeWidth, @ColorInt final int strokeColor) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(strokeWidth), new Integer(strokeColor)}, this, changeQuickRedirect, false, 86327, new Class[]{Integer.TYPE, Integer.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			// Gives a solid-color stroke. dashWidth and dashGap keep any values set earlier by a
			// dashed setter.
			this.strokeWidth = strokeWidth;
			this.strokeColor = ColorStateList.valueOf(strokeColor);
			return this;
		}

		public Builder dashedStroke(final int strokeWidth, @ColorInt final int strokeColor, float dashWidth, float dashGap) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(strokeWidth), new Integer(strokeColor), new Float(dashWidth), new Float(dashGap)}, this, changeQuickRedirect, false, 86328, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			this.strokeWidth = strokeWidth;
			this.strokeColor = ColorStateList.valueOf(strokeColor);
			// For example, dashWidth 6 and dashGap 3 draw 6 px dashes separated by 3 px gaps.
			this.dashWidth = dashWidth;
			this.dashGap = dashGap;
			return this;
		}

		/**
		 * @param strokeWidth in px
		 */
		public Builder strokeList(final int strokeWidth, final ColorStateList strokeColor) {
			// State-list variant: the stroke color can differ per state on API 21 and later, while
			// older versions use only the list's default color.
			this.strokeWidth = strokeWidth;
			this.strokeColor = strokeColor;
			return this;
		}

		/**
		 * @param dashWidth in px
		 * @param dashGap   in px
		 */
		public Builder dashedStrokeList(final int strokeWidth, final ColorStateList strokeColor, float dashWidth, float dashGap) {
			this.strokeWidth = strokeWidth;
			this.strokeColor = strokeColor;
			this.dashWidth = dashWidth;
			this.dashGap = dashGap;
			return this;
		}
	}
}
