/*
 * A configurable tab view built from a fluent parameter object. TabBaseItemParams gathers resource
 * ids, drawables, colors, sizes and spacing, and its build method inflates the item layout, passes
 * itself to initParams and gives the view LinearLayout params. Inflation runs onFinishInflate
 * first, which finds the text view, bottom line and icon view that the later methods use.
 * initParams applies the geometry once, while setDefaultBg and setSelectedBg swap backgrounds,
 * text color, text size and bottom-line visibility on each state change. The view keeps a
 * reference to the params, so later color, drawable and size changes show at the next state
 * switch, but geometry changes only at initParams.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.CompatibilityMethod;

public class TabBaseItem extends BaseTabItem {
	/**
	 * Set by initParams; until then setDefaultBg, setSelectedBg and initTheme return without doing
	 * anything.
	 */
	private TabBaseItemParams params;
	/**
	 * Looked up in onFinishInflate; initParams casts the layout params of the text view and bottom
	 * line, so both must sit inside a RelativeLayout.
	 */
	private TextView tabText;
	private View bottomLine;
	private View iconOnlyView;

	public TabBaseItem(Context context) {
		super(context);
	}

	public TabBaseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Applies geometry only; item and text colors wait for setDefaultBg or setSelectedBg. Each
	 * four-int array is read as left, top, right, bottom, and it is skipped when null or of any
	 * other length, which leaves the view's current values.
	 */
	public void initParams(@NonNull TabBaseItemParams params) {
		this.params = params;

		// 1. 整体
		if (params.padding != null && params.padding.length == 4) {
			setPadding(params.padding[0], params.padding[1], params.padding[2], params.padding[3]);
		}

		// 2. 标题
		if (params.textPadding != null && params.textPadding.length == 4) {
			tabText.setPadding(params.textPadding[0], params.textPadding[1], params.textPadding[2], params.textPadding[3]);
		}
		// Width and height overwrite what the layout file set, by default WRAP_CONTENT and
		// MATCH_PARENT from the params constructor.
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tabText.getLayoutParams();
		textParams.width = params.textWidth;
		textParams.height = params.textHeight;
		if (params.textMargin != null && params.textMargin.length == 4) {
			textParams.setMargins(params.textMargin[0], params.textMargin[1], params.textMargin[2], params.textMargin[3]);
		}
		tabText.setLayoutParams(textParams);

		// 3. 底部划线
		CompatibilityMethod.setBackgroundCompat(bottomLine, params.bottomDrawable);
		RelativeLayout.LayoutParams drawableParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
		drawableParams.width = params.bottomWidth;
		drawableParams.height = params.bottomHeight;
		if (params.bottomMargin != null && params.bottomMargin.length == 4) {
			drawableParams.setMargins(params.bottomMargin[0], params.bottomMargin[1], params.bottomMargin[2], params.bottomMargin[3]);
		}
		bottomLine.setLayoutParams(drawableParams);
	}

	@Override
	public void initTheme() {
		// Rebuilds the drawables and colors from the stored ids against the params' context; no
		// view is touched, so the new values appear only when setDefaultBg or setSelectedBg next
		// runs.
		if (params == null) {
			return;
		}
		params.resolveDrawables();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Runs during inflation, before build calls initParams, which needs these three views to
		// have been found.
		tabText = (TextView) findViewById(R.id.textView);
		bottomLine = findViewById(R.id.bottomLine);
		iconOnlyView = findViewById(R.id.icon_only_one_tab);
	}

	/**
	 * Shows the unselected state from the current params values.
	 */
	@Override
	public void setDefaultBg() {
		if (params == null) {
			return;
		}
		CompatibilityMethod.setBackgroundCompat(this, params.bgDrawable);

		// The text background is changed only when at least one text drawable exists, and then it
		// is handed textBgDrawable even when that is null, so a selected text background does not
		// carry over into this state.
		if (params.textBgDrawable != null || params.textSelectedBgDrawable != null) {
			CompatibilityMethod.setBackgroundCompat(tabText, params.textBgDrawable);
		}

		tabText.setTextColor(params.textColor);
		// Sizes are kept in pixels, which is why the unit is PX; getDimension in the params
		// constructor already returns pixels.
		tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);

		// INVISIBLE rather than GONE keeps the line's space in the layout.
		bottomLine.setVisibility(View.INVISIBLE);
	}

	/**
	 * The red-point flag is ignored, so both overloads give the same unselected look.
	 */
	@Override
	public void setDefaultBg(boolean isShowRedPoint) {
		setDefaultBg();
	}

	/**
	 * Unlike setDefaultBg, the text background changes only when a selected text drawable exists;
	 * otherwise the unselected one stays.
	 */
	@Override
	public void setSelectedBg() {
		if (params == null) {
			return;
		}
		if (params.textSelectedBgDrawable != null) {
			CompatibilityMethod.setBackgroundCompat(tabText, params.textSelectedBgDrawable);
		}

		CompatibilityMethod.setBackgroundCompat(this, params.selectedBgDrawable);

		tabText.setTextColor(params.selectedTextColor);
		tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.selectedTextSize);

		// With bottomVisible false the line keeps the INVISIBLE state from the last setDefaultBg.
		if (params != null && params.bottomVisible) {
			bottomLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left empty, so this tab shows no tip.
	 */
	@Override
	public void showNewTip(boolean showTip) {
	}

	/**
	 * Gives the unselected look, centers the text vertically, replaces the text padding from
	 * initParams with a 16dp left padding only, and shows the icon view. It does nothing before
	 * inflation has found the text view, and it reads params.context, so initParams must have run.
	 */
	@Override
	public void setStyleOnlyOneTab() {
		if (tabText != null) {
			setDefaultBg();
			tabText.setGravity(Gravity.CENTER_VERTICAL);
			tabText.setPadding((int)params.context.getResources().getDimension(R.dimen.global_16dp), 0, 0, 0);
			iconOnlyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null name leaves the current text.
	 */
	@Override
	public void setTabName(String tabName) {
		if (tabText != null && tabName != null) {
			tabText.setText(tabName);
		}
	}

	/**
	 * Holds each look in two forms: resource ids, which resolveDrawables can turn into values
	 * again, and the resolved drawables and colors the view reads. A color id other than -1 wins
	 * over the drawable id; for example, after setBackgroundColor(c) a later resolveDrawables
	 * builds a ColorDrawable from c even if bgResId names another drawable.
	 */
	public static class TabBaseItemParams {
		@NonNull
		private Context context;
		private Drawable bgDrawable, selectedBgDrawable, textBgDrawable, textSelectedBgDrawable, bottomDrawable;
		/**
		 * These start white, but the constructor's resolveDrawables overwrites them from the color
		 * ids.
		 */
		private int textColor = Color.WHITE, selectedTextColor = Color.WHITE;
		private boolean bottomVisible = true;
		private float textSize, selectedTextSize;

		/**
		 * -1 means unset. resolveDrawables then uses the drawable id, or, for the two text
		 * backgrounds, keeps the current drawable.
		 */
		private @ColorRes int bgColorResId = -1, bgSelectedColorResId = -1, textBgResId = -1, textSelectedBgResId = -1, bottomColorResId = -1;
		private @DrawableRes int bgResId, selectedBgResId, bottomResId;
		private @ColorRes int textColorResId, selectedTextColorResId;

		/**
		 * width and height become the item's LinearLayout params in build; the text and bottom
		 * sizes become RelativeLayout params in initParams.
		 */
		private int width, height;
		private int textWidth, textHeight;
		private int bottomWidth, bottomHeight;

		/**
		 * Each array is left, top, right, bottom in pixels.
		 */
		private int[] padding;
		private int[] textMargin;
		private int[] textPadding;
		private int[] bottomMargin;

		/**
		 * Defaults are a transparent background for both states, separate default and selected
		 * text colors, the tab_line drawable under the text, one text size for both states, and a
		 * bottom line of a fixed width and 2dp height. The text backgrounds stay null because
		 * their ids are -1.
		 */
		public TabBaseItemParams(@NonNull Context context) {
			this.context = context;

			this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.height = ViewGroup.LayoutParams.MATCH_PARENT;

			this.bgResId = R.color.transparent;
			this.selectedBgResId = this.bgResId;
			this.textColorResId = R.color.tab_text_default_color;
			this.selectedTextColorResId = R.color.text_dark_select_color;
			this.bottomResId = R.drawable.tab_line;

			// Must follow the id assignments above, since it reads them.
			resolveDrawables();

			this.textSize = context.getResources().getDimension(R.dimen.global_15);
			this.selectedTextSize = this.textSize;

			this.textWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.textHeight = ViewGroup.LayoutParams.MATCH_PARENT;

			this.bottomWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.hangqing_tab_select_bottom_bar_width);
			this.bottomHeight = (int) context.getResources().getDimensionPixelSize(R.dimen.global_2dp);
		}

		/**
		 * A drawable or color passed straight to a package-private setter is replaced here from
		 * the ids, except a text background whose id is still -1.
		 */
		private void resolveDrawables() {
			if (bgColorResId != -1) {
				this.bgDrawable = new ColorDrawable(CompatibilityMethod.getColor(context, bgColorResId));
			} else {
				this.bgDrawable = CompatibilityMethod.getDrawable(context, bgResId);
			}
				
			if (bgSelectedColorResId != -1) {
				this.selectedBgDrawable = new ColorDrawable(CompatibilityMethod.getColor(context, bgSelectedColorResId));
			} else {
				this.selectedBgDrawable = CompatibilityMethod.getDrawable(context, selectedBgResId);
			}
				
			// Without a resource id the text background keeps whatever it held, possibly null, and
			// setDefaultBg then leaves the text view's background alone unless a selected one is set.
			if (this.textBgResId != -1) {
				this.textBgDrawable = CompatibilityMethod.getDrawable(context, textBgResId);
			}
			
			if (this.textSelectedBgResId != -1) {
				this.textSelectedBgDrawable = CompatibilityMethod.getDrawable(context, textSelectedBgResId);
			}
				
			this.textColor = CompatibilityMethod.getColor(context, textColorResId);
			this.selectedTextColor = CompatibilityMethod.getColor(context, selectedTextColorResId);
				
			if (this.bottomColorResId != -1) {
				this.bottomDrawable = new ColorDrawable(CompatibilityMethod.getColor(context, bottomColorResId));
			} else {
				this.bottomDrawable = CompatibilityMethod.getDrawable(context, bottomResId);
			}
		}

		/**
		 * Sets the same drawable for both states, so call setSelectedBackgroundRes afterwards if
		 * they should differ. The color ids are not cleared, so a color set earlier still wins at
		 * the next resolveDrawables.
		 */
		public TabBaseItemParams setBackgroundRes(@DrawableRes int bgResId) {
			this.bgResId = bgResId;
			this.selectedBgResId = this.bgResId;
			return setBackgroundDrawable(CompatibilityMethod.getDrawable(context, bgResId));
		}

		public TabBaseItemParams setBackgroundDrawable(@NonNull Drawable bgDrawable) {
			this.bgDrawable = bgDrawable;
			this.selectedBgDrawable = bgDrawable;
			return this;
		}

		/**
		 * Also overwrites the selected background; setSelectedBackgroundColor(a) followed by
		 * setBackgroundColor(b) leaves both states on b.
		 */
		public TabBaseItemParams setBackgroundColor(@ColorRes int bgColorResId) {
			this.bgColorResId = bgColorResId;
			this.bgSelectedColorResId = bgColorResId;
			return setBackgroundDrawable(new ColorDrawable(CompatibilityMethod.getColor(context, bgColorResId)));
		}

		/**
		 * Resetting the selected color id to -1 lets a later resolveDrawables use this drawable id
		 * instead of an earlier selected color.
		 */
		public TabBaseItemParams setSelectedBackgroundRes(int selectedBgResId) {
			this.selectedBgResId = selectedBgResId;
			this.bgSelectedColorResId = -1;
			return setSelectedBackgroundDrawable(CompatibilityMethod.getDrawable(context, selectedBgResId));
		}

		/**
		 * Stores only the drawable and no id, so the next resolveDrawables replaces it from
		 * selectedBgResId or the selected color id.
		 */
		TabBaseItemParams setSelectedBackgroundDrawable(@NonNull Drawable bgDrawable) {
			this.selectedBgDrawable = bgDrawable;
			return this;
		}

		public TabBaseItemParams setSelectedBackgroundColor(@ColorRes int bgSelectedColorResId) {
			this.bgSelectedColorResId = bgSelectedColorResId;
			return setSelectedBackgroundDrawable(new ColorDrawable(CompatibilityMethod.getColor(context, bgSelectedColorResId)));
		}

		public TabBaseItemParams setTextBackgroundRes(@DrawableRes int textBgResId) {
			this.textBgResId = textBgResId;
			return setTextBackgroundDrawable(CompatibilityMethod.getDrawable(context, textBgResId));
		}

		TabBaseItemParams setTextBackgroundDrawable(@NonNull Drawable textBgDrawable) {
			this.textBgDrawable = textBgDrawable;
			return this;
		}

		public TabBaseItemParams setTextSelectedBackgroundRes(@DrawableRes int textSelectedBgResId) {
			this.textSelectedBgResId = textSelectedBgResId;
			return setTextSelectedBackgroundDrawable(CompatibilityMethod.getDrawable(context, textSelectedBgResId));
		}

		TabBaseItemParams setTextSelectedBackgroundDrawable(@NonNull Drawable textSelectedBgDrawable) {
			this.textSelectedBgDrawable = textSelectedBgDrawable;
			return this;
		}

		public TabBaseItemParams setBottomBackgroundRes(@DrawableRes int bottomResId) {
			this.bottomResId = bottomResId;
			return setBottomDrawable(CompatibilityMethod.getDrawable(context, bottomResId));
		}

		TabBaseItemParams setBottomDrawable(@NonNull Drawable bottomDrawable) {
			this.bottomDrawable = bottomDrawable;
			return this;
		}

		public TabBaseItemParams setBottomColor(@ColorRes int bottomColorResId) {
			this.bottomColorResId = bottomColorResId;
			return setBottomDrawable(new ColorDrawable(CompatibilityMethod.getColor(context, bottomColorResId)));
		}

		/**
		 * The color is looked up at once, and the id is kept so resolveDrawables can look it up
		 * again.
		 */
		public TabBaseItemParams setTextColorRes(int textColorResId) {
			this.textColorResId = textColorResId;
			return setTextColorValue(CompatibilityMethod.getColor(context, textColorResId));
		}

		TabBaseItemParams setTextColorValue(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public TabBaseItemParams setSelectedTextColorRes(int selectedTextColorResId) {
			this.selectedTextColorResId = selectedTextColorResId;
			return setSelectedTextColorValue(CompatibilityMethod.getColor(context, selectedTextColorResId));
		}

		TabBaseItemParams setSelectedTextColorValue(int selectedTextColor) {
			this.selectedTextColor = selectedTextColor;
			return this;
		}

		/**
		 * Only setSelectedBg reads this flag.
		 */
		public TabBaseItemParams setBottomVisible(boolean bottomVisible) {
			this.bottomVisible = bottomVisible;
			return this;
		}

		/**
		 * Sets both sizes in pixels; call setSelectedTextSize afterwards for a different selected
		 * size.
		 */
		public TabBaseItemParams setTextSize(float textSize) {
			this.textSize = textSize;
			this.selectedTextSize = textSize;
			return this;
		}

		public TabBaseItemParams setSelectedTextSize(float selectedTextSize) {
			this.selectedTextSize = selectedTextSize;
			return this;
		}

		public TabBaseItemParams setWidth(int width) {
			this.width = width;
			return this;
		}

		public TabBaseItemParams setHeight(int height) {
			this.height = height;
			return this;
		}

		public TabBaseItemParams setTextWidth(int textWidth) {
			this.textWidth = textWidth;
			return this;
		}

		public TabBaseItemParams setTextHeight(int textHeight) {
			this.textHeight = textHeight;
			return this;
		}

		public TabBaseItemParams setBottomWidth(int bottomWidth) {
			this.bottomWidth = bottomWidth;
			return this;
		}

		public TabBaseItemParams setBottomHeight(int bottomHeight) {
			this.bottomHeight = bottomHeight;
			return this;
		}

		/**
		 * Padding of the whole item, applied by initParams.
		 */
		public TabBaseItemParams setPadding2(int[] padding) {
			this.padding = padding;
			return this;
		}

		public TabBaseItemParams setTextMargin(int[] textMargin) {
			this.textMargin = textMargin;
			return this;
		}

		public TabBaseItemParams setTextPadding(int[] textPadding) {
			this.textPadding = textPadding;
			return this;
		}

		public TabBaseItemParams setBottomMargin(int[] bottomMargin) {
			this.bottomMargin = bottomMargin;
			return this;
		}
		
		/**
		 * Inflating with a null root returns the layout's root, which must be a TabBaseItem for
		 * the cast, and it runs onFinishInflate before initParams. With a null root, the root's
		 * own layout params are not kept, so LinearLayout params are set here; the tab must
		 * therefore be added to a LinearLayout.
		 */
		public TabBaseItem build() {
			TabBaseItem tabBaseItem = (TabBaseItem) View.inflate(context, R.layout.item_tabbar, null);
			tabBaseItem.initParams(this);
			tabBaseItem.setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
			return tabBaseItem;
		}
	}
}
