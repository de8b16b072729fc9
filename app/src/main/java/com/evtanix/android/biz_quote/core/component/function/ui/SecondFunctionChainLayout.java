/*
 * Builds the icon-and-label cells of an animated function chain and hands them to the parent
 * FunctionChainAnimatedLayout through SettingAdapter, which getCustomAdapter creates from
 * getFunctions(). getView builds each cell the first time its index is asked for and keeps it in
 * layoutCache, so later calls for that index return the same view. Each cell is a vertical
 * LinearLayout whose view id is the resolved function id, holding a centered icon (with a hidden
 * red spot) beside a one-line label, plus a font-size guide label for one function only. Cells
 * start INVISIBLE, and getLayoutParams2 gives each one equal weight and a fixed 55dp height.
 */
package com.evtanix.android.biz_quote.core.component.function.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.fennevex.R;

import java.util.List;

public class SecondFunctionChainLayout extends FunctionChainAnimatedLayout {

	public static final String FUNC_TEXT_TAG = "fenshi_dialog_function_textview";
	public static final String FUNC_IMG_TAG = "fenshi_dialog_function_imageview";

	/**
	 * Pixel sizes are read from dimension resources when the instance is created: a 20dp square
	 * icon, 16dp label text and a 6dp gap between icon and label.
	 */
	private int functionIconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
	private int functionTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
	private int functionTextMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);

	private static final float QUIT_OFFSET = 4.275f;

	public SecondFunctionChainLayout(Context context) {
		super(context);
	}

	public SecondFunctionChainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecondFunctionChainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Animation getQuitAnimation(){
		return getQuitAnimation(0, QUIT_OFFSET);
	}

	/**
	 * Adds a 6dp square image pinned to the wrapper's right edge, starting GONE, with id
	 * function_red_spot, the same id addGuideTip gives its label; funcId does not change what is
	 * added.
	 */
	private void addRedSpot(int funcId, RelativeLayout relativeLayout){
		ImageView redSpot = new ImageView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_6),
				getResources().getDimensionPixelOffset(R.dimen.dp_6));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		redSpot.setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.red_spot));
		redSpot.setId(com.evtanix.ifind.android.R.id.function_red_spot);
		redSpot.setVisibility(GONE);
		relativeLayout.addView(redSpot, layoutParams);
	}

	/**
	 * Only the cell whose id equals the provider's layout id for 101 gets the label, matching how
	 * getView resolves ids for entities with a provider layout; every other cell gets nothing
	 * here.
	 */
	private void addGuideTip(int funcId, RelativeLayout relativeLayout){
		if (funcId == FuncProvider.getInstance().getLayoutIdOf(101)){
			TextView textView = new TextView(getContext());
			textView.setSingleLine();
			int padding = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_2);
			textView.setPadding(padding, 0, padding, 0);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_8);
			layoutParams.rightMargin = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_10);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_18));
			textView.setText(this.getContext().getResources().getString(com.evtanix.ifind.android.R.string.font_size_setting));
			textView.setBackgroundResource(ThemeManager.getThemeResourceColor(this.getContext(), com.evtanix.ifind.android.R.drawable.btn_bg_corner_solid_rect_red));
			textView.setId(com.evtanix.ifind.android.R.id.function_red_spot);
			textView.setTextColor(getResources().getColor(R.color.white_FFFFFF_android));
			relativeLayout.addView(textView, layoutParams);
			// The stored int defaults to 0, so the label shows when nothing is stored or the value
			// is 0 or below, and stays GONE once a positive value is stored.
			int shown = SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 0);
			if ( shown <= 0) {
				textView.setVisibility(VISIBLE);
			} else {
				textView.setVisibility(GONE);
			}
		}
	}

	@Override
	public ChainAnimatedLayout<LinearLayout>.Adapter getCustomAdapter() {
		return new SettingAdapter(getFunctions());
	}

	public class SettingAdapter extends FunctionAdapter {

		public SettingAdapter(List<FenshiKlineEntrance.FuncEntity> entities) {
			super(entities);
		}

		@Override
		public int getStartY() {
			// Starting Y offset for the parent layout: 55dp + 10dp + 48dp, i.e. 113dp converted to
			// pixels through getDimen.
			return getDimen(R.dimen.dp_55) + getDimen(R.dimen.dp_10) + getDimen(R.dimen.dp_48);
		}

		@Override
		public int getEndY() {
			return 0;
		}

		@Override
		public LinearLayout getView(int index) {
			if (layoutCache == null && getCount() == 0) {
				return null;
			}
			// The cache is allocated on first use, sized to the count at that moment, and
			// reallocated when index exceeds the count, which drops every cell built so far.
			if (layoutCache == null || index > getCount()) {
				layoutCache = new LinearLayout[getCount()];
			}
			if (layoutCache[index] == null) {
				final FenshiKlineEntrance.FuncEntity funcEntity = entities.get(index);
				ImageView functionImage = new ImageView(getContext());
				functionImage.setTag(FUNC_IMG_TAG);
				// Entities with a provider layout use a theme-resolved local drawable; others load
				// their image URL, with the default entrance drawable passed as the fallback.
				if (FuncProvider.getInstance().hasLayout(entities.get(index))){
					functionImage.setImageResource(ThemeManager.getThemeResourceColor(SecondFunctionChainLayout.this.getContext(), funcEntity.getDrawableId()));
				}else{
					HexinUtils.loadImageWithDefault(funcEntity.getImgUrl(),
							com.evtanix.ifind.android.R.drawable.default_fenshi_kline_entrance,functionImage);
				}
				// Resolves the cell id: for an entity with a provider layout it is
				// getLayoutIdOf(entity id), otherwise the entity id itself. For example, an entity
				// with id 101 and a layout gets getLayoutIdOf(101), the value addGuideTip compares
				// against.
				final int funcId = FuncProvider.getInstance().hasLayout((FenshiKlineEntrance.FuncEntity)entities.get(index)) ? FuncProvider.getInstance().getLayoutIdOf(funcEntity.getId()):funcEntity.getId();
				LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(functionIconSize,
						functionIconSize);
				imageLayout.gravity = Gravity.CENTER_VERTICAL;
				TextView functionName = new TextView(getContext());
				functionName.setTag(FUNC_TEXT_TAG);
				functionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, functionTextSize);
				functionName.setText(funcEntity.getText());
				functionName.setMaxLines(1);
				functionName.setEllipsize(TextUtils.TruncateAt.END);
				functionName.setTextColor(ThemeManager.getThemeColor(SecondFunctionChainLayout.this.getContext(),
						com.evtanix.ifind.android.R.color.hdfb_wj_main_title_color));

				LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textLayout.leftMargin = functionTextMargin;
				textLayout.gravity = Gravity.CENTER_VERTICAL;

				LinearLayout horizontalLayout = new LinearLayout(getContext());
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

				// The icon sits in its own RelativeLayout, sized to the icon, so the red spot can
				// be pinned over the icon's top-right corner.
				RelativeLayout relativeLayout = new RelativeLayout(getContext());
				relativeLayout.addView(functionImage, imageLayout);

				addRedSpot(funcId, relativeLayout);

				horizontalLayout.addView(relativeLayout, imageLayout);
				horizontalLayout.addView(functionName, textLayout);



				LinearLayout.LayoutParams innerLayout = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				innerLayout.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_17);
				innerLayout.gravity = Gravity.CENTER_HORIZONTAL;

				// The icon-label row is centered inside a RelativeLayout so that addGuideTip can
				// place its label at the top-right of the same area, on top of the row.
				RelativeLayout innerRelativeLayout = new RelativeLayout(getContext());

				RelativeLayout.LayoutParams innerRelativeLayoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				innerRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				innerRelativeLayout.addView(horizontalLayout, innerRelativeLayoutParams);

				addGuideTip(funcId, innerRelativeLayout);

				LinearLayout functionLayout = new LinearLayout(getContext());
				functionLayout.setOrientation(LinearLayout.VERTICAL);
				functionLayout.addView(innerRelativeLayout, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				functionLayout
						.setBackgroundResource(ThemeManager.getThemeResourceColor(SecondFunctionChainLayout.this.getContext(),
								com.evtanix.ifind.android.R.drawable.function_contain_select_bg));
				functionLayout.setId(funcId);
				// INVISIBLE keeps the cell's space in layout without drawing it until something
				// makes it visible.
				functionLayout.setVisibility(View.INVISIBLE);
				layoutCache[index] = functionLayout;
			}
			return layoutCache[index];
		}

		@Override
		public LinearLayout.LayoutParams getLayoutParams2(int index, int count) {
			// The MATCH_PARENT height is replaced by a fixed 55dp, and weight 1 on every cell
			// splits the parent LinearLayout's spare space equally along its orientation.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			params.height = getResources().getDimensionPixelOffset(R.dimen.dp_55);
			params.gravity = Gravity.TOP;
			return params;
		}
	}
}
