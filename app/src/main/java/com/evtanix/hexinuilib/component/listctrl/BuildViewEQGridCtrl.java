/*
 * Builds a table with a header area and a scrolling list. The header is laid out from trees of
 * EQGridHeader nodes. EQGridAdapter fills each list row column by column from an
 * EQGridCtrlDataSource. Callers set the fixed and scrolling header trees, the data source and the
 * fixed column count, then call initSubView. That lays the headers into the header view and
 * collects the leaf headers in column order, and the first notifyDataSetChanged builds the adapter
 * from those leaves. Cell touch listeners record the touched cell in touchedView, and touchMethod,
 * run from the list's touch listener, turns a tap without movement into onCellClick with that
 * cell's row and column.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Serves as the list's load-more listener, its row click listener and the touch listener for
 * rebound cells. Each method that calls PatchProxy.proxy first offers its arguments to the
 * redirect in changeQuickRedirect, and returns the redirect's result instead of running its own
 * body when isSupported is true.
 */
public class BuildViewEQGridCtrl extends LinearLayout implements  EQCustomListViewListener ,
		AdapterView.OnItemClickListener ,View.OnTouchListener {
	
	/**
	 * Static redirect slot read by this class's PatchProxy.proxy calls; the nested and anonymous
	 * classes each hold their own slot.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Builds each list row as an EQGridItemView with a fixed part and a scrolling part. headers
	 * must be the leaf header list in column order, so entry i supplies column i's width and
	 * gravity.
	 */
	public class EQGridAdapter extends BaseAdapter {
		public static final int COLOR_HEADER_TEXT = 0xFF272625;
		public static final int COLOR_CELL_TEXT = 0xFF6E6E6E;
		public static final int COLOR_WHITE = 0xFFFFFFFF;
		public static ChangeQuickRedirect changeQuickRedirect;
		private EQGridCtrlDataSource	dataSource;
		private Context 				context;
		private ArrayList<EQGridHeader> headers;
		/**
		 * Default pixel text size for String cells, read from the outer view's resources when the
		 * adapter is created.
		 */
		private	int						headerTextSize = 	getResources().getDimensionPixelSize(R.dimen.buildviewlistctrl_testSize_listhead);
		/**
		 * Number of leading columns placed in the fixed part; the remaining headers.size() minus
		 * fixCol go to the scrolling part. Example: 5 leaf headers with fixCol 1 give one fixed
		 * column (0) and four scrolling ones (1 to 4).
		 */
		private int						fixCol;
		/**
		 * Width passed to every row through SetTotalWidht; the outer control supplies the summed
		 * width of the scrolling header tree.
		 */
		private int 					totalWidth;
		private int						cellHeight;

		public EQGridAdapter(EQGridCtrlDataSource dataSource, Context context, ArrayList<EQGridHeader> headers, int fixCol, int totalWidth, int cellHeight) {
			this.dataSource = dataSource;
			this.context = context;
			this.headers = headers;
			this.fixCol = fixCol;
			this.totalWidth = totalWidth;
			this.cellHeight = cellHeight;
		}
		
		/**
		 * Returns the leaf header's gravity for a column, or 0 with no header list; callers OR it
		 * with vertical centering. A col past the list's end throws from ArrayList.get.
		 */
		private int getHeaderGravity(int col) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { col }, this, changeQuickRedirect, false, 54482, new Class[] { Integer.TYPE }, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
			if (headers != null) {
				return headers.get(col).getGravity();
			}
			return 0;
		}

		/**
		 * Column width is the leaf header's getTotalWidth, which for a leaf is the width it was
		 * given.
		 */
		private int getColumnWidth(int index) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 54481, new Class[] { Integer.TYPE }, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
			if (headers != null) {
				return headers.get(index).getTotalWidth();
			}
			return 0;
		}

		/**
		 * Puts cell at slot index of layout, replacing the child already there; past the last
		 * child it appends instead, so slots fill correctly only when callers go in ascending
		 * index.
		 */
		private void putCell(LinearLayout layout, int index, View cell) {
			if (index < layout.getChildCount()) {
				layout.removeViewAt(index);
				layout.addView(cell, index);
			} else {
				layout.addView(cell);
			}
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54479, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
			// Row count comes from the data source; with no source the list is empty.
			return dataSource != null ? dataSource.getCount() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows have no item objects; all content comes from getCellData, cell by cell.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Fills a row in two passes. A new row (null convertView) is first built from scratch,
		 * then every row, new or recycled, goes through the rebind pass, so a new row calls
		 * getCellData twice per column. A cell value may be a String (default size and color), a
		 * View (inserted as is) or a BuildViewItemData (own text, size, darkened color, skin
		 * background); any other value, null included, adds nothing for that slot.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { position, convertView, parent }, this, changeQuickRedirect, false, 54480, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// With no data source the given view, possibly null, is returned untouched.
			if(dataSource != null){
				// The cast assumes a recycled view is a row this adapter built.
				EQGridItemView itemView = (EQGridItemView) convertView;
				if(convertView == null){
					itemView = new EQGridItemView(context);
					itemView.SetTotalWidht(totalWidth);
					final int nFixCount 		= fixCol;
					// The scrolling columns are the headers after the fixed ones; if fixCol
					// exceeds headers.size() this is negative and the scrolling loop does not run.
					final int nOtherCount 		= headers.size() - nFixCount;
					itemView.setBackgroundColor(COLOR_WHITE);
					for (int i = 0; i < nFixCount; i++) {
						View viewChild	 = itemView.fixLinearLayout.getChildAt(i);
						// The holder passed is the current child at this slot, so the source can
						// see or reuse the view it is about to replace.
						Object data		 = dataSource.getCellData(position, i, viewChild);
						if(data instanceof String){
							String			text		= (String)data;
							TextView 		txtCell 	= new EQGridTextView(context);
							txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i), cellHeight));
							txtCell.setText(text);
							txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
							txtCell.setGravity(Gravity.CENTER_VERTICAL | getHeaderGravity(i));
							txtCell.setTextColor(COLOR_CELL_TEXT);
							itemView.fixLinearLayout.addView(txtCell);
						}else if(data instanceof View){
							View	viewChildOverrided	= (View)data;
							itemView.fixLinearLayout.addView(viewChildOverrided);
						}else if(data instanceof BuildViewItemData){
							BuildViewItemData itemData = (BuildViewItemData)data;
							TextView 		txtCell 	= new EQGridTextView(context);
							txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i), cellHeight));
							txtCell.setText(itemData.getText());
							txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemData.getTextSize());
							txtCell.setGravity(Gravity.CENTER_VERTICAL | getHeaderGravity(i));
							txtCell.setTextColor(HxThemeManager.darkenColor(itemData.getTextColor(), 3));
							txtCell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.combination_extend_listview_bg_color));
							itemView.fixLinearLayout.addView(txtCell);
						}
					}
					// Each scrolling column gets its own centered horizontal container, sized to
					// the column width and cell height; the rebind pass relies on child i of
					// otherLinearLayout being this container.
					for (int i = 0; i < nOtherCount; i++) {
						LinearLayout.LayoutParams params;
						LinearLayout containerLayout	= new LinearLayout(context);
						containerLayout.setOrientation(LinearLayout.HORIZONTAL);
						params							= new LayoutParams(getColumnWidth(i + nFixCount), cellHeight);
						containerLayout.setLayoutParams(params);
						containerLayout.setGravity(Gravity.CENTER);
						View viewChild					= itemView.otherLinearLayout.getChildAt(i);
						Object data						= dataSource.getCellData(position, i + nFixCount, viewChild);
						if(data instanceof String){
							String			text		= (String) data;
							EQGridTextView	txtCell		= new EQGridTextView(context);
							txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i + nFixCount), cellHeight));
							// Row and absolute column (fixed columns counted) are stored on the
							// cell so touchMethod can pass them to onCellClick.
							txtCell.setPosition(position);
							txtCell.setColumn(i + nFixCount);
							txtCell.setText(text);
							txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
							txtCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | getHeaderGravity(i + nFixCount));
							txtCell.setTextColor(COLOR_CELL_TEXT);
							containerLayout.addView(txtCell);
						}else if(data instanceof View){
							View	viewChildOverrided	= (View)data;
							containerLayout.addView(viewChildOverrided);
						}else if(data instanceof BuildViewItemData){
							BuildViewItemData itemData	= (BuildViewItemData)data;
							EQGridTextView 		txtCell		= new EQGridTextView(context);
							txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i + nFixCount), cellHeight));
							txtCell.setPosition(position);
							txtCell.setColumn(i + nFixCount);
							txtCell.setText(itemData.getText());
							txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemData.getTextSize());
							txtCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | getHeaderGravity(i + nFixCount));
							txtCell.setTextColor(HxThemeManager.darkenColor(itemData.getTextColor(), 3));
							txtCell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.combination_extend_listview_bg_color));
							txtCell.setOnTouchListener(new OnTouchListener() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 54483, new Class[] { View.class, MotionEvent.class },
											Boolean.TYPE);
									if (result.isSupported) {
										return (boolean) result.result;
									}
									// Records this cell as the touched one and returns false so
									// the event still reaches the list for tap detection.
									touchedView = v;
									return false;
								}
								
							});
							containerLayout.addView(txtCell);
						}
						itemView.otherLinearLayout.addView(containerLayout);
					}
				}
				// Rebind pass, run for every row: reapplies width and background, then refreshes
				// each cell from the data source.
				itemView.SetTotalWidht(totalWidth);
				final int nFixCount 		= fixCol;
				final int nOtherCount 		= headers.size() - nFixCount;
				itemView.setBackgroundColor(COLOR_WHITE);
				for (int i = 0; i < nFixCount; i++) {
					View 	viewChild	= itemView.fixLinearLayout.getChildAt(i);
					Object 	data		= dataSource.getCellData(position, i, viewChild);
					if(data instanceof String){
						String		text		= (String)data;
						TextView 	txtCell 	= new EQGridTextView(context);
						txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i), cellHeight));
						txtCell.setText(text);
						txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
						txtCell.setGravity(Gravity.CENTER_VERTICAL | getHeaderGravity(i));
						txtCell.setTextColor(COLOR_CELL_TEXT);
						// putCell swaps the view at slot i, so a recycled row's fixed part keeps
						// one child per column instead of growing.
						putCell(itemView.fixLinearLayout, i, txtCell);
					}else if(data instanceof View){
						View	viewChildOverrided	= (View)data;
						putCell(itemView.fixLinearLayout, i, viewChildOverrided);
					}else if(data instanceof BuildViewItemData){
						BuildViewItemData itemData = (BuildViewItemData)data;
						TextView 		txtCell 	= new EQGridTextView(context);
						txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i), cellHeight));
						txtCell.setText(itemData.getText());
						txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemData.getTextSize());
						txtCell.setGravity(Gravity.CENTER_VERTICAL | getHeaderGravity(i));
						txtCell.setTextColor(HxThemeManager.darkenColor(itemData.getTextColor(), 3));
						txtCell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.combination_extend_listview_bg_color));
						putCell(itemView.fixLinearLayout, i, txtCell);
					}
				}
				for (int i = 0; i < nOtherCount; i++) {
					// Reuses the container built for column i in the creation pass rather than
					// making a new one.
					LinearLayout containerLayout	= (LinearLayout)itemView.otherLinearLayout.getChildAt(i);
					Object 		data				= dataSource.getCellData(position, i + nFixCount, itemView.otherLinearLayout.getChildAt(i));
					if(data instanceof String){
						EQGridTextView txtCell 	= new EQGridTextView(context);
						txtCell.setLayoutParams(new LayoutParams(getColumnWidth(i + nFixCount), cellHeight));
						txtCell.setPosition(position);
						txtCell.setColumn(i + nFixCount);
						txtCell.setText((String)data);
						txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
						txtCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | getHeaderGravity(i + nFixCount));
						txtCell.setTextColor(COLOR_CELL_TEXT);
						
						txtCell.setOnTouchListener(new OnTouchListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 54484, new Class[] { View.class, MotionEvent.class },
										Boolean.TYPE);
								if (result.isSupported) {
									return (boolean) result.result;
								}
								touchedView = v;
								return false;
							}
							
						});
						// The container is emptied before the new text cell goes in, so a String
						// column ends with a single child.
						containerLayout.removeAllViews();
						containerLayout.addView(txtCell);
					}else if(data instanceof View){
						View	viewChildOverrided	= (View)data;
						containerLayout.addView(viewChildOverrided);
					}else if(data instanceof BuildViewItemData){
						BuildViewItemData itemData = (BuildViewItemData)data;
						// This branch updates the container's first child in place, so that child
						// must be an EQGridTextView, as the creation pass makes for this type.
						EQGridTextView 		txtCell		= (EQGridTextView)containerLayout.getChildAt(0);
						txtCell.setPosition(position);
						txtCell.setColumn(i + nFixCount);
						txtCell.setText(itemData.getText());
						txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemData.getTextSize());
						txtCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | getHeaderGravity(i + nFixCount));
						txtCell.setTextColor(HxThemeManager.darkenColor(itemData.getTextColor(), 3));
						txtCell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.combination_extend_listview_bg_color));
						// The outer control is the listener here; its onTouch records the cell the
						// same way as the anonymous listeners.
						txtCell.setOnTouchListener(BuildViewEQGridCtrl.this);
					}
				}
				
				// A recycled row can keep an old horizontal offset, so the list's current item
				// scroll X is copied onto the row's scrollable view. Example: list at 240 and this
				// row at 0, so the row is scrolled to 240 and lines up with the others.
				if (parent instanceof EQGirdListViewBase) {
					int listScroll = ((EQGirdListViewBase) parent).getItemScrollX();
					View itemScroll = itemView.getScrollableView();
					if (listScroll != itemScroll.getScrollX()) {
						itemScroll.scrollTo(listScroll, itemView.getScrollY());
					}
				}
				return itemView;
			}
			return convertView;
		}
	}
	
	/**
	 * @brief	画出分隔线的表格单元
	 */
	public class EQGridTextView extends TextView{
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 *	这是所在的行列值
		 */
		int	position;
		/**
		 * Set by the adapter only for scrolling-part cells; fixed-part cells keep 0 for both
		 * position and column.
		 */
		int	column;
		
		/**
		 * Both constructors set linePaint, owned by the outer control and shared by every cell, to
		 * lineColor.
		 */
		public EQGridTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			linePaint.setColor(lineColor);
		}
		
		public EQGridTextView(Context context) {
			super(context);
			linePaint.setColor(lineColor);
		}
		
		/**
		 * Draws after the text so the lines sit on top: the right edge at x = width-1 and the
		 * bottom edge at y = height-1. Each cell draws only these two, so neighbors share one
		 * line. Example: a 100x40 cell draws (99,0)-(99,39) and (0,39)-(99,39).
		 */
		@Override
		public void onDraw(Canvas canvas) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 54489, new Class[] { Canvas.class }, Void.TYPE);
			if (result.isSupported) {
				return;
			}
			super.onDraw(canvas);
			int nWidth	= this.getWidth();
			int nHeight	= this.getHeight();
			canvas.drawLine(nWidth-1,0,nWidth-1,nHeight-1, linePaint);
			canvas.drawLine(0,nHeight-1,nWidth-1,nHeight-1, linePaint);
		}
		
		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public int getColumn() {
			return column;
		}

		public void setColumn(int column) {
			this.column = column;
		}
	};


	/**
	 * Per-cell style a data source can return from getCellData; the adapter reads text, textSize
	 * in pixels and textColor.
	 */
	public  static  class BuildViewItemData{
		public static ChangeQuickRedirect changeQuickRedirect;
		private	String	text		=	"";
		private int		textColor	=	Color.BLACK;
		private int		backColor	=	Color.parseColor("#2B2A30");
		private int		textSize	= 	12;//默认的textpx单位
		
		public int getBackColor() {
			return backColor;
		}
		
		public String getText() {
			return text;
		}
		
		public int getTextColor() {
			return textColor;
		}
		
		public int getTextSize() {
			return textSize;
		}
		
		public void setBackColor(int backColor) {
			this.backColor = backColor;
		}
		
		public void setText(String text) {
			this.text = text;
		}
		
		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}
		
		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}
	}
	
	/**
	 * Node of a header tree. A leaf is one real column with its own width. An inner node draws a
	 * caption spanning its children. A virtual node draws nothing and only lays out its children.
	 * It is an inner class so it can read the control's resources.
	 */
	public class EQGridHeader{
		public static ChangeQuickRedirect changeQuickRedirect;
		private	String				text;
		private	String				id;
		private	int					height;
		private int					width;
		private int					gravity;
		private ArrayList<EQGridHeader>	children;
		private	int					textSize 			= 	getResources().getDimensionPixelSize(R.dimen.buildviewlistctrl_testSize_listhead);
		/**
		 * layoutInto overwrites this under theme 0, so a value set before layout is replaced in
		 * that theme.
		 */
		public int					textColor 			= 	Color.parseColor("#c1c1c1");
		public int					backColor 			= 	Color.parseColor("#333336");
		//virutal true表示虚的header=只存在children,不实际创建它自己的textview,否则为在它的rowSpan地方创建自己的rolspan
		private boolean				virtual				=   false;
		
		/**
		 * Children keep insertion order, which becomes left-to-right order in the header and
		 * column order in contentHeaders.
		 */
		public void addChild(EQGridHeader header){
			PatchProxyResult result = PatchProxy.proxy(new Object[] { header }, this, changeQuickRedirect, false, 54487, new Class[] { EQGridHeader.class }, Void.TYPE);
			if (result.isSupported) {
				return;
			}
			if(children == null){
				children	= new ArrayList<BuildViewEQGridCtrl.EQGridHeader>();
			}
			children.add(header);
		}
		
		public int getGravity() {
			return gravity;
		}
		
		/**
		 * @return	返回行合并的个数
		 */
		public int getRowSpan(){
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54486, new Class[] {}, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
			// Counts the rows this node occupies: one for its own caption unless virtual, plus the
			// deepest child's span. Example: a non-virtual node with two leaf children gives 1 +
			// max(1,1) = 2, a virtual root over it gives 0 + 2 = 2, and a virtual leaf gives 0.
			int nSelf	= 0;
			if(!virtual){
				++nSelf;
			}
			
			if(children == null || children.size() <= 0){
				return nSelf;
			}
			
			int nMaxChildSpan = 0;
			for(EQGridHeader child : children){
				int nSpan = child.getRowSpan();
				if(nSpan > nMaxChildSpan){
					nMaxChildSpan	= nSpan;
				}
			}
			return nSelf + nMaxChildSpan;
		}
		
		public int getTotalWidth(){
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54485, new Class[] {}, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
			// A width set on the node wins. Otherwise the children's widths are summed into the
			// width field itself, so later calls return the stored sum without recursing. Example:
			// children of 60 and 30 give 90 and store it. A leaf with no width returns 0.
			if(width > 0){
				return width;
			}
			
			if(children == null || children.size() <= 0){
				return width;
			}
			
			for(EQGridHeader child : children){
				width	+= child.getTotalWidth();
			}
			
			return width;
		}
		
		/**
		 * Adds this node's views to pRoot and appends each leaf it reaches to contentHeaders.
		 * After one tree is laid out, contentHeaders lists its leaves depth-first, left to right,
		 * which is the column order the adapter uses.
		 */
		public void layoutInto(ViewGroup pRoot,Context context,ArrayList<EQGridHeader> contentHeaders,EQGridCtrlDataSource dataSource){
			PatchProxyResult result = PatchProxy.proxy(new Object[] { pRoot, context, contentHeaders, dataSource }, this, changeQuickRedirect, false, 54488,
					new Class[] { ViewGroup.class, Context.class, ArrayList.class, EQGridCtrlDataSource.class }, Void.TYPE);
			if (result.isSupported) {
				return;
			}
			LinearLayout parentLayout;
			EQGridTextView txtHeader;
			// Theme 0 switches the caption color; the field keeps the new value afterwards.
			int nTheme 		= 	HxThemeManager.getCurrentTheme();
			if(nTheme == 0){
				textColor 		= 	Color.parseColor("#6e6e6e");
			}
			
			// Each header row is one table cell height tall, the same height the adapter gives
			// body cells.
			int	nCellHeight		= getResources().getDimensionPixelSize(R.dimen.tablecontent_unit_height);

			if(children != null && children.size() > 0){
				//存在子节点
				if(virtual){
					//虚节点直接将子节点layoutinto到相应的root节点
					for(EQGridHeader child : children){
						child.layoutInto(pRoot, context, contentHeaders, dataSource);
					}
					return;
				}else{
					//非虚拟节点创建相应的layout并把提供给相应的特权children
					int		rowSpan			= 	this.getRowSpan();
					
					// Inner node: a vertical box rowSpan cell heights tall, holding the caption on
					// top and the children's row below. Example: rowSpan 2 and cell height h give
					// a 2h box, an h caption and an h sub-row (2h - h).
					parentLayout = new LinearLayout(context);
					parentLayout.setOrientation(LinearLayout.VERTICAL);
					LayoutParams params = new LayoutParams(getTotalWidth(), rowSpan * nCellHeight);
					params.gravity = Gravity.CLIP_VERTICAL|Gravity.CENTER_HORIZONTAL;
					parentLayout.setLayoutParams(params);
					
					txtHeader		= new EQGridTextView(context);
					params = new LayoutParams(getTotalWidth(), nCellHeight);
					params.gravity = Gravity.CLIP_VERTICAL|Gravity.CENTER_HORIZONTAL;
					txtHeader.setLayoutParams(params);
					txtHeader.setText(text);
					txtHeader.setGravity(Gravity.CENTER_VERTICAL | gravity);
					txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					txtHeader.setTextColor(textColor);
					txtHeader.setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg));
					parentLayout.addView(txtHeader);

					LinearLayout	subLayout 	= new LinearLayout(context);
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					// The sub-row takes the height left under the caption; children lay themselves
					// into it side by side.
					params 					= new LayoutParams(getTotalWidth(), rowSpan * nCellHeight- nCellHeight);
					params.gravity 			= Gravity.CLIP_VERTICAL | Gravity.CENTER_HORIZONTAL;
					subLayout.setLayoutParams(params);
					
					for(EQGridHeader child : children){
						child.layoutInto(subLayout, context, contentHeaders, dataSource);
					}
					subLayout.setGravity(Gravity.CENTER);
					parentLayout.addView(subLayout);
					pRoot.addView(parentLayout);
				}
			}else{
				//没有子节点直接创建header
				LayoutParams params = new LayoutParams(width, nCellHeight);
				params.gravity = Gravity.CLIP_VERTICAL|Gravity.CENTER_HORIZONTAL;
				// Leaf: one caption cell of this node's own width (not getTotalWidth) and one cell
				// height, tagged with id when id is set.
				txtHeader		= new EQGridTextView(context);
				txtHeader.setLayoutParams(params);
				txtHeader.setText(text);
				txtHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | gravity);
				txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				txtHeader.setTextColor(textColor);
				txtHeader.setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg));
				if(id != null){
					txtHeader.setTag(id);
				}
				pRoot.addView(txtHeader);
				// Only leaves are recorded, in visiting order; this list feeds the adapter's
				// column widths and gravities.
				contentHeaders.add(EQGridHeader.this);
				if(dataSource != null)dataSource.notifyHeaderTextViewCreate(txtHeader);
			}
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setVirtual(boolean virtual) {
			this.virtual = virtual;
		}
		
		public void setWidth(int width) {
			this.width = width;
		}
		
		public void setGravity(int gravity) {
			this.gravity = gravity;
		}
	}
	
	
	/**
	 * Created on the first notifyDataSetChanged and kept after that.
	 */
	private EQGridAdapter			adapter;

	private EQGridHeader 			fixHeader;
	
	private EQGridHeader 			otherHeader;
	
	private	EQGridItemView 			headerView;
	
	private EQGridCtrlDataSource 	dataSource;
	
	private	EQGirdListViewBase		listView;

	/**
	 * Leaf headers in column order, filled by initViews and handed to the adapter by reference.
	 */
	private ArrayList<EQGridHeader>	contentHeaders;
	
	private	Context					context;
	
	/**
	 * Must equal the number of leaves under fixHeader, since the adapter splits contentHeaders by
	 * this count; read only when the adapter is created.
	 */
	private int						fixCount;
	
	/**
	 * Total width of the scrolling header tree, set in initViews and given to every row.
	 */
	private int 					otherWidth;
	
	public int 						mWidth;
	
	public int 						mHeight;
	
	/**
	 * Set once a move passes touchSlop from the down point; cleared on up and cancel.
	 */
	private boolean 				touchMoved = false;
	
	/**
	 * Last cell whose touch listener fired; read on ACTION_UP, then cleared.
	 */
	private View					touchedView = null;
	
	int lineColor = Color.parseColor("#39404a");
	Paint linePaint = new Paint();// 画页面中的线
	
	/**
	 * Down point of the current gesture; -1 until the first ACTION_DOWN.
	 */
	float  downX=-1,  downY=-1;
	
	/**
	 * Distance in MotionEvent coordinate units beyond which a gesture counts as a move rather than
	 * a tap.
	 */
	private float 	touchSlop 		= 15;
	
	/**
	 * Applied to the header view only in initViews, so setHeadVisible has effect only before
	 * initSubView.
	 */
	private int headVisibility = View.VISIBLE;
	
	private ArrayList<Integer> clickAbleCols = null;
	
	/**
	 * The layout must provide the children gridctrl_header and gridctrl_list, which initViews
	 * looks up.
	 */
	public BuildViewEQGridCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Unlike the XML constructor, this one leaves the LinearLayout orientation at its default.
	 */
	public BuildViewEQGridCtrl(Context context,int nWidth,int nHeight) {
		super(context);
		this.context = context;
	    mWidth = nWidth;
	    mHeight = nHeight;
	}
	
	public EQGridHeader CreateEQGridHeader()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54457, new Class[] {}, EQGridHeader.class);
		if (result.isSupported) {
			return (EQGridHeader) result.result;
		}
		// EQGridHeader is an inner class, so outside callers need an instance of this control to
		// create one.
		EQGridHeader headerObj = new EQGridHeader();
		return headerObj;
	}
	
	private void buildTestFixHeader(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54459, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		EQGridHeader fixHeader = new EQGridHeader();
		fixHeader.setVirtual(true);
		
		EQGridHeader header = new EQGridHeader();
		header.setText("1");
		EQGridHeader subHeader = new EQGridHeader();
		subHeader.setText("1_1");
		subHeader.setWidth(60);
		header.addChild(subHeader);
		subHeader = new EQGridHeader();
		subHeader.setText("1_2");
		subHeader.setWidth(30);
		header.addChild(subHeader);
		
		fixHeader.addChild(header);
		setFixHeader(fixHeader);
	}
	
	private void buildTestOtherHeader(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54460, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		
		EQGridHeader otherHeader = new EQGridHeader();
		otherHeader.setVirtual(true);
		
		EQGridHeader header = new EQGridHeader();
		header.setText("1");
		EQGridHeader subHeader = new EQGridHeader();
		subHeader.setText("1_1");
		subHeader.setWidth(600);
		header.addChild(subHeader);
		subHeader = new EQGridHeader();
		subHeader.setText("1_2");
		subHeader.setWidth(300);
		header.addChild(subHeader);
		
		otherHeader.addChild(header);
		setOtherHeader(otherHeader);
	}
	
	private void initViews(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 54462, new Class[] { Context.class }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// Must run after the child views exist and after the headers and data source are set;
		// fixHeader is laid out before otherHeader, so contentHeaders starts with the fixed
		// leaves.
		headerView = (EQGridItemView)findViewById(R.id.gridctrl_header);
		headerView.setVisibility(headVisibility);
		// header背景色设置
		headerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.first_item_normal));// 整个header的背景色
		
		contentHeaders	= new ArrayList<EQGridHeader>();
		
		if(fixHeader != null){
			fixHeader.layoutInto(headerView.fixLinearLayout,context, contentHeaders, dataSource);
		}
		if(otherHeader != null){
			otherHeader.layoutInto(headerView.otherLinearLayout,context, contentHeaders, dataSource);
			// Runs after layoutInto; the root's width is summed from its leaves and stored in the
			// root.
			otherWidth	= otherHeader.getTotalWidth();
		}
		
		listView	= (EQGirdListViewBase)findViewById(R.id.gridctrl_list);
		listView.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.MATCH_PARENT));
		listView.setEQCustomListViewListener(this);
		listView.setListHeader(headerView);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		// The list's touch events go to touchMethod for tap detection.
		listView.setOnTouchListener(new OnTouchListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 54477, new Class[] { View.class, MotionEvent.class },
						Boolean.TYPE);
				if (result.isSupported) {
					return (boolean) result.result;
				}
				return touchMethod(v, event);
			}
		});
	}

	public void initSubView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54458, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// initViews reads the fields set earlier, so the setters must come first.
		initViews(context);
	}
	
	
	public void setGridDataSource(EQGridCtrlDataSource	dataSource){
		// Set this before initSubView so header creation is reported, and before the first
		// notifyDataSetChanged, because the adapter keeps the source it was built with.
		this.dataSource	= dataSource;
	}
	
	public void notifyDataSetChanged(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54465, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// The first call builds the adapter from the current contentHeaders, fixCount, otherWidth
		// and cell height and attaches it; later calls only refresh. initSubView must already have
		// run, or listView is null.
		if(adapter == null){
			int			nCellHeight		= context.getResources().getDimensionPixelSize(R.dimen.tablecontent_unit_height);
			adapter	= new EQGridAdapter(dataSource, context,contentHeaders,fixCount,otherWidth,nCellHeight);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		if(adapter != null)adapter.notifyDataSetChanged();
	}
	
	public void SetListVisible(boolean bVisible)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { bVisible }, this, changeQuickRedirect, false, 54470, new Class[] { Boolean.TYPE }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(listView != null)
		{
			// INVISIBLE keeps the list's layout space, unlike GONE.
			if(bVisible)
				listView.setVisibility(View.VISIBLE);
			else
				listView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void moveToNewPosition(int nRow)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { nRow }, this, changeQuickRedirect, false, 54468, new Class[] { Integer.TYPE }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(listView != null) listView.setSelection(nRow);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { widthMeasureSpec, heightMeasureSpec }, this, changeQuickRedirect, false, 54461, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/////////////////////////////////////////////////////////////////////////
	////////////////////////////////外观控制/////////////////////////////////
	////////////////////////////////////////////////////////////////////////
	/**
	 * 设置是否能加载更多
	 * */
	public void setPullLoadEnable(boolean bEnable)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { bEnable }, this, changeQuickRedirect, false, 54467, new Class[] { Boolean.TYPE }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(listView != null) listView.setPullLoadEnable(bEnable);
	}
	
	@Override
	public void onLoadMore(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54469, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// Forwards the list's load-more callback to the data source; nothing happens with no
		// source.
		if(dataSource != null){
			dataSource.notifyLoadMore();
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	////////////////////////////Touch控制点击事件////////////////////////////
	/////////////////////////////////////////////////////////////////////////
	/**
	 * 分发触摸事件前让列表获取焦点
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { ev }, this, changeQuickRedirect, false, 54463, new Class[] { MotionEvent.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		// The list takes focus on every event before normal dispatch, so listView must already
		// exist.
		listView.requestFocus();
		return super.dispatchTouchEvent(ev);
	}

	public boolean touchMethod(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 54464, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		// Tap detection for the list. ACTION_DOWN stores the start point, ACTION_MOVE marks the
		// gesture moved once either axis passes touchSlop, and ACTION_UP reports the recorded cell
		// only if the gesture never moved. Returns onCellClick's result on such an up and false
		// otherwise, so the list keeps its normal handling.
		boolean bEvent=false;
		int action = event.getAction();
		float currentX = event.getX();
		float currentY = event.getY();
		switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Example with slop 15: down at (100,100) then a move to (120,105) gives dx 20, so
				// touchMoved is set, and dx 20 beats dy 5, so the parent is asked not to intercept
				// the horizontal drag. A move to (105,130) sets touchMoved through dy 30 but makes
				// no request.
				if(Math.abs(downX-currentX)>touchSlop || Math.abs(downY-currentY)>touchSlop){
					touchMoved = true;
				}
				if ((Math.abs(downX - currentX) > touchSlop) && (Math.abs(downX - currentX) > Math.abs(downY - currentY))) {
					getParent().requestDisallowInterceptTouchEvent(true); // 请求父容器不拦截
				}
				break;
			case MotionEvent.ACTION_DOWN:
				downX = currentX;
				downY = currentY;
				break;
			case MotionEvent.ACTION_UP:
				// Only EQGridTextView cells get listeners that set touchedView, so a View supplied
				// by the data source is never reported here.
				if(!touchMoved 
						&& touchedView != null 
						&& touchedView instanceof EQGridTextView){
					EQGridTextView gridTextView	= (EQGridTextView)touchedView;
					if(dataSource != null){
						bEvent = dataSource.onCellClick(gridTextView.getPosition(),gridTextView.getColumn());
					}else{
						bEvent= false;
					}
				}
				touchMoved = false;//重置点击的状态，避免影响下次点击
				touchedView = null;
				getParent().requestDisallowInterceptTouchEvent(false); // 不再请求父容器
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel resets the same state as up without reporting a click.
				touchMoved = false;
				touchedView = null;
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return bEvent;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Attached to rebound BuildViewItemData cells: records the cell and returns false so the
		// touch continues to the list.
		touchedView = v;
		return false;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, view, position, id }, this, changeQuickRedirect, false, 54472,
				new Class[] { AdapterView.class, View.class, Integer.TYPE, Long.TYPE }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// Whole-row clicks go to onClickTableContentListener; the data source must be non-null
		// here.
		dataSource.onClickTableContentListener(position);
	}
	
	public void setFixHeader(EQGridHeader fixHeader) {
		this.fixHeader = fixHeader;
	}
	
	public void setOtherHeader(EQGridHeader otherHeader) {
		this.otherHeader = otherHeader;
	}
	
	public void hideHeadView()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54475, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// GONE removes the header's layout space as well as hiding it.
		if(headerView != null) headerView.setVisibility(View.GONE);
	}
	
	public void showHeadView()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54476, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(headerView != null) headerView.setVisibility(View.VISIBLE);
	}
	
	public void hideFootView()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54471, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(listView != null)  listView.hideFootView();
	}
	
	public void SetHeight(int nHeight)
	{
		mHeight = nHeight;
	}
	
	/**设置固定显示列的个数**/
	public void  setFixCount(int nCount)
	{
		// Read only when the adapter is created, so changing it after the first
		// notifyDataSetChanged has no effect.
		fixCount = nCount;
	}

	public void stopLoadMore(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54466, new Class[] {}, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		if(listView != null) listView.stopLoadMore();
	}
	
	/**
	 * getCount and getCellData drive the rows. notifyHeaderTextViewCreate runs once for each leaf
	 * header during initSubView. onCellClick and onClickTableContentListener handle taps, and
	 * notifyLoadMore handles paging.
	 */
	public interface EQGridCtrlDataSource{
		
		/**
		 * 获取单元格数据
		 * 
		 * @param row 行
		 * @param col 列
		 * @param pHolder 该单元格当前的视图，可能为null
		 * 
		 * @return 字符串、View或BuildViewItemData
		 */
		public Object getCellData(int row,int col,View pHolder);
		
		/**
		 * 单元格点击回调
		 * 
		 * @param row 所点击的行
		 * @param col 所点击的列
		 * 
		 * @return 是否消费该触摸事件
		 */
		public boolean onCellClick(int row,int col);
		
		/**
		 * 获取ListView项数
		 * 
		 * @return 返回项数
		 */
		public int getCount();
		

		/**
		 * 每个叶子header的TextView创建后回调
		 * 
		 * @param pHeaderTv 创建的header textview
		 * 
		 */
		public void notifyHeaderTextViewCreate(TextView pHeaderTv);
		
		/**
		 * 当列表滑到尾部后加载下一页，所要做的方法
		 */
		public void notifyLoadMore();			
		
		/**
		 * Receives the list position of a clicked row from onItemClick.
		 */
		public void onClickTableContentListener(int position);
	}


	/**
	 * The list's refresh callback is ignored.
	 */
	@Override
	public void onRefresh() {
		
	}
	
	public void setHeadVisible(int nVisible)
	{
		// Takes a View visibility constant.
		headVisibility = nVisible; 
	}
	
	/**
	 * 设置列表项长按监听
	 * @param listener
	 */
	public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 54473,
				new Class[] { AdapterView.OnItemLongClickListener.class }, Void.TYPE);
		if (result.isSupported) {
			return;
		}
		// The listener is wrapped and installed only when the list exists, so this must follow
		// initSubView; a null listener leaves any earlier one in place.
		if(listener != null && listView != null)
		{
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, view, position, id }, this, changeQuickRedirect, false, 54478,
							new Class[] { AdapterView.class, View.class, Integer.TYPE, Long.TYPE }, Boolean.TYPE);
					if (result.isSupported) {
						return (boolean) result.result;
					}
					return listener.onItemLongClick(parent, view, position, id);
				}});
		}
	}
	
	public void setClickAbleCol(ArrayList<Integer> colIndex) {
		clickAbleCols = colIndex;
	}
	
	public float getItemHeight(){
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 54474, new Class[] {}, Float.TYPE);
		if (result.isSupported) {
			return (float) result.result;
		}
		// Returns the unrounded dimension as a float; rows and headers use the same resource
		// rounded to whole pixels.
		return context.getResources().getDimension(R.dimen.tablecontent_unit_height);
	}
}
