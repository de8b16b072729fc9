/*
 * Lays out one table row as a fixed header column holding the first fixCount values and a
 * horizontally scrollable content column holding the rest, and answers the scroll queries of
 * ColumnDragableListView.ScrollableListItem. The two-argument constructor reads the size, count,
 * layout and width attributes, and onFinishInflate then looks up the header, content, arrow and
 * check views and creates the inflater that setValue uses to build cells. Each setValues overload
 * splits its arrays across the two columns and calls a setValue overload, which reuses the cell at
 * that index or inflates and appends a new one. The checked flag drives the check view's
 * visibility.
 */
package com.evtanix.hexinuilib.component.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 固定前fix列<br>
 * 不进行异步更新
 */ 
public class DragableListViewItem extends LinearLayout implements ColumnDragableListView.ScrollableListItem, Checkable {

    /**
     * Shared by every PatchProxy guard in this class: each guarded method passes it to
     * PatchProxy.isSupport along with its own method id, and when support is reported the call is
     * forwarded through PatchProxy.accessDispatch or accessDispatchVoid and the local body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header cells in creation order. The seven-argument setValue reuses them by index; the
     * no-width path of the five-argument setValue stores the wrapper LinearLayout here, not the
     * TextView.
     */
    public ArrayList<View> childViewsFix = new ArrayList<View>();
    /**
     * Content cells in creation order; two setValues overloads clear it along with contentColumn
     * so that lookup by index stays aligned with the views really shown.
     */
    public ArrayList<View> childViews= new ArrayList<View>();
    protected TextView checkView;
    public LinearLayout contentColumn;
    /**
     * Total number of values last laid out, fixed columns included; a setValues call with a
     * different length resets it and clears contentColumn.
     */
    protected int columnCount = 0;
    
    /**
     * How many leading values go to headerColumn; the scroll math counts only columnCount -
     * fixCount columns.
     */
    protected int fixCount = 1;
    
    /**
     * Fractions from the cellWeights attribute that sum to about 1; when present they replace
     * cellWidths with shares of the screen width.
     */
    protected float[] cellWeights = null;
    /**
     * Pixel width per absolute column index, fixed columns first; null means every cell uses
     * cellWidth or headerNameWidth instead.
     */
    protected int[] cellWidths = null; 
    /**
     * The defaults of 125, 60 and 50 are used as pixel values only by the one-argument
     * constructor; initFromAttributes passes the same numbers to getDimension as fallbacks.
     */
    protected int cellWidth = 125;
    protected int headerNameWidth = 60;
    protected int cellHeight = 50;
    protected LinearLayout headerColumn;
    protected ImageView leftArrow; 
    protected LayoutInflater inflater;
    
    protected boolean checked = false;
    
    protected boolean needArrow, needCheck;
    protected ImageView rightArrow;
    protected int itemSrc  = 0;//ListItem布局id
    protected int itemHeaderSrc = 0;//ListHeader布局id
    
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white; setValues(String[]) paints every cell with
     * it.
     */
    protected int defaultColor = -1;
	/**
	 * Text for the second line of a header cell, taken from the extra last element of the values
	 * array in the stock-name setValues overloads.
	 */
	protected String stockName = null;
    protected int stockColor = -1;
	/**
	 * When true, setValues(String[], int[]) treats the last element of each array as the stock
	 * name and colour, not as a column.
	 */
	private boolean selfcode = false;
	/**
	 * Drawable shown at the left of a header cell when ModuleProxy.isValidCode accepts stockName.
	 */
	private Drawable suspendDrawable;
	/**
	 * Skips initFromAttributes, so the field defaults stay: fixCount 1, cellWidth 125, needCheck
	 * and needArrow false, itemSrc 0, and no per-column widths.
	 */
	public DragableListViewItem(Context context) {
		super(context);
	}
	
	/**
	 * Attributes are read here, before onFinishInflate runs, because onFinishInflate relies on
	 * needArrow and needCheck to decide which child views to look up.
	 */
	public DragableListViewItem(Context context, AttributeSet attrs) {  
        super(context, attrs);
        initFromAttributes(attrs);
    } 
	
