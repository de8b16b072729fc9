/*
 * Renders a draggable table's header cells with tap-to-sort icons and a right-arrow scroll hint.
 * onFinishInflate reads the image scale, finds the arrow view and calls initTheme, which loads and
 * sizes the three sort drawables that setHeadValue and onClick attach to cells. setHeadValue
 * reuses or creates one TextView per column index, tags sortable cells with their sort id and
 * makes this view their click listener. onClick cycles the sort order of the tapped cell and
 * reports it to the inherited click listener, sharing the inherited sortId and selectedTab with
 * setHeadValue. notifyScrollStatus drives the arrow through setRightArrowVisible.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.DragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomDraggableListViewItem extends DragableListViewItem {
	public static final String TAG = "CustomDraggableListViewItem";
	/**
	 * Scroll positions accepted by notifyScrollStatus: LEFT and BETWEEN let the arrow show, RIGHT
	 * hides it.
	 */
	public final static int SCROLL_STATUS_BETWEEN = 0;
	public final static int SCROLL_STATUS_LEFT = 1;
	public final static int SCROLL_STATUS_RIGHT = 2;
	public static ChangeQuickRedirect changeQuickRedirect;
	public int currentSelectColumn = -1;
	public int currentSelectSortIndex = -1;
	public int mLastSelcetColumn = -1;
	public int currentSortOrder = -1;
	/**
	 * Sort state cycled by onClick: 0 shows the descending icon, 1 the ascending icon and 2 the
	 * default icon.
	 */
	public int sortOrder = 0;
	public int sortIndex = -1;
	public String sortByName;
	public boolean isSortable = true;
	public boolean isRestoreButton = false;
	public int isRestore = 1;
	public float mFontSize = 0;
	public boolean mIsFixColumnVisible = false;
	
	public DragableListViewItemExt.IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener;
	public View currentClickView;
	public AndroidColumnDragableTableModel model;
	/**
	 * Gate for setRightArrowVisible: while false, that method never changes the arrow's
	 * visibility.
	 */
	private boolean showHeaderRightArrow = false;
	public Drawable order_desc = null;
	public Drawable order_asc = null;
	public Drawable order_def = null;
	/**
	 * Parsed from the img_magnification string in onFinishInflate and forced to 1 when not
	 * positive.
	 */
	public float desnity = 1;

	private int sortTopIconRes = R.drawable.sorttop;
	private int sortBottomIconRes = R.drawable.sortbottom;
	private int sortDefaultIconRes = R.drawable.sortdef;

	public ImageView rightArrow;

	@Override
	public boolean isCanScrollAble() {
		return true;
	}

	public CustomDraggableListViewItem(Context context) {
		super(context);
	}

	public CustomDraggableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDraggableListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public void initTheme() {
		// When PatchProxy reports the call as supported, the body is skipped and the proxy result
		// is used; the other methods with this check behave the same way.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56454, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		//排序icon
		order_desc = SkinManager.getInstance().getDrawable(sortBottomIconRes);
		order_asc = SkinManager.getInstance().getDrawable(sortTopIconRes);
		order_def = SkinManager.getInstance().getDrawable(sortDefaultIconRes);
		//排序icon大小
		int iconWidth = (int) getContext().getResources().getDimension(R.dimen.DP_8);
		int iconHeight = (int) getContext().getResources().getDimension(R.dimen.DP_10);
		order_asc.setBounds(0, 0, iconWidth, iconHeight);
		order_desc.setBounds(0, 0, iconWidth, iconHeight);
		order_def.setBounds(0, 0, iconWidth, iconHeight);
	}

	public boolean isShowHeaderRightArrow() {
		return showHeaderRightArrow;
	}

	public void setShowHeaderRightArrow(boolean showHeaderRightArrow) {
		this.showHeaderRightArrow = showHeaderRightArrow;
	}

	public void setRightArrowVisible(boolean isScrollable) {
		if (PatchProxy.proxy(new Object[]{new Byte(isScrollable ? (byte) 1
				: (byte) 0)}, this, changeQuickRedirect, false, 56455, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (!showHeaderRightArrow) {
			return;
		}
		// The arrow appears only when the caller says scrolling is possible and the inherited
		// availableToScroll() is above zero; any other case hides it.
		if (isScrollable && availableToScroll() > 0) {
			rightArrow.setVisibility(VISIBLE);
		} else {
			rightArrow.setVisibility(GONE);
		}
	}

	public void notifyScrollStatus(int status) {
		if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 56456, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Status values other than the three constants leave the arrow untouched.
		switch (status) {
			case SCROLL_STATUS_BETWEEN:
			case SCROLL_STATUS_LEFT:
				setRightArrowVisible(true);
				break;
			case SCROLL_STATUS_RIGHT:
				setRightArrowVisible(false);
				break;
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56453, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// A zero or negative parsed scale falls back to 1 just below.
		desnity = Float.parseFloat(getContext().getResources().getString(R.string.img_magnification));
		rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
		if (desnity <= 0) {
			desnity = 1;
		}
		// Runs last so the sort drawables exist before setHeadValue or onClick attach them to
		// cells.
		initTheme();
	}

	@Override
	public void setHeadValue(ViewGroup parent, int idx, String value,
														final int color, float textSize, int fixGravity, int contentGravity,
														float textViewHeight, String sortId, DragableTableModel.RowModel rowModel) {
		if (PatchProxy.proxy(new Object[]{parent, new Integer(idx), value, new Integer(color), new Float(textSize), new Integer(fixGravity), new Integer(contentGravity), new Float(textViewHeight), sortId, rowModel}, this, changeQuickRedirect, false, 56457, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, String.class, DragableTableModel.RowModel.class}, Void.TYPE).isSupported) {
			return;
		}
		TextView textView;
		// A cell already at idx is reused, so repeated calls for the same index update text and
		// icons without adding views; otherwise a new cell sized columnWidth by textViewHeight is
		// appended.
		if (parent.getChildCount() > idx) {
			textView = (TextView) parent.getChildAt(idx);
		} else {
			textView = (TextView) inflater.inflate(R.layout.column_dragable_list_item_cell, null);
			textView.setCompoundDrawablePadding(
					getContext().getResources().getDimensionPixelSize(
							R.dimen.DP_5));
			textView.setGravity(contentGravity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					columnWidth, (int) textViewHeight);
			// Only cells added to the inherited contentLayout take the row model's left padding;
			// cells in other parents keep the layout's padding.
			if (parent == contentLayout && rowModel != null) {
				textView.setPadding(
						rowModel.getContentColumnLeftPadding(),
						textView.getPaddingTop(),
						textView.getPaddingRight(),
						textView.getPaddingBottom());
			}
			parent.addView(textView, layoutParams);
		}
		
		// An empty or null sortId leaves the cell unsortable: no tag, no click handling and no
		// sort icon is set here.
		if (!TextUtils.isEmpty(sortId)) {
			textView.setTag(sortId);
			textView.setOnClickListener(this);
			// The cell matching the current sortId shows the icon for order 0 or 1 and becomes
			// selectedTab; with order 2 it keeps whatever drawable it already had.
			if (sortId.equals(this.sortId)) {
				switch (sortOrder) {
					case 0:
						textView.setCompoundDrawables(null, null, order_desc, null);
						break;
					case 1:
						textView.setCompoundDrawables(null, null, order_asc, null);
				}
				selectedTab = textView;
			} else {
				textView.setCompoundDrawables(null, null, order_def, null);
			}
		}
		// A non-positive size keeps the cell's current text size; positive sizes are applied in
		// pixels.
		if (textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		textView.setText(value);
		textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56458, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Tapping the already selected column cycles its order from 0 to 1, 1 to 2 and 2 back to
		// 0, and switches the icon from descending to ascending to default and back.
		if (v instanceof TextView && v.getTag() instanceof String && v.getTag().equals(sortId)) {
			if (sortOrder == 0) {
				sortOrder = 1;
				((TextView) v).setCompoundDrawables(null, null, order_asc, null);
			} else if (sortOrder == 1) {
				sortOrder = 2;
				((TextView) v).setCompoundDrawables(null, null, order_def, null);
			} else if (sortOrder == 2) {
				sortOrder = 0;
				((TextView) v).setCompoundDrawables(null, null, order_desc, null);
			}
			selectedTab = (TextView) v;
		} else {
			// For a different column, the old selected cell reverts to the default icon, and the
			// tapped cell's tag becomes sortId with the order starting at 0, descending.
			if (selectedTab != null)
				selectedTab.setCompoundDrawables(null, null, order_def, null);
			sortOrder = 0;

			sortId = (String) v.getTag();
			((TextView) v).setCompoundDrawables(null, null, order_desc, null);
			selectedTab = (TextView) v;
		}
		// Example: three taps on a new column report orders 0, 1 and 2; a fourth tap reports 0
		// again.
		if (onClickFunctionListener != null) {
			onClickFunctionListener.onClickSortTab(0, sortId, sortOrder);
		}
	}
}