	/**
	 * Does nothing when the check view was not found or needCheck is off; INVISIBLE rather than
	 * GONE keeps the view's space, so the row layout does not shift when the state flips.
	 */
	private void updateCheckVisibility(boolean checked) {
		if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56146, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56146, new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		if(checkView != null && needCheck) {
			checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	
	/**
	 * Normalises a comma list of integers to fractions of their sum, e.g. "1,2,1" gives sum 4 and
	 * [0.25, 0.5, 0.25]. Returns null for null or empty input, for any entry that is not an
	 * integer, or when the sum is not positive.
	 */
	private float[] parseWeights(String weights) {
		if (PatchProxy.isSupport(new Object[]{weights}, this, changeQuickRedirect, false, 56148, new Class[]{String.class}, float[].class)) {
			return (float[]) PatchProxy.accessDispatch(new Object[]{weights}, this, changeQuickRedirect, false, 56148, new Class[]{String.class}, float[].class);
		}
		
		if(weights == null || weights.equals(""))
			return null;
		
		// Entries are not trimmed, so an entry such as " 2" makes Integer.parseInt throw and the
		// method returns null from the catch.
		String[] array = weights.split(",");
		
		int length = array.length;
		float[] webWeights = new float[array.length];
		// The full sum has to be known before any fraction can be computed, hence two passes over
		// the array.
		int webWeightsSum = 0;
		
		try {
			for(int i = 0; i < length; i++){
				webWeightsSum += Integer.parseInt(array[i]);
			}
			// Keeps the division below from running with a zero or negative total.
			if(webWeightsSum <= 0)
				return null;
			for(int i = 0; i < length; i++){
				// The float cast makes the division fractional; with int division, 1 / 4 would
				// become 0.
				webWeights[i] = Integer.parseInt(array[i]) / (float)webWeightsSum;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return webWeights;

	}

	/**
	 * Turns a comma list of dp values into pixels, e.g. "60,80" gives dpToPx(60) and dpToPx(80).
	 * Null input gives null; there is no catch here, so a non-numeric entry lets
	 * NumberFormatException propagate to the caller.
	 */
	private int[] parseWidths(String strWidths) {
		if (PatchProxy.isSupport(new Object[]{strWidths}, this, changeQuickRedirect, false, 56147, new Class[]{String.class}, int[].class)) {
			return (int[]) PatchProxy.accessDispatch(new Object[]{strWidths}, this, changeQuickRedirect, false, 56147, new Class[]{String.class}, int[].class);
		}
		if(strWidths == null)
			return null;
		String[] array = strWidths.split(",");
		int columnCount = array.length;
		int[] columnWidths = new int[array.length];
		for(int i = 0; i < columnCount; i++){
			columnWidths[i] = EQConstants.dpToPx(Integer.parseInt(array[i]));
		}
		return columnWidths;
	}

	private void initFromAttributes(AttributeSet attrs) {
		if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 56127, new Class[]{AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{attrs}, this, changeQuickRedirect, false, 56127, new Class[]{AttributeSet.class}, Void.TYPE);
			return;
		}
        // The TypedArray must be recycled once every attribute has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DragableListViewItem,0,0);
        // getDimension converts the attribute's unit to pixels, and the int cast truncates any
        // fraction.
        cellHeight = (int)a.getDimension(R.styleable.DragableListViewItem_cellHeight, 50);
        cellWidth = (int)a.getDimension(R.styleable.DragableListViewItem_cellWidth, 125);
        headerNameWidth = (int)a.getDimension(R.styleable.DragableListViewItem_headerNameWidth, 60);
        fixCount = a.getInteger(R.styleable.DragableListViewItem_fixCount, 1);
        itemSrc = a.getResourceId(R.styleable.DragableListViewItem_itemSrc, R.layout.column_dragable_list_item_cell);
        // The header cell layout falls back to the content cell layout when no header layout is
        // given.
        itemHeaderSrc = a.getResourceId(R.styleable.DragableListViewItem_itemHeaderSrc, itemSrc);
        // Widths are parsed before weights so that the weights block below can override them.
        cellWidths = parseWidths(a.getString(R.styleable.DragableListViewItem_cellWidthArray));   
        cellWeights = parseWeights(a.getString(R.styleable.DragableListViewItem_cellWeights));
        needCheck = a.getBoolean(R.styleable.DragableListViewItem_needCheck, true);
        needArrow = a.getBoolean(R.styleable.DragableListViewItem_needArrow, true);
        a.recycle();
        
        // Weights win over explicit widths. Example: a screen width of 1080 with "1,2,1" gives
        // widths 270, 540 and 270, and headerNameWidth becomes 270.
        if(cellWeights != null){
        	cellWidths = new int[cellWeights.length];
        	int width=ScreenUtils.getScreenWidthLegacy(getContext());
        	for( int i = 0 ; i < cellWeights.length ; i++){
        		cellWidths[i] = (int)(width*cellWeights[i]);
        		
        	}
        	//第一列的宽度作为表头名称宽度
        	if(cellWidths.length!=0){
        		headerNameWidth = cellWidths[0];
        	}
        	
        }

	}
	
	/**
	 * Mean width of the scrolling columns only (index fixCount and up). Example: widths [100, 80,
	 * 120] with fixCount 1 give (80 + 120) / 2 = 100; int division truncates.
	 */
	private int getAverageWidth(){
		if(cellWidths == null)
			return 0;

		int length = cellWidths.length;
		int averageWidth = 0;
		for(int i = fixCount; i < length; i++){
			averageWidth += cellWidths[i];
		}
		return averageWidth / (length - fixCount);
	}
	
	@Override
	public int availableToScroll() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56141, new Class[0], Integer.TYPE)){
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 56141,
                    new Class[0], Integer.TYPE)).intValue();
        }
		if(contentColumn != null){
			Log.i("ColumnDragableTType",(columnCount - fixCount)*getColumnWidth()+"{"+ contentColumn.getScrollX()+"{"+ contentColumn.getWidth());
			return (columnCount - fixCount)*getColumnWidth() - contentColumn.getScrollX()- contentColumn.getWidth();
		}
		return 0;
	}
	
	@Override
	public int availableToScrollLeftView() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56149, new Class[0], Integer.TYPE)){
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 56149,
                    new Class[0], Integer.TYPE)).intValue();
        }
		if(contentColumn != null){
			Log.i("ColumnDragableTType",(columnCount - fixCount)*getColumnWidth()+"{"+ contentColumn.getScrollX()+"{"+ contentColumn.getWidth());
			return contentColumn.getScrollX();
		}
		return 0;
	}
	
    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getColumnWidth() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56143, new Class[0], Integer.TYPE)){
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 56143,
                    new Class[0], Integer.TYPE)).intValue();
        }
		if(cellWidths == null)
			return cellWidth;
		else
			return getAverageWidth();
    }
    
    @Override
    public int getFixCount() {
    	return fixCount;
    }
    
    @Override
    public int getScrollColumnCount() {
    	return columnCount - fixCount;
    }

	@Override
	public boolean isChecked() { return checked;}

	/**
	 * Read only by setValues(String[], int[]) to decide whether the last array element is the
	 * stock name.
	 */
	public boolean isSelfcode() {
        return selfcode;
    }

	public void setSelfcode(boolean selfcode) {
        this.selfcode = selfcode;
    }

	@Override
	public void onFinishInflate() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56128, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 56128, new Class[0],
					Void.TYPE);
			return;
		}
		super.onFinishInflate();

		headerColumn = (LinearLayout)findViewById(R.id.item_header);
		contentColumn = (LinearLayout)findViewById(R.id.item_content);
		if(needArrow) {
			leftArrow = (ImageView) findViewById(R.id.item_left_arrow);
			rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
		}
		if(needCheck)
			checkView = (TextView) findViewById(R.id.item_check);
		inflater = LayoutInflater.from(getContext());
	}
	
	@Override
	public void resetView(StockRequestParam param) {}

	@Override
	public void setChecked(boolean checked) {
		if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56144, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56144, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
		this.checked = checked ;
		updateCheckVisibility(checked);
	}
	}

    /**
     * Only stores the count; unlike setValues, it neither clears contentColumn nor childViews.
     */
    public void setColumnCount(int columnCount) {
       this.columnCount = columnCount;
    }
    
    /**
     * Shows the left arrow and picks the normal image when enable is true and the click image
     * otherwise; does nothing when the arrow was never looked up.
     */
    public void setLeftArrowVisiable(boolean enable){
		if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56129, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56129, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
    	if(leftArrow == null) {
    		return;
    	}
    	leftArrow.setVisibility(View.VISIBLE);
		if(enable){
			SkinManager.getInstance().setImageResource(leftArrow,R.drawable.horizon_left_normal);
		}else{
			SkinManager.getInstance().setImageResource(leftArrow,R.drawable.horizon_left_click);
		}
	}
    }
    
    /**
     * Same as setLeftArrowVisiable, applied to the right arrow and its images.
     */
    public void setRightArrowVisiable(boolean enable){

		if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56130, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56130, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
    	if(rightArrow == null) {
    		return;
    	}
    	rightArrow.setVisibility(View.VISIBLE);
		
		if(enable){
			SkinManager.getInstance().setImageResource(rightArrow,R.drawable.horizon_right_normal);
		}else{
			SkinManager.getInstance().setImageResource(rightArrow,R.drawable.horizon_right_click);
		}
    }
    }

    /**
     * Reuse-or-create for one cell. Existing cells are found through childViews or childViewsFix
     * by columnIndex, not through the parent's children. bold must be non-null since equals is
     * called on it: "0" gives text size 12, anything else 14.
     */
    public void setValue(ViewGroup parent, int columnIndex, String value, String value_tb,
			boolean isDisplayTongbi, int color, String bold){
		if (PatchProxy.isSupport(new Object[]{parent, new Integer(columnIndex), value, value_tb,new Byte(isDisplayTongbi ? (byte) 1 : (byte) 0),new Integer(color),bold}, this, changeQuickRedirect, false, 56137, new Class[]{ViewGroup.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{parent, new Integer(columnIndex), value, value_tb,new Byte(isDisplayTongbi ? (byte) 1 : (byte) 0),new Integer(color),bold}, this, changeQuickRedirect, false, 56137, new Class[]{ViewGroup.class, Integer.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
		} else {

    	ArrayList<View> views;
    	TextView textView;
    	// The parent's identity decides whether this is a content cell or a header cell.
    	if(parent == contentColumn) {
    		views = childViews;
		} else {
    		views = childViewsFix;
		}
        // Any index below the list size reuses that cell; otherwise a new cell is created and
        // appended, so cells have to be filled in ascending index order, as the setValues loops
        // do.
        if(views.size() > columnIndex) {
        	textView = (TextView)views.get(columnIndex);

		}else {
			LayoutParams params;
			// Without per-column widths, content cells are cellWidth by cellHeight and header
			// cells are headerNameWidth by cellHeight.
			if(cellWidths == null) {
				if(parent == contentColumn) { 
					textView = (TextView) inflater.inflate(itemSrc, null);
					textView.setGravity(Gravity.CENTER);
					params = new LayoutParams(cellWidth, cellHeight);
					childViews.add(textView);
				}else {
					textView = (TextView) inflater.inflate(itemHeaderSrc, null);
					textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					params = new LayoutParams(headerNameWidth, cellHeight);
					childViewsFix.add(textView);
				}
				
			}else {
				if(parent == contentColumn) {
					textView = (TextView) inflater.inflate(itemSrc, null);
					textView.setGravity(Gravity.CENTER);
					// cellWidths spans the whole row with fixed columns first, so a content index
					// is shifted to an absolute one: with fixCount 1, content index 0 reads
					// cellWidths[1].
					columnIndex = fixCount + columnIndex;
					childViews.add(textView);
				}else {
					textView = (TextView) inflater.inflate(itemHeaderSrc, null);
					textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					childViewsFix.add(textView);
				}
				
				// Indexes past the end reuse the last width: with 4 widths, index 6 uses
				// cellWidths[3].
				if(columnIndex >= cellWidths.length) {
					columnIndex = cellWidths.length - 1;
				}
				params = new LayoutParams(cellWidths[columnIndex], cellHeight);
			}
				
			// Appended at the end of the parent, so the view position matches the index only when
			// earlier indices already exist.
			parent.addView(textView, params);
		}

         // In the two-line mode the cell shows the value with the second value under it, colored
         // by GetStringBuilder; the main text color is adjusted for night mode either way.
         if(isDisplayTongbi){
             textView.setText(GetStringBuilder(value, value_tb));
             textView.setTextColor(HxThemeManager.adjustColorForNight(color));
			 if(bold.equals("0"))
				 textView.setTextSize(12);
			 else
				 textView.setTextSize(14);
         }else{
             textView.setText(value);
			 textView.setTextColor(HxThemeManager.adjustColorForNight(color));
			 if(bold.equals("0"))
				 textView.setTextSize(12);
			 else
				 textView.setTextSize(14);
         }
    }
    }

	/**
	 * Shortcut for the five-argument form with clickable set to false.
	 */
	public void setValue(ViewGroup parent, int columnIndex, String value, int color){

		if (PatchProxy.isSupport(new Object[]{parent, new Integer(columnIndex), value, new Integer(color)}, this, changeQuickRedirect, false, 56139, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{parent, new Integer(columnIndex), value, new Integer(color)}, this, changeQuickRedirect, false, 56139, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
		} else {
		setValue(parent, columnIndex, value, color,false);
    }
    }

	/**
	 * Unlike the seven-argument form, this looks up existing cells by the parent's child at
	 * columnIndex. A header child may be a vertical LinearLayout holding the name TextView at
	 * position 0 and the stock-name line at position 1; that line gets stockName, stockColor and
	 * the clickable state on every call.
	 */
	public void setValue(ViewGroup parent, int columnIndex, String value, int color, boolean clickable) {

		if (PatchProxy.isSupport(new Object[]{parent, new Integer(columnIndex), value, new Integer(color), new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56140, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{parent, new Integer(columnIndex), value, new Integer(color), new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56140, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
		} else {
    	TextView textView;
    	if (parent.getChildCount() > columnIndex) {

  			if(parent.getChildAt(columnIndex) instanceof TextView) {
  				textView = (TextView)parent.getChildAt(columnIndex);
			} else if (parent.getChildAt(columnIndex) instanceof LinearLayout){
   				LinearLayout ll = (LinearLayout)parent.getChildAt(columnIndex) ;
  				if(ll.getChildAt(0) instanceof TextView){
					textView =(TextView)ll.getChildAt(0);
					// The second child is assumed to be a TextView, matching the wrapper built
					// below.
					TextView linkTextView =(TextView)ll.getChildAt(1);
					linkTextView.setEnabled(clickable);
					linkTextView.setText(stockName);
					linkTextView.setTextColor(stockColor);
				} else {
  					textView = null;
				}
			}else{
				textView = null;
			}
		} else if (cellWidths == null) {
			LayoutParams params;
			LinearLayout llLinear = null;
			if (parent == contentColumn) {
				textView = (TextView) inflater.inflate(itemSrc, null);
				textView.setGravity(Gravity.CENTER);
				params = new LayoutParams(cellWidth, cellHeight);
				childViews.add(textView);
			} else {

				llLinear = new LinearLayout(getContext());
				llLinear.setOrientation(LinearLayout.VERTICAL);
				llLinear.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llLinear.setLayoutParams(llparams);
				// The wrapper, not the TextView, goes into childViewsFix, which matches how the
				// lookup above finds it through the parent's children.
				childViewsFix.add(llLinear);

				textView = (TextView) inflater.inflate(itemHeaderSrc, null);
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				params = new LayoutParams(headerNameWidth, LayoutParams.MATCH_PARENT);
				LayoutParams mparams = new LayoutParams(headerNameWidth, LayoutParams.WRAP_CONTENT);

				TextView linkTextView = new AutoTextView(getContext(), null);
				linkTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				LayoutParams linkparams = new LayoutParams(headerNameWidth, LayoutParams.WRAP_CONTENT);
				linkTextView.setEnabled(clickable);
				linkTextView.setText(stockName);
				linkTextView.setTextColor(stockColor);
				llLinear.addView(textView, mparams);
				llLinear.addView(linkTextView, linkparams);
			}

			if (parent == contentColumn) {
				parent.addView(textView, params);
			} else {
				parent.addView(llLinear, params);
			}

		} else {

			// With per-column widths, header cells are plain TextViews with no stock-name line,
			// and content indices are shifted and clamped as in the seven-argument form.
			if (parent == contentColumn) {
				textView = (TextView) inflater.inflate(itemSrc, null);
				textView.setGravity(Gravity.CENTER);
				columnIndex = fixCount + columnIndex;
				childViews.add(textView);
			} else {
				textView = (TextView) inflater.inflate(itemHeaderSrc, null);
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				childViewsFix.add(textView);
				Log.i("SELFCODE", "股票名称--");
			}

			if (columnIndex >= cellWidths.length) {
				columnIndex = cellWidths.length - 1;
			}
			parent.addView(textView, new LayoutParams(cellWidths[columnIndex], cellHeight));
		}

		// textView is null only when the existing child is neither a TextView nor a wrapper whose
		// first child is a TextView; in that case nothing is set and only the index is logged.
		if (textView == null) {
			Log.i("list", "index ======== " + columnIndex);
		}
		if (textView != null) {
			// The enabled state carries the clickable flag for this cell.
			textView.setEnabled(clickable);
			textView.setText(value);
			textView.setTextColor(HxThemeManager.adjustColorForNight(color));

		}

		// Header cells only: the drawable is shown or cleared on every call, which matters because
		// cells are reused across rows. setBounds is required because setCompoundDrawables draws
		// with the bounds as given.
		if (parent != contentColumn) {
			if (ModuleProxy.isValidCode(stockName)) {
				suspendDrawable = SkinManager.getInstance().getDrawable(R.drawable.tingpai);
				suspendDrawable.setBounds(0, 0, suspendDrawable.getMinimumWidth(), suspendDrawable.getMinimumHeight());
				if (textView != null) {
					textView.setCompoundDrawables(suspendDrawable, null, null, null);
				}
			} else {
				if (textView != null) {
					textView.setCompoundDrawables(null, null, null, null);
				}
			}

		}
		}
    }
	
	/**
	 * Fills every cell with defaultColor. Example: 5 values with fixCount 1 put values[0] in
	 * header index 0 and values[1..4] in content indices 0..3.
	 */
	public void setValues(String[] values){
		if (PatchProxy.isSupport(new Object[]{values}, this, changeQuickRedirect, false, 56131, new Class[]{String[].class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values}, this, changeQuickRedirect, false, 56131, new Class[]{String[].class}, Void.TYPE);
		} else {
		if(values != null) {
			if(columnCount != values.length) {
				// Only the content column is cleared when the count changes; header cells are
				// reused as they are.
				contentColumn.removeAllViews();
				columnCount = values.length;
			}
			for(int i = 0; i < columnCount; i++) {

				if(i < fixCount) {
					setValue(headerColumn, i, values[i], defaultColor);
				}else {
					setValue(contentColumn, i - fixCount, values[i], defaultColor);

	}
			}
		}
    }
	}

	@Override
	public void toggle() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56145, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 56145, new Class[0], Void.TYPE);
		} else {
		checked = !checked;
		updateCheckVisibility(checked);
	}
	}

	@Override
	public int totalToScroll() {
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 56142, new Class[0], Integer.TYPE)){
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 56142,
                    new Class[0], Integer.TYPE)).intValue();
        }
		if(contentColumn != null) {
			int total = (columnCount - fixCount)*getColumnWidth() - (contentColumn.getWidth());
			if(total  < 0) {
				total = 0;
			}
			return total;
		}
		return 0;
	}
	
	@Override
	public LinearLayout getScrollableView() {
		return contentColumn;
	}

	@Override
	public boolean isCanScrollAble() {
		return true;
	}
	
    /**
     * Only the lengths of values and colors are checked against each other; clickable is indexed
     * up to columnCount, so it needs at least that many entries.
     */
    public void setValues(String[] values, int[] colors, boolean[] clickable) {
		if (PatchProxy.isSupport(new Object[]{values, colors, clickable}, this, changeQuickRedirect, false, 56132, new Class[]{String[].class, int[].class, boolean[].class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values, colors, clickable}, this, changeQuickRedirect, false, 56132, new Class[]{String[].class, int[].class, boolean[].class}, Void.TYPE);
		} else {
    	if ((values != null) && (colors != null) && (colors.length == values.length)) {
      if (this.columnCount != values.length) {
        this.contentColumn.removeAllViews();
        this.columnCount = values.length;
      }
      
      for (int i = 0; i < this.columnCount; i++) {
        if (i < this.fixCount) {
			setValue(this.headerColumn, i, values[i], colors[i], clickable[i]);
        } else {
			setValue(this.contentColumn, i - this.fixCount, values[i], colors[i], clickable[i]);
		}
      }
    }
		}
  }
    
    /**
     * The last element of values and colors holds the stock name and its colour, not a column, so
     * columnCount is length - 1. Example: ["A","1.2","3%","X"] gives 3 columns and stockName "X".
     */
    public void setValues(String[] values, int[] colors, String stockName, int stockColor) {
		if (PatchProxy.isSupport(new Object[]{values, colors, stockName, new Integer(stockColor)}, this, changeQuickRedirect, false, 56133, new Class[]{String[].class, int[].class, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values, colors, stockName, new Integer(stockColor)}, this, changeQuickRedirect, false, 56133, new Class[]{String[].class, int[].class, String.class, Integer.TYPE}, Void.TYPE);
		} else {
    	if ((values != null) && (colors != null) && (colors.length == values.length)) {
    		if (this.columnCount != values.length - 1) {
    			this.contentColumn.removeAllViews();
    			this.columnCount = values.length - 1;
    		}
    		
    		for (int i = 0; i < this.columnCount; i++) {
    			// Set before each setValue call so that the header cell's stock-name line sees the
    			// current row's name; when there is only one element the loop never runs and the
    			// old name stays.
    			this.stockName = values[this.columnCount];
    			this.stockColor = colors[this.columnCount];
    			if (i < this.fixCount) {
    				setValue(this.headerColumn, i, values[i], colors[i]);
    			} else {
    				setValue(this.contentColumn, i - this.fixCount, values[i], colors[i]);
    			}
    		}
    	}
		}
    }
    
	public void setValues(String[] values, int[] colors){
		if (PatchProxy.isSupport(new Object[]{values, colors}, this, changeQuickRedirect, false, 56134, new Class[]{String[].class, int[].class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values, colors}, this, changeQuickRedirect, false, 56134, new Class[]{String[].class, int[].class}, Void.TYPE);
		} else {
		if(values != null && colors != null && colors.length == values.length) {
			// With selfcode on, the last element is the stock name as in the stock-name overload;
			// otherwise every element is a column.
			if(selfcode){
				if(columnCount != values.length - 1) {
					contentColumn.removeAllViews();
					columnCount = values.length - 1;
				}
			}else{
    		if(columnCount != values.length) {
    			contentColumn.removeAllViews();
    			columnCount = values.length;
    		}
			}
			for(int i = 0; i < columnCount; i++) {
				if(selfcode){
					stockName = values[columnCount];
    		        stockColor = colors[columnCount];
				}
				if(i < fixCount) {
					setValue(headerColumn, i, values[i], colors[i]);
				}else{
					setValue(contentColumn, i - fixCount, values[i], colors[i]);
    		}
		}
	}
    }
	}

	/**
	 * 设置控件Items的值
	 */
	public void setValues(String[] values, String[] tbvalues,Boolean m_IsSetTongbi ,int[] colors, String bold){

		// The second row of values sits under each cell's value only when m_IsSetTongbi is true;
		// colors must match values in length, and tbvalues then needs at least columnCount
		// entries.
		if (PatchProxy.isSupport(new Object[]{values, tbvalues,m_IsSetTongbi,colors,bold}, this, changeQuickRedirect, false, 56135, new Class[]{String[].class, String[].class,Boolean.class, int[].class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values, tbvalues,m_IsSetTongbi,colors,bold}, this, changeQuickRedirect, false, 56135, new Class[]{String[].class, String[].class,Boolean.class, int[].class, String.class}, Void.TYPE);
		} else {
		if(values != null && colors != null && colors.length == values.length) {
			if(columnCount != values.length) {
				contentColumn.removeAllViews();
				// childViews is cleared too, because the seven-argument setValue finds cells by
				// index in that list and stale entries would point at views no longer in
				// contentColumn.
				childViews.clear();
				columnCount = values.length;
			}
			 Log.i("draggable",columnCount+"");
			 if(m_IsSetTongbi){
                 // Rows whose first value is one of these labels switch the second row off and
                 // show only the plain value.
                 if(values[0].equals("报告起始日期") || values[0].equals("报告截止日期") || values[0].equals("公告日期") || values[0].equals("公告货币") ||values[0].equals("公告币种") || values[0].equals("会计准则"))
                     m_IsSetTongbi = false;
				 for(int i = 0; i < columnCount; i++) {
					 // Columns before fixCount go to the header and the rest use i - fixCount, as
					 // in the other overloads.
					 if(i < fixCount){
					 	setValue(headerColumn, i, values[i],tbvalues[i], m_IsSetTongbi,colors[i],bold);
					 }else {
						 setValue(contentColumn, i-fixCount, values[i], tbvalues[i],m_IsSetTongbi, colors[i],bold);

					 }
				 }
			 }else{
				 for(int i = 0; i < columnCount; i++) {
					 Log.i("draggable",i+" ] count");
					 if(i < fixCount){
						 // Without the second row, an empty string and false make setValue show
						 // only the plain value.
						 setValue(headerColumn, i, values[i], "", false,colors[i],bold);
					 }else {
						 setValue(contentColumn, i-fixCount, values[i], "",false, colors[i],bold);
						 Log.i("draggable",values[i]+" ] value :" + colors[i]);
					 }
				 }
			 }
		}
	}
	}

	/**
	 * Same cell path as the previous overload, always without a second row; bold only selects the
	 * text size.
	 */
	public void setValues(String[] values, int[] colors, String bold){
		if (PatchProxy.isSupport(new Object[]{values, colors, bold}, this, changeQuickRedirect, false, 56136, new Class[]{String[].class, int[].class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{values, colors, bold}, this, changeQuickRedirect, false, 56136, new Class[]{String[].class, int[].class, String.class}, Void.TYPE);
		} else {
		if(values != null && colors != null && colors.length == values.length) {
			if(columnCount != values.length) {
				contentColumn.removeAllViews();
				childViews.clear();
				columnCount = values.length;
			}
			for(int i = 0; i < columnCount; i++) {
				if(i < fixCount) {
					setValue(headerColumn, i, values[i], "", false, colors[i], bold);
					Log.i("head", values[i]);
				}else {
					setValue(contentColumn, i - fixCount, values[i], "", false, colors[i], bold);
					Log.i("head", values[i]);
				}
			}
		}
	}
	}

    /**
     * Builds "value\nsecond" and colors the second part: green when it starts with "-", red
     * otherwise. Example: "12.5" and "-3%" give "12.5\n-3%" with a green span from 5 to 8. A null
     * second value is appended as the text "null" and colored red.
     */
    public SpannableStringBuilder GetStringBuilder(String strValue, String strTBValue)
	{
		if (PatchProxy.isSupport(new Object[]{strValue, strTBValue}, this, changeQuickRedirect, false, 56138, new Class[]{String.class, String.class}, SpannableStringBuilder.class)) {
			return (SpannableStringBuilder) PatchProxy.accessDispatch(new Object[]{strValue, strTBValue}, this, changeQuickRedirect, false, 56138, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
		}
		int nStart = 0;
		int nEnd = 0;
		String str = strValue + "\n";
		nStart = str.length();
		str = str + strTBValue;
		nEnd = str.length();
		SpannableStringBuilder ssbBold = new SpannableStringBuilder(str);
		// This initial span is always replaced by one of the two branches below.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		if((strTBValue == null) || (strTBValue.equals("")) || (strTBValue.length() <= 0) || (!strTBValue.substring(0, 1).equals("-")))
			colorSpan = new ForegroundColorSpan(Color.RED);
		else
			colorSpan = new ForegroundColorSpan(Color.GREEN);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking its
		// color.
		ssbBold.setSpan(colorSpan, nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssbBold;
	}

	/**
	 * Empty: the values are not read back from the cells.
	 */
	public void getValues() {
	}
	

}
